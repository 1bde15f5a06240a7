/*
 * Declares the two sides of adding an alert: the presenter loads alerts or saves one, and the view
 * shows progress and the added alert.
 */
package br.com.normevia.ui.addalerts;

import br.com.normevia.data.local.model.Alert;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface AddAlertContract {

	public interface View extends BaseView {

    
		void showProgress();
		void showAlertAdded(Alert alert);
    }

    public interface Presenter extends BasePresenter {

		void loadAlerts();

        void saveAlert(Alert alert);
    }

}
