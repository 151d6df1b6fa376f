package app.loan

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName as b_2

data class CompanyResponse(
    @b_2("list")
    val list: Any? = null,
    @b_2("empty")
    val empty: Boolean? = null
) : BaseResponse() {
    /**
     * Only the two declared fields appear in the text.
     */
    override fun toString(): String {
        return "Company(list=$list, empty=$empty)"
    }
}
