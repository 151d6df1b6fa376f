/*
 * Describes a selectable top-up option that is read from JSON and can be passed through an Android
 * Parcel. It follows the same layout as the provider response model, except that id is a String,
 * idPolicy takes the place of requiredMobileType, and every constructor argument has a default.
 * The selected flag drives Activatable and takes part in equals, hashCode and toString, while
 * writeToParcel fixes the field order that the CREATOR's reader must follow.
 */
package app.topup.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

class TopupResponse(
        @SerializedName("active") val active: Boolean = false,
        @SerializedName("amount") val amount: Long = 0,
        @SerializedName("total_amount") val totalAmount: Long = 0,
        @SerializedName("amount_cost") val amountCost: Long = 0,
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String = "",
        @SerializedName("reference") val reference: String = "",
        @SerializedName("isSelected") var selected: Boolean = false,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("id_policy") val idPolicy: Long? = null
) : BaseResponse(), Activatable {

    override fun setActive(isActive: Boolean) {
        selected = isActive
    }

    override fun isActive(): Boolean = selected

    /**
     * Only the properties declared here are compared, so state held by BaseResponse never affects
     * equality, but a change in selection does.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopupResponse) return false

        if (this.active != other.active) return false
        if (this.amount != other.amount) return false
        if (this.totalAmount != other.totalAmount) return false
        if (this.amountCost != other.amountCost) return false
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.reference != other.reference) return false
        if (this.selected != other.selected) return false
        if (this.icon != other.icon) return false
        if (this.idPolicy != other.idPolicy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (active) 1 else 0
        result = 31 * result + amount.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + amountCost.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        // idPolicy is a Long, so its hash folds the upper 32 bits into the lower ones; for 5 the
        // hash is simply 5.
        result = 31 * result + (idPolicy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopupResponse(active=$active, amount=$amount, totalAmount=$totalAmount, amountCost=$amountCost, id=$id, name=$name, reference=$reference, isSelected=$selected, icon=$icon, idPolicy=$idPolicy)"
    }

    /**
     * The field order here is a contract: a reader that consumes these values in any other order
     * would assign them to the wrong fields. For example, idPolicy 42 ends the parcel with 1 and
     * then the long 42, while null ends it with a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeLong(amount)
        parcel.writeLong(totalAmount)
        parcel.writeLong(amountCost)
        // A nullable String goes straight to writeString, which handles null, so unlike idPolicy
        // it needs no separate marker.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(reference)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(icon)
        // The policy id is preceded by 0 when absent, 1 when present
        if (idPolicy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(idPolicy)
        }
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which is where Android looks when it recreates a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopupResponse> = TopupResponseCreator()

    }

}
