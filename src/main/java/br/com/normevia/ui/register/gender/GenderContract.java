package br.com.normevia.ui.register.gender;

import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

import java.util.List;

/**
 * The presenter loads the gender list. The view shows loading state, the options and the
 * errors.
 */
public interface GenderContract {

    interface View extends BaseView {

        void showLoading(boolean show);

        void showGenericError();

        void showGenders(List<Gender> genders);

        void showRequestFailure();

    }

    interface Presenter extends BasePresenter {

        void loadGenders();

    }

}
