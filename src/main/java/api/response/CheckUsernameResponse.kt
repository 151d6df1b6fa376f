/*
 * Holds the result of the username check (ids, tokens, remaining counters and status codes) and
 * copies it through a Parcel. After the three leading strings, every nullable field is written as
 * an int presence flag (0 null, 1 present) followed by its value. createFromParcel reads each flag
 * and value in the same order. errorNumber is declared in the class body rather than the
 * constructor, so writeToParcel skips it and a copy rebuilt from a Parcel has it null. Data class
 * equals, copy and toString likewise cover only constructor fields.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CheckUsernameResponse(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("token_key")
    val tokenKey: String? = null,
    @SerializedName("remain")
    val remain: Long? = null,
    @SerializedName("access_token")
    val accessToken: TokenResponse? = null,
    @SerializedName("require_new_password")
    val requireNewPassword: Boolean? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("otp_remain")
    val otpRemain: Long? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("user_status")
    val userStatus: Int? = null,
) : BaseResponse() {

    /** The failure's number (1002: no valid client token); read on arrival, not parcelled. */
    @SerializedName("error_number")
    var errorNumber: Long? = null

    /**
     * Example layout with remain = 30 and everything after it null: the three strings, then 1 and
     * 30L, then a single 0 for each of the six remaining fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(action)
        out.writeString(tokenKey)
        if (remain == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // remain and otpRemain are written with writeLong, so the reader must use readLong for
            // them and readInt for the Int fields, or the rest of the parcel misaligns.
            out.writeLong(remain)
        }
        if (accessToken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested token writes its own fields inline here; the reader hands the same
            // position to TokenResponse.CREATOR.
            accessToken.writeToParcel(out, flags)
        }
        if (requireNewPassword == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // requireNewPassword takes two ints: the marker, then 1 or 0 for its value.
            out.writeInt(if (requireNewPassword) 1 else 0)
        }
        // type is a var, so it is copied to a local; a mutable property cannot be smart-cast to
        // Int.
        val type = this.type
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        if (otpRemain == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(otpRemain)
        }
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        if (userStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userStatus)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckUsernameResponse> = object :
            Parcelable.Creator<CheckUsernameResponse> {
            override fun newArray(size: Int): Array<CheckUsernameResponse?> {
                return CheckUsernameResponse.newArray(size = size)
            }

            // The argument order here is the read order and must stay aligned with writeToParcel.
            override fun createFromParcel(parcel: Parcel): CheckUsernameResponse? {
                return with(parcel) {
                    CheckUsernameResponse(
                        userId = parcel.readString(),
                        action = parcel.readString(),
                        tokenKey = parcel.readString(),
                        remain = if (0 == parcel.readInt()) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        accessToken = if (0 == parcel.readInt()) {
                            null
                        } else {
                            TokenResponse.CREATOR.createFromParcel(parcel)
                        },
                        requireNewPassword = if (0 == parcel.readInt()) {
                            null
                        } else {
                            // Any non-zero value reads back as true.
                            parcel.readInt() != 0
                        },
                        type = if (0 == parcel.readInt()) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        otpRemain = if (0 == parcel.readInt()) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        status = if (0 == parcel.readInt()) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        userStatus = if (0 == parcel.readInt()) {
                            null
                        } else {
                            parcel.readInt()
                        },
                    )
                }
            }
        }

        /**
         * Returns an array filled with nulls for CREATOR.newArray.
         */
        fun newArray(size: Int): Array<CheckUsernameResponse?> = arrayOfNulls(size = size)
    }

}
