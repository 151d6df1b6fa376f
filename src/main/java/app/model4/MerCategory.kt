/*
 * Describes one merchant category filled from JSON through the keys in @SerializedName and lets it
 * travel in a Parcel. writeToParcel flattens the seven fields in declaration order, and CREATOR
 * points Android at the creator that rebuilds the object.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MerCategory(
    @SerializedName(value = "category_id") val categoryId: Int? = null,
    @SerializedName(value = "category_name") val categoryName: String? = null,
    @SerializedName(value = "category_code") val categoryCode: String? = null,
    @SerializedName(value = "parent_id") val parentId: Int? = null,
    @SerializedName(value = "status") val status: Int? = null,
    @SerializedName(value = "display") val display: Int? = null,
    @SerializedName(value = "icon") val icon: String? = null
) : Parcelable {
    /**
     * Each nullable Int costs a presence flag: categoryId 5 becomes 1, 5, while null becomes a
     * lone 0. The strings go through writeString, which carries null by itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (categoryId == null) writeInt(0) else {
            writeInt(1)
            writeInt(categoryId)
        }
        writeString(categoryName)
        writeString(categoryCode)
        if (parentId == null) writeInt(0) else {
            writeInt(1)
            writeInt(parentId)
        }
        if (status == null) writeInt(0) else {
            writeInt(1)
            writeInt(status)
        }
        if (display == null) writeInt(0) else {
            writeInt(1)
            writeInt(display)
        }
        writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerCategory> = MerCategoryCreator()
    }
}
