package callback

import android.location.Address
import android.location.Geocoder

// Passes the geocoded addresses on to the given handler
class GeocodeCallback(val handle: (List<Address>) -> Unit) : Geocoder.GeocodeListener {
    /**
     * The list is passed to the handler as given; an empty result still reaches it.
     */
    override fun onGeocode(addresses: MutableList<Address>) {
        handle.invoke(addresses)
    }
}
