package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Generic success result; success is nullable, so it needs a presence flag when parcelled.
 */
class OperationResult(
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("detail")
    private val detail: String? = null,
    @SerializedName("id_pi")
    val idPi: String? = null,
    /** A link's transaction id, which its OTP confirmation sends back. */
    @SerializedName("confirmTransactionSystemNo")
    val confirmTransactionSystemNo: String? = null
) : BaseResponse() {
    // The flag is stored as a presence marker followed by its value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The flag is written first, so the reader must consume it before the strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Encoding: null is 0; true is 1, 1; false is 1, 0.
            parcel.writeInt(if (success) 1 else 0)
        }
        parcel.writeString(detail)
        parcel.writeString(idPi)
        parcel.writeString(confirmTransactionSystemNo)
    }

    companion object CREATOR : Parcelable.Creator<OperationResult> {
        override fun createFromParcel(parcel: Parcel): OperationResult {
            return OperationResult(parcel)
        }

        override fun newArray(size: Int): Array<OperationResult?> {
            return arrayOfNulls(size)
        }
    }
}
