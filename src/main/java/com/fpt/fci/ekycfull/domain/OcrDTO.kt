/*
 * Gson-mapped OCR response: an error code and message plus arrays of FrontDTO fields for the main
 * data, totals and a titled table.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

class OcrDTO(
    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @SerializedName("data")
    var data: Array<FrontDTO>? = null,

    @SerializedName("total_data")
    var moreData: Array<FrontDTO>? = null,

    @SerializedName("table")
    var table: Array<FrontDTO>? = null,

    @SerializedName("table_title")
    var tableTitle: String? = null
)
