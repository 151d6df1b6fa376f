package app.notification2

import com.google.gson.annotations.SerializedName as b_2

data class NotificationResponse (
  @b_2("is_read")
  var isRead: Boolean? = null,

  @b_2("created_time")
  val createdTime: String? = null,

  @b_2("created_time_stamp")
  val createdTimeStamp: Long? = null,

  @b_2("is_for_all")
  val isForAll: Boolean? = null,

  @b_2("data")
  val data: app.notification2.DataResponse? = null,

  @b_2("url")
  var url: String? = null,

  @b_2("type")
  val type: Int? = null,

  @b_2("push_notify")
  val pushNotify: Boolean? = null,

  @b_2("title")
  val title: String? = null,

  @b_2("logo")
  val logo: String? = null,

  @b_2("icon_dark")
  var iconDark: String? = null,

  @b_2("icon_light")
  var iconLight: String? = null,

  @b_2("notify_id")
  val notifyId: Int? = null,

  @b_2("content")
  val content: String? = null,

  @b_2("router")
  val router: String? = null,

  @b_2("desc")
  val desc: String? = null

) {
  // Two notifications are the same when they share the notify id
  override fun equals(other: Any?): Boolean {
    // The null check is redundant with the is check but keeps the intent explicit.
    if (other != null && other is NotificationResponse){
      // Only notifyId is compared, so two entries with null ids count as equal; hashCode is still
      // the generated one over all fields.
      return notifyId == other.notifyId
    }else {
      return false
    }
  }
}
