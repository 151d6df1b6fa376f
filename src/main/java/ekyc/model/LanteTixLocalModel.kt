/*
 * Holds a customer name, logo URL, advance flag and phone number under Gson keys, with equality,
 * hashing and a text form over all four.
 */
package ekyc.model

import com.google.gson.annotations.SerializedName

/**
 * Every setter is private, so outside code can supply values only through the four-argument
 * constructor, or through Gson filling the fields reflectively.
 */
class LanteTixLocalModel {
    @SerializedName("customer_name")
    var customerName: String? = null
        private set
    @SerializedName("logo_url")
    var logoUrl: String? = null
        private set
    @SerializedName("is_advance")
    var isAdvance: Boolean? = null
        private set
    @SerializedName("phone")
    var phone: String? = null
        private set

    constructor() {}

    constructor(customerName: String?, logoUrl: String?, isAdvance: Boolean?, mPhone: String?) {
        this.customerName = customerName
        this.logoUrl = logoUrl
        this.isAdvance = isAdvance
        this.phone = mPhone
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanteTixLocalModel) return false

        if (customerName != other.customerName) return false
        if (logoUrl != other.logoUrl) return false
        // isAdvance is a nullable Boolean, so null, false and true are three distinct values here
        // and in hashCode.
        if (isAdvance != other.isAdvance) return false
        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = customerName?.hashCode() ?: 0
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (isAdvance?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LanteTixLocalModel(customerName=$customerName, logoUrl=$logoUrl, isAdvance=$isAdvance, mPhone=$phone)"
    }
}
