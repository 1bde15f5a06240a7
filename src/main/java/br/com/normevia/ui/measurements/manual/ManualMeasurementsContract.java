/*
 * Manual entry contract: the presenter saves one Measurement and the view reports only success or
 * failure of that save.
 */
package br.com.normevia.ui.measurements.manual;

import br.com.normevia.data.remote.model.Measurement;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface ManualMeasurementsContract {

    interface View extends BaseView {
        void showSaveSuccess();
        void showSaveError();
    }

    interface Presenter extends BasePresenter {
        void saveMeasurement(Measurement measurement);
    }
}
