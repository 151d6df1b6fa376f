/*
 * Rebuilds a BankResponse by reading each field into a local in parcel order, then passing them to
 * the constructor by name. This includes a nested BankResponse in sourceFrom.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a BankResponse in the order its writeToParcel writes it; nullable numbers and flags come
 * behind a 0/1 marker, and a nested sourceFrom entry is read in place before the last strings.
 */
class BankResponseCreator : Parcelable.Creator<BankResponse> {
    override fun createFromParcel(parcel: Parcel): BankResponse {
        // A marked nullable Int. Marker 0 gives null and reads nothing more; any other marker is
        // followed by the value, e.g. 1 then 500 gives 500.
        fun int(): Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        // A marked nullable Boolean: 0 gives null, 1 then 0 gives false, 1 then 1 gives true. It
        // consumes one or two ints.
        fun flag(): Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        // Locals pin the read order to these lines, so the named arguments below can be rearranged
        // freely. Moving one of these lines changes the layout, which must match writeToParcel.
        val createdTime = parcel.readString()
        val updatedTime = int()
        val walletId = int()
        val code = parcel.readString()
        val url = parcel.readString()
        val linkUrl = parcel.readString()
        val bankFeeWalletId = int()
        val idPiType = int()
        val idPiTypeCard = int()
        val idPiTypeAccount = int()
        val foxFeeWalletId = int()
        val name = parcel.readString()
        val shortName = parcel.readString()
        val tag = parcel.readString()
        val logo = parcel.readString()
        val icon = parcel.readString()
        val accountName = parcel.readString()
        val cardNumber = parcel.readString()
        val cardNumberResult = parcel.readString()
        val cardName = parcel.readString()
        val cardHolderName = parcel.readString()
        val unlinkUrl = parcel.readString()
        val bankLinkId = parcel.readString()
        val linkType = int()
        val limitPerOne = int()
        val limitPerDay = int()
        val status = int()
        // isNapas is a plain int flag with no null marker, unlike the flags that follow it.
        val isNapas = parcel.readInt() != 0
        val isDefault = flag()
        val isSelected = flag()
        val linked = flag()
        val isCallApi = flag()
        val isWallet = flag()
        // Recurses to read a whole nested BankResponse from the same parcel before token. Its own
        // sourceFrom may nest again, adding one marker per level.
        val sourceFrom = if (parcel.readInt() == 0) null else createFromParcel(parcel)
        val token = parcel.readString()
        val linkedCardName = parcel.readString()
        val bankCode = parcel.readString()
        val otpIncludeAlphabet = flag()
        val otpLength = int()
        // Built only after every read, so the parcel sits at the end of this entry when it
        // returns, which the recursive call above relies on.
        return BankResponse(
            createdTime = createdTime, updatedTime = updatedTime, walletId = walletId, code = code,
            url = url, linkUrl = linkUrl, bankFeeWalletId = bankFeeWalletId, idPiType = idPiType,
            idPiTypeCard = idPiTypeCard, idPiTypeAccount = idPiTypeAccount,
            foxFeeWalletId = foxFeeWalletId, name = name, shortName = shortName, tag = tag,
            logo = logo, icon = icon, accountName = accountName, cardNumber = cardNumber,
            cardNumberResult = cardNumberResult, cardName = cardName,
            cardHolderName = cardHolderName, unlinkUrl = unlinkUrl, bankLinkId = bankLinkId,
            linkType = linkType, limitPerOne = limitPerOne, limitPerDay = limitPerDay,
            status = status, isNapas = isNapas, isDefault = isDefault, isSelected = isSelected,
            linked = linked, isCallApi = isCallApi, isWallet = isWallet, sourceFrom = sourceFrom,
            token = token, linkedCardName = linkedCardName, bankCode = bankCode,
            otpIncludeAlphabet = otpIncludeAlphabet, otpLength = otpLength
        )
    }

    /**
     * Empty slots sized for Parcel's array reads.
     */
    override fun newArray(size: Int): Array<BankResponse?> {
        return arrayOfNulls(size)
    }
}
