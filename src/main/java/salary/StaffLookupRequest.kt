/*
 * Request body naming a staff member by email, staff id and company code, all optional strings.
 */
package salary

import com.google.gson.annotations.SerializedName

class StaffLookupRequest(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("id_staff")
    var idStaff: String? = null,
    @SerializedName("company_code")
    var companyCode: String? = null
)
