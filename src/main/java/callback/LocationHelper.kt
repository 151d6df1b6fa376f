/*
 * Turns the device's current position into addresses for a caller, and checks location
 * permissions. requestLocation first asks LocationManager whether GPS or network location is on.
 * If neither is on, it opens the system location settings and stops. Otherwise it takes one fused
 * fix and reverse-geocodes it. On Android 13 and later this uses the listener form of Geocoder
 * with GeocodeCallback. Earlier versions make a blocking call on a worker thread. requestLocation
 * does not check permissions itself.
 */
package callback

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import java.io.IOException
import java.util.Locale

object LocationHelper {
    // Runs the location request when a provider is enabled, otherwise opens the location settings
    fun requestLocation(
        context: Context,
        provider: FusedLocationProviderClient,
        handle: (List<Address>) -> Unit,
    ) {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only both providers off stops here; for example, GPS off but network on still goes on to
        // request a fix.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }
        // One current fix at high accuracy; the found position is turned into addresses, which
        // reach the handler. A failed or empty fix calls nothing.
        val task = provider.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
        task.addOnCompleteListener { done ->
            val location = if (done.isSuccessful) done.result else null
            if (location != null) {
                val geocoder = Geocoder(context, Locale.getDefault())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // A maximum of 1 means the handler gets at most one address; this call is
                    // asynchronous, so no extra thread is started.
                    geocoder.getFromLocation(location.latitude, location.longitude, 1, GeocodeCallback(handle))
                } else {
                    Thread {
                        try {
                            @Suppress("DEPRECATION")
                            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                            // The handler runs on the main thread, not on this worker thread, so
                            // it may update views.
                            Handler(Looper.getMainLooper()).post { handle(addresses) }
                        } catch (e: IOException) {
                            // The geocoder could not be reached, so nothing is called.
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * Both coarse and fine are listed, and hasLocationPermissions needs every one of them granted.
     */
    fun locationPermissions() = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * all() on an empty list returns true, so passing no permissions reports them as granted.
     */
    fun hasLocationPermissions(context: Context, permissions: List<String>) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
