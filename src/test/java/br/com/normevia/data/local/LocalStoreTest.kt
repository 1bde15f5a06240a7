/*
 * Exercises the app's local measurement, device and alert repositories over its database, with
 * AppApplication started by Robolectric. The remote side of Repository.MeasurementsRepository is
 * replaced by java.lang.reflect.Proxy fakes, so the repository's path from server answer to local
 * copy runs without a network. Every read goes through a blocking first() on the repository's
 * Observable, or through its plain list methods. Together the tests check replacement on refresh,
 * ordering, duplicate refusal, update by device address, clearing on logout, and the upgrade of a
 * database file left at schema version 2.
 */
package br.com.normevia.data.local

import android.database.sqlite.SQLiteDatabase
import br.com.normevia.AppApplication
import br.com.normevia.data.DataSource
import br.com.normevia.data.Repository
import br.com.normevia.data.local.model.Alert
import br.com.normevia.data.remote.AppApi
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.data.remote.model.UserMeasurementType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rx.Observable
import rx.plugins.RxJavaPlugins
import java.lang.reflect.Proxy
import java.util.Date

/** The local store's jobs, through the app's repositories, with the app started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppApplication::class)
class LocalStoreTest {

    /**
     * JUnit makes a new instance for each test, so each test gets fresh repository objects.
     */
    private val measurements = LocalMeasurementsRepository()
    private val devices = LocalDeviceRepository()
    private val alerts = LocalAlertRepository()

    @After
    fun tearDown() {
        // The app registers its Rx error handler on each start; a JVM-wide registration allows one.
        RxJavaPlugins.getInstance().reset()
    }

    /** An interface whose named method answers with the given value; any other call fails. */
    private inline fun <reified T> fake(method: String, answer: Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
                if (m.name == method) answer else throw UnsupportedOperationException(m.name)
            } as T

    @Test
    fun measurementTypesFromTheServerAreKeptAndReadBack() {
        // Builds a new repository for each call, with the API fake answering
        // getUserMeasurementTypesFrom with the given types as one list. The test relies on the
        // local copy being written by the time first() returns.
        fun fetch(vararg types: UserMeasurementType) = Repository.MeasurementsRepository(
                fake<AppApi>("getUserMeasurementTypesFrom", Observable.just(types.toList())),
                measurements, fake<DataSource.LoginDataSource>("", null))
                .getUserMeasurementTypes("user").toBlocking().first()

        fetch(UserMeasurementType("umt-1", 1, "Temperature"), UserMeasurementType("umt-2", 2, "Weight"))
        // Compared as a set, so the order in which the store returns the types does not matter.
        assertEquals(setOf("umt-1", "umt-2"),
                measurements.getUserMeasurementTypes().toBlocking().first().map { it.userMeasurementTypeId }.toSet())

        // A later answer replaces the local copy.
        fetch(UserMeasurementType("umt-3", 3, "Oximetry"))
        // Whole-list equality: umt-1 and umt-2 must be gone, not merged with the new answer.
        assertEquals(listOf(UserMeasurementType("umt-3", 3, "Oximetry")),
                measurements.getUserMeasurementTypes().toBlocking().first())
    }

    /**
     * Saves one measurement and then its values, numbering the parts from 1 in argument order. For
     * example, 120.0 and 80.0 become parts 1 and 2.
     */
    private fun saveOffline(patientId: String, typeId: Int, date: Date, vararg values: Double): Measurement {
        val measurement = Measurement(measurementTypeId = typeId, deviceId = "dev", patientId = patientId,
                userId = "user", measurementDate = date)
        // A positive id marks a newly inserted row. The duplicate save in the next test expects 0
        // instead.
        val id = measurements.saveMeasurement(measurement).toBlocking().first()
        assertTrue(id > 0)
        val measurementValues = values.mapIndexed { part, value ->
            MeasurementValue(measurementTypePartsId = part + 1, value = value, measurement = measurement)
        }
        measurements.saveMeasurementValues(measurementValues).toBlocking().first()
        return measurement
    }

    @Test
    fun measurementWithValuesIsSavedOfflineAndReadByPatientAndType() {
        // Four saves in total: two of type 4 and one of type 5 for "patient", and one of type 4
        // for "other". Only the first two should match the query below.
        saveOffline("patient", 4, Date(1_500_000_000_000), 120.0, 80.0)
        saveOffline("patient", 4, Date(1_600_000_000_000), 130.0, 85.0)
        saveOffline("patient", 5, Date(1_600_000_000_000), 36.5)
        saveOffline("other", 4, Date(1_700_000_000_000), 110.0, 70.0)

        val read = measurements.getMeasurementsByPatientAndType("patient", 4)
        // Newest first: the larger epoch value, saved second, comes back at index 0.
        assertEquals(listOf(Date(1_600_000_000_000), Date(1_500_000_000_000)), read.map { it.measurementDate })
        // Sorted by part id, because the order in which the store returns the values is not part
        // of the contract.
        assertEquals(listOf(1 to 130.0, 2 to 85.0),
                read[0].measurementValues!!.map { it.measurementTypePartsId to it.value }.sortedBy { it.first })
        // Saved without a server uuid, they wait for the sync.
        assertEquals(4, measurements.getMeasurements().size)
        // The same measurement is not stored twice.
        assertEquals(0L, measurements.saveMeasurement(Measurement(measurementTypeId = 4, patientId = "patient",
                measurementDate = Date(1_500_000_000_000))).toBlocking().first())
    }

    @Test
    fun devicesAreSavedFoundByMeasurementTypeAndDeleted() {
        // The returned device must carry the id the store assigned.
        val saved = devices.saveDevice(Device(userMeasurementTypeId = "umt-1", measurementTypeId = 1,
                model = "TEMP", address = "00:11:22:33:44:55", isActive = true))
        assertNotNull(saved.id)

        // The !! turns a missing device into an immediate failure.
        val found = devices.getDeviceByUserMeasurementTypeId("umt-1")!!
        assertEquals(saved.id, found.id)
        assertEquals("00:11:22:33:44:55", found.address)
        assertEquals(true, found.isActive)

        // The same address under another measurement type updates the stored device.
        devices.saveDevice(Device(userMeasurementTypeId = "umt-2", measurementTypeId = 2, address = "00:11:22:33:44:55"))
        // Still one device, and the old measurement type id no longer finds it: the second save
        // rewrote the row that had the same address.
        assertEquals(1, devices.getDevices().size)
        assertNull(devices.getDeviceByUserMeasurementTypeId("umt-1"))

        // Deletes using the object read back, which carries the stored id.
        devices.deleteDevice(devices.getDeviceByUserMeasurementTypeId("umt-2")!!)
        assertNull(devices.getDeviceByUserMeasurementTypeId("umt-2"))
        assertTrue(devices.getDevices().isEmpty())
    }

    @Test
    fun alertsAreSavedListedNewestFirstAndDeleted() {
        val first = alerts.saveAlert(Alert(min = 35.0, max = 37.5, measurementTypeId = 1)).toBlocking().first()
        val second = alerts.saveAlert(Alert(min = 36.0, max = 38.0, measurementTypeId = 1)).toBlocking().first()
        alerts.saveAlert(Alert(min = 90.0, max = 100.0, measurementTypeId = 2)).toBlocking().first()

        val listed = alerts.getAlertsByMeasurementTypeId(1).toBlocking().first()
        // Only type-1 alerts are listed, and the later save comes first. The type-2 alert is
        // excluded.
        assertEquals(listOf(second, first), listed.map { it.id })
        // A delta of 0.0 demands the exact stored double.
        assertEquals(38.0, listed[0].max!!, 0.0)

        // deleteAlert emits true when the row was removed.
        assertTrue(alerts.deleteAlert(listed[0]).toBlocking().first())
        assertEquals(listOf(first), alerts.getAlertsByMeasurementTypeId(1).toBlocking().first().map { it.id })
    }

    @Test
    fun logoutEmptiesTheLocalData() {
        saveOffline("patient", 4, Date(1_600_000_000_000), 120.0, 80.0)
        devices.saveDevice(Device(userMeasurementTypeId = "umt-1", address = "AA"))
        alerts.saveAlert(Alert(min = 1.0, max = 2.0, measurementTypeId = 4))

        // What logging out (ProfilePresenter.logout) clears.
        measurements.clearMeasurements()
        devices.clearDevices()
        alerts.clearAlerts()

        // Both the all-rows read and the filtered read must come back empty after the clear calls.
        assertTrue(measurements.getMeasurements().isEmpty())
        assertTrue(measurements.getMeasurementsByPatientAndType("patient", 4).isEmpty())
        assertTrue(devices.getDevices().isEmpty())
        assertTrue(alerts.getAlertsByMeasurementTypeId(4).toBlocking().first().isEmpty())
    }

    @Test
    fun aDatabaseFromVersion2GainsTheLocalPhotoColumn() {
        // The file as version 2 left it: Measurement without localPhoto, holding one row. The app
        // has started but has not opened its database yet.
        val file = RuntimeEnvironment.getApplication().getDatabasePath(MCareDatabase.NAME + ".db")
        // SQLite cannot create a file inside a directory that does not exist, so the directory is
        // made first.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `Measurement`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `measurementTypeId` INTEGER, `deviceId` TEXT, `patientId` TEXT, `userId` TEXT, `measurementDate` TEXT, `repositoryDocumentId` TEXT)")
            execSQL("INSERT INTO `Measurement`(`measurementTypeId`, `patientId`, `measurementDate`) VALUES (4, 'patient', 1500000000000)")
            // Setting version writes SQLite's user_version, which the app's database layer
            // compares with its own version when it opens the file.
            version = 2
            close()
        }

        // This first save opens the database and so runs the upgrade. Storing localPhoto only
        // works if the column was added.
        measurements.saveMeasurement(Measurement(measurementTypeId = 4, patientId = "patient",
                measurementDate = Date(1_600_000_000_000), localPhoto = "/photos/1.jpg")).toBlocking().first()

        val read = measurements.getMeasurementsByPatientAndType("patient", 4)
        // Newest first: the new row with its photo path, then the old row, whose added column
        // holds null.
        assertEquals(listOf("/photos/1.jpg", null), read.map { it.localPhoto })
        // The old row's date was written as a millisecond number into a TEXT column, and it still
        // reads back as the same Date.
        assertEquals(Date(1_500_000_000_000), read[1].measurementDate)
    }
}
