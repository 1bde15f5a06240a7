/*
 * Declares the profile screen's view and presenter: the presenter loads the profile and photo,
 * uploads a photo, selects a gender by int id and logs out, while the view shows each result,
 * loading states, errors and the move to login.
 */
package br.com.normevia.ui.profile;

import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

/**
 * Profile screen contract; the photo upload takes the User together with the photo's file path.
 */
public interface ProfileContract {

    interface View extends BaseView {
        void setLoadingVisible(boolean visible);
        void setPhotoLoadingVisible(boolean visible);
        void showUser(User user);
        /**
         * The photo is shown from a token together with the user id rather than from a User
         * object.
         */
        void showPhoto(String token, String userId);
        void showGender(Gender gender);
        void showPhotoSaved();
        void navigateToLogin();
        void showGenericError();
        void showNetworkError();
    }

    interface Presenter extends BasePresenter {
        void logout();
        void uploadPhoto(User user, String photoPath);
        void loadProfile();
        void loadPhoto();
        void selectGender(int genderId);
    }
}
