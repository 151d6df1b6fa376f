/*
 * Turns a parcel back into a VehiclePolicy by reading its thirty-one fields in one fixed order and
 * passing them by name to the constructor. Strings take one read each; every nullable number takes
 * a flag read and, only when the flag is non-zero, a value read. Misreading one flag shifts all
 * later fields, so this sequence has to change together with the writer.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a VehiclePolicy from a Parcel in the order VehiclePolicy.writeToParcel writes it:
 * strings as they are, each nullable number or flag as a presence int (0 absent, 1 present) and
 * its value.
 */
class VehiclePolicyCreator : Parcelable.Creator<VehiclePolicy> {

    override fun createFromParcel(parcel: Parcel): VehiclePolicy {
        val ownerName = parcel.readString()
        val customerEmail = parcel.readString()
        // Example: ints 1, 1500 give a capacity of 1500; a single 0 gives null and the next read
        // is licenseNumber.
        val vehicleCapacity = if (parcel.readInt() == 0) null else parcel.readInt()
        val licenseNumber = parcel.readString()
        val fromDate = parcel.readString()
        val toDate = parcel.readString()
        val fromTime = parcel.readString()
        val toTime = parcel.readString()
        // extend has three states: flag 0 gives null, otherwise the next int is true only when it
        // is 1, so ints 1, 0 give false.
        val extend = if (parcel.readInt() == 0) null else parcel.readInt() == 1
        val chassisNumber = parcel.readString()
        val engineNumber = parcel.readString()
        val ownerAddress = parcel.readString()
        // amount and idPolicy are Longs, read with readLong after their flag; every other number
        // is an Int.
        val amount = if (parcel.readInt() == 0) null else parcel.readLong()
        val name = parcel.readString()
        val id = parcel.readString()
        val customerName = parcel.readString()
        val servicePackType = parcel.readString()
        val vehicleBrand = parcel.readString()
        val vehicleModel = parcel.readString()
        val purposeDisplayName = parcel.readString()
        val seatCount = if (parcel.readInt() == 0) null else parcel.readInt()
        val usageTypeDisplayName = parcel.readString()
        val carTypeDisplayName = parcel.readString()
        val carTypeCode = parcel.readString()
        val yearCount = if (parcel.readInt() == 0) null else parcel.readInt()
        val tonnage = if (parcel.readInt() == 0) null else parcel.readInt()
        val carLoad = if (parcel.readInt() == 0) null else parcel.readInt()
        val insuredPersonCount = if (parcel.readInt() == 0) null else parcel.readInt()
        val insuranceAmount = if (parcel.readInt() == 0) null else parcel.readInt()
        val yearUse = if (parcel.readInt() == 0) null else parcel.readInt()
        val idPolicy = if (parcel.readInt() == 0) null else parcel.readLong()
        // Named arguments keep the constructor's own parameter order out of the contract; only the
        // read order above has to match the parcel.
        return VehiclePolicy(
            ownerName = ownerName,
            customerEmail = customerEmail,
            vehicleCapacity = vehicleCapacity,
            licenseNumber = licenseNumber,
            fromDate = fromDate,
            toDate = toDate,
            fromTime = fromTime,
            toTime = toTime,
            extend = extend,
            chassisNumber = chassisNumber,
            engineNumber = engineNumber,
            ownerAddress = ownerAddress,
            amount = amount,
            name = name,
            id = id,
            customerName = customerName,
            servicePackType = servicePackType,
            vehicleBrand = vehicleBrand,
            vehicleModel = vehicleModel,
            purposeDisplayName = purposeDisplayName,
            seatCount = seatCount,
            usageTypeDisplayName = usageTypeDisplayName,
            carTypeDisplayName = carTypeDisplayName,
            carTypeCode = carTypeCode,
            yearCount = yearCount,
            tonnage = tonnage,
            carLoad = carLoad,
            insuredPersonCount = insuredPersonCount,
            insuranceAmount = insuranceAmount,
            yearUse = yearUse,
            idPolicy = idPolicy
        )
    }

    /**
     * Every slot of the array starts null, to be filled by the caller.
     */
    override fun newArray(size: Int): Array<VehiclePolicy?> = arrayOfNulls(size)
}
