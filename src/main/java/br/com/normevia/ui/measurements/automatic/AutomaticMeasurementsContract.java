/*
 * Pairs a view and a presenter for the automatic measurement screen: the presenter handles
 * scanning, connecting to a BluetoothDevice, the measurement interval, alerts, device deletion and
 * type selection, and answers through the view's show and visibility calls. Optional arguments
 * exist twice, as Java default methods on each interface and as static DefaultImpls helpers that
 * take a bit mask of defaulted arguments, and both routes end in the full abstract method.
 */
package br.com.normevia.ui.measurements.automatic;

import android.bluetooth.BluetoothDevice;

import br.com.normevia.data.local.model.Alert;
import br.com.normevia.data.remote.model.Device;
import br.com.normevia.data.remote.model.Measurement;
import br.com.normevia.data.remote.model.MeasurementType;
import br.com.normevia.data.remote.model.MeasurementValue;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AutomaticMeasurementsContract {

    interface View extends BaseView {

        /**
         * Every showError overload ends here; message, actionText and action may each be null, and
         * action is a Kotlin no-argument function returning Unit.
         */
        void showError(CharSequence message, CharSequence actionText, Function0<Unit> action);

        /**
         * Same as showError$default with mask 7: all three arguments null.
         */
        default void showError() { showError(null, null, null); }

        /**
         * Equivalent to mask 6: message kept, actionText and action null.
         */
        default void showError(CharSequence message) { showError(message, null, null); }

        void showNetworkError();
        void showMeasurements(List<Measurement> measurements);
        void showMeasurementDetails(List<MeasurementValue> measurements, Measurement summary, MeasurementListItem item);
        void showAlerts(List<Alert> alerts);
        void showConnected();
        void showFindDevice();
        void setCollectingDataVisible(boolean visible);
        void setLoadingVisible(boolean visible);
        void setMeasurementsLoadingVisible(boolean visible);
        void showDeviceDeleted();

        final class DefaultImpls {
            // Applies default arguments: each bit set in the mask replaces that argument with null
            public static void showError$default(View view, CharSequence message, CharSequence actionText,
                    Function0 action, int mask, Object superMarker) {
                // A non-null superMarker marks a super call, which this helper refuses with
                // UnsupportedOperationException instead of dispatching.
                if (superMarker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
                }
                // Example: mask 5 (1 and 4) passes null for message and action but
                // keeps actionText; mask 0 passes all three unchanged.
                view.showError((mask & 1) != 0 ? (CharSequence) null : message,
                        (mask & 2) != 0 ? (CharSequence) null : actionText,
                        (mask & 4) != 0 ? (Function0) null : action);
            }
        }
    }

    interface Presenter extends BasePresenter {
        void setMeasurementInterval(double interval);
        void loadAlerts(UserMeasurementType userMeasurementType);
        void stopScan();
        /**
         * deviceId travels with the BluetoothDevice and MeasurementType; searchAndConnect has no
         * default on this method, so implementations always receive it explicitly from the
         * overload or the helper.
         */
        void connect(BluetoothDevice bluetoothDevice, MeasurementType measurementType, String deviceId, boolean searchAndConnect);

        /**
         * Three-argument form equals connect$default with mask 8: searchAndConnect is passed as
         * false.
         */
        default void connect(BluetoothDevice bluetoothDevice, MeasurementType measurementType, String deviceId) { connect(bluetoothDevice, measurementType, deviceId, false); }
        void deleteDevice(Device device);
        void selectMeasurementType(UserMeasurementType userMeasurementType);

        final class DefaultImpls {
            // Applies the default argument: searchAndConnect defaults to false when bit 8 of the mask is set
            public static void connect$default(Presenter presenter, BluetoothDevice bluetoothDevice,
                    MeasurementType measurementType, String deviceId, boolean searchAndConnect, int mask, Object superMarker) {
                // As in showError$default, any non-null superMarker throws before
                // presenter.connect is reached.
                if (superMarker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: connect");
                }
                // Only mask value 8 is read here: mask 8 forces searchAndConnect to false, and mask 0 keeps
                // the caller's value.
                presenter.connect(bluetoothDevice, measurementType, deviceId, (mask & 8) != 0 ? false : searchAndConnect);
            }
        }
    }
}
