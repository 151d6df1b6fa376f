/*
 * Describes a Gson-mapped order detail that also parcels itself. writeToParcel writes the strings,
 * then EcomOrderInfo's two dates inline behind a marker, then EcomVehicle through its writeTo
 * behind a marker, and CREATOR reads the same sequence back. Neither nested type is Parcelable, so
 * the writer, CREATOR and EcomVehicle's writeTo and readFrom must stay in step.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a partner-shop order bought: the provider and service, the package (type, cycle, code),
 * how it is activated, the phone it is for, and the period it covers; for an insurance, its code,
 * the certificate link and the insured vehicle.
 */
class EcomDetail(
    @SerializedName("provider") var provider: String? = null,
    @SerializedName("service_type") var serviceType: String? = null,
    @SerializedName("service_image") var serviceImage: String? = null,
    @SerializedName("pack_type") var packType: String? = null,
    @SerializedName("service_pack_type") var servicePackType: String? = null,
    @SerializedName("service_pack_cycle") var servicePackCycle: String? = null,
    @SerializedName("pack_code") var packCode: String? = null,
    @SerializedName("active_type_name") var activeTypeName: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("order_info") var orderInfo: EcomOrderInfo? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("link") var link: String? = null,
    @SerializedName("vehicle") var vehicle: EcomVehicle? = null
) : Parcelable {

    /**
     * 0: nothing here carries file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The strings in declaration order, then the period behind a 0/1 flag. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the positional reads in createFromParcel; one string out of place
        // shifts every field after it.
        out.writeString(provider)
        out.writeString(serviceType)
        out.writeString(serviceImage)
        out.writeString(packType)
        out.writeString(servicePackType)
        out.writeString(servicePackCycle)
        out.writeString(packCode)
        out.writeString(activeTypeName)
        out.writeString(phone)
        // Copied to a local because orderInfo is a mutable property, which the compiler will not
        // smart-cast to non-null.
        val orderInfo = this.orderInfo
        if (orderInfo == null) {
            // Marker 0 tells the reader to skip both dates and leave orderInfo null.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // fromDate goes before toDate, matching EcomOrderInfo(readString(), readString()),
            // whose arguments are read left to right.
            out.writeString(orderInfo.fromDate)
            out.writeString(orderInfo.toDate)
        }
        out.writeString(code)
        out.writeString(link)
        // A local copy for the smart cast, as with orderInfo.
        val vehicle = this.vehicle
        if (vehicle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes the vehicle's fields inline; readFrom reads them back after the marker 1.
            vehicle.writeTo(out)
        }
    }

    /**
     * Named CREATOR so the class gets the static CREATOR field that Android's Parcelable machinery
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<EcomDetail> {
        /**
         * Positional arguments are evaluated left to right, so the reads follow the constructor's
         * parameter order: nine strings, marked orderInfo, code, link, marked vehicle. Reordering
         * the constructor's parameters changes the read order.
         */
        override fun createFromParcel(parcel: Parcel): EcomDetail {
            return EcomDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EcomOrderInfo(parcel.readString(), parcel.readString()),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EcomVehicle.readFrom(parcel)
            )
        }

        /**
         * Empty slots sized for array reads.
         */
        override fun newArray(size: Int): Array<EcomDetail?> = arrayOfNulls(size)
    }
}

/**
 * The period an order's package covers; it travels inside EcomDetail's parcel.
 */
class EcomOrderInfo(
    @SerializedName("from_date") var fromDate: String? = null,
    @SerializedName("to_date") var toDate: String? = null
)

/**
 * The vehicle an insurance covers, as its certificate shows it; it travels inside EcomDetail's
 * parcel.
 */
class EcomVehicle(
    @SerializedName("owner_name") var ownerName: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("purpose") var purpose: String? = null,
    @SerializedName("seat_number") var seatNumber: Int? = null,
    @SerializedName("vehicle_type") var vehicleType: String? = null,
    @SerializedName("brand") var brand: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("license_plate") var licensePlate: String? = null,
    @SerializedName("chassis_number") var chassisNumber: String? = null,
    @SerializedName("engine_number") var engineNumber: String? = null,
    @SerializedName("start_date") var startDate: String? = null,
    @SerializedName("end_date") var endDate: String? = null,
    @SerializedName("email") var email: String? = null
) {
    /** The strings in declaration order, the seat count behind a 0/1 flag in its place. */
    fun writeTo(out: Parcel) {
        // Must stay in step with readFrom, which reads the same sequence positionally.
        out.writeString(ownerName)
        out.writeString(address)
        out.writeString(purpose)
        // A local copy so the nullable var can be smart-cast. A null count writes only the 0
        // marker; 7 seats write 1 then 7.
        val seats = seatNumber
        if (seats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seats)
        }
        out.writeString(vehicleType)
        out.writeString(brand)
        out.writeString(model)
        out.writeString(licensePlate)
        out.writeString(chassisNumber)
        out.writeString(engineNumber)
        out.writeString(startDate)
        out.writeString(endDate)
        out.writeString(email)
    }

    companion object {
        /**
         * Called only after EcomDetail has read a nonzero marker. It reads three strings, the
         * marked seat count, then nine strings.
         */
        fun readFrom(parcel: Parcel): EcomVehicle = EcomVehicle(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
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
        )
    }
}
