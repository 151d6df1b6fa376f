/*
 * Unrelated helpers. They score runs in a QR byte matrix and wrap sockets and streams in buffered
 * or timed sources and sinks. They also do color arithmetic and resolve theme attributes. The
 * remaining functions create ML Kit recognizers and cached instances, wire window insets, start a
 * single-thread executor with a shutdown hook, and collect modules recursively. Most functions
 * hold no state and build new objects per call; the exceptions are instanceCache, filled lazily
 * under a lock, and the scratch array in ColorHelper.tempArray that isDarkColor reuses.
 */
@file:JvmName("MiscUtils")

package app.deeplink

import android.content.Context
import android.graphics.Color
import android.view.View
import app.camera2.j_2
import app.util.ViewUtils
import attrs.AttrResolver
import buffer.InputStreamSource
import buffer.IoLog
import buffer.OutputStreamSink
import buffer.RealBufferedSink
import buffer.RealBufferedSource
import buffer.Sink
import buffer.SocketTimeout
import buffer.Source
import buffer.TimedSink
import buffer.TimedSource
import buffer.Timeout
import colors.ColorHelper
import com.google.mlkit.vision.text.internal.TextRecognizerImpl
import concurrency.AppDispatchers
import mlcore.MlContext
import options.RecognizerOptions
import qrcode.ByteMatrix
import recognition.RecognizerFactory
import recognition.RecognizerTask
import jp.ExtendedTypeEntry
import jp.TypeEntry
import sf.RotatedRect
import ep.SegmentedByteString
import sf.TransformFunction
import sf.TransformingRandomAccessList
import sf.TransformingSequentialList
import java.util.AbstractList
import java.util.RandomAccess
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
import java.io.IOException
import java.util.Arrays
import java.io.InputStream
import java.net.Socket
import java.util.concurrent.Executor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Penalty for every run of five or more equal cells along the rows or the columns.
fun countRunsOfBytes(bitMatrix: ByteMatrix, isHorizontal: Boolean): Int {
    // A horizontal scan goes row by row, with the row as the outer index, and a vertical scan goes
    // column by column; bytes is indexed [row][column].
    val outerLimit = if (isHorizontal) bitMatrix.height else bitMatrix.width
    val innerLimit = if (isHorizontal) bitMatrix.width else bitMatrix.height
    var penalty = 0
    for (i in 0 until outerLimit) {
        var previous: Byte = -1
        // Each line starts a fresh run, so runs never carry over from one row or column to the
        // next.
        var runLength = 0
        for (j in 0 until innerLimit) {
            val cell = if (isHorizontal) bitMatrix.bytes[i][j] else bitMatrix.bytes[j][i]
            if (cell == previous) {
                runLength++
            } else {
                if (runLength >= 5) {
                    // A run of n equal cells adds n - 2: 3 for the first five cells plus 1 per
                    // extra cell, so a run of 7 adds 5.
                    penalty += runLength - 5 + 3
                }
                previous = cell
                runLength = 1
            }
        }
        // Scores a run that reaches the end of the line, which the inner loop never closes.
        if (runLength >= 5) {
            penalty += runLength - 5 + 3
        }
    }
    return penalty
}

/**
 * Each call wraps the receiver in a new buffer object; the same applies to the Sink overload
 * below.
 */
fun Source.buffer(): RealBufferedSource {
    return RealBufferedSource(this)
}

fun Sink.buffer(): RealBufferedSink {
    return RealBufferedSink(this)
}

/**
 * Scales the color's existing alpha rather than replacing it. Alpha 128 with alphaInt 128 gives
 * 128 * 128 / 255 = 64 after integer division, and an alphaInt of 255 keeps the alpha as it is.
 */
fun Int.withAlpha(
    alphaInt: Int
): Int {
    val baseAlpha = Color.alpha(this)
    val newAlpha = baseAlpha * alphaInt / 255
    return ColorHelper.setAlpha(this, newAlpha)
}

fun createTextRecognizer(options: RecognizerOptions): TextRecognizerImpl {
    // The factory comes from the MlContext singleton, and the task comes from its cache keyed by
    // options. The executor set in options is used when present; otherwise the factory's provider
    // supplies one.
    val factory = MlContext.getInstance().get(RecognizerFactory::class.java) as RecognizerFactory
    val task = factory.taskCache.get(options) as RecognizerTask

    val executor = options.executor ?: factory.executorSelector.executorProvider.get() as Executor

    val logger = ViewUtils.createLogger(options.libraryName())
    return TextRecognizerImpl(task, executor, logger, options)
}

/**
 * Returns the resolved data field, or defaultValue when the attribute does not resolve.
 */
fun Context.resolveThemeAttrValue(attrId: Int, defaultValue: Int): Int {
    val resolved = AttrResolver.resolve(this, attrId)
    val value = resolved?.data ?: return defaultValue
    return value
}

fun View.resolveThemeAttrColor(attrId: Int): Int {
    // canonicalName is null for anonymous and local classes, so the resolver may receive null.
    val canonicalName = javaClass.canonicalName
    return AttrResolver.resolveOrThrow(context, attrId, canonicalName)
}

fun AssertionError.isAndroidGetsocknameError(): Boolean {
    val logger = IoLog.logger
    // True only when the error has a cause and a message containing that text; a null message
    // gives false.
    return cause != null && message?.contains("getsockname failed") == true
}

/**
 * Converts the color to CIE XYZ through the sRGB transfer curve and returns true when the
 * luminance Y exceeds one half. White gives Y = 100 and true, while gray 128 gives about 21.6 and
 * false. Only the exact value 0 is caught as transparent, and alpha is otherwise ignored.
 */
fun isDarkColor(color: Int): Boolean {
    if (color == Color.TRANSPARENT) {
        return false
    }
    // The scratch array is taken from ColorHelper.tempArray; when absent it is created and stored
    // there, so later calls reuse it.
    val outXyz = (ColorHelper.tempArray.get() as DoubleArray?) ?: run {
        val temp = DoubleArray(3)
        ColorHelper.tempArray.set(temp)
        temp
    }
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    require(outXyz.size == 3) { "outXyz must have a length of 3." }
    var rl = (r / 255.0).let { if (it < 0.04045) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
    var gl = (g / 255.0).let { if (it < 0.04045) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
    var bl = (b / 255.0).let { if (it < 0.04045) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }

    // Only the Y row feeds the result; X and Z are written to the shared array but not read here.
    outXyz[0] = (0.4124 * rl + 0.3576 * gl + 0.1805 * bl) * 100
    outXyz[1] = (0.2126 * rl + 0.7152 * gl + 0.0722 * bl) * 100
    outXyz[2] = (0.0193 * rl + 0.1192 * gl + 0.9505 * bl) * 100

    val svg = outXyz[1] / 100.0
    return svg > 0.5
}

fun Int.blendColor(
    blendAlphaRatio: Float,
    colorToBlendWith: Int
): Int {
    val baseColor = this
    // Scales the overlay's own alpha by the ratio, then composites the overlay over the receiver.
    // An opaque overlay with ratio 0.2 gets alpha round(255 * 0.2) = 51.
    val colorWithBlendAlpha = ColorHelper.setAlpha(colorToBlendWith, Math.round(Color.alpha(colorToBlendWith) * blendAlphaRatio))
    return ColorHelper.composite(colorWithBlendAlpha, baseColor)
}

@Throws(IOException::class)
fun Socket.sink(): TimedSink {
    val logger = IoLog.logger
    // The same SocketTimeout instance goes to both the stream wrapper and the timed wrapper;
    // source() below follows the same pattern.
    val timeout = SocketTimeout(this)

    val outputStream = getOutputStream()
    val outputStreamSink = OutputStreamSink(outputStream, timeout)
    return TimedSink(timeout, outputStreamSink)
}

@Throws(IOException::class)
fun Socket.source(): TimedSource {
    val logger = IoLog.logger
    val timeout = SocketTimeout(this)

    val inputStream = getInputStream()
    val inputStreamSource = InputStreamSource(inputStream, timeout)
    return TimedSource(timeout, inputStreamSource)
}

/**
 * Unlike the socket variants, the stream gets a new plain Timeout and no timed wrapper.
 */
fun InputStream.source(): InputStreamSource {
    val logger = IoLog.logger
    return InputStreamSource(this, Timeout())
}

/**
 * Suspends without interception and hands the continuation and exception to a task run on the
 * background dispatcher. It returns COROUTINE_SUSPENDED, so the caller resumes only when that task
 * resumes the continuation.
 */
suspend fun reportException(it: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        AppDispatchers.background.dispatch(continuation.context, j_2(continuation, it, 23))
        COROUTINE_SUSPENDED
    }
}

/**
 * Null hashes as 0, and 0 stays 0 through the multiply, rotate and multiply, so null always yields
 * 0.
 */
fun Any?.hashCodeOf(): Int {
    val hashCode = if (this != null) hashCode() else 0
    return Integer.rotateLeft(hashCode * -862048943, 15) * 461845907
}

// ML Kit keeps one detector instance per options key.
@Synchronized
fun getCachedInstance(key: InstanceKey): KeyedInstance {
    // Created on the first call; @Synchronized puts both the creation and the lookup under one
    // monitor.
    if (instanceCache == null) {
        instanceCache = InstanceMap(1)
    }

    return instanceCache!!.get(key) as KeyedInstance
}

@JvmField
var instanceCache: InstanceMap? = null

fun createTypeEntry(type: Int): TypeEntry {
    // Types 4 and 5 get the extended entry; every other value, including negatives, gets a plain
    // TypeEntry.
    if (type != 4 && type != 5) {
        return TypeEntry(type)
    }
    return ExtendedTypeEntry(type)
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
    // Each coordinate is truncated toward zero, and corner2 is built from the already truncated
    // corner1.
    val corner1 = Point((x + width * cos).toInt(), (width * sin + y).toInt())
    val height = rect.height
    val corner2 = Point((corner1.x - height * sin).toInt(), (height * cos + corner1.y).toInt())
    // The fourth corner closes the parallelogram as corner0 plus (corner2 - corner1). For origin
    // (0,0), angle 90, width 10 and height 5, the corners are (0,0), (0,10), (-5,10) and (-5,0).
    val corner3 = Point(corner2.x - corner1.x + corner0.x, corner2.y - corner1.y + corner0.y)
    return Arrays.asList(corner0, corner1, corner2, corner3)
}

/**
 * Returns the index of the segment that holds byte [pos], found by a binary search
 * over the cumulative segment ends.
 */
fun SegmentedByteString.segment(pos: Int): Int {
    // directory[i] is compared as the exclusive byte end of segment i, so an exact hit on pos + 1
    // means pos is that segment's last byte. With ends [4, 10], pos 3 searches 4 and returns 0,
    // while pos 4 searches 5 and ends with low = 1.
    val value = pos + 1
    var low = 0
    var high = segments.size - 1
    while (low <= high) {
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
 * RandomAccess lists get the wrapper with indexed access, and other lists get the sequential one.
 */
fun transformList(list: List<*>, function: TransformFunction): AbstractList<*> {
    return if (list is RandomAccess) TransformingRandomAccessList(list, function)
    else TransformingSequentialList(list, function)
}

fun View.applyWindowInsets(listener: OnApplyWindowInsetsListener) {
    // The padding at call time is captured once and handed to the wrapper along with the listener.
    val relativePadding = RelativePadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    ViewInsetsListeners.setOnApplyWindowInsetsListener(this, d1_2(listener, relativePadding, 7))

    // Insets are requested right away when the view is attached; otherwise the attach listener
    // requests them later.
    if (isAttachedToWindow) {
        ViewInsetsRequests.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(RequestInsetsOnAttachListener())
    }
}

/**
 * Uses one worker thread, an unbounded queue and DiscardPolicy, so tasks rejected after shutdown
 * are dropped silently instead of throwing. The unconfigurable wrapper stops callers from casting
 * back to ThreadPoolExecutor and resizing it.
 */
public fun createShutdownExecutor(appNameForProcess: String): ExecutorService {
    val threadCount = AtomicLong(1L)
    val tf: ThreadFactory = NamedThreadFactory(appNameForProcess, threadCount)
    val rejection = ThreadPoolExecutor.DiscardPolicy()
    val srv = Executors.unconfigurableExecutorService(ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), tf, rejection))
    // Shuts the executor down when the runtime exits.
    Runtime.getRuntime().addShutdownHook(Thread(ExecutorShutdownTask(appNameForProcess, srv, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + appNameForProcess))

    return srv
}

/**
 * Works depth-first and pre-order, adding each module before its included modules. LinkedHashSet
 * keeps first-insertion order and ignores duplicates, but the recursion still descends into a
 * module that is already present.
 */
fun collectAll(modules: List<ModuleDefinition>, set: LinkedHashSet<ModuleDefinition>) {
    modules.forEach { module ->
        set.add(module)
        collectAll(module.includedModules, set)
    }
}
