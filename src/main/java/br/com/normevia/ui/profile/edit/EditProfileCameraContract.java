package br.com.normevia.ui.profile.edit;

import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

/**
 * Pairs the upload results on the view with a presenter that uploads a user's photo from a path.
 */
public interface EditProfileCameraContract {

    interface View extends BaseView {

        void showPhotoSaved();

        void showGenericError();

        void showNetworkError();

    }

    interface Presenter extends BasePresenter {

        void uploadPhoto(User user, String photoPath);

    }

}
