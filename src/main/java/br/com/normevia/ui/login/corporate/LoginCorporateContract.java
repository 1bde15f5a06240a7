package br.com.normevia.ui.login.corporate;

import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

/**
 * The corporate flow needs only a login, with no password.
 */
public interface LoginCorporateContract {

    public interface View extends BaseView {
        void showLoading();

        void showError(String message);

        void setButtonEnabled(boolean enabled);

        void hideLoading();

        void setFieldsEnabled(boolean enabled);
    }

    public interface Presenter extends BasePresenter {
        void authenticate(String login);
    }
}
