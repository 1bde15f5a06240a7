package br.com.normevia.data.local;

import br.com.normevia.data.remote.model.Device;
import br.com.normevia.data.remote.model.response.DeleteDeviceResponse;

import java.util.List;

/**
 * Interface with allowed operations for local data related to Devices.
 */
public interface LocalDeviceDataSource {

    /**
     * Every method here returns a plain value rather than an Observable, so results are ready when
     * the call returns.
     */
    Device saveDevice(Device device);

    Device getDeviceByUserMeasurementTypeId(String userMeasurementTypeId);

    List<Device> getDevices();

    DeleteDeviceResponse deleteDevice(Device device);

    void clearDevices();
}
