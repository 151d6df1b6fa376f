/*
 * Mutable Gson model of an order with its products, totals, customer and payment fields. Each
 * setDefault method overwrites one field with a fixed literal; nothing in the class calls them, so
 * those fields stay null until the caller does.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("client_id") var clientId: String? = null,
    @SerializedName("products") var products: List<OrderProduct>? = null,
    @SerializedName("total_amount") var totalAmount: Long = 0,
    @SerializedName("trans_time") var transTime: Long = 0,

    @SerializedName("customer_info") var customerInfo: CustomerInfo? = null,
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("extend_data") var extendData: ExtendData? = null,
    @SerializedName("hash_mac") var hashMac: String? = null,
    @SerializedName("merchant_id") var merchantId: String? = null,
    @SerializedName("order_id") var orderId: String? = null,
    @SerializedName("signature") var signature: String? = null,
    @SerializedName("terminal_id") var terminalId: String? = null,
    @SerializedName("version") var version: String? = null
) {
    fun setDefaultClientId() {
        clientId = "YOUR_CLIENT_ID"
    }

    fun setDefaultVersion() {
        version = "1.0"
    }

    fun setDefaultMerchantId() {
        merchantId = "YOUR_MERCHANT_ID"
    }

    fun setDefaultTerminalId() {
        terminalId = "YOUR_TERMINAL_ID"
    }

    /**
     * The description is a fixed string and is not built from orderId or amount.
     */
    fun setDefaultDescription() {
        description = "Thanh toán đơn hàng SampleStore #4565813"
    }

    /**
     * VND is the ISO 4217 code for the Vietnamese dong, which has no minor unit, matching whole
     * Long amounts.
     */
    fun setDefaultCurrency() {
        currency = "VND"
    }
}
