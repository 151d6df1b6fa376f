/*
 * Rebuilds a KycResponse from a Parcel by reading its 37 constructor arguments in a fixed order
 * and passing them to the KycResponse constructor. Nullable numbers, the Boolean and the two
 * ItemAddInfo lists each follow an int presence flag, where 0 means null. Strings and the string
 * list are read directly. A Parcel has no field names, so every read must match the order and
 * encoding used when the parcel was written, or all later values shift.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.item.ItemAddInfo

class BankDetailCreator : Parcelable.Creator<KycResponse> {
        override fun createFromParcel(parcel: Parcel): KycResponse {
            val idProfile = parcel.readString()
            val fullName = parcel.readString()
            val gender = parcel.readString()
            val errorStep = parcel.createStringArrayList()
            val dob = parcel.readString()
            // The first readInt is the presence flag, and a second int is read as the value only
            // when the flag is nonzero, so a null takes one int slot and a present value takes
            // two.
            val isPEP = if (parcel.readInt() == 0) null else parcel.readInt()
            val idNumber = parcel.readString()
            val issueDate = parcel.readString()
            val idAction = parcel.readString()
            val expDate = parcel.readString()
            // This uses the same flag pattern, but the value is read as a long, so a long must
            // have been written here.
            val livelinessStr = if (parcel.readInt() == 0) null else parcel.readLong()
            val livenessStatus = parcel.readString()
            val livenessConfidenceInt = if (parcel.readInt() == 0) null else parcel.readInt()
            val frontImage = parcel.readString()
            val backImage = parcel.readString()
            val videoPath = parcel.readString()
            val resultOcrUrl = parcel.readString()
            val addrOfres = if (parcel.readInt() == 0) null else parcel.readInt()
            val base64Str = parcel.readString()
            val email = parcel.readString()
            val mobile = parcel.readString()
            val iQA = parcel.readString()
            val livenessImg = parcel.readString()
            val remark = parcel.readString()
            val message = parcel.readString()
            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            // A present list is stored as the flag, then its size, then each ItemAddInfo in turn.
            // With size 3 the loop calls ItemAddInfo.CREATOR three times and stops when i reaches
            // 3.
            val imagesArr = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val items = ArrayList<ItemAddInfo>(size)
                var i = 0
                while (i != size) {
                    items.add(ItemAddInfo.CREATOR.createFromParcel(parcel)!!)
                    i++
                }
                items
            }
            val videoUrl = if (parcel.readInt() == 0) null else {
                val size1 = parcel.readInt()
                val items1 = ArrayList<ItemAddInfo>(size1)
                var j = 0
                while (j != size1) {
                    items1.add(ItemAddInfo.CREATOR.createFromParcel(parcel)!!)
                    j++
                }
                items1
            }
            val livelinessconfPr = if (parcel.readInt() == 0) null else parcel.readInt()
            val espector = if (parcel.readInt() == 0) null else parcel.readInt()
            val flowType = parcel.readString()
            // Decodes a nullable Boolean: flag 0 gives null, otherwise a nonzero next int gives
            // true, so the pair 1, 0 yields false.
            val stepsError = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val inspReason = parcel.readString()
            val warningMsg = parcel.readString()
            val compareScore = parcel.readString()
            val bounty = parcel.readString()
            val customField = parcel.readString()
            return KycResponse(idProfile, fullName, gender, errorStep, dob, isPEP, idNumber, issueDate,
                    idAction, expDate, livelinessStr, livenessStatus, livenessConfidenceInt, frontImage,
                    backImage, videoPath, resultOcrUrl, addrOfres, base64Str, email, mobile, iQA,
                    livenessImg, remark, message, status, imagesArr, videoUrl, livelinessconfPr, espector,
                    flowType, stepsError, inspReason, warningMsg, compareScore, bounty, customField)

        }

        /**
         * The framework calls this to allocate typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<KycResponse?> {
            return arrayOfNulls(size)
        }
    }
