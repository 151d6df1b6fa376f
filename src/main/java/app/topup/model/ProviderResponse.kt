/*
 * Describes a selectable provider entry that is read from JSON and can also be written into an
 * Android Parcel. The Activatable methods toggle the selected flag, and equals, hashCode and
 * toString all include that flag along with the other nine properties. writeToParcel lays the
 * fields out in a fixed order, with explicit presence markers for the nullable id and
 * requiredMobileType, and CREATOR supplies the reader that rebuilds instances from that layout.
 */
package app.topup.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, selected, icon and requiredMobileType have no default, so every
 * constructor call must pass them.
 */
class ProviderResponse(
        @SerializedName("active") val active: Boolean = false,
        @SerializedName("amount") val amount: Long = 0,
        @SerializedName("total_amount") val totalAmount: Long = 0,
        @SerializedName("amount_cost") val amountCost: Long = 0,
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String = "",
        @SerializedName("reference") val reference: String = "",
        @SerializedName("isSelected") var selected: Boolean,
        @SerializedName("icon") val icon: String?,
        @SerializedName("required_mobile_type") val requiredMobileType: Boolean?
) : BaseResponse(), Activatable {

    override fun setActive(isActive: Boolean) {
        selected = isActive
    }

    override fun isActive(): Boolean = selected

    /**
     * Only the properties declared here are compared, so anything held by BaseResponse is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderResponse) return false

        if (this.active != other.active) return false
        if (this.amount != other.amount) return false
        if (this.totalAmount != other.totalAmount) return false
        if (this.amountCost != other.amountCost) return false
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.reference != other.reference) return false
        if (this.selected != other.selected) return false
        if (this.icon != other.icon) return false
        if (this.requiredMobileType != other.requiredMobileType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (active) 1 else 0
        result = 31 * result + amount.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + amountCost.hashCode()
        // A null id hashes the same as an id of 0.
        result = 31 * result + (id ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (requiredMobileType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "ProviderResponse(active=$active, amount=$amount, totalAmount=$totalAmount, amountCost=$amountCost, id=$id, name=$name, reference=$reference, isSelected=$selected, icon=$icon, requiredMobileType=$requiredMobileType)"

    /**
     * Booleans are written as the ints 1 or 0. For example, id 7 with requiredMobileType false
     * writes 1 and 7, then later 1 and 0, while a null for either field writes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeLong(amount)
        parcel.writeLong(totalAmount)
        parcel.writeLong(amountCost)
        // Nullable values are preceded by 0 when absent, 1 when present
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(reference)
        parcel.writeInt(if (selected) 1 else 0)
        // writeString accepts null, so icon needs no presence marker of its own.
        parcel.writeString(icon)
        if (requiredMobileType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (requiredMobileType) 1 else 0)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderResponse> = ProviderResponseCreator()

    }

}
