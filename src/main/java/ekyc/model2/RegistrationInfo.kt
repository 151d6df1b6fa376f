/*
 * Holds a user's registration and bank-link status as a BaseResponse and, as a Parcelable, can be
 * placed in Bundles and Intents. writeToParcel and CREATOR share one field order: five strings,
 * then four nullable booleans and two nullable ints, then three strings. Each nullable boolean or
 * int is written as a presence flag of 1 or 0, followed by its value only when present, so null
 * survives the round trip. Private fields are exposed through plain getters.
 */
package ekyc.model2

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class RegistrationInfo(

    @SerializedName("phone")
    private val phone: String? = null,

    @SerializedName("identification_number")
    private val identificationNumber: String? = null,

    @SerializedName("email")
    private val email: String? = null,

    @SerializedName("account_number")
    val accountNumber: String? = null,

    @SerializedName("account_open_date")
    val accountOpenDate: String? = null,

    @SerializedName("is_registered")
    private var isRegistered: Boolean? = null,

    @SerializedName("is_allow_retry")
    var isAllowRetry: Boolean? = null,

    @SerializedName("is_link_bank")
    private var isLinkBank: Boolean? = null,

    @SerializedName("show_invite_popup")
    private var showInvitePopup: Boolean? = null,

    @SerializedName("link_status")
    val linkStatus: Int? = null,

    @SerializedName("register_status")
    val registerStatus: Int? = null,

    @SerializedName("link_description")
    val linkDescription: String? = null,

    @SerializedName("register_description")
    val registerDescription: String? = null,

    @SerializedName("url_selfie_front1")
    private val urlSelfieFront1: String? = null,

    ) : BaseResponse(), Parcelable {

    /**
     * Each getter returns the stored private value unchanged, including null.
     */
    fun getIsRegistered(): Boolean? {
        return isRegistered
    }

    fun getEmail(): String? {
        return email
    }

    fun getIdentificationNumber(): String? {
        return identificationNumber
    }

    fun getPhone(): String? {
        return phone
    }


    /**
     * The order here must match the argument order in createFromParcel exactly; moving, adding or
     * dropping a field shifts every later read onto the wrong data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.phone)
        out.writeString(this.identificationNumber)
        out.writeString(this.email)
        out.writeString(this.accountNumber)
        out.writeString(this.accountOpenDate)
        // Example: isRegistered = true writes 1 then 1, false writes 1 then 0, and null writes
        // only 0.
        if (this.isRegistered == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isRegistered!!) 1 else 0)
        }
        if (this.isAllowRetry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isAllowRetry!!) 1 else 0)
        }
        if (this.isLinkBank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isLinkBank!!) 1 else 0)
        }
        if (this.showInvitePopup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.showInvitePopup!!) 1 else 0)
        }
        // Ints use the same flag scheme: linkStatus = 3 writes 1 then 3, and null writes only 0.
        if (this.linkStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.linkStatus)
        }
        if (this.registerStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.registerStatus)
        }
        // Strings need no flag because Parcel.writeString records null on its own.
        out.writeString(this.linkDescription)
        out.writeString(this.registerDescription)
        out.writeString(this.urlSelfieFront1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationInfo> {
            // Reads back positionally into the primary constructor, so the read sequence follows
            // the constructor's parameter order. With a null parcel every ?. call yields null and
            // every flag test fails, so all fields come out null.
            override fun createFromParcel(parcel: Parcel?): RegistrationInfo {
                return RegistrationInfo(
                    parcel?.readString(),
                    parcel?.readString(),
                    parcel?.readString(),
                    parcel?.readString(),
                    parcel?.readString(),
                    if (parcel?.readInt() == 1) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel?.readInt() == 1) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel?.readInt() == 1) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel?.readInt() == 1) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel?.readInt() == 1) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    if (parcel?.readInt() == 1) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    parcel?.readString(),
                    parcel?.readString(),
                    parcel?.readString(),
                )
            }

            // Required by Parcelable.Creator for building arrays, which start out all null.
            override fun newArray(size: Int): Array<RegistrationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getShowInvitePopup(): Boolean? {
        return showInvitePopup
    }

    fun getUrlSelfieFront1(): String? {
        return urlSelfieFront1
    }

    fun getIsAllowRetry(): Boolean? {
        return isAllowRetry
    }
}
