/*
 * Holds a customer's document, personal and job data as parsed from JSON, with each property bound
 * to a server key through @SerializedName, and lets it travel between Android components as a
 * Parcelable. Every property is nullable and defaults to null, so a key missing from the response
 * leaves its property null. equals and hashCode walk every property in one fixed sequence so the
 * two stay consistent. writeToParcel flattens the same properties into a Parcel in a fixed order
 * that BankDetailCreator, reached through CREATOR, has to read back in exactly that order.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.item.ItemAddInfo
import com.google.gson.annotations.SerializedName

class KycResponse(
    @SerializedName("national_back_url")
    val nationalBackUrl: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("national_expire_date")
    val nationalExpireDate: String? = null,
    @SerializedName("msgs")
    val msgs: List<String?>? = null,
    @SerializedName("national_issue_loc")
    val nationalIssueLoc: String? = null,
    @SerializedName("gender")
    val gender: Int? = null,
    @SerializedName("national_front_url")
    val nationalFrontUrl: String? = null,
    @SerializedName("passport_issue_date")
    val passportIssueDate: String? = null,
    @SerializedName("passport_issue_loc")
    val passportIssueLoc: String? = null,
    @SerializedName("passport_url")
    val passportUrl: String? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("home_origin")
    val homeOrigin: String? = null,
    @SerializedName("doc_type")
    val docType: Int? = null,
    @SerializedName("national_issue_date")
    val nationalIssueDate: String? = null,
    @SerializedName("home_adress")
    val homeAddress: String? = null,
    @SerializedName("nationality")
    val nationality: String? = null,
    @SerializedName("birthplace")
    val birthplace: String? = null,
    @SerializedName("updated_at")
    val updatedAt: Int? = null,
    @SerializedName("passport_expire_date")
    val passportExpireDate: String? = null,
    @SerializedName("national_id_number")
    val nationalIdNumber: String? = null,
    @SerializedName("passport_number")
    val passportNumber: String? = null,
    @SerializedName("fullname")
    val fullLegalName: String? = null,
    @SerializedName("portrait_url")
    val portraitUrl: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("customer_id_code")
    val customerIdCode: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("profile_career_list")
    val profileCareerList: List<ItemAddInfo>? = null,
    @SerializedName("profile_job_position_list")
    val profileJobPositionList: List<ItemAddInfo>? = null,
    @SerializedName("career_id")
    val careerId: Int? = null,
    @SerializedName("job_position_id")
    val jobPositionId: Int? = null,
    @SerializedName("current_address")
    val currentAddress: String? = null,
    @SerializedName("is_wallet_tos_accepted")
    val is_wallet_tos_accepted: Boolean? = null,
    @SerializedName("full_name")
    var fullName: String? = null,
    @SerializedName("date_of_birth")
    var dateOfBirth: String? = null,
    @SerializedName("career")
    var career: String? = null,
    @SerializedName("job_position")
    var jobPosition: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null

) : BaseResponse() {

    // Android finds a Parcelable's creator through a public static field named CREATOR, and
    // @JvmField exposes it directly instead of behind a companion getter. Reading is delegated to
    // BankDetailCreator, whose read order must mirror writeToParcel below.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycResponse> = BankDetailCreator()
    }

    // Compares every property with Kotlin's ==, so null equals only null, and lists are equal when
    // they hold equal elements in the same order, which relies on ItemAddInfo's own equals. Any
    // state held in BaseResponse is not compared. A property added to the constructor belongs in
    // both this method and hashCode to keep them consistent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KycResponse) return false
        if (nationalBackUrl != other.nationalBackUrl) return false
        if (birthday != other.birthday) return false
        if (nationalExpireDate != other.nationalExpireDate) return false
        if (msgs != other.msgs) return false
        if (nationalIssueLoc != other.nationalIssueLoc) return false
        if (gender != other.gender) return false
        if (nationalFrontUrl != other.nationalFrontUrl) return false
        if (passportIssueDate != other.passportIssueDate) return false
        if (passportIssueLoc != other.passportIssueLoc) return false
        if (passportUrl != other.passportUrl) return false
        if (createdAt != other.createdAt) return false
        if (homeOrigin != other.homeOrigin) return false
        if (docType != other.docType) return false
        if (nationalIssueDate != other.nationalIssueDate) return false
        if (homeAddress != other.homeAddress) return false
        if (nationality != other.nationality) return false
        if (birthplace != other.birthplace) return false
        if (updatedAt != other.updatedAt) return false
        if (passportExpireDate != other.passportExpireDate) return false
        if (nationalIdNumber != other.nationalIdNumber) return false
        if (passportNumber != other.passportNumber) return false
        if (fullLegalName != other.fullLegalName) return false
        if (portraitUrl != other.portraitUrl) return false
        if (email != other.email) return false
        if (customerIdCode != other.customerIdCode) return false
        if (status != other.status) return false
        if (profileCareerList != other.profileCareerList) return false
        if (profileJobPositionList != other.profileJobPositionList) return false
        if (careerId != other.careerId) return false
        if (jobPositionId != other.jobPositionId) return false
        if (currentAddress != other.currentAddress) return false
        if (is_wallet_tos_accepted != other.is_wallet_tos_accepted) return false
        if (fullName != other.fullName) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (career != other.career) return false
        if (jobPosition != other.jobPosition) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }

    // Prints every property, but some labels differ from the property names, for example
    // careerList for profileCareerList and fullname for fullLegalName, so log searches need the
    // label text.
    override fun toString(): String {
        return "KYCResponse(nationalBackUrl=$nationalBackUrl, birthday=$birthday, nationalExpireDate=$nationalExpireDate, msgs=$msgs, nationalIssueLoc=$nationalIssueLoc, gender=$gender, nationalFrontUrl=$nationalFrontUrl, passportIssueDate=$passportIssueDate, passportIssueLoc=$passportIssueLoc, passportUrl=$passportUrl, createdAt=$createdAt, homeOrigin=$homeOrigin, docType=$docType, nationalIssueDate=$nationalIssueDate, homeAdress=$homeAddress, nationality=$nationality, birthplace=$birthplace, updatedAt=$updatedAt, passportExpireDate=$passportExpireDate, nationalIdNumber=$nationalIdNumber, passportNumber=$passportNumber, fullname=$fullLegalName, portraitUrl=$portraitUrl, email=$email, customerIdCode=$customerIdCode, status=$status, careerList=$profileCareerList, positionList=$profileJobPositionList, careerId=$careerId, jobPositionId=$jobPositionId, currentAddress=$currentAddress, isWalletTosAccepted=$is_wallet_tos_accepted, fullName=$fullName, dateOfBirth=$dateOfBirth, career=$career, jobPosition=$jobPosition, phoneNumber=$phoneNumber)"
    }

    // Folds the properties in the same sequence as equals using the multiply-by-31 scheme, with
    // null counting as 0, so equal objects always hash alike. For example, if nationalBackUrl is
    // null and birthday hashes to 5, result goes 0 then 5, and a null nationalExpireDate next
    // gives 31 * 5 + 0 = 155. Int overflow in later steps simply wraps.
    override fun hashCode(): Int {
        var result = nationalBackUrl?.hashCode() ?: 0
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (nationalExpireDate?.hashCode() ?: 0)
        result = 31 * result + (msgs?.hashCode() ?: 0)
        result = 31 * result + (nationalIssueLoc?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (nationalFrontUrl?.hashCode() ?: 0)
        result = 31 * result + (passportIssueDate?.hashCode() ?: 0)
        result = 31 * result + (passportIssueLoc?.hashCode() ?: 0)
        result = 31 * result + (passportUrl?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (homeOrigin?.hashCode() ?: 0)
        result = 31 * result + (docType?.hashCode() ?: 0)
        result = 31 * result + (nationalIssueDate?.hashCode() ?: 0)
        result = 31 * result + (homeAddress?.hashCode() ?: 0)
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (birthplace?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (passportExpireDate?.hashCode() ?: 0)
        result = 31 * result + (nationalIdNumber?.hashCode() ?: 0)
        result = 31 * result + (passportNumber?.hashCode() ?: 0)
        result = 31 * result + (fullLegalName?.hashCode() ?: 0)
        result = 31 * result + (portraitUrl?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (customerIdCode?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (profileCareerList?.hashCode() ?: 0)
        result = 31 * result + (profileJobPositionList?.hashCode() ?: 0)
        result = 31 * result + (careerId?.hashCode() ?: 0)
        result = 31 * result + (jobPositionId?.hashCode() ?: 0)
        result = 31 * result + (currentAddress?.hashCode() ?: 0)
        result = 31 * result + (is_wallet_tos_accepted?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (career?.hashCode() ?: 0)
        result = 31 * result + (jobPosition?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        return result
    }


    // Writes the properties in a fixed order with no keys, so the reader can only tell values
    // apart by position and type. BankDetailCreator must read the same sequence with matching
    // calls, because inserting, removing or reordering a write here without the same change there
    // shifts every later read. writeString accepts null itself, so plain string properties need no
    // marker.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nationalBackUrl)
        out.writeString(birthday)
        out.writeString(nationalExpireDate)
        // writeStringList records its own length, with -1 for a null list, so msgs gets no
        // separate presence marker and the reader restores null from that length.
        out.writeStringList(msgs)
        out.writeString(nationalIssueLoc)
        // nullable values are preceded by a 0/1 presence marker
        if (gender == null) {
            // For example, a null gender writes a single 0, while gender = 2 writes 1 and then 2,
            // so the reader must read the marker before deciding whether a value follows.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gender)
        }
        out.writeString(nationalFrontUrl)
        out.writeString(passportIssueDate)
        out.writeString(passportIssueLoc)
        out.writeString(passportUrl)
        if (createdAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // createdAt is a Long and goes out through writeLong after its int marker, so the
            // reader must use readLong here, whereas updatedAt below is written as an Int.
            out.writeLong(createdAt)
        }
        out.writeString(homeOrigin)
        if (docType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(docType)
        }
        out.writeString(nationalIssueDate)
        out.writeString(homeAddress)
        out.writeString(nationality)
        out.writeString(birthplace)
        if (updatedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(updatedAt)
        }
        out.writeString(passportExpireDate)
        out.writeString(nationalIdNumber)
        out.writeString(passportNumber)
        out.writeString(fullLegalName)
        out.writeString(portraitUrl)
        out.writeString(email)
        out.writeString(customerIdCode)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        // Lists use a marker, then the size, then each element's fields. Two items write 1 and 2
        // followed by both items in turn. An empty list writes 1 and 0 and nothing more, which
        // keeps it distinct from null, a lone 0.
        if (profileCareerList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(profileCareerList.size)
            for (_item in profileCareerList) {
                // Each element writes its fields inline through its own writeToParcel rather than
                // through writeParcelable, so no class name is recorded here and the reader must
                // rebuild elements with ItemAddInfo's matching creator.
                _item.writeToParcel(out, flags)
            }
        }
        if (profileJobPositionList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(profileJobPositionList.size)
            for (_item in profileJobPositionList) {
                _item.writeToParcel(out, flags)
            }
        }
        if (careerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(careerId)
        }
        if (jobPositionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobPositionId)
        }
        out.writeString(currentAddress)
        if (is_wallet_tos_accepted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean becomes an int after its marker. true writes 1 and 1, false writes 1 and
            // 0, and null writes a single 0, giving three distinct encodings.
            out.writeInt(if (is_wallet_tos_accepted) 1 else 0)
        }
        out.writeString(fullName)
        out.writeString(dateOfBirth)
        out.writeString(career)
        out.writeString(jobPosition)
        out.writeString(phoneNumber)
    }
}
