package order.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2

data class MerchantInfo(
    @b_2("mid_code")
    val midCode: String? = null,
    @b_2("mid_name")
    val midName: String? = null,
    @b_2("tid_code")
    val tidCode: String? = null,
    @b_2("tid_name")
    val tidName: String? = null
) : Parcelable {
  public override fun describeContents(): Int {
    return 0
  }

  /**
   * The four strings are written in a fixed order that MerchantInfoCreator reads back. Null
   * strings are carried by writeString itself.
   */
  public override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.midCode)
    out.writeString(this.midName)
    out.writeString(this.tidCode)
    out.writeString(this.tidName)
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<MerchantInfo> = MerchantInfoCreator()
  }
}
