/*
 * Rebuilds a PromotionResponse from a parcel with one read per field, in writer order, because
 * named arguments run in the order listed. The product list is rebuilt through ProductVoucher's
 * own CREATOR.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of PromotionResponse wrote; a leading
 * 0 marks a null value.
 */
class PromotionResponseCreator : Parcelable.Creator<PromotionResponse> {
    override fun createFromParcel(parcel: Parcel): PromotionResponse {
        // Nullable ints and booleans take a presence int first. discountValue and useCount are
        // bare ints and isMyVoucher is a bare flag, so they are never null and have no presence
        // int. The two string lists come from createStringArrayList and may be null.
        return PromotionResponse(
            voucherId = if (parcel.readInt() == 0) null else parcel.readInt(),
            voucherName = parcel.readString(),
            brandName = parcel.readString(),
            productIdList = if (parcel.readInt() == 0) null else ArrayList<ProductVoucher>().apply {
                // The list is a presence int, a count, then that many ProductVoucher records. For
                // example, 1, 2 and two records give a list of two; 1, 0 gives an empty list; 0
                // gives null. Each record must consume exactly what ProductVoucher wrote, or every
                // later field shifts.
                repeat(parcel.readInt()) { add(ProductVoucher.CREATOR.createFromParcel(parcel)) }
            },
            productName = parcel.readString(),
            groupProductName = parcel.readString(),
            groupProductId = if (parcel.readInt() == 0) null else parcel.readInt(),
            enterPriseName = parcel.readString(),
            voucherImage = parcel.readString(),
            dateStart = parcel.readString(),
            dateFinish = parcel.readString(),
            remainVoucherCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            voucherType = parcel.readString(),
            voucherStatus = parcel.readString(),
            usrActionStatus = parcel.readString(),
            usrUseStatus = parcel.readString(),
            header = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            status = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isSelected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            locationGuide = parcel.readString(),
            categoryId = parcel.createStringArrayList(),
            discountType = parcel.readString(),
            discountValue = parcel.readInt(),
            timeRemain = parcel.readString(),
            voucherCode = parcel.readString(),
            voucherSubId = parcel.readString(),
            groupParentId = if (parcel.readInt() == 0) null else parcel.readInt(),
            idUseCaseGroup = if (parcel.readInt() == 0) null else parcel.readInt(),
            useCount = parcel.readInt(),
            receiveCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            totalVoucher = if (parcel.readInt() == 0) null else parcel.readInt(),
            brandLogo = parcel.readString(),
            isBudgetLeft = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            allowShare = parcel.readString(),
            applyLocations = parcel.createStringArrayList(),
            isMyVoucher = parcel.readInt() != 0
        )
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    override fun newArray(size: Int): Array<PromotionResponse?> = arrayOfNulls(size)
}
