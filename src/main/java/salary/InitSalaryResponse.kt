/*
 * Holds a response that Gson fills from JSON keys such as "companies" and "login_url", and writes
 * it to a Parcel for InitSalaryResponseCreator to read back. Each nullable field that is not a
 * string gets an int presence flag first, so the write order here must match that reader exactly.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class InitSalaryResponse(
    @SerializedName("companies") var companies: ArrayList<Company>? = null,
    @SerializedName("limit") var limit: LimitAdvance? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("full_name") var fullName: String? = null,
    @SerializedName("login_url") var loginUrl: String? = null,
    @SerializedName("portrait_required") var portraitRequired: Boolean? = null,
    @SerializedName("relatives_options") var relativesOptions: List<String>? = null,
    @SerializedName("terms_url") var termsUrl: String? = null
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A list is written as flag 1, its size, then each company's fields in turn. A null list
        // writes only 0.
        companies?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (company in it) company.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        limit?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(email)
        parcel.writeString(fullName)
        parcel.writeString(loginUrl)
        portraitRequired?.let {
            parcel.writeInt(1)
            // Null writes 0, false writes 1 then 0, and true writes 1 then 1, so all three states
            // come back intact.
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeStringList(relativesOptions)
        parcel.writeString(termsUrl)
    }

    companion object CREATOR : Parcelable.Creator<InitSalaryResponse> by InitSalaryResponseCreator()
}
