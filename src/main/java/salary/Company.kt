/*
 * Company data is read from JSON through Gson's serialized names. writeToParcel writes the code,
 * the full name, then the key, and CompanyCreator must read them back in that same order.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("company_code")
    var companyCode: String? = null,
    @SerializedName("company_full_name")
    var companyFullName: String? = null,
    @SerializedName("staff_key")
    var employeeKey: EmployeeKey? = null,
) : BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Company> = CompanyCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyCode)
        out.writeString(companyFullName)
        val employeeKey = this.employeeKey
        // A 0 or 1 flag comes before the key so the reader can tell a null key from one whose
        // fields follow.
        if (employeeKey == null) out.writeInt(0) else {
            out.writeInt(1)
            employeeKey.writeToParcel(out, flags)
        }
    }
}
