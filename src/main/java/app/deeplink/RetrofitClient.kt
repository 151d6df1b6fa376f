/*
 * Top-level helpers for the eKYC flow. They cover flow-name mapping, bracket mirroring, and
 * building the Retrofit client for OcrServices. The rest are TextView, theme and thread utilities
 * that call a platform API on newer Android versions and fall back on older ones. getRetrofit
 * reads its base URL from string resources through the Context held by Koin, and it builds a new
 * OkHttp client on every call. The only state kept between calls is ThemeRebase, which rebaseTheme
 * fills once under its lock and then reuses.
 */
@file:JvmName("RetrofitClient")

package app.deeplink

import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.text.InputType
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.annotation.Px
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import com.fpt.fci.ekycfull.data.remote.OcrServices
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Maps codes 1 to 4 to flow names; any other value, including 0 or a negative one, throws
 * NullPointerException instead of returning a default.
 */
fun Int.flowName(): String {
    return when (this) {
        1 -> "idpass-lite"
        2 -> "mrz"
        3 -> "nfc-scan"
        4 -> "qrcode"
        else -> throw NullPointerException()
    }
}

// Reverses the string and swaps bracket pairs, keeping escaped brackets escaped.
fun String.mirrorBrackets(): String {
    // Reversing puts each escaping backslash after its bracket, so these replaces move it back in
    // front while swapping that bracket; the map step below then swaps every bracket character,
    // escaped ones included.
    val mirrorStr = this.reversed()
        .replace("[\\", "\\]")
        .replace("]\\", "\\[")
        .replace("{\\", "\\}")
        .replace("}\\", "\\{")
    val chars = mirrorStr.toCharArray()
    // Only square and curly brackets are swapped; parentheses and all other characters pass
    // through unchanged.
    val mappings = mapOf(
        '[' to ']',
        ']' to '[',
        '{' to '}',
        '}' to '{'
    )
    // Worked example: for "\[a]" the reversal gives "]a[\", the first replace gives "]a\]", and
    // this step gives "[a\[".
    return chars.map { char -> mappings[char] ?: char }.joinToString("")
}

/**
 * Always takes the environment-specific host (isMainApi false), so each call builds a new Retrofit
 * and client.
 */
fun createOcrService(
    env: BaseConfig.EnvironmentType
): OcrServices = getRetrofit(env, false).create(OcrServices::class.java)

/**
 * Requires Koin to be started with an android Context registered, since GlobalContext.get() fails
 * otherwise. Nothing is cached, so repeated calls create separate OkHttp clients, each with its
 * own connection pool.
 */
fun getRetrofit(
    env: BaseConfig.EnvironmentType,
    isMainApi: Boolean
): Retrofit {
    // The main API uses one base URL for every environment. Otherwise PROD and DEV have their own,
    // and any other environment gets the UAT URL. The hosts are settings (string resources).
    val context = org.koin.core.context.GlobalContext.get().get<android.content.Context>()
    val baseUrl = context.getString(if (isMainApi) {
        com.renlaria.foxpay.R.string.EKYC_URL_MAIN_API
    } else {
        when (env) {
            BaseConfig.EnvironmentType.PROD -> com.renlaria.foxpay.R.string.EKYC_URL_PRODUCTION
            BaseConfig.EnvironmentType.DEV -> com.renlaria.foxpay.R.string.EKYC_URL_DEV
            else -> com.renlaria.foxpay.R.string.EKYC_URL_UAT
        }
    })

    val builder = Retrofit.Builder()
    // Retrofit throws IllegalArgumentException here if a base URL with a path does not end in a
    // slash, so the string resources must keep that form.
    builder.baseUrl(baseUrl)
    val httpClientBuilder = OkHttpClient.Builder()
    val unit = TimeUnit.SECONDS
    // Connect and read both wait up to 60 seconds; the write and call timeouts stay at OkHttp's
    // defaults.
    httpClientBuilder.connectTimeout(EKYC_TIMEOUT_SECONDS, unit)
    httpClientBuilder.readTimeout(EKYC_TIMEOUT_SECONDS, unit)
    builder.client(httpClientBuilder.build())
    // Gson with default settings turns response JSON into the OcrServices return types.
    builder.addConverterFactory(GsonConverterFactory.create(Gson()))
    // Answers reach the callbacks on the main thread (they set LiveData values), as on a device.
    builder.callbackExecutor(ContextCompat.getMainExecutor(context))
    return builder.build()
}

/** Connect and read timeout of the eKYC client, in seconds. */
const val EKYC_TIMEOUT_SECONDS = 60L

/**
 * Throws IllegalStateException with this message when called off the main thread.
 */
fun checkMainThread() {
    check(isMainThread()) { "Not in application's main thread" }
}

/**
 * Kotlin == is null-safe: null equals only null, and otherwise the receiver's equals decides.
 */
fun Any?.objectsEqual(other: Any?): Boolean = this == other

/**
 * Builds the measurement parameters PrecomputedTextCompat needs, so that precomputed text matches
 * this TextView's layout. From API 28 the view's own TextMetricsParams are copied whole; before
 * that, paint, break strategy, hyphenation and direction are gathered by hand.
 */
fun createTextParams(view: TextView): PrecomputedTextCompat.Params {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return PrecomputedTextCompat.Params(view.textMetricsParams)
    }
    // The paint is copied so that later changes to the view's paint do not alter these params.
    val params = PrecomputedTextCompat.Params.Builder(
        TextPaint(view.paint)
    )
    // Break strategy and hyphenation exist on TextView only from API 23; below that the builder
    // keeps its defaults.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        params.setBreakStrategy(view.breakStrategy)
        params.setHyphenationFrequency(view.hyphenationFrequency)
    }
    // Password fields are always measured left to right, whatever the view's text direction.
    val direction = if (view.transformationMethod is PasswordTransformationMethod) {
        TextDirectionHeuristics.LTR
    } else {
        // Masks inputType to its low four bits, the input class, and checks for phone input; phone
        // numbers then follow the direction of the locale's first digit string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (view.inputType and 0x0000000F) == InputType.TYPE_CLASS_PHONE) {
            val digitStrings = android.icu.text.DecimalFormatSymbols.getInstance(view.textLocale).digitStrings
            val directionality = Character.getDirectionality(digitStrings[0].codePointAt(0))
            if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
            ) {
                TextDirectionHeuristics.RTL
            } else {
                TextDirectionHeuristics.LTR
            }
        } else {
            // Used only when textDirection matches none of the explicit cases below; it picks
            // first-strong with the layout direction as the fallback.
            val defaultIsRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            when (view.textDirection) {
                View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                // ANY_RTL maps to the heuristic that gives RTL if any strong RTL character appears
                // and LTR otherwise.
                View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                else -> if (defaultIsRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
            }
        }
    }
    params.setTextDirection(direction)
    return params.build()
}

/**
 * Compares thread identity with the main Looper's thread, so it works even when the calling thread
 * has no Looper.
 */
fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

/**
 * From API 29 the public rebase() is called, on API 23 to 28 the hidden method is reached by
 * reflection, and below 23 nothing happens.
 */
fun rebaseTheme(theme: Resources.Theme) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        theme.rebase()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The lock keeps the one-time lookup, its flags and the invoke consistent when several
        // threads rebase themes at once.
        synchronized(ThemeRebase.lock) {
            if (!ThemeRebase.rebaseMethodFetched) {
                try {
                    val rebaseMethod = Resources.Theme::class.java.getDeclaredMethod("rebase")
                    ThemeRebase.rebaseMethod = rebaseMethod
                    rebaseMethod.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e)
                }
                // Marked as fetched even when the lookup failed, so a missing method is looked up
                // only once and later calls do nothing.
                ThemeRebase.rebaseMethodFetched = true
            }
            val rebaseMethod = ThemeRebase.rebaseMethod
            if (rebaseMethod != null) {
                try {
                    rebaseMethod.invoke(theme)
                } catch (e: IllegalAccessException) {
                    Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e as Throwable)
                    // Clearing the method after a failed call stops every later call from trying
                    // reflection again.
                    ThemeRebase.rebaseMethod = null
                } catch (e: InvocationTargetException) {
                    Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e as Throwable)
                    ThemeRebase.rebaseMethod = null
                }
            }
        }
    }
}

/**
 * Sets the distance from the view's top to the first baseline. From API 28 the call below resolves
 * to the TextView member, since Kotlin prefers members over extensions; before that, the top
 * padding is adjusted instead.
 */
fun TextView.setFirstBaselineToTopHeight(
    @Px firstBaselineToTopHeight: Int
) {
    require(firstBaselineToTopHeight >= 0)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setFirstBaselineToTopHeight(firstBaselineToTopHeight)
        return
    }

    val fontMetrics = paint.fontMetricsInt
    // With font padding the line starts at the font's top, and otherwise at its ascent; both are
    // negative offsets from the baseline.
    val fontMetricsTop = if (includeFontPadding) fontMetrics.top else fontMetrics.ascent
    // Worked example: a top of -20 and a request of 30 give a top padding of 30 + (-20) = 10. A
    // request of 20 or less leaves the padding unchanged.
    if (firstBaselineToTopHeight > abs(fontMetricsTop)) {
        setPadding(paddingLeft, firstBaselineToTopHeight + fontMetricsTop, paddingRight, paddingBottom)
    }
}

/**
 * Works like the top case but has no platform branch: the bottom padding becomes the request minus
 * the font's bottom or descent, for example 12 - 5 = 7, and only when the request exceeds that
 * extent.
 */
fun TextView.setLastBaselineToBottomHeight(
    @Px lastBaselineToBottomHeight: Int
) {
    require(lastBaselineToBottomHeight >= 0)

    val fontMetrics = paint.fontMetricsInt
    val fontMetricsBottom = if (includeFontPadding) fontMetrics.bottom else fontMetrics.descent
    if (lastBaselineToBottomHeight > abs(fontMetricsBottom)) {
        setPadding(paddingLeft, paddingTop, paddingRight, lastBaselineToBottomHeight - fontMetricsBottom)
    }
}

/**
 * Paint.getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
 * from the requested height is added as extra spacing with multiplier 1. So a request of 24 with a
 * spacing of 19 adds 5, and a request equal to the spacing leaves the current spacing untouched.
 */
fun TextView.setLineHeightPx(
    @Px lineHeight: Int
) {
    require(lineHeight >= 0)

    val fontMetrics = paint.getFontMetricsInt(null)
    if (lineHeight != fontMetrics) {
        val lineHeightDifference = lineHeight - fontMetrics
        setLineSpacing(lineHeightDifference.toFloat(), 1f)
    }
}

/**
 * From API 34 the platform takes the unit directly. Before that, the value is converted with the
 * display metrics and rounded, so 20sp at a scaled density of 2 becomes 40 px.
 */
fun TextView.setLineHeightFromDimension(
    unit: Int,
    lineHeight: Float
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        setLineHeight(unit, lineHeight)
    } else {
        val lineHeightPx = TypedValue.applyDimension(unit, lineHeight, resources.displayMetrics)
        setLineHeightPx(Math.round(lineHeightPx))
    }
}

/**
 * Uses the context-free overload from API 23, and below that the older overload, which takes the
 * view's context.
 */
fun setTextAppearanceCompat(view: TextView, resId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setTextAppearance(resId)
    } else {
        view.setTextAppearance(view.context, resId)
    }
}

fun View.setTooltipTextCompat(tooltipText: CharSequence?) {
    // TooltipCompat uses the platform tooltip from O on and its own popup handler before it;
    // empty text removes the long-click and hover listeners.
    TooltipCompat.setTooltipText(this, tooltipText)
}

/**
 * Both callback helpers only delegate to TextViewCompat, and a null receiver is passed through as
 * it is.
 */
fun ActionMode.Callback?.unwrapActionModeCallback(): ActionMode.Callback? {
    return TextViewCompat.unwrapCustomSelectionActionModeCallback(this)
}

fun ActionMode.Callback?.wrapActionModeCallback(view: TextView): ActionMode.Callback? {
    return TextViewCompat.wrapCustomSelectionActionModeCallback(view, this)
}

/**
 * Checks only indices 0 until size. A size larger than the array throws
 * ArrayIndexOutOfBoundsException, and the first null found throws NullPointerException naming its
 * index.
 */
fun requireNonNullElements(size: Int, furnishingArray: Array<Any?>) {
    for (index in 0 until size) {
        if (furnishingArray[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}

/** The reflective Resources.Theme.rebase() lookup of [rebaseTheme] before API 29, made once. */
private object ThemeRebase {
    /**
     * Monitor that rebaseTheme holds for both the lookup and the invoke.
     */
    val lock = Any()
    /**
     * Set after the first lookup attempt, whether or not it succeeded.
     */
    var rebaseMethodFetched = false
    /**
     * Null before the lookup, when the method is missing, or after a failed invoke.
     */
    var rebaseMethod: Method? = null
}
