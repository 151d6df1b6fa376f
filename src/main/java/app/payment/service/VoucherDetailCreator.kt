/*
 * Rebuilds a PromotionResponse from a parcel by reading 36 values strictly in argument order, so
 * the writer must emit them in exactly that order; any added, removed or reordered field shifts
 * every later read. Nullable ints are each preceded by a presence flag, and strings are read as
 * nullable strings. Nullable booleans use the same flag followed by a second int, so 1, 0 gives
 * false, 1, 3 gives true and a lone 0 gives null. The product list reads its items through
 * ProductVoucher's CREATOR.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

/**
 * useCount, remainVoucher and isSelected are read without a flag, so they always hold a value;
 * isSelected is true for any nonzero int.
 */
class VoucherDetailCreator: Parcelable.Creator<PromotionResponse> {
    override fun createFromParcel(source: Parcel): PromotionResponse {
        // Kotlin evaluates arguments left to right, so each read consumes the next value: the ints
        // 1, 5 give voucherID 5, while a lone 0 gives null and the next read is voucherName.
        return PromotionResponse(
            if (source.readInt() == 0) null else source.readInt(),              //1 voucherID
            source.readString(),                                                //2 voucherName
            source.readString(),                                                //3 brandName
            if (source.readInt() == 0) null else {                              //4 productVoucherArray
                // A size is read only after a nonzero flag, followed by that many ProductVoucher
                // records; a size of 0 yields an empty list rather than null.
                val size = source.readInt()
                ArrayList<ProductVoucher>(size).also { list ->
                    for (i in 0 until size) list.add(ProductVoucher.CREATOR.createFromParcel(source))
                }
            },
            source.readString(),                                                //5 productName
            source.readString(),                                                //6 productGroupName
            if (source.readInt() == 0) null else source.readInt(),              //7 voucherLimit
            source.readString(),                                                //8 enterpriseName
            source.readString(),                                                //9 voucherImageLink
            source.readString(),                                                //10 locationAvailable
            source.readString(),                                                //11 voucherDescription
            if (source.readInt() == 0) null else source.readInt(),              //12 sortOrder
            source.readString(),                                                //13 startDate
            source.readString(),                                                //14 endDate
            source.readString(),                                                //15 status
            source.readString(),                                                //16 termAndCondition

            if (source.readInt() == 0)null else source.readInt() != 0,          //17 allowShare
            if (source.readInt() == 0)null else source.readInt() != 0,          //18 showPrice
            if (source.readInt() == 0)null else source.readInt() != 0,          //19 isActive

            source.readString(),                                                //20 groupProductName
            source.createStringArrayList(),                                     //21 applyLocationList
            source.readString(),                                                //22 supplier
            source.readInt(),                                                   //23 useCount
            source.readString(),                                                //24 SKUCode
            source.readString(),                                                //25 imageURL
            source.readString(),                                                //26 shareURL
            if (source.readInt() == 0) null else source.readInt(),              //27 minAmountRequired
            if (source.readInt() == 0) null else source.readInt(),              //28 maxAmountDiscount
            source.readInt(),                                                   //29 remainVoucher(Count)
            if (source.readInt() == 0) null else source.readInt(),              //30 groupID
            if (source.readInt() == 0) null else source.readInt(),              //31 groupProductID
            source.readString(),                                                //32 groupProductSKUCode

            if (source.readInt() == 0) null else source.readInt() != 0,         //33 isGroupProduct

            source.readString(),                                                //34 productLocationType
            source.createStringArrayList(),                                     //35 productApplyLocationList
            source.readInt() != 0                                               //36 isSelected
        )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<PromotionResponse?> = arrayOfNulls(size)
}
