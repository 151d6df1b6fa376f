/*
 * Describes one booked ticket, covering trip dates and hours, places, vehicle, company, passenger
 * contact, seats and status, filled from JSON by Gson through the serialized names. It is
 * Parcelable so it can be passed between Android components, and writeToParcel and the Parcel
 * constructor form one fixed layout that CREATOR relies on. The layout is thirteen strings from
 * arrivalDate to seatCodes, then seats and status as flagged ints, then nine strings from
 * vehicleName to dropOffAddress. Any property added, removed or moved must change both methods at
 * the same position, or every later field is read from the wrong slot.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class TicketInfo (
    @SerializedName("arrival_date")
    var arrivalDate: String? = null,
    @SerializedName("booking_code")
    var bookingCode: String? = null,
    @SerializedName("ticket_code")
    var ticketCode: String? = null,
    @SerializedName("company_name")
    var companyName: String? = null,
    @SerializedName("customer_name")
    var customerName: String? = null,
    @SerializedName("departure_date")
    var departureDate: String? = null,
    @SerializedName("departure_location")
    var departureLocation: String? = null,
    @SerializedName("destination")
    var destination: String? = null,
    @SerializedName("drop_off_location")
    var dropOffLocation: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("pick_up_location")
    var pickUpLocation: String? = null,
    @SerializedName("seat_codes")
    var seatCodes: String? = null,
    @SerializedName("seats")
    var seats: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("vehicle_name")
    var vehicleName: String? = null,
    @SerializedName("departure_hour")
    var departureHour: String? = null,
    @SerializedName("departure_day_of_week")
    var departureDayOfWeek: String? = null,
    @SerializedName("departure_day")
    var departureDay: String? = null,
    @SerializedName("arrival_day_of_week")
    var arrivalDayOfWeek: String? = null,
    @SerializedName("arrival_hour")
    var arrivalHour: String? = null,
    @SerializedName("arrival_day")
    var arrivalDay: String? = null,
    @SerializedName("pick_up_address")
    var pickUpAddress: String? = null,
    @SerializedName("drop_off_address")
    var dropOffAddress: String? = null
) : BaseResponse(), Parcelable {

    // Nullable numbers are stored as a 0/1 presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Writes in the same order the Parcel constructor reads; string values may be null, since
    // writeString accepts null and readString returns it back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arrivalDate)
        parcel.writeString(bookingCode)
        parcel.writeString(ticketCode)
        parcel.writeString(companyName)
        parcel.writeString(customerName)
        parcel.writeString(departureDate)
        parcel.writeString(departureLocation)
        parcel.writeString(destination)
        parcel.writeString(dropOffLocation)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(pickUpLocation)
        parcel.writeString(seatCodes)
        // Local copies let the compiler smart-cast seats and status to Int; for example seats 2
        // and status null write 1, 2, 0, leaving no value slot for status.
        val seats = seats
        if (seats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seats)
        }
        val status = status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // These nine strings must stay in the same order as the last nine readString calls in the
        // Parcel constructor.
        parcel.writeString(vehicleName)
        parcel.writeString(departureHour)
        parcel.writeString(departureDayOfWeek)
        parcel.writeString(departureDay)
        parcel.writeString(arrivalDayOfWeek)
        parcel.writeString(arrivalHour)
        parcel.writeString(arrivalDay)
        parcel.writeString(pickUpAddress)
        parcel.writeString(dropOffAddress)
    }

    // Named CREATOR to expose the static creator field that Parcelable requires; createFromParcel
    // only delegates to the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<TicketInfo> {
        override fun createFromParcel(parcel: Parcel): TicketInfo {
            return TicketInfo(parcel)
        }

        override fun newArray(size: Int): Array<TicketInfo?> {
            return arrayOfNulls(size)
        }
    }
}
