/*
 * Lists one measurement type's alerts as rows that show max and min values, each with a delete
 * button that passes its Alert to the callback. Callers own the public alerts list and must notify
 * the adapter after changing it, since the adapter only reads it.
 */
package br.com.normevia.ui.listalerts

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import br.com.normevia.R
import br.com.normevia.data.local.model.Alert
import montreal.databinding.ItemAlertBinding

class AlertsListAdapter(private val context: Context, private val callback: (Alert) -> Unit) : RecyclerView.Adapter<AlertsListAdapter.ViewHolder>() {
    val alerts: MutableList<Alert> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = AlertsListAdapter.ViewHolder(DataBindingUtil.inflate<ItemAlertBinding>(LayoutInflater.from(this.context),
            R.layout.item_alert,
            parent,
            false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (alerts.isEmpty()) return
        holder.bind(alerts[position], callback)
    }

    override fun getItemCount(): Int = alerts.size

    class ViewHolder(private val binding: ItemAlertBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(alert: Alert, callback: (Alert) -> Unit) {
            binding.maxValueView.text = alert.max.toString()
            binding.minValueView.text = alert.min.toString()
            // The handler captures this row's Alert, and a recycled holder gets a new handler on
            // each bind, so taps always report the alert currently shown.
            binding.deleteAlertButton.setOnClickListener { callback(alert) }
            binding.executePendingBindings()
        }
    }
}
