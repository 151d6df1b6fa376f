/*
 * Rebuilds a FaqCategory from a Parcel written by FaqCategory.writeToParcel. It reads each
 * presence flag before its value, in the order the values were written.
 */
package support

import android.os.Parcel
import android.os.Parcelable

class FaqCategoryCreator: Parcelable.Creator<FaqCategory> {
    override fun createFromParcel(parcel: Parcel): FaqCategory {
        var id : Int? = null
        if(parcel.readInt() != 0){
            id = parcel.readInt()
        }
        val name = parcel.readString()
        var isShowChild : Boolean? = null
        if(parcel.readInt() != 0){
            isShowChild = parcel.readInt() != 0
        }
        var listQuestion : ArrayList<FaqDetailQuestion>? = null
        if(parcel.readInt() != 0) {
            val size = parcel.readInt()
            // The capacity is the item count that the writer stored.
            listQuestion = ArrayList<FaqDetailQuestion>(size)
            for (i in 0 until size) {
                // The class loader resolves the class name stored before each item; an item that
                // reads back as null throws at the !!.
                listQuestion.add(parcel.readParcelable<FaqDetailQuestion>(FaqCategory::class.java.classLoader)!!)
            }
        }
        return FaqCategory(
            id = id,
            name = name,
            listQuestion = listQuestion,
            isShowChild = isShowChild
        )
    }

    override fun newArray(size: Int): Array<FaqCategory?> {
        return arrayOfNulls(size)
    }

}
