package br.com.normevia.ui.measurements;

import br.com.normevia.data.remote.model.MeasurementType;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

import java.util.List;

/**
 * Pairs the measurements screen's view with its presenter.
 */
public interface MeasurementsContract {

    interface View extends BaseView {
        void setLoadingVisible(boolean visible);
        void showUserMeasurementTypes(List<UserMeasurementType> userMeasurementTypes);

        /**
         * Saving failed for want of a network.
         */
        void showNetworkError();
        void showSaveSuccess();
        void showSaveError();
    }

    interface Presenter extends BasePresenter {
        void setOnBoardingDone();
        /**
         * The user's id is passed separately from the list of types to save.
         */
        void saveMeasurementTypes(String userId, List<MeasurementType> measurementTypes);
        void loadUserMeasurementTypes(String userId);
    }
}
