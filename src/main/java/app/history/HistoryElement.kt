/*
 * Models one transaction-history entry, decoded from JSON through Gson keys and passed between
 * Android components as a Parcelable. Eleven strings are written directly. The six nullable
 * numbers (amount, type, status and three longs) each sit behind a 0/1 presence flag, so null
 * survives the round trip. writeToParcel and the Parcel constructor walk all seventeen fields in
 * declaration order, so adding, removing or reordering a field in one without the other shifts
 * every later read. typeName, description, the two icon fields and status are vars and may be
 * changed after decoding.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HistoryElement(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("type_name")
    var typeName: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("type_icon")
    val typeIcon: String? = null,
    @SerializedName("icon_dark")
    var iconDark: String? = null,
    @SerializedName("icon_light")
    var iconLight: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("amount_action")
    val amountAction: String? = null,
    @SerializedName("order_code")
    val orderCode: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("total_sub_amount_month")
    val totalSubAmountMonth: Long? = null,
    @SerializedName("total_add_amount_month")
    val totalAddAmountMonth: Long? = null,
    @SerializedName("wallet_balance")
    val walletBalance: Long? = null,
    @SerializedName("transaction_code")
    val transactionCode: String? = null
): Parcelable {
    /**
     * Order is three strings, amount, type, seven strings, status, three longs, then the
     * transaction code; each flag int precedes only its own value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is preceded by 0 when missing or 1 when present
        parcel.writeString(action)
        parcel.writeString(typeName)
        parcel.writeString(id)
        // amount is a val, so this check smart-casts it to Long for writeLong.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        // type is an Int and is written with writeInt, so the constructor reads it with readInt
        // after its flag. For example, type 3 writes 1 and then 3.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(description)
        parcel.writeString(typeIcon)
        parcel.writeString(iconDark)
        parcel.writeString(iconLight)
        parcel.writeString(createdAt)
        parcel.writeString(amountAction)
        parcel.writeString(orderCode)
        // status is a var, so it is copied into a local for the smart cast; the value written is
        // the one read at this moment.
        val status = this.status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // The three trailing longs follow status in this order, and the constructor reads them
        // back in the same order. Swapping two would silently exchange their values, since all of
        // them are longs.
        if (totalSubAmountMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalSubAmountMonth)
        }
        if (totalAddAmountMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalAddAmountMonth)
        }
        if (walletBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(walletBalance)
        }
        // transactionCode comes last with no flag, because Parcel strings carry null themselves.
        parcel.writeString(transactionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryElement> {
        override fun createFromParcel(parcel: Parcel): HistoryElement {
            return HistoryElement(parcel)
        }

        override fun newArray(size: Int): Array<HistoryElement?> {
            return arrayOfNulls(size)
        }
    }
}
