/*
 * Runs a Bluetooth search for a measurement device and hands the chosen device on for saving.
 * onCreate injects the presenter and reads the user's measurement type from the intent. It then
 * either asks for Bluetooth to be turned on or goes straight to the location check and scan. The
 * answer to the Bluetooth request returns through onActivityResult. The presenter calls back into
 * showDevices, setDevicesListVisible, openMeasurements and the error methods. A tap in the list
 * reaches connectToDevice, and the screen ends by opening the measurements or dashboard screen and
 * finishing.
 */
package br.com.normevia.ui.syncdevice.finddevice

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.util.extensions.getBluetoothRequestCode
import br.com.normevia.util.extensions.createMeasurementType
import br.com.normevia.util.extensions.enableBluetooth
import br.com.normevia.util.extensions.isBluetoothAvailable
import br.com.normevia.util.extensions.requestLocationPermission
import br.com.normevia.util.extensions.showSnackbar
import br.com.normevia.util.extensions.withClearTopFlag
import javax.inject.Inject
import montreal.databinding.ActivitySyncDeviceBinding

class FindDeviceActivity : AppCompatActivity(), FindDeviceContract.View {

    lateinit var binding: ActivitySyncDeviceBinding
    lateinit var uiComponent: UiComponent
    lateinit var rvDevices: RecyclerView
    lateinit var adapter: DevicesListAdapter
    @Inject lateinit var presenter: FindDeviceContract.Presenter
    lateinit var userMeasurementType: UserMeasurementType
    private var measurementType: MeasurementType? = null
    private var scanResults: Set<ScanResult>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built before super.onCreate and receives this activity through
        // PresenterModule; the inject call below depends on it.
        uiComponent = (application as AppApplication).appComponent
            .createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync_device)
        // Exposes this activity to the layout's binding expressions.
        binding.findDeviceActivity = this
        // Must come before the next line and setupUI, since the derived measurementType is handed
        // to the adapter and later used by startScan.
        userMeasurementType = intent.extras.getParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)
        measurementType = createMeasurementType(userMeasurementType.measurementTypeId)
        setupUI()
        binding.ripple.startRippleAnimation()
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // If Bluetooth exists but is off, the scan waits for onActivityResult. If it is already
        // on, or isBluetoothAvailable is false, the location check and scan start at once.
        if (bluetoothAdapter.isBluetoothAvailable() && !bluetoothAdapter.isEnabled) {
            bluetoothAdapter.enableBluetooth(this)
        } else {
            checkLocationAndScan()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    fun startScan() {
        // When measurementType or its deviceIdentify is null, no scan starts and the ripple
        // animation keeps running.
        measurementType?.deviceIdentify?.let {
            presenter.findTaidocDevices(it)
        }
    }

    private fun setupUI() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        supportActionBar?.title = getString(R.string.lbl_sync_device)
        // The adapter receives connectToDevice as its selection callback, so a tapped row arrives
        // back here.
        adapter = DevicesListAdapter(this, this::connectToDevice, measurementType)
        rvDevices = binding.rvDevices
        rvDevices.setHasFixedSize(true)
        rvDevices.adapter = adapter
    }

    override fun connectToDevice(device: BluetoothDevice) {
        // Pairing is only started here. The presenter saves the device without waiting for the
        // bond result, and the presenter's save result, not this method, triggers
        // openMeasurements.
        device.createBond()
        presenter.addDevice(device, userMeasurementType)
    }

    fun closeScreen() {
        finish()
    }

    /**
     * Each call replaces the adapter's whole contents. An empty set clears the list but does not
     * hide it or show the ripple again.
     */
    override fun showDevices(devices: Set<ScanResult>) {
        scanResults = devices
        adapter.scanResults.clear()
        adapter.scanResults.addAll(devices)
        adapter.notifyDataSetChanged()
        if (devices.isNotEmpty()) {
            setDevicesListVisible(true)
        }
    }

    override fun setDevicesListVisible(visible: Boolean) {
        // With false, the ripple shows and the list hides, yet the message still becomes
        // found_device_msg and the action button is hidden in both cases.
        binding.ripple.visibility = if (visible) View.GONE else View.VISIBLE
        binding.rvDevices.visibility = if (visible) View.VISIBLE else View.GONE
        binding.findDevicesMsg.text = getString(R.string.found_device_msg)
        binding.actionButton.visibility = View.INVISIBLE
    }

    override fun openMeasurements(bluetoothDevice: BluetoothDevice, device: Device) {
        // The three bundles are merged into the same extras; their keys differ, so none overwrites
        // another.
        val intent = Intent(this, AutomaticMeasurementsActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        intent.putExtras(bundle)
        val bluetoothDeviceBundle = Bundle()
        bluetoothDeviceBundle.putParcelable(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY, bluetoothDevice)
        intent.putExtras(bluetoothDeviceBundle)
        val deviceBundle = Bundle()
        deviceBundle.putParcelable(AutomaticMeasurementsActivity.DEVICE_KEY, device)
        intent.putExtras(deviceBundle)
        intent.withClearTopFlag()
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for the Bluetooth request code are handled. OK continues to the scan;
        // CANCELED leaves for the dashboard with measurementType under "measurementType".
        if (resultCode == Activity.RESULT_OK && requestCode == getBluetoothRequestCode()) {
            checkLocationAndScan()
        }
        if (resultCode == Activity.RESULT_CANCELED && requestCode == getBluetoothRequestCode()) {
            val intent = Intent(this, DashboardActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("measurementType", measurementType)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    private fun checkLocationAndScan() {
        // Runtime location permission exists only from Android M on; older versions skip straight
        // to the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Without permission, the scan starts only when the listener given to
                // requestLocationPermission is invoked.
                requestLocationPermission(this, DialogInterface.OnClickListener { _, _ ->
                    startScan()
                })
            } else {
                startScan()
            }
        } else {
            startScan()
        }
    }

    override fun showGenericError() {
        // Both error methods show a snackbar on the binding's root view with a fixed message.
        this.showSnackbar(binding.root, getString(R.string.error_generic))
    }

    override fun showNetworkError() {
        this.showSnackbar(binding.root, getString(R.string.error_network))
    }

}
