/*
 * Represents one recent bill as parsed by Gson: amount, contract, service and group, paid and
 * auto-pay flags, billing cycle and an optional invoice scheduler id. Twelve of the thirteen
 * private fields have getters and none has a setter. status has no getter, so it is used only by
 * equals, hashCode, toString and the parcel. writeToParcel lays out all thirteen fields in a fixed
 * order, and RecentBillResponseCreator, exposed as CREATOR, must read them back in that order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The String fields default to "" and are declared non-null. Only idInvoiceScheduler is nullable,
 * and it defaults to null.
 */
class RecentBillResponse(
        @SerializedName("amount")
        private var amount: Long = 0,

        @SerializedName("auto_pay")
        private var autoPay: Boolean = false,

        @SerializedName("contract")
        private var contract: String = "",

        @SerializedName("group")
        private var group: String = "",

        @SerializedName("icon")
        private var icon: String = "",

        @SerializedName("name")
        private var name: String = "",

        @SerializedName("status")
        private var status: String = "",

        @SerializedName("paid")
        private var paid: Boolean = false,

        @SerializedName("cycle")
        private var cycle: String = "",

        @SerializedName("service")
        private var service: String = "",

        @SerializedName("service_id")
        private var serviceId: String = "",

        @SerializedName("group_id")
        private var groupId: Int = 0,

        @SerializedName("id_invoice_scheduler")
        private var idInvoiceScheduler: String? = null

) : Parcelable {
    fun getAmount(): Long {
        return amount
    }

    fun isAutoPay(): Boolean {
        return autoPay
    }

    fun getContract(): String {
        return contract
    }

    fun getGroup(): String {
        return group
    }

    fun getIcon(): String {
        return icon
    }

    fun getName(): String {
        return name
    }

    fun isPaid(): Boolean {
        return paid
    }

    fun getCycle(): String {
        return cycle
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentBillResponse) return false

        if (amount != other.amount) return false
        if (autoPay != other.autoPay) return false
        if (contract != other.contract) return false
        if (group != other.group) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (status != other.status) return false
        if (paid != other.paid) return false
        if (cycle != other.cycle) return false
        if (service != other.service) return false
        if (serviceId != other.serviceId) return false
        if (groupId != other.groupId) return false
        if (idInvoiceScheduler != other.idInvoiceScheduler) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits together, so an amount of 50000 yields
        // 50000 here before the other fields are mixed in.
        var result = amount.hashCode()
        result = 31 * result + (if (autoPay) 1 else 0)
        result = 31 * result + contract.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (if (paid) 1 else 0)
        result = 31 * result + cycle.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + groupId
        // A null idInvoiceScheduler adds 0; it is the only nullable field in the hash.
        result = 31 * result + (idInvoiceScheduler?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The idInvoiceScheduler value is printed under the label idAutoPay, so search logs for
        // that name.
        return "RecentBillResponse(amount=$amount, autoPay=$autoPay, contract=$contract, group=$group, icon=$icon, name=$name, status=$status, paid=$paid, cycle=$cycle, service=$service, serviceId=$serviceId, groupId=$groupId, idAutoPay=$idInvoiceScheduler)"
    }

    /**
     * Writes thirteen values in this exact order. Booleans travel as 1 or 0 ints, and writeString
     * accepts the nullable idInvoiceScheduler.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(amount)
            writeInt(if (autoPay) 1 else 0)
            writeString(contract)
            writeString(group)
            writeString(icon)
            writeString(name)
            writeString(status)
            writeInt(if (paid) 1 else 0)
            writeString(cycle)
            writeString(service)
            writeString(serviceId)
            writeInt(groupId)
            writeString(idInvoiceScheduler)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RecentBillResponseCreator()
    }

    fun getService(): String {
        return service
    }

    fun getServiceId(): String {
        return serviceId
    }

    fun getGroupId(): Int {
        return groupId
    }

    /**
     * Returns null when the bill has no scheduler id, which is the default.
     */
    fun getIdInvoiceScheduler(): String? {
        return idInvoiceScheduler
    }


}
