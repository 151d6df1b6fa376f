/*
 * Holds two helpers for loan lists in a parcel; writing each item and driving the read loop are
 * left to the caller.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable

/**
 * List framing shared by the loan parcelables: a presence flag, the size, then the items.
 * writeHeader writes the flag and the size and hands back the items to write; readItem decodes
 * one item with the creator, appends it and returns the index moved on by step.
 */
object ParcelLists {
    fun writeHeader(out: Parcel, flag: Int, list: List<*>): Iterator<*> {
        out.writeInt(flag)
        out.writeInt(list.size)
        return list.iterator()
    }

    fun <T> readItem(
        creator: Parcelable.Creator<T>,
        parcel: Parcel,
        list: MutableList<T>,
        index: Int,
        step: Int
    ): Int {
        // Always appends at the list's end; index only feeds the return value, so index 2 with
        // step 1 gives 3.
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
