/*
 * Shows a user's measurement types as a RecyclerView list of dashboard cards, each with a
 * description and an icon, and reports taps through the callback given at construction. The list
 * is the public mutable userMeasurementTypes, which callers fill and then notify the adapter
 * about, and getItemCount follows its size. Each ViewHolder gets the whole UserMeasurementType, so
 * the callback receives the tapped entry rather than its position.
 */
package br.com.normevia.ui.dashboard

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import br.com.normevia.R
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.util.extensions.createMeasurementType
import montreal.databinding.DashboardItemBinding

class DevicesListAdapter(private val context: Context, private val callback: (UserMeasurementType) -> Unit) : RecyclerView.Adapter<DevicesListAdapter.ViewHolder>() {

    /**
     * Callers own this list: the adapter never adds or removes items, so a change shows only after
     * a notify call.
     */
    val userMeasurementTypes: MutableList<UserMeasurementType> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = DevicesListAdapter.ViewHolder(
            DataBindingUtil.inflate<DashboardItemBinding>(LayoutInflater.from(this.context),
            R.layout.dashboard_item,
            parent,
            false),
            context)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (userMeasurementTypes.isEmpty()) return
        holder.bind(userMeasurementTypes[position], this.callback)
    }

    override fun getItemCount(): Int = userMeasurementTypes.size

    class ViewHolder(private val binding: DashboardItemBinding, private val context: Context) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userMeasurementType: UserMeasurementType, callback: (UserMeasurementType) -> Unit) {
            binding.measureTypeDescription.text = userMeasurementType.measurementTypeDescription
            binding.root.setOnClickListener {
                callback(userMeasurementType)
            }

            // The icon is looked up from the measurement type id through the context extension; if
            // that yields null or no icon, the image view is left as it is and no pending bindings
            // are flushed.
            val measurementType = context.createMeasurementType(userMeasurementType.measurementTypeId)
            measurementType?.icon?.let { binding.measureTypeIcon.setImageResource(it); binding.executePendingBindings() }
        }
    }
}
