package br.com.normevia.ui.measurements.manual;

import br.com.normevia.data.remote.model.Measurement;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

/**
 * Camera manual entry: the presenter saves one Measurement, and the view reports the saved photo,
 * network errors and camera errors.
 */
public interface ManualMeasurementsCameraContract {

    interface View extends BaseView {
        void setLoadingVisible(boolean visible);
        void showPhotoSaved();

        void showGenericError();
        void showNetworkError();
    }

    interface Presenter extends BasePresenter {
        void saveMeasurement(Measurement measurement);
    }
}
