/*
 * One guide step with an optional description and numeric id, parsed by Gson and parcelled field
 * by field. Its write order, the string and then the flagged id, must match what StepsItemCreator
 * reads.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StepsItem(

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("id")
	val id: Int? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<StepsItem> = StepsItemCreator()
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(description)
		// Presence flag, then the value
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// For example, an id of 7 writes 1 then 7, while a null id writes only 0.
			out.writeInt(id)
		}
	}
}
