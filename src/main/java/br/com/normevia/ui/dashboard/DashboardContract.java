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
         * Gets both the platform Bluetooth device and the app's own Device model for the same
         * connection.
         */
        void showDeviceConnected(BluetoothDevice device, Device vendorDevice);

        /**
         * Empty and non-empty lists also have separate showEmptyState and hideEmptyState calls.
         */
        void showMeasurements(List<UserMeasurementType> userMeasurementType);

        void setRefreshing(boolean refreshing);

        void showEmptyState();

        void hideEmptyState();

        void showScanning();

        void showError();

        void showNetworkError();
    }

    public interface Presenter extends BasePresenter {

        User getUser();

        String getSessionToken();

        void loadDashboard();

        void saveMeasurement(UserMeasurementType type, String value);

		/**
		 * Takes the device's MAC address as a string, not a BluetoothDevice.
		 */
		void selectDevice(String mac);
    }

}
