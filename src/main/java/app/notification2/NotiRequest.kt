/*
 * Notification request fields for paging, search and one notification id, each nullable and
 * defaulting to null.
 */
package app.notification2

import com.google.gson.annotations.SerializedName

data class NotiRequest (
  @SerializedName("limit")
  val limit: Int? = null,

  @SerializedName("offset")
  val offset: Int? = null,

  @SerializedName("search")
  val search: String? = null,

  @SerializedName("notification_id")
  val notifyId: Int? = null

)
