/*
 * Describes the confirmation exchange: the presenter loads terms and confirms a user, while the
 * view shows terms, loading, success and distinct error kinds, then moves to the dashboard.
 */
package br.com.normevia.ui.confirmation;

import br.com.normevia.data.remote.model.TermsModel;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface ConfirmationContract {

    public interface View extends BaseView {
        void showTerms(TermsModel terms);

        void showError(String error);

        void setTermsAccepted(boolean accepted);

        void showLoading();

        void hideLoading();

        void showSuccess();

        void navigateToDashboard();

        void showGenericError();

        void showNetworkError();
    }

    public interface Presenter extends BasePresenter {
        void confirm(User user);

        void loadTerms();
    }
}
