/*
 * Rebuilds MerchantInfo by reading its four strings back in the order writeToParcel wrote them;
 * reordering either side silently swaps fields.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable

public class MerchantInfoCreator : Parcelable.Creator<MerchantInfo> {
  public override fun createFromParcel(parcel: Parcel): MerchantInfo {
    return MerchantInfo(
        midCode = parcel.readString(),
        midName = parcel.readString(),
        tidCode = parcel.readString(),
        tidName = parcel.readString()
    )
  }

  public override fun newArray(size: Int): Array<MerchantInfo?> {
    return arrayOfNulls(size)
  }
}
