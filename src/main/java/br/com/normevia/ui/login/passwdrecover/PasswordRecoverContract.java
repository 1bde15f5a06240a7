package br.com.normevia.ui.login.passwdrecover;

import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface PasswordRecoverContract {

    public interface View extends BaseView {
        void showMessage(String message);

        void setLoading(boolean loading);

        void setSubmitEnabled(boolean enabled);

        void showSuccess();

        void showGenericError();

        void showNetworkError();
    }

    public interface Presenter extends BasePresenter {

        /**
         * The email is the only input. The view has showGenericError separate from the general
         * showMessage.
         */
        void recoverPassword(String email);

    }
}
