package app.util4

import android.util.Range
import androidx.camera.core.impl.a1_2
import androidx.camera.core.impl.d2_2
import androidx.camera.core.impl.d_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.k0_2
import androidx.camera.core.impl.l1_2
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.p2_2
import androidx.camera.core.impl.q1_2
import androidx.camera.core.impl.u1_2
import androidx.camera.core.impl.y1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.i1_2
import androidx.lifecycle.n1_2
import androidx.recyclerview.widget.RecyclerView
import app.observer.ActionPayload
import camera.Selection
import com.facebook.b1_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceFactory
import instance.SingleInstanceFactory
import kotlin.jvm.internal.Intrinsics
import module.ModuleDefinition
import viewmodel.ModelExtras
import java.util.Locale

object StringUtils {

    /**
     * Each concat helper builds a fresh builder, so the arguments are never changed.
     */
    @JvmStatic fun concatLong(prefix: String, n: Long): String { val sb = StringBuilder(prefix); sb.append(n); return sb.toString() }
    @JvmStatic fun concatFragment(p: String, value: Fragment, suffix: String): String { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); return sb.toString() }
    @JvmStatic fun concatClass(p: String, value: Class<*>, suffix: String): String { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); return sb.toString() }
    @JvmStatic fun lowercaseDefault(prefix: String, value: String, suffix: String): String {
        val locale = Locale.getDefault()
        return value.toLowerCase(locale)
    }
    @JvmStatic fun buildConcat4(a: String, b: String, c: String, d: String): String {
        val sb = StringBuilder(a); sb.append(b); sb.append(c); sb.append(d); return sb.toString()
    }
    /**
     * The caller's builder keeps the appended text; the returned string is a snapshot of it.
     */
    @JvmStatic fun appendBooleanAndChar(sb: StringBuilder, integer: Boolean, point: Char): String { sb.append(integer); sb.append(point); return sb.toString() }
    /**
     * The builder itself is returned so the caller can keep appending.
     */
    @JvmStatic fun builderWithInt(p: String, value: Int, suffix: String): StringBuilder { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); return sb }
    @JvmStatic fun buildWithTwoParams(p: String, value1: Int, mid: String, value2: Int, end: String): StringBuilder {
        val sb = StringBuilder(p); sb.append(value1); sb.append(mid); sb.append(value2); sb.append(end); return sb
    }
    @JvmStatic fun buildStringBuilderWithParam(context: String, value: String): StringBuilder { val sb = StringBuilder(); sb.append(context); sb.append(value); return sb }
    @JvmStatic fun buildLpSpaceRpStringBuilder(lp: String, text: String, rp: String): StringBuilder { val sb = StringBuilder(lp); sb.append(text); sb.append(rp); return sb }
    /**
     * Only null passes; any non-null value throws ClassCastException.
     */
    @JvmStatic fun isInstanceOfKotlinBestReviewDto(value: b1_2?) { if (value != null) throw ClassCastException() }
    @JvmStatic fun isInstanceOfValueDate(value: Any?) { if (value != null) throw ClassCastException() }
    @JvmStatic fun validateDataClassBirthDate(firstName: String?, lastName: String?, dob: String?, healthId: String?, userId: String?, sessionId: String?) {
        Intrinsics.checkNotNullParameter(firstName, lastName)
        Intrinsics.checkNotNullParameter(dob, healthId)
        Intrinsics.checkNotNullParameter(userId, sessionId)
    }
    /**
     * Adds before it scales: base 2, increment 3, factor 4, offset 1 gives 4 * 5 + 1 = 21.
     */
    @JvmStatic fun sumTimesPlus(base: Int, increment: Int, factor: Int, offset: Int): Int { return factor * (base + increment) + offset }
    @JvmStatic fun concat3(prefix: String, family: String, suffix: String): String { return prefix + family + suffix }
    @JvmStatic fun regexReplace(pattern: String, input: String, replacement: String): String { val regex = Regex(pattern); return regex.replace(input, replacement) }
    /**
     * With both inputs null the shared q1_2.c is returned and no builder is made.
     */
    @JvmStatic fun mergeConfigs(top: o0_2?, fallback: o0_2?): q1_2 {
        if (top == null && fallback == null) return q1_2.c
        // The builder starts as a copy of fallback, then each option of top is passed to it with
        // its value and D(key).
        val builder = if (fallback != null) l1_2.d(fallback) else l1_2.c()
        if (top != null) for (key in top.I()) builder.h(key, top.T(key), top.D(key))
        return q1_2.b(builder)
    }
    @JvmStatic fun containsOption(a1: u1_2, key: d_2): Boolean { return a1.t().g(key) }
    @JvmStatic fun createViewModel(viewModelFactory: n1_2, modelClass: Class<*>, extras: ModelExtras): i1_2 { return viewModelFactory.a(modelClass) }
    @JvmStatic fun applyPayload(channel: u1_2, repository: ActionPayload) { channel.t().R(repository) }
    /**
     * The cast to Int throws if the stored value is null or of another type.
     */
    @JvmStatic fun readOutputIntOrMinusOne(config: a1_2): Int { return config.U(a1_2.d0, -1) as Int }
    @JvmStatic fun readSelection(key: p2_2): Selection? { return key.U(p2_2.n0, null) as Selection? }
    @JvmStatic fun readCaptureUnpacker(tracker: p2_2): j0_2? { return tracker.U(p2_2.l0, null) as j0_2? }
    @JvmStatic fun readCaptureDefaults(surface: p2_2): k0_2? { return surface.U(p2_2.j0, null) as k0_2? }
    @JvmStatic fun readSessionDefaults(format: p2_2): d2_2? { return format.U(p2_2.i0, null) as d2_2? }
    @JvmStatic fun readSessionUnpacker(resolution: p2_2): y1_2? { return resolution.U(p2_2.k0, null) as y1_2? }
    @JvmStatic fun readListOption(config: a1_2): List<*>? { return config.U(a1_2.h0, null) as List<*>? }
    @JvmStatic fun readUseCaseIntOrZero(resolution: p2_2): Int { return resolution.U(p2_2.m0, 0) as Int }
    @JvmStatic fun readOutputInt(config: a1_2): Int { return config.D(a1_2.b0) as Int }
    @JvmStatic fun readRangeOption(priority: p2_2, default: Range<*>?): Range<*>? { return priority.U(p2_2.o0, default) as Range<*>? }
    @JvmStatic fun readOutputIntOrZero(priority: a1_2): Int { return priority.U(a1_2.c0, 0) as Int }
    @JvmStatic fun readFlagOption(key: p2_2): Boolean { return key.U(p2_2.p0, false) as Boolean }
    @JvmStatic fun listOptions(view: u1_2): Set<*> { return view.t().I() }
    @JvmStatic fun retrieveOption(owner: u1_2, factory: d_2): Any? { return owner.t().D(factory) }
    @JvmStatic fun retrieveOptionOrDefault(p: u1_2, key: d_2, value: Any?): Any? { return p.t().U(key, value) }
    /**
     * Subtracts before it scales: base 5, increment 3, factor 2, offset 1 gives 2 * 2 + 1 = 5.
     */
    @JvmStatic fun subtractScaleAdd(base: Float, increment: Float, factor: Float, offset: Float): Float { return factor * (base - increment) + offset }
    @JvmStatic fun sum4(base: Int, increment: Int, factor: Int, offset: Int): Int { return base + increment + factor + offset }
    /**
     * The factory is registered with the module before it is returned, so the caller and the
     * module hold the same instance.
     */
    @JvmStatic fun createFactory(information: BeanDefinition, module: ModuleDefinition): InstanceFactory { val factory = InstanceFactory(information); module.register(factory); return factory }
    @JvmStatic fun createSingleFactory(information: BeanDefinition, module: ModuleDefinition): SingleInstanceFactory { val factory = SingleInstanceFactory(information); module.register(factory); return factory }
    @JvmStatic fun appendRecyclerInfo(recycler: RecyclerView, sb: StringBuilder): String { sb.append(recycler.z()); return sb.toString() }
    @JvmStatic fun concatInt(prefix: String, counter: Int): String { val sb = StringBuilder(prefix); sb.append(counter); return sb.toString() }
    /**
     * delimiter is a char code. For "key=val", '=' (61) and length 1, '=' is at index 3, so the
     * result is "val". Without the delimiter indexOf gives -1 and the cut starts at length - 1.
     */
    @JvmStatic fun substringAfterChar(main: String, delimiter: Int, length: Int): String { return main.substring(main.indexOf(delimiter.toChar()) + length) }
    @JvmStatic fun concatIntStringInt(p: String, value: Int, suffix: String, first: Int): String { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); sb.append(first); return sb.toString() }
}
