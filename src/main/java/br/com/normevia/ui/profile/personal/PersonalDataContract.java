/*
 * Connects a personal data screen's presenter, which loads the user and accepts a gender id, to a
 * view that shows the user, the loading state and the resolved Gender.
 */
package br.com.normevia.ui.profile.personal;

import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface PersonalDataContract {

    interface View extends BaseView {

        void showUser(User user);

        void showLoading(boolean show);

        void showGender(Gender gender);

    }

    interface Presenter extends BasePresenter {

        void loadUser();

        void selectGender(int genderId);

    }

}
