/*
 * Request body that Gson serializes to create an invoice. It bundles contract and service
 * identifiers, merchant and terminal codes, an amount, a description, optional extra bills, QR
 * details, order data and a partner order id. Every property is a nullable var defaulting to null,
 * so a request can start empty and be filled field by field.
 */
package app.payment.model

import app.booking.OrderData
import com.google.gson.annotations.SerializedName

data class CreateInvoiceFptEduRequest(
        @SerializedName("contract")
        var contract: String? = null,
        @SerializedName("service_code")
        var serviceCode: String? = null,
        @SerializedName("merchant_code")
        var merchantCode: String? = null,
        @SerializedName("terminal_code")
        var terminalCode: String? = null,
        @SerializedName("list_bills")
        var listBills: ArrayList<AdditionalBill>? = null,
        @SerializedName("qr_info")
        var qrInfo: QrInfo? = null,
        @SerializedName("amount")
        var amount: Long? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("order_data")
        var orderData: OrderData? = null,
        @SerializedName("partner_order_id")
        var partnerOrderId: String? = null
) {
        /**
         * Nested listBills, qrInfo and orderData are printed through their own toString, and a
         * null field prints as the text null, so one line shows the whole request tree.
         */
        override fun toString(): String {
                return "CreateInvoiceFptEduRequest(" +
                        "contract=${contract}, " +
                        "serviceCode=${serviceCode}, " +
                        "merchantCode=${merchantCode}, " +
                        "terminalCode=${terminalCode}, " +
                        "listBills=${listBills}, " +
                        "qrInfo=${qrInfo}, " +
                        "amount=${amount}, " +
                        "description=${description}, " +
                        "orderData=${orderData}, " +
                        "partnerOrderId=${partnerOrderId}" +
                        ")"
        }
}
