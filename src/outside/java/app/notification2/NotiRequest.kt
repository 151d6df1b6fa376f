package app.notification2

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so a request may carry only the filters it needs.
 */
data class NotiRequest (
  @b_2("limit")
  val limit: Int? = null,

  @b_2("offset")
  val offset: Int? = null,

  @b_2("search")
  val search: String? = null,

  @b_2("notification_id")
  val notificationId: Int? = null

)
