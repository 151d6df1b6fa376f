/*
 * Models one usage type with its nested car types, filled by Gson through the SerializedName keys
 * and passed as a Parcelable. writeToParcel writes both strings and then the optional list, and
 * TypeListResponseCreator must read them in exactly that order. Each car type entry writes its own
 * fields through CarTypeListResponse.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class TypeListResponse(
  @SerializedName("usage_type_display_name")
  var usageTypeDisplayName: String? = "",
  @SerializedName("usage_type_value")
  var usageTypeValue: String? = "",
  @SerializedName("car_type_list")
  var carTypeList: ArrayList<CarTypeListResponse>? = null
) : BaseResponse() {

  // A null list is written as 0, otherwise 1, the size and each element
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(usageTypeDisplayName)
    out.writeString(usageTypeValue)
    val carTypeList = this.carTypeList
    if (carTypeList == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(carTypeList.size)
      for (carType in carTypeList) {
        carType.writeToParcel(out, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TypeListResponse> = TypeListResponseCreator()
  }
}
