/*
 * One-method callback through which network connectivity changes reach their listener.
 */
package app.crash.config

/**
 * Told by ConnectivityReceiver when the device's network comes or goes (true while an active
 * network is connected).
 */
interface ConnectivityListener {
    fun onNetworkConnectionChanged(isConnected: Boolean)
}
