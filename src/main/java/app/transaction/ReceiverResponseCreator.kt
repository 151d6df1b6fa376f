/*
 * Rebuilds a ReceiverResponse from a Parcel by reading values in exactly the order
 * ReceiverResponse.writeToParcel wrote them, since a Parcel carries no field names. Strings are
 * read directly. Each nullable number, the Boolean and the bill list are read as a presence flag,
 * followed by the value only when the flag is nonzero. The collected locals are then passed to the
 * ReceiverResponse constructor by position, so they must also follow its parameter order.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.payment.model.AdditionalBill

class ReceiverResponseCreator : Parcelable.Creator<ReceiverResponse> {
    override fun createFromParcel(
        parcel: Parcel
    ): ReceiverResponse {
        val name: String? = parcel.readString()
        val mobile: String? = parcel.readString()
        val service: String? = parcel.readString()
        val serviceId: String? = parcel.readString()
        val avatar: String? = parcel.readString()
        val icon: String? = parcel.readString()
        val group: String? = parcel.readString()
        val owner: String? = parcel.readString()
        val userId: String? = parcel.readString()
        val cycle: String? = parcel.readString()
        val merchantName: String? = parcel.readString()
        val terminalName: String? = parcel.readString()
        val terminalCode: String? = parcel.readString()
        val orderCode: String? = parcel.readString()
        val orderid: String? = parcel.readString()
        val phone: String? = parcel.readString()
        val email: String? = parcel.readString()
        val address: String? = parcel.readString()
        val description: String? = parcel.readString()
        val fullName: String? = parcel.readString()
        val provider: String? = parcel.readString()
        val customerCode: String? = parcel.readString()
        val accountName: String? = parcel.readString()
        val signature: String? = parcel.readString()
        // The flag is read first, in the if condition. A 0 leaves the Long unread, which matches a
        // null serviceAmount on the write side.
        val serviceAmount: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        val serviceName: String? = parcel.readString()
        val serviceImage: String? = parcel.readString()
        val servicePackCycle: String? = parcel.readString()
        val servicePackValue: String? = parcel.readString()
        val serviceQuantity: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val groupId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val mobileTypeDesc: String? = parcel.readString()
        val listAdditionalBill: ArrayList<AdditionalBill>? = if (parcel.readInt() == 0) {
            null
        } else {
            // the presence flag is followed by the element count
            val size: Int = parcel.readInt()
            val list: ArrayList<AdditionalBill> = ArrayList(size)
            // With size 0 the range 0..-1 is empty, so the loop runs zero times and an empty list
            // is returned.
            for (i in 0 .. (size - 1)) {
                // Each bill consumes its own bytes from the parcel, leaving the read position at
                // the next field, serviceCode, once the loop ends.
                val bill: AdditionalBill = AdditionalBill.CREATOR.createFromParcel(parcel)
                list.add(bill)
            }
            list
        }
        val serviceCode: String? = parcel.readString()
        val contractCode: String? = parcel.readString()
        val payment: String? = parcel.readString()
        // This reads two ints: the presence flag, then the value, where 0 means false and any
        // other value means true.
        val autoPay: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val urlDetail: String? = parcel.readString()
        // profileCode is read inside the argument list. Kotlin evaluates arguments left to right
        // and every earlier local has already been read, so it is still the last value taken from
        // the parcel.
        return ReceiverResponse(name, mobile, service, serviceId, avatar, icon, group, owner, userId, cycle, merchantName, terminalName, terminalCode, orderCode, orderid, phone, email, address, description, fullName, provider, customerCode, accountName, signature, serviceAmount, serviceName, serviceImage, servicePackCycle, servicePackValue, serviceQuantity, groupId, mobileTypeDesc, listAdditionalBill, serviceCode, contractCode, payment, autoPay, urlDetail, parcel.readString())
    }
    /**
     * Returns an array of nulls of the requested size, for the framework to fill.
     */
    override fun newArray(size: Int): Array<out ReceiverResponse?> {
        return arrayOfNulls<ReceiverResponse>(size)
    }
}
