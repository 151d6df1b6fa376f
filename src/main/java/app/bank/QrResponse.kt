/*
 * Response carrying one nullable qr string, parsed by Gson and passed between Android components
 * as a Parcelable through QrResponseCreator.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class QrResponse(

	@field:SerializedName("qr")
	var qr: String? = null
) : BaseResponse() {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<QrResponse> = QrResponseCreator()
	}

	/**
	 * Writes only qr, so it must stay in step with QrResponseCreator, which reads back exactly one
	 * string.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(qr)
	}
}
