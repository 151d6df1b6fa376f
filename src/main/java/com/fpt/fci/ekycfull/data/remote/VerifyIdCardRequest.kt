/*
 * Holds the identity card data sent for verification as 27 nullable strings: personal fields, then
 * face, com, sod, dg1, dg2, dg13, dg14, dg15, aAResult, challenge and eACCAResult. Gson uses the
 * @SerializedName keys when it turns the object into JSON. Parcelable lets the object pass through
 * an Android Parcel. writeToParcel and CREATOR must handle the fields in the same order. equals
 * and hashCode compare all 27 fields by value, and toString prints them all.
 */
package com.fpt.fci.ekycfull.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * CREATOR passes values to this constructor by position, so the parameter order is part of the
 * parcel format. Three JSON keys differ from their property names: issue-date, expired-date and
 * prev-number.
 */
class VerifyIdCardRequest(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("dob")
        val dob: String?,
        @SerializedName("sex")
        val sex: String?,
        @SerializedName("nationality")
        val nationality: String?,
        @SerializedName("nation")
        val nation: String?,
        @SerializedName("religion")
        val religion: String?,
        @SerializedName("home")
        val home: String?,
        @SerializedName("address")
        val address: String?,
        @SerializedName("issue-date")
        val issueDate: String?,
        @SerializedName("expired-date")
        val expiredDate: String?,
        @SerializedName("features")
        val features: String?,
        @SerializedName("prev-number")
        val previousNumber: String?,
        @SerializedName("father")
        val father: String?,
        @SerializedName("mother")
        val mother: String?,
        @SerializedName("partner")
        val partner: String?,
        @SerializedName("face")
        val face: String?,
        @SerializedName("com")
        val com: String?,
        @SerializedName("sod")
        val sod: String?,
        @SerializedName("dg1")
        val dg1: String?,
        @SerializedName("dg2")
        val dg2: String?,
        @SerializedName("dg13")
        val dg13: String?,
        @SerializedName("dg14")
        val dg14: String?,
        @SerializedName("dg15")
        val dg15: String?,
        @SerializedName("aAResult")
        val aAResult: String?,
        @SerializedName("challenge")
        val challenge: String?,
        @SerializedName("eACCAResult")
        val eACCAResult: String?
) : Parcelable {

    // Zero means the parcel carries no file descriptors or other special objects, only strings.
    override fun describeContents(): Int {
        return 0
    }

    // Writes one string per field in constructor order and ignores flags. writeString accepts null
    // and readString returns it, so null fields survive a round trip. Adding, removing or moving a
    // field means changing this method and createFromParcel together, or every later value is read
    // into the wrong field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(dob)
        out.writeString(sex)
        out.writeString(nationality)
        out.writeString(nation)
        out.writeString(religion)
        out.writeString(home)
        out.writeString(address)
        out.writeString(issueDate)
        out.writeString(expiredDate)
        out.writeString(features)
        out.writeString(previousNumber)
        out.writeString(father)
        out.writeString(mother)
        out.writeString(partner)
        out.writeString(face)
        out.writeString(com)
        out.writeString(sod)
        out.writeString(dg1)
        out.writeString(dg2)
        out.writeString(dg13)
        out.writeString(dg14)
        out.writeString(dg15)
        out.writeString(aAResult)
        out.writeString(challenge)
        out.writeString(eACCAResult)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyIdCardRequest> = object : Parcelable.Creator<VerifyIdCardRequest> {
            // Reads the 27 strings back in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = VerifyIdCardRequest(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString()
            )

            // The framework calls this when it unparcels arrays of this type; every slot starts as
            // null.
            override fun newArray(size: Int): Array<VerifyIdCardRequest?> = arrayOfNulls(size)
        }
    }

    // Builds "VerifyIdCardRequest(id=..., name=..., ...)". The labels "issue=" and "expired=" are
    // shorter than their property names. StringBuilder prints a null field as "null".
    override fun toString(): String {
        val sb = StringBuilder()
                .append("VerifyIdCardRequest(")
                .append("id=").append(id).append(", ")
                .append("name=").append(name).append(", ")
                .append("dob=").append(dob).append(", ")
                .append("sex=").append(sex).append(", ")
                .append("nationality=").append(nationality).append(", ")
                .append("nation=").append(nation).append(", ")
                .append("religion=").append(religion).append(", ")
                .append("home=").append(home).append(", ")
                .append("address=").append(address).append(", ")
                .append("issue=").append(issueDate).append(", ")
                .append("expired=").append(expiredDate).append(", ")
                .append("features=").append(features).append(", ")
                .append("previousNumber=").append(previousNumber).append(", ")
                .append("father=").append(father).append(", ")
                .append("mother=").append(mother).append(", ")
                .append("partner=").append(partner).append(", ")
                .append("face=").append(face).append(", ")
                .append("com=").append(com).append(", ")
                .append("sod=").append(sod).append(", ")
                .append("dg1=").append(dg1).append(", ")
                .append("dg2=").append(dg2).append(", ")
                .append("dg13=").append(dg13).append(", ")
                .append("dg14=").append(dg14).append(", ")
                .append("dg15=").append(dg15).append(", ")
                .append("aAResult=").append(aAResult).append(", ")
                .append("challenge=").append(challenge).append(", ")
                .append("eACCAResult=")

        // The last field goes through CommonUtils.appendWithChar together with the closing
        // parenthesis rather than a plain append.
        return CommonUtils.appendWithChar(sb, eACCAResult, ')')
    }

    // Folds every field into one value with the usual 31-multiplier scheme, in constructor order.
    // A null field adds 0, so an object with all fields null hashes to 0. Int overflow just wraps
    // around. It reads the same fields as equals, so equal objects always get equal hashes.
    override fun hashCode(): Int {
        var hash: Int = 0
        hash = 31 * hash + (id?.hashCode() ?: 0)
        hash = 31 * hash + (name?.hashCode() ?: 0)
        hash = 31 * hash + (dob?.hashCode() ?: 0)
        hash = 31 * hash + (sex?.hashCode() ?: 0)
        hash = 31 * hash + (nationality?.hashCode() ?: 0)
        hash = 31 * hash + (nation?.hashCode() ?: 0)
        hash = 31 * hash + (religion?.hashCode() ?: 0)
        hash = 31 * hash + (home?.hashCode() ?: 0)
        hash = 31 * hash + (address?.hashCode() ?: 0)
        hash = 31 * hash + (issueDate?.hashCode() ?: 0)
        hash = 31 * hash + (expiredDate?.hashCode() ?: 0)
        hash = 31 * hash + (features?.hashCode() ?: 0)
        hash = 31 * hash + (previousNumber?.hashCode() ?: 0)
        hash = 31 * hash + (father?.hashCode() ?: 0)
        hash = 31 * hash + (mother?.hashCode() ?: 0)
        hash = 31 * hash + (partner?.hashCode() ?: 0)
        hash = 31 * hash + (face?.hashCode() ?: 0)
        hash = 31 * hash + (com?.hashCode() ?: 0)
        hash = 31 * hash + (sod?.hashCode() ?: 0)
        hash = 31 * hash + (dg1?.hashCode() ?: 0)
        hash = 31 * hash + (dg2?.hashCode() ?: 0)
        hash = 31 * hash + (dg13?.hashCode() ?: 0)
        hash = 31 * hash + (dg14?.hashCode() ?: 0)
        hash = 31 * hash + (dg15?.hashCode() ?: 0)
        hash = 31 * hash + (aAResult?.hashCode() ?: 0)
        hash = 31 * hash + (challenge?.hashCode() ?: 0)
        hash = 31 * hash + (eACCAResult?.hashCode() ?: 0)
        return hash
    }

    // Starts with an identity shortcut, then rejects anything that is not a VerifyIdCardRequest.
    // Next it compares the fields in order with Kotlin's null-safe ==, so two nulls count as
    // equal, and it returns false at the first difference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyIdCardRequest) return false

        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.dob != other.dob) return false
        if (this.sex != other.sex) return false
        if (this.nationality != other.nationality) return false
        if (this.nation != other.nation) return false
        if (this.religion != other.religion) return false
        if (this.home != other.home) return false
        if (this.address != other.address) return false
        if (this.issueDate != other.issueDate) return false
        if (this.expiredDate != other.expiredDate) return false
        if (this.features != other.features) return false
        if (this.previousNumber != other.previousNumber) return false
        if (this.father != other.father) return false
        if (this.mother != other.mother) return false
        if (this.partner != other.partner) return false
        if (this.face != other.face) return false
        if (this.com != other.com) return false
        if (this.sod != other.sod) return false
        if (this.dg1 != other.dg1) return false
        if (this.dg2 != other.dg2) return false
        if (this.dg13 != other.dg13) return false
        if (this.dg14 != other.dg14) return false
        if (this.dg15 != other.dg15) return false
        if (this.aAResult != other.aAResult) return false
        if (this.challenge != other.challenge) return false
        if (this.eACCAResult != other.eACCAResult) return false
        return true
    }
}
