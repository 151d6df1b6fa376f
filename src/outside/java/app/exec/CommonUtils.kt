/*
 * Top-level helpers for OCR text cleanup, mapping a video quality option to an index or an
 * orientation and aspect label, building a Bundle from key and value pairs, and precondition
 * checks that throw with descriptive messages. isWearOrCnDevice is the only reader and writer of
 * the nullable Boolean caches isWatchDevice and hasCnGoogleFeature, and fills each one on its
 * first query. checkPositionIndex, checkPositionIndexes and checkPositionIndexesWithSize build
 * their out-of-range messages through badPositionIndex or badPositionIndexWithSize. lenientFormat
 * fills "%s" placeholders and tolerates missing, extra or failing arguments. callFunction either
 * dispatches a named member or handles "hasOwnProperty".
 */
package app.exec

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.util.ViewUtils
import app.util4.StringUtils
import audio.MediaSessionCallback
import audio.QualityOption
import com.fpt.fci.ekycfull.domain.StringBuilderFactory
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.r_2
import compat.BundleSizeHelper
import java.io.Serializable
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

@Volatile
var sharedInstance: RxDisposable? = null
/**
 * null means PackageManager has not been asked yet; isWearOrCnDevice stores the answer here on its
 * first query.
 */
var isWatchDevice: Boolean? = null
/**
 * Same caching as isWatchDevice, but only filled when isWearOrCnDevice reaches its second
 * condition.
 */
var hasCnGoogleFeature: Boolean? = null

/**
 * Reads the quality parameter, not the receiver; UHD, FHD and HD map to 1, SD maps to 0, and any
 * other option throws UnsupportedOperationException.
 */
fun QualityOption.qualityToIndex(quality: QualityOption): Int =
    when (quality) {
        in arrayOf(MediaSessionCallback.UHD, MediaSessionCallback.FHD, MediaSessionCallback.HD) -> 1
        MediaSessionCallback.SD -> 0
        else -> throw UnsupportedOperationException()
    }

var cachedDeviceFeature: Boolean? = null
var cachedPlatformFeature: Boolean? = null

// Normalizes raw OCR text of an MRZ into uppercase lines of A-Z, 0-9 and '<'.
fun cleanMrz(mrz: String): String {
    // Drops everything before the first P, I, A, C or V, removes spaces, tabs and carriage
    // returns, and collapses runs of newlines; the listed misreads of the filler become '<'. For
    // example "12 P<c<ABC" becomes "P<c<ABC", then "P<<<ABC".
    val s = StringUtils.regexReplace("[ \\t\\r]+", "^[^PIACV]*".toRegex().replace(mrz, ""), "")
        .replace("\\n+".toRegex(), "\n")
        .replace("«", "<")
        .replace("<c<", "<<<")
        .replace("<e<", "<<<")
        .replace("<E<", "<<<")
        .replace("<K<", "<<<")
        .replace("K<", "<<")
        .replace("<K", "<<")
        .replace("<S<", "<<<")
        .replace("<C<", "<<<")
        .replace("<¢<", "<<<")
        .replace("<(<", "<<<")
        .replace("<{<", "<<<")
        .replace("<[<", "<<<")
        .replace("VNMO", "VNM0")
    // A leading "PK" or "PC" becomes "P<". Afterwards any character outside A-Z, 0-9, '<' and
    // newline is removed, lowercase letters included, and the result is trimmed.
    return StringUtils.regexReplace("^P[KC]", s, "P<").replace("[^A-Z0-9<\\n]".toRegex(), "").trim()
}

fun QualityOption.formatAspectRatio(quality: QualityOption, vertical: Boolean): String {
    // UHD, FHD and HD are widescreen 16:9, SD is 4:3; other options throw.
    val pair = when (quality) {
        in arrayOf(MediaSessionCallback.UHD, MediaSessionCallback.FHD, MediaSessionCallback.HD) -> Pair(16, 9)
        MediaSessionCallback.SD -> Pair(4, 3)
        else -> throw UnsupportedOperationException()
    }
    // Vertical output swaps the pair, so HD vertical gives the "V," prefix followed by 9:16 and SD
    // horizontal gives the "H," prefix followed by 4:3.
    return if (vertical) StringBuilderFactory.create("V,").append(pair.second).append(':').append(pair.first).toString()
    else StringBuilderFactory.create("H,").append(pair.first).append(':').append(pair.second).toString()
}

/**
 * The Bundle is sized to the number of pairs. A repeated key keeps the last value put.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        // Branch order matters: Bundle is tested before Parcelable, arrays before Serializable,
        // and boxed primitives before Serializable. Otherwise each value would be stored by the
        // more general putter.
        when (value) {
            // Any null is stored through putString, whatever type the caller had in mind.
            null -> putString(key, null) // Any type that can be null
            is Boolean -> putBoolean(key, value) // Only single value types
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)
            is Array<*> -> {
                // Never null here, because the value is known to be an array.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    // String is tested before CharSequence, so a String array goes to
                    // putStringArray rather than putCharSequenceArray.
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        // The whole array is stored as one Serializable value.
                        putSerializable(key, value)
                    }
                    else -> {
                        // For example arrayOf<Any>("a") has component type Object and fails with
                        // "Illegal value array type java.lang.Object".
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }
            is Serializable -> putSerializable(key, value)
            is IBinder -> putBinder(key, value)
            is Size -> BundleSizeHelper.putSize(this, key, value)
            is SizeF -> BundleSizeHelper.putSizeF(this, key, value)
            else -> {
                // canonicalName can be null, for example for anonymous classes, and then the
                // message shows "null".
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
}

// Maps digits that OCR often confuses with letters back to those letters.
fun correctOcrDigits(raw: String): String {
    // Every listed digit is replaced wherever it appears, so "8OOK" becomes "BOOK". The digits 4,
    // 6, 7 and 9 are left as they are.
    return raw
        .replace('0', 'O')
        .replace("1", "I")
        .replace("8", "B")
        .replace("5", "S")
        .replace("2", "Z")
        .replace("3", "J")
}

/**
 * The message comes first and the condition second, unlike the usual (condition, message) order.
 */
fun checkArgument(errorMessage: String, expression: Boolean) {
    if (!expression) throw IllegalArgumentException(errorMessage)
}

fun checkNotNull(reference: Any?) {
    if (reference == null) throw NullPointerException("Argument must not be null")
}

/**
 * Each producer is a lambda, so the store, factory and extras are read only when the lazy value is
 * first accessed, not when the delegate is declared.
 */
fun <VM : ViewModel> Fragment.fragmentViewModelLazy(
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        defaultViewModels: (() -> ViewModelProvider.Factory)?
): ViewModelLazy<VM> {
    val extrasProducer = {
        this.defaultViewModelCreationExtras
    }
    // Without a caller-supplied factory, the fragment's own defaultViewModelProviderFactory is
    // used.
    val factoryPromise = defaultViewModels ?: {
        defaultViewModelProviderFactory
    }
    return ViewModelLazy(
            viewModelClass,
            storeProducer,
            factoryPromise,
            extrasProducer
    )
}

fun equalsNullSafe(v1: Any?, v2: Any?): Boolean {
    // Covers identical references and two nulls, so equalsNullSafe(null, null) is true.
    if (v1 === v2) return true
    // A null v1 can only equal a null v2, which the identity check already handled.
    if (v1 == null) return false
    return v1 == v2
}

/**
 * Returns true in two cases. The first is a device with the watch feature below API N. The second
 * is a device with the "cn.google" feature where e_2.g() and an API level below R do not both
 * hold.
 */
fun isWearOrCnDevice(context: Context): Boolean {
    when {
        // Elvis binds tighter than &&, so the cached value or fresh query is combined with the SDK
        // test. A watch device on API N or later falls through to the second check.
        isWatchDevice ?: context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
            .apply { isWatchDevice = this } && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) -> return true
        hasCnGoogleFeature
            ?: context.packageManager.hasSystemFeature("cn.google")
                .apply { hasCnGoogleFeature = this } && !(com.bumptech.glide.e_2.g() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) -> return true
        else -> return false
    }
}

/**
 * Reads attr from the style android.R.style.Animation_Activity and returns -1 when that style does
 * not define it.
 */
fun resolveThemeResourceId(context: Context, attr: Int): Int {
    context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr)).apply {
        try {
            return getResourceId(0, -1)
        } finally {
            // finally runs after the return value has been computed, so the TypedArray is recycled
            // on both the normal and the exception path.
            recycle()
        }
    }
}

fun callFunction(spec: k_2, district: r_2, interpreter: b3_2, args: ArrayList<*>): o_2 {
    val functionName = district.a
    // When spec.g accepts the name, the value from spec.k must be an i_2, and its b receives the
    // interpreter and the raw args.
    if (spec.g(functionName)) {
        val member = spec.k(functionName)
        if (member !is com.google.android.gms.internal.measurement.i_2) throw IllegalArgumentException(String.format("%s is not a function", functionName))
        return member.b(interpreter, args)
    }
    else if ("hasOwnProperty" == functionName) {
        ViewUtils.checkArgumentCount("hasOwnProperty", 1, args)
        return if(spec.g(interpreter.b(args[0] as o_2).f())) o_2.v0 else o_2.w0
    } else throw IllegalArgumentException(String.format("Object has no function %s", functionName))
}

/**
 * The vararg array is overwritten in place with each argument's string form before formatting.
 */
@Suppress("UNCHECKED_CAST")
fun lenientFormat(
        template: String,
        vararg args: Any?
): String {
    // The inner loop runs once per argument. A null argument becomes "null" through string
    // concatenation, not through the catch.
    for (i in args.indices) while (true) {
        var string = try {
            "" + args[i]
        } catch (e: Exception) {
            // When toString throws, the fallback text is class name, "@" and hex identity hash. A
            // warning is logged with the exception, and the argument renders as "<name@hash threw
            // ExceptionClass>".
            val string = args[i]!!.javaClass.getName() + "@" + Integer.toHexString(
                    System.identityHashCode(args[i]),
            )
            Logger.getLogger("com.google.common.base.Strings").logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $string",
                    e
            )

            StringUtils.builderOf("<", string, " threw ").append(e.javaClass.getName()).append(">").toString()


        }
        (args as Array<Any?>)[i] = string
        break
    }
    // Sizing assumes about 16 characters per argument; the builder grows if more are needed.
    val builder =
        StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0
    // Each argument fills the next "%s". For example "%s (%s)" with "index" and 5 gives "index
    // (5)". Unfilled placeholders stay literally "%s".
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    // Leftover arguments are appended in brackets, so "a %s" with 1 and 2 gives "a 1 [2]".
    if (i < args.size) {
        builder.append(" [").append(
                args[i++]
        )
        while (i < args.size) {
            builder.append(", ").append(
                    args[i++]
            )
        }
        builder.append(']')
    }
    return builder.toString()
}

fun checkElementIndex(
        index: Int, size: Int
) {
    // Valid indexes are 0 to size - 1, so any index fails when size is 0.
    if (index in 0..<size) return
    // A negative index is reported first. For a non-negative index with a negative size,
    // IllegalArgumentException is thrown before any IndexOutOfBoundsException is created.
    throw IndexOutOfBoundsException(
        if (index < 0) com.bumptech.glide.d_2 .w("%s (%s) must not be negative", "index", index)
        else if (size < 0) throw IllegalArgumentException(StringUtils.appendInt("negative size: ", size))
        else com.bumptech.glide.d_2 .w(
                "%s (%s) must be less than size (%s)",
                "index",
                index,
                size
        )
    )
}

/**
 * Same checks and order as checkElementIndex, but messages are built through d_2.y instead of
 * d_2.w.
 */
fun checkElementIndexWithSize(
        index: Int, size: Int
) {
    if (index in 0..<size) return
    throw IndexOutOfBoundsException(
        if (index < 0) com.bumptech.glide.d_2 .y("%s (%s) must not be negative", "index", index)
        else if (size < 0) throw IllegalArgumentException(StringUtils.appendInt("negative size: ", size))
        else com.bumptech.glide.d_2 .y(
                "%s (%s) must be less than size (%s)",
                "index",
                index,
                size
        )
    )
}

fun checkPositionIndex(
        index: Int, size: Int
) {
    // Unlike an element index, index equal to size is allowed: with size 3, indexes 0 to 3 pass
    // and 4 fails.
    if (index !in 0..size) {
        throw IndexOutOfBoundsException(badPositionIndexWithSize(index, size, "index"))
    }
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // The start index is reported when it is out of 0..size, then the end index, and only then the
    // ordering. For example start 2, end 1, size 5 gives the "must not be less than" message.
    if (start < 0 || end < start || end > size) throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionIndex(start, size, "start index") else if (end < 0 || end > size) badPositionIndex(end, size, "end index") else com.bumptech.glide.d_2 .y("end index (%s) must not be less than start index (%s)", end, start))
}

/**
 * Only called after a range check has failed, so a non-negative index here is taken to exceed
 * size. A negative size throws IllegalArgumentException instead of returning a message.
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String {
    return if (index < 0) {
        com.bumptech.glide.d_2 .y("%s (%s) must not be negative", desc, index)
    } else if (size < 0) {
        throw IllegalArgumentException(
            StringUtils.appendInt("negative size: ", size)
        )
    } else { // index > size
        com.bumptech.glide.d_2 .y(
                "%s (%s) must not be greater than size (%s)",
                desc,
                index,
                size
        )
    }
}

/**
 * Same checks and order as checkPositionIndexes, but messages are built through d_2.w and
 * badPositionIndexWithSize.
 */
fun checkPositionIndexesWithSize(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionIndexWithSize(start, size, "start index") else if (end < 0 || end > size) badPositionIndexWithSize(end, size, "end index") else com.bumptech.glide.d_2 .w("end index (%s) must not be less than start index (%s)", end, start))
}

/**
 * Same branches as badPositionIndex, with d_2.w in place of d_2.y. checkPositionIndex uses it for
 * its single-index message.
 */
fun badPositionIndexWithSize(index: Int, size: Int, desc: String): String {
    return if (index < 0) {
        com.bumptech.glide.d_2 .w("%s (%s) must not be negative", desc, index)
    } else if (size < 0) {
        throw IllegalArgumentException(
            StringUtils.appendInt("negative size: ", size)
        )
    } else { // index > size
        com.bumptech.glide.d_2 .w(
                "%s (%s) must not be greater than size (%s)",
                desc,
                index,
                size
        )
    }
}
