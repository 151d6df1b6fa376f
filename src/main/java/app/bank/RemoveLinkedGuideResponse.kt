/*
 * Response holding an ordered, nullable list of guide steps. Its writeToParcel output is read back
 * by RemoveLinkedGuideResponseCreator, so the two must keep the same layout.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RemoveLinkedGuideResponse(

	@field:SerializedName("steps")
	val steps: ArrayList<StepsItem>? = null
) : BaseResponse() {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RemoveLinkedGuideResponse> = RemoveLinkedGuideResponseCreator()
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Presence flag, then the size and each item
		if (steps == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// An empty list writes 1 then 0, so the reader gets an empty list, not null.
			out.writeInt(steps.size)
			for (stepsItem in steps) {
				// Items are written inline, without a class name, because the reader calls
				// StepsItem.CREATOR directly.
				stepsItem.writeToParcel(out, flags)
			}
		}
	}
}
