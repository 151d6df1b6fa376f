package app.deeplink

import android.graphics.Point
import android.graphics.Rect
import com.bumptech.glide.d_2
import com.google.firebase.messaging.FirebaseMessaging
import eg.AwaitListener
import eg.CompletableTask
import eg.Task
import eg.TaskExecutors
import eg.WhenAllListener
import app.rules.SharedInstances
import jp.ExtendedTypeEntry
import jp.TypeEntry
import ko.Job
import ko.JobSupport
import com.google.firebase.FirebaseApp
import sf.RotatedRect
import app.task.TaskRunnable
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext

fun <T> Task<T>?.awaitTask(): T? {
    // Blocking here would deadlock if callbacks are delivered on the main thread.
    d_2.h("Must not be called on the main application thread")
    if (this == null) {
        throw NullPointerException("Task must not be null")
    }
    // A completed task is read at once, with no listener registered.
    if (isComplete) {
        return getTaskResult()
    }
    val latch = AwaitListener()
    val executor = TaskExecutors.directExecutor
    // All three outcomes release the latch, and the direct executor runs the listener on whichever
    // thread completes the task.
    addOnSuccessListener(executor, latch)
    addOnFailureListener(executor, latch)
    addOnCanceledListener(executor, latch)
    (latch.latch as CountDownLatch).await()
    // This throws ExecutionException on failure and CancellationException on cancel.
    return getTaskResult()
}

fun <T> Task<T>?.awaitTask(timeout: Long, unit: TimeUnit?): T? {
    d_2.h("Must not be called on the main application thread")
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
    val executor = TaskExecutors.directExecutor
    addOnSuccessListener(executor, latch)
    addOnFailureListener(executor, latch)
    addOnCanceledListener(executor, latch)
    // A false result from await means the wait timed out before the task finished.
    if (!(latch.latch as CountDownLatch).await(timeout, unit)) {
        throw TimeoutException("Timed out waiting for Task")
    }
    return getTaskResult()
}

fun Executor?.callAsync(callable: Callable<*>): CompletableTask {
    if (this == null) {
        throw NullPointerException("Executor must not be null")
    }
    val task = CompletableTask()
    execute(TaskRunnable(23, task, callable))
    return task
}

fun CoroutineContext.cancelContext(cause: CancellationException?) {
    // Does nothing when the context holds no Job.
    val job = get(SharedInstances.jobKey) as Job?
    if (job != null) {
        (job as JobSupport).cancel(cause)
    }
}

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

fun createTypeEntry(type: Int): TypeEntry {
    // Only types 4 and 5 get the extended entry.
    if (type != 4 && type != 5) {
        return TypeEntry(type)
    }
    return ExtendedTypeEntry(type)
}

fun taskForException(e: Exception): CompletableTask {
    val task = CompletableTask()
    task.setException(e)
    return task
}

fun taskForResult(result: Any?): CompletableTask {
    val task = CompletableTask()
    task.setResult(result)
    return task
}

fun firebaseMessaging(): FirebaseMessaging {
    val instance = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance(FirebaseApp.getInstance())
    }
    return instance
}

fun whenAllTasks(tasks: List<Task<*>?>?): CompletableTask {
    // A null or empty list gives a task already completed with a null result.
    if (tasks == null || tasks.isEmpty()) {
        return taskForResult(null)
    }
    // Every element is checked before any listener is attached, so a null element leaves no
    // listeners registered.
    for (task in tasks) {
        if (task == null) {
            throw NullPointerException("null tasks are not accepted")
        }
    }
    val result = CompletableTask()
    // The listener is given the task count so it can complete the result once all tasks have
    // finished.
    val listener = WhenAllListener(tasks.size, result)
    for (task in tasks as List<Task<*>>) {
        val executor = TaskExecutors.directExecutor
        task.addOnSuccessListener(executor, listener)
        task.addOnFailureListener(executor, listener)
        task.addOnCanceledListener(executor, listener)
    }
    return result
}

/**
 * An empty list gives a Rect with left and top at MAX_VALUE and right and bottom at MIN_VALUE.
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

/**
 * Returns the four corners of [rect], starting at its origin and following the
 * width side and then the height side at the rect's angle.
 */
fun rotatedRectCorners(rect: RotatedRect): List<Point> {
    val sin = Math.sin(Math.toRadians(rect.angle.toDouble()))
    val cos = Math.cos(Math.toRadians(rect.angle.toDouble()))
    val x = rect.x
    val y = rect.y
    val corner0 = Point(x, y)
    val width = rect.width.toDouble()
    // Example: width 10 at 90 degrees puts corner1 at (x, y + 10).
    val corner1 = Point((x + width * cos).toInt(), (width * sin + y).toInt())
    val height = rect.height
    val corner2 = Point((corner1.x - height * sin).toInt(), (height * cos + corner1.y).toInt())
    // The fourth corner is corner0 plus the vector from corner1 to corner2.
    val corner3 = Point(corner2.x - corner1.x + corner0.x, corner2.y - corner1.y + corner0.y)
    return Arrays.asList(corner0, corner1, corner2, corner3)
}
