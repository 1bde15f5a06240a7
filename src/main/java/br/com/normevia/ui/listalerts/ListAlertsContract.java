/*
 * Groups the alert list view and presenter inside a final class instead of an interface; the
 * presenter loads alerts per measurement type id and deletes one.
 */
package br.com.normevia.ui.listalerts;

import br.com.normevia.data.local.model.Alert;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

import java.util.List;

public final class ListAlertsContract {

	public interface View extends BaseView{

		void showAlerts(List<Alert> alerts);
		void showAlertDeleted(boolean deleted);
		void showEmptyState();
	}

	public interface Presenter extends BasePresenter{

		void loadAlerts(int measurementTypeId);
		void deleteAlert(Alert alert);
	}
}
