/*
 * Holds one lending entry read from JSON through Gson's @SerializedName keys. It gives the entry
 * value-based equals, hashCode and toString, and Parcel support so it can be passed between
 * Android components. writeToParcel flattens the properties into a Parcel in constructor order.
 * CREATOR rebuilds a ListLending by reading them back in that same order and passing them
 * positionally to the constructor. Nullable numbers and the nested TransactionResultResponse carry
 * a leading 0/1 presence int, while strings go through writeString and readString directly.
 * Adding, removing or reordering a property means changing the constructor, writeToParcel and
 * createFromParcel together, and equals, hashCode and toString to keep them in step.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.transaction.TransactionResultResponse
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var that defaults to null, so a payload missing a key leaves that
 * property null and callers must handle null for each one. Dates and amounts are Long here, while
 * status, term and method codes are Int.
 */
class ListLending (
          @SerializedName("approval_status")
        var approvalStatus: Int?=null,
          @SerializedName("code_loan_request")
        var codeLoanRequest: String?=null,
          @SerializedName("expire_date")
        var expireDate: Long?=null,
          @SerializedName("id_loan_request")
        var idLoanRequest: String?=null,
          @SerializedName("id_order_relate")
        var idOrderRelate: String?=null,
          @SerializedName("id_provider")
        var idProvider: String?=null,
          @SerializedName("payer_name")
        var payerName: String? = null,
          @SerializedName("approval_status_description")
        var approvalStatusDescription: String? = null,
          @SerializedName("expire_contract_date")
        var expireContractDate: Long? = null,
        @SerializedName("period_term")
        var periodTerm: Int? = null,
        @SerializedName("periodic_amount")
        var periodicAmount: Long? = null,
        @SerializedName("payment_method")
        var paymentMethod: Int? = null,
        @SerializedName("start_date")
        var startDate: Long? = null,
        @SerializedName("submit_date")
        var submitDate: Long? = null,
        @SerializedName("total_amount")
        var totalAmount: Long? = null,
        @SerializedName("pre_limit_rate")
        var preLimitRate: Long? = null,
        @SerializedName("limit_rate")
        var limitRate: Long? = null,
        @SerializedName("total_amount_payment")
        var totalAmountPayment: Long? = null,
        @SerializedName("end_contract_date")
        var endContractDate: Long? = null,
        @SerializedName("link_card_detail")
        var linkCardDetail: String? = null,
        @SerializedName("link_vkyc")
    var linkVkyc: String? = null,
        @SerializedName("loan_payment_url")
        var loanPaymentUrl: String? = null,
        @SerializedName("card_type")
        var cardType: String? = null,
        @SerializedName("promotion_amount")
        var promotionAmount: String? = null,
        @SerializedName("payment_url")
        var paymentUrl: String? = null,
        @SerializedName("card_type_request")
        var cardTypeRequest: String? = null,
        @SerializedName("installment_status_code")
        var installmentStatusCode: Int? = null,
        @SerializedName("payment_installment_status_name")
        var paymentInstallmentStatusName: String? = null,
        @SerializedName("loan_payment")
        var loanPayment: TransactionResultResponse? = null,

        ): BaseResponse() {
  // Two instances are equal only when all 29 properties match pairwise, in constructor order.
  // Nothing inherited from BaseResponse is compared, and loanPayment is compared through
  // TransactionResultResponse's own equals.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The check uses is rather than a class comparison, so an instance of a subclass can pass it.
    if (other !is ListLending) return false
    if (approvalStatus!=other.approvalStatus ) return false
    if (codeLoanRequest!=other.codeLoanRequest ) return false
    if (expireDate!=other.expireDate ) return false
    if (idLoanRequest!=other.idLoanRequest ) return false
    if (idOrderRelate!=other.idOrderRelate ) return false
    if (idProvider!=other.idProvider ) return false
    if (payerName!=other.payerName ) return false
    if (approvalStatusDescription!=other.approvalStatusDescription ) return false
    if (expireContractDate!=other.expireContractDate ) return false
    if (periodTerm!=other.periodTerm ) return false
    if (periodicAmount!=other.periodicAmount ) return false
    if (paymentMethod!=other.paymentMethod ) return false
    if (startDate!=other.startDate ) return false
    if (submitDate!=other.submitDate ) return false
    if (totalAmount!=other.totalAmount ) return false
    if (preLimitRate!=other.preLimitRate ) return false
    if (limitRate!=other.limitRate ) return false
    if (totalAmountPayment!=other.totalAmountPayment ) return false
    if (endContractDate!=other.endContractDate ) return false
    if (linkCardDetail!=other.linkCardDetail ) return false
    if (linkVkyc!=other.linkVkyc ) return false
    if (loanPaymentUrl!=other.loanPaymentUrl ) return false
    if (cardType!=other.cardType ) return false
    if (promotionAmount!=other.promotionAmount ) return false
    if (paymentUrl!=other.paymentUrl ) return false
    if (cardTypeRequest!=other.cardTypeRequest ) return false
    if (installmentStatusCode!=other.installmentStatusCode ) return false
    if (paymentInstallmentStatusName!=other.paymentInstallmentStatusName ) return false
    if (loanPayment!=other.loanPayment ) return false
    return true
  }

  // Folds the same 29 properties as equals, in the same order, with the usual multiply-by-31
  // scheme, so equal objects hash alike. The nullable hashCode extension yields 0 for null, so an
  // all-null instance hashes to 0. With approvalStatus = 2 and codeLoanRequest null, the first two
  // steps give 2 and then 31 * 2 + 0 = 62. Int arithmetic wraps on overflow without raising an
  // error.
  override fun hashCode(): Int {
    var result = approvalStatus.hashCode()
    result = 31 * result + codeLoanRequest.hashCode()
    result = 31 * result + expireDate.hashCode()
    result = 31 * result + idLoanRequest.hashCode()
    result = 31 * result + idOrderRelate.hashCode()
    result = 31 * result + idProvider.hashCode()
    result = 31 * result + payerName.hashCode()
    result = 31 * result + approvalStatusDescription.hashCode()
    result = 31 * result + expireContractDate.hashCode()
    result = 31 * result + periodTerm.hashCode()
    result = 31 * result + periodicAmount.hashCode()
    result = 31 * result + paymentMethod.hashCode()
    result = 31 * result + startDate.hashCode()
    result = 31 * result + submitDate.hashCode()
    result = 31 * result + totalAmount.hashCode()
    result = 31 * result + preLimitRate.hashCode()
    result = 31 * result + limitRate.hashCode()
    result = 31 * result + totalAmountPayment.hashCode()
    result = 31 * result + endContractDate.hashCode()
    result = 31 * result + linkCardDetail.hashCode()
    result = 31 * result + linkVkyc.hashCode()
    result = 31 * result + loanPaymentUrl.hashCode()
    result = 31 * result + cardType.hashCode()
    result = 31 * result + promotionAmount.hashCode()
    result = 31 * result + paymentUrl.hashCode()
    result = 31 * result + cardTypeRequest.hashCode()
    result = 31 * result + installmentStatusCode.hashCode()
    result = 31 * result + paymentInstallmentStatusName.hashCode()
    result = 31 * result + loanPayment.hashCode()
    return result
  }

  // Names every property with its value; nulls print as null and loanPayment is rendered by its
  // own toString.
  override fun toString(): String {
    return "ListLending(approvalStatus=$approvalStatus, codeLoanRequest=$codeLoanRequest, " +
            "expireDate=$expireDate, idLoanRequest=$idLoanRequest, " +
            "idOrderRelate=$idOrderRelate, idProvider=$idProvider," +
            " payerName=$payerName, approvalStatusDescription=$approvalStatusDescription, " +
            "expireContractDate=$expireContractDate, periodTerm=$periodTerm, " +
            "periodicAmount=$periodicAmount, paymentMethod=$paymentMethod, " +
            "startDate=$startDate, submitDate=$submitDate, totalAmount=$totalAmount, " +
            "preLimitRate=$preLimitRate, limitRate=$limitRate, " +
            "totalAmountPayment=$totalAmountPayment, endContractDate=$endContractDate, " +
            "linkCardDetail=$linkCardDetail, linkVkyc=$linkVkyc, " +
            "loanPaymentUrl=$loanPaymentUrl, cardType=$cardType, " +
            "promotionAmount=$promotionAmount, paymentUrl=$paymentUrl, cardTypeRequest=$cardTypeRequest, installmentStatusCode=$installmentStatusCode, paymentInstallmentStatusName=$paymentInstallmentStatusName, loanPayment=$loanPayment)"
  }

  // Writes the properties in exactly the order createFromParcel reads them. Each nullable Int or
  // Long is preceded by a presence flag, so the reader knows whether a value follows:
  // approvalStatus = 3 writes 1 and then 3, while null writes only 0.
  override fun writeToParcel(`out`: Parcel, flags: Int) {
    out.writeInt(if(approvalStatus==null) 0 else 1)
    if(approvalStatus!=null)  out.writeInt(approvalStatus!!)
    // Strings need no flag, because writeString accepts null and readString returns it.
    out.writeString(this.codeLoanRequest)
    out.writeInt(if(this.expireDate==null) 0 else 1)
    if(this.expireDate!=null)  out.writeLong(this.expireDate!!)
    out.writeString( idLoanRequest)
    out.writeString( idOrderRelate)
    out.writeString( idProvider)
    out.writeString( payerName)
    out.writeString( approvalStatusDescription)
    out.writeInt(if(expireContractDate==null) 0 else 1)
    if(expireContractDate!=null)  out.writeLong(expireContractDate!!)
    out.writeInt(if(periodTerm==null) 0 else 1)
    if(periodTerm!=null) out.writeInt(periodTerm!!)
    out.writeInt(if(periodicAmount==null) 0 else 1)
    if(periodicAmount!=null) out.writeLong(periodicAmount!!)
    out.writeInt(if(paymentMethod==null) 0 else 1)
    if(paymentMethod!=null) out.writeInt(paymentMethod!!)
    out.writeInt(if(startDate==null) 0 else 1)
    if(startDate!=null) out.writeLong(startDate!!)
    out.writeInt(if(submitDate==null) 0 else 1)
    if(submitDate!=null) out.writeLong(submitDate!!)
    out.writeInt(if(totalAmount==null) 0 else 1)
    if(totalAmount!=null) out.writeLong(totalAmount!!)
    out.writeInt(if(preLimitRate==null) 0 else 1)
    if(preLimitRate!=null) out.writeLong(preLimitRate!!)
    out.writeInt(if(limitRate==null) 0 else 1)
    if(limitRate!=null) out.writeLong(limitRate!!)
    out.writeInt(if(totalAmountPayment==null) 0 else 1)
    if(totalAmountPayment!=null) out.writeLong(totalAmountPayment!!)
    out.writeInt(if(endContractDate==null) 0 else 1)
    if(endContractDate!=null) out.writeLong(endContractDate!!)
    out.writeString( linkCardDetail)
    out.writeString( linkVkyc)
    out.writeString( loanPaymentUrl)
    out.writeString( cardType)
    out.writeString( promotionAmount)
    out.writeString( paymentUrl)
    out.writeString( cardTypeRequest)
    out.writeInt(if(installmentStatusCode==null) 0 else 1)
    if(installmentStatusCode!=null) out.writeInt(installmentStatusCode!!)
    out.writeString( paymentInstallmentStatusName)
    // The nested object is written inline rather than with writeParcelable, so no class name goes
    // into the parcel and the reader must call TransactionResultResponse.CREATOR directly. The
    // flags are passed through unchanged.
    out.writeInt(if(loanPayment==null) 0 else 1)
    if(loanPayment!=null) loanPayment!!.writeToParcel(out, flags)
  }


  companion object {
      /**
       * JvmField exposes CREATOR as a public static field on ListLending, which is where the
       * Android Parcelable machinery looks for it.
       */
      @field:JvmField
      val CREATOR: Parcelable.Creator<ListLending> = object : Parcelable.Creator<ListLending> {
          // Reads the values back in the order writeToParcel writes them
          override fun createFromParcel(`in`: Parcel): ListLending? {
              // Arguments are evaluated left to right, so each read consumes the next value from
              // the parcel. Their positions must line up with the constructor's parameter order; a
              // shift would put a value into the wrong property or misread every later field. The
              // declared return type is nullable, but this path always returns an instance.
              return ListLending(
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  `in`.readString(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  if (`in`.readInt() == 0) null else `in`.readLong(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  `in`.readString(),
                  if (`in`.readInt() == 0) null else `in`.readInt(),
                  `in`.readString(),
                  if (`in`.readInt() == 0) null else TransactionResultResponse.CREATOR.createFromParcel(`in`)
              )
          }

          // Gives the framework a typed array of the requested size with every slot null.
          override fun newArray(size: Int): Array<ListLending?>? {
              return arrayOfNulls(size)
          }
      }
  }
}
