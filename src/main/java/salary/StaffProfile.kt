/*
 * Staff profile read from JSON, with identity strings, a status code and a nested Company.
 * writeToParcel writes four strings, then the flagged status and company, in the order
 * StaffProfileCreator reads them.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class StaffProfile(
    @SerializedName("id_staff")
    var idStaff: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("company")
    var company: Company? = null
) :BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffProfile> = StaffProfileCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idStaff)
        out.writeString(name)
        out.writeString(phone)
        out.writeString(email)
        val status = this.status
        // Status is an Int?, so a 1 flag comes before its value and a lone 0 stands for null.
        if (status == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(status)
        }
        val company = this.company
        if (company == null) out.writeInt(0) else {
            out.writeInt(1)
            // Company writes its fields inline here, so this nested layout must stay in step with
            // what CompanyCreator reads.
            company.writeToParcel(out, flags)
        }
    }
}
