/*
 * Provides blocking waits for Play services tasks on worker threads, plus helpers that build
 * already-completed tasks, run a callable on an executor as a task, and combine several tasks into
 * one. Waiting attaches one AwaitListener for success, failure and cancellation on a direct
 * executor, blocks on its latch, then reads the outcome through getTaskResult, which turns
 * cancellation and failure into exceptions. Other helpers cover bounding rectangles, equality,
 * argument checks, job cancellation from a context and the FirebaseMessaging instance.
 */
package app.deeplink

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Job
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext

/** Runs a task listener on the thread that completes the task. */
private val directExecutor = Executor { it.run() }

/** Releases its latch on any outcome of the task it listens to. */
private class AwaitListener : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    val latch = CountDownLatch(1)
    override fun onSuccess(result: Any?) = latch.countDown()
    override fun onFailure(e: Exception) = latch.countDown()
    override fun onCanceled() = latch.countDown()
}

fun <T> Task<T>?.awaitTask(): T? {
    // The main-thread check comes first, so a call from that thread fails even when the task is
    // already finished. A task that is already complete skips listener setup.
    Preconditions.checkNotMainThread("Must not be called on the main application thread")
    if (this == null) {
        throw NullPointerException("Task must not be null")
    }
    if (isComplete) {
        return getTaskResult()
    }
    val latch = AwaitListener()
    val executor = directExecutor
    // All three listeners are needed so that every outcome releases the latch; without one, await
    // would block forever on that outcome.
    addOnSuccessListener(executor, latch)
    addOnFailureListener(executor, latch)
    addOnCanceledListener(executor, latch)
    latch.latch.await()
    return getTaskResult()
}

fun <T> Task<T>?.awaitTask(timeout: Long, unit: TimeUnit?): T? {
    Preconditions.checkNotMainThread("Must not be called on the main application thread")
    if (this == null) {
        throw NullPointerException("Task must not be null")
    }
    if (unit == null) {
        throw NullPointerException("TimeUnit must not be null")
    }
    if (isComplete) {
        return getTaskResult()
    }
    val latch = AwaitListener()
    val executor = directExecutor
    addOnSuccessListener(executor, latch)
    addOnFailureListener(executor, latch)
    addOnCanceledListener(executor, latch)
    // await returns false when the time runs out before any outcome. The listeners stay attached
    // after the TimeoutException.
    if (!latch.latch.await(timeout, unit)) {
        throw TimeoutException("Timed out waiting for Task")
    }
    return getTaskResult()
}

fun <T> Executor?.callAsync(callable: Callable<T>): Task<T> {
    if (this == null) {
        throw NullPointerException("Executor must not be null")
    }
    val task = TaskCompletionSource<T>()
    // The callable runs on this executor; its result or its exception completes the task.
    execute {
        try {
            task.setResult(callable.call())
        } catch (e: Exception) {
            task.setException(e)
        } catch (t: Throwable) {
            task.setException(RuntimeException(t))
        }
    }
    return task.task
}

/**
 * Does nothing when the context holds no Job. A null cause gives the default cancellation.
 */
fun CoroutineContext.cancelContext(cause: CancellationException?) {
    val job = get(Job)
    if (job != null) {
        job.cancel(cause)
    }
}

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

fun <T> taskForException(e: Exception): Task<T> {
    val task = TaskCompletionSource<T>()
    task.setException(e)
    return task.task
}

@JvmName("forResult")
fun <T> taskForResult(result: T?): Task<T?> {
    val task = TaskCompletionSource<T?>()
    task.setResult(result)
    return task.task
}

fun firebaseMessaging(): FirebaseMessaging {
    val instance = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance(FirebaseApp.getInstance())
    }
    return instance
}

/**
 * A null or empty list gives an already successful task with a null result. A null element throws
 * before any task is combined.
 */
fun whenAllTasks(tasks: List<Task<*>?>?): Task<Void?> {
    if (tasks == null || tasks.isEmpty()) {
        return taskForResult<Void>(null)
    }
    for (task in tasks) {
        if (task == null) {
            throw NullPointerException("null tasks are not accepted")
        }
    }
    // The result completes once all tasks have finished: it fails when any failed and is
    // cancelled when any was cancelled.
    return Tasks.whenAll(tasks as List<Task<*>>).continueWith(directExecutor) { all ->
        if (!all.isSuccessful) {
            // A cancelled combination carries no exception, so a CancellationException is thrown
            // in its place.
            throw all.exception ?: CancellationException("Task is already canceled")
        }
        null
    }
}

/**
 * An empty list keeps the start values, giving Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE,
 * Int.MIN_VALUE). For points (1,5) and (4,2), the result is Rect(1, 2, 4, 5).
 */
fun boundingRect(points: List<Point>): Rect {
    var right = Int.MIN_VALUE
    var bottom = Int.MIN_VALUE
    var left = Int.MAX_VALUE
    var top = Int.MAX_VALUE
    for (point in points) {
        left = Math.min(left, point.x)
        right = Math.max(right, point.x)
        top = Math.min(top, point.y)
        bottom = Math.max(bottom, point.y)
    }
    return Rect(left, top, right, bottom)
}

/**
 * Expects a finished task. Success returns the result, cancellation throws CancellationException,
 * and failure throws an ExecutionException wrapping the task's exception.
 */
fun <T> Task<T>.getTaskResult(): T? {
    if (isSuccessful) {
        return result
    }
    if (isCanceled) {
        throw CancellationException("Task is already canceled")
    }
    throw ExecutionException(exception)
}

fun objectsEqual(a: Any?, b: Any?): Boolean {
    return if (a == null) b == null else a === b || a == b
}

