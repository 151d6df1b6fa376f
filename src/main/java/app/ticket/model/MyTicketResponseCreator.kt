/*
 * Rebuilds a MyTicketResponse from a parcel.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of MyTicketResponse wrote; a leading
 * 0 marks a null value.
 */
class MyTicketResponseCreator : Parcelable.Creator<MyTicketResponse> {
    /**
     * Six strings around two marked ints (seats, status), read in the order the arguments are
     * written. A field shifted in writeToParcel would misread every field after it.
     */
    override fun createFromParcel(parcel: Parcel): MyTicketResponse {
        return MyTicketResponse(
            bookingCode = parcel.readString(),
            companyName = parcel.readString(),
            departureDate = parcel.readString(),
            invoiceId = parcel.readString(),
            seatCodes = parcel.readString(),
            seats = if (parcel.readInt() == 0) null else parcel.readInt(),
            status = if (parcel.readInt() == 0) null else parcel.readInt(),
            tripName = parcel.readString()
        )
    }

    /**
     * Empty slots sized for array reads.
     */
    override fun newArray(size: Int): Array<MyTicketResponse?> = arrayOfNulls(size)
}
