/*
 * Helpers over coroutine jobs and scopes, checked reads of JVM system properties, a non-null
 * wrapper for EditText text changes, and a lookup of the package that owns a known string
 * resource. The functions stand alone, except that the Int systemProp delegates to the Long one.
 */
package app.deeplink

import android.content.Context
import android.content.res.Resources
import android.widget.EditText
import com.jakewharton.rxbinding4.InitialValueObservable
import com.jakewharton.rxbinding4.widget.textChanges
import com.renlaria.foxpay.R
import app.di.scope.ClassIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.ext.getFullName
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A null cause cancels with the default cancellation.
 */
fun Job.cancelJob() {
    cancel(null)
}

/**
 * Builds the full class name, an "@" and the decimal hash code, so objects whose hashCode is
 * overridden and equal give the same string.
 */
fun Any.identityString(): String {
    return this::class.getFullName() + "@" + this.hashCode()
}

internal fun Any.typeInfoOf(): ClassIdentifier {
    return ClassIdentifier(this::class)
}

/**
 * With onCancelling true, the handler runs when the job starts cancelling rather than at final
 * completion. With invokeImmediately true, it runs at once if the job is already in that state.
 * The returned handle removes the handler.
 */
@OptIn(InternalCoroutinesApi::class)
fun Job.registerCompletionHandler(
    onCancelling: Boolean = false,
    invokeImmediately: Boolean = true,
    handler: (cause: Throwable?) -> Unit
): DisposableHandle {
    return invokeOnCompletion(onCancelling, invokeImmediately, handler)
}

/**
 * A lazy start keeps the block until the coroutine is started; any other start runs it right away.
 * The scope context is merged with the added context, and the default dispatcher is added when the
 * result has no ContinuationInterceptor.
 */
fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, start, block)

/**
 * A missing property, or one hidden by a SecurityException, yields defaultValue. Text that is not
 * a Long, or a value outside the inclusive range minValue..maxValue, throws IllegalStateException.
 * For example, "8" with range 1..4 throws, while "3" returns 3.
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
    // The range check uses Long bounds taken from Int values, so any value that passes fits in an
    // Int before toInt.
    return systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
}

fun textChanges(view: EditText?): InitialValueObservable<CharSequence> {
    if (view == null) {
        throw NullPointerException("view == null")
    }
    return view.textChanges()
}

fun resourcePackageName(context: Context): String {
    return try {
        context.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    } catch (e: Resources.NotFoundException) {
        context.packageName
    }
}
