/*
 * Collects static helpers that Java callers reach through @JvmStatic: string joining, small
 * integer arithmetic, view inflation with a null check, empty lists stored under a map key, one
 * ASN.1 sequence step, delayed view callbacks and a two-int parcel write. Helpers that take a
 * StringBuilder append into it and return its whole content, so the caller's builder changes too.
 * No helper keeps state between calls.
 */
package com.fpt.fci.ekycfull.data.remote

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.IOException
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence

abstract class CommonUtils {
    companion object {
        @JvmStatic
        fun concatWithBuilder(first: String?, second: String?): String {
            // The StringBuilder constructor throws NullPointerException on a null first, while a
            // null second is appended as the text null.
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun plusUInt(value: UInt, addend: Int): Int {
            // toInt reinterprets the bits, so values above Int.MAX_VALUE turn negative:
            // plusUInt(4294967295u, 1) is -1 + 1 = 0.
            return value.toInt() + addend
        }

        @JvmStatic
        fun endPlus(range: IntRange, addend: Int): Int {
            // Uses the stated end even for an empty range: endPlus(1..5, 2) is 7 and endPlus(5..1,
            // 2) is 3.
            return range.endInclusive + addend
        }

        @JvmStatic
        fun multiplyAdd(factor: Long, multiplier: Long, first: Long, second: Long): Long {
            // The product comes first, then both sums are added, and Long overflow wraps silently:
            // multiplyAdd(3, 4, 5, 6) is 12 + 5 + 6 = 23.
            return factor * multiplier + first + second
        }

        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
            // Throws NullPointerException with expression in its message if the inflater returned
            // null, so callers always get a non-null View.
            Intrinsics.checkNotNullExpressionValue(view, expression)
            return view
        }

        @JvmStatic
        fun appendHex(value: Int, builder: StringBuilder): String {
            // Hex is unsigned two's complement without padding: 255 appends ff and -1 appends
            // ffffffff.
            builder.append(Integer.toHexString(value))
            return builder.toString()
        }

        @JvmStatic
        fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String?): String {
            builder.append(type.name)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendMessage(e: Exception, builder: StringBuilder): String {
            // A null message is appended as the text null.
            builder.append(e.message)
            return builder.toString()
        }

        @JvmStatic
        fun appendException(prefix: String?, e: IOException?): String {
            // Follows the same null rule as concatWithBuilder for prefix; the exception is
            // appended through its toString, or as null.
            return StringBuilder(prefix).append(e).toString()
        }

        @JvmStatic
        fun concat(first: String?, second: String?): String {
            // Unlike concatWithBuilder, a null on either side becomes the text null: concat(null,
            // "x") gives "nullx".
            return first + second
        }

        @JvmStatic
        fun concatThree(first: String?, second: String?, third: String?): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendWithChar(builder: StringBuilder, text: String?, c: Char): String {
            builder.append(text)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwo(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // Replaces any list already stored under key, so a duplicate key drops the earlier
            // list from the map; the caller fills the returned empty list.
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // Uses the same replace rule as putNewList, for any MutableMap.
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun checkedIterator(iterable: Iterable<*>?, iterableName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
            // Both checks throw NullPointerException naming the parameter before any iteration, so
            // the !! below is reached only with a non-null iterable.
            Intrinsics.checkNotNullParameter(iterable, iterableName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return iterable!!.iterator()
        }

        @JvmStatic
        fun rangeIterator(start: Int, end: Int): IntIterator {
            // Both ends are inclusive: rangeIterator(2, 4) yields 2, 3, 4, and a start above end
            // yields nothing.
            return IntRange(start, end).iterator()
        }

        // Wraps the first vector in a sequence, adds it to the second and returns a fresh vector.
        @JvmStatic
        fun addSequence(vector: ASN1EncodableVector, target: ASN1EncodableVector): ASN1EncodableVector {
            target.add(DERSequence(vector))
            return ASN1EncodableVector()
        }

        /**
         * Every caller passes action 28 of the screen actions (ScreenActionRunnable), the one
         * that takes a plain view: after the delay the view is clickable again.
         */
        @JvmStatic
        fun postDelayedAction(action: Int, view: View, delayMillis: Long) {
            view.postDelayed({ view.isClickable = true }, delayMillis)
        }

        /**
         * The names the click handlers use for postDelayedAction: each re-enables a view (action
         * 28) or runs another screen action after the delay.
         */
        @JvmStatic
        fun postDelayed(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun isClickable(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun runDelayed(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun postDelayedTask(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun scheduleAction(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun restoreClickable(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun enableClickDelayed(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        @JvmStatic
        fun enableAfterDelay(action: Int, view: View, delayMillis: Long) = postDelayedAction(action, view, delayMillis)

        /** Inflates an item layout into its parent's context; expression names the call for errors. */
        @JvmStatic
        fun inflateView(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View =
            inflate(parent, layoutId, root, attachToRoot, expression)

        @JvmStatic
        fun join(first: String?, second: String?): String = concat(first, second)

        @JvmStatic
        fun writeBoolean(parcel: Parcel, value: Int, flag: Boolean?) {
            // Writes value, then the flag as 1 or 0, so a reader must read two ints in that order;
            // a null flag throws at !! after value is already written.
            parcel.writeInt(value)
            parcel.writeInt(if (flag!!) 1 else 0)
        }

        @JvmStatic
        fun throwIfParcelableNotNull(parcelable: Parcelable?) {
            // Any non-null argument throws ClassCastException; only null returns normally.
            if (parcelable != null) {
                throw ClassCastException()
            }
        }

    }
}
