/*
 * Holds one payment instrument entry that Gson fills from the JSON keys in the SerializedName
 * annotations, with value-based equality and its own Parcel encoding. writeToParcel and the
 * CREATOR companion mirror each other field by field. Strings are written directly, while the
 * nullable Int, the Boolean and the SupportItem list are each preceded by an int flag, 0 for null
 * and 1 for present. Changing the order or encoding on one side without the other makes reading
 * return shifted, wrong values.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class BankDetailResponse(
        @SerializedName("id_pi") val bankLinkId: String? = null,
        @SerializedName("id_pi_type") val piType: Int? = null,
        @SerializedName("card_number") val cardNumber: String? = null,
        @SerializedName("card_name") val cardName: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("background_color") val backgroundColor: String? = null,
        @SerializedName("default") val isDefault: Boolean? = null,
        @SerializedName("support") val support: ArrayList<SupportItem>? = null
) : BaseResponse() {
    /**
     * Two instances are equal when all nine fields are equal, and support is compared with list
     * equality, which matches elements in order using SupportItem.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankDetailResponse) return false

        if (bankLinkId != other.bankLinkId) return false
        if (piType != other.piType) return false
        if (cardNumber != other.cardNumber) return false
        if (cardName != other.cardName) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (backgroundColor != other.backgroundColor) return false
        if (isDefault != other.isDefault) return false
        if (support != other.support) return false

        return true
    }

    /**
     * Combines the nine field hashes in the same order as equals, with a null field contributing
     * 0. Each step multiplies the running value by 31, and Int overflow wraps, so equal objects
     * always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = bankLinkId?.hashCode() ?: 0
        result = 31 * result + (piType?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (isDefault?.hashCode() ?: 0)
        result = 31 * result + (support?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BankDetailResponse(bankLinkId=$bankLinkId, piType=$piType, cardNumber=$cardNumber, cardName=$cardName, name=$name, icon=$icon, backgroundColor=$backgroundColor, isDefault=$isDefault, support=$support)"
    }

    /**
     * The write order must stay bankLinkId, piType, cardNumber, cardName, name, icon,
     * backgroundColor, isDefault, support, because createFromParcel reads in that sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bankLinkId)
        if (piType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(piType)
        }
        out.writeString(cardNumber)
        out.writeString(cardName)
        out.writeString(name)
        out.writeString(icon)
        out.writeString(backgroundColor)
        // Stored as a flag plus an int: null writes 0 alone, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isDefault == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDefault) 1 else 0)
        }
        // The size is written before the items so the reader knows how many SupportItem records
        // follow. An empty list writes 1 then 0 and no items, so it reads back as an empty list,
        // not null.
        if (support == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(support.size)
            val iterator = support.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next() as SupportItem
                item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Named CREATOR so the Android Parcelable mechanism can find it on the class and rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<BankDetailResponse> {
        override fun createFromParcel(parcel: Parcel): BankDetailResponse {
            val bankLinkId = parcel.readString()
            val piType = if (parcel.readInt() == 0) null else parcel.readInt()
            val cardNumber = parcel.readString()
            val cardName = parcel.readString()
            val name = parcel.readString()
            val icon = parcel.readString()
            val backgroundColor = parcel.readString()
            // A nonzero second int is read as true, matching the 1 or 0 that writeToParcel stores
            // for isDefault.
            val isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Reads the size first, then exactly that many SupportItem records through
            // SupportItem.CREATOR, mirroring the write loop.
            val support = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val items = ArrayList<SupportItem>(size)
                var i = 0
                while (i != size) {
                    items.add(SupportItem.CREATOR.createFromParcel(parcel))
                    i++
                }
                items
            }
            return BankDetailResponse(bankLinkId, piType, cardNumber, cardName, name, icon,
                    backgroundColor, isDefault, support)
        }

        override fun newArray(size: Int): Array<BankDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
