/*
 * Rebuilds a LendingConfigResponse from an Android Parcel by reading its thirteen lists in the
 * order writeToParcel wrote them, educationStatus first and cardTypes last. Each list starts with
 * an int: 0 gives null, and anything else is followed by a size and then the items.
 * ParcelLists.readItem reads those items one call at a time, with the element type's CREATOR, into
 * the list being built. Results are held in locals and passed to the constructor in one call, and
 * newArray supplies the typed arrays Parcel asks for.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable

/**
 * Has no fields, so the single instance held in LendingConfigResponse.CREATOR can serve every
 * read.
 */
class LendingConfigResponseCreator : Parcelable.Creator<LendingConfigResponse> {
    /**
     * Nothing here catches exceptions, so any failure while reading a flag, size or item
     * propagates out and no partial response is returned.
     */
    override fun createFromParcel(parcel: Parcel): LendingConfigResponse {
        // A leading 0 marks a null list; otherwise the size follows, then the items.
        val educationStatusCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) educationStatusCreated = null
        else {
            // Sizes come straight from the parcel. A negative one makes the ArrayList constructor
            // throw IllegalArgumentException, and 0 skips the loop and yields an empty, non-null
            // list.
            val educationStatusLength = parcel.readInt()
            educationStatusCreated = ArrayList(educationStatusLength)
            var educationStatusIndex = 0
            // The loop ends only when the index returned by ParcelLists.readItem equals the length exactly. The
            // exit test is inequality, not less-than, so every call must move the index to the
            // next value.
            while (educationStatusIndex != educationStatusLength) {
                // Worked example: with a size of 3 and each call returning the next index, the
                // loop makes three calls, passing 0, 1 and 2 and getting back 1, 2 and 3, then
                // exits. The trailing 1 is passed unchanged on every call.
                educationStatusIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    educationStatusCreated,
                    educationStatusIndex,
                    1
                )
            }
        }

        // gender is read second, matching its write position. The same pattern of flag, size and
        // items repeats for each remaining list.
        val genderCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) genderCreated = null
        else {
            val genderLength = parcel.readInt()
            genderCreated = ArrayList<EducationStatusResponse>(genderLength)
            var genderIndex = 0
            while (genderIndex != genderLength) {
                genderIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    genderCreated,
                    genderIndex,
                    1
                )
            }
        }

        val marriageStatusCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) marriageStatusCreated = null
        else {
            val marriageStatusLength = parcel.readInt()
            marriageStatusCreated =
                ArrayList<EducationStatusResponse>(marriageStatusLength)
            var marriageStatusIndex = 0
            while (marriageStatusIndex != marriageStatusLength) {
                marriageStatusIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    marriageStatusCreated,
                    marriageStatusIndex,
                    1
                )
            }
        }

        // Each block reads its flag int first even when the previous list was null, so a null list
        // takes up exactly one int in the stream.
        val nationalIdTypeCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) nationalIdTypeCreated = null
        else {
            val nationalIdTypeLength = parcel.readInt()
            nationalIdTypeCreated =
                ArrayList<EducationStatusResponse>(nationalIdTypeLength)
            var nationalIdTypeIndex = 0
            while (nationalIdTypeIndex != nationalIdTypeLength) {
                nationalIdTypeIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    nationalIdTypeCreated,
                    nationalIdTypeIndex,
                    1
                )
            }
        }

        val purposeForLoanCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) purposeForLoanCreated = null
        else {
            val purposeForLoanLength = parcel.readInt()
            purposeForLoanCreated =
                ArrayList<EducationStatusResponse>(purposeForLoanLength)
            var purposeForLoanIndex = 0
            while (purposeForLoanIndex != purposeForLoanLength) {
                purposeForLoanIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    purposeForLoanCreated,
                    purposeForLoanIndex,
                    1
                )
            }
        }

        val refTypeCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) refTypeCreated = null
        else {
            val refTypeLength = parcel.readInt()
            refTypeCreated =
                ArrayList<EducationStatusResponse>(refTypeLength)
            var refTypeIndex = 0
            while (refTypeIndex != refTypeLength) {
                refTypeIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    refTypeCreated,
                    refTypeIndex,
                    1
                )
            }
        }

        // relationshipType is seventh of thirteen. Its flag is found only if every earlier block
        // consumed exactly its own ints and items.
        val relationshipTypeCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) relationshipTypeCreated = null
        else {
            val relationshipTypeLength = parcel.readInt()
            relationshipTypeCreated =
                ArrayList<EducationStatusResponse>(relationshipTypeLength)
            var relationshipTypeIndex = 0
            while (relationshipTypeIndex != relationshipTypeLength) {
                relationshipTypeIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    relationshipTypeCreated,
                    relationshipTypeIndex,
                    1
                )
            }
        }

        val companyPosCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) companyPosCreated = null
        else {
            val companyPosLength = parcel.readInt()
            companyPosCreated =
                ArrayList<EducationStatusResponse>(companyPosLength)
            var companyPosIndex = 0
            while (companyPosIndex != companyPosLength) {
                companyPosIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    companyPosCreated,
                    companyPosIndex,
                    1
                )
            }
        }

        val deliveryAddressCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) deliveryAddressCreated = null
        else {
            val deliveryAddressLength = parcel.readInt()
            deliveryAddressCreated =
                ArrayList<EducationStatusResponse>(deliveryAddressLength)
            var deliveryAddressIndex = 0
            while (deliveryAddressIndex != deliveryAddressLength) {
                deliveryAddressIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    deliveryAddressCreated,
                    deliveryAddressIndex,
                    1
                )
            }
        }

        val employmentStatusCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) employmentStatusCreated = null
        else {
            val employmentStatusLength = parcel.readInt()
            employmentStatusCreated =
                ArrayList<EducationStatusResponse>(employmentStatusLength)
            var employmentStatusIndex = 0
            while (employmentStatusIndex != employmentStatusLength) {
                employmentStatusIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    employmentStatusCreated,
                    employmentStatusIndex,
                    1
                )
            }
        }

        // fatca is read eleventh, after employmentStatus and before termLink, which mirrors the
        // write order.
        val fatcaCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) fatcaCreated = null
        else {
            val fatcaLength = parcel.readInt()
            fatcaCreated =
                ArrayList<EducationStatusResponse>(fatcaLength)
            var fatcaIndex = 0
            while (fatcaIndex != fatcaLength) {
                fatcaIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    fatcaCreated,
                    fatcaIndex,
                    1
                )
            }
        }

        val termLinkCreated: ArrayList<EducationStatusResponse>?
        if (parcel.readInt() == 0) termLinkCreated = null
        else {
            val termLinkLength = parcel.readInt()
            termLinkCreated =
                ArrayList<EducationStatusResponse>(termLinkLength)
            var termLinkIndex = 0
            while (termLinkIndex != termLinkLength) {
                termLinkIndex = ParcelLists.readItem(
                    EducationStatusResponse.CREATOR,
                    parcel,
                    termLinkCreated,
                    termLinkIndex,
                    1
                )
            }
        }

        // cardTypes is the last list in the stream and the only one read with
        // CardTypeResponse.CREATOR. Nothing is read after it.
        val cardTypesCreated: ArrayList<CardTypeResponse>?
        if (parcel.readInt() == 0) cardTypesCreated = null
        else {
            val cardTypesLength = parcel.readInt()
            cardTypesCreated = ArrayList<CardTypeResponse>(cardTypesLength)
            var cardTypesIndex = 0
            while (cardTypesIndex != cardTypesLength) {
                cardTypesIndex = ParcelLists.readItem(CardTypeResponse.CREATOR, parcel, cardTypesCreated, cardTypesIndex, 1)
            }
        }

        // Arguments go in constructor order, which matches the read order. Swapping two locals of
        // the same type here would still compile but would put lists under the wrong properties.
        return LendingConfigResponse(
            educationStatusCreated,
            genderCreated,
            marriageStatusCreated,
            nationalIdTypeCreated,
            purposeForLoanCreated,
            refTypeCreated,
            relationshipTypeCreated,
            companyPosCreated,
            deliveryAddressCreated,
            employmentStatusCreated,
            fatcaCreated,
            termLinkCreated,
            cardTypesCreated
        )
    }

    override fun newArray(size: Int): Array<LendingConfigResponse?> {
        // Returns an array of the requested length with every slot null.
        return arrayOfNulls(size)
    }
}
