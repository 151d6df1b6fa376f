/*
 * Holds the request body for an invoice payment, which Gson turns into JSON under the keys given
 * by @SerializedName. Most properties are private and have no accessors, so they are set only
 * through the constructor and read only by Gson's reflection. description and idTxnType are public
 * vars and can still be changed after construction.
 */
package app.payment.model

import app.payment.VnPayQrItem
import com.google.gson.annotations.SerializedName

/**
 * invoice_id and credential default to an empty string, while the others default to null. With
 * Gson's default settings, null fields are left out of the JSON but an empty string is still sent
 * as a key.
 */
class InvoiceRequest(
    @SerializedName("invoice_id")
    private var invoice_id: String = "",
    @SerializedName("authentication_method")
    private var authenticationMethod: String? = null,
    @SerializedName("credential")
    private var credential: String? = "",
    @SerializedName("service_code")
    private var serviceCode: String? = null,
    @SerializedName("list_qr")
    private var listQr: List<VnPayQrItem>? = null,
    @SerializedName("merchant_name")
    private val merchantName: String? = null,
    @SerializedName("terminal_name")
    private val terminalName: String? = null,
    @SerializedName("terminal_code")
    private val terminalCode: String? = null,
    @SerializedName("order_code")
    private val orderCode: String? = null,
    @SerializedName("cycle")
    private val cycle: String? = null,
    @SerializedName("phone")
    private val phone: String? = null,
    @SerializedName("email")
    private val email: String? = null,
    @SerializedName("address")
    private val address: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("full_name")
    private val fullName: String? = null,
    @SerializedName("service")
    private val service: String? = null,
    @SerializedName("customer_code")
    private val customerCode: String? = null,
    @SerializedName("gateway_txn_code")
    private val gatewayTxnCode: String? = null,
    @SerializedName("id_txn_type")
    var idTxnType: Int? = null
)
