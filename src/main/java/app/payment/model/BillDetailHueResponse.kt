/*
 * Holds the bill detail for one contract that Gson reads from JSON, and parcels it for Android.
 * Reading back is done by BillDetailHueResponseCreator, which must follow writeToParcel's order
 * exactly. The nullable list and the two nullable Booleans are each written with a leading
 * presence int.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Although this is a data class, the explicit equals and hashCode below replace the generated
 * ones. Both cover the same six fields.
 */
data class BillDetailHueResponse(
    @SerializedName("address")
    private var address: String? = null,
    @SerializedName("contract")
    private var contract: String? = null,
    @SerializedName("full_name")
    private var fullName: String? = null,
    @SerializedName("extend_data")
    private var extendData: ArrayList<AdditionalBill>? = null,
    @SerializedName("paid")
    private var paid: Boolean? = null,
    @SerializedName("auto_pay")
    private var autoPay: Boolean? = null
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillDetailHueResponse> = BillDetailHueResponseCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillDetailHueResponse) return false
        if (address != other.address) return false
        if (contract != other.contract) return false
        if (fullName != other.fullName) return false
        // ArrayList equality compares element by element, so the result depends on
        // AdditionalBill's own equals.
        if (extendData != other.extendData) return false
        if (paid != other.paid) return false
        if (autoPay != other.autoPay) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (extendData?.hashCode() ?: 0)
        result = 31 * result + (paid?.hashCode() ?: 0)
        result = 31 * result + (autoPay?.hashCode() ?: 0)
        return result
    }

    fun getAutoPay(): Boolean? = autoPay

    fun getContract(): String? = contract

    fun getExtendData(): ArrayList<AdditionalBill>? = extendData

    fun getFullName(): String? = fullName

    fun getPaid(): Boolean? = paid

    /**
     * For example, two extendData items and paid = false write 1, then 2, then each item's own
     * data, then 1, 0 for paid. A null autoPay then writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeString(contract)
        writeString(fullName)
        val list = extendData
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (item in list) {
                // Each item writes itself into the same parcel. The creator reads each one back
                // with AdditionalBill.CREATOR, so the item's write and read must also match.
                item.writeToParcel(this, flags)
            }
        }
        if (paid == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // paid is compared with true because it is a nullable mutable property and is not
            // smart-cast after the null check.
            writeInt(if (paid == true) 1 else 0)
        }
        if (autoPay == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (autoPay == true) 1 else 0)
        }
    }
}
