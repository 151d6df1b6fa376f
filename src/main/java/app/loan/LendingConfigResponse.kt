/*
 * Carries thirteen optional lists from a JSON response and passes them through an Android Parcel;
 * twelve hold EducationStatusResponse items and one holds CardTypeResponse items. Writing happens
 * here in writeToParcel, and reading happens in LendingConfigResponseCreator, which is exposed as
 * the static CREATOR field. Both sides must handle the lists in the same order, educationStatus
 * first and cardTypes last, each as a null marker or as a header followed by its items. equals,
 * hashCode and toString cover all thirteen lists.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Several different JSON keys share the EducationStatusResponse element type. A key absent from
 * the JSON leaves its list null.
 */
class LendingConfigResponse(
    @SerializedName("education_status") val educationStatus: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("gender") val gender: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("marriage_status") val marriageStatus: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("national_id_type") val nationalIdType: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("purpose_for_loan") val purposeForLoan: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("ref_type") val refType: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("relationship_type") val relationshipType: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("company_pos") val companyPos: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("delivery_address") val deliveryAddress: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("employment_status") val employmentStatus: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("fatca") val fatca: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("term_link") val termLink: ArrayList<EducationStatusResponse>? = null,
    @SerializedName("card_types") val cardTypes: ArrayList<CardTypeResponse>? = null
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LendingConfigResponse> = LendingConfigResponseCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LendingConfigResponse) return false
        // Compares the lists one at a time in declaration order and returns false at the first
        // unequal pair. Two null lists count as equal, and non-null lists compare element by
        // element.
        if (educationStatus != other.educationStatus) return false
        if (gender != other.gender) return false
        if (marriageStatus != other.marriageStatus) return false
        if (nationalIdType != other.nationalIdType) return false
        if (purposeForLoan != other.purposeForLoan) return false
        if (refType != other.refType) return false
        if (relationshipType != other.relationshipType) return false
        if (companyPos != other.companyPos) return false
        if (deliveryAddress != other.deliveryAddress) return false
        if (employmentStatus != other.employmentStatus) return false
        if (fatca != other.fatca) return false
        if (termLink != other.termLink) return false
        if (cardTypes != other.cardTypes) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the thirteen list hashes in declaration order with multiplier 31, and a null list
        // adds 0. Example: if only gender is set, hashing to g, the result is g after the second
        // step and 31^11 * g after the remaining eleven, with Int overflow wrapping silently.
        var result = educationStatus?.hashCode() ?: 0
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (marriageStatus?.hashCode() ?: 0)
        result = 31 * result + (nationalIdType?.hashCode() ?: 0)
        result = 31 * result + (purposeForLoan?.hashCode() ?: 0)
        result = 31 * result + (refType?.hashCode() ?: 0)
        result = 31 * result + (relationshipType?.hashCode() ?: 0)
        result = 31 * result + (companyPos?.hashCode() ?: 0)
        result = 31 * result + (deliveryAddress?.hashCode() ?: 0)
        result = 31 * result + (employmentStatus?.hashCode() ?: 0)
        result = 31 * result + (fatca?.hashCode() ?: 0)
        result = 31 * result + (termLink?.hashCode() ?: 0)
        result = 31 * result + (cardTypes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LendingConfigResponse(educationStatus=$educationStatus, gender=$gender, marriageStatus=$marriageStatus, nationalIdType=$nationalIdType, purposeForLoan=$purposeForLoan, refType=$refType, relationshipType=$relationshipType, companyPos=$companyPos, deliveryAddress=$deliveryAddress, employmentStatus=$employmentStatus, fatca=$fatca, termLink=$termLink, cardTypes=$cardTypes)"
    }

    /**
     * Writes the thirteen lists in the exact order the creator reads them. Moving, removing or
     * inserting a block shifts every later list in the stream and misaligns every read after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a null list.
        if (educationStatus == null) out.writeInt(0)
        else {
            // The creator expects a nonzero flag, then the size, then the items. Whatever writeHeader
            // writes before the items must keep that layout.
            val iterator = ParcelLists.writeHeader(out, 1, educationStatus)
            // Items go right after the header, each written by its own writeToParcel, so the
            // element type's creator must read back exactly those bytes.
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (gender == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, gender)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        // An empty but non-null list still takes the else branch and writes only its header with
        // no items, while a null list writes a single 0.
        if (marriageStatus == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, marriageStatus)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (nationalIdType == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, nationalIdType)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (purposeForLoan == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, purposeForLoan)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (refType == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, refType)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (relationshipType == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, relationshipType)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (companyPos == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, companyPos)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (deliveryAddress == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, deliveryAddress)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (employmentStatus == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, employmentStatus)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (fatca == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, fatca)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (termLink == null) out.writeInt(0)
        else {
            val iterator = ParcelLists.writeHeader(out, 1, termLink)
            while (iterator.hasNext()) {
                (iterator.next() as EducationStatusResponse).writeToParcel(out, flags)
            }
        }

        if (cardTypes == null) out.writeInt(0)
        else {
            // cardTypes is the last block and the only one whose items are CardTypeResponse, so
            // its items must be read with CardTypeResponse.CREATOR.
            val iterator = ParcelLists.writeHeader(out, 1, cardTypes)
            while (iterator.hasNext()) {
                (iterator.next() as CardTypeResponse).writeToParcel(out, flags)
            }
        }
    }
}
