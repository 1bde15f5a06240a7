/*
 * Shows the user's measurement types as a two-column grid and turns presenter callbacks into
 * screen changes. onCreate injects the presenter, binds the layout, checks on-boarding, builds the
 * list and asks for the types, which come back through showMeasurements. A tap on a type stores it
 * in userMeasurementType and passes it to the presenter, which answers with showWizard,
 * showMeasurementHistory or showDeviceConnected. Each of those three reads the stored type, so
 * they rely on a tap having come first. The toolbar menu, openPortalApp and openHelpChat leave the
 * dashboard through intents to other screens or apps.
 */
package br.com.normevia.ui.dashboard

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.measurements.MeasurementsActivity
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.ui.profile.ProfileActivity
import br.com.normevia.ui.syncdevice.WizardActivity
import br.com.normevia.util.extensions.createMeasurementType
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar
import montreal.databinding.ActivityDashboardBinding
import javax.inject.Inject

class DashboardActivity : AppCompatActivity(), DashboardContract.View {

    // region Variables
    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityDashboardBinding

    /**
     * Set only by onMeasurementClicked and read by the three navigation callbacks; as a lateinit
     * property, reading it before the first tap throws.
     */
    lateinit var userMeasurementType: UserMeasurementType

    @Inject lateinit var presenter: DashboardContract.Presenter

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DevicesListAdapter
    /**
     * Rebuilt on each tap; only its deviceIdentify is used, as the second argument to
     * openMeasurementType.
     */
    private var measurementType: MeasurementType? = null

    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built and injected before anything else, so the presenter exists by the
        // time loadDashboard and loadMeasurementTypes run below.
        uiComponent = (application as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)

        // The binding must be set before loadMeasurementTypes, which calls setRefreshing on
        // binding.progressBar straight away.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)

        binding.activity = this

        presenter.loadDashboard()
        // setupUI creates the adapter that showMeasurements fills, so it must run before
        // loadMeasurementTypes delivers a list.
        setupUI()
        setupToolbar()

        // The stored USER_ID is passed as the user id; getUserId throws if none is stored.
        val userId = presenter.getUserId()
        presenter.loadMeasurementTypes(userId)

    }

    override fun onResume() {
        super.onResume()

    }

    // endregion

    // region Menu
    private fun setupToolbar() {

        setSupportActionBar(binding.toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu);
        return true
    }
    fun onMeasurementClicked(userMeasurementType: UserMeasurementType) {
        this.userMeasurementType = userMeasurementType
        // measurementType stays null if no type is built for this id, and openMeasurementType then
        // gets a null deviceIdentify.
        measurementType = createMeasurementType(userMeasurementType.measurementTypeId)
        presenter.openMeasurementType(userMeasurementType,measurementType?.deviceIdentify)
    }
    override fun onDestroy() {
        super.onDestroy()
        // detach clears the presenter's subscriptions and drops its view reference, so results
        // that arrive after destruction no longer reach this activity.
        presenter.detach()

    }
    override fun showDeviceConnected(bluetoothDevice: BluetoothDevice, device: Device) {

        // putExtras merges each bundle into the intent's extras, so the three separate bundles
        // arrive as one set holding the tapped type, the Bluetooth device and the updated device
        // record under their three keys.
        val intent = Intent(this, AutomaticMeasurementsActivity::class.java);

        val bundle = Bundle()
        bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        intent.putExtras(bundle);

        val bluetoothDeviceBundle = Bundle()
        bluetoothDeviceBundle.putParcelable(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY, bluetoothDevice)
        intent.putExtras(bluetoothDeviceBundle);

        val deviceBundle = Bundle()
        deviceBundle.putParcelable(AutomaticMeasurementsActivity.DEVICE_KEY, device)
        intent.putExtras(deviceBundle);

        startActivity(intent)

    }

    override fun showMeasurementHistory() {
        val intent = Intent(this, AutomaticMeasurementsActivity::class.java);

        val bundle = Bundle()
        bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        intent.putExtras(bundle);

        startActivity(intent)

    }

    /**
     * Only the help and profile items are handled here; any other item id falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.help_menu -> {
                openHelpChat()
                return true;
            }
            R.id.profile_menu -> {
                startActivity(Intent(this, ProfileActivity::class.java))
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    override fun showWizard() {
        val intent = Intent(this, WizardActivity::class.java);

        val bundle = Bundle()
        // The wizard receives the tapped type under the key constant declared by
        // AutomaticMeasurementsActivity.
        bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        intent.putExtras(bundle);

        startActivity(intent)
    }

    // endregion

    // region Setup
    private fun setupUI() {
        adapter = DevicesListAdapter(this,::onMeasurementClicked)
        recyclerView = binding.dashboardRecyclerView
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the size of the list view itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this, 2)
    }
    // endregion
    override fun showOnBoarding() {
        // Opens MeasurementsActivity with no extras, the same target as openMeasurementsScreen.
        val intent = Intent(this, MeasurementsActivity::class.java);
        startActivity(intent)

    }


    // region UI Interactions
    fun openMeasurementsScreen() {
        val intent = Intent(this, MeasurementsActivity::class.java);
        startActivity(intent)
    }

    override fun showMeasurements(userMeasurementTypes: List<UserMeasurementType>) {
        // The list is replaced, not merged: clearing first means a second delivery, such as the
        // local fallback, leaves no duplicates, and notifyDataSetChanged then redraws every cell.
        adapter.userMeasurementTypes.clear()
        adapter.userMeasurementTypes.addAll(userMeasurementTypes)
        adapter.notifyDataSetChanged()
    }

    override fun setRefreshing(indicator: Boolean) {
        if (indicator) binding.progressBar.show() else binding.progressBar.hide()
    }

    override fun showError() {
        showSnackbar(binding.root, getString(R.string.error_generic))
    }

    /**
     * NoNetworkException from openMeasurementType ends here; it shows a network error and opens no
     * other screen.
     */
    override fun showNetworkError() {
        showSnackbar(binding.root, getString(R.string.error_network))
    }

    /**
     * getLaunchIntentForPackage returns null when the portal package is not installed, and the
     * store page for the same package id is opened instead. If building or starting either intent
     * throws, the catch opens the store page again.
     */
    fun openPortalApp() {
        try {
            var intent = packageManager.getLaunchIntentForPackage("br.com.mcare.portal")
            if (intent == null) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=br.com.mcare.portal")
            }
            intent?.let {
                // FLAG_ACTIVITY_NEW_TASK starts the target in its own task instead of stacking it
                // on this one.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
            }
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("market://details?id=br.com.mcare.portal")
            startActivity(intent)
        }
    }

    fun openHelpChat() {

        // With no stored user the message stays empty and the link carries an empty text value.
        // Otherwise optional parts are appended only when non-null: a user with a name and e-mail
        // but no CPF or phone gives the name, then the e-mail part, then the closing phrase.
        var message = ""
        val user = presenter.getUser()
        user?.let {
            message = "Olá meu nome é: ${user.name}"

            user.cpf?.let {
                message += ", CPF: ${user.cpf}"
            }
            user.email?.let {
                message += ", E-Mail: ${user.email}"
            }
            user.phoneNumber?.let {
                message += " e Telefone: ${user.phoneNumber}"
            }

            message += " e estou precisando de ajuda para utilizar o app."
        }


        val intent = Intent(Intent.ACTION_VIEW);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Uri.encode escapes the spaces, commas and colons of the message so the whole text stays
        // one query value.
        intent.data = Uri.parse( "https://api.whatsapp.com/send?phone=550000000000&text=${Uri.encode(message)}");
        startActivity(intent);
    }
    // endregion
}
