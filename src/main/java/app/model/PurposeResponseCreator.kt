/*
 * Rebuilds a PurposeResponse from the bytes that PurposeResponse.writeToParcel wrote. Kotlin
 * evaluates constructor arguments left to right, so each read lands in the field written at the
 * same position, and a leading 0 int yields null for either boolean or for the list.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PurposeResponseCreator : Parcelable.Creator<PurposeResponse> {
  override fun createFromParcel(parcel: Parcel): PurposeResponse = PurposeResponse(
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    if (parcel.readInt() == 0) {
      null
    } else {
      // The size follows the 1 flag, and each element is read through TypeListResponse.CREATOR,
      // which consumes exactly what its writeToParcel wrote.
      val size = parcel.readInt()
      val list = ArrayList<TypeListResponse>(size)
      repeat(size) {
        list.add(TypeListResponse.CREATOR.createFromParcel(parcel))
      }
      list
    },
    parcel.readInt() != 0
  )

  override fun newArray(size: Int): Array<PurposeResponse?> = kotlin.arrayOfNulls(size)
}
