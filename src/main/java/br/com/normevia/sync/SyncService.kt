/*
 * Runs one sync on an IntentService worker thread. Dagger fills the two data sources in onCreate.
 * Each handled intent then fetches devices with a null filter and passes that device list into the
 * measurements request. The device and measurement counts are logged on success, and the error is
 * logged otherwise.
 */
package br.com.normevia.sync

import android.app.IntentService
import android.content.Intent
import br.com.normevia.AppApplication
import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.util.extensions.ioToIo
import javax.inject.Inject

class SyncService : IntentService(tag){

    @Inject
    lateinit var deviceDataSource : DataSource.DeviceDataSource

    @Inject
    lateinit var measurementDatasource : DataSource.MeasurementsDataSource

    override fun onCreate() {
        super.onCreate()
        val appApplication: AppApplication = applicationContext as AppApplication
        // Injection has to happen here, before onHandleIntent reads the lateinit fields; otherwise
        // those reads throw UninitializedPropertyAccessException.
        appApplication.appComponent.inject(this)

    }

    override fun onHandleIntent(intent: Intent?) {
        deviceDataSource.getDevicesForMeasurementTypes(null).ioToIo().flatMap {
            AppLog.debug("Device synced: " + it)
            AppLog.debug("Number Device synced: " + it.size)
            measurementDatasource.getMeasurementsByDevices(it).ioToIo()
        }.subscribe({
            AppLog.debug("Measurements synced: " + it)
            AppLog.debug("Measurements synced: " + it.size)
        }, { AppLog.error(it) })
    }

    companion object {
        private var tag = "SyncService"
    }
}
