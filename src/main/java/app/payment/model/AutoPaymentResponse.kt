/*
 * Holds one auto-payment entry that Gson fills from the JSON keys named in each SerializedName,
 * and that Android passes between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel have to handle the fields in the same order, because the parcel holds
 * only raw values and no names. The nullable amountThreshold and autoPayDay are each written as a
 * presence int followed by the value. equals and hashCode cover all fifteen fields, including the
 * mutable isChecked and action, so changing either one changes the hash of an object that is
 * already in a hash-based set.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Constructor parameters are positional in createFromParcel, so their order must stay in step with
 * the read order there. amountThreshold and autoPayDay default to 0 rather than null, so null
 * comes only from a JSON null or from a parcel flag of 0. action has no SerializedName, so Gson
 * maps it under its field name.
 */
class AutoPaymentResponse(
    @SerializedName("id")
    private val accountId: String? = null,
    @SerializedName("contract")
    private var contract: String? = null,
    @SerializedName("icon")
    private val icon: String? = null,
    @SerializedName("icon_dark")
    private var iconDark: String? = null,
    @SerializedName("icon_light")
    private var iconLight: String? = null,
    @SerializedName("owner")
    private var owner: String? = null,
    @SerializedName("service")
    private var service: String? = null,
    @SerializedName("is_checked")
    var isChecked: Boolean = false,
    @SerializedName("amount_threshold")
    private var amountThreshold: Long? = 0,
    @SerializedName("auto_pay_day")
    private var autoPayDay: Int? = 0,
    @SerializedName("apply_voucher")
    private var applyVoucher: Boolean = false,
    @SerializedName("create_date")
    private var createDate: String? = null,
    @SerializedName("service_id")
    private var serviceId: String? = null,
    @SerializedName("group_name")
    private var groupName: String? = null,
    @JvmField
    var action: Int = 0
) : BaseResponse(), Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the JVM class, which is where the Android
         * Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPaymentResponse> {

            // Each read takes the next value in writeToParcel order. A boolean comes back as true
            // only when the stored int is exactly 1.
            override fun createFromParcel(source: Parcel): AutoPaymentResponse =
                AutoPaymentResponse(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    1 == source.readInt(),
                    // a leading 0 marks a null value
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readInt(),
                    1 == source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt()
                )

            override fun newArray(size: Int): Array<AutoPaymentResponse?> =
                arrayOfNulls(size)
        }
    }

    /**
     * For example, amountThreshold = 5000 writes the int 1 and then the long 5000, while a null
     * amountThreshold writes only the int 0. The reader checks that flag before deciding whether
     * to read a value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(accountId)
        writeString(contract)
        writeString(icon)
        writeString(iconDark)
        writeString(iconLight)
        writeString(owner)
        writeString(service)
        writeInt((if (isChecked) 1 else 0))
        // The value is copied into a local val because a mutable member property cannot be
        // smart-cast to non-null. Passing the local to writeLong is what lets this compile.
        val amount = amountThreshold
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(amount)
        }
        val day = autoPayDay
        if (day == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(day)
        }
        writeInt((if (applyVoucher) 1 else 0))
        writeString(createDate)
        writeString(serviceId)
        writeString(groupName)
        writeInt(action)
    }

    /**
     * The property isChecked already produces JVM methods named isChecked() and setChecked().
     * JvmName renames these explicit functions to isCheckedValue and setCheckedValue, so the
     * signatures do not clash.
     */
    @JvmName("isCheckedValue")
    fun isChecked(): Boolean = isChecked

    @JvmName("setCheckedValue")
    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    /**
     * Nullable fields are compared with ==, which calls equals, so two nulls count as equal. Any
     * single differing field returns false right away.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoPaymentResponse) return false
        if (accountId != other.accountId) return false
        if (contract != other.contract) return false
        if (icon != other.icon) return false
        if (iconDark != other.iconDark) return false
        if (iconLight != other.iconLight) return false
        if (owner != other.owner) return false
        if (service != other.service) return false
        if (isChecked != other.isChecked) return false
        if (amountThreshold != other.amountThreshold) return false
        if (autoPayDay != other.autoPayDay) return false
        if (applyVoucher != other.applyVoucher) return false
        if (createDate != other.createDate) return false
        if (serviceId != other.serviceId) return false
        if (groupName != other.groupName) return false
        if (action != other.action) return false
        return true
    }

    /**
     * Each field is folded in with a 31 multiplier, and a null contributes 0. For example, if
     * every field is null, false or 0 except action = 3, the result is 3.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (iconDark?.hashCode() ?: 0)
        result = 31 * result + (iconLight?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + (amountThreshold?.hashCode() ?: 0)
        result = 31 * result + (autoPayDay?.hashCode() ?: 0)
        result = 31 * result + (if (applyVoucher) 1 else 0)
        result = 31 * result + (createDate?.hashCode() ?: 0)
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + action
        return result
    }

    fun setContract(contract: String?) {
        this.contract = contract
    }

    fun setGroupName(groupName: String?) {
        this.groupName = groupName
    }

    fun setIconDark(iconDark: String?) {
        this.iconDark = iconDark
    }

    fun setIconLight(iconLight: String?) {
        this.iconLight = iconLight
    }

    fun setOwner(owner: String?) {
        this.owner = owner
    }

    fun setService(service: String?) {
        this.service = service
    }

    fun setServiceId(serviceId: String?) {
        this.serviceId = serviceId
    }

    /**
     * The value can be null if the JSON held an explicit null or the parcel flag was 0. Otherwise
     * it defaults to 0.
     */
    fun getAmountThreshold(): Long? = amountThreshold

    fun getContract(): String? = contract

    fun getCreateDate(): String? = createDate

    fun getAutoPayDay(): Int? = autoPayDay

    fun getGroupName(): String? = groupName

    fun getIcon(): String? = icon

    fun getIconDark(): String? = iconDark

    fun setAutoPayDay(value: Int?) {
        autoPayDay = value
    }

    fun getAccountId(): String? = accountId

    fun getServiceId(): String? = serviceId

    fun getOwner(): String? = owner

    fun getService(): String? = service

    fun getApplyVoucher(): Boolean = applyVoucher

    /**
     * The labels amount, datePayment and idService differ from the field names amountThreshold,
     * autoPayDay and serviceId. Anything that searches this text must use the labels.
     */
    override fun toString(): String {
        return "AutoPaymentResponse(id=$accountId, contract=$contract, icon=$icon, iconDark=$iconDark, iconLight=$iconLight, owner=$owner, service=$service, isChecked=$isChecked, amount=$amountThreshold, datePayment=$autoPayDay, isApplyVoucher=$applyVoucher, createDate=$createDate, idService=$serviceId, groupName=$groupName, action=$action)"
    }
}
