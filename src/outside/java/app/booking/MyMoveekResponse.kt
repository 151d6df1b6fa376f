package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2

data class MyMoveekResponse(
    @b_2("cinema_address")
    private val cinemaAddress: String?,
    @b_2("cinema_name")
    val cinemaName: String?,
    @b_2("movie_banner")
    private val movieBanner: String?,
    @b_2("cinema_logo")
    val cinemaLogo: String?,
    @b_2("movie_name")
    val movieName: String?,
    @b_2("showtime_date")
    val showtimeDate: String?,
    @b_2("showtime_format")
    private val showtimeFormat: String?,
    @b_2("showtime_seat")
    val showtimeSeat: String?,
    @b_2("showtime_time")
    val showtimeTime: String?,
    @b_2("showtime_status")
    val showtimeStatus: Int?,
    @b_2("url_detail")
    val urlDetail: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format. ShowtimeResponseCreator must read in exactly this
     * order, or every later field shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cinemaAddress)
        out.writeString(cinemaName)
        out.writeString(movieBanner)
        out.writeString(cinemaLogo)
        out.writeString(movieName)
        out.writeString(showtimeDate)
        out.writeString(showtimeFormat)
        out.writeString(showtimeSeat)
        out.writeString(showtimeTime)
        // A 0 flag marks a null status. A 1 flag is followed by the value, so status 0 still
        // round-trips.
        if (showtimeStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(showtimeStatus)
        }
        out.writeString(urlDetail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyMoveekResponse> = ShowtimeResponseCreator()
    }
}
