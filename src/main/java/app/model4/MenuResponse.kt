/*
 * Describes one menu entry, possibly with nested child entries, filled by Gson through the
 * serialized names and passed as a Parcelable. writeToParcel walks the fields in a fixed order,
 * and MenuResponseCreator reads them back in that same order, recursing into children. Nullable
 * numbers, booleans, lists and the category each get a leading int flag, 0 for null and 1 before
 * the value. equals and hashCode look only at url.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MenuResponse(@SerializedName("id") var menuId: Int? = null, @SerializedName("name") var name: String? = null, @SerializedName("url") var url: String? = null, @SerializedName("icon") var icon: String? = null, @SerializedName("icon_dark") var iconDark: String? = null, @SerializedName("icon_light") var iconLight: String? = null, @SerializedName("event_icon") var eventIcon: String? = null, @SerializedName("children") var children: ArrayList<app.model4.MenuResponse>? = null, @SerializedName("header") var header: Boolean? = null, @SerializedName("status") var status: Boolean? = false, @SerializedName("isSelected") var isSelected: Boolean? = false, @SerializedName("category") var category: MerCategory? = null, @SerializedName("icon_menu") var iconMenu: Int? = null, @SerializedName("is_edit") var isEdit: Boolean? = null, @SerializedName("is_edit_item") var isEditItem: Boolean? = null, @SerializedName("is_pin") var isPin: Boolean? = null, @SerializedName("is_new_service") var isNewService: Boolean? = null, @SerializedName("ordering") var ordering: Int? = null, @SerializedName("contract") var contract: String? = null, @SerializedName("badge_text") var badgeText: String? = null, @SerializedName("badge_color") var badgeColor: String? = null, @SerializedName("group_product_id") var groupProductId: List<Int>? = null) :
    Parcelable {

    /**
     * The write order here is the read order in MenuResponseCreator.createFromParcel; adding,
     * removing or moving a field means changing both, or every later read gets the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.menuId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.menuId!!)
        }
        out.writeString(this.name)
        out.writeString(this.url)
        out.writeString(this.icon)
        out.writeString(this.iconDark)
        out.writeString(this.iconLight)
        out.writeString(this.eventIcon)
        // Children are written as flag, count, then each child's full layout in place, so a tree
        // is flattened depth first; an empty list writes flag 1 and count 0, which reads back as
        // an empty list rather than null.
        val children = this.children
        if (children == null) {
            out.writeInt(0)
        } else {
            // writes the presence flag and the size, then returns an iterator over the children
            out.writeInt(1)
            out.writeInt(children.size)
            val iterator = children.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as MenuResponse).writeToParcel(out, flags)
            }
        }
        if (this.header == null) {
            out.writeInt(0)
        } else {
            // The creator reads a flag and then an int and treats any nonzero int as true, so the
            // helper has to leave the flag 1 followed by the boolean as one int.
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.header)
        }
        if (this.status == null) {
            out.writeInt(0)
        } else {
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.status)
        }
        if (this.isSelected == null) {
            out.writeInt(0)
        } else {
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.isSelected)
        }
        // category writes its own layout after the flag and is read back by MerCategory.CREATOR.
        val category = this.category
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
        if (this.iconMenu == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.iconMenu!!)
        }
        if (this.isEdit == null) {
            out.writeInt(0)
        } else {
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.isEdit)
        }
        if (this.isEditItem == null) {
            out.writeInt(0)
        } else {
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.isEditItem)
        }
        if (this.isPin == null) {
            out.writeInt(0)
        } else {
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.isPin)
        }
        if (this.isNewService == null) {
            out.writeInt(0)
        } else {
            com.fpt.fci.ekycfull.data.remote.CommonUtils.writeBoolean(out, 1, this.isNewService)
        }
        if (this.ordering == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.ordering!!)
        }
        out.writeString(this.contract)
        out.writeString(this.badgeText)
        out.writeString(this.badgeColor)
        // Each id is written as a plain int after the count; for example [4, 7] writes 1, 2, 4, 7.
        val groupProductId = this.groupProductId
        if (groupProductId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groupProductId.size)
            for (number in groupProductId) {
                out.writeInt(number)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two menus with the same url are equal whatever their other fields, and two menus with null
     * urls are equal; a null other gives false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) false else url == (other as MenuResponse).url
    }

    /** Hashes url alone, as equals compares, so equal menus share a hash in hash-based collections. */
    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    /**
     * The label prints menuId as id, matching the JSON key rather than the property name.
     */
    override fun toString(): String {
        return "MenuResponse(id=$menuId, name=$name, url=$url, icon=$icon, iconDark=$iconDark, iconLight=$iconLight, eventIcon=$eventIcon, children=$children, header=$header, status=$status, isSelected=$isSelected, category=$category, iconMenu=$iconMenu, isEdit=$isEdit, isEditItem=$isEditItem, isPin=$isPin, isNewService=$isNewService, ordering=$ordering, contract=$contract, badgeText=$badgeText, badgeColor=$badgeColor, groupProductId=$groupProductId)"
    }

    companion object {
        /**
         * CREATOR is a MenuResponseCreator, and the children loop in that class also goes through
         * it for each nested entry.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<app.model4.MenuResponse> = MenuResponseCreator()
    }
}
