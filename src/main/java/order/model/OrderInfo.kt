/*
 * Mutable Gson model of one order's details: client and hash fields, customer and owner contacts,
 * a vehicle's capacity and registration numbers, a date and time range, an extend flag and an
 * amount. Every property is a nullable var defaulting to null, and with Gson's default settings
 * null properties are left out of the JSON, so callers set only what they need.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("active_type") var activeType: Int? = null,
    @SerializedName("client_id") var clientId: String? = null,
    @SerializedName("hash_mac") var hashMac: String? = null,
    @SerializedName("id_inv_type") var idInvType: String? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("reference") var reference: String? = null,
    @SerializedName("mobile_type") var mobileType: Int? = null,
    @SerializedName("customer_phone") var customerPhone: String? = null,
    @SerializedName("customer_name") var customerName: String? = null,
    @SerializedName("customer_email") var customerEmail: String? = null,
    @SerializedName("owner_name") var ownerName: String? = null,
    @SerializedName("owner_address") var ownerAddress: String? = null,
    @SerializedName("vehicle_capacity") var vehicleCapacity: Int? = null,
    @SerializedName("license_number") var licenseNumber : String? = null,
    @SerializedName("chassis_number") var chassisNumber : String? = null,
    @SerializedName("engine_number") var engineNumber : String? = null,
    @SerializedName("from_date") var fromDate: String? = null,
    @SerializedName("to_date") var toDate: String? = null,
    @SerializedName("from_time") var fromTime: String? = null,
    @SerializedName("to_time") var toTime: String? = null,
    @SerializedName("extend") var extend: Boolean? = null,
    @SerializedName("amount") var amount: Long? = null
)
