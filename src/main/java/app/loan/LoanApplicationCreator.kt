/*
 * Turns a parcel back into a LoanApplication, field by field, in one fixed sequence of reads.
 * Strings take one read each, while every nullable number takes a flag read and then, only if the
 * flag is non-zero, a value read. The sequence is the whole contract: one read too many or too few
 * shifts every later field onto the wrong bytes. The nested profile is read by calling
 * createFromParcel again on the same parcel.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a LoanApplication from a Parcel, reading the fields in the order
 * LoanApplication.writeToParcel writes them: strings as they are, each nullable number as a
 * presence flag (0 absent, 1 present) and its value, and the nested profile the same way.
 */
class LoanApplicationCreator : Parcelable.Creator<LoanApplication> {

    /**
     * The reads run top to bottom and the values are only assembled at the end, so the order of
     * the locals, not the constructor's parameter order, must match the writer.
     */
    override fun createFromParcel(parcel: Parcel): LoanApplication {
        val address = parcel.readString()
        val birthday = parcel.readString()
        val birthplace = parcel.readString()
        // Flag 0 gives null and reads nothing more; any other flag reads the value. Example: ints
        // 1, 2 yield educationStatus 2, while a single 0 yields null and the next read is email.
        val educationStatus = if (parcel.readInt() == 0) null else parcel.readInt()
        val email = parcel.readString()
        val fullname = parcel.readString()
        val gender = if (parcel.readInt() == 0) null else parcel.readInt()
        val homeAddress = parcel.readString()
        val homeOrigin = parcel.readString()
        val idDistrict = if (parcel.readInt() == 0) null else parcel.readInt()
        val idLoanRequest = parcel.readString()
        val idProvinceCity = if (parcel.readInt() == 0) null else parcel.readInt()
        val idWard = if (parcel.readInt() == 0) null else parcel.readInt()
        val idWorkingDistrict = if (parcel.readInt() == 0) null else parcel.readInt()
        val idWorkingProvinceCity = if (parcel.readInt() == 0) null else parcel.readInt()
        val idWorkingWard = if (parcel.readInt() == 0) null else parcel.readInt()
        // income is the one Long here: after a non-zero flag it is read with readLong, not
        // readInt.
        val income = if (parcel.readInt() == 0) null else parcel.readLong()
        val loanRefFrom = parcel.readString()
        val fatca = if (parcel.readInt() == 0) null else parcel.readInt()
        val loanRefType = if (parcel.readInt() == 0) null else parcel.readInt()
        val marryStatus = if (parcel.readInt() == 0) null else parcel.readInt()
        val nationalExpireDate = parcel.readString()
        val nationalIdNumber = parcel.readString()
        val nationalIdType = if (parcel.readInt() == 0) null else parcel.readInt()
        val nationalIssueDate = parcel.readString()
        val nationalIssueLoc = parcel.readString()
        val nationality = parcel.readString()
        val passportExpireDate = parcel.readString()
        val passportIssueDate = parcel.readString()
        val passportIssueLoc = parcel.readString()
        val passportNumber = parcel.readString()
        val phone = parcel.readString()
        val reasonForLoan = if (parcel.readInt() == 0) null else parcel.readInt()
        val refPerson1FullName = parcel.readString()
        val refPerson1Phone = parcel.readString()
        val refPerson1RelationshipType = if (parcel.readInt() == 0) null else parcel.readInt()
        val refPerson2FullName = parcel.readString()
        val refPerson2Phone = parcel.readString()
        val refPerson2RelationshipType = if (parcel.readInt() == 0) null else parcel.readInt()
        val workingAddress = parcel.readString()
        // A non-zero flag recurses: the nested LoanApplication consumes all of its own fields, its
        // own profile flag included, before interestRate is read, so a chain of profiles ends at
        // the first 0 flag.
        val profile = if (parcel.readInt() == 0) null else createFromParcel(parcel)
        val interestRate = if (parcel.readInt() == 0) null else parcel.readInt()
        val companyWorking = if (parcel.readInt() == 0) null else parcel.readInt()
        val companyPosition = if (parcel.readInt() == 0) null else parcel.readInt()
        val receivedAddress = if (parcel.readInt() == 0) null else parcel.readInt()
        // securityQuestion and oldNationalIdNumber are plain strings, read with no flag.
        val securityQuestion = parcel.readString()
        val oldNationalIdNumber = parcel.readString()
        val employmentStatus = if (parcel.readInt() == 0) null else parcel.readInt()
        val agreementStatus = if (parcel.readInt() == 0) null else parcel.readInt()
        // Named arguments map the locals onto the constructor, so birthday goes to birthDay and
        // oldNationalIdNumber to old_national_id_number.
        return LoanApplication(
            address = address,
            birthDay = birthday,
            birthPlace = birthplace,
            educationStatus = educationStatus,
            email = email,
            fullname = fullname,
            gender = gender,
            homeAddress = homeAddress,
            homeOrigin = homeOrigin,
            idDistrict = idDistrict,
            idLoanRequest = idLoanRequest,
            idProvinceCity = idProvinceCity,
            idWard = idWard,
            idWorkingDistrict = idWorkingDistrict,
            idWorkingProvinceCity = idWorkingProvinceCity,
            idWorkingWard = idWorkingWard,
            income = income,
            loanRefFrom = loanRefFrom,
            fatca = fatca,
            loanRefType = loanRefType,
            marryStatus = marryStatus,
            nationalExpireDate = nationalExpireDate,
            nationalIdNumber = nationalIdNumber,
            nationalIdType = nationalIdType,
            nationalIssueDate = nationalIssueDate,
            nationalIssueLoc = nationalIssueLoc,
            nationality = nationality,
            passportExpireDate = passportExpireDate,
            passportIssueDate = passportIssueDate,
            passportIssueLoc = passportIssueLoc,
            passportNumber = passportNumber,
            phone = phone,
            reasonForLoan = reasonForLoan,
            refPerson1FullName = refPerson1FullName,
            refPerson1Phone = refPerson1Phone,
            refPerson1RelationshipType = refPerson1RelationshipType,
            refPerson2FullName = refPerson2FullName,
            refPerson2Phone = refPerson2Phone,
            refPerson2RelationshipType = refPerson2RelationshipType,
            workingAddress = workingAddress,
            profile = profile,
            interestRate = interestRate,
            companyWorking = companyWorking,
            companyPosition = companyPosition,
            receivedAddress = receivedAddress,
            securityQuestion = securityQuestion,
            old_national_id_number = oldNationalIdNumber,
            employmentStatus = employmentStatus,
            agreementStatus = agreementStatus
        )
    }

    /**
     * Used when a Parcelable array is rebuilt; every slot starts null until filled.
     */
    override fun newArray(size: Int): Array<LoanApplication?> = arrayOfNulls(size)
}
