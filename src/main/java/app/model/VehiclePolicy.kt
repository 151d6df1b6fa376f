/*
 * Carries the many string and numeric fields of a vehicle policy as Gson maps them, and writes
 * every one of them to a Parcel in declaration order. Strings are written directly because
 * Parcel.writeString accepts null, while each nullable Int, Long or Boolean is preceded by a 0/1
 * presence flag. VehiclePolicyCreator rebuilds the object, so any field added, removed or
 * reordered here must change there at the same position, or every later value is read from the
 * wrong place.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Several numeric defaults are 0 rather than null, so a policy built without yearCount, tonnage,
 * carLoad, yearUse or idPolicy still writes a 1 flag followed by 0 for each.
 */
class VehiclePolicy(
    @SerializedName("owner_name") val ownerName: String? = "",
    @SerializedName("customer_email") val customerEmail: String? = "",
    @SerializedName("vehicle_capacity") val vehicleCapacity: Int? = null,
    @SerializedName("license_number") val licenseNumber: String? = "",
    @SerializedName("from_date") var fromDate: String? = null,
    @SerializedName("to_date") var toDate: String? = null,
    @SerializedName("from_time") var fromTime: String? = "",
    @SerializedName("to_time") var toTime: String? = "",
    @SerializedName("extend") private val extend: Boolean? = null,
    @SerializedName("chassis_number") val chassisNumber: String? = "",
    @SerializedName("engine_number") val engineNumber: String? = "",
    @SerializedName("owner_address") val ownerAddress: String? = "",
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("customer_name") var customerName: String? = "",
    @SerializedName("service_pack_type") private val servicePackType: String? = null,
    @SerializedName("vehicle_brand") val vehicleBrand: String? = "",
    @SerializedName("vehicle_model") val vehicleModel: String? = "",
    @SerializedName("purpose_display_name") var purposeDisplayName: String? = null,
    @SerializedName("seat_count") var seatCount: Int? = null,
    @SerializedName("usage_type_display_name") var usageTypeDisplayName: String? = null,
    @SerializedName("car_type_display_name") var carTypeDisplayName: String? = null,
    @SerializedName("car_type_code") var carTypeCode: String? = "",
    @SerializedName("year_count") val yearCount: Int? = 0,
    @SerializedName("tonnage") private val tonnage: Int? = 0,
    @SerializedName("car_load") private val carLoad: Int? = 0,
    @SerializedName("insured_person_count") private val insuredPersonCount: Int? = null,
    @SerializedName("insurance_amount") private val insuranceAmount: Int? = null,
    @SerializedName("year_use") var yearUse: Int? = 0,
    @SerializedName("id_policy") val idPolicy: Long? = 0

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ownerName)
        out.writeString(customerEmail)
        // Example: vehicleCapacity 7 writes 1, 7, and null writes just 0, so this field takes one
        // or two ints.
        if (vehicleCapacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vehicleCapacity)
        }

        out.writeString(licenseNumber)
        out.writeString(fromDate)
        out.writeString(toDate)
        out.writeString(fromTime)
        out.writeString(toTime)
        // When present, the Boolean takes two ints: the flag, then 1 for true or 0 for false; null
        // writes only the 0 flag.
        if (extend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (extend) 1 else 0)
        }
        out.writeString(chassisNumber)
        out.writeString(engineNumber)
        out.writeString(ownerAddress)
        // amount is written as a long, so the reader must use readLong here even though the
        // neighbouring numeric fields are ints.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount!!)
        }
        out.writeString(name)
        out.writeString(id)
        out.writeString(customerName)
        // servicePackType is private but still parcelled, so its value survives the round trip
        // even though outside code cannot read it.
        out.writeString(servicePackType)
        out.writeString(vehicleBrand)
        out.writeString(vehicleModel)
        out.writeString(purposeDisplayName)
        if (seatCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seatCount!!)
        }
        out.writeString(usageTypeDisplayName)
        out.writeString(carTypeDisplayName)
        out.writeString(carTypeCode)
        // From here through yearUse each Int uses the flag-then-int pattern, in the order
        // yearCount, tonnage, carLoad, insuredPersonCount, insuranceAmount, yearUse.
        if (yearCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(yearCount)
        }
        if (tonnage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tonnage)
        }
        if (carLoad == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(carLoad)
        }
        if (insuredPersonCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(insuredPersonCount)
        }
        if (insuranceAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(insuranceAmount)
        }
        if (yearUse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(yearUse!!)
        }
        // idPolicy is the last value and is a Long, so the record ends with its flag and then a
        // 64-bit long.
        if (idPolicy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(idPolicy!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehiclePolicy> = VehiclePolicyCreator()
    }
}
