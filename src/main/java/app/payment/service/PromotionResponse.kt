/*
 * Holds one voucher as the server sends it, using Gson field names, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes every field in a fixed order. Nullable
 * numbers, nullable booleans and the product list each get a presence flag first, so any reader
 * must take values back in exactly this order and layout. Equality and hashing look only at
 * voucherId, so two copies of one voucher that differ in selection or status still count as the
 * same object. The small mutators rewrite status or id fields in place and never touch voucherId.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class PromotionResponse(
    @SerializedName("voucher_id")
    var voucherId: Int? = null,
    @SerializedName("voucher_name")
    var voucherName: String? = null,
    @SerializedName("brand_name")
    var brandName: String? = null,
    @SerializedName("product_id_list")
    var productIdList: ArrayList<ProductVoucher>? = null,
    @SerializedName("product_name")
    var productName: String? = null,
    @SerializedName("group_product_name")
    var groupProductName: String? = null,
    @SerializedName("group_product_id")
    var groupProductId: Int? = null,
    @SerializedName("enter_prise_name")
    var enterPriseName: String? = null,
    @SerializedName("voucher_image")
    var voucherImage: String? = null,
    @SerializedName("date_start")
    var dateStart: String? = null,
    @SerializedName("date_finish")
    var dateFinish: String? = null,
    @SerializedName("remain_voucher_count")
    var remainVoucherCount: Int? = null,
    @SerializedName("voucher_type")
    var voucherType: String? = null,
    @SerializedName("voucher_status")
    var voucherStatus: String? = null,
    @SerializedName("usr_action_status")
    var usrActionStatus: String? = null,
    @SerializedName("usr_use_status")
    var usrUseStatus: String? = null,
    @SerializedName("header")
    var header: Boolean? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("isSelected")
    var isSelected: Boolean? = false,
    @SerializedName("location_guide")
    var locationGuide: String? = null,
    @SerializedName("category_id")
    var categoryId: List<String>? = null,
    @SerializedName("discount_type")
    var discountType: String? = null,
    @SerializedName("discount_value")
    var discountValue:  Int = 0,
    @SerializedName("str_time_remain")
    var timeRemain: String? = null,
    @SerializedName("voucher_code")
    var voucherCode: String? = null,
    @SerializedName("voucher_sub_id")
    var voucherSubId: String? = null,
    @SerializedName("group_parent_id")
    var groupParentId:  Int? = null,
    @SerializedName("id_use_case_group")
    var idUseCaseGroup:  Int? = null,
    @SerializedName("use_count")
    var useCount: Int = 0,
    @SerializedName("receive_count")
    var receiveCount:  Int? = null,
    @SerializedName("total_voucher")
    var totalVoucher: Int? = null,
    @SerializedName("brand_logo")
    var brandLogo:  String? = null,
    @SerializedName("is_budget_left")
    var isBudgetLeft:  Boolean? = null,
    @SerializedName("allow_share")
    var allowShare:  String? = null,
    @SerializedName("apply_locations")
    var applyLocations:  List<String>? = null,
    @Transient
    @JvmField
    var isMyVoucher: Boolean = false
) : BaseResponse(){
    // After this call, writeToParcel writes a single 0 for this field instead of the pair 1, id.
    fun clearGroupProductId() {
        groupProductId = null
    }
    fun clearProductIdList() {
        productIdList = null
    }
    // Changes only this object's status string; voucherId stays the same, so equals and hashCode
    // give the same results as before.
    fun markReceived() {
        usrActionStatus = "RECEIVED"
    }
    fun markNotUsed() {
        usrUseStatus = "NOT_USE"
    }
    // @JvmField exposes CREATOR as a static field, where Android looks for it when rebuilding
    // instances from a parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionResponse> = PromotionResponseCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Only voucherId is compared, so two records that both have a null voucherId are equal
        // whatever their other fields hold.
        return voucherId == (other as PromotionResponse).voucherId
    }
    // The returned hash depends only on voucherId, matching equals, so equal objects share a hash
    // code whatever their other fields hold.
    override fun hashCode(): Int {
        return voucherId?.hashCode() ?: 0
    }
    /**
     * Write object to parcel.
     *
     * @param dest Output parcel.
     * @param flags Flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag: 0 for null, 1 followed by the value otherwise.
        voucherId?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(voucherName)
        dest.writeString(brandName)
        // A present list writes 1, then its size, then each item's fields inline with no class
        // name, e.g. two items give 1, 2, item1 fields, item2 fields. An empty list gives 1, 0,
        // and null gives only 0.
        productIdList?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeString(productName)
        dest.writeString(groupProductName)
        groupProductId?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(enterPriseName)
        dest.writeString(voucherImage)
        dest.writeString(dateStart)
        dest.writeString(dateFinish)
        remainVoucherCount?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(voucherType)
        dest.writeString(voucherStatus)
        dest.writeString(usrActionStatus)
        dest.writeString(usrUseStatus)
        // Booleans use two ints when present: header = false writes 1, 0, true writes 1, 1, and
        // null writes a single 0.
        header?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        status?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        isSelected?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        dest.writeString(locationGuide)
        // No presence flag is written here because writeStringList records a null list itself.
        dest.writeStringList(categoryId)
        dest.writeString(discountType)
        // discountValue is non-nullable, so it is written bare with no flag, as is useCount.
        dest.writeInt(discountValue)
        dest.writeString(timeRemain)
        dest.writeString(voucherCode)
        dest.writeString(voucherSubId)
        groupParentId?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        idUseCaseGroup?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeInt(useCount)
        receiveCount?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        totalVoucher?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(brandLogo)
        isBudgetLeft?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        dest.writeString(allowShare)
        dest.writeStringList(applyLocations)
        // Written last as 1 or 0 with no flag, since isMyVoucher can never be null.
        dest.writeInt(if (isMyVoucher) 1 else 0)
    }

    override fun toString(): String {
        // Lists every field, including the transient isMyVoucher; productIdList appears through
        // the list's own toString.
        return "PromotionResponse(voucherId=$voucherId, voucherName=$voucherName, brandName=$brandName, productIdList=$productIdList, productName=$productName, groupProductName=$groupProductName, groupProductId=$groupProductId, enterPriseName=$enterPriseName, voucherImage=$voucherImage, dateStart=$dateStart, dateFinish=$dateFinish, remainVoucherCount=$remainVoucherCount, voucherType=$voucherType, voucherStatus=$voucherStatus, usrActionStatus=$usrActionStatus, usrUseStatus=$usrUseStatus, header=$header, status=$status, isSelected=$isSelected, locationGuide=$locationGuide, categoryId=$categoryId, discountType=$discountType, discountValue=$discountValue, timeRemain=$timeRemain, voucherCode=$voucherCode, voucherSubId=$voucherSubId, groupParentId=$groupParentId, idUseCaseGroup=$idUseCaseGroup, useCount=$useCount, receiveCount=$receiveCount, totalVoucher=$totalVoucher, brandLogo=$brandLogo, isBudgetLeft=$isBudgetLeft, allowShare=$allowShare, applyLocations=$applyLocations, isMyVoucher=$isMyVoucher)"
    }
}
