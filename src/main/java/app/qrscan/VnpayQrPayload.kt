package app.qrscan

import com.google.gson.annotations.SerializedName

/**
 * A QR code that holds JSON instead of the plain code: the code itself is its "qr" field.
 */
class VnpayQrPayload(
    @SerializedName("qr")
    val qr: String? = null
)
