/*
 * Models a selectable entry that Gson fills from the JSON keys icon, id, name and packs, plus a
 * local selected flag that the Activatable methods read and write. Equality, hashing and the text
 * form all cover the same five properties, including that flag and the nested Pack list.
 */
package app.topup.model

import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

class MobileDataResponse(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("packs") val packs: List<Pack>? = null,
        var selected: Boolean) : Activatable {

    /**
     * Changing selection also changes what equals and hashCode return for this object.
     */
    override fun setActive(isActive: Boolean) {
        selected = isActive
    }

    override fun isActive(): Boolean = selected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileDataResponse) return false

        if (this.icon != other.icon) return false
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        // List equality compares each Pack in turn, so the selection state of every nested Product
        // also counts here.
        if (this.packs != other.packs) return false
        if (this.selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (packs?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String =
            "MobileDataResponse(icon=$icon, id=$id, name=$name, packs=$packs, isSelected=$selected)"
}
