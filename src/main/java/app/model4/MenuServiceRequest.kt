/*
 * Carries a service id and its ordering, serialized by Gson and passed as a Parcelable. Each
 * nullable Int is written as a flag int, 0 for null or 1 before the value, and
 * MenuServiceRequestCreator has to read the two fields in this order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MenuServiceRequest(@SerializedName("id") val serviceId: Int? = null, @SerializedName("ordering") val ordering: Int? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.serviceId == null) {
            dest.writeInt(0)
        } else {
            // writes the presence flag followed by the value
            dest.writeInt(1)
            dest.writeInt(this.serviceId)
        }
        if (this.ordering == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.ordering)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuServiceRequest) return false

        if (serviceId != other.serviceId) return false
        if (ordering != other.ordering) return false

        return true
    }

    /**
     * Combines the two fields as 31 times the id hash plus the ordering hash; id 2 and ordering 5
     * give 31*2+5 = 67, and null counts as 0.
     */
    override fun hashCode(): Int {
        var result = serviceId?.hashCode() ?: 0
        result = 31 * result + (ordering?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuServiceRequest(id=" + this.serviceId + ", ordering=" + this.ordering + ")"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuServiceRequest> = MenuServiceRequestCreator()
    }
}
