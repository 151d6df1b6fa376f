package app.payment.service

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Wraps one token string. The parcel format is that single string, so writeToParcel and
 * UseVoucherResponseCreator have to change together.
 */
class UseVoucherResponse(
    @SerializedName("token")
    var token: String? = null
) : BaseResponse() {

    /**
     * Write object to parcel.
     *
     * @param dest Output parcel.
     * @param flags Flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString stores null without an extra flag, so no presence marker is needed here.
        dest.writeString(token)
    }

    /**
     * Compare 2 Objects.
     *
     * @param other Object to compare with.
     * @return True if 2 objects are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Equality and hash both come from token alone, so they stay consistent with each other.
        if (this === other) return true
        if (other !is UseVoucherResponse) return false

        if (token != other.token) return false

        return true
    }

    /**
     * Get text representation of current object.
     *
     * @return Text representation of current object.
     */
    override fun toString(): String =
        "UseVoucherResponse(" +
            "token=$token" +
            ')'

    /**
     * Get hash code.
     *
     * @return Hash code.
     */
    override fun hashCode(): Int {
        return token?.hashCode() ?: 0
    }

    /**
     * Creator.
     */
    companion object {

        /**
         * Describes how to create a [UseVoucherResponse] instance or an array of such instances from a [Parcel].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UseVoucherResponse> = UseVoucherResponseCreator()
    }
}
