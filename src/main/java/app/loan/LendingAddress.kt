/*
 * Holds three optional lists read from JSON through Gson's SerializedName keys and moves them
 * across an Android Parcel. writeToParcel and the CREATOR companion must agree field by field:
 * districts, then locations, then wards, each as a presence flag, a size and the items. Each item
 * is written and read by its own type. equals, hashCode and toString all work on those same three
 * lists.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON, or a list marked null in the parcel, leaves that property null
 * rather than empty.
 */
class LendingAddress(
    @SerializedName("districts") val districts: ArrayList<Location2>? = null,
    @SerializedName("locations") val locations: ArrayList<DistrictResponse>? = null,
    @SerializedName("wards") val wards: ArrayList<Location2>? = null
) : BaseResponse(), Parcelable{

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on LendingAddress,
     * which Android's Parcel looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LendingAddress> {
        override fun createFromParcel(parcel: Parcel): LendingAddress {
            // A 0 flag restores null. Any other value means a size and that many items follow.
            var districtsCreated: ArrayList<Location2>?
            if (parcel.readInt() == 0)
                districtsCreated = null
            else {
                val districtsLength = parcel.readInt()
                // The size read here only presizes the list. A negative value makes the ArrayList
                // constructor throw IllegalArgumentException.
                districtsCreated = ArrayList(districtsLength)
                for (districtsIndex in 0 until districtsLength) {
                    districtsIndex.also {
                        // Indices run upward from 0, so add(index, item) appends. Items sit back
                        // to back, so each element's creator must read exactly what its
                        // writeToParcel wrote.
                        districtsCreated.add(it, Location2.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            var locationsCreated: ArrayList<DistrictResponse>?
            if (parcel.readInt() == 0) locationsCreated = null
            else {
                val locationsLength = parcel.readInt()
                locationsCreated = ArrayList(locationsLength)
                for (locationsIndex in 0 until locationsLength) {
                    locationsIndex.also {
                        locationsCreated.add(it, DistrictResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            var wardsCreated: ArrayList<Location2>?
            if (parcel.readInt() == 0) wardsCreated = null
            else {
                val wardsLength = parcel.readInt()
                wardsCreated = ArrayList(wardsLength)

                for (wardIndex in 0 until wardsLength) {
                    wardIndex.also { wardsCreated.add(it, Location2.CREATOR.createFromParcel(parcel)) }
                }
            }

            return LendingAddress(districtsCreated, locationsCreated, wardsCreated)
        }

        override fun newArray(size: Int): Array<LendingAddress?> {
            // Returns an array of the requested length with every slot null.
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LendingAddress) return false
        // ArrayList equality is element by element and depends on order, so the result rests on
        // the elements' own equals.
        if (districts != other.districts) return false
        if (locations != other.locations) return false
        if (wards != other.wards) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: districts null, locations hashing to h and wards null give 0, then h, then 31 *
        // h. A null list adds 0, which keeps hashCode consistent with equals.
        var result = districts?.hashCode() ?: 0
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + (wards?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LendingAddress(district=$districts, location=$locations, ward=$wards)"
    }

    /**
     * For each list, the reader expects a nonzero flag, then the size, then the items. Whatever
     * ParcelLists.writeHeader writes before the items must match that layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a null list.
        if (districts == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, districts)
            // Each item from the header's iterator is cast back and written by its own
            // writeToParcel with the same flags, directly after the header.
            while (iterator.hasNext()) {
                (iterator.next() as Location2).writeToParcel(out, flags)
            }
        }

        if (locations == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, locations)
            while (iterator.hasNext()) {
                (iterator.next() as DistrictResponse).writeToParcel(out, flags)
            }
        }

        if (wards == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, wards)
            while (iterator.hasNext()) {
                (iterator.next() as Location2).writeToParcel(out, flags)
            }
        }
    }
}
