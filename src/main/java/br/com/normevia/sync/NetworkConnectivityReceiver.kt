package br.com.normevia.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Starts SyncService when the device reports a connectivity change and an active network is
 * connected.
 */
class NetworkConnectivityReceiver : BroadcastReceiver() {

    /**
     * Any other action, no active network, or a network that is not yet connected leaves this as a
     * no-op.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // we just want to do something if it's a "CONNECTIVITY_CHANGE"
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                // we'll grab the ConnectivityManager
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // NetworkInfo provides all the info we might want
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo;
                // are we connected?
                if (activeNetwork?.isConnected == true) {
                    // yes, do the stuff we need to do...
                    context?.startService(Intent(context, SyncService::class.java))
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object
}
