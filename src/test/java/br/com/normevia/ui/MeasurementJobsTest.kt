/*
 * Drives the app's measurement screens from login onward. Each test seeds the server through
 * AppRun's HTTP helpers, starts the app and opens a screen from the first dashboard card with
 * openCard or openCardRun. It then checks what the screen shows, what reached the server and what
 * the local DBFlow tables hold. Several tests stop the server and rebuild a screen from the same
 * intent to check that the local copy is shown offline. openCardRun keeps the ActivityController
 * so a test can later pause, resume or destroy that screen.
 */
package br.com.normevia.ui

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.measurements.MeasurementsActivity
import br.com.normevia.ui.profile.ProfileActivity
import br.com.normevia.ui.syncdevice.WizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.view.View
import br.com.normevia.ui.addalerts.AddAlertActivity
import br.com.normevia.ui.addalerts.AddAlertFragment1
import br.com.normevia.ui.addalerts.AddAlertFragment2
import br.com.normevia.ui.listalerts.ListAlertsActivity
import br.com.normevia.ui.measurements.automatic.AlarmAlertDialog
import meters.EarTemperature
import meters.Meter
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import android.widget.EditText
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.ui.measurements.automatic.ChooseTimeActivity
import br.com.normevia.ui.measurements.manual.ManualMeasurementsActivity
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraActivity
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity
import br.com.normevia.util.extensions.formatHourDayMonthTextYear
import br.com.normevia.util.extensions.formatWithFractionDigits
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import android.Manifest
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import java.text.SimpleDateFormat
import java.time.Duration

/** Issue 10's jobs, each from the app's start against the backend stand-in and the local store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppApplication::class)
class MeasurementJobsTest : AppRun() {

    @Test
    fun dashboardListsTheUsersTypesAndOpensItsScreens() {
        // Types 1 and 2, whose cards read "Peso" and "Temperatura" in that order.
        chooseTypes(1, 2)
        // Not onboarded, so the dashboard starts the type picker by itself.
        val dashboard = startApp(onBoarded = false)
        // First run: the type picker opens by itself.
        assertStarted(dashboard, MeasurementsActivity::class.java)
        val list = dashboard.binding.dashboardRecyclerView
        await("the user's types") { list.adapter!!.itemCount == 2 }
        // The first text in each row is the type's name.
        assertEquals(listOf("Peso", "Temperatura"), rows(list).map { texts(it).first() })

        // Each assertStarted consumes the intents up to its match, so the next check sees only
        // later intents.
        dashboard.binding.fab.performClick()
        assertStarted(dashboard, MeasurementsActivity::class.java)
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.profile_menu))
        assertStarted(dashboard, ProfileActivity::class.java)
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.help_menu))
        // The help item starts a view intent for a messaging link whose text carries the user's
        // name.
        val help = shadowOf(dashboard).nextStartedActivity
        assertEquals("api.whatsapp.com", help.data!!.host)
        assertTrue(help.data!!.getQueryParameter("text")!!.contains("Ana Souza"))
        // The first Button anywhere in the dashboard's layout opens the portal app's store page.
        buttons(dashboard.binding.root).first().performClick()
        val portal = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, portal.action)
        assertEquals("market://details?id=br.com.mcare.portal", portal.dataString)

        // A type with no history and no device: the card opens the wizard.
        rows(list)[0].performClick()
        // Waits for the wizard without consuming the intent, using peek.
        await("the wizard") { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == WizardActivity::class.java.name }

        // Offline the dashboard lists the local copy.
        server.stop()
        // Prefs and local tables from the first run remain, so the new dashboard lists both types
        // from the local copy.
        val offline = startApp()
        await("the local copy") { offline.binding.dashboardRecyclerView.adapter!!.itemCount == 2 }
    }

    @Test
    fun typePickerPostsTheChosenTypesAndTheDashboardListsThem() {
        // Type 2 is stored before the picker opens, so it starts checked.
        chooseTypes(2)
        val dashboard = startApp(onBoarded = false)
        await("the stored type") { dashboard.binding.dashboardRecyclerView.adapter!!.itemCount == 1 }
        // Built from the intent the first-run dashboard started by itself.
        val picker = next(dashboard, MeasurementsActivity::class.java)
        await("the stored type checked") { picker.binding.temperatureToggle.isChecked }
        assertFalse(picker.binding.weightToggle.isChecked)
        // Weight and oximetry join the stored temperature, adding types 1 and 4 to type 2.
        picker.binding.weightToggle.performClick()
        picker.binding.oximetryToggle.performClick()
        picker.binding.actionButton.performClick()
        await("back to the dashboard") { shadowOf(picker).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
        // The server now holds exactly types 1, 2 and 4; the set ignores their order.
        assertEquals(setOf(1, 2, 4), json("GET", "UserMeasurementType/User/$userId").asJsonArray.map { it.asJsonObject["measurementTypeId"].asInt }.toSet())
        // The new dashboard is built from the intent the picker started.
        val again = next(picker, DashboardActivity::class.java)
        await("three types") { again.binding.dashboardRecyclerView.adapter!!.itemCount == 3 }
    }

    @Test
    fun wizardExplainsTheTypeAndOpensManualEntryOrTheDeviceSearch() {
        chooseTypes(5)
        // Bluetooth on and supported, so the secondary button opens the device search rather than
        // the toast seen in the manual-entry test.
        bluetooth(true)
        // No device and no history: the card opens the wizard.
        val wizard = openCard(startApp(), WizardActivity::class.java)
        assertEquals(app.getString(R.string.lbl_blood_pressure), wizard.supportActionBar!!.title)
        assertEquals(app.getString(R.string.msg_no_data_blood_pressure), wizard.binding.firstMessage.text.toString())
        wizard.binding.primaryButton.performClick()
        // Both buttons pass on the user measurement type; typeOf reads its measurementTypeId.
        assertEquals(5, typeOf(started(wizard, ManualMeasurementsActivity::class.java)))
        wizard.binding.secondaryButton.performClick()
        assertEquals(5, typeOf(started(wizard, FindDeviceActivity::class.java)))
    }

    @Test
    fun historyShowsThePatientsMeasurementsSetsTheTimerAndDeletesTheDevice() {
        chooseTypes(3)
        // The paired device makes the card open the history screen; its id is kept to check the
        // deletion later.
        val deviceId = pairedDevice(3, "00:11:22:33:44:55", "TD1035")
        listOf("2024-05-01T08:00:00" to 36.5, "2024-05-02T09:00:00" to 37.2, "2024-05-02T10:30:00" to 38.1).forEach { (date, value) ->
            call("POST", "Measurement", """{"measurementTypeId":3,"patientId":"$patientId","measurementDate":"$date","measurementValues":[{"measurementPartsId":3,"value":$value}]}""")
        }
        val historyRun = openCardRun(startApp(), AutomaticMeasurementsActivity::class.java)
        val history = historyRun.get()
        val list = history.binding.rvMeasurements
        await("the history") { list.adapter!!.itemCount == 5 }  // two days, three measurements
        // Rows run newest day first, so the filter keeps the newer day's two values and then the
        // older day's header; take(3) drops the older day's own value. sorted() makes the check
        // independent of the order within the day.
        assertEquals(listOf("01/05/2024", "37,20°C", "38,10°C"), rows(list).flatMap { texts(it) }.filter { it.startsWith("01/05") || it.endsWith("°C") }.take(3).sorted())
        // One chart entry per measurement across both days.
        assertEquals(3, history.binding.measurementsChart.data.dataSets[0].entries.size)
        // The header: the newest value with its own date.
        assertEquals("38,10°C", history.binding.measureText.text.toString())
        // The header's time comes from the newest measurement, formatted by the app's own
        // extension.
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2024-05-02T10:30:00").formatHourDayMonthTextYear(),
                history.binding.measureDateTime.text.toString())

        history.onOptionsItemSelected(RoboMenuItem(R.id.choose_time))
        val (chooseIntent, choose) = nextForResult(history, ChooseTimeActivity::class.java)
        choose.binding.radio8hours.performClick()
        choose.binding.confirmButton.performClick()
        // The chooser's result is handed back to the history screen by hand, since the two
        // activities were built separately.
        shadowOf(history).receiveResult(chooseIntent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        assertEquals("8h", history.binding.timeChosenText.text.toString())
        // Two seconds of looper time after choosing 8h leave the countdown just under eight hours,
        // e.g. 07:59:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(history.binding.timerText.text.startsWith("07:5"))

        history.onOptionsItemSelected(RoboMenuItem(R.id.delete_device))
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // After deleting the device, the history screen starts the dashboard.
        await("the device deleted") { shadowOf(history).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
        assertEquals(app.getString(R.string.device_deleted), ShadowToast.getTextOfLatestToast())
        // The user's device list no longer contains the deleted id.
        assertTrue(json("POST", "Device/User/$userId", "{}").asJsonArray.none { it.asJsonObject["deviceId"].asString == deviceId })
        // The local Device table is emptied as well.
        assertTrue((select from Device::class).queryList().isEmpty())
        // The card now opens the history screen without a device.
        val reopened = openCard(next(history, DashboardActivity::class.java), AutomaticMeasurementsActivity::class.java)
        // Without a device, the card opens history without the DEVICE_KEY extra.
        assertFalse(reopened.intent.hasExtra(AutomaticMeasurementsActivity.DEVICE_KEY))

        // Offline the history comes from the local copy.
        server.stop()
        // Rebuilt from the first screen's intent, which still carries the device.
        val offline = Robolectric.buildActivity(AutomaticMeasurementsActivity::class.java, history.intent).setup().get()
        await("the local history") { offline.binding.rvMeasurements.adapter!!.itemCount == 5 }

        // Once the first screen is destroyed, its countdown no longer runs.
        historyRun.destroy()
        // The countdown text at destruction; two more seconds must leave it unchanged.
        val left = history.binding.timerText.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(left, history.binding.timerText.text.toString())
    }

    @Test
    fun manualEntryTakesAPhotoSavesAndSendsTheMeasurement() {
        chooseTypes(1)
        // A phone without Bluetooth: the device search says Bluetooth is needed; manual entry needs none.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val wizard = openCard(startApp(), WizardActivity::class.java)
        wizard.binding.secondaryButton.performClick()
        // The search button only shows this toast and starts nothing.
        assertEquals(app.getString(R.string.msg_need_enable_bluetooth), ShadowToast.getTextOfLatestToast())
        wizard.binding.primaryButton.performClick()
        val manual = next(wizard, ManualMeasurementsActivity::class.java)
        // The first part row's value field; the weight type has a single part.
        val field = manual.binding.measurementsInfoLayout.getChildAt(0).findViewById<EditText>(R.id.edt_part_value)
        // The value left empty: the screen asks for every field.
        manual.binding.nextText.performClick()
        assertEquals(app.getString(R.string.type_all_fields), ShadowToast.getTextOfLatestToast())
        // A lone "." is rejected like an empty field.
        field.setText(".")
        manual.binding.nextText.performClick()
        assertEquals(app.getString(R.string.type_all_fields), ShadowToast.getTextOfLatestToast())
        field.setText("72.5")
        // The camera permission withdrawn: the camera screen asks for it, and once granted the preview starts.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        manual.binding.nextText.performClick()
        val camera = next(manual, ManualMeasurementsCameraActivity::class.java)
        // The camera screen asked for the permission when created; the test grants it and delivers
        // the result by hand.
        val request = shadowOf(camera).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The camera view's previewColor field is read by reflection as the sign that the preview
        // started.
        assertNotNull(ReflectionHelpers.getField<Int?>(camera.binding.cameraView, "previewColor"))
        assertEquals("72,5kg", camera.binding.valueText.text.toString())
        camera.binding.takePictureImage.performClick()
        camera.onOptionsItemSelected(RoboMenuItem(R.id.save))
        await("saved") { shadowOf(camera).peekNextStartedActivity()?.component?.className == AutomaticMeasurementsActivity::class.java.name }
        assertEquals(app.getString(R.string.msg_manual_meansurement_saved), ShadowToast.getTextOfLatestToast())
        // single() proves exactly one measurement was posted.
        val sent = measurementsOnServer(1).single()
        assertEquals(mapOf(1 to 72.5), values(sent))
        assertTrue(sent["repositoryDocumentId"].asString.isNotEmpty())  // the photo
        // Exactly one local copy is kept.
        assertEquals(1, (select from Measurement::class).queryList().size)

        val history = next(camera, AutomaticMeasurementsActivity::class.java)
        // One date header plus the one measurement gives 2 items.
        await("the history") { history.binding.rvMeasurements.adapter!!.itemCount == 2 }
        assertTrue(rows(history.binding.rvMeasurements).flatMap { texts(it) }.contains("72,5kg"))
        // After a temperature shown with two fraction digits, a weight still shows one.
        36.66.formatWithFractionDigits(2)
        // With one fraction digit 72.46 shows as "72,5kg"; had the two digits just used stuck, it
        // would show "72,46kg".
        field.setText("72.46")
        manual.binding.nextText.performClick()
        // The manual screen is still live, so tapping next again starts a new camera screen.
        assertEquals("72,5kg", next(manual, ManualMeasurementsCameraActivity::class.java).binding.valueText.text.toString())
    }

    @Test
    fun alertsAreAddedListedAndDeletedAndAReadingOutsideOneSoundsTheAlarm() {
        chooseTypes(2)
        // The meter will read 39.0.
        val meter = Meter("TD1261 Thermometer", "00:11:22:33:44:66", EarTemperature(39.0))
        pairedDevice(2, meter.address, meter.name)
        // Three earlier days of 36.5, so the history already has three day headers before the new
        // reading.
        listOf("2024-05-01T08:00:00", "2024-05-02T08:00:00", "2024-05-03T08:00:00").forEach { date ->
            call("POST", "Measurement", """{"measurementTypeId":2,"patientId":"$patientId","measurementDate":"$date","measurementValues":[{"measurementPartsId":3,"value":36.5}]}""")
        }
        val historyRun = openCardRun(startApp(), AutomaticMeasurementsActivity::class.java)
        val history = historyRun.get()

        history.onOptionsItemSelected(RoboMenuItem(R.id.alerts))
        // The controller is kept so the list can be paused and resumed to reload after alerts are
        // added.
        val listRun = Robolectric.buildActivity(ListAlertsActivity::class.java, started(history, ListAlertsActivity::class.java)).setup()
        val list = listRun.get()
        // No alerts yet, so the empty state shows.
        await("the empty state") { list.binding.emptyStateLayout.visibility == View.VISIBLE }
        // Two alerts, the second added being the newer one.
        addAlert(list, "36", "38")
        addAlert(list, "35", "37.5")
        // Pausing and resuming makes the list load again after each AddAlertActivity finished.
        listRun.pause().resume()
        await("two alerts") { list.binding.rvAlerts.adapter!!.itemCount == 2 }
        // Row 0 holds the newer alert, with 35 and 37.5 shown as "35.0" and "37.5".
        assertTrue(texts(rows(list.binding.rvAlerts)[0]).containsAll(listOf("35.0", "37.5")))
        // The newest is listed first; delete the other one after confirming.
        rows(list.binding.rvAlerts)[1].findViewById<View>(R.id.img_delete_alert).performClick()
        // Confirms the delete dialog for the older alert.
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        await("one alert") { list.binding.rvAlerts.adapter!!.itemCount == 1 }
        assertEquals(app.getString(R.string.alert_deleted), ShadowToast.getTextOfLatestToast())

        // Back on the history screen, the thermometer reads 39.0 °C, above the 37.5 maximum.
        historyRun.pause().resume()
        bluetooth(true)
        meter.advertise()
        history.binding.fabAutomaticMeasurements.performClick()
        // Waits up to 15 s for the alarm dialog to be added to the history screen's fragments.
        await("the alarm", 15_000) { history.supportFragmentManager.fragments.any { it is AlarmAlertDialog } }
        val alarm = history.supportFragmentManager.fragments.filterIsInstance<AlarmAlertDialog>().single()
        // 39.0 shows with two fraction digits as "39,00°C".
        assertEquals("39,00°C", alarm.binding.temperatureText.text.toString())
        // The reading's new day goes on top, the earlier days keep their order.
        assertEquals(listOf("03/05/2024", "02/05/2024", "01/05/2024"),
                rows(history.binding.rvMeasurements).flatMap { texts(it) }.filter { it.matches(Regex("\\d\\d/\\d\\d/\\d{4}")) }.drop(1))
        // The alarm sound plays in a loop until the dialog is closed.
        assertTrue(history.mPlayer.isPlaying && history.mPlayer.isLooping)
        alarm.binding.closeButton.performClick()
        // Closing the dialog stops the sound.
        assertFalse(history.mPlayer.isPlaying)
        historyRun.destroy()
        // Destroying the screen leaves the player in the END state, i.e. released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(history.mPlayer).state)
    }

    /**
     * Fills the two-step form: minimum on the first fragment, proceed, maximum on the second,
     * proceed again. It then waits for AddAlertActivity to finish itself once saved.
     */
    private fun addAlert(list: ListAlertsActivity, min: String, max: String) {
        list.binding.addAlertButton.performClick()
        val add = next(list, AddAlertActivity::class.java)
        add.supportFragmentManager.fragments.filterIsInstance<AddAlertFragment1>().single().binding.minAlertInput.setText(min)
        add.stepper.proceed()
        add.supportFragmentManager.fragments.filterIsInstance<AddAlertFragment2>().single().binding.txtAlertMax.setText(max)
        add.stepper.proceed()
        await("the alert saved") { add.isFinishing }
    }

    private fun <T : Activity> openCardRun(dashboard: DashboardActivity, screen: Class<T>): ActivityController<T> {
        val list = dashboard.binding.dashboardRecyclerView
        // Waits for at least one card, then always taps the first one.
        await("the user's types") { list.adapter!!.itemCount > 0 }
        rows(list)[0].performClick()
        // Peeks so the intent stays queued for started() below.
        await(screen.simpleName) { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == screen.name }
        // setup() runs the screen through create, start and resume, and the controller is returned
        // for later lifecycle steps.
        return Robolectric.buildActivity(screen, started(dashboard, screen)).setup()
    }

    private fun <T : Activity> openCard(dashboard: DashboardActivity, screen: Class<T>): T = openCardRun(dashboard, screen).get()

    /**
     * Throws if the intent has no user measurement type extra.
     */
    private fun typeOf(intent: Intent) =
            intent.getParcelableExtra<UserMeasurementType>(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)!!.measurementTypeId

    /**
     * Collects every Button under the view depth first, in layout order.
     */
    private fun buttons(view: android.view.View): List<Button> = when (view) {
        is Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
