package app.notification2

import com.google.gson.annotations.SerializedName

data class NotificationResponse (
  @SerializedName("is_read")
  var read: Boolean? = null,

  @SerializedName("created_time")
  val createdTime: String? = null,

  @SerializedName("created_time_stamp")
  val createdTimeStamp: Long? = null,

  @SerializedName("is_for_all")
  val isForAll: Boolean? = null,

  @SerializedName("data")
  val data: app.notification2.DataResponse? = null,

  @SerializedName("url")
  var url: String? = null,

  @SerializedName("type")
  val type: Int? = null,

  @SerializedName("push_notify")
  val pushNotify: Boolean? = null,

  @SerializedName("title")
  val title: String? = null,

  @SerializedName("logo")
  val logo: String? = null,

  @SerializedName("icon_dark")
  var iconDark: String? = null,

  @SerializedName("icon_light")
  var iconLight: String? = null,

  @SerializedName("notify_id")
  val notifyId: Int? = null,

  @SerializedName("content")
  val content: String? = null,

  @SerializedName("router")
  val router: String? = null,

  @SerializedName("desc")
  val desc: String? = null

) {
  // Two notifications are the same when they share the notify id
  override fun equals(other: Any?): Boolean {
    // The null check is redundant with the is check but keeps the intent explicit.
    if (other != null && other is NotificationResponse){
      // Only notifyId is compared, so two entries with null ids count as equal; hashCode is
      // likewise based on notifyId alone.
      return notifyId == other.notifyId
    }else {
      return false
    }
  }

  override fun hashCode(): Int {
    return notifyId?.hashCode() ?: 0
  }
}
