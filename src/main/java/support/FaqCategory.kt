/*
 * Holds one FAQ category that Gson fills from the serialized names, and flattens it into a Parcel
 * so FaqCategoryCreator can rebuild it. The write order here must match that creator's read order,
 * field by field.
 */
package support

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FaqCategory(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("is_show_child") var isShowChild: Boolean? = null,
        @SerializedName("list_question") var listQuestion: ArrayList<FaqDetailQuestion>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // each nullable value is preceded by 1 when present and 0 when null
        if(id != null) {
            out.writeInt(1)
            out.writeInt(id)
        }else{
            out.writeInt(0)
        }
        // writeString records a null string by itself, so name needs no presence flag; an id of 5,
        // by contrast, goes out as the ints 1 then 5.
        out.writeString(name)
        if(isShowChild != null) {
            out.writeInt(1)
            out.writeInt(if(isShowChild!!) 1 else 0)
        }else{
            out.writeInt(0)
        }

        if(listQuestion != null) {
            out.writeInt(1)
            out.writeInt(listQuestion!!.size)
            for (i in listQuestion!!) {
                // writeParcelable also writes each item's class name, which readParcelable in the
                // creator needs in order to find the type.
                out.writeParcelable(i, flags)
            }
        }else{
            out.writeInt(0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqCategory> = FaqCategoryCreator()
    }
}
