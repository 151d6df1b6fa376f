/*
 * Rebuilds a TransactionResultResponse from a Parcel by reading every constructor argument in a
 * fixed position and then assigning further properties in an apply block. The reads must match the
 * writer's order exactly, because one misplaced read shifts every value after it. Nested objects
 * are read by their own CREATORs. Lists are stored as a presence flag, then a size, then the
 * elements. The nullable Boolean is a presence flag followed by an int, where any nonzero value
 * means true.
 */
package app.transaction

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.history.RefundResponse
import salary.MiroRoResponse

/**
 * Reads a [TransactionResultResponse] from a parcel; nullable values are preceded by a presence flag.
 */
class TransactionRequestCreator : Parcelable.Creator<TransactionResultResponse> {
    /**
     * Each nullable slot consumes its int flag first; a flag of 0 yields null and reads nothing
     * more for that slot, so a null Long takes only the flag.
     */
    override fun createFromParcel(`in`: Parcel): TransactionResultResponse {
        return TransactionResultResponse(
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readLong(),
            if (`in`.readInt() == 0) null else `in`.readLong(),
            `in`.readString(),
            if (`in`.readInt() == 0) {
                // An absent list stays null rather than empty, so null and an empty list remain
                // distinguishable after the round trip.
                null
            } else {
                // The size is read only after a nonzero flag; a size of 0 gives an empty list, and
                // a negative size makes the ArrayList constructor throw.
                val size = `in`.readInt()
                val list = ArrayList<TransResultResponse>(size)
                // Elements are read one after another, each consuming its own fields, so the count
                // must match what was written.
                repeat(size) { list.add(TransResultResponse.CREATOR.createFromParcel(`in`)) }
                list
            },
            if (`in`.readInt() == 0) null else `in`.readInt(),
            if (`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readInt(),
            if (`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readLong(),
            if (`in`.readInt() == 0) null else `in`.readLong(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else BankResponse.CREATOR.createFromParcel(`in`),
            if (`in`.readInt() == 0) null else ReceiverResponse.CREATOR.createFromParcel(`in`),
            if (`in`.readInt() == 0) null else ReceiverResponse.CREATOR.createFromParcel(`in`),
            if (`in`.readInt() == 0) null else ReceiverResponse.CREATOR.createFromParcel(`in`),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else EcomDetail.CREATOR.createFromParcel(`in`),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readLong(),
            if (`in`.readInt() == 0) null else parcelableCreator<RefundResponse>().createFromParcel(`in`),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() == 0) null else `in`.readInt() != 0,
            if (`in`.readInt() == 0) null else MiroRoResponse.CREATOR.createFromParcel(`in`)
        ).apply {
            // These properties are not constructor parameters and are read after every constructor
            // value, so the writer must append them last in this same order.
            id = `in`.readString()
            transactionCode = `in`.readString()
            title = `in`.readString()
            displayName = `in`.readString()
            themeCode = `in`.readString()
            ticket = `in`.readString()
            // Uses the same flag, size and elements layout as the earlier list, here with
            // ReceiverResponse items.
            collectors = if (`in`.readInt() == 0) null else {
                val size = `in`.readInt()
                ArrayList<ReceiverResponse>(size).also { list ->
                    repeat(size) { list.add(ReceiverResponse.CREATOR.createFromParcel(`in`)) }
                }
            }
            paidAt = `in`.readString()
            statusDetail = `in`.readString()
        }
    }

    /**
     * Gives the Parcelable framework a null-filled array of the requested length for holding
     * unparcelled items.
     */
    override fun newArray(size: Int): Array<TransactionResultResponse?> {
        return arrayOfNulls(size)
    }
}
