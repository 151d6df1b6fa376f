/*
 * Rebuilds a HomeActivityModel from a Parcel by reading eight values in a fixed order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.model3.ActionsButton
import app.notification2.DataResponse

class ExtraItemCreator : Parcelable.Creator<HomeActivityModel> {
    override fun createFromParcel(parcel: Parcel): HomeActivityModel {
        // The read order is two strings, a flagged Int, two strings, a flagged DataResponse, a
        // flagged and sized list of ActionsButton, and a final string. A 0 flag gives null for
        // that argument.
        return HomeActivityModel(parcel.readString(),parcel.readString(),parcel.readInt().let { if (it == 0) null else parcel.readInt() },parcel.readString(),parcel.readString(),parcel.readInt().let { if (it == 0) null else DataResponse.CREATOR.createFromParcel(parcel) },parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<ActionsButton>(size).apply { for (i in 0 until size) add(ActionsButton.CREATOR.createFromParcel(parcel))  } } },parcel.readString())
    }

    override fun newArray(size: Int): Array<HomeActivityModel?> {
        return arrayOfNulls(size)
    }
}
