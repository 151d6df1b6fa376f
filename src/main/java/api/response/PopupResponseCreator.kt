/*
 * Rebuilds a PopupResponse from a parcel in the order the writer used.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads what PopupResponse.writeToParcel writes: the id with its presence marker, the image and
 * route, then success with its marker.
 */
class PopupResponseCreator : Parcelable.Creator<PopupResponse> {
    override fun newArray(size: Int): Array<PopupResponse?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): PopupResponse {
        // id and success each read a marker int first: 0 gives null and skips the value; for
        // success the following int maps 0 to false and anything else to true.
        return PopupResponse(
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            image = parcel.readString(),
            route = parcel.readString(),
            success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
    }
}
