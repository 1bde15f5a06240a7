/*
 * Splits the device-finding screen into a View and a Presenter. The presenter takes a
 * device-identify string, or a Bluetooth device plus measurement type to add. The view receives
 * scan results, the chosen device and which error to show.
 */
package br.com.normevia.ui.syncdevice.finddevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import br.com.normevia.data.remote.model.Device;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.ui.BaseView;

import java.util.Set;

public interface FindDeviceContract {

    interface View extends BaseView {

        void connectToDevice(BluetoothDevice device);

        /**
         * Being a Set, the results reach the view unordered and without equal duplicates.
         */
        void showDevices(Set<ScanResult> devices);

        void setDevicesListVisible(boolean visible);

        void openMeasurements(BluetoothDevice bluetoothDevice, Device device);

        void showGenericError();

        void showNetworkError();
    }

    interface Presenter {

        void detach();

        void findTaidocDevices(String deviceIdentify);

        void addDevice(BluetoothDevice bluetoothDevice, UserMeasurementType userMeasurementType);
    }
}
