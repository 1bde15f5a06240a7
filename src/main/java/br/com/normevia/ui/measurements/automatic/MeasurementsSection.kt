/*
 * Provides one dated section of a sectioned RecyclerView list: a header showing the title and one
 * row per MeasurementListItem. The adapter library reads the row count from getContentItemsTotal
 * and calls the bind methods with positions inside this section, which index straight into items.
 * prependItems and appendItems change that same list, which is the one passed to the constructor.
 */
package br.com.normevia.ui.measurements.automatic

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import br.com.normevia.R
import br.com.normevia.util.extensions.formatHour
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MeasurementsSection(private var title: String,
                          private val items: MutableList<MeasurementListItem>
) : StatelessSection(SectionParameters.Builder(R.layout.measurement_item)
        .headerResourceId(R.layout.measurement_item_header).build()) {

    /**
     * Inserts the new items before the existing ones while keeping their order; for example,
     * adding [a, b] to [c] gives [a, b, c].
     */
    fun prependItems(measurementsValues: MutableList<MeasurementListItem>) {
        items.addAll(index = 0, elements = measurementsValues)
    }

    fun appendItems(measurementsValues: MutableList<MeasurementListItem>) {
        items.addAll(elements = measurementsValues)
    }

    override fun getContentItemsTotal(): Int {
        return items.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder

        val measurementValue = items[position]

        try {
            // Type "A" shows the automatic layout and "M" the manual one; a null or other type
            // leaves both layouts as the recycled view had them.
            measurementValue.type?.also { type ->
                when (type) {
                    "A" -> {
                        itemHolder.automaticLayout?.show()
                        itemHolder.manualLayout?.hide()
                    }
                    "M" -> {
                        itemHolder.automaticLayout?.hide()
                        itemHolder.manualLayout?.show()
                    }
                }
            }

            // The pulse icon only marks that a pulse exists; the pulse number itself is not
            // displayed.
            if (measurementValue.pulse != null) {
                itemHolder.pulseImage?.show()
            } else {
                itemHolder.pulseImage?.hide()
            }

            itemHolder.hourText?.text = measurementValue.date?.formatHour()
        } catch (e: IndexOutOfBoundsException) {
            itemHolder.hourText?.text = "00:00"
        }
        itemHolder.valueText?.text = measurementValue.value
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as HeaderViewHolder
        headerHolder.dateText?.text = title
    }

    /**
     * Fields are nullable because findViewById returns null when the inflated layout lacks the id,
     * and every use goes through ?. calls.
     */
    class HeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val dateText: TextView? = itemView.findViewById(R.id.txt_date)
    }

    class ItemViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val hourText: TextView? = itemView.findViewById(R.id.txt_hour)
        val valueText: TextView? = itemView.findViewById(R.id.txt_value)
        val automaticLayout: LinearLayout? = itemView.findViewById(R.id.lyt_automatic_measurement)
        val manualLayout: LinearLayout? = itemView.findViewById(R.id.lyt_manual_measurement)
        val pulseImage: ImageView? = itemView.findViewById(R.id.img_pulse)
    }
}
