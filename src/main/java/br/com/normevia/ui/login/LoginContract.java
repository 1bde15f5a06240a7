/*
 * Declares the login exchange: the presenter logs in with user and password or checks a session,
 * and the view reflects loading, errors and dashboard navigation.
 */
package br.com.normevia.ui.login;

import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface LoginContract {

    public interface View extends BaseView {
        void showError(String message);

        void setLoading(boolean loading);

        void setLoginEnabled(boolean enabled);

        void showProgress();

        void navigateToDashboard();

        void showGenericError();
    }

    public interface Presenter extends BasePresenter {
        void login(String user, String password);

        void checkSession();
    }
}
