package app.transaction

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer to a bank or card link request: the pending link's id and request id, the bank's
 * page (as a URL and as HTML) where the holder confirms it, and for a card paid through the
 * gateway its gateway code, order id and signature. An empty gateway code means the gateway page
 * at url must still be opened.
 */
class CreateLinkStbResponse(
    @SerializedName("id_pi")
    val idPi: String? = null,
    @SerializedName("id_txn")
    val idTxn: String? = null,
    @SerializedName("url_pi")
    val urlPi: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("data_html")
    val dataHtml: String? = null,
    @SerializedName("gateway_txn_code")
    val gatewayTxnCode: String? = null,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("signature")
    val signature: String? = null
) : BaseResponse()
