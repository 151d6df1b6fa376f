/*
 * Describes one selectable product, with amount, id, policy id and pack value taken from JSON plus
 * a local selected flag. setActive and isActive expose that flag through Activatable, and equals,
 * hashCode and toString all include it alongside the four JSON properties.
 */
package app.topup.model

import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

class Product(
        @SerializedName("amount") val amount: Long? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("id_policy") val idPolicy: Long? = null,
        @SerializedName("pack_value") val packValue: String? = null,
        var selected: Boolean
) : Activatable {

    /**
     * Toggling selection changes hashCode, so a Product already stored in a HashSet or used as a
     * map key can no longer be found by lookup.
     */
    override fun setActive(isActive: Boolean) {
        selected = isActive
    }

    override fun isActive(): Boolean = selected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (this.amount != other.amount) return false
        if (this.id != other.id) return false
        if (this.idPolicy != other.idPolicy) return false
        if (this.packValue != other.packValue) return false
        if (this.selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (idPolicy?.hashCode() ?: 0)
        result = 31 * result + (packValue?.hashCode() ?: 0)
        // Selection adds 1 or 0 as the last term, so two products that differ only in selection
        // have hashes exactly 1 apart.
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String =
            "Product(amount=$amount, id=$id, idPolicy=$idPolicy, packValue=$packValue, isSelected=$selected)"
}
