/*
 * Holds one home activity entry read from JSON by Gson, with each property bound to its serialized
 * key and left null when that key is absent. It can be parcelled through the Parcelize plugin and
 * extends BaseResponse. Equality, hashing and printing are written out by hand over the eight
 * constructor properties, so two entries with the same values count as equal.
 */
package app.model4

import app.model3.ActionsButton
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.notification2.DataResponse

@Parcelize
class HomeActivityModel(
    @SerializedName("router")
    var router: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("created_at_str")
    var createdAtStr: String? = null,
    @SerializedName("data")
    var data: DataResponse? = null,
    @SerializedName("actions")
    var actions: ArrayList<ActionsButton>? = null,
    @SerializedName("img_url")
    var image: String? = null
) : BaseResponse() {
    /**
     * Compares the eight properties in declaration order and stops at the first difference; fields
     * inherited from BaseResponse take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeActivityModel) return false

        if (router != other.router) return false
        if (desc != other.desc) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (createdAtStr != other.createdAtStr) return false
        if (data != other.data) return false
        // ArrayList equality goes element by element and order matters, so the same buttons in
        // another order make the entries unequal; a null list equals only a null list.
        if (actions != other.actions) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Folds the same eight properties as equals with the factor 31, counting null as 0, so equal
     * entries get equal hashes; e.g. with only type = 2 set, the result is 2 × 31^5 = 57258302.
     */
    override fun hashCode(): Int {
        var result = router?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (createdAtStr?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses the Kotlin property names rather than the JSON keys, e.g. image and not img_url.
     */
    override fun toString(): String {
        return "HomeActivityModel(router=$router, desc=$desc, type=$type, id=$id, createdAtStr=$createdAtStr, data=$data, actions=$actions, image=$image)"
    }

}
