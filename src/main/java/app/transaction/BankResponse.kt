/*
 * Holds one bank or linked-card entry decoded from JSON by Gson, where each property takes the key
 * named in its SerializedName annotation, and lets that entry travel between Android components as
 * a Parcelable. Identity rests on bankLinkId alone: equals and hashCode both ignore every other
 * field. writeToParcel lays the fields out in a fixed order, with presence flags for nullable
 * numbers and booleans and a recursive write for the nested sourceFrom entry. Android uses the
 * CREATOR in the companion object to rebuild an instance, so its reading must follow that same
 * order, field by field.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Fields are all optional with defaults, so a payload that omits a key still builds an instance.
 * The serialized names in the SerializedName annotations differ from property names in places, such as linked_card_number to
 * cardNumber and id_pi to bankLinkId.
 */
data class BankResponse(
    @SerializedName("created_time")
    val createdTime: String? = null,
    @SerializedName("updated_time")
    val updatedTime: Int? = null,
    @SerializedName("wallet_id")
    val walletId: Int? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("link_url")
    val linkUrl: String? = null,
    @SerializedName("bank_fee_wallet_id")
    val bankFeeWalletId: Int? = null,
    @SerializedName("id_pi_type")
    val idPiType: Int? = null,
    @SerializedName("id_pi_type_card")
    val idPiTypeCard: Int? = null,
    @SerializedName("id_pi_type_account")
    val idPiTypeAccount: Int? = null,
    @SerializedName("fox_fee_wallet_id")
    val foxFeeWalletId: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("short_name")
    var shortName: String? = null,
    @SerializedName("tag")
    var tag: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("account_name")
    var accountName: String? = null,
    @SerializedName("linked_card_number")
    var cardNumber: String? = null,
    @SerializedName("card_number")
    val cardNumberResult: String? = null,
    @SerializedName("card_name")
    val cardName: String? = null,
    @SerializedName("card_holder_name")
    val cardHolderName: String? = null,
    @SerializedName("unlink_url")
    val unlinkUrl: String? = null,
    @SerializedName("id_pi")
    val bankLinkId: String? = null,
    @SerializedName("link_type")
    val linkType: Int? = null,
    @SerializedName("limit_per_one")
    val limitPerOne: Int? = null,
    @SerializedName("limit_per_day")
    val limitPerDay: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("is_napas")
    var isNapas: Boolean = false,
    @SerializedName("default")
    var isDefault: Boolean? = false,
    @SerializedName("is_selected")
    var isSelected: Boolean? = false,
    @SerializedName("linked")
    var linked: Boolean? = false,
    @SerializedName("isCallApi")
    var isCallApi: Boolean? = false,
    @SerializedName("is_wallet")
    var isWallet: Boolean? = false,
    @SerializedName("source_from")
    var sourceFrom: BankResponse? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("linked_card_name")
    var linkedCardName: String? = null,
    @SerializedName("bank_code")
    var bankCode: String? = null,
    @SerializedName("otp_include_alphabet")
    var otpIncludeAlphabet: Boolean? = false,
    @SerializedName("otp_length")
    var otpLength: Int? = null
) : Parcelable {

    // This only ever sets the flag to true and nothing here clears it, though the property is a
    // var and can be reset directly.
    fun markNapas() {
        isNapas = true
    }

    // Two entries are the same bank link when their id_pi matches
    override fun equals(other: Any?): Boolean {
        // Every other field is ignored, so two entries with the same id_pi but different names or
        // flags are equal. Two entries whose bankLinkId is null on both sides are also equal, so
        // contains, indexOf and sets treat them as one.
        return if (other != null && other is BankResponse) {
            bankLinkId == other.bankLinkId
        } else
            false
    }

    // Because bankLinkId is a val, an instance keeps the same hash while it sits in a HashSet or
    // HashMap, even when var fields such as isSelected change.
    override fun hashCode(): Int {
        // As in equals, only the bank link's id counts, null counted as 0.
        return bankLinkId?.hashCode() ?: 0
    }

    // Zero reports that the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of writes here is the parcel layout, so moving, adding or removing a write
        // without the same change in the reader shifts every later field. Strings go through
        // writeString, which records null itself and needs no flag. For example, updatedTime 42 is
        // written as 1 then 42, and null as a single 0.
        out.writeString(createdTime)
        val updatedTime = this.updatedTime
        if (updatedTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(updatedTime)
        }
        val walletId = this.walletId
        if (walletId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(walletId)
        }
        out.writeString(code)
        out.writeString(url)
        out.writeString(linkUrl)
        val bankFeeWalletId = this.bankFeeWalletId
        if (bankFeeWalletId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bankFeeWalletId)
        }
        val idPiType = this.idPiType
        if (idPiType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(idPiType)
        }
        val idPiTypeCard = this.idPiTypeCard
        if (idPiTypeCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(idPiTypeCard)
        }
        val idPiTypeAccount = this.idPiTypeAccount
        if (idPiTypeAccount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(idPiTypeAccount)
        }
        val foxFeeWalletId = this.foxFeeWalletId
        if (foxFeeWalletId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(foxFeeWalletId)
        }
        // name, shortName, tag and accountName are vars, so the parcel gets whatever they hold at
        // write time, not necessarily the decoded JSON values.
        out.writeString(name)
        out.writeString(shortName)
        out.writeString(tag)
        out.writeString(logo)
        out.writeString(icon)
        out.writeString(accountName)
        out.writeString(cardNumber)
        out.writeString(cardNumberResult)
        out.writeString(cardName)
        out.writeString(cardHolderName)
        out.writeString(unlinkUrl)
        out.writeString(bankLinkId)
        val linkType = this.linkType
        if (linkType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(linkType)
        }
        val limitPerOne = this.limitPerOne
        if (limitPerOne == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(limitPerOne)
        }
        val limitPerDay = this.limitPerDay
        if (limitPerDay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(limitPerDay)
        }
        val status = this.status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        // isNapas is non-null, so it takes one int and no presence flag, unlike the nullable
        // booleans that follow.
        out.writeInt(if (isNapas) 1 else 0)
        // A nullable Boolean takes two ints: false becomes 1 then 0, true becomes 1 then 1, and
        // null a single 0.
        val isDefault = this.isDefault
        if (isDefault == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDefault) 1 else 0)
        }
        val isSelected = this.isSelected
        if (isSelected == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSelected) 1 else 0)
        }
        val linked = this.linked
        if (linked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (linked) 1 else 0)
        }
        val isCallApi = this.isCallApi
        if (isCallApi == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isCallApi) 1 else 0)
        }
        val isWallet = this.isWallet
        if (isWallet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isWallet) 1 else 0)
        }
        // After flag 1 the nested entry writes its whole field sequence inline, including any
        // sourceFrom of its own, so the reader must decode a full BankResponse here before moving
        // on to token.
        val sourceFrom = this.sourceFrom
        if (sourceFrom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sourceFrom.writeToParcel(out, flags)
        }
        out.writeString(token)
        out.writeString(linkedCardName)
        out.writeString(bankCode)
        val otpIncludeAlphabet = this.otpIncludeAlphabet
        if (otpIncludeAlphabet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (otpIncludeAlphabet) 1 else 0)
        }
        // otpLength is the last field written, so any field appended after it must also be read
        // last.
        val otpLength = this.otpLength
        if (otpLength == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(otpLength)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankResponse> = BankResponseCreator()
    }
}
