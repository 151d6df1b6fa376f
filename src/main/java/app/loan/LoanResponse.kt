/*
 * Models a loan result read from JSON through Gson @SerializedName keys, with property-by-property
 * equals, hashCode and toString, and Parcel support for passing it between Android components.
 * writeToParcel and CREATOR share one fixed property order. Nullable numbers are preceded by a 0/1
 * presence int, strings are written directly, and the reader feeds the values positionally into
 * the constructor. Changing a property means editing the constructor, both Parcel methods and the
 * three Object methods together.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Unlike ListLending, expireDate, periodTerm, periodicAmount, startDate and totalAmount are Int
 * here. Their values must fit in 32 bits for Gson to parse them and for writeInt to carry them.
 * The JSON key monthly_rate lands in rateMonthly.
 */
class LoanResponse (
         @SerializedName("approval_status")
        var approvalStatus: Int?=null,
         @SerializedName("code_loan_request")
        var codeLoanRequest: String?=null,
         @SerializedName("expire_date")
        var expireDate: Int?=null,
         @SerializedName("id_loan_request")
        var idLoanRequest: String?=null,
         @SerializedName("id_order_relate")
        var idOrderRelate: String?=null,
         @SerializedName("id_provider")
        var idProvider: String?=null,
         @SerializedName("payer_name")
        var payerName: String? = null,
         @SerializedName("period_term")
        var periodTerm: Int?=null,
         @SerializedName("periodic_amount")
        var periodicAmount: Int?=null,
         @SerializedName("start_date")
        var startDate: Int?=null,
         @SerializedName("total_amount")
        var totalAmount: Int? = null,
         @SerializedName("installment_fee")
        var installmentFee: Long? = null,
         @SerializedName("promotion_amount")
        var promotionAmount: Long? = null,
         @SerializedName("total_payment_amount")
        var totalPaymentAmount: Long? = null,
         @SerializedName("monthly_rate")
        var rateMonthly: Double? = null
        ): BaseResponse() {
  /**
   * Equal only when all 15 properties match pairwise; nothing inherited from BaseResponse is
   * compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoanResponse) return false
    if (approvalStatus!=other.approvalStatus ) return false
    if (codeLoanRequest!=other.codeLoanRequest ) return false
    if (expireDate!=other.expireDate ) return false
    if (idLoanRequest!=other.idLoanRequest ) return false
    if (idOrderRelate!=other.idOrderRelate ) return false
    if (idProvider!=other.idProvider ) return false
    if (payerName!=other.payerName ) return false
    if (periodTerm!=other.periodTerm ) return false
    if (periodicAmount!=other.periodicAmount ) return false
    if (startDate!=other.startDate ) return false
    if (totalAmount!=other.totalAmount ) return false
    if (installmentFee!=other.installmentFee ) return false
    if (promotionAmount!=other.promotionAmount ) return false
    if (totalPaymentAmount!=other.totalPaymentAmount ) return false
    // Compared as objects, so NaN equals NaN and 0.0 differs from -0.0
    if (rateMonthly as Any? !=other.rateMonthly ) return false

    return true
  }

  /**
   * Hashes the same 15 properties as equals, with null contributing 0. rateMonthly goes through
   * Double's hashCode, which follows the same bit-level view as the object comparison in equals,
   * so two NaN values hash alike.
   */
  override fun hashCode(): Int {
    var result =approvalStatus.hashCode()
    result = 31 * result + codeLoanRequest.hashCode()
    result = 31 * result + expireDate.hashCode()
    result = 31 * result + idLoanRequest.hashCode()
    result = 31 * result + idOrderRelate.hashCode()
    result = 31 * result + idProvider.hashCode()
    result = 31 * result + payerName.hashCode()
    result = 31 * result + periodTerm.hashCode()
    result = 31 * result + periodicAmount.hashCode()
    result = 31 * result + startDate.hashCode()
    result = 31 * result + totalAmount.hashCode()
    result = 31 * result + installmentFee.hashCode()
    result = 31 * result + promotionAmount.hashCode()
    result = 31 * result + totalPaymentAmount.hashCode()
    result = 31 * result + rateMonthly.hashCode()
    return result
  }

  /**
   * Names every property with its value, and null is shown as null.
   */
  override fun toString(): String {
    return  "LoanResponse(approvalStatus=$approvalStatus, codeLoanRequest=$codeLoanRequest, expireDate=$expireDate, idLoanRequest=$idLoanRequest, idOrderRelate=$idOrderRelate, idProvider=$idProvider, payerName=$payerName, periodTerm=$periodTerm, periodicAmount=$periodicAmount, startDate=$startDate, totalAmount=$totalAmount, installmentFee=$installmentFee, promotionAmount=$promotionAmount, totalPaymentAmount=$totalPaymentAmount, rateMonthly=$rateMonthly)"
  }

      /**
       * The property order here must mirror createFromParcel one for one. Int properties use
       * writeInt and Long properties writeLong after their presence flag; reading one with the
       * other's width would misalign every later value.
       */
      override fun writeToParcel(`out`: Parcel, flags: Int) {
          out.writeInt(if(approvalStatus==null) 0 else 1)
          if(approvalStatus!=null) out.writeInt(approvalStatus!!)
          out.writeString(this.codeLoanRequest)
          out.writeInt(if(this.expireDate==null) 0 else 1)
          if(this.expireDate!=null) out.writeInt(this.expireDate!!)
          out.writeString(this.idLoanRequest)
          out.writeString(this.idOrderRelate)
          out.writeString( idProvider)
          out.writeString( payerName)

          out.writeInt(if(periodTerm==null) 0 else 1)
          if(periodTerm!=null)  out.writeInt(periodTerm!!)
          out.writeInt(if(periodicAmount==null) 0 else 1)
          if(periodicAmount!=null) out.writeInt(periodicAmount!!)
          out.writeInt(if(startDate==null) 0 else 1)
          if(startDate!=null)  out.writeInt(startDate!!)
          out.writeInt(if(totalAmount==null) 0 else 1)
          if(totalAmount!=null) out.writeInt(totalAmount!!)
          out.writeInt(if(installmentFee==null) 0 else 1)
          if(installmentFee!=null) out.writeLong(installmentFee!!)
          out.writeInt(if(promotionAmount==null) 0 else 1)
          if(promotionAmount!=null) out.writeLong(promotionAmount!!)
          out.writeInt(if(totalPaymentAmount==null) 0 else 1)
          if(totalPaymentAmount!=null) out.writeLong(totalPaymentAmount!!)
          // rateMonthly goes last as a flag plus a double: for 1.5 the parcel gets 1 and then 1.5,
          // and for null only 0.
          out.writeInt(if(rateMonthly==null) 0 else 1)
          if(rateMonthly!=null) out.writeDouble(rateMonthly!!)
      }


  companion object {
      /**
       * JvmField makes CREATOR a static field, where the Android Parcelable machinery looks it up.
       */
      @field:JvmField
      val CREATOR: Parcelable.Creator<LoanResponse> = object : Parcelable.Creator<LoanResponse> {
          // Reads the values back in the order writeToParcel writes them
          override fun createFromParcel(`in`: Parcel): LoanResponse? {
              // Each conditional reads the presence flag first and only then the value, so the
              // reads stay in step with the writes. Positions must match the constructor's
              // parameter order. This path never returns null, despite the nullable return type.
              return LoanResponse(
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  `in`.readString(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readDouble()
              )
          }

          // Returns an array of the requested size with every slot null.
          override fun newArray(size: Int): Array<LoanResponse?>? {
              return arrayOfNulls(size)
          }
      }
  }
}
