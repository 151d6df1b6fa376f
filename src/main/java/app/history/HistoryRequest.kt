/*
 * Holds the query for one page of history, serialized by Gson: paging by limit and offset, filters
 * by status, type, a Long date range and an optional service code.
 */
package app.history

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and mutable, so callers set only the filters they need.
 */
data class HistoryRequest(
    @SerializedName("limit") var limit: Int? = null,
    @SerializedName("offset") var offset: Int? = null,
    @SerializedName("status") var status: ArrayList<String>? = null,
    @SerializedName("type") var type: ArrayList<Int>? = null,
    @SerializedName("from_date") var fromDate: Long? = null,
    @SerializedName("to_date") var toDate: Long? = null,
    @SerializedName("service_code") var serviceCode: String? = null
) {
    // Đặt service_code là "moveek"
    fun setServiceCodeMoveek() {

        serviceCode = "moveek"
    }
}
