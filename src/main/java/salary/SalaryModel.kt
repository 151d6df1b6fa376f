/*
 * Describes one salary advance in summary form, as Gson deserialises it and as it is carried
 * through a Parcel. The Parcel constructor and writeToParcel handle the six fields in the same
 * order, and CREATOR rebuilds instances by calling that constructor. SalaryResponseCreator reads a
 * list of these back to back, so the bytes written here must be exactly what the constructor
 * consumes.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class SalaryModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("advance_code")
    val advanceCode: String? = null,
    @SerializedName("advance_amount")
    val advanceAmount: Long? = null,
    @SerializedName("dat_creation")
    val dateCreation: Long? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("status_name")
    val statusName: String? = null
) : BaseResponse(), Parcelable {
    /**
     * Reads in writeToParcel's order. advanceAmount and dateCreation each take a flag int,
     * followed by a long only if that flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(advanceCode)
        parcel.writeNullableLong(advanceAmount)
        parcel.writeNullableLong(dateCreation)
        parcel.writeInt(status)
        parcel.writeString(statusName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SalaryModel> {
            override fun createFromParcel(parcel: Parcel): SalaryModel {
                return SalaryModel(parcel)
            }

            override fun newArray(size: Int): Array<SalaryModel?> {
                return arrayOfNulls(size)
            }
        }

        // Nullable values are stored as a presence flag followed by the value.
        private fun Parcel.writeNullableLong(value: Long?) {
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(value)
            }
        }

        /**
         * Uses the same flag-then-value layout as SalaryDetailResponse, but these helpers are
         * private to each class, so the two copies must be kept in step by hand.
         */
        private fun Parcel.readNullableLong(): Long? = if (readInt() == 0) null else readLong()
    }
}
