/*
 * Holds a transaction's receiver details as parsed by Gson, with each @SerializedName key mapped
 * onto a nullable property, and lets the object pass between Android components as a Parcelable.
 * writeToParcel flattens the properties into a fixed positional sequence, and CREATOR hands
 * reading back to ReceiverResponseCreator, which must consume the same sequence. Adding, removing
 * or reordering a property means changing writeToParcel and the creator together. The constructor
 * parameter order has to stay in step as well, because the creator calls the constructor by
 * position.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.payment.model.AdditionalBill
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and JSON keys
 * that are absent stay null. userId, cycle, groupId, listAdditionalBill, autoPay and urlDetail are
 * var and can change after parsing.
 */
data class ReceiverResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("service")
    val service: String? = null,
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("group")
    val group: String? = null,
    @SerializedName("owner")
    val owner: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,

    @SerializedName("cycle")
    var cycle: String? = null,

    @SerializedName("merchant_name")
    val merchantName: String? = null,

    @SerializedName("terminal_name")
    val terminalName: String? = null,

    @SerializedName("terminal_code")
    val terminalCode: String? = null,

    @SerializedName("order_code")
    val orderCode: String? = null,

    @SerializedName("order_id")
    val orderId: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("full_name")
    val fullName: String? = null,

    @SerializedName("provider")
    val provider: String? = null,

    @SerializedName("customer_code")
    val customerCode: String? = null,

    @SerializedName("account_name")
    val accountName: String? = null,

    @SerializedName("signature")
    val signature: String? = null,

    @SerializedName("service_amount")
    val serviceAmount: Long? = null,

    @SerializedName("service_name")
    val serviceName: String? = null,

    @SerializedName("service_image")
    val serviceImage: String? = null,

    @SerializedName("service_pack_cycle")
    val servicePackCycle: String? = null,

    @SerializedName("service_pack_value")
    val servicePackValue: String? = null,

    @SerializedName("service_quantity")
    val serviceQuantity: Int? = null,

    @SerializedName("group_id")
    var groupId: Int? = null,

    @SerializedName("mobile_type_desc")
    val mobileTypeDesc: String? = null,

    @SerializedName("list_additional_bill")
    var listAdditionalBill: ArrayList<AdditionalBill>? = null,

    @SerializedName("service_code")
    val serviceCode: String? = null,

    @SerializedName("contract_code")
    val contractCode: String? = null,

    @SerializedName("payment")
    val payment: String? = null,

    @SerializedName("auto_pay")
    var autoPay: Boolean? = null,

    @SerializedName("url_detail")
    var urlDetail: String? = null,

    @SerializedName("profile_code")
    val profileCode: String? = null

) : Parcelable {

    // writeString also encodes null, so strings need no marker. Each nullable Long, Int, Boolean
    // and the list is instead preceded by an Int flag, 1 when present and 0 when null, and the
    // value follows only when the flag is 1.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(mobile)
        out.writeString(service)
        out.writeString(serviceId)
        out.writeString(avatar)
        out.writeString(icon)
        out.writeString(group)
        out.writeString(owner)
        out.writeString(userId)
        out.writeString(cycle)
        out.writeString(merchantName)
        out.writeString(terminalName)
        out.writeString(terminalCode)
        out.writeString(orderCode)
        out.writeString(orderId)
        out.writeString(phone)
        out.writeString(email)
        out.writeString(address)
        out.writeString(description)
        out.writeString(fullName)
        out.writeString(provider)
        out.writeString(customerCode)
        out.writeString(accountName)
        out.writeString(signature)
        // Example: serviceAmount = 5000 writes 1 and then 5000L, while null writes only 0. The
        // reader must therefore check the flag before reading a Long.
        out.writeInt(serviceAmount?.let { 1 } ?: 0)
        serviceAmount?.let {
            out.writeLong(it)
        }
        out.writeString(serviceName)
        out.writeString(serviceImage)
        out.writeString(servicePackCycle)
        out.writeString(servicePackValue)
        out.writeInt(serviceQuantity?.let { 1 } ?: 0)
        serviceQuantity?.let {
            out.writeInt(it)
        }
        out.writeInt(groupId?.let { 1 } ?: 0)
        groupId?.let {
            out.writeInt(it)
        }
        out.writeString(mobileTypeDesc)
        // The list is written as the flag, then the size, then each bill in order. An empty list
        // writes 1 and 0 and nothing more, which reads back as an empty list, not null.
        out.writeInt(listAdditionalBill?.let { 1 } ?: 0)
        listAdditionalBill?.let {
            out.writeInt(it.size)
            it.forEach {
                // Each bill writes its own bytes, so this layout must match what
                // AdditionalBill.CREATOR reads.
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(serviceCode)
        out.writeString(contractCode)
        out.writeString(payment)
        out.writeInt(autoPay?.let { 1 } ?: 0)
        autoPay?.let {
            // The Boolean takes two ints: the presence flag, then 1 for true or 0 for false. A
            // null autoPay writes only the 0 flag.
            out.writeInt(if (it) 1 else 0)
        }
        out.writeString(urlDetail)
        // profileCode is written last, and the creator reads it as the final constructor argument.
        out.writeString(profileCode)
    }

    // Returning 0 declares that the written contents include no file descriptors.
    override fun describeContents(): Int {
        return 0
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReceiverResponse> = ReceiverResponseCreator()

    }


}
