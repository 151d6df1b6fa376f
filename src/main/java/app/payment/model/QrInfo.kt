/*
 * Holds the details parsed from a QR payment payload: the raw qr text, customer and merchant
 * identity, terminal, service, amount and a list of VnPayQrItem entries. All eighteen fields are
 * private and Gson fills them by their @SerializedName keys. Because every constructor parameter
 * has a default, Kotlin emits a no-argument constructor that Gson can use before setting the
 * fields reflectively. Thirteen fields have setters for later edits, while qr, provider,
 * serviceCode, listQr and amount can be set only at construction or by Gson. equals, hashCode and
 * toString all cover the full eighteen fields, so they reflect every setter change.
 */
package app.payment.model

import app.payment.VnPayQrItem
import com.google.gson.annotations.SerializedName

class QrInfo(
        @SerializedName("qr")
        private var qr: String? = null,

        @SerializedName("address")
        private var address: String? = null,

        @SerializedName("customer_code")
        private var customerCode: String? = null,

        @SerializedName("cycle")
        private var cycle: String? = null,

        @SerializedName("description")
        private var description: String? = null,

        @SerializedName("email")
        private var email: String? = null,

        @SerializedName("full_name")
        private var fullName: String? = null,

        @SerializedName("merchant_name")
        private var merchantName: String? = null,

        @SerializedName("order_code")
        private var orderCode: String? = null,

        @SerializedName("phone")
        private var phone: String? = null,

        @SerializedName("provider")
        private var provider: String? = null,

        @SerializedName("service")
        private var service: String? = null,

        @SerializedName("service_code")
        private var serviceCode: String? = null,

        @SerializedName("terminal_code")
        private var terminalCode: String? = null,

        @SerializedName("terminal_name")
        private var terminalName: String? = null,

        @SerializedName("mcc")
        private var mcc: String? = null,

        @SerializedName("list_qr")
        private var listQr: List<VnPayQrItem>? = null,

        @SerializedName("amount")
        private var amount: Long? = null

) {
    // Each setter replaces the value outright, null included, with no checks. These values feed
    // equals and hashCode, so calling a setter on an instance already used as a hash key leaves it
    // in the wrong bucket.
    fun setAddress(value: String?) {
        this.address = value
    }

    fun setCustomerCode(value: String?) {
        this.customerCode = value
    }

    fun setCycle(value: String?) {
        this.cycle = value
    }

    fun setDescription(value: String?) {
        this.description = value
    }

    fun setEmail(value: String?) {
        this.email = value
    }

    fun setFullName(value: String?) {
        this.fullName = value
    }

    fun setMerchantName(value: String?) {
        this.merchantName = value
    }

    fun setOrderCode(value: String?) {
        this.orderCode = value
    }

    fun setPhone(value: String?) {
        this.phone = value
    }

    fun setService(value: String?) {
        this.service = value
    }

    fun setTerminalCode(value: String?) {
        this.terminalCode = value
    }

    fun setTerminalName(value: String?) {
        this.terminalName = value
    }

    fun setMcc(value: String?) {
        this.mcc = value
    }

    // Every one of the eighteen fields must match. listQr is compared as a List, element by
    // element in order, through VnPayQrItem's own equals. amount compares boxed Long values by
    // content, not by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrInfo) return false

        if (qr != other.qr) return false
        if (address != other.address) return false
        if (customerCode != other.customerCode) return false
        if (cycle != other.cycle) return false
        if (description != other.description) return false
        if (email != other.email) return false
        if (fullName != other.fullName) return false
        if (merchantName != other.merchantName) return false
        if (orderCode != other.orderCode) return false
        if (phone != other.phone) return false
        if (provider != other.provider) return false
        if (service != other.service) return false
        if (serviceCode != other.serviceCode) return false
        if (terminalCode != other.terminalCode) return false
        if (terminalName != other.terminalName) return false
        if (mcc != other.mcc) return false
        if (listQr != other.listQr) return false
        if (amount != other.amount) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0. An instance with all eighteen fields null therefore hashes
        // to 0, since 31*0+0 stays 0 at every step.
        var result = qr?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (customerCode?.hashCode() ?: 0)
        result = 31 * result + (cycle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (merchantName?.hashCode() ?: 0)
        result = 31 * result + (orderCode?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        result = 31 * result + (terminalCode?.hashCode() ?: 0)
        result = 31 * result + (terminalName?.hashCode() ?: 0)
        result = 31 * result + (mcc?.hashCode() ?: 0)
        result = 31 * result + (listQr?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints all eighteen fields in declaration order, with null fields shown as the text
        // null.
        return "QrInfo(qr=$qr, address=$address, customerCode=$customerCode, cycle=$cycle, description=$description, email=$email, fullName=$fullName, merchantName=$merchantName, orderCode=$orderCode, phone=$phone, provider=$provider, service=$service, serviceCode=$serviceCode, terminalCode=$terminalCode, terminalName=$terminalName, mcc=$mcc, listQr=$listQr, amount=$amount)"
    }


}
