/*
 * Holds one booked showtime as Gson maps it from JSON: cinema, movie, date, time, seat, status and
 * a detail link. writeToParcel flattens the fields for Android parceling, and CREATOR holds the
 * creator used to rebuild instances.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyMoveekResponse(
    @SerializedName("cinema_address")
    private val cinemaAddress: String?,
    @SerializedName("cinema_name")
    val cinemaName: String?,
    @SerializedName("movie_banner")
    private val movieBanner: String?,
    @SerializedName("cinema_logo")
    val cinemaLogo: String?,
    @SerializedName("movie_name")
    val movieName: String?,
    @SerializedName("showtime_date")
    val showtimeDate: String?,
    @SerializedName("showtime_format")
    private val showtimeFormat: String?,
    @SerializedName("showtime_seat")
    val showtimeSeat: String?,
    @SerializedName("showtime_time")
    val showtimeTime: String?,
    @SerializedName("showtime_status")
    val showtimeStatus: Int?,
    @SerializedName("url_detail")
    val urlDetail: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values go out one after another with no field tags, so the reading side must consume them in
     * exactly this order; adding or reordering a field here needs the same change where they are
     * read.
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
        // showtimeStatus gets a presence flag (0 means null, 1 means a value follows) because a
        // plain Int slot cannot hold null.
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
