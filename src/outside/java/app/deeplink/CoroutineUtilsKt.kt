package app.deeplink

import android.content.Context
import android.content.res.Resources
import android.widget.EditText
import com.renlaria.foxpay.R
import ep.SegmentedByteString
import app.di.scope.ClassIdentifier
import headers.ContextFoldOperations
import ko.CompletionHandler
import ko.ContextMergeOperation
import ko.CoroutineScope
import ko.CoroutineStart
import ko.Dispatchers
import ko.DisposableHandle
import ko.Job
import ko.JobSupport
import ko.LazyStandaloneCoroutine
import ko.StandaloneCoroutine
import mq.KClassNames
import ol.TextChangesObservable
import sf.TransformFunction
import sf.TransformingRandomAccessList
import sf.TransformingSequentialList
import java.util.AbstractList
import java.util.RandomAccess
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Casts to JobSupport, so any Job that is not a JobSupport fails here with ClassCastException; a
 * null cause cancels with the default cancellation.
 */
fun Job.cancelJob() {
    (this as JobSupport).cancel(null)
}

/**
 * Produces a "ClassName@hashCode" string, used as the scope id when registering a lifecycle scope.
 */
fun Any.identityString(): String {
    return KClassNames.className(this::class) + "@" + this.hashCode()
}

fun Any.typeInfoOf(): ClassIdentifier {
    return ClassIdentifier(this::class)
}

/**
 * By default the handler runs only on final completion, and is invoked at once if the job has
 * already completed.
 */
fun Job.registerCompletionHandler(
    onCancelling: Boolean = false,
    invokeImmediately: Boolean = true,
    handler: CompletionHandler
): DisposableHandle {
    return (this as JobSupport).invokeOnCompletion(onCancelling, invokeImmediately, handler)
}

/**
 * A lazy start keeps the block until the coroutine is started; any other start runs it right away
 * through start.invoke.
 */
fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): StandaloneCoroutine {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        // The true argument marks the coroutine as active on creation, which only applies to the
        // non-lazy case.
        LazyStandaloneCoroutine(newContext, block) else StandaloneCoroutine(newContext, true)
    start.invoke(block, coroutine, coroutine)
    return coroutine
}

/**
 * Merges the scope context with the added context, then adds the default dispatcher when the
 * result has no ContinuationInterceptor.
 */
private fun CoroutineScope.newCoroutineContext(addedContext: CoroutineContext): CoroutineContext {
    val scopeContext = coroutineContext
    val scopeMatches = scopeContext.fold(false, ContextFoldOperations.elementCheck) as Boolean
    val addedMatches = addedContext.fold(false, ContextFoldOperations.elementCheck) as Boolean
    val combined: CoroutineContext
    // When neither context has elements matched by elementCheck, plain context addition is enough.
    if (!scopeMatches && !addedMatches) {
        combined = scopeContext + addedContext
    } else {
        val leftover = Ref.ObjectRef<CoroutineContext>()
        leftover.element = addedContext
        // ContextMergeOperation folds the scope elements and takes matching elements out of
        // leftover, so what remains is added after.
        val folded = scopeContext.fold(
            EmptyCoroutineContext as CoroutineContext,
            ContextMergeOperation(leftover)
        ) as CoroutineContext
        // Elements left from the added context are rebuilt only when that context had matching
        // elements itself.
        if (addedMatches) {
            leftover.element = leftover.element.fold(
                EmptyCoroutineContext as CoroutineContext,
                ContextFoldOperations.elementRebuild
            ) as CoroutineContext
        }
        combined = folded + leftover.element
    }
    // fall back to the default dispatcher when no interceptor is present
    val dispatcher = Dispatchers.defaultDispatcher
    // The identity check skips the lookup when the combined context is the dispatcher itself.
    return if (combined !== dispatcher && combined[ContinuationInterceptor] == null)
        combined + dispatcher else combined
}

/**
 * Returns the index of the segment that holds byte [pos], found by a binary search
 * over the cumulative segment ends.
 */
fun SegmentedByteString.segment(pos: Int): Int {
    // The directory holds cumulative segment ends, so byte pos is compared as a count of pos + 1
    // bytes.
    val value = pos + 1
    var low = 0
    var high = segments.size - 1
    while (low <= high) {
        // An unsigned shift keeps the midpoint from going negative if low + high overflows.
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        when {
            midValue < value -> low = mid + 1
            midValue > value -> high = mid - 1
            else -> return mid
        }
    }
    // not found: the insertion point is the segment index
    return low
}

/**
 * A property that is missing or unreadable because of a SecurityException yields the default,
 * while one that is set but unparsable or out of range throws IllegalStateException.
 */
fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val value = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        throw IllegalStateException(
            "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
        )
    }
    return parsed
}

fun systemProp(
    propertyName: String,
    defaultValue: Int,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE
): Int {
    // The range is checked on Long values, so toInt() cannot truncate a value within Int bounds.
    return systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
}

fun textChanges(view: EditText?): TextChangesObservable {
    if (view == null) {
        throw NullPointerException("view == null")
    }
    return TextChangesObservable(view)
}

fun resourcePackageName(context: Context): String {
    return try {
        // Returns the package that owns this resource, which can differ from the app package; the
        // app package is used when the resource is missing.
        context.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    } catch (e: Resources.NotFoundException) {
        context.packageName
    }
}

fun transformList(list: List<*>, function: TransformFunction): AbstractList<*> {
    // A RandomAccess list is wrapped in a random-access view so that indexed access stays cheap.
    return if (list is RandomAccess) TransformingRandomAccessList(list, function)
    else TransformingSequentialList(list, function)
}
