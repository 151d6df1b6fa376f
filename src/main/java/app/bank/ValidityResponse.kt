/*
 * Holds a nullable validity flag parsed from JSON and parcels it, with ValidResultCreator acting
 * as the CREATOR that reads it back.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ValidityResponse(
    @SerializedName("is_valid")
    val isValid: Boolean? = null
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isValid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isValid) 1 else 0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is what Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ValidityResponse> = ValidResultCreator()
    }
}
