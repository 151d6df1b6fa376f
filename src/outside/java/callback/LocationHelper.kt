package callback

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.LocationManager
import android.provider.Settings
import app.client.ApiClient
import app.config.RequestOptions
import app.fragment.viewmodel.CallbackAdapter
import app.handler.LocationResultHandler
import app.location.ApiProvider
import app.permission.PermissionHelper
import app.request.BottomSheetHelper

/**
 * Location entry points shared by screens that need the device position.
 */
object LocationHelper {
    // Runs the location request when a provider is enabled, otherwise opens the location settings
    fun requestLocation(
        context: Context,
        provider: ApiProvider,
        handle: (List<Address>) -> Unit,
    ) {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both providers off means no fix is possible, so the user is sent to settings and no
        // request is sent.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            // Returning here means the handler is never called on this path.
            return
        }
        val request = BottomSheetHelper()
        request.config = RequestOptions.DEFAULT
        request.code = 2414
        // Throws ClassCastException if the provider is not an ApiClient.
        val task = (provider as ApiClient).sendMultipart(0, request.build())
        task.addOnCompleteListener(CallbackAdapter(13,
            LocationResultHandler(3, context, handle)
        ))
    }

    /**
     * Coarse and fine are both requested; hasLocationPermissions needs every one granted.
     */
    fun locationPermissions() = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * An empty list counts as granted, since all() is true on no items.
     */
    fun hasLocationPermissions(context: Context, permissions: List<String>) = permissions.all {
        PermissionHelper.checkPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
