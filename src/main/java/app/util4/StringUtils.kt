/*
 * Static string and small arithmetic helpers. Most of them feed their arguments in order into a
 * StringBuilder, and some return the builder itself so callers can keep appending. A few delegate
 * to one another: concat to appendInt, appendParam to buildUrl and replaceAll to regexReplace. Two
 * helpers register Koin instance factories on a module, and two check their arguments for null. No
 * helper keeps state between calls.
 */
package app.util4

import androidx.fragment.app.Fragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import kotlin.jvm.internal.Intrinsics
import java.util.Locale

object StringUtils {

    @JvmStatic fun concatLong(prefix: String, n: Long): String { val sb = StringBuilder(prefix); sb.append(n); return sb.toString() }
    @JvmStatic fun concatFragment(p: String, value: Fragment, suffix: String): String { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); return sb.toString() }
    /**
     * The Class is appended through its toString(), so this writes text such as "class app.Foo" or
     * "interface app.Bar" between p and suffix.
     */
    @JvmStatic fun concatClass(p: String, value: Class<*>, suffix: String): String { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); return sb.toString() }
    /**
     * Lowercases value with the device default locale, so the result depends on it: under a
     * Turkish locale "TITLE" becomes "tıtle" with a dotless i.
     */
    @JvmStatic fun toLowerCase(prefix: String, value: String, suffix: String): String {
        val locale = Locale.getDefault()
        return value.lowercase(locale)
    }
    @JvmStatic fun buildConcat4(a: String, b: String, c: String, d: String): String {
        val sb = StringBuilder(a); sb.append(b); sb.append(c); sb.append(d); return sb.toString()
    }
    /**
     * Appends to the caller's builder and returns its whole content, not just the appended part: a
     * builder holding "x=" with (true, ';') yields "x=true;".
     */
    @JvmStatic fun appendBooleanAndChar(sb: StringBuilder, integer: Boolean, point: Char): String { sb.append(integer); sb.append(point); return sb.toString() }
    /**
     * Returns the StringBuilder rather than a String, so callers can keep appending to it.
     */
    @JvmStatic fun builderWithInt(p: String, value: Int, suffix: String): StringBuilder { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); return sb }
    @JvmStatic fun buildWithTwoParams(p: String, value1: Int, mid: String, value2: Int, end: String): StringBuilder {
        val sb = StringBuilder(p); sb.append(value1); sb.append(mid); sb.append(value2); sb.append(end); return sb
    }
    @JvmStatic fun concat(context: String, value: String): StringBuilder { val sb = StringBuilder(); sb.append(context); sb.append(value); return sb }
    @JvmStatic fun builderOf(lp: String, text: String, rp: String): StringBuilder { val sb = StringBuilder(lp); sb.append(text); sb.append(rp); return sb }
    /**
     * Passes only for null; any non-null value throws ClassCastException.
     */
    @JvmStatic fun assertNullObject(value: Any?) { if (value != null) throw ClassCastException() }
    /**
     * Checks the arguments in order, so the first null one throws with its own name and the later
     * ones are not checked.
     */
    @JvmStatic fun checkNotNull(first: Any?, firstName: String, second: Any?, secondName: String, third: Any?, thirdName: String) {
        Intrinsics.checkNotNullParameter(first, firstName)
        Intrinsics.checkNotNullParameter(second, secondName)
        Intrinsics.checkNotNullParameter(third, thirdName)
    }
    /**
     * Example: (2, 3, 4, 1) gives 4 * (2 + 3) + 1 = 21; Int arithmetic wraps on overflow without
     * error.
     */
    @JvmStatic fun sumTimesPlus(base: Int, increment: Int, factor: Int, offset: Int): Int { return factor * (base + increment) + offset }
    @JvmStatic fun buildUrl(prefix: String, family: String, suffix: String): String { return prefix + family + suffix }
    /**
     * Compiles pattern again on each call; "$" and "\" in replacement are read as group references
     * and escapes, not as literal characters.
     */
    @JvmStatic fun regexReplace(pattern: String, input: String, replacement: String): String { val regex = Regex(pattern); return regex.replace(input, replacement) }
    /**
     * Example: (10, 4, 0.5, 1) gives 0.5 * (10 - 4) + 1 = 4.0.
     */
    @JvmStatic fun subtractScaleAdd(base: Float, increment: Float, factor: Float, offset: Float): Float { return factor * (base - increment) + offset }
    @JvmStatic fun sum(base: Int, increment: Int, factor: Int, offset: Int): Int { return base + increment + factor + offset }
    @OptIn(KoinInternalApi::class)
    @JvmStatic fun <T> createFactory(information: BeanDefinition<T>, module: Module): InstanceFactory<T> { val factory = FactoryInstanceFactory(information); module.indexPrimaryType(factory); return factory }
    @OptIn(KoinInternalApi::class)
    @JvmStatic fun <T> singleFactory(information: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> { val factory = SingleInstanceFactory(information); module.indexPrimaryType(factory); return factory }
    @JvmStatic fun appendInt(prefix: String, counter: Int): String { val sb = StringBuilder(prefix); sb.append(counter); return sb.toString() }
    /**
     * Skips length characters from the first occurrence of the char whose code is delimiter:
     * ("key=val", '='.code, 1) gives "val". If the char is absent, indexOf returns -1, so with
     * length 1 the whole string comes back; a start past the end throws
     * StringIndexOutOfBoundsException.
     */
    @JvmStatic fun substringAfterChar(main: String, delimiter: Int, length: Int): String { return main.substring(main.indexOf(delimiter.toChar()) + length) }
    @JvmStatic fun concatIntStringInt(p: String, value: Int, suffix: String, first: Int): String { val sb = StringBuilder(p); sb.append(value); sb.append(suffix); sb.append(first); return sb.toString() }
    @JvmStatic fun concat(prefix: String, n: Int): String = appendInt(prefix, n)
    /**
     * A null value is appended as the text "null", and url, key and value are joined with nothing
     * between them.
     */
    @JvmStatic fun appendParam(url: String, key: String, value: String?): String = buildUrl(url, key, value.toString())
    @JvmStatic fun replaceAll(pattern: String, input: String, replacement: String): String = regexReplace(pattern, input, replacement)
    /**
     * Replaces the literal text old (no pattern) in input: replaceText(",", "1,000", ".") gives
     * "1.000".
     */
    @JvmStatic fun replaceText(old: String, input: String, new: String): String = input.replace(old, new)
    /**
     * Replaces every literal occurrence, just as replaceText does.
     */
    @JvmStatic fun replace(old: String, input: String, new: String): String = input.replace(old, new)
}
