/*
 * Carries a named guide with a logo and two lists of StepsItem, parsed from JSON by
 * @SerializedName keys and passed between Android components as a Parcelable.
 * LinkedGuideResponseCreator reads back the layout that writeToParcel produces, in the same order.
 */
package app.bank

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class LinkedGuideResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("steps")
    val steps: List<StepsItem>? = null,
    @SerializedName("conditions")
    val conditions: ArrayList<StepsItem>? = null
) : BaseResponse() {

    /**
     * Exposes the static CREATOR field that Android looks up when unparcelling, backed by
     * LinkedGuideResponseCreator.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedGuideResponse> = LinkedGuideResponseCreator()
    }

    /**
     * List equality does not depend on the list class, so steps and conditions compare element by
     * element through StepsItem's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkedGuideResponse) return false
        if (name != other.name) return false
        if (logo != other.logo) return false
        if (steps != other.steps) return false
        if (conditions != other.conditions) return false

        return true
    }

    override fun toString(): String {
        return "LinkedGuideResponse(name=$name, logo=$logo, steps=$steps, conditions=$conditions)"
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (conditions?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes name, then logo, then for each list a 0/1 presence marker, its size and each item's
     * fields. For example, a null steps and one condition write 0, then 1 and 1 followed by the
     * condition's fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(logo)
        if (steps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(steps.size)
            for (_item in steps) {
                _item.writeToParcel(out, flags)
            }
        }
        if (conditions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(conditions.size)
            for (_item in conditions) {
                _item.writeToParcel(out, flags)
            }
        }
    }
}
