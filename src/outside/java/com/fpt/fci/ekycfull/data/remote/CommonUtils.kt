package com.fpt.fci.ekycfull.data.remote

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.p2_2
import c0.f_2
import com.fpt.fci.ekycfull.ui.overlay.ScreenActionRunnable
import com.google.android.gms.internal.clearcut.s0_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.y5_2
import e0.l_2
import e0.m_2
import e0.n_2
import java.io.IOException
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence
import text.StringUtils
import app.util.ViewUtils

abstract class CommonUtils {
    companion object {
        @JvmStatic
        fun throwIfMeasurementNotNull(value: y5_2?) {
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun concatWithBuilder(first: String?, second: String?): String {
            // A null first value becomes the text "null", because StringBuilder(String?) appends
            // it as such.
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun retrieveExecutor(config: m_2, defaultValue: f_2?): Executor? {
            // Returns defaultValue when the option is missing; a stored value of another type
            // fails the cast.
            return config.U(m_2.D0, defaultValue) as Executor?
        }

        @JvmStatic
        fun retrieveString(config: p2_2, defaultValue: String?): String? {
            return config.U(l_2.B0, defaultValue) as String?
        }

        @JvmStatic
        fun retrieveAndVerify(config: p2_2) {
            StringUtils.verify(config.U(n_2.E0, null))
        }

        @JvmStatic
        fun plusUInt(value: UInt, addend: Int): Int {
            // The UInt bits are read as an Int, so values above Int.MAX_VALUE become negative
            // before the add; the sum can overflow too.
            return value.toInt() + addend
        }

        @JvmStatic
        fun endPlus(range: IntRange, addend: Int): Int {
            return range.endInclusive + addend
        }

        @JvmStatic
        fun multiplyAdd(factor: Long, multiplier: Long, first: Long, second: Long): Long {
            // Plain Long arithmetic with no overflow check, for example 3 * 4 + 1 + 2 = 15.
            return factor * multiplier + first + second
        }

        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
            // Fails with the given expression text if the inflater returns null.
            Intrinsics.checkNotNullExpressionValue(view, expression)
            return view
        }

        @JvmStatic
        fun populateAndGet(value: f0_2, count: Int, list: ArrayList<Any?>, index: Int): Any? {
            ViewUtils.populate(value.name, count, list)
            // Throws IndexOutOfBoundsException if index is not inside the populated list.
            return list[index]
        }

        @JvmStatic
        fun appendHex(value: Int, builder: StringBuilder): String {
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
            builder.append(e.message)
            return builder.toString()
        }

        @JvmStatic
        fun appendException(prefix: String?, e: IOException?): String {
            // A null exception is appended as "null", and so is a null prefix.
            return StringBuilder(prefix).append(e).toString()
        }

        @JvmStatic
        fun concat(first: String?, second: String?): String {
            // Kotlin string templates turn null into "null", so concat(null, "a") is "nulla".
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
            // Any list already stored under the key is replaced, not merged.
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun serviceIterator(): Iterator<ko.y_2> {
            try {
                // Any failure while creating the service is rethrown as ServiceConfigurationError
                // with the original as cause.
                return Arrays.asList<ko.y_2>(lo.b_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun checkedIterator(iterable: Iterable<*>?, iterableName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
            Intrinsics.checkNotNullParameter(iterable, iterableName)
            Intrinsics.checkNotNullParameter(function, functionName)
            // Both null checks run before iteration, so a null function also throws even though it
            // is not used.
            return iterable!!.iterator()
        }

        @JvmStatic
        fun rangeIterator(start: Int, end: Int): IntIterator {
            // Both bounds are included: rangeIterator(2, 4) yields 2, 3, 4; start > end yields
            // nothing.
            return IntRange(start, end).iterator()
        }

        // Wraps the first vector in a sequence, adds it to the second and returns a fresh vector.
        @JvmStatic
        fun addSequence(vector: ASN1EncodableVector, target: ASN1EncodableVector): ASN1EncodableVector {
            // The returned vector is new and empty, so the caller can keep building the next
            // sequence.
            target.add(DERSequence(vector))
            return ASN1EncodableVector()
        }

        @JvmStatic
        fun postDelayedAction(action: Int, view: View, delayMillis: Long) {
            view.postDelayed(ScreenActionRunnable(action, view), delayMillis)
        }

        @JvmStatic
        fun writeBoolean(parcel: Parcel, value: Int, flag: Boolean?) {
            parcel.writeInt(value)
            // A null flag throws NullPointerException after the first int has already been
            // written, leaving the parcel partly written.
            parcel.writeInt(if (flag!!) 1 else 0)
        }

        @JvmStatic
        fun throwIfParcelableNotNull(parcelable: Parcelable?) {
            if (parcelable != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun throwIfClearcutNotNull(value: s0_2?) {
            if (value != null) {
                throw ClassCastException()
            }
        }
    }
}
