/*
 * Declares the dashboard exchange: the presenter exposes the user and user id, loads the dashboard
 * and measurement types, and opens one type for a given device identifier. The view in turn shows
 * the connected device, the measurement list, refresh state, history, wizard, onboarding and two
 * error kinds.
 */
package br.com.normevia.ui.dashboard;

import android.bluetooth.BluetoothDevice;

import br.com.normevia.data.remote.model.Device;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

import java.util.List;

public interface DashboardContract {

    public interface View extends BaseView {
        /**
         * Passes the Android BluetoothDevice together with the app's own Device model, so the view
         * gets both descriptions of one connection.
         */
        void showDeviceConnected(BluetoothDevice device, Device vendorDevice);

        void showMeasurements(List<UserMeasurementType> userMeasurementType);

        void setRefreshing(boolean refreshing);

        void showMeasurementHistory();

        void showWizard();

        void showOnBoarding();

        void showError();

        void showNetworkError();
    }

    public interface Presenter extends BasePresenter {

        User getUser();

        String getUserId();

        void loadDashboard();

        void openMeasurementType(UserMeasurementType type, String deviceIdentify);

		/**
		 * Takes the user's id, whose measurement types are listed.
		 */
		void loadMeasurementTypes(String userId);
    }

}
