/*
 * Reverses TypeListResponse.writeToParcel: two strings, then a flag int. A 0 flag gives a null
 * list; any other value is followed by a size and that many CarTypeListResponse entries.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class TypeListResponseCreator : Parcelable.Creator<TypeListResponse> {
  override fun createFromParcel(parcel: Parcel): TypeListResponse = TypeListResponse(
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() == 0) {
      null
    } else {
      val size = parcel.readInt()
      val list = ArrayList<CarTypeListResponse>(size)
      repeat(size) {
        list.add(CarTypeListResponse.CREATOR.createFromParcel(parcel))
      }
      list
    }
  )

  override fun newArray(size: Int): Array<TypeListResponse?> = kotlin.arrayOfNulls(size)
}
