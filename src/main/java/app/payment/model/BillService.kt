/*
 * Holds one bill service as Gson maps it from JSON, supplies its name as display text through
 * TextProvider, and lets it travel between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, putting an int presence flag (0 absent, 1 present) before
 * each nullable Int, Boolean and list. BillServiceCreator reads them back in exactly that order,
 * so the two files must change together. equals and hashCode both cover all nine properties.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.cardform.TextProvider
import app.payment.service.ProductVoucher
import com.google.gson.annotations.SerializedName

class BillService(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("product_id_list")
        var productIdList: ArrayList<ProductVoucher>? = null,
        @SerializedName("active")
        var active: Boolean? = null,
        @SerializedName("voucher_id")
        var voucherId: Int? = null,
        @SerializedName("voucher_name")
        var voucherName: String? = null,
        @SerializedName("icon_dark")
        var iconDark: String? = null,
        @SerializedName("icon_light")
        var iconLight: String? = null,
        @SerializedName("contract")
        var contract: String? = null
) : TextProvider, Parcelable {
    override fun getText(): String {
        // A null name gives an empty string, so callers that show the text never receive null.
        return name?:""
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // Writes the flag and then the value: id = 5 writes 1 then 5, while a null id writes only
        // 0 and nothing after it.
        if (id==null) out.writeInt(0) else { out.writeInt(1); out.writeInt(id!!) }
        if (productIdList==null) out.writeInt(0)
        else{out.writeInt(1)
            // Each ProductVoucher writes itself here, and the creator reads it back with
            // ProductVoucher.CREATOR, so that class's write and read order must agree as well.
            out.writeInt(productIdList!!.size)
            productIdList!!.forEach {
                it.writeToParcel(out,flags)
            }
        }
        // Writes the flag and then 1 or 0: active = false writes 1 then 0, while null writes only
        // 0.
        if (active==null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (active == true) 1 else 0) }

        if (voucherId==null) out.writeInt(0) else { out.writeInt(1); out.writeInt(voucherId!!) }
        // Strings carry no flag because Parcel.writeString accepts null and readString returns it.
        out.writeString(voucherName)
        out.writeString(iconDark)
        out.writeString(iconLight)
        out.writeString(contract)

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BillService

        if (name != other.name) return false
        if (id != other.id) return false
        // ArrayList equality compares element by element, so it relies on ProductVoucher.equals.
        if (productIdList != other.productIdList) return false
        if (active != other.active) return false
        if (voucherId != other.voucherId) return false
        if (voucherName != other.voucherName) return false
        if (iconDark != other.iconDark) return false
        if (iconLight != other.iconLight) return false
        if (contract != other.contract) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, in the same order, with a null field adding 0, so
        // two objects that are equal also hash equally.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (productIdList?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + (voucherId?.hashCode() ?: 0)
        result = 31 * result + (voucherName?.hashCode() ?: 0)
        result = 31 * result + (iconDark?.hashCode() ?: 0)
        result = 31 * result + (iconLight?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label reads BillServiceResponse rather than the class name, which matters when
        // searching logs.
        return "BillServiceResponse(name=$name, id=$id, productIdList=$productIdList, active=$active, voucherId=$voucherId, voucherName=$voucherName, iconDark=$iconDark, iconLight=$iconLight, contract=$contract)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillService> = BillServiceCreator()
    }

}
