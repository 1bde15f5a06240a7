/*
 * Lists Bluetooth LE scan results in a RecyclerView, one row per entry in scanResults, showing the
 * device name and the measurement type's icon. The owner fills scanResults directly. A row that
 * was bound with an icon passes its BluetoothDevice to callback when tapped.
 */
package br.com.normevia.ui.syncdevice.finddevice

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import br.com.normevia.R
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.util.extensions.setImageResource
import montreal.databinding.DeviceItemBinding

/**
 * callback receives the device of the tapped row. measurementType supplies the icon shared by all
 * rows.
 */
class DevicesListAdapter(
        private val context: Context,
        private val callback: (BluetoothDevice) -> Unit,
        private val measurementType: MeasurementType?
) : RecyclerView.Adapter<DevicesListAdapter.ViewHolder>() {

    /**
     * Public and mutable, and the adapter never notifies itself of changes. Whoever changes the
     * list must call a notify method before RecyclerView shows the change.
     */
    val scanResults: MutableList<ScanResult> = ArrayList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips binding when the list is empty.
        if (scanResults.isNotEmpty()) {
            val scanResult = scanResults[position]
            holder.bind(scanResult, callback, measurementType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val binding: DeviceItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_item, parent, false)
        return ViewHolder(binding, context)
    }

    override fun getItemCount(): Int {
        return scanResults.size
    }

    class ViewHolder(private val binding: DeviceItemBinding, private val context: Context) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(scanResult: ScanResult, callback: (BluetoothDevice) -> Unit, measurementType: MeasurementType?) {
            // BluetoothDevice.getName can return null when the name is unavailable, which leaves
            // the text empty.
            binding.descriptionText.text = scanResult.device.name
            val imageView = binding.measurementImage
            // The click listener is only attached when the measurement type has an icon
            measurementType?.icon?.let {
                imageView.setImageResource(it)
                binding.root.setOnClickListener { callback(scanResult.device) }
                // Applies pending binding changes at once, so the row is complete before it is
                // drawn.
                binding.executePendingBindings()
            }
        }
    }
}
