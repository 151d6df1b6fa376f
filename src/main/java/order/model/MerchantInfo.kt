/*
 * Gson model of four nullable mid and tid code and name strings that parcels itself, with
 * MerchantInfoCreator reading them back.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MerchantInfo(
    @SerializedName("mid_code")
    val midCode: String? = null,
    @SerializedName("mid_name")
    val midName: String? = null,
    @SerializedName("tid_code")
    val tidCode: String? = null,
    @SerializedName("tid_name")
    val tidName: String? = null
) : Parcelable {
  public override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here sets the read order in MerchantInfoCreator. writeString encodes null
   * itself, so no presence flag is needed.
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
