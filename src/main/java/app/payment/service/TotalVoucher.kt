/*
 * Wraps the total voucher count parsed by Gson; equality, hashing and text all come from that one
 * nullable count.
 */
package app.payment.service

import com.google.gson.annotations.SerializedName

/**
 * Total Voucher Response.
 */
class TotalVoucher(
    @SerializedName("total_voucher")
    var totalVoucher: Int? = null
) {
    /**
     * Two instances whose counts are both null compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TotalVoucher) return false

        if (totalVoucher != other.totalVoucher) return false

        return true
    }

    override fun hashCode(): Int {
        return totalVoucher?.hashCode() ?: 0
    }

    override fun toString(): String =
        "TotalVoucher(" +
            "totalVoucher=$totalVoucher" +
            ")"
}
