/*
 * Rebuilds an OtoProductResponse by reading back, in write order, the two strings, a null flag and
 * a counted run of PurposeResponse entries.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class OtoProductResponseCreator : Parcelable.Creator<OtoProductResponse> {
    override fun createFromParcel(parcel: Parcel): OtoProductResponse {
        return OtoProductResponse(
            parcel.readString(),
            parcel.readString(),
            parcel.let { parcel ->
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size sets both the ArrayList capacity and how many entries are decoded,
                    // so a stored 0 under a 1 flag yields an empty, non-null list.
                    val size = parcel.readInt()
                    ArrayList<PurposeResponse>(size).apply {
                        repeat(size) {
                            add(PurposeResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        )
    }

    override fun newArray(size: Int): Array<OtoProductResponse?> {
        return arrayOfNulls(size)
    }
}
