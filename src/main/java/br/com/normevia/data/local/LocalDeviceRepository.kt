/*
 * Keeps a local Device table in which saveDevice and deleteDevice both find rows by address, while
 * lookups go by userMeasurementTypeId. Every call runs synchronously on the caller's thread and
 * returns a plain value rather than an Observable.
 */
package br.com.normevia.data.local

import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Device_Table
import br.com.normevia.data.remote.model.response.DeleteDeviceResponse
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite

class LocalDeviceRepository: LocalDeviceDataSource {

    override fun clearDevices() {
        Delete.table(Device::class.java)
    }

    override fun getDevices(): List<Device> {
        return (SQLite.select() from Device::class).queryList()
    }

    override fun deleteDevice(device: Device): DeleteDeviceResponse {
        // The row is matched by address, as saveDevice matches it. The delete result is discarded,
        // so an empty response comes back either way.
        return (SQLite.select() from Device::class where (Device_Table.address.`is`(device.address))).querySingle()
                ?.let { FlowManager.getModelAdapter(Device::class.java).delete(it) }
                .let {
                    DeleteDeviceResponse()
                }
    }

    override fun getDeviceByUserMeasurementTypeId(userMeasurementTypeId: String): Device? {
        // querySingle gives null when nothing matches, and gives only one row if several devices
        // share the id.
        return (SQLite.select() from Device::class where (Device_Table.userMeasurementTypeId.`is`(userMeasurementTypeId))).querySingle()
    }

    override fun saveDevice(device: Device): Device {
       val storedDevice = (SQLite.select() from Device::class where (Device_Table.address.`is`(device.address))).querySingle()
       // A new address is inserted. For a known address, only the stored row's two type ids are
       // overwritten, so the incoming device's other fields are never written.
       return when(storedDevice) {
           null -> {
               val deviceId = FlowManager.getModelAdapter(Device::class.java).insert(device)
               device.copy(id = deviceId)
           }

           else -> {
               with(storedDevice!!) {
                   userMeasurementTypeId = device.userMeasurementTypeId
                   measurementTypeId = device.measurementTypeId
                   update()
                   // The result is the incoming device carrying the stored row's id, or 0 when
                   // that id is null.
                   device.copy(id = id ?: 0)
               }
           }
        }
    }
}
