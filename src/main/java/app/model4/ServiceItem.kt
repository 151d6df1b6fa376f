/*
 * Holds one service entry parsed from JSON: mostly optional strings plus a nullable amount.
 * writeToParcel flattens it into a Parcel, and its CREATOR, a ServiceItemCreator, is what Android
 * uses to rebuild instances. The order of the twelve writes is the contract between the two, so
 * adding, removing or reordering a field means changing both sides together.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ServiceItem(
    @SerializedName("type") private val type: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("amount") private val amount: Long? = null,
    @SerializedName("background_image") private val backgroundImage: String? = null,
    @SerializedName("detail") private val detail: String? = null,
    @SerializedName("highlight") private val highlight: String? = null,
    @SerializedName("label") private val label: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("url") private var url: String? = null,
    @SerializedName("group") private var group: String? = null,
    @SerializedName("icon") private var icon: String? = null,
    @SerializedName("contract") private var contract: String? = null
) : BaseResponse(), Parcelable {
    fun getBackgroundImage(): String? {
        return backgroundImage
    }
    fun getContract(): String? {
        return contract
    }
    fun getGroup(): String? {
        return group
    }
    fun getIcon(): String? {
        return icon
    }
    fun getName(): String? {
        return name
    }
    fun getType(): String? {
        return type
    }
    fun getUrl(): String? {
        return url
    }

    /**
     * Null means no amount was sent, and the presence flag in writeToParcel keeps that distinct
     * from zero across parceling.
     */
    fun getAmount(): Long? {
        return amount
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings are written directly because writeString handles null; only the Long amount
        // needs its own presence flag.
        out.writeString(type)
        out.writeString(description)
        // For an amount of 1200 the parcel gets 1, then the long 1200, between description and
        // backgroundImage. A null amount writes just 0, so the reader must check the flag before
        // reading a long.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount)
        }
        out.writeString(backgroundImage)
        out.writeString(detail)
        out.writeString(highlight)
        out.writeString(label)
        out.writeString(name)
        out.writeString(url)
        out.writeString(group)
        out.writeString(icon)
        out.writeString(contract)
    }

    companion object {
        @JvmField
        val CREATOR = ServiceItemCreator()
    }
}
