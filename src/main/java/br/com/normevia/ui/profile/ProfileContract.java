package br.com.normevia.ui.profile;

import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

/**
 * Profile screen contract; saving takes the User together with a separately edited first name.
 */
public interface ProfileContract {

    interface View extends BaseView {
        void setLoadingVisible(boolean visible);
        void setPhotoLoadingVisible(boolean visible);
        void showUser(User user);
        void showPhoto(String token, String userId);
        void showGender(Gender gender);
        void showPhotoSaved();
        void navigateToLogin();
        void showGenericError();
        void showNetworkError();
    }

    interface Presenter extends BasePresenter {
        void loadProfile();
        void saveProfile(User user, String firstName);
        void takePhoto();
        void uploadPhoto();
        /**
         * Receives the selected tab index as an int.
         */
        void onTabSelected(int position);
    }
}
