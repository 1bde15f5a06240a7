/*
 * Lists the alerts set for one measurement type, taken from the launching intent, and offers
 * delete and add actions. The injected presenter loads alerts on every resume and answers through
 * showAlerts, showEmptyState and showAlertDeleted. These copy results into the adapter's list and
 * switch between the list and the empty-state layout. Deleting takes two steps: deleteAlert
 * records the alert in selectedAlert and asks for confirmation, then the presenter's reply removes
 * that recorded alert. Adding opens AddAlertActivity and publishes the current measurement type on
 * the injected event bus.
 */
package br.com.normevia.ui.listalerts

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.local.model.Alert
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.addalerts.AddAlertActivity
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import montreal.databinding.ActivityListAlertsBinding
import rx.subjects.Subject
import javax.inject.Inject

class ListAlertsActivity : AppCompatActivity(), ListAlertsContract.View {

    lateinit var binding: ActivityListAlertsBinding
    lateinit var uiComponent: UiComponent
    lateinit var rvAlerts: RecyclerView
    @Inject
    lateinit var presenter: ListAlertsContract.Presenter
    lateinit var userMeasurementType: UserMeasurementType
    lateinit var adapter: AlertsListAdapter
    private var selectedAlert: Alert? = null
    private var alerts: List<Alert>? = null
    @Inject
    lateinit var userMeasurmentEventBus: Subject<UserMeasurementType, UserMeasurementType>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The UI component is built with a PresenterModule that holds this activity as the view,
        // and inject fills presenter and the event bus before setupUI or onResume use them.
        uiComponent = (application as AppApplication)
                .appComponent
                .createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_alerts)
        // The intent must carry a UserMeasurementType under this key, because onResume and
        // openAddAlertScreen both read this lateinit field.
        this.userMeasurementType = intent.extras.getParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)
        setupUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list when the user comes back from
        // AddAlertActivity.
        presenter.loadAlerts(userMeasurementType.measurementTypeId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_list_alerts, menu)
        return true
    }

    override fun showAlerts(alerts: List<Alert>?) {
        this.rvAlerts.show()
        binding.emptyStateLayout.hide()
        this.alerts = alerts
        adapter.alerts.clear()
        // A null result leaves the adapter empty while the list view stays visible.
        this.alerts?.let { adapter.alerts.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        this.rvAlerts.hide()
        binding.emptyStateLayout.show()
    }

    override fun showAlertDeleted(deleted: Boolean) {
        // Removes selectedAlert, the alert last confirmed through deleteAlert. Removal goes by
        // equality, and the list is unchanged if that alert is absent or null.
        adapter.alerts.remove(selectedAlert)
        adapter.notifyDataSetChanged()

        Toast.makeText(this, getString(R.string.alert_deleted), Toast.LENGTH_LONG).show()

        // Once the last alert is removed, the screen falls back to the empty state instead of
        // showing an empty list.
        if (adapter.alerts.size == 0) {
            showEmptyState()
        } else {
            this.rvAlerts.show()
            binding.emptyStateLayout.hide()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.add_alert_menu -> {
                openAddAlertScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupUI() {
        setSupportActionBar(binding.includeToolbar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.lbl_alerts))
        adapter = AlertsListAdapter(this, { alert -> deleteAlert(alert) })
        rvAlerts = binding.rvAlerts
        rvAlerts.setHasFixedSize(true)
        rvAlerts.adapter = adapter
        binding.addAlertButton.setOnClickListener { openAddAlertScreen() }
    }

    fun deleteAlert(alert: Alert) {
        // The alert is recorded before the dialog opens so showAlertDeleted knows which row to
        // drop. Choosing cancel leaves it set, but no delete request is sent.
        this.selectedAlert = alert
        AlertDialog.Builder(this)
                .setTitle(R.string.confirmation)
                .setMessage(R.string.msg_delete_alert)
                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { _, _ ->
                    presenter.deleteAlert(alert)
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
    }

    private fun openAddAlertScreen() {
        val intent = Intent(this, AddAlertActivity::class.java)
        startActivity(intent)
        // The type is pushed after startActivity to every subscriber of the shared subject.
        userMeasurmentEventBus.onNext(userMeasurementType)
    }
}
