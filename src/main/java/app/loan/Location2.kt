/*
 * Holds one location record that Gson fills from the JSON keys in the annotations, and passes it
 * between Android components as a Parcelable. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. The CREATOR companion builds new instances from a
 * parcel through that constructor. equals, hashCode and toString cover all six fields, so two
 * instances with the same data compare as equal.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class Location2(
    @field:SerializedName("code")
    private val code: String? = null,
    @field:SerializedName("description")
    private val description: String? = null,
    @field:SerializedName("description_vn")
    private val descriptionVn: String? = null,
    @field:SerializedName("id")
    val id: Int? = null,
    @field:SerializedName("name")
    private val name: String? = null,
    @field:SerializedName("name_vn")
    val nameVN: String? = null
) : BaseResponse() {

    /**
     * Reads the six fields back in the order writeToParcel wrote them. For id, a leading 0 gives
     * null and nothing more is read; otherwise the next int is the id, so an id of 7 is stored as
     * 1 followed by 7.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(descriptionVn)
        // a presence flag precedes the nullable id
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(nameVN)
    }

    companion object CREATOR : Parcelable.Creator<Location2> {

        override fun createFromParcel(parcel: Parcel): Location2 {
            return Location2(parcel)
        }

        override fun newArray(size: Int): Array<Location2?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location2) return false
        if (code != other.code) return false
        if (description != other.description) return false
        if (descriptionVn != other.descriptionVn) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (nameVN != other.nameVN) return false
        return true
    }

    /**
     * Combines all six fields using a multiplier of 31. Kotlin's hashCode on a nullable value
     * gives 0 for null, so an instance with every field null hashes to 0. Because equals checks
     * the same fields, equal instances always share a hash.
     */
    override fun hashCode(): Int {
        var hash = code.hashCode()
        hash = hash * 31 + description.hashCode()
        hash = hash * 31 + descriptionVn.hashCode()
        hash = hash * 31 + id.hashCode()
        hash = hash * 31 + name.hashCode()
        hash = hash * 31 + nameVN.hashCode()
        return hash
    }

    override fun toString(): String {
        return "Location(code=" + this.code + ", description=" + this.description + ", descriptionVn=" + this.descriptionVn + ", id=" + this.id + ", name=" + this.name + ", nameVN=" + this.nameVN + ')'
    }

}
