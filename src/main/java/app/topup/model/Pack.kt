/*
 * Groups products under a name, with value equality over both properties. The products are this
 * package's Product, so their selected flags affect whether two Packs are equal.
 */
package app.topup.model

import com.google.gson.annotations.SerializedName

class Pack(
        @SerializedName("name") val name: String,
        @SerializedName("products") val products: List<Product>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pack) return false

        if (this.name != other.name) return false
        if (this.products != other.products) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // With products null, the result is just 31 times the hash of name.
        result = 31 * result + (products?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Pack(name=$name, products=$products)"
}
