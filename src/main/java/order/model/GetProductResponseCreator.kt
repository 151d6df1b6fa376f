/*
 * Rebuilds GetProductResponse from a Parcel using writeToParcel's field order and presence flags.
 * A change to either side must be made on the other as well.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable

public class GetProductResponseCreator : Parcelable.Creator<GetProductResponse> {
  public override fun createFromParcel(parcel: Parcel): GetProductResponse {
    return GetProductResponse(
        amount = if (parcel.readInt() != 0) parcel.readLong() else null,
        merchantInfo = if (parcel.readInt() != 0) MerchantInfo.CREATOR.createFromParcel(parcel) else
            null,
        orderDetails = if (parcel.readInt() != 0) run {
          // Reads the count, then one flag per item; a zero flag adds a null entry, so list
          // positions are kept.
          val size = parcel.readInt()
          val list = ArrayList<OrderDetail?>(size)
          var index = 0
          while (index < size) {
            val item = if (parcel.readInt() != 0) OrderDetail.CREATOR.createFromParcel(parcel) else
                null
            list.add(item)
            index++
          }
          list
        } else null,
        serviceCode = parcel.readString()
    )
  }

  /**
   * Supplies empty arrays for Parcel array reads.
   */
  public override fun newArray(size: Int): Array<GetProductResponse?> {
    return arrayOfNulls(size)
  }
}
