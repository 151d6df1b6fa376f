/*
 * Acts as the Parcelable.Creator for MyMoveekResponse, the type the ticket screens know as
 * ShowtimeResponse, and turns a parcel back into one object; newArray gives an array of nulls of
 * the asked size.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of MyMoveekResponse wrote; a leading
 * 0 marks a null value.
 */
class ShowtimeResponseCreator : Parcelable.Creator<MyMoveekResponse> {
    override fun createFromParcel(parcel: Parcel): MyMoveekResponse {
        // Kotlin evaluates these named arguments top to bottom as written, so their order is the
        // reading order and must match the writes. For showtimeStatus a flag int is read first,
        // and a second int only when the flag is not 0: a 1 then a 3 gives status 3, and a lone 0
        // gives null.
        return MyMoveekResponse(
            cinemaAddress = parcel.readString(),
            cinemaName = parcel.readString(),
            movieBanner = parcel.readString(),
            cinemaLogo = parcel.readString(),
            movieName = parcel.readString(),
            showtimeDate = parcel.readString(),
            showtimeFormat = parcel.readString(),
            showtimeSeat = parcel.readString(),
            showtimeTime = parcel.readString(),
            showtimeStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
            urlDetail = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<MyMoveekResponse?> = arrayOfNulls(size)
}
