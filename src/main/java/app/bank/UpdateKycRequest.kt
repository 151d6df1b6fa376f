/*
 * Holds identity-verification data (document type, personal details, national ID and passport
 * fields, image URLs, and QR, NFC and flag values) as a Gson-mapped object that also travels
 * between Android components as a Parcelable. merge builds a new object that layers one request's
 * non-null values over another's, so data gathered step by step can be combined. equals, hashCode
 * and toString cover the twenty-six constructor properties and leave out updateKyc. writeToParcel
 * writes those properties in a fixed order, and CREATOR supplies the reader that must consume them
 * in that same order.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every constructor property is nullable with a null default, so a request can be built holding
 * just the fields one step knows; the JSON keys come from the SerializedName annotations, not from
 * the Kotlin names.
 */
class UpdateKycRequest(
    @SerializedName("doc_type")
    var docType: Int? = null,
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("fullname")
    var fullname: String? = null,
    @SerializedName("gender")
    var gender: Int? = null,
    @SerializedName("national_back_url")
    var nationalBackUrl: String? = null,
    @SerializedName("national_expire_date")
    var nationalExpireDate: String? = null,
    @SerializedName("national_front_url")
    var nationalFrontUrl: String? = null,
    @SerializedName("national_id_number")
    var nationalIdNumber: String? = null,
    @SerializedName("national_issue_date")
    var nationalIssueDate: String? = null,
    @SerializedName("national_issue_loc")
    var nationalIssueLoc: String? = null,
    @SerializedName("passport_expire_date")
    var passportExpireDate: String? = null,
    @SerializedName("passport_issue_date")
    var passportIssueDate: String? = null,
    @SerializedName("passport_issue_loc")
    var passportIssueLoc: String? = null,
    @SerializedName("passport_number")
    var passportNumber: String? = null,
    @SerializedName("passport_url")
    var passportUrl: String? = null,
    @SerializedName("portrait_url")
    var portraitUrl: String? = null,
    @SerializedName("liveness_url")
    var livenessUrl: String? = null,
    @SerializedName("home_adress")
    var homeAddress: String? = null,
    @SerializedName("home_origin")
    var homeOrigin: String? = null,
    @SerializedName("nationality")
    var nationality: String? = null,
    @SerializedName("birthplace")
    var birthplace: String? = null,
    @SerializedName("is_extra_url_back")
    var isExtraUrlBack: Boolean? = null,
    @SerializedName("qr_code_data")
    var qrCodeData: String? = null,
    @SerializedName("nfc_chip_data")
    var nfcChipData: String? = null,
    @SerializedName("portraits_url")
    var portraitsUrl: List<String>? = null,
    @SerializedName("is_update_kyc")
    var isUpdateKyc: Boolean? = null
) : BaseResponse() {

    /** The step of the verification the request is sent from (AppState.CONFIRM_INFO, ...). */
    @SerializedName("update_kyc")
    var updateKyc: Int? = null

    /** The home town printed on the card, as the information step names it. */
    var domicile: String?
        get() = homeOrigin
        set(value) {
            // The setter writes straight through to homeOrigin, so domicile keeps no value of its
            // own and, having no backing field, is not one of the fields Gson reflects over.
            homeOrigin = value
        }

    // Non-null values of newData win; the last four flags and data fields are always taken from this instance
    fun merge(newData: UpdateKycRequest): UpdateKycRequest {
        // A new object is returned and neither input is changed; updateKyc is not a constructor
        // parameter, so the result starts with it null. For example, this.fullname = "A" with
        // newData.fullname = null keeps "A", while newData.docType = 2 replaces any docType here.
        // portraitsUrl is replaced as a whole list, not combined element by element.
        return UpdateKycRequest(
            docType = newData.docType ?: docType,
            birthday = newData.birthday ?: birthday,
            fullname = newData.fullname ?: fullname,
            gender = newData.gender ?: gender,
            nationalBackUrl = newData.nationalBackUrl ?: nationalBackUrl,
            nationalExpireDate = newData.nationalExpireDate ?: nationalExpireDate,
            nationalFrontUrl = newData.nationalFrontUrl ?: nationalFrontUrl,
            nationalIdNumber = newData.nationalIdNumber ?: nationalIdNumber,
            nationalIssueDate = newData.nationalIssueDate ?: nationalIssueDate,
            nationalIssueLoc = newData.nationalIssueLoc ?: nationalIssueLoc,
            passportExpireDate = newData.passportExpireDate ?: passportExpireDate,
            passportIssueDate = newData.passportIssueDate ?: passportIssueDate,
            passportIssueLoc = newData.passportIssueLoc ?: passportIssueLoc,
            passportNumber = newData.passportNumber ?: passportNumber,
            passportUrl = newData.passportUrl ?: passportUrl,
            portraitUrl = newData.portraitUrl ?: portraitUrl,
            livenessUrl = newData.livenessUrl ?: livenessUrl,
            homeAddress = newData.homeAddress ?: homeAddress,
            homeOrigin = newData.homeOrigin ?: homeOrigin,
            nationality = newData.nationality ?: nationality,
            birthplace = newData.birthplace ?: birthplace,
            isExtraUrlBack = this.isExtraUrlBack,
            qrCodeData = this.qrCodeData,
            nfcChipData = this.nfcChipData,
            portraitsUrl = newData.portraitsUrl ?: portraitsUrl,
            isUpdateKyc = this.isUpdateKyc
        )
    }

    // Compares the twenty-six constructor properties one by one and returns false at the first
    // difference; updateKyc, domicile (which mirrors homeOrigin) and anything inherited from
    // BaseResponse are not compared. portraitsUrl uses List equality, so the same URLs in the same
    // order match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateKycRequest) return false

        if (docType != other.docType) return false
        if (birthday != other.birthday) return false
        if (fullname != other.fullname) return false
        if (gender != other.gender) return false
        if (nationalBackUrl != other.nationalBackUrl) return false
        if (nationalExpireDate != other.nationalExpireDate) return false
        if (nationalFrontUrl != other.nationalFrontUrl) return false
        if (nationalIdNumber != other.nationalIdNumber) return false
        if (nationalIssueDate != other.nationalIssueDate) return false
        if (nationalIssueLoc != other.nationalIssueLoc) return false
        if (passportExpireDate != other.passportExpireDate) return false
        if (passportIssueDate != other.passportIssueDate) return false
        if (passportIssueLoc != other.passportIssueLoc) return false
        if (passportNumber != other.passportNumber) return false
        if (passportUrl != other.passportUrl) return false
        if (portraitUrl != other.portraitUrl) return false
        if (livenessUrl != other.livenessUrl) return false
        if (homeAddress != other.homeAddress) return false
        if (homeOrigin != other.homeOrigin) return false
        if (nationality != other.nationality) return false
        if (birthplace != other.birthplace) return false
        if (isExtraUrlBack != other.isExtraUrlBack) return false
        if (qrCodeData != other.qrCodeData) return false
        if (nfcChipData != other.nfcChipData) return false
        if (portraitsUrl != other.portraitsUrl) return false
        if (isUpdateKyc != other.isUpdateKyc) return false

        return true
    }

    // Folds each property's hash in with the multiplier 31, using 0 for null, over the same
    // property set as equals so that equal objects hash alike. With docType = 1 the start value is
    // 1, and a null birthday then gives 31 * 1 + 0 = 31; Int arithmetic wraps silently on
    // overflow.
    override fun hashCode(): Int {
        var result = docType?.hashCode() ?: 0
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (fullname?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (nationalBackUrl?.hashCode() ?: 0)
        result = 31 * result + (nationalExpireDate?.hashCode() ?: 0)
        result = 31 * result + (nationalFrontUrl?.hashCode() ?: 0)
        result = 31 * result + (nationalIdNumber?.hashCode() ?: 0)
        result = 31 * result + (nationalIssueDate?.hashCode() ?: 0)
        result = 31 * result + (nationalIssueLoc?.hashCode() ?: 0)
        result = 31 * result + (passportExpireDate?.hashCode() ?: 0)
        result = 31 * result + (passportIssueDate?.hashCode() ?: 0)
        result = 31 * result + (passportIssueLoc?.hashCode() ?: 0)
        result = 31 * result + (passportNumber?.hashCode() ?: 0)
        result = 31 * result + (passportUrl?.hashCode() ?: 0)
        result = 31 * result + (portraitUrl?.hashCode() ?: 0)
        result = 31 * result + (livenessUrl?.hashCode() ?: 0)
        result = 31 * result + (homeAddress?.hashCode() ?: 0)
        result = 31 * result + (homeOrigin?.hashCode() ?: 0)
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (birthplace?.hashCode() ?: 0)
        result = 31 * result + (isExtraUrlBack?.hashCode() ?: 0)
        result = 31 * result + (qrCodeData?.hashCode() ?: 0)
        result = 31 * result + (nfcChipData?.hashCode() ?: 0)
        result = 31 * result + (portraitsUrl?.hashCode() ?: 0)
        result = 31 * result + (isUpdateKyc?.hashCode() ?: 0)
        return result
    }

    // Lists the same properties as equals, in declaration order; updateKyc is not included.
    override fun toString(): String {
        return "UpdateKYCRequest(" +
                "docType=$docType, " +
                "birthday=$birthday, " +
                "fullname=$fullname, " +
                "gender=$gender, " +
                "nationalBackUrl=$nationalBackUrl, " +
                "nationalExpireDate=$nationalExpireDate, " +
                "nationalFrontUrl=$nationalFrontUrl, " +
                "nationalIdNumber=$nationalIdNumber, " +
                "nationalIssuedate=$nationalIssueDate, " +
                "nationalIssueLoc=$nationalIssueLoc, " +
                "passportExpireDate=$passportExpireDate, " +
                "passportIssueDate=$passportIssueDate, " +
                "passportIssueLoc=$passportIssueLoc, " +
                "passportNumber=$passportNumber, " +
                "passportUrl=$passportUrl, " +
                "portraitUrl=$portraitUrl, " +
                "livenessUrl=$livenessUrl, " +
                "homeAdress=$homeAddress, " +
                "homeOrigin=$homeOrigin, " +
                "nationality=$nationality, " +
                "birthplace=$birthplace, " +
                "isExtraUrlBack=$isExtraUrlBack, " +
                "qrCodeData=$qrCodeData, " +
                "nfcChipData=$nfcChipData, " +
                "portraitsUrl=$portraitsUrl, " +
                "isUpdateKyc=$isUpdateKyc" +
                ")"
    }

    // Parcel data is read back sequentially with no field names, so the order here is the format:
    // any property added, removed or moved must be changed the same way in the reader behind
    // CREATOR. updateKyc is not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are written as a 0/1 presence marker followed by the value
        docType.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
            // docType = 5 writes the ints 1 then 5, while a null docType writes only 0, so the
            // reader has to check the marker before reading a value.
            out.writeInt(it)
            }
        }

        // writeString records null itself, so string properties need no separate marker.
        out.writeString(birthday)
        out.writeString(fullname)

        gender.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
            // Same marker scheme as docType.
            out.writeInt(it)
            }
        }

        out.writeString(nationalBackUrl)
        out.writeString(nationalExpireDate)
        out.writeString(nationalFrontUrl)
        out.writeString(nationalIdNumber)
        out.writeString(nationalIssueDate)
        out.writeString(nationalIssueLoc)

        out.writeString(passportExpireDate)
        out.writeString(passportIssueDate)
        out.writeString(passportIssueLoc)
        out.writeString(passportNumber)
        out.writeString(passportUrl)

        out.writeString(portraitUrl)
        out.writeString(livenessUrl)
        out.writeString(homeAddress)
        out.writeString(homeOrigin)

        out.writeString(nationality)
        out.writeString(birthplace)

        // A null Boolean is written as the int 0. A present one is written as the marker 1 and then
        // 1 or 0, so a null flag and a false flag stay distinguishable on the
        // wire.
        isExtraUrlBack.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // true gives the ints 1, 1 and false gives 1, 0.
                out.writeInt(if (it) 1 else 0)
            }
        }

        out.writeString(qrCodeData)
        out.writeString(nfcChipData)
        // writeStringList also records a null list itself.
        out.writeStringList(portraitsUrl)

        // Same three-way encoding as isExtraUrlBack.
        isUpdateKyc.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks up the
         * creator when unparceling this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateKycRequest> = UpdateKycRequestCreator()
    }
}
