/*
 * Holds the app-wide configuration: two optional per-platform ConfigResponse blocks, several
 * feature flags and a theme string. It flattens them into an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must agree field for field. Each nullable
 * ConfigResponse is preceded by an int marker (0 for null, 1 present), each Boolean travels as an
 * int, and the theme string sits between isCastCoin and isRequireLanteTix. A field added in one
 * method but not the other, or at a different spot, shifts every later read.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Response body parsed by Gson from the app config call; defaults apply when a key is absent, so
 * isShowBalance and isRequireLanteTix default to true and other flags to false.
 */
data class AppConfigResponse(
    @SerializedName("android")
    val android: ConfigResponse? = null,
    @SerializedName("iOS")
    val iOS: ConfigResponse? = null,
    @SerializedName("is_maintenance")
    val isMaintenance: Boolean = false,
    @SerializedName("is_lucky_money")
    val isLuckyMoney: Boolean = false,
    @SerializedName("is_lucky_draw")
    val isLuckyDraw: Boolean = false,
    @SerializedName("is_show_balance")
    val isShowBalance: Boolean = true,
    @SerializedName("is_cast_coin")
    val isCastCoin: Boolean = false,
    @SerializedName("lucky_default_theme")
    val luckyMoneyDefaultTheme: String? = null,
    @SerializedName("is_require_soft_otp")
    val isRequireLanteTix: Boolean = true,
) : BaseResponse() {

    /**
     * The write order here is the read order in createFromParcel. With android set and iOS null,
     * the parcel starts 1, then the android fields, then 0, then the five flag ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The presence marker lets the reader skip calling ConfigResponse.CREATOR when the block
        // was null.
        if (android == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            android.writeToParcel(out, flags)
        }
        if (iOS == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            iOS.writeToParcel(out, flags)
        }
        // Booleans go out as 1 or 0, and the reader counts only 1 as true.
        out.writeInt(if (isMaintenance) 1 else 0)
        out.writeInt(if (isLuckyMoney) 1 else 0)
        out.writeInt(if (isLuckyDraw) 1 else 0)
        out.writeInt(if (isShowBalance) 1 else 0)
        out.writeInt(if (isCastCoin) 1 else 0)
        // writeString accepts null, so the theme needs no separate presence marker.
        out.writeString(luckyMoneyDefaultTheme)
        out.writeInt(if (isRequireLanteTix) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppConfigResponse> = object :
            Parcelable.Creator<AppConfigResponse> {
            override fun newArray(size: Int): Array<AppConfigResponse?> {
                return AppConfigResponse.newArray(size = size)
            }

            // Kotlin evaluates these named arguments in the order they are written, so their order
            // is the parcel layout and must match writeToParcel.
            override fun createFromParcel(parcel: Parcel): AppConfigResponse? {
                return with(parcel) {
                    AppConfigResponse(
                        android = if (parcel.readInt() == 0) {
                            null
                        } else {
                            ConfigResponse.CREATOR.createFromParcel(parcel)
                        },
                        iOS = if (parcel.readInt() == 0) {
                            null
                        } else {
                            ConfigResponse.CREATOR.createFromParcel(parcel)
                        },
                        isMaintenance = parcel.readInt() == 1,
                        isLuckyMoney = parcel.readInt() == 1,
                        isLuckyDraw = parcel.readInt() == 1,
                        isShowBalance = parcel.readInt() == 1,
                        isCastCoin = parcel.readInt() == 1,
                        luckyMoneyDefaultTheme = parcel.readString(),
                        isRequireLanteTix = parcel.readInt() == 1,
                    )
                }
            }
        }

        /**
         * Returns an array filled with nulls; CREATOR.newArray delegates here.
         */
        fun newArray(size: Int): Array<AppConfigResponse?> = arrayOfNulls(size = size)
    }

}
