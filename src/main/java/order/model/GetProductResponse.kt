/*
 * Gson-mapped response holding an amount, merchant info, order details and a service code.
 * writeToParcel flattens it to a Parcel and GetProductResponseCreator rebuilds it, so both must
 * handle the fields in the same order.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetProductResponse(
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("merchant_info")
    val merchantInfo: MerchantInfo? = null,
    @SerializedName("order_details")
    val orderDetails: List<OrderDetail?>? = null,
    @SerializedName("service_code")
    val serviceCode: String? = null
) : BaseResponse() {
  /**
   * Each nullable field is preceded by a presence flag, 1 or 0, so the reader knows whether a
   * value follows.
   */
  public override fun writeToParcel(out: Parcel, flags: Int) {
    val amountValue = amount
    if(amountValue == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeLong(amountValue)
    }
    val merchantInfoValue = merchantInfo
    if(merchantInfoValue == null) out.writeInt(0)
    else {
      out.writeInt(1)
      merchantInfoValue.writeToParcel(out, flags)
    }
    val orderDetailsValue = orderDetails
    if(orderDetailsValue == null) out.writeInt(0)
    else {
      out.writeInt(1)
      // The size comes before the items, and each item has its own flag: a list [x, null] writes
      // 1, 2, 1, x's fields, 0.
      val size = orderDetailsValue.size
      out.writeInt(size)
      var i = 0
      while(i < size) {
        val item = orderDetailsValue[i]
        if(item == null) out.writeInt(0)
        else {
          out.writeInt(1)
          item.writeToParcel(out, flags)
        }
        i++
      }
    }
    out.writeString(this.serviceCode)
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<GetProductResponse> = GetProductResponseCreator()
  }
}
