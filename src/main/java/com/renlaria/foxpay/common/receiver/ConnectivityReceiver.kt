/*
 * Forwards connectivity broadcasts to one static listener as a connected/not-connected flag read
 * from the active network. Broadcasts that arrive while no listener is set are ignored.
 */
package com.renlaria.foxpay.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.crash.config.ConnectivityListener

class ConnectivityReceiver : BroadcastReceiver() {
    companion object {
        var listener: ConnectivityListener? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (listener != null) {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork = cm!!.activeNetworkInfo
            // The flag is false when there is no active network at all, not only when one exists
            // but is disconnected.
            listener!!.onNetworkConnectionChanged(activeNetwork != null && activeNetwork.isConnected)
        }
    }
}
