/*
 * Checks the app's Bluetooth flows end to end with Meter objects from the meters package. One test
 * walks pairing from the dashboard card through the wizard and device search; the rest each take
 * readings from one kind of meter. The private helpers open and reading share a path: seed the
 * user's type and a paired device, start with Bluetooth off, reach AutomaticMeasurementsActivity
 * from the dashboard card, advertise the meter, then switch Bluetooth on. reading then waits until
 * the server, the local DBFlow table and the screen's list agree on how many measurements were
 * taken.
 */
package br.com.normevia.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import br.com.normevia.AppApplication
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.ui.syncdevice.WizardActivity
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import meters.BloodPressure
import meters.ContinuousTemperature
import meters.EarTemperature
import meters.GlucoseRecord
import meters.GlucoseRecords
import meters.Meter
import meters.Oximetry
import meters.Reading
import meters.Weight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

/** Issue 11's jobs: pairing a meter and taking a reading from each kind, through the app's own Bluetooth code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppApplication::class)
class BluetoothJobsTest : AppRun() {

    @Test
    fun findDeviceListsTheRecognisedMetersAndPairsTheOneTapped() {
        // Type 5 is the blood-pressure type, whose server parts 5, 6 and 7 are checked in
        // bloodPressureReading.
        chooseTypes(5)
        val meter = Meter("TD3140 BPM", "A0:00:00:00:00:01", BloodPressure(128, 84, 71))
        // A second, unrecognised name, so the single-row check shows the search lists only the
        // known meter model.
        val other = Meter("JBL Flip 4", "A0:00:00:00:00:02")
        // Off before the app starts, so the wizard has to ask for it.
        bluetooth(false)
        val dashboard = startApp()
        // One chosen type gives exactly one dashboard card.
        await("the card") { dashboard.binding.dashboardRecyclerView.adapter!!.itemCount == 1 }
        rows(dashboard.binding.dashboardRecyclerView)[0].performClick()
        // With no device and no history for the type, the card opens the wizard.
        await("the wizard") { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == WizardActivity::class.java.name }
        val wizard = next(dashboard, WizardActivity::class.java)
        // The wizard's own prompt switches Bluetooth on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(wizard).nextStartedActivityForResult.intent.action)
        // The request is answered by switching the adapter on directly; no result is delivered
        // back to the wizard.
        bluetooth(true)
        // Both meters start advertising only after Bluetooth is on.
        meter.advertise()
        other.advertise()
        wizard.binding.secondaryButton.performClick()
        val find = next(wizard, FindDeviceActivity::class.java)
        await("the meter listed") { find.binding.rvDevices.adapter!!.itemCount > 0 }
        // Each row holds a single TextView with the device's name; single() fails if a row has
        // more.
        assertEquals(listOf("TD3140 BPM"), rows(find.binding.rvDevices).map { texts(it).single() })

        rows(find.binding.rvDevices)[0].performClick()
        await("the history screen") { shadowOf(find).peekNextStartedActivity()?.component?.className == AutomaticMeasurementsActivity::class.java.name }
        // Posting an empty object to this path returns the user's devices; single() proves pairing
        // created exactly one.
        val posted = json("POST", "Device/User/$userId", "{}").asJsonArray.single().asJsonObject
        assertEquals(meter.address, posted["macAddress"].asString)
        // The same pairing is also stored in the local Device table.
        assertEquals(meter.address, (select from Device::class).queryList().single().address)
        val opened = started(find, AutomaticMeasurementsActivity::class.java)
        // The history screen receives both the platform BluetoothDevice and the server's Device
        // record as extras.
        assertEquals(meter.device, opened.getParcelableExtra<android.bluetooth.BluetoothDevice>(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY))
        assertEquals(posted["deviceId"].asString, opened.getParcelableExtra<Device>(AutomaticMeasurementsActivity.DEVICE_KEY)!!.deviceId)
    }

    @Test
    fun bloodPressureReading() {
        val history = reading(5, Meter("TD3140 BPM", "A0:00:00:00:00:11", BloodPressure(128, 84, 71)))
        // Systolic/diastolic then pulse: 128, 84, 71 show as "128/84 71" and are stored as parts
        // 5, 6 and 7.
        assertEquals("128/84 71", history.binding.measureText.text.toString())
        assertEquals(mapOf(5 to 128.0, 6 to 84.0, 7 to 71.0), values(measurementsOnServer(5).single()))
    }

    @Test
    fun oximeterReading() {
        val history = reading(4, Meter("TD8255 Oximeter", "A0:00:00:00:00:12", Oximetry(97, 66)))
        // Saturation and pulse: 97 and 66 show as "97% 66" and are stored as parts 4 and 7.
        assertEquals("97% 66", history.binding.measureText.text.toString())
        assertEquals(mapOf(4 to 97.0, 7 to 66.0), values(measurementsOnServer(4).single()))
        // An earlier reading without its pulse part is listed too.
        call("POST", "Measurement", """{"measurementTypeId":4,"patientId":"$patientId","measurementDate":"2024-05-01T08:00:00","measurementValues":[{"measurementPartsId":4,"value":95}]}""")
        // A fresh screen built from the same intent loads the server history again, now including
        // the reading that has no part 7.
        val again = Robolectric.buildActivity(AutomaticMeasurementsActivity::class.java, history.intent).setup().get()
        await("the reading without pulse") { rows(again.binding.rvMeasurements).flatMap { texts(it) }.contains("01/05/2024") }
    }

    @Test
    fun weightScaleReading() {
        val history = reading(1, Meter("TD2555 Scale", "A0:00:00:00:00:13", Weight(72.5)))
        // Decimal comma with one fraction digit: 72.5 shows as "72,5kg".
        assertEquals("72,5kg", history.binding.measureText.text.toString())
        assertEquals(mapOf(1 to 72.5), values(measurementsOnServer(1).single()))
    }

    @Test
    fun earThermometerReading() {
        val history = reading(2, Meter("TD1261 Thermometer", "A0:00:00:00:00:14", EarTemperature(38.4)))
        // Two fraction digits for temperature, so 38.4 shows as "38,40°C"; the stored double is
        // compared within 0.001.
        assertEquals("38,40°C", history.binding.measureText.text.toString())
        assertEquals(38.4, values(measurementsOnServer(2).single())[3]!!, 0.001)
    }

    @Test
    fun continuousThermometerReadings() {
        // 36.66 and 39.20 °C have 0x52 and 0x50 as their second byte, as TaiDoc's clear and turn-off echoes do.
        val history = reading(3, Meter("TD1035 Patch", "A0:00:00:00:00:15", ContinuousTemperature(listOf(36.66, 37.2, 39.2))), count = 3)
        // The header shows the last of the three readings.
        assertEquals("39,20°C", history.binding.measureText.text.toString())
        // Each stored value is rounded to hundredths before comparing, e.g. Math.round(36.66 ×
        // 100) / 100.0 gives 36.66 even if the double is slightly off.
        assertEquals(setOf(36.66, 37.2, 39.2), measurementsOnServer(3).map { Math.round(values(it)[3]!! * 100) / 100.0 }.toSet())
    }

    @Test
    fun glucoseMeterStoredRecords() {
        // No zone in the pattern, so the dates are parsed in the default zone; server dates are
        // compared on their first 19 characters only.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val records = listOf(GlucoseRecord(format.parse("2024-05-01T07:30:00"), 98), GlucoseRecord(format.parse("2024-05-02T07:45:00"), 200),
                GlucoseRecord(format.parse("2024-05-03T08:00:00"), 150))
        // Records 80 to 82: the low bytes 0x50 and 0x52 are TaiDoc's turn-off and clear codes.
        val history = reading(6, Meter("meter+Accu-Chek Guide", "A0:00:00:00:00:16", GlucoseRecords(records, 80)), count = 3)
        // Each stored record keeps its own date and its value in part 8.
        assertEquals(setOf("2024-05-01T07:30:00" to 98.0, "2024-05-02T07:45:00" to 200.0, "2024-05-03T08:00:00" to 150.0),
                measurementsOnServer(6).map { it["measurementDate"].asString.take(19) to values(it)[8] }.toSet())
        // containsAll because the rows also hold date headers besides the values.
        assertTrue(rows(history.binding.rvMeasurements).flatMap { texts(it) }.containsAll(listOf("98mg/dL", "200mg/dL", "150mg/dL")))
    }

    @Test
    fun theScalesAllZeroAnswerIsReportedAndNothingIsSaved() {
        // A weight of 0.0 is the answer that must be rejected.
        val meter = Meter("TD2555 Scale", "A0:00:00:00:00:17", Weight(0.0))
        val history = open(1, meter)
        // messageSnackbar becomes non-null once the screen reports the error.
        await("the error") { history.messageSnackbar != null }
        assertTrue(texts(history.messageSnackbar!!.view).any { it.startsWith("Ocorreu um erro na coleta") })
        // Neither the server nor the local Measurement table gets a row.
        assertEquals(0, measurementsOnServer(1).size)
        assertEquals(0, (select from Measurement::class).queryList().size)
    }

    /** The history screen of a type whose meter was paired before, Bluetooth switched on by the app's prompt. */
    private fun open(typeId: Int, meter: Meter): AutomaticMeasurementsActivity {
        chooseTypes(typeId)
        // With a paired device, the card opens the history screen instead of the wizard.
        pairedDevice(typeId, meter.address, meter.name)
        bluetooth(false)
        val dashboard = startApp()
        await("the card") { dashboard.binding.dashboardRecyclerView.adapter!!.itemCount == 1 }
        rows(dashboard.binding.dashboardRecyclerView)[0].performClick()
        await("the history screen") { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == AutomaticMeasurementsActivity::class.java.name }
        val history = next(dashboard, AutomaticMeasurementsActivity::class.java)
        meter.advertise()
        // Type 6 is read only when the FAB is tapped, so the test switches Bluetooth on itself
        // first.
        if (typeId == 6) {
            // The glucose meter is read on request.
            bluetooth(true)
            history.binding.fabAutomaticMeasurements.performClick()
        } else {
            // Other types ask to enable Bluetooth as the screen opens. The test switches the
            // adapter on, then delivers RESULT_OK to the screen as the answer.
            val prompt = shadowOf(history).nextStartedActivityForResult
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
            bluetooth(true)
            shadowOf(history).receiveResult(prompt.intent, Activity.RESULT_OK, Intent())
        }
        return history
    }

    /** Takes [count] readings and checks they are shown, kept locally and posted, and that the meter was cleared and turned off. */
    private fun reading(typeId: Int, meter: Meter, count: Int = 1): AutomaticMeasurementsActivity {
        val history = open(typeId, meter)
        // Waits up to 15 s for count measurements on the server and, for every type except 3, for
        // the meter to report it was powered off.
        await("the reading", 15_000) { measurementsOnServer(typeId).size == count && (typeId == 3 || meter.poweredOff) }
        // At least count + 1 items: the list holds a date header besides the readings, e.g. one
        // reading on one day gives 2.
        await("the list") { history.binding.rvMeasurements.adapter!!.itemCount >= count + 1 }
        // The local table starts empty in each test, so it must hold exactly the readings taken.
        assertEquals(count, (select from Measurement::class).queryList().size)
        // Type 3 is exempt from the memory-clear check, as from the power-off wait.
        if (typeId != 3) assertTrue(meter.memoryCleared)
        return history
    }
}
