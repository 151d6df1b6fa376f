/*
 * Rebuilds a DataCytaliaResponse field by field in the writer's order.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads what DataCytaliaResponse.writeToParcel writes: three strings, then expire with its
 * presence marker.
 */
class DataCytaliaResponseCreator : Parcelable.Creator<DataCytaliaResponse> {
    override fun newArray(size: Int): Array<DataCytaliaResponse?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): DataCytaliaResponse {
        // The arguments are read top to bottom; for expire a marker of 0 yields null without
        // reading a value, otherwise the next int is the value.
        return DataCytaliaResponse(
            phone = parcel.readString(),
            refCode = parcel.readString(),
            fullName = parcel.readString(),
            expire = if (parcel.readInt() == 0) null else parcel.readInt(),
        )
    }
}
