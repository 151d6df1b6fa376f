/*
 * Support entry with a nullable flag, name and id. The order it writes, flagged boolean, name and
 * then flagged id, must match what SupportItemCreator reads.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SupportItem(

	@field:SerializedName("support")
	val isSupport: Boolean? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("id")
	val id: Int? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SupportItem> = SupportItemCreator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Nullable values are written as a presence flag followed by the value
		if (isSupport == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The parcel holds ints here, so true is stored as 1; for example isSupport=false,
			// name "x" and id=5 write 1, 0, "x", 1, 5.
			out.writeInt(if (isSupport) 1 else 0)
		}
		out.writeString(name)
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(id)
		}
	}
}
