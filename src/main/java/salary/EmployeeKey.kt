/*
 * Holds two nullable Boolean flags and a default key string read from JSON, and writes them to a
 * Parcel for the creator held in CREATOR.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class EmployeeKey(
    @SerializedName("id_staff")
    var idEmployee: Boolean? = false,
    @SerializedName("email")
    var email: Boolean? = false,
    @SerializedName("key_default")
    var keyDefault: String? = null,
) : BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmployeeKey> = EmployeeKeyCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val idEmployee = this.idEmployee
        // Each Boolean takes up to two ints: a presence flag, then 1 or 0 for its value. For
        // example, false writes 1 then 0, and null writes just 0.
        if (idEmployee == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (idEmployee) 1 else 0)
        }
        val email = this.email
        if (email == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (email) 1 else 0)
        }
        out.writeString(keyDefault)
    }
}
