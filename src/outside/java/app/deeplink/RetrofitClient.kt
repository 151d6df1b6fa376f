@file:JvmName("RetrofitClient")

package app.deeplink

import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.text.InputType
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.annotation.Px
import androidx.appcompat.widget.b4_2
import androidx.appcompat.widget.d4_2
import app.observer.RestAdapter
import cache.InstanceMap
import checks.Checks
import com.fpt.fci.ekycfull.data.remote.NetworkConfig
import com.fpt.fci.ekycfull.data.remote.OcrServices
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.google.gson.Gson
import converter.JsonConverterFactory
import http.HttpClient
import http.HttpClientBuilder
import rescompat.ThemeApi29
import rescompat.ThemeRebase
import rest.ClientBuilder
import textcompat.ActionModeCallbackWrapper
import textcompat.TextViewApi23
import textcompat.TextViewApi24
import textcompat.TextViewApi28
import textcompat.TextViewApi34
import textlayout.TextParams
import textlayout.TextParamsBuilder
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Only codes 1 to 4 have names; any other code throws NullPointerException.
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
    // Reversing turns an escaped "\[" into "[\". Rewriting it to "\]" first lets the bracket swap
    // below flip it back. So "\[x" becomes "x\[", while a plain "a[b" becomes "b]a".
    val mirrorStr = this.reversed()
        .replace("[\\", "\\]")
        .replace("]\\", "\\[")
        .replace("{\\", "\\}")
        .replace("}\\", "\\{")
    val chars = mirrorStr.toCharArray()
    val mappings = mapOf(
        '[' to ']',
        ']' to '[',
        '{' to '}',
        '}' to '{'
    )
    return chars.map { char -> mappings[char] ?: char }.joinToString("")
}

fun createOcrService(
    env: BaseConfig.EnvironmentType
): OcrServices = getRetrofit(env, false).create(OcrServices::class.java)

fun getRetrofit(
    env: BaseConfig.EnvironmentType,
    isMainApi: Boolean
): RestAdapter {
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

    val builder = ClientBuilder()
    builder.baseUrl(baseUrl)
    val defaultFlags = NetworkConfig.DEFAULT_FLAGS
    val httpClientBuilder = HttpClientBuilder()
    val unit = TimeUnit.SECONDS
    httpClientBuilder.connectTimeout(unit)
    httpClientBuilder.readTimeout(unit)
    builder.callFactory = HttpClient(httpClientBuilder)
    // Request and response bodies are converted with Gson.
    builder.converterFactories.add(JsonConverterFactory(Gson()))
    return builder.build()
}

fun checkMainThread() {
    // Fails with this message whenever it is called off the main looper's thread.
    Checks.checkState("Not in application's main thread", isMainThread())
}

fun Any?.objectsEqual(other: Any?): Boolean = this == other

fun createTextParams(view: TextView): TextParams {
    // From P on, the view supplies the whole parameter set. The manual build below is used only on
    // older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return TextParams(TextViewApi28.getTextMetricsParams(view))
    }
    val params = TextParamsBuilder(
        TextPaint(view.paint)
    )
    if (Build.VERSION.SDK_INT >= 23) {
        params.breakStrategy = TextViewApi23.getBreakStrategy(view)
        params.hyphenationFrequency = TextViewApi23.getHyphenationFrequency(view)
    }
    // Password fields are always laid out left to right, whatever the locale.
    val direction = if (view.transformationMethod is PasswordTransformationMethod) {
        TextDirectionHeuristics.LTR
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (view.inputType and 0x0000000F) == InputType.TYPE_CLASS_PHONE) {
            val digitStrings = TextViewApi28.getDigitStrings(TextViewApi24.getDecimalFormatSymbols(view.textLocale))
            val directionality = Character.getDirectionality(digitStrings[0].codePointAt(0))
            if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
            ) {
                TextDirectionHeuristics.RTL
            } else {
                TextDirectionHeuristics.LTR
            }
        } else {
            // Unrecognised text directions fall back to first-strong detection, biased by the
            // view's layout direction.
            val defaultIsRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            when (view.textDirection) {
                View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                else -> if (defaultIsRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
            }
        }
    }
    return TextParams(params.paint, direction, params.breakStrategy, params.hyphenationFrequency)
}

fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

fun rebaseTheme(theme: Resources.Theme) {
    if (Build.VERSION.SDK_INT >= 29) {
        ThemeApi29.rebase(theme)
    } else if (Build.VERSION.SDK_INT >= 23) {
        // The lock makes the reflective lookup happen once. The flag is set even when the method
        // is missing, so a failed lookup is not retried.
        synchronized(ThemeRebase.lock) {
            if (!ThemeRebase.rebaseMethodFetched) {
                try {
                    val rebaseMethod = Resources.Theme::class.java.getDeclaredMethod("rebase")
                    ThemeRebase.rebaseMethod = rebaseMethod
                    rebaseMethod.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e)
                }
                ThemeRebase.rebaseMethodFetched = true
            }
            val rebaseMethod = ThemeRebase.rebaseMethod
            if (rebaseMethod != null) {
                try {
                    rebaseMethod.invoke(theme)
                } catch (e: IllegalAccessException) {
                    Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e as Throwable)
                    // After a failed invoke the method is dropped, so later calls skip reflection
                    // entirely.
                    ThemeRebase.rebaseMethod = null
                } catch (e: InvocationTargetException) {
                    Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e as Throwable)
                    ThemeRebase.rebaseMethod = null
                }
            }
        }
    }
}

fun TextView.setFirstBaselineToTopHeight(
    @Px firstBaselineToTopHeight: Int
) {
    Checks.checkNonNegative(firstBaselineToTopHeight)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        TextViewApi28.setFirstBaselineToTopHeight(this, firstBaselineToTopHeight)
        return
    }

    val fontMetrics = paint.fontMetricsInt
    val fontMetricsTop = if (includeFontPadding) fontMetrics.top else fontMetrics.ascent
    // Padding changes only when the target exceeds the font's own top extent. With top -20, a
    // target of 30 gives top padding 10, and a target of 15 leaves padding alone.
    if (firstBaselineToTopHeight > abs(fontMetricsTop)) {
        setPadding(paddingLeft, firstBaselineToTopHeight + fontMetricsTop, paddingRight, paddingBottom)
    }
}

fun TextView.setLastBaselineToBottomHeight(
    @Px lastBaselineToBottomHeight: Int
) {
    Checks.checkNonNegative(lastBaselineToBottomHeight)

    val fontMetrics = paint.fontMetricsInt
    val fontMetricsBottom = if (includeFontPadding) fontMetrics.bottom else fontMetrics.descent
    if (lastBaselineToBottomHeight > abs(fontMetricsBottom)) {
        // With bottom 5, a target of 12 gives bottom padding 7. Targets of 5 or less leave padding
        // unchanged.
        setPadding(paddingLeft, paddingTop, paddingRight, lastBaselineToBottomHeight - fontMetricsBottom)
    }
}

fun TextView.setLineHeightPx(
    @Px lineHeight: Int
) {
    Checks.checkNonNegative(lineHeight)

    val fontMetrics = paint.getFontMetricsInt(null)
    // getFontMetricsInt(null) returns the font's natural line spacing. The difference becomes
    // extra spacing: 24 wanted against 20 natural adds 4.
    if (lineHeight != fontMetrics) {
        val lineHeightDifference = lineHeight - fontMetrics
        setLineSpacing(lineHeightDifference.toFloat(), 1f)
    }
}

fun TextView.setLineHeightFromDimension(
    unit: Int,
    lineHeight: Float
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TextViewApi34.setLineHeight(this, unit, lineHeight)
    } else {
        // Converts the unit to pixels with the display metrics, then rounds to whole pixels.
        val lineHeightPx = TypedValue.applyDimension(unit, lineHeight, resources.displayMetrics)
        setLineHeightPx(Math.round(lineHeightPx))
    }
}

fun setTextAppearanceCompat(view: TextView, resId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setTextAppearance(resId)
    } else {
        view.setTextAppearance(view.context, resId)
    }
}

fun View.setTooltipTextCompat(tooltipText: CharSequence?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        b4_2.a(this, tooltipText)
    } else {
        // Before O, the shared handler d4_2.k is cleared first if it points at this view. Empty
        // text then also removes the long-click and hover listeners.
        val handler = d4_2.k
        if (handler != null && handler.a === this) {
            d4_2.b(null)
        }
        if (TextUtils.isEmpty(tooltipText)) {
            val otherHandler = d4_2.l
            if (otherHandler != null && otherHandler.a === this) {
                otherHandler.a()
            }
            setOnLongClickListener(null)
            isLongClickable = false
            setOnHoverListener(null)
        } else {
            d4_2(this, tooltipText)
        }
    }
}

fun ActionMode.Callback?.unwrapActionModeCallback(): ActionMode.Callback? {
    // The wrapper is removed only from O on; on older versions the callback is returned as is.
    return if (this is ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.wrappedCallback
    } else {
        this
    }
}

fun ActionMode.Callback?.wrapActionModeCallback(view: TextView): ActionMode.Callback? {
    // Wrapping applies only on API 26 and 27. An existing wrapper is never wrapped again, and null
    // stays null.
    val duringO = Build.VERSION.SDK_INT in 26..27
    return when {
        !duringO || this is ActionModeCallbackWrapper -> this
        this != null -> ActionModeCallbackWrapper(this, view)
        else -> null
    }
}

/**
 * Synchronized, so the cache is created once and shared by all callers.
 */
@Synchronized
fun getCachedInstance(key: InstanceKey): KeyedInstance {
    if (instanceCache == null) {
        instanceCache = InstanceMap(1)
    }

    return instanceCache!!.get(key) as KeyedInstance
}

/**
 * Only the first size entries are checked. The message names the first null index found.
 */
fun requireNonNullElements(size: Int, furnishingArray: Array<Any?>) {
    for (index in 0 until size) {
        if (furnishingArray[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}

@JvmField
var instanceCache: InstanceMap? = null
