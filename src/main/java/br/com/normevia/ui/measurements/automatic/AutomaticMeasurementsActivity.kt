/*
 * Shows and records readings from a paired Bluetooth device for one user measurement type. It
 * lists past readings grouped by day, charts the newest values and, for continuous temperature,
 * runs a timed session. onCreate reads the type, device and flags from the intent, builds the UI,
 * checks Bluetooth and location before connecting, and then either hands the type to the injected
 * presenter or rebuilds the list from saved state. The View contract methods drive the screen.
 * Loading and collecting states show a snackbar or DialogBluetooth, showMeasurements fills the
 * list and chart, and showMeasurementDetails adds each live reading at the top and checks it
 * against the stored alerts. An alert raises an AlarmAlertDialog and a looping sound, which the
 * alarm event bus pauses; onDestroy cancels the timer, releases the player and detaches the
 * presenter.
 */
package br.com.normevia.ui.measurements.automatic

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.Snackbar
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.bus.getAlarmEventBus
import br.com.normevia.data.local.model.Alert
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.devices.MeasurementTypesPartsEnum
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.dialogs.DialogBluetooth
import br.com.normevia.ui.listalerts.ListAlertsActivity
import br.com.normevia.ui.measurements.manual.ManualMeasurementsActivity
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity
import br.com.normevia.ui.syncdevice.finddevice.MeasurementsListAdapter
import br.com.normevia.util.extensions.createMeasurementType
import br.com.normevia.util.extensions.enableBluetooth
import br.com.normevia.util.extensions.formatDayMonthYear
import br.com.normevia.util.extensions.formatHourDayMonthTextYear
import br.com.normevia.util.extensions.formatWithFractionDigits
import br.com.normevia.util.extensions.getBluetoothRequestCode
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.isBluetoothAvailable
import br.com.normevia.util.extensions.requestLocationAndBluetooth
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar
import br.com.normevia.util.extensions.withClearTopFlag
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import montreal.databinding.ActivityAutomaticMeasurementBinding
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The state below is shared between lifecycle callbacks, UI listeners and the View contract
 * methods, and most of it is set once by readIntentExtras.
 */
class AutomaticMeasurementsActivity : AppCompatActivity(), AutomaticMeasurementsContract.View {

    /**
     * Built in readIntentExtras from the user type's measurementTypeId. Its id chooses the value
     * format, the chart series and which parts of the UI appear.
     */
    var measurementType: MeasurementType? = null
    private var userMeasurementType: UserMeasurementType? = null
    private var infoSnackbar: Snackbar? = null
    var messageSnackbar: Snackbar? = null
    var bluetoothDevice: BluetoothDevice? = null
    private var sectionedAdapter: SectionedRecyclerViewAdapter? = null
    /**
     * These three flags are set together in readIntentExtras by comparing measurementType's id,
     * and they gate the menus, Bluetooth use and alerts.
     */
    var isContinuousTemp: Boolean = false
    private var isTemperature: Boolean = false
    private var isGlucose: Boolean = false
    var device: Device? = null
    private var optionsMenu: Menu? = null
    /**
     * The first timer's ticks set this through showTimerMeasuring, and onBackPressed asks for
     * confirmation only while it is true.
     */
    private var isMeasuring: Boolean = false
    var dialogBluetooth: DialogBluetooth? = null
    /**
     * While false, connectToDevice does nothing. It is taken from IS_AUTOMATIC_MEASUREMENT_KEY and
     * set back to true whenever the automatic button is pressed with Bluetooth on.
     */
    var shouldConnect: Boolean = true
    /**
     * Holds the last value of the most recent live reading, or 0.0 when that value is null.
     */
    private var lastTemperature: Double = 0.0
    /**
     * Chart points kept in ascending x order: history is inserted at the front and live readings
     * are appended at the end, as worked through in createListItem.
     */
    private val chartFirstValues = mutableListOf<Entry>()
    /**
     * The second series is filled only for oximetry, where it holds pulse, and for blood pressure,
     * where it holds diastolic.
     */
    private val chartSecondValues = mutableListOf<Entry>()
    private var measurements: List<Measurement> = mutableListOf()
    private var alerts: List<Alert> = mutableListOf()
    private var hours: Long = 1
    /**
     * This starts as one hour in milliseconds (3,600,000). onActivityResult briefly stores the
     * chosen hour count here, and startTimer then multiplies it back to milliseconds.
     */
    var timerDuration = TimeUnit.HOURS.toMillis(hours)

    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityAutomaticMeasurementBinding
    lateinit var rvMeasurementsValue: RecyclerView
    lateinit var mPlayer : MediaPlayer
    lateinit var subscription: Subscription

    @Inject
    lateinit var presenter: AutomaticMeasurementsContract.Presenter

    lateinit var adapter: MeasurementsListAdapter

    /**
     * The default one-hour countdown, built from timerDuration when the field is initialised,
     * which works because timerDuration is declared above it. startTimer cancels this timer and
     * replaces it when a longer duration is chosen.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(timerDuration, 1000) {

        private var time: Long = timerDuration / 1000

        override fun onTick(millisUntilFinished: Long) {

            // Each tick marks a session as running, which onBackPressed reads.
            showTimerMeasuring(true)
            time = millisUntilFinished / 1000
            // Example: 3,725,000 ms left gives 3725 s, shown as 01:02:05 (3725 / 3600 = 1, 125 /
            // 60 = 2, 3725 % 60 = 5).
            binding.timerText.text = String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
        }

        override fun onFinish() {

            showTimerMeasuring(true)
            binding.timerText.text = "00:00:00"
            // At zero the scan is stopped through the presenter.
            presenter.stopScan()
        }
    }

    /**
     * readIntentExtras must run before setupUI, because the title, the chart choice and the FAB
     * labels read measurementType and device.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is injected here, so no presenter call may come before these two lines.
        uiComponent = (application as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_automatic_measurement)

        readIntentExtras()
        setupUI()
        // checkBluetooth may start a connection straight away, before the options menu exists;
        // connectToDevice reaches optionsMenu only through a safe call.
        checkBluetooth()
        // setupAlarm initialises mPlayer and subscription, which onDestroy uses without checks.
        setupAlarm()

        // A fresh start hands the type to the presenter. A recreation instead rebuilds the list
        // and chart from the measurements saved in onSaveInstanceState.
        if (savedInstanceState == null) {

            userMeasurementType?.let {

                presenter.selectMeasurementType(it)
            }
        }
        else {

            val measurements = savedInstanceState.getParcelableArrayList<Measurement>(AutomaticMeasurementsActivity.MEASUREMENTS)
            showMeasurements(measurements!!)
        }
    }

    /**
     * The looping alarm sound is prepared once. showAlarm starts it, a true event on the alarm bus
     * pauses it, and false events are ignored here.
     */
    private fun setupAlarm() {

        mPlayer = MediaPlayer.create(this, R.raw.alarm)
        mPlayer.isLooping = true

        subscription = getAlarmEventBus()
            .subscribeOn(Schedulers.io())
            .subscribe({

                if (it == true) {

                    mPlayer.pause()
                }
            })
    }

    /**
     * Glucose needs no Bluetooth, so nothing happens for it. If an adapter exists and is available
     * but switched off, the user is asked to enable it and onActivityResult continues with
     * checkLocationAndConnect. In every other case, including a missing adapter, the connection
     * check runs at once.
     */
    private fun checkBluetooth() {

        if (requiresBluetooth()) {

            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter?.isBluetoothAvailable() == true && bluetoothAdapter.isEnabled.not()) {

                bluetoothAdapter.enableBluetooth(this)
            }
            else {

                checkLocationAndConnect()
            }
        }
    }

    // Returns true when the user measurement type extra is present but null
    private fun readIntentExtras(): Boolean {

        if (intent.hasExtra(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)) {

            userMeasurementType = intent.extras.getParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)

            // A present but null type stops reading here, so the device, Bluetooth device and flag
            // extras keep their defaults.
            val userType = userMeasurementType ?: return true

            measurementType = createMeasurementType(userType.measurementTypeId)
            measurementType?.let {

                isContinuousTemp = it.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id

                isGlucose = it.measurementTypeId == MeasurementTypesEnum.GLUCOSE.id

                isTemperature = it.measurementTypeId == MeasurementTypesEnum.TEMPERATURE.id
            }
        }

        if (intent.hasExtra(AutomaticMeasurementsActivity.DEVICE_KEY)) {

            device = intent.extras.getParcelable(AutomaticMeasurementsActivity.DEVICE_KEY)
        }

        if (intent.hasExtra(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY)) {

            bluetoothDevice = intent.extras.getParcelable(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY)
        }

        if (intent.hasExtra(AutomaticMeasurementsActivity.IS_AUTOMATIC_MEASUREMENT_KEY)) {

            // If this extra is missing, shouldConnect stays true.
            shouldConnect = intent.extras.getBoolean(AutomaticMeasurementsActivity.IS_AUTOMATIC_MEASUREMENT_KEY)
        }

        return false
    }

    /**
     * Alerts apply only to the two temperature types and are requested again on every resume.
     */
    override fun onResume() {

        super.onResume()

        if (isContinuousTemp || isTemperature) {

            userMeasurementType?.let {

                presenter.loadAlerts(it)
            }
        }
    }

    /**
     * A false event goes onto the alarm bus before this screen's own subscription ends. The timer
     * is cancelled before detach so its onFinish cannot call the presenter afterwards.
     */
    override fun onDestroy() {

        super.onDestroy()

        getAlarmEventBus().onNext(false)
        subscription.unsubscribe()
        countDownTimer.cancel()
        mPlayer.release()

        presenter.detach()
    }

    /**
     * The choose-time group is shown only for continuous temperature, the alerts group for
     * temperature and continuous temperature, and the delete-device group only when a device came
     * with the intent. showConnected and connectToDevice turn groups on again later.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_automatic_measurement, menu)

        optionsMenu = menu

        if (isContinuousTemp.not()) {

            optionsMenu!!.setGroupVisible(R.id.measurement_menu_group_choose_time, false)
        }

        if (isTemperature.not() && isContinuousTemp.not()) {

            optionsMenu!!.setGroupVisible(R.id.measurement_menu_group_alerts, false)
        }

        if (device != null) {

            optionsMenu!!.setGroupVisible(R.id.measurement_menu_group_delete_device, true)
        } else {

            optionsMenu!!.setGroupVisible(R.id.measurement_menu_group_delete_device, false)
        }

        return true
    }

    /**
     * Only glucose skips Bluetooth.
     */
    private fun requiresBluetooth() = !isGlucose

    /**
     * A running continuous temperature session needs confirmation before leaving; otherwise the
     * scan stops and the screen closes directly. stopScan is called only while the Bluetooth
     * adapter is on.
     */
    override fun onBackPressed() {

        if (isContinuousTemp && isMeasuring) {

            AlertDialog.Builder(this)
                .setTitle(R.string.confirmation)
                .setMessage(R.string.msg_stop_measurement)
                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { _, _ ->

                    if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) {

                        presenter.stopScan()
                    }

                    finish()
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
        }
        else {

            if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) {

                presenter.stopScan()
            }

            finish()
        }
    }

    /**
     * Toggles the full-screen loading layout, which is separate from the connection snackbar or
     * dialog.
     */
    override fun setMeasurementsLoadingVisible(show: Boolean) {

        if (show) {

            binding.loadingLayout.show()
        }
        else {

            binding.loadingLayout.hide()
        }
    }

    override fun showConnected() {

        // Starts whichever countdown is current. Its onFinish stops the scan and disconnects.
        countDownTimer.start()
        // Once connected, the user can pick a session length, even for types whose menu hid this
        // group at creation.
        optionsMenu?.setGroupVisible(R.id.measurement_menu_group_choose_time, true)
    }

    /**
     * Home behaves like back and is consumed; the other items fall through to super after their
     * action.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {

            android.R.id.home -> {

                onBackPressed()
                return true
            }
            // Deletion needs a confirmation and a known device. The scan is stopped right after
            // deletion is requested.
            R.id.delete_device -> {

                AlertDialog.Builder(this)
                    .setTitle(R.string.confirmation)
                    .setMessage(R.string.msg_delete_device)
                    .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { _, _ ->
                        device?.let {

                            presenter.deleteDevice(it)
                            presenter.stopScan()
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show()
            }
            R.id.choose_time -> {

                val intent = Intent(this, ChooseTimeActivity::class.java)
                // The chosen hours come back in onActivityResult under HOURS_CHOOSED_KEY.
                startActivityForResult(intent, AutomaticMeasurementsActivity.CHOOSE_TIME_REQUEST_CODE)
            }

            R.id.alerts -> {

                val intent = Intent(this, ListAlertsActivity::class.java)
                var bundle = Bundle()
                bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * isOpen is a local captured by both the options FAB listener and the scroll listener, so the
     * two listeners share the open state of the menu.
     */
    private fun setupUI() {

        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {

            setTitle(measurementType?.name)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }

        bindMeasurementType()

        var isOpen = false
        val animRotateBackward = AnimationUtils.loadAnimation(this, R.anim.rotate_backward)
        val animRotateForward = AnimationUtils.loadAnimation(this, R.anim.rotate_forward)
        val animFadeIn = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in)
        val animFadeOut = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out)

        // Each day gets its own section in the sectioned adapter. The RecyclerView is bound to
        // sectionedAdapter, not to adapter.
        sectionedAdapter = SectionedRecyclerViewAdapter()

        adapter = MeasurementsListAdapter(this)

        rvMeasurementsValue = binding.rvMeasurements
        rvMeasurementsValue.setHasFixedSize(true)
        rvMeasurementsValue.adapter = sectionedAdapter

        binding.timeChosenText.text = "${hours}h"

        // Opening shows the automatic button, labelled for measuring when a device exists and for
        // syncing when not, and shows the manual button for every type except continuous
        // temperature. Closing fades out whichever of them is visible.
        binding.fabOptions.setOnClickListener {

            messageSnackbar?.dismiss()

            if (isOpen) {

                if (binding.layoutAutomaticMeasurements.visibility == View.VISIBLE) {

                    binding.layoutAutomaticMeasurements.startAnimation(animFadeOut)
                    binding.layoutAutomaticMeasurements.visibility = View.GONE
                    binding.fabAutomaticMeasurements.isClickable = false
                }

                if (binding.layoutManualMeasurements.visibility == View.VISIBLE) {

                    binding.layoutManualMeasurements.startAnimation(animFadeOut)
                    binding.layoutManualMeasurements.visibility = View.GONE
                    binding.fabManualMeasurements.isClickable = false
                }

                binding.fabOptions.startAnimation(animRotateBackward)
                isOpen = false
            }
            else {

                if (device != null) {

                    binding.fabAutomaticText.text = "Autom\u00e1tica"
                    measurementType?.icon?.let {

                        binding.fabAutomaticMeasurements.setImageDrawable(ContextCompat.getDrawable(this, it))
                    }
                }
                else {

                    binding.fabAutomaticText.text = "Sincronizar dispositivo"
                    binding.fabAutomaticMeasurements.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bluetooth))
                }

                if (binding.layoutAutomaticMeasurements.visibility != View.VISIBLE)
                {

                    binding.layoutAutomaticMeasurements.show()
                    binding.layoutAutomaticMeasurements.startAnimation(animFadeIn)
                    binding.fabAutomaticMeasurements.isClickable = true
                }

                if (isContinuousTemp.not() && binding.layoutManualMeasurements.visibility != View.VISIBLE)
                {

                    binding.layoutManualMeasurements.show()
                    binding.layoutManualMeasurements.startAnimation(animFadeIn)
                    binding.fabManualMeasurements.isClickable = true
                }

                binding.fabOptions.startAnimation(animRotateForward)
                isOpen = true
            }
        }

        // With Bluetooth on, any running scan is stopped before a new connection or pairing
        // starts. With Bluetooth off, the Bluetooth check runs again.
        binding.fabAutomaticMeasurements.setOnClickListener {

            if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) {

                shouldConnect = true
                messageSnackbar?.dismiss()
                presenter.stopScan()

                // With a known device, a connection is started. Without one, showFindDevice opens
                // FindDeviceActivity to pair a device instead.
                if (device != null) {

                    checkLocationAndConnect()
                } else {

                    showFindDevice()
                }
            } else {

                checkBluetooth()
            }
        }

        binding.fabManualMeasurements.setOnClickListener {

            messageSnackbar?.dismiss()
            openManualMeasurements()
        }
        // Any scroll state other than idle hides the sub-buttons and the options FAB and resets
        // isOpen. Returning to idle brings the FAB back.
        binding.rvMeasurements.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    binding.fabOptions.show()
                }
                else {

                    if (binding.layoutAutomaticMeasurements.visibility == View.VISIBLE) {

                        binding.layoutAutomaticMeasurements.startAnimation(animFadeOut)
                        binding.layoutAutomaticMeasurements.visibility = View.GONE
                        binding.fabAutomaticMeasurements.isClickable = false
                    }

                    if (binding.layoutManualMeasurements.visibility == View.VISIBLE) {

                        binding.layoutManualMeasurements.startAnimation(animFadeOut)
                        binding.layoutManualMeasurements.visibility = View.GONE
                        binding.fabManualMeasurements.isClickable = false
                    }

                    if (isOpen) {

                        binding.fabOptions.startAnimation(animRotateBackward)
                    }

                    binding.fabOptions.hide(object : FloatingActionButton.OnVisibilityChangedListener() {

                        override fun onHidden(fab: FloatingActionButton?) {

                            super.onHidden(fab)
                            fab?.visibility = View.INVISIBLE
                        }
                    })
                    isOpen = false
                }
            }
        })

        updateChartVisibility()

        // The chart is reduced to bare lines: it has no description, axis lines, grid, labels,
        // right axis or legend, and it shows no text when empty.
        binding.measurementsChart.apply {

            description = Description().apply {

                text = ""
            }

            setNoDataText("")

            xAxis.apply {

                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }

            axisLeft.apply {

                setDrawLabels(false)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawZeroLine(false)
            }

            axisRight.setEnabled(false)

            legend.setEnabled(false)
        }
    }

    /**
     * putExtras merges each bundle into the intent's extras, so the three calls add up to one set
     * of extras. The two device values may be null.
     */
    private fun openManualMeasurements() {

        val intent = Intent(this, ManualMeasurementsActivity::class.java)

        var bundle: Bundle = Bundle()
        userMeasurementType?.let {

            bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, it)
        }
        intent.putExtras(bundle)

        bundle = Bundle()
        bundle.putParcelable(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY, bluetoothDevice)
        intent.putExtras(bundle)

        bundle = Bundle()
        bundle.putParcelable(AutomaticMeasurementsActivity.DEVICE_KEY, device)
        intent.putExtras(bundle)

        startActivityForResult(intent, 9089)
    }

    /**
     * Only the user measurement type is passed, and FindDeviceActivity is started without asking
     * for a result.
     */
    override fun showFindDevice() {

        val intent = Intent(this, FindDeviceActivity::class.java)

        var bundle = Bundle()
        bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        intent.putExtras(bundle)

        startActivity(intent)
    }

    /**
     * Continuous temperature shows the timer instead of the chart.
     */
    private fun updateChartVisibility() {

        if (measurementType?.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {

            binding.timerLayout.show()
        }
        else {

            binding.measurementsChart.show()
        }
    }

    /**
     * This is reached only when both devices are known. The delete group is shown either way, and
     * a null deviceId is sent as an empty string.
     */
    fun connectToDevice(btDevice: BluetoothDevice, device: Device) {

        optionsMenu?.setGroupVisible(R.id.measurement_menu_group_delete_device, true)

        if (shouldConnect) {

            measurementType?.let {

                presenter.connect(btDevice, it, device.deviceId ?: "")
            }
        }
    }

    /**
     * The dashboard is opened with a clear-top flag.
     */
    override fun showDeviceDeleted() {

        Toast.makeText(this@AutomaticMeasurementsActivity, getString(R.string.device_deleted), Toast.LENGTH_LONG).show()

        val intent = Intent(this@AutomaticMeasurementsActivity, DashboardActivity::class.java)
        intent.withClearTopFlag()
        startActivity(intent)
    }

    /**
     * For continuous temperature this swaps the indefinite snackbar to the collecting text, or
     * dismisses it. For the other types, showing only changes the text of an open DialogBluetooth,
     * and hiding dismisses that dialog.
     */
    override fun setCollectingDataVisible(show: Boolean) {

        if (measurementType?.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {

            if (show) {

                infoSnackbar = Snackbar.make(binding.coordinatorLayout, getString(R.string.msg_collecting_data), Snackbar.LENGTH_INDEFINITE)

                infoSnackbar?.show()

                infoSnackbar?.view?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            else {

                if (infoSnackbar != null && infoSnackbar!!.isShown) {

                    infoSnackbar?.dismiss()
                }
            }
        } else {

            if (show) {

                val msg = getString(R.string.msg_collecting_data)
                showDialogMessage(msg)
            }
            else {

                dismissDialogBluetooth()
            }
        }
    }

    override fun setLoadingVisible(show: Boolean) {

        // Continuous temperature reports progress in an indefinite snackbar, while other types use
        // DialogBluetooth. For those other types, hiding the loading state does nothing here. The
        // dialog is closed by setCollectingDataVisible(false) or by an error.
        if (measurementType?.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {

            if (show) {

                infoSnackbar = Snackbar.make(binding.coordinatorLayout, getString(R.string.msg_connecting_device), Snackbar.LENGTH_INDEFINITE)

                infoSnackbar?.show()

                infoSnackbar?.view?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            else {

                if (infoSnackbar != null && infoSnackbar!!.isShown) {

                    infoSnackbar?.dismiss()
                }
            }
        } else {

            if (show) {

                showDialogBluetooth()
            }
        }
    }

    /**
     * A new dialog is created each time, and cancelling it closes the dialog and stops the scan.
     */
    private fun showDialogBluetooth() {

        try {

            val ft = supportFragmentManager.beginTransaction()

            dialogBluetooth = DialogBluetooth()
            dialogBluetooth?.measurementTypeId = measurementType?.measurementTypeId
            dialogBluetooth?.cancelCallback = { forceCloseDialogBluetooth() }
            dialogBluetooth?.show(ft, "dialogBluetooth")
        } catch (e: Exception) {

            // A dialog that cannot be shown is closed and scanning stops before the error is
            // shown.
            forceCloseDialogBluetooth()
            showError("Ocorreu um erro na captura da medi\u00e7\u00e3o, por favor tente novamente.")
        }
    }

    /**
     * Runs on the UI thread, so it may be called from any thread. With no open dialog it has no
     * effect, and errors are ignored.
     */
    private fun showDialogMessage(message: CharSequence) {

        runOnUiThread {
            try {

                dialogBluetooth?.setMessage(message)
            }
            catch (e: Exception) {
            }
        }
    }

    /**
     * Clearing the field turns later showDialogMessage calls into no-ops until a new dialog is
     * shown. Errors from dismiss are ignored.
     */
    private fun dismissDialogBluetooth() {

        try {

            dialogBluetooth?.dismiss()
            dialogBluetooth = null
        }
        catch (e: Exception) {
        }
    }

    private fun forceCloseDialogBluetooth() {

        dismissDialogBluetooth()
        presenter.stopScan()
    }

    /**
     * Until a reading arrives, the type's HTML dataFormat fills the value text and the date is
     * left blank.
     */
    private fun bindMeasurementType() {

        binding.measureText.text = Html.fromHtml(measurementType?.dataFormat)
        binding.measureDateTime.text = ""
    }

    /**
     * The alerts are only stored here; checkAlerts reads them for each live reading.
     */
    override fun showAlerts(alerts: List<Alert>) {

        this.alerts = alerts
    }

    /**
     * The list is read newest first: index 0 fills the header, and the x values count down. With
     * three measurements, indexes 0, 1 and 2 get x values 3, 2 and 1. Each point is inserted at
     * the front of the chart lists, which leaves them ordered x 1, 2, 3. Measurements with no
     * values are skipped but still use up a number.
     */
    override fun showMeasurements(measurements: List<Measurement>) {

        this.measurements = measurements.toMutableList()

        measurements.forEachIndexed { index, measurement ->

            var section = sectionedAdapter?.getSection(measurement.measurementDate?.formatDayMonthYear())

            if (measurement.measurementValues != null && measurement.measurementValues!!.isNotEmpty()) {

                val item = createListItem(measurement, measurements.size - index)

                if (index == 0) {

                    binding.measureDateTime.text = measurement.measurementDate?.formatHourDayMonthTextYear()
                    binding.measureText.text = item.value

                    if (item.pulse != null) {

                        binding.pulseImage.show()
                    }
                }

                if (section == null) {

                    addMeasurementSection(measurement, item)
                }
                else {

                    addItemToSection(section, item)
                }
            }
        }

        updateChart()
    }

    /**
     * With first set, the item is prepended at position 0, which is how live readings are added.
     * Otherwise it goes to the end, and the notified position is the content count minus one.
     */
    private fun addItemToSection(section: Section?, item: MeasurementListItem, first: Boolean = false) {

        val newSection : MeasurementsSection = section as MeasurementsSection

        if (first) {

            section.prependItems(mutableListOf(item))
        }
        else {

            section.appendItems(mutableListOf(item))
        }

        sectionedAdapter?.notifyItemInsertedInSection(section, if (first) 0 else section.getContentItemsTotal() - 1)
    }

    /**
     * With removePrevious, the existing sections are copied in order, all are removed, and the old
     * ones are added back after the new one, so a new day appears at the top. The LinkedHashMap
     * keeps their original order.
     */
    private fun addMeasurementSection(measurement: Measurement, item: MeasurementListItem, removePrevious: Boolean = false) {

        var sections : HashMap<String, Section> = LinkedHashMap(sectionedAdapter?.getSectionsMap())

        if (removePrevious) {

            sectionedAdapter?.removeAllSections()
        }

        sectionedAdapter?.addSection(measurement.measurementDate?.formatDayMonthYear(), MeasurementsSection(measurement.measurementDate?.formatDayMonthYear() ?: return, mutableListOf(item)))

        if (removePrevious) {

            for ((key, value) in sections) {

                sectionedAdapter?.addSection(key, value)
            }
        }

        sectionedAdapter?.notifyDataSetChanged()
    }

    /**
     * A series is drawn only when it has two or more points, and then only its last six entries.
     * These are the newest because the lists ascend by x. When both series have fewer than two
     * points, the chart gets data with no sets.
     */
    private fun updateChart() {

        val listValues: MutableList<LineDataSet> = mutableListOf()

        if (chartFirstValues.size > 1) {

            val dataSetFirstValue = LineDataSet(chartFirstValues.takeLast(6), "")
            dataSetFirstValue.setColor(Color.WHITE)
            dataSetFirstValue.setCircleColor(ContextCompat.getColor(this, android.R.color.white))
            listValues.add(dataSetFirstValue)
        }

        if (chartSecondValues.size > 1) {

            val dataSetSecondValue = LineDataSet(chartSecondValues.takeLast(6), "")
            dataSetSecondValue.setColor(Color.WHITE)
            dataSetSecondValue.setCircleColor(ContextCompat.getColor(this, android.R.color.white))
            listValues.add(dataSetSecondValue)
        }

        binding.measurementsChart.apply {

            data = LineData(listValues.toList()).also { lineData ->

                lineData.setValueTextColor(ContextCompat.getColor(this@AutomaticMeasurementsActivity, R.color.colorPrimary))
            }
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Builds the list text and adds chart points for one measurement. With first=true the point
     * goes to the front with x = index; with first=false it goes to position index - 1. Example:
     * with four chart points, showMeasurementDetails passes index 5, so the point x=5 goes to
     * position 4, which is the end of the list.
     */
    private fun createListItem(measurement: Measurement, index: Int, first: Boolean = true): MeasurementListItem {

        val item = MeasurementListItem(value = "")
        var listIndex: Int = 0

        if (!first) {

            listIndex = index - 1
        }

        when (measurementType?.measurementTypeId){

            // Single-value types use the last value: temperatures with two fraction digits, weight
            // with one, and glucose as an integer.
            MeasurementTypesEnum.TEMPERATURE.id, MeasurementTypesEnum.CONTINUOUS_TEMP.id -> {

                item.value = "${measurement.measurementValues?.last()?.value?.formatWithFractionDigits(2)}${measurementType?.unity}"

                chartFirstValues.add(listIndex, Entry(index.toFloat(), measurement.measurementValues?.last()?.value?.toFloat() ?: 0.0f))
            }
            MeasurementTypesEnum.WEIGHT_BALANCE.id -> {

                item.value = "${measurement.measurementValues?.last()?.value?.formatWithFractionDigits(1)}${measurementType?.unity}"

                chartFirstValues.add(listIndex, Entry(index.toFloat(), measurement.measurementValues?.last()?.value?.toFloat() ?: 0.0f))
            }
            MeasurementTypesEnum.GLUCOSE.id -> {

                item.value = "${measurement.measurementValues?.last()?.value?.toInt()}${measurementType?.unity}"

                chartFirstValues.add(listIndex, Entry(index.toFloat(), measurement.measurementValues?.last()?.value?.toFloat() ?: 0.0f))
            }
            MeasurementTypesEnum.OXIMETRY.id -> {

                // Oximetry and pulse take the last matching part, while blood pressure below takes
                // the first matching part.
                val oximetry = measurement.measurementValues?.filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.OXIMETRY.id }?.lastOrNull()
                val pulse = measurement.measurementValues?.filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.PULSE.id }?.lastOrNull()

                chartFirstValues.add(listIndex, Entry(index.toFloat(), oximetry?.value?.toFloat() ?: 0.0f))
                chartSecondValues.add(listIndex, Entry(index.toFloat(), pulse?.value?.toFloat() ?: 0.0f))

                item.pulse = pulse?.value?.toInt()
                item.value = "${oximetry?.value?.toInt()}${measurementType?.unity} ${item.pulse}"
            }
            MeasurementTypesEnum.BLOOD_PRESSURE.id -> {

                val systolic = measurement.measurementValues?.filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.SYSTOLIC_PRESSURE.id }?.firstOrNull()
                val diastolic = measurement.measurementValues?.filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.DIASTOLIC_PRESSURE.id }?.firstOrNull()
                val pulse = measurement.measurementValues?.filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.PULSE.id }?.firstOrNull()

                chartFirstValues.add(listIndex, Entry(index.toFloat(), systolic?.value?.toFloat() ?: 0.0f))
                chartSecondValues.add(listIndex, Entry(index.toFloat(), diastolic?.value?.toFloat() ?: 0.0f))

                item.pulse = pulse?.value?.toInt()
                // Example: systolic 120, diastolic 80 and pulse 72 give the text "120/80 72".
                item.value = "${systolic?.value?.toInt()}/${diastolic?.value?.toInt()} ${item.pulse}"
            }
        }

        item.date = measurement.measurementDate
        // The type is "A" by default and becomes "M" when the measurement has a local photo or a
        // repository document id.
        item.type = "A"

        if (measurement.localPhoto.isNullOrEmpty() == false || measurement.repositoryDocumentId.isNullOrEmpty() == false) {

            item.type = "M"
        }

        return item
    }

    /**
     * Handles one live reading in this order: header text, alert check, insertion at the top of
     * its day in the list, then the chart.
     */
    override fun showMeasurementDetails(measurementValue: MutableList<MeasurementValue>, measurement: Measurement, item: MeasurementListItem) {

        binding.measureDateTime.text = item.date?.formatHourDayMonthTextYear()

        val currentItem = createListItem(measurement, chartFirstValues.size + 1, false)

        binding.measureText.text = currentItem.value

        if (currentItem.pulse != null) {

            binding.pulseImage.show()
        }

        checkAlerts(measurementValue)

        val section = sectionedAdapter?.getSection(currentItem.date?.formatDayMonthYear())

        if (section == null) {

            addMeasurementSection(measurement, currentItem, true)
        }
        else {

            addItemToSection(section, currentItem, true)
        }

        // Takes the last of the incoming values, or 0.0 when it is null.
        lastTemperature = measurementValue.last().value ?: 0.0
        updateChart()
    }

    /**
     * Only the last value is compared. A value at or below an alert's min (a null min counts as
     * 0.0) raises a low alarm, and a value at or above a max (a null max counts as 0.0) raises a
     * high one. Both checks run, so one reading can raise both. Example: min 35.0, max 38.0 and a
     * reading of 38.2 raise only the high alarm. A null value ends the whole check.
     */
    private fun checkAlerts(measurementValue: MutableList<MeasurementValue>) {

        if (alerts.isNotEmpty()) {

            var query = alerts.filter { (measurementValue.last().value?.compareTo(it.min ?: 0.0) ?: return) <= 0 }
            if (query.isNotEmpty()) {

                showAlarm(measurementValue.last().value ?: return, isMin = true)
            }

            query = alerts.filter { (measurementValue.last().value?.compareTo(it.max ?: 0.0) ?: return) >= 0 }
            if (query.isNotEmpty()) {

                showAlarm(measurementValue.last().value ?: return, isMin = false)
            }
        }
    }

    /**
     * Nothing happens once the activity is destroyed. The alarm fragment is added over the content
     * view with a back stack entry, and the looping sound starts only if it is not already
     * playing.
     */
    private fun showAlarm(temperature: Double, isMin: Boolean) {

        if (isDestroyed) return

        val fragmentManager = supportFragmentManager

        val newFragment = AlarmAlertDialog.newInstance(temperature, isMin)
        fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, newFragment)
                .addToBackStack(null)
                .commit()

        if (mPlayer.isPlaying.not()) {

            mPlayer.start()
        }
    }

    /**
     * Both lists are saved as parcelable array lists under MEASUREMENTS and ALERTS_KEY.
     */
    override fun onSaveInstanceState(outState: Bundle?) {

        outState?.putParcelableArrayList(MEASUREMENTS, ArrayList(measurements))
        outState?.putParcelableArrayList(ALERTS_KEY, ArrayList(alerts))

        super.onSaveInstanceState(outState)
    }

    /**
     * Only RESULT_OK results are acted on. A chosen time puts its hour count, or 1 when missing,
     * into timerDuration before startTimer converts it. A successful Bluetooth enable continues
     * with the connection check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                AutomaticMeasurementsActivity.CHOOSE_TIME_REQUEST_CODE -> {

                    if (data != null) {

                        setCollectingDataVisible(true)
                        timerDuration = data.getLongExtra(HOURS_CHOOSED_KEY, 1)
                        startTimer(timerDuration)
                    }
                }
                getBluetoothRequestCode() -> {

                    checkLocationAndConnect()
                }
            }
        }
    }

    /**
     * Connects only when both the Bluetooth device and the device are set. On Android M and above
     * without coarse location permission, requestLocationAndBluetooth is shown and its click
     * listener connects; otherwise the connection starts at once.
     */
    private fun checkLocationAndConnect() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                requestLocationAndBluetooth(this, DialogInterface.OnClickListener {

                    _, _ ->

                    bluetoothDevice?.let {

                        device?.let {

                            connectToDevice(bluetoothDevice!!, device!!)
                        }
                    }
                })
            }
            else {

                bluetoothDevice?.let {

                    device?.let {

                        connectToDevice(bluetoothDevice!!, device!!)
                    }
                }
            }
        }
        else {

            bluetoothDevice?.let {

                device?.let {

                    connectToDevice(bluetoothDevice!!, device!!)
                }
            }
        }
    }

    /**
     *  CONTINUOUS TEMPERATURE
     */

    private fun startTimer(time: Long) {

        // Only durations above one hour replace the timer; a value of 1 or less skips this whole
        // block. Example: choosing 3 gives 3 * 3,600,000 = 10,800,000 ms.
        if (time > 1) {

            binding.timeChosenText.text = "${time}h"
            // Relies on timerDuration holding the hour count at this point, as onActivityResult
            // sets it just before the call.
            timerDuration *= 3600000
            countDownTimer.cancel()

            countDownTimer = object : CountDownTimer(timerDuration, 1000) {

                override fun onTick(millisUntilFinished: Long) {

                    // Example: 5,400,000 ms gives 1 h, 90 - 60 = 30 min and 5400 - 5400 = 0 s,
                    // shown as 01:30:00.
                    binding.timerText.text = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                }

                override fun onFinish() {

                    binding.timerText.text = "00:00:00"
                    presenter.stopScan()
                }
            }

            // showConnected starts whatever countDownTimer holds, so it must come after the
            // replacement above.
            showConnected()
            presenter.setMeasurementInterval(0.0)
        }
    }

    /**
     * Any dialog is closed and the scan stopped first. With an action, the snackbar stays until
     * dismissed; without one, it shows for LENGTH_LONG. A null message falls back to the generic
     * error text.
     */
    override fun showError(message: CharSequence?, actionText: CharSequence?, action: (() -> Unit)?) {

        forceCloseDialogBluetooth()
        messageSnackbar = showSnackbar(binding.root, message ?: getString(R.string.error_generic), actionText, action, if (action == null) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * This also closes the dialog and stops the scan before showing the network message.
     */
    override fun showNetworkError() {

        forceCloseDialogBluetooth()
        messageSnackbar = showSnackbar(binding.root, getString(R.string.error_network))
    }

    /**
     * Sets the isMeasuring flag that onBackPressed reads.
     */
    fun showTimerMeasuring(show: Boolean) {

        isMeasuring = show
    }

    /**
     * Keys for intent extras and saved state, plus the choose-time request code; the screens
     * started from here receive extras under the same keys.
     */
    companion object {

        var BLUETOOTH_DEVICE_KEY = "BLUETOOTH_DEVICE"
        var DEVICE_KEY = "DEVICE"
        private val MEASUREMENT_TYPE_KEY = "MEASUREMENT_TYPE"
        var CHOOSE_TIME_REQUEST_CODE = 1234
        var HOURS_CHOOSED_KEY = "HOURS_CHOOSED"
        var USER_MEASUREMENT_TYPE_KEY = "USER_MEASUREMENT_TYPE"
        var IS_AUTOMATIC_MEASUREMENT_KEY = "IS_AUTOMATIC_MEASUREMENT"
        var MEASUREMENTS = "MEASUREMENTS"
        var ALERTS_KEY = "ALERTS"
    }
}
