/*
 * Declares the corporate login step: the presenter authenticates by phone, and the view toggles
 * loading and submit, shows errors, and moves on to token entry.
 */
package br.com.normevia.ui.login.corporate;

import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface LoginCorporateContract {

    public interface View extends BaseView {
        void navigateToToken();

        void showError(String message);

        void setLoading(boolean loading);

        void showGenericError();

        void setSubmitEnabled(boolean enabled);
    }

    public interface Presenter extends BasePresenter {
        void authenticate(String phone);
    }
}
