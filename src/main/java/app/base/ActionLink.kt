/*
 * Gson-mapped link holding a nullable url, title and numeric type read from JSON keys of the same
 * names.
 */
package app.base

import com.google.gson.annotations.SerializedName

class ActionLink(@SerializedName("url") val url: String? = null,
                 @SerializedName("title") val title: String? = null,
                 @SerializedName("type") val type: Int? = null)
