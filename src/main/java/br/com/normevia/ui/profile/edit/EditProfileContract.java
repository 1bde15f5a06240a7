/*
 * Defines both sides of profile editing. The presenter takes gender selection, user saves and
 * password changes. The view gets loading, success, gender and error callbacks in return.
 */
package br.com.normevia.ui.profile.edit;

import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface EditProfileContract {

    interface View extends BaseView {

        void showError(String message);

        void showGender(Gender gender);

        void showNetworkError();

        void showLoading(boolean show);

        void showSaveSuccess();

        void showSaveError();

        void showPasswordChanged();

        void showGenericError();

    }

    interface Presenter extends BasePresenter {

        /**
         * Takes a numeric id, while the view side only accepts a full Gender object through
         * showGender.
         */
        void selectGender(int genderId);

        void saveUser(User user);

        /**
         * Takes the old password, the new one and its confirmation as three separate arguments.
         */
        void changePassword(String oldPassword, String newPassword, String confirmPassword);

    }

}
