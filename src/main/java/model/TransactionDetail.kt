package model

import com.google.gson.annotations.SerializedName

/**
 * The service side of a transaction: the provider and biller of a bill (with its customer code
 * and reference, and whether it can be paid automatically), or the bought card's service, image
 * and value.
 */
class TransactionDetail(
    @SerializedName("provider_code") var providerCode: String? = null,
    @SerializedName("provider_name") var providerName: String? = null,
    @SerializedName("biller_name") var billerName: String? = null,
    @SerializedName("service_code") var serviceCode: String? = null,
    @SerializedName("customer_code") var customerCode: String? = null,
    @SerializedName("reference_code") var referenceCode: String? = null,
    @SerializedName("reference_value") var referenceValue: String? = null,
    @SerializedName("is_auto_bill") var isAutoBill: Boolean? = null,
    @SerializedName("user_fullname") var userFullName: String? = null,
    @SerializedName("username") var userName: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("logo") var logo: String? = null,
    @SerializedName("payoo_name") var payooName: String? = null,
    @SerializedName("payoo_info") var payooInfo: String? = null,
    @SerializedName("service_name") var serviceName: String? = null,
    @SerializedName("service_image") var serviceImage: String? = null,
    @SerializedName("service_amount") var serviceAmount: Long? = null
)
