/*
 * Rebuilds a ProcessingInfoResponse by reading name and then time, the order
 * ProcessingInfoResponse.writeToParcel writes them; either may come back null.
 */
package support

import android.os.Parcel
import android.os.Parcelable

class ProcessingInfoCreator : Parcelable.Creator<ProcessingInfoResponse>{
    override fun createFromParcel(parcel: Parcel): ProcessingInfoResponse {
        return ProcessingInfoResponse(
            name = parcel.readString(),
            time = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ProcessingInfoResponse?> {
        return arrayOfNulls(size)
    }
}
