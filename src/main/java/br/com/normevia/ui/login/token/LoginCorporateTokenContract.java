/*
 * Declares the token step of corporate login: the presenter requests a token for a phone and
 * validates a phone and token pair. The view covers loading, errors, resend state, enabling the
 * token field and submit, and dashboard navigation.
 */
package br.com.normevia.ui.login.token;

import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface LoginCorporateTokenContract {

    public interface View extends BaseView {
        void showLoading();

        void showError(String message);

        void setSubmitEnabled(boolean enabled);

        void hideLoading();

        void showMessage(String message);

        void setTokenFieldEnabled(boolean enabled);

        void showGenericError();

        void navigateToDashboard();

        void showNetworkError();

        void showTokenResent();

        void setResendEnabled(boolean enabled);
    }

    public interface Presenter extends BasePresenter {
        void requestToken(String phone);

        /**
         * Needs the phone again alongside the token, so the caller must keep the phone used in
         * requestToken.
         */
        void validateToken(String phone, String token);
    }
}
