/*
 * Maps one QR item from JSON through Gson, keeping quantity as a String and binding the qr_infor
 * key to qRInfor.
 */
package app.payment

import com.google.gson.annotations.SerializedName

data class VnPayQrItem(
    @SerializedName("quantity") val quantity: String? = null,
    @SerializedName("qr_infor") val qRInfor: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("product_code") val productCode: String? = null
)
