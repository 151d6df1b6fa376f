/*
 * Rebuilds a MenuResponse from a parcel by reading values in exactly the order
 * MenuResponse.writeToParcel writes them, then passing them positionally to the constructor.
 * Children are read recursively through MenuResponse.CREATOR, which is an instance of this same
 * class.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class MenuResponseCreator : Parcelable.Creator<app.model4.MenuResponse> {

    override fun createFromParcel(parcel: Parcel): MenuResponse {
        // For each flagged value, a first int of 0 means null and nothing more is read; otherwise
        // the next int is the value.
        val readNullableInt: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val readString: String? = parcel.readString()
        val readString2: String? = parcel.readString()
        val readString3: String? = parcel.readString()
        val readString4: String? = parcel.readString()
        val readString5: String? = parcel.readString()
        val readString6: String? = parcel.readString()
        val arrayList: ArrayList<app.model4.MenuResponse>? = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val children = ArrayList<app.model4.MenuResponse>(size)
            var index = 0
            // each step reads one child through the creator, adds it and returns the next index
            while (index != size) {
                children.add(MenuResponse.CREATOR.createFromParcel(parcel))
                index = index + 1
            }
            children
        }
        // Any nonzero stored int becomes true: a flag 1 followed by 0 gives false, and a lone flag
        // 0 gives null.
        val header: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val status: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val isSelected: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val category: MerCategory? = if (parcel.readInt() == 0) null else MerCategory.CREATOR.createFromParcel(parcel)
        val iconMenu: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val isEdit: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val isEditItem: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val isPin: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val isNewService: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val ordering: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val contract: String? = parcel.readString()
        val badgeText: String? = parcel.readString()
        val badgeColor: String? = parcel.readString()
        // Ids come back in their written order as a new ArrayList; a flag 1 with count 0 gives an
        // empty list, not null.
        val groupProductId: ArrayList<Int>? = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<Int>(size)
            var index = 0
            while (index != size) {
                list.add(parcel.readInt())
                index++
            }
            list
        }
        // Arguments are positional, so their order must match the MenuResponse constructor: id,
        // the six strings, children, the three booleans, category and so on.
        return MenuResponse(readNullableInt, readString, readString2, readString3, readString4, readString5, readString6, arrayList, header, status, isSelected, category, iconMenu, isEdit, isEditItem, isPin, isNewService, ordering, contract, badgeText, badgeColor, groupProductId)
    }

    /**
     * Used by Parcel when reading arrays of MenuResponse; every slot starts null.
     */
    override fun newArray(size: Int): Array<MenuResponse?> {
        return arrayOfNulls(size)
    }
}
