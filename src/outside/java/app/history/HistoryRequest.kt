package app.history

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so a caller sets only the filters it needs.
 */
data class HistoryRequest(
    @b_2("limit") var limit: Int? = null,
    @b_2("offset") var offset: Int? = null,
    @b_2("status") var status: ArrayList<String>? = null,
    @b_2("type") var type: ArrayList<Int>? = null,
    @b_2("from_date") var fromDate: Long? = null,
    @b_2("to_date") var toDate: Long? = null,
    @b_2("service_code") var serviceCode: String? = null
) {
    // Đặt service_code là "moveek"
    fun setServiceCodeMoveek() {

        // Overwrites any service code set earlier; this is the only value this method assigns.
        serviceCode = "moveek"
    }
}
