/*
 * Small view, unit and number helpers: dp-to-pixel conversion, null-safe equality, array sum and
 * copy, mapping int codes to PorterDuff modes, rounding, content-root lookup and an RTL check.
 */
package app.deeplink

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Scales by the display density; at density 2.0, 16 dp gives 32f.
 */
fun Context.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    )
}

fun areEqual(a: Any?, b: Any?): Boolean = when (a) {
    null -> b == null
    else -> a === b || a.equals(b)
}

fun sum(src: IntArray): Int {
    var sum = 0
    for (value in src) {
        sum += value
    }
    return sum
}

fun copyMatrix(matrix: FloatArray): FloatArray =
    matrix.clone()

/**
 * Any code not listed returns defaultMode.
 */
fun Int.toPorterDuffMode(defaultMode: PorterDuff.Mode): PorterDuff.Mode {
    return when (this) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> defaultMode
    }
}

/**
 * Halves round away from zero: 2.5f becomes 3.0f then 3, -2.5f becomes -3.0f then -3, and 1.4f
 * becomes 1.9f, which toInt truncates to 1.
 */
fun Float.roundHalfUp(): Int {
    return (this + (if (this < 0) -0.5f else 0.5f)).toInt()
}

/**
 * Returns the [ViewGroup] with the id `android.R.id.content` in this view's hierarchy,
 * otherwise the root view when it is a different [ViewGroup], otherwise null.
 */
fun View?.findContentRoot(): ViewGroup? {
    if (this == null) {
        return null
    }

    return rootView.findViewById<ViewGroup>(android.R.id.content)
        ?: (rootView.takeIf { it !== this && it is ViewGroup } as ViewGroup?)
}

fun View.isRtl(): Boolean {
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
}
