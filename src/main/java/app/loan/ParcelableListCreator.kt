/*
 * Decodes a LendingAddress from three optional lists and hands each element to the CREATOR of
 * Location2 or DistrictResponse.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable

/**
 * Builds a LendingAddress by reading its districts, locations, then wards, in the order
 * LendingAddress.writeToParcel writes them.
 */
class ParcelableListCreator : Parcelable.Creator<LendingAddress> {
    override fun createFromParcel(parcel: Parcel): LendingAddress {
        // Each list is preceded by a presence flag and its size
        var wardList: ArrayList<Location2>? = null
        // A zero flag leaves the list null without reading a size, and a size of 0 yields an empty
        // list rather than null.
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            wardList = ArrayList(size)
            for (index in 0 until size) {
                // Each element consumes its own fields, so the loop must finish before the next
                // list's flag is read.
                wardList.add(Location2.CREATOR.createFromParcel(parcel))
            }
        }
        var districtList: ArrayList<DistrictResponse>? = null
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            districtList = ArrayList(size)
            for (index in 0 until size) {
                districtList.add(DistrictResponse.CREATOR.createFromParcel(parcel))
            }
        }
        var cityList: ArrayList<Location2>? = null
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            cityList = ArrayList(size)
            for (index in 0 until size) {
                cityList.add(Location2.CREATOR.createFromParcel(parcel))
            }
        }
        // The first Location2 list goes to districts, the DistrictResponse list to locations and
        // the second Location2 list to wards.
        return LendingAddress(
            districts = wardList,
            locations = districtList,
            wards = cityList
        )
    }

    override fun newArray(size: Int): Array<LendingAddress?> {
        return arrayOfNulls(size)
    }
}
