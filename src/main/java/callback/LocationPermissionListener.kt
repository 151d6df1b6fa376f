/*
 * Dexter listener that runs the location lookup only after every requested permission is granted,
 * passing handle unchanged to LocationHelper.requestLocation.
 */
package callback

import android.content.Context
import android.location.Address
import com.google.android.gms.location.FusedLocationProviderClient
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Answer to the location permissions asked before a voucher's area is looked up: with all of them
 * granted the current position is resolved to addresses for handle; a refusal sends nothing.
 */
class LocationPermissionListener(
    private val context: Context,
    private val provider: FusedLocationProviderClient,
    private val handle: (List<Address>) -> Unit
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // A null report counts as a refusal, and so does any denied permission.
        if (report?.areAllPermissionsGranted() == true) {
            LocationHelper.requestLocation(context, provider, handle)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        requests: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // Continuing lets the system permission dialog show again instead of leaving the request
        // pending.
        token?.continuePermissionRequest()
    }
}
