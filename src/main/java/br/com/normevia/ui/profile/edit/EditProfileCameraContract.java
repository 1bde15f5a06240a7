package br.com.normevia.ui.profile.edit;

import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

/**
 * Pairs the photo-source actions on the view with a presenter that uploads a user's photo from a
 * path.
 */
public interface EditProfileCameraContract {

    interface View extends BaseView {

        void openCamera();

        void openGallery();

        void removePhoto();

    }

    interface Presenter extends BasePresenter {

        void uploadPhoto(User user, String photoPath);

    }

}
