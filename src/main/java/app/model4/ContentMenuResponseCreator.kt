/*
 * Rebuilds a ContentMenuResponse by reading three flagged lists from a Parcel in the order
 * profile, footer, services.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class ContentMenuResponseCreator : Parcelable.Creator<ContentMenuResponse> {
    override fun createFromParcel(parcel: Parcel): ContentMenuResponse {
        // Each argument reads a flag and, if it is non-zero, a size and then that many
        // MenuResponse items via its CREATOR. Kotlin evaluates the arguments left to right, which
        // keeps the reads aligned with the writer.
        return ContentMenuResponse(parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<MenuResponse>(size).apply { for (i in 0 until size) add(MenuResponse.CREATOR.createFromParcel(parcel))  } } },parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<MenuResponse>(size).apply { for (i in 0 until size) add(MenuResponse.CREATOR.createFromParcel(parcel))  } } },parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<MenuResponse>(size).apply { for (i in 0 until size) add(MenuResponse.CREATOR.createFromParcel(parcel))  } } })
    }

    override fun newArray(size: Int): Array<ContentMenuResponse?> {
        return arrayOfNulls(size)
    }
}
