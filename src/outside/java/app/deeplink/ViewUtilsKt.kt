package app.deeplink

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import bi.ExecutorShutdownTask
import ch.OnApplyWindowInsetsListener
import ch.RelativePadding
import ch.RequestInsetsOnAttachListener
import com.google.android.gms.internal.vision.d1_2
import hq.ModuleDefinition
import n.NamedThreadFactory
import t1.ViewInsetsListeners
import t1.ViewInsetsRequests
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

fun View.applyWindowInsets(listener: OnApplyWindowInsetsListener) {
    val relativePadding = RelativePadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    // The starting padding is captured once so the listener can add insets to the original values
    // rather than to padding already applied.
    ViewInsetsListeners.setOnApplyWindowInsetsListener(this, d1_2(listener, relativePadding, 7))

    // Insets are requested only on an attached view, so a detached view defers the request until
    // it attaches.
    if (isAttachedToWindow) {
        ViewInsetsRequests.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(RequestInsetsOnAttachListener())
    }
}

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

public fun createShutdownExecutor(appNameForProcess: String): ExecutorService {
    val threadCount = AtomicLong(1L)
    val tf: ThreadFactory = NamedThreadFactory(appNameForProcess, threadCount)
    // Tasks submitted after shutdown are dropped without an exception.
    val rejection = ThreadPoolExecutor.DiscardPolicy()
    // A single thread with an unbounded queue runs tasks in submission order, and the
    // unconfigurable wrapper stops callers from resizing the pool.
    val srv = Executors.unconfigurableExecutorService(ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), tf, rejection))
    // Shuts the executor down when the runtime exits.
    Runtime.getRuntime().addShutdownHook(Thread(ExecutorShutdownTask(appNameForProcess, srv, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + appNameForProcess))

    return srv
}

fun copyMatrix(matrix: FloatArray): FloatArray =
    matrix.clone()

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
 * Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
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

    // The root view is not returned when it is this view itself.
    return rootView.findViewById<ViewGroup>(android.R.id.content)
        ?: (rootView.takeIf { it !== this && it is ViewGroup } as ViewGroup?)
}

fun View.isRtl(): Boolean {
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
}

/**
 * Modules are added depth-first, and there is no guard against a module that includes itself
 * through a cycle.
 */
fun collectAll(modules: List<ModuleDefinition>, set: LinkedHashSet<ModuleDefinition>) {
    modules.forEach { module ->
        set.add(module)
        collectAll(module.includedModules, set)
    }
}
