/*
 * Holds one ticket summary, with booking code, company, departure date, invoice, seat codes, seat
 * count, status and trip name, mapped by Gson from snake_case keys. Equality, hashing and toString
 * cover all eight fields. writeToParcel writes them in declaration order, and the creator held in
 * CREATOR must read them back in exactly that order.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class MyTicketResponse(
    @SerializedName("booking_code")
    var bookingCode: String? = null,
    @SerializedName("company_name")
    var companyName: String? = null,
    @SerializedName("departure_date")
    var departureDate: String? = null,
    @SerializedName("invoice_id")
    var invoiceId: String? = null,
    @SerializedName("seat_codes")
    var seatCodes: String? = null,
    @SerializedName("seats")
    var seats: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("trip_name")
    var tripName: String? = null
) :
    BaseResponse() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyTicketResponse> = MyTicketResponseCreator()
    }

    /**
     * Fields are compared in declaration order and the first mismatch returns false; two instances
     * with every field null are equal, and both hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyTicketResponse) return false

        if (bookingCode != other.bookingCode) return false
        if (companyName != other.companyName) return false
        if (departureDate != other.departureDate) return false
        if (invoiceId != other.invoiceId) return false
        if (seatCodes != other.seatCodes) return false
        if (seats != other.seats) return false
        if (status != other.status) return false
        if (tripName != other.tripName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookingCode?.hashCode() ?: 0
        result = 31 * result + (companyName?.hashCode() ?: 0)
        result = 31 * result + (departureDate?.hashCode() ?: 0)
        result = 31 * result + (invoiceId?.hashCode() ?: 0)
        result = 31 * result + (seatCodes?.hashCode() ?: 0)
        result = 31 * result + (seats?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (tripName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyTicketResponse(bookingCode=$bookingCode, companyName=$companyName, departureDate=$departureDate, invoiceId=$invoiceId, seatCodes=$seatCodes, seats=$seats, status=$status, tripName=$tripName)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bookingCode)
        writeString(companyName)
        writeString(departureDate)
        writeString(invoiceId)
        writeString(seatCodes)
        // seats and status are flagged ints: seats 2 writes 1 then 2, and null writes only 0. The
        // strings around them go straight through writeString, which keeps null.
        seats?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        status?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        // tripName comes last, so a reader has to consume both flags and any values behind them
        // before it reads this string.
        writeString(tripName)
    }

}
