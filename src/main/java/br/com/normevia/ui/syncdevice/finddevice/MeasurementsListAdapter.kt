/*
 * Lists measurement values with the hour each was taken. values and measurements are parallel
 * lists, so row i pairs values[i] with measurements[i]. The row count comes from values alone.
 * Each row uses a data-bound layout that the ViewHolder fills on binding.
 */
package br.com.normevia.ui.syncdevice.finddevice

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import br.com.normevia.R
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.util.extensions.formatHour
import br.com.normevia.util.extensions.formatWithFractionDigits
import montreal.databinding.MeasurementItemBinding

class MeasurementsListAdapter(private val context: Context) : RecyclerView.Adapter<MeasurementsListAdapter.ViewHolder>() {

    private val values: MutableList<MeasurementValue> = mutableListOf()
    private val measurements : MutableList<Measurement> = mutableListOf()

    override fun onBindViewHolder(holder: MeasurementsListAdapter.ViewHolder, position: Int) {
        // Assumes measurements holds at least as many entries as values, because both lists are
        // indexed by the same position.
        if (values.isNotEmpty()) {
            holder.bind(values[position], measurements[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MeasurementsListAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding: MeasurementItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.measurement_item,
            parent, false)
        return MeasurementsListAdapter.ViewHolder(binding, context)
    }

    override fun getItemCount(): Int {
        return this.values.size
    }

    class ViewHolder(private val binding: MeasurementItemBinding, private val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(measurementValue: MeasurementValue, measurement: Measurement){
            // A null date or value sets the text to null, leaving that field blank.
            binding.tvHour.text = measurement.measurementDate?.formatHour()
            binding.tvValue.text = measurementValue.value?.formatWithFractionDigits(2)
            // Forces the binding to apply at once, so a recycled row shows its new data before it
            // is drawn.
            binding.executePendingBindings()
        }
    }

}
