/*
 * Makes the homepage setting block parcelable without adding fields: writing is inherited
 * unchanged, and the creator reads back only the common part through readCommon.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse

/**
 * The "setting" block of the homepage answer. The screens read none of its own fields, so it
 * carries, and parcels, only what every answer carries.
 */
class SettingHomeResponse : BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingHomeResponse> = object : Parcelable.Creator<SettingHomeResponse> {
            override fun createFromParcel(parcel: Parcel): SettingHomeResponse =
                SettingHomeResponse().apply { readCommon(parcel) }

            override fun newArray(size: Int): Array<SettingHomeResponse?> = arrayOfNulls(size)
        }
    }
}
