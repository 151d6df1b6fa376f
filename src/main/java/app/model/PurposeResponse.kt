/*
 * Models one purpose entry that Gson fills from the SerializedName keys, with its usage types
 * nested as TypeListResponse objects, and carries it across Android parcels. writeToParcel writes
 * the fields in a fixed order, and PurposeResponseCreator reads them back in that same order, so
 * adding, removing or reordering a field means changing both files together. isSelected also
 * serves as the Activatable state: setActive and isActive use the same field that the parcel
 * writes last.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

/**
 * Wire names for serialization come from the SerializedName annotations; isSelected has none and is only
 * carried through the parcel.
 */
data class PurposeResponse(
  @SerializedName("purpose_display_name")
  var purposeDisplayName: String? = "",
  @SerializedName("purpose_value")
  var purposeValue: String? = "",
  @SerializedName("seat_count")
  var seatCount: Boolean? = false,
  @SerializedName("tonnage")
  var tonnage: Boolean? = false,
  @SerializedName("usage_type_list")
  var usageTypeList: ArrayList<TypeListResponse>? = null,
  var isSelected: Boolean
) : BaseResponse(), Activatable {
  /**
   * Selection code using Activatable and the parcel both see this one flag.
   */
  override fun setActive(active: Boolean) {
    this.isSelected = active
  }

  override fun isActive(): Boolean {
    return this.isSelected
  }

  // Nullable values are written as 0 for null, or 1 followed by the value
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(purposeDisplayName)
    out.writeString(purposeValue)
    // Copied to a local so the smart cast to non-null holds. True is written as 1 then 1, false as
    // 1 then 0, and null as a single 0.
    val seatCount = this.seatCount
    if (seatCount == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (seatCount) 1 else 0)
    }
    val tonnage = this.tonnage
    if (tonnage == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (tonnage) 1 else 0)
    }
    // Each element's fields are written inline after the size, so the reader needs the count first
    // to know how many elements to read back.
    val usageTypeList = this.usageTypeList
    if (usageTypeList == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(usageTypeList.size)
      for (usageType in usageTypeList) {
        usageType.writeToParcel(out, flags)
      }
    }
    // Never null, so it is written as a plain 1 or 0, matching the final readInt in
    // PurposeResponseCreator.
    out.writeInt(if (isSelected) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PurposeResponse> = PurposeResponseCreator()
  }
}
