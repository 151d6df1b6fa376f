/*
 * Pairs an id with a value, both defaulting to 0, and compares instances by those two fields; only
 * value can be changed after construction.
 */
package app.topup.model

import com.google.gson.annotations.SerializedName

class ProviderRecentRecharge(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("value") var value: Long = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderRecentRecharge) return false

        if (this.id != other.id) return false
        if (this.value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, id 2 with value 5 gives 31 * 2 + 5 = 67, because a Long below 2^32 hashes
        // to itself.
        var result = id
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String = "ProviderRecentRecharge(id=$id, value=$value)"

}
