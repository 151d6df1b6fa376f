/*
 * Holds a loan applicant's personal, identity, address, employment and reference-person data as a
 * JSON-mapped model built on BaseResponse, and flattens it into an Android Parcel. Values arrive
 * either through the constructor, whose init block copies each argument onto the matching
 * annotated property, or straight from JSON keys named by SerializedName through Gson.
 * writeToParcel emits every property in one fixed order: strings directly, and nullable numbers
 * behind a presence flag. It also recurses into the nested profile. The CREATOR in the companion
 * rebuilds instances and has to read values back in exactly that order.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also gives the class a no-argument constructor that
 * leaves all fields null. The parameters are plain arguments, not properties, and only reach the
 * object's state through the init block. Two of them are named differently from the field they
 * feed: birthDay sets birthday and old_national_id_number sets oldNationalIdNumber.
 */
class LoanApplication(address: String? = null, birthDay: String? = null, birthPlace: String? = null, educationStatus: Int? = null, email: String? = null,
                      fullname: String? = null, gender: Int? = null, homeAddress: String? = null, homeOrigin: String? = null, idDistrict: Int? = null,
                      idLoanRequest: String? = null, idProvinceCity: Int? = null, idWard: Int? = null, idWorkingDistrict: Int? = null, idWorkingProvinceCity: Int? = null,
                      idWorkingWard: Int? = null, income: Long? = null, loanRefFrom: String? = null, fatca: Int? = null, loanRefType: Int? = null,
                      marryStatus: Int? = null, nationalExpireDate: String? = null, nationalIdNumber: String? = null, nationalIdType: Int? = null,
                      nationalIssueDate: String? = null, nationalIssueLoc: String? = null, nationality: String? = null, passportExpireDate: String? = null,
                      passportIssueDate: String? = null, passportIssueLoc: String? = null, passportNumber: String? = null, phone: String? = null,
                      reasonForLoan: Int? = null, refPerson1FullName: String? = null, refPerson1Phone: String? = null, refPerson1RelationshipType: Int? = null,
                      refPerson2FullName: String? = null, refPerson2Phone: String? = null, refPerson2RelationshipType: Int? = null, workingAddress: String? = null,
                      profile: LoanApplication? = null, interestRate: Int? = null, companyWorking: Int? = null, companyPosition: Int? = null, receivedAddress: Int? = null,
                      securityQuestion: String? = null, old_national_id_number: String? = null, employmentStatus: Int? = null,
                      agreementStatus: Int? = null): BaseResponse() {
    // Each SerializedName gives the JSON key for the property below it. Renaming a Kotlin property
    // leaves the wire format unchanged, while editing the key string changes which JSON field is
    // read or written.
    @SerializedName("address")
    var address : String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("birthplace")
    var birthplace: String? = null

    @SerializedName("education_status")
    var educationStatus: Int? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("fullname")
    var fullname: String? = null

    @SerializedName("gender")
    var gender: Int? = null

    @SerializedName("home_address")
    var homeAddress: String? = null

    @SerializedName("home_origin")
    var homeOrigin: String? = null

    @SerializedName("id_district")
    var idDistrict: Int? = null

    @SerializedName("id_loan_request")
    var idLoanRequest: String? = null

    @SerializedName("id_provice_city")
    var idProvinceCity: Int? = null

    @SerializedName("id_ward")
    var idWard: Int? = null

    @SerializedName("id_working_district")
    var idWorkingDistrict: Int? = null

    @SerializedName("id_working_provice_city")
    var idWorkingProvinceCity: Int? = null

    @SerializedName("id_working_ward")
    var idWorkingWard: Int? = null

    @SerializedName("income")
    var income: Long? = null

    @SerializedName("loan_ref_from")
    var loanRefFrom: String? = null

    @SerializedName("fatca")
    var fatca: Int? = null

    @SerializedName("loan_ref_type")
    var loanRefType: Int? = null

    @SerializedName("marry_status")
    var marryStatus: Int? = null

    @SerializedName("national_expire_date")
    var nationalExpireDate: String? = null

    @SerializedName("national_id_number")
    var nationalIdNumber: String? = null

    @SerializedName("national_id_type")
    var nationalIdType: Int? = null

    @SerializedName("national_issue_date")
    var nationalIssueDate: String? = null

    @SerializedName("national_issue_loc")
    var nationalIssueLoc: String? = null

    @SerializedName("nationality")
    var nationality: String? = null

    @SerializedName("passport_expire_date")
    var passportExpireDate: String? = null

    @SerializedName("passport_issue_date")
    var passportIssueDate: String? = null

    @SerializedName("passport_issue_loc")
    var passportIssueLoc: String? = null

    @SerializedName("passport_number")
    var passportNumber: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("reason_for_loan")
    var reasonForLoan: Int? = null

    @SerializedName("ref_person1_full_name")
    var refPerson1FullName: String? = null

    @SerializedName("ref_person1_phone")
    var refPerson1Phone: String? = null

    @SerializedName("ref_person1_relationship_type")
    var refPerson1RelationshipType: Int? = null

    @SerializedName("ref_person2_full_name")
    var refPerson2FullName: String? = null

    @SerializedName("ref_person2_phone")
    var refPerson2Phone: String? = null

    @SerializedName("ref_person2_relationship_type")
    var refPerson2RelationshipType: Int? = null

    @SerializedName("working_address")
    var workingAddress: String? = null

    // The type nests inside itself, so a profile may carry its own profile. writeToParcel follows
    // this chain link by link, so the chain has to end in a null profile.
    @SerializedName("profile")
    var profile: LoanApplication? = null

    @SerializedName("interest_rate")
    var interestRate: Int? = null

    @SerializedName("company_working")
    var companyWorking: Int? = null

    @SerializedName("company_position")
    var companyPosition: Int? = null

    // This field holds an Int, so it is parcelled behind a presence flag like the other numeric
    // fields rather than as a string.
    @SerializedName("recceived_address")
    var receivedAddress: Int? = null

    @SerializedName("security_question")
    var securityQuestion: String? = null

    @SerializedName("old_national_id_number")
    var oldNationalIdNumber: String? = null

    @SerializedName("employment_status")
    var employmentStatus: Int? = null

    /** The applicant's answer to the card's terms (a VPB card request). */
    @SerializedName("agreement_status")
    var agreementStatus: Int? = null

    // Runs after the property initializers above have set every field to null, so each assignment
    // replaces that null with the argument. A field left out of this block would stay null
    // whatever the caller passed.
    init {
        this.address = address
        this.birthday = birthDay
        this.birthplace = birthPlace
        this.educationStatus = educationStatus
        this.email = email
        this.fullname = fullname
        this.gender = gender
        this.homeAddress = homeAddress
        this.homeOrigin = homeOrigin
        this.idDistrict = idDistrict
        this.idLoanRequest = idLoanRequest
        this.idProvinceCity = idProvinceCity
        this.idWard = idWard
        this.idWorkingDistrict = idWorkingDistrict
        this.idWorkingProvinceCity = idWorkingProvinceCity
        this.idWorkingWard = idWorkingWard
        this.income = income
        this.loanRefFrom = loanRefFrom
        this.fatca = fatca
        this.loanRefType = loanRefType
        this.marryStatus = marryStatus
        this.nationalExpireDate = nationalExpireDate
        this.nationalIdNumber = nationalIdNumber
        this.nationalIdType = nationalIdType
        this.nationalIssueDate = nationalIssueDate
        this.nationalIssueLoc = nationalIssueLoc
        this.nationality = nationality
        this.passportExpireDate = passportExpireDate
        this.passportIssueDate = passportIssueDate
        this.passportIssueLoc = passportIssueLoc
        this.passportNumber = passportNumber
        this.phone = phone
        this.reasonForLoan = reasonForLoan
        this.refPerson1FullName = refPerson1FullName
        this.refPerson1Phone = refPerson1Phone
        this.refPerson1RelationshipType = refPerson1RelationshipType
        this.refPerson2FullName = refPerson2FullName
        this.refPerson2Phone = refPerson2Phone
        this.refPerson2RelationshipType = refPerson2RelationshipType
        this.workingAddress = workingAddress
        this.profile = profile
        this.interestRate = interestRate
        this.companyWorking = companyWorking
        this.companyPosition = companyPosition
        this.receivedAddress = receivedAddress
        this.securityQuestion = securityQuestion
        this.oldNationalIdNumber = old_national_id_number
        this.employmentStatus = employmentStatus
        this.agreementStatus = agreementStatus
    }

    // Writes the fields in a fixed sequence that the reading side must mirror field for field.
    // Adding, removing or reordering a write without the same change in the reader shifts every
    // later value. flags is only passed on to the nested profile.
    override fun writeToParcel(o: Parcel, flags: Int) {
        // writeString accepts null itself, so String fields need no presence flag and are written
        // as they are.
        o.writeString(address)
        o.writeString(birthday)
        o.writeString(birthplace)
        // Nullable Int fields are written as a presence flag followed by the value. For example,
        // educationStatus = 3 writes 1 then 3, while null writes only 0, so the reader must check
        // the flag before reading a value. The !! is needed because a var property is not
        // smart-cast after the null check.
        if (educationStatus == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(educationStatus!!)
        }
        o.writeString(email)
        o.writeString(fullname)
        if (gender == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(gender!!)
        }
        o.writeString(homeAddress)
        o.writeString(homeOrigin)
        if (idDistrict == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(idDistrict!!)
        }
        o.writeString(idLoanRequest)
        if (idProvinceCity == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(idProvinceCity!!)
        }
        if (idWard == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(idWard!!)
        }
        if (idWorkingDistrict == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(idWorkingDistrict!!)
        }
        if (idWorkingProvinceCity == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(idWorkingProvinceCity!!)
        }
        if (idWorkingWard == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(idWorkingWard!!)
        }
        // income is the only Long. Its flag is still written as an Int, but the value goes through
        // writeLong, so the reader must take an int and then a long. For example, 15000000 becomes
        // 1 followed by the long 15000000.
        if (income == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeLong(income!!)
        }
        o.writeString(loanRefFrom)
        if (fatca == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(fatca!!)
        }
        if (loanRefType == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(loanRefType!!)
        }
        if (marryStatus == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(marryStatus!!)
        }
        o.writeString(nationalExpireDate)
        o.writeString(nationalIdNumber)
        if (nationalIdType == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(nationalIdType!!)
        }
        o.writeString(nationalIssueDate)
        o.writeString(nationalIssueLoc)
        o.writeString(nationality)
        o.writeString(passportExpireDate)
        o.writeString(passportIssueDate)
        o.writeString(passportIssueLoc)
        o.writeString(passportNumber)
        o.writeString(phone)
        if (reasonForLoan == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(reasonForLoan!!)
        }
        o.writeString(refPerson1FullName)
        o.writeString(refPerson1Phone)
        if (refPerson1RelationshipType == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(refPerson1RelationshipType!!)
        }
        o.writeString(refPerson2FullName)
        o.writeString(refPerson2Phone)
        if (refPerson2RelationshipType == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(refPerson2RelationshipType!!)
        }
        o.writeString(workingAddress)
        // Copying the property into a local val lets Kotlin smart-cast it to non-null, so the else
        // branch needs no !!.
        val profile = profile
        if (profile == null) {
            o.writeInt(0)
        } else {
            // The flag 1 means the next values are the nested profile's whole field sequence,
            // including its own profile flag, and interestRate follows only after that.
            o.writeInt(1)
            // nested profile is written inline, without a class name
            profile.writeToParcel(o, flags)
        }
        if (interestRate == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(interestRate!!)
        }
        if (companyWorking == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(companyWorking!!)
        }
        if (companyPosition == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(companyPosition!!)
        }
        if (receivedAddress == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(receivedAddress!!)
        }
        o.writeString(securityQuestion)
        o.writeString(oldNationalIdNumber)
        if (employmentStatus == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(employmentStatus!!)
        }
        // agreementStatus is the last value written. A field appended after it needs its matching
        // read added at the very end of the reader.
        if (agreementStatus == null) {
            o.writeInt(0)
        } else {
            o.writeInt(1)
            o.writeInt(agreementStatus!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanApplication> = LoanApplicationCreator()
    }
}
