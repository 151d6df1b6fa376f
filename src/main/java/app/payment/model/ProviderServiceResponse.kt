/*
 * Describes one selectable service entry parsed by Gson, including whether it is active and which
 * group and use case it belongs to. It implements TextProvider so components that take that
 * interface show the entry's name. It implements Parcelable so it can be handed between Android
 * components, with ProviderServiceResponseCreator exposed as CREATOR to read the fields back.
 * isSelected is an ordinary mutable field that also takes part in equals, hashCode and the parcel.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.cardform.TextProvider
import com.google.gson.annotations.SerializedName

class ProviderServiceResponse(
        @SerializedName("active")
        var active: Boolean = false,

        @SerializedName("group_id")
        var groupId: Int = 0,

        @SerializedName("id")
        var id: String = "",

        @SerializedName("issuer_id")
        var issuerId: String = "",

        @SerializedName("name")
        var name: String = "",

        @SerializedName("payment_instrument")
        var paymentInstrument: String = "",

        @SerializedName("reference")
        var reference: String = "",

        @SerializedName("icon")
        var icon: String = "",

        @SerializedName("use_case_id")
        var useCaseId: Int = 0,

        @SerializedName("isSelected")
        var isSelected: Boolean = false

) : TextProvider, Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Booleans go out as 1 or 0 ints, so the creator must read these two ints back at the
            // same positions and turn them into Boolean.
            writeInt(if (active) 1 else 0)
            writeInt(groupId)
            writeString(id)
            writeString(issuerId)
            writeString(name)
            writeString(paymentInstrument)
            writeString(reference)
            writeString(icon)
            writeInt(useCaseId)
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ProviderServiceResponseCreator()
    }

    /**
     * Both getText and getDisplayName return name, so renaming an entry changes every place either
     * is shown.
     */
    override fun getText(): String {
        return this.name
    }

    fun getDisplayName(): String {
        return this.name
    }

    /**
     * isSelected is compared too. Flipping it on one copy makes two otherwise identical entries
     * unequal, and a changed instance used as a HashSet element or map key is no longer found.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderServiceResponse) return false

        if (active != other.active) return false
        if (groupId != other.groupId) return false
        if (id != other.id) return false
        if (issuerId != other.issuerId) return false
        if (name != other.name) return false
        if (paymentInstrument != other.paymentInstrument) return false
        if (reference != other.reference) return false
        if (icon != other.icon) return false
        if (useCaseId != other.useCaseId) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0. With active true and groupId 2, the first two steps give 1,
        // then 31*1+2 = 33.
        var result = if (active) 1 else 0
        result = 31 * result + groupId
        result = 31 * result + id.hashCode()
        result = 31 * result + issuerId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + paymentInstrument.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + useCaseId
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProviderServiceResponse(active=$active, group_id=$groupId, id=$id, issuer_id=$issuerId, name=$name, payment_instrument=$paymentInstrument, reference=$reference, icon=$icon, use_case_id=$useCaseId, isSelected=$isSelected)"
    }


}
