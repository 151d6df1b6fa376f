/*
 * Carries one loan provider's display data and loan limits, which Gson fills from the JSON keys in
 * the annotations, and passes them between Android components as a Parcelable. writeToParcel and
 * the parcel constructor share one layout: strings are written directly, each nullable number
 * comes after a 0/1 presence flag, and the term list comes last. Because of this, the two must
 * always change together. equals and hashCode cover all fourteen fields.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ProviderResponse(
    @field:SerializedName("description_url")
    private val descriptionUrl: String? = null,
    @field:SerializedName("dsp_icon_url")
    val dspIconUrl: String? = null,
    @field:SerializedName("dsp_logo_url")
    val dspLogoUrl: String? = null,
    @field:SerializedName("id_provider")
    val idProvider: String? = null,
    @field:SerializedName("interest_rate_note")
    val interestRateNote: String? = null,
    @field:SerializedName("interest_rate")
    val interestRate: Double? = null,
    @field:SerializedName("max_amount")
    private val maxAmount: Int? = null,
    @field:SerializedName("max_term")
    private val maxTerm: Int? = null,
    @field:SerializedName("min_amount")
    private val minAmount: Int? = null,
    @field:SerializedName("min_term")
    private val minTerm: Int? = null,
    @field:SerializedName("str_display_name")
    val strDisplayName: String? = null,
    @field:SerializedName("str_short_name")
    val strShortName: String? = null,
    @field:SerializedName("total_amount")
    val totalAmount: Long? = null,
    @field:SerializedName("available_term")
    private val availableTerm: List<String?>? = null
) : BaseResponse() {
    /**
     * Reads values in the exact order writeToParcel wrote them: five strings, then five flagged
     * numbers (the interest rate as a double, then max amount, max term, min amount and min term
     * as ints), then two strings, the flagged long total amount and the string list. A flag of 0
     * skips the value read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descriptionUrl)
        parcel.writeString(dspIconUrl)
        parcel.writeString(dspLogoUrl)
        parcel.writeString(idProvider)
        parcel.writeString(interestRateNote)
        // For example, an interest rate of 1.5 is written as 1 and then 1.5. A null rate is
        // written as 0 alone, which the constructor reads back as null.
        interestRate?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        maxAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        maxTerm?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        minAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        minTerm?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(strDisplayName)
        parcel.writeString(strShortName)
        totalAmount?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // A null list is written as a length of -1, which createStringArrayList reads back as
        // null, so null and empty lists stay distinct after the round trip.
        parcel.writeStringList(availableTerm)
    }

    /**
     * Android finds this as the class's static CREATOR field. newArray gives an array of nulls of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ProviderResponse> {

        override fun createFromParcel(parcel: Parcel): ProviderResponse {
            return ProviderResponse(parcel)
        }

        override fun newArray(size: Int): Array<ProviderResponse?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Two instances are equal only if all fourteen fields match. The term lists are compared
     * element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderResponse) return false
        if (descriptionUrl != other.descriptionUrl) return false
        if (dspIconUrl != other.dspIconUrl) return false
        if (dspLogoUrl != other.dspLogoUrl) return false
        if (idProvider != other.idProvider) return false
        if (interestRateNote != other.interestRateNote) return false
        // compared with equals() rather than IEEE 754 semantics
        if ((interestRate as Any?) != (other.interestRate as Any?)) return false
        if (maxAmount != other.maxAmount) return false
        if (maxTerm != other.maxTerm) return false
        if (minAmount != other.minAmount) return false
        if (minTerm != other.minTerm) return false
        if (strDisplayName != other.strDisplayName) return false
        if (strShortName != other.strShortName) return false
        if (totalAmount != other.totalAmount) return false
        if (availableTerm != other.availableTerm) return false
        return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + field hash, and each null
     * field adds 0. For example, an instance whose only set field is minTerm = 6 hashes to 6 *
     * 31^4 = 5541126, because four fields follow minTerm.
     */
    override fun hashCode(): Int {
        var result = descriptionUrl.hashCode()
        result = 31 * result + dspIconUrl.hashCode()
        result = 31 * result + dspLogoUrl.hashCode()
        result = 31 * result + idProvider.hashCode()
        result = 31 * result + interestRateNote.hashCode()
        // Double.hashCode follows the boxed equality used in equals. Two NaN rates hash and
        // compare equal, while 0.0 and -0.0 hash differently and compare unequal.
        result = 31 * result + interestRate.hashCode()
        result = 31 * result + maxAmount.hashCode()
        result = 31 * result + maxTerm.hashCode()
        result = 31 * result + minAmount.hashCode()
        result = 31 * result + minTerm.hashCode()
        result = 31 * result + strDisplayName.hashCode()
        result = 31 * result + strShortName.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + availableTerm.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProviderResponse(descriptionUrl=" + this.descriptionUrl + ", dspIconUrl=" + this.dspIconUrl + ", dspLogoUrl=" + this.dspLogoUrl + ", idProvider=" + this.idProvider + ", interestRateNote=" + this.interestRateNote + ", interestRate=" + this.interestRate + ", maxAmount=" + this.maxAmount + ", maxTerm=" + this.maxTerm + ", minAmount=" + this.minAmount + ", minTerm=" + this.minTerm + ", strDisplayName=" + this.strDisplayName + ", strShortName=" + this.strShortName + ", totalAmount=" + this.totalAmount + ", availableTerm=" + this.availableTerm + ')'
    }
}
