/*
 * Crop view that drives ImageView's matrix mode itself. setupLayout fits the shown bitmap, turned
 * by angle, into the padded content area and keeps two rectangles in view coordinates: imageRect
 * for the picture and frameRect for the crop frame. Touch handling moves or resizes frameRect
 * inside imageRect, and onDraw shades everything around it. actualCropRect converts the frame to
 * pixels of the full-size turned source, so cropAsync can decode the source again on the single
 * worker thread and cut the same region at a higher resolution than the shown bitmap.
 * pendingFrameRect carries a frame across one layout.
 */
package com.renlaria.foxpay.feature.simplecropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.exifinterface.media.ExifInterface
import com.renlaria.foxpay.R
import cropper.RotationDirection
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The app's crop view. It shows a picture fitted into the view with a crop frame over it; the frame
 * keeps the aspect ratio the layout asks for (`cropRatioX`:`cropRatioY`, free when either is 0),
 * moves when dragged from inside and resizes when dragged by a corner. The picture turns by
 * quarter turns ([rotateImage]). [cropAsync] cuts the framed part out of the full-size source
 * (scaled to [outputWidth] x [outputHeight] where those are set) and [saveAsync] writes a bitmap
 * to a uri in [compressFormat]. Loading, cropping and saving run on [executor]; their callbacks are
 * told on the main thread.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * One worker thread, so decoding, cropping and saving run one at a time in the order
     * submitted. It is shut down on detach and replaced on the next attach.
     */
    private var workExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Read this each time rather than keeping it, since onAttachedToWindow can swap in a new
     * executor after the old one was shut down.
     */
    val executor: ExecutorService
        get() = workExecutor
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Public and only read here: while true, rotateImage returns at once and onTouchEvent refuses
     * every event.
     */
    val loading = AtomicBoolean(false)
    /**
     * True from the moment cropAsync hands work to the executor until that work ends, and touches
     * are refused meanwhile. It is cleared on the worker thread, which can be before the posted
     * callback runs.
     */
    val cropping = AtomicBoolean(false)

    /** The picture being cropped; [cropAsync] reads the full-size pixels from it again. */
    var sourceUri: Uri? = null

    /** Size of the cropped bitmap; 0 leaves that side to the frame (or to the other side's scale). */
    var outputWidth = 0
    var outputHeight = 0

    /**
     * Read when saveAsync is called, not when it runs; for PNG the platform encoder ignores the
     * quality value.
     */
    var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    var compressQuality = 100

    var isShowCropOverlay = true
        set(value) {
            field = value
            // Redrawing at once makes the shading and frame appear or vanish without waiting for a
            // touch.
            invalidate()
        }

    /**
     * Read once from the layout, and both default to 1, a square frame; the frame keeps a ratio
     * only when both are above 0.
     */
    private val ratioX: Int
    private val ratioY: Int
    /**
     * The fraction of the fitted frame that initFrame uses; setInitialFrameScale keeps it within
     * 0.01 to 1.
     */
    private var initialFrameScale = 1f

    /** A frame (in full-size, turned picture pixels) to put up at the next layout instead of the initial one. */
    private var pendingFrameRect: RectF? = null

    /**
     * The bitmap on screen, which may be smaller than the source. While it is null, overlay
     * drawing, touches, rotation and actualCropRect all stop early.
     */
    private var bitmap: Bitmap? = null

    /** Size of the full source picture, upright (its EXIF turn applied), before the user's turn. */
    private var sourceWidth = 0
    private var sourceHeight = 0
    /**
     * The user's turn in degrees, kept in 0 to 359 by rotateImage and reset to 0 for each new
     * picture.
     */
    private var angle = 0

    /**
     * Maps drawable pixels to the content area, rebuilt on every layout.
     */
    private val displayMatrix = Matrix()
    /**
     * The picture's bounds on screen in view coordinates, padding included. frameRect lives in the
     * same space, and moveFrame and resizeFrame hold it inside these bounds.
     */
    private val imageRect = RectF()
    private val frameRect = RectF()

    private val overlayPaint = Paint().apply { color = Color.argb(0xAA, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(0x88, 0xFF, 0xFF, 0xFF)
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private val density = resources.displayMetrics.density
    /**
     * A touch within this radius of a frame corner grabs that corner; at density 2 that is 48 px.
     */
    private val touchPadding = 24 * density
    /**
     * The smallest side a corner drag gives the frame, unless the picture leaves less room than
     * that.
     */
    private val minFrameSize = 48 * density
    private val handleRadius = 7 * density

    /**
     * Set on ACTION_DOWN from hitTest and kept for the rest of the gesture, so a drag that leaves
     * the frame still resizes or moves it.
     */
    private var touchMode = TOUCH_NONE
    private var lastX = 0f
    private var lastY = 0f

    init {
        // The typed array is recycled in finally even if reading an attribute throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyleAttr, 0)
        try {
            ratioX = a.getInt(R.styleable.CropImageView_cropRatioX, 1)
            ratioY = a.getInt(R.styleable.CropImageView_cropRatioY, 1)
            framePaint.strokeWidth = a.getDimension(R.styleable.CropImageView_cropFrameStrokeWeight, 2 * density)
        } finally {
            a.recycle()
        }
        guidePaint.strokeWidth = density
        // ImageView applies imageMatrix only in MATRIX scale type; without this, setupLayout's
        // matrix would be ignored and the picture would not line up with imageRect.
        scaleType = ScaleType.MATRIX
    }

    /** How much of the picture the first frame covers, from 0.01 to 1; other values give the whole picture. */
    fun setInitialFrameScale(scale: Float) {
        // For example 0.8 stays 0.8, while 0, 1.5 or a negative value give 1.
        initialFrameScale = if (scale in 0.01f..1f) scale else 1f
    }

    /** A frame in full-size picture pixels (as [actualCropRect] gives) to show for the next picture. */
    fun setInitialFrameRect(rect: RectF?) {
        // Copied so later changes to the caller's RectF don't move the frame. showBitmap keeps it,
        // and setupLayout uses and clears it once the view has a size.
        pendingFrameRect = rect?.let { RectF(it) }
    }

    /** Shows a picture loaded from [sourceUri]; [fullWidth] x [fullHeight] is the source's upright size. */
    fun setImageBitmap(bm: Bitmap, fullWidth: Int, fullHeight: Int) {
        // Pairs with decodeWithSize's result: the bitmap may be sampled down, and the full size
        // given here is what actualCropRect and cropAsync scale to.
        showBitmap(bm, fullWidth, fullHeight)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // With no full size given, the bitmap's own size stands for the source, so actualCropRect
        // comes out in this bitmap's pixels; null gives 0 x 0.
        showBitmap(bm, bm?.width ?: 0, bm?.height ?: 0)
    }

    private fun showBitmap(bm: Bitmap?, fullWidth: Int, fullHeight: Int) {
        sourceWidth = fullWidth
        sourceHeight = fullHeight
        // A new picture starts unturned. pendingFrameRect is left as is, so a frame set before
        // this call is restored.
        angle = 0
        bitmap = bm
        // The drawable is set before setupLayout so that its intrinsic size is the new picture's.
        super.setImageBitmap(bm)
        setupLayout()
    }

    /** Turns the picture by the direction's degrees and puts the frame back to its initial place. */
    fun rotateImage(direction: RotationDirection) {
        if (bitmap == null || loading.get()) return
        // Kept in 0 to 359 for either sign of the step: from 0, a value of -90 gives (-90 % 360 +
        // 360) % 360 = 270, and from 270, a value of 90 gives 0.
        angle = ((angle + direction.value) % 360 + 360) % 360
        // The old frame was placed in the previous orientation, so the frame starts over from
        // initFrame.
        pendingFrameRect = null
        setupLayout()
    }

    /** The crop frame in pixels of the full-size picture as turned on screen; null before a picture is shown. */
    val actualCropRect: RectF?
        get() {
            // Also null before the first layout, while imageRect is still empty.
            if (bitmap == null || imageRect.width() <= 0f) return null
            // Source pixels per screen pixel; one factor serves both axes because setupLayout
            // scales uniformly. Example: a 4000 x 3000 source shown 1000 px wide gives 4, so a
            // frame edge 100 px right of the picture's left is at x 400.
            val scale = turnedSourceWidth() / imageRect.width()
            val fullHeight = turnedSourceHeight().toFloat()
            val fullWidth = turnedSourceWidth().toFloat()
            return RectF(
                ((frameRect.left - imageRect.left) * scale).coerceIn(0f, fullWidth),
                ((frameRect.top - imageRect.top) * scale).coerceIn(0f, fullHeight),
                ((frameRect.right - imageRect.left) * scale).coerceIn(0f, fullWidth),
                ((frameRect.bottom - imageRect.top) * scale).coerceIn(0f, fullHeight)
            )
        }

    /**
     * Cuts what the frame holds out of the full-size picture at [uri] (the shown picture's source
     * when null), scaled to the output size, and hands it to [callback].
     */
    fun cropAsync(uri: Uri?, callback: CropCallback) {
        val source = uri ?: sourceUri
        val rect = actualCropRect
        // These failures reach callback.onError at once on the calling thread rather than being
        // posted; a frame under one source pixel counts as nothing to crop.
        if (source == null || rect == null || rect.width() < 1f || rect.height() < 1f) {
            callback.onError(IllegalStateException("No picture to crop"))
            return
        }
        // Angle, source width and output size are read now on the calling thread, so a turn or
        // size change while the worker runs does not mix into this crop; rect is already a fresh
        // RectF.
        val turn = angle
        val turnedWidth = turnedSourceWidth()
        val width = outputWidth
        val height = outputHeight
        cropping.set(true)
        executor.execute {
            try {
                // The source is read again rather than cutting the shown bitmap, so the result can
                // be sharper than the screen; the read is sampled as decodeWithSize describes.
                val decoded = decodeUpright(source, MAX_DECODE_SIDE)
                val turned = turnBitmap(decoded, turn)
                // k maps full-size coordinates onto the decoded bitmap. Example: a 10000 px wide
                // upright source decodes at 5000 px, so k is 0.5 and a frame left edge at 1000
                // becomes 500.
                val k = turned.width.toFloat() / turnedWidth
                // Clamping keeps the cut at least one pixel each way and inside the bitmap, so
                // createBitmap gets valid bounds even after rounding.
                val left = (rect.left * k).roundToInt().coerceIn(0, turned.width - 1)
                val top = (rect.top * k).roundToInt().coerceIn(0, turned.height - 1)
                val right = (rect.right * k).roundToInt().coerceIn(left + 1, turned.width)
                val bottom = (rect.bottom * k).roundToInt().coerceIn(top + 1, turned.height)
                val cut = Bitmap.createBitmap(turned, left, top, right - left, bottom - top)
                val result = scaleToOutput(cut, width, height)
                // The callback runs on the main thread through uiHandler.
                uiHandler.post { callback.onSuccess(result) }
            } catch (e: Exception) {
                uiHandler.post { callback.onError(e) }
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
                // reach onError.
                uiHandler.post { callback.onError(e) }
            } finally {
                // Cleared on success and failure alike, so touches come back either way.
                cropping.set(false)
            }
        }
    }

    /** Writes [bitmap] to [uri] in [compressFormat] at [compressQuality], then tells [callback]. */
    fun saveAsync(bitmap: Bitmap, uri: Uri, callback: SaveCallback) {
        // Format and quality are read on the calling thread, so changes made after this call don't
        // affect this save.
        val format = compressFormat
        val quality = compressQuality
        executor.execute {
            try {
                openOutput(uri).use { out ->
                    if (!bitmap.compress(format, quality, out)) {
                        throw IllegalStateException("Could not encode the cropped picture")
                    }
                }
                // use has closed the stream before success is reported; a false from compress
                // becomes an exception and goes to onError.
                uiHandler.post { callback.onSuccess(uri) }
            } catch (e: Exception) {
                uiHandler.post { callback.onError(e) }
            }
        }
    }

    /**
     * Reads the picture at [uri] upright (its EXIF turn applied), sampled down so that its longer
     * side is about [maxSide] or less; also gives the upright full size. Runs off the main thread.
     */
    fun decodeUpright(uri: Uri, maxSide: Int): Bitmap = decodeWithSize(uri, maxSide).first

    /** As [decodeUpright], with the upright full width and height of the source. */
    fun decodeWithSize(uri: Uri, maxSide: Int): Triple<Bitmap, Int, Int> {
        // Three passes, each on a newly opened stream, since reading consumes a stream: bounds
        // only, then a sampled decode, then the EXIF turn.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openInput(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        // With inJustDecodeBounds the decoder returns no pixels and leaves the size unset for data
        // that is not an image; this check turns that case into an exception.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IllegalArgumentException("Not a picture: $uri")
        }
        var sample = 1
        // Doubles the sample while halving again would still leave the longer side at or over
        // maxSide, so the decoded side ends below about 2 x maxSide. Example with 4096: a 10000 px
        // side gives sample 2 and 5000 px, while an 8000 px side stays at sample 1.
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = openInput(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("Not a picture: $uri")
        // EXIF that can't be read counts as no turn.
        val exifTurn = try {
            openInput(uri).use { ExifInterface(it).rotationDegrees }
        } catch (e: Exception) {
            0
        }
        val upright = turnBitmap(decoded, exifTurn)
        // At 90 or 270 degrees the reported full size swaps sides: a 4000 x 3000 file with a 90
        // degree EXIF turn gives 3000 x 4000.
        return if (exifTurn % 180 == 0) {
            Triple(upright, bounds.outWidth, bounds.outHeight)
        } else {
            Triple(upright, bounds.outHeight, bounds.outWidth)
        }
    }

    /**
     * Uris with no scheme or a file scheme are opened as paths; others go through the content
     * resolver, whose null result becomes FileNotFoundException, so callers see only exceptions.
     */
    private fun openInput(uri: Uri): InputStream =
        if (uri.scheme == null || uri.scheme == "file") {
            FileInputStream(File(uri.path ?: throw FileNotFoundException(uri.toString())))
        } else {
            context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        }

    private fun openOutput(uri: Uri): OutputStream =
        if (uri.scheme == null || uri.scheme == "file") {
            FileOutputStream(File(uri.path ?: throw FileNotFoundException(uri.toString())))
        } else {
            context.contentResolver.openOutputStream(uri) ?: throw FileNotFoundException(uri.toString())
        }

    /**
     * At 90 or 270 degrees the source's width and height trade places.
     */
    private fun turnedSourceWidth(): Int = if (angle % 180 == 0) sourceWidth else sourceHeight

    private fun turnedSourceHeight(): Int = if (angle % 180 == 0) sourceHeight else sourceWidth

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keep the user's frame over the same part of the picture when the view changes size.
        if (pendingFrameRect == null && oldw > 0 && oldh > 0) {
            pendingFrameRect = actualCropRect
        }
        setupLayout()
    }

    /** Fits the (turned) picture into the view and puts up the frame. */
    private fun setupLayout() {
        val bm = bitmap ?: return
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        // Before measuring there is nothing to fit; onSizeChanged calls this again later, and
        // pendingFrameRect survives until then.
        if (viewWidth <= 0f || viewHeight <= 0f) return
        // The drawable's own size, which ImageView draws the matrix against (the bitmap's pixels
        // scaled by its density).
        val drawableWidth = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: bm.width
        // Falls back to the bitmap's own pixels when the drawable reports no size.
        val drawableHeight = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: bm.height
        val turned = angle % 180 != 0
        val shownWidth = if (turned) drawableHeight else drawableWidth
        val shownHeight = if (turned) drawableWidth else drawableHeight
        // A uniform fit. Example: a 400 x 300 drawable at 90 degrees shows as 300 x 400; in a 600
        // x 800 area the scale is min(2, 2) = 2, and the picture fills it.
        val scale = min(viewWidth / shownWidth, viewHeight / shownHeight)
        displayMatrix.reset()
        // The steps run in order: the drawable's centre moves to the origin, turns about it, is
        // scaled, then moves to the content area's centre.
        displayMatrix.postTranslate(-drawableWidth / 2f, -drawableHeight / 2f)
        displayMatrix.postRotate(angle.toFloat())
        displayMatrix.postScale(scale, scale)
        displayMatrix.postTranslate(viewWidth / 2f, viewHeight / 2f)
        // ImageView draws the picture inside the padding, so the matrix leaves it out and the
        // picture's bounds in view coordinates add it.
        imageMatrix = displayMatrix
        imageRect.set(0f, 0f, drawableWidth.toFloat(), drawableHeight.toFloat())
        // mapRect gives the axis-aligned bounds of the mapped rectangle, which for quarter turns
        // is exactly the picture on screen.
        displayMatrix.mapRect(imageRect)
        imageRect.offset(paddingLeft.toFloat(), paddingTop.toFloat())

        val restore = pendingFrameRect
        // Used once: the pending frame is cleared here, so later layouts don't restore it again.
        pendingFrameRect = null
        if (restore != null && turnedSourceWidth() > 0) {
            // Screen pixels per full-size source pixel, the inverse of the factor in
            // actualCropRect.
            val k = imageRect.width() / turnedSourceWidth()
            frameRect.set(
                imageRect.left + restore.left * k,
                imageRect.top + restore.top * k,
                imageRect.left + restore.right * k,
                imageRect.top + restore.bottom * k
            )
            // intersect clips the frame to the picture and returns false when they don't overlap.
            // No overlap, or a frame under one pixel wide or high, falls back to initFrame.
            if (!frameRect.intersect(imageRect) || frameRect.width() < 1f || frameRect.height() < 1f) {
                initFrame()
            }
        } else {
            initFrame()
        }
        invalidate()
    }

    /** The largest frame of the ratio that fits the picture, scaled by the initial frame scale, centred. */
    private fun initFrame() {
        var w = imageRect.width()
        var h = imageRect.height()
        if (ratioX > 0 && ratioY > 0) {
            val ratio = ratioX.toFloat() / ratioY
            // Example: a 1000 x 500 picture with a 1:1 ratio has w/h = 2 > 1, so w becomes 500;
            // with an initial scale of 0.8 the frame is 400 x 400, centred on the picture.
            if (w / h > ratio) w = h * ratio else h = w / ratio
        }
        w *= initialFrameScale
        h *= initialFrameScale
        val cx = imageRect.centerX()
        val cy = imageRect.centerY()
        frameRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap == null || !isShowCropOverlay) return
        val f = frameRect
        val img = imageRect
        // Four strips shade the picture outside the frame without overlapping: full-width bands
        // above and below, and side pieces only as tall as the frame.
        canvas.drawRect(img.left, img.top, img.right, f.top, overlayPaint)
        canvas.drawRect(img.left, f.bottom, img.right, img.bottom, overlayPaint)
        canvas.drawRect(img.left, f.top, f.left, f.bottom, overlayPaint)
        canvas.drawRect(f.right, f.top, img.right, f.bottom, overlayPaint)
        val thirdW = f.width() / 3f
        val thirdH = f.height() / 3f
        // Lines at one and two thirds of the frame's width and height.
        for (i in 1..2) {
            canvas.drawLine(f.left + thirdW * i, f.top, f.left + thirdW * i, f.bottom, guidePaint)
            canvas.drawLine(f.left, f.top + thirdH * i, f.right, f.top + thirdH * i, guidePaint)
        }
        canvas.drawRect(f, framePaint)
        canvas.drawCircle(f.left, f.top, handleRadius, handlePaint)
        canvas.drawCircle(f.right, f.top, handleRadius, handlePaint)
        canvas.drawCircle(f.left, f.bottom, handleRadius, handlePaint)
        canvas.drawCircle(f.right, f.bottom, handleRadius, handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events are refused while there is no picture, the view is disabled, or a load or crop is
        // running.
        if (bitmap == null || !isEnabled || loading.get() || cropping.get()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchMode = hitTest(event.x, event.y)
                lastX = event.x
                lastY = event.y
                // Outside the frame the view doesn't take the gesture, so it goes on to the
                // parent.
                if (touchMode == TOUCH_NONE) return false
                // Stops a scrolling parent from taking over the drag once it has started on the
                // frame.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                when (touchMode) {
                    // A move uses the step since the last event, while a resize uses the finger's
                    // position itself.
                    TOUCH_MOVE -> moveFrame(event.x - lastX, event.y - lastY)
                    TOUCH_NONE -> return false
                    else -> resizeFrame(touchMode, event.x, event.y)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchMode = TOUCH_NONE
                parent?.requestDisallowInterceptTouchEvent(false)
                invalidate()
                return true
            }
        }
        return false
    }

    private fun hitTest(x: Float, y: Float): Int {
        fun near(px: Float, py: Float) = (x - px) * (x - px) + (y - py) * (y - py) <= touchPadding * touchPadding
        return when {
            // Corners are tested before the inside, so a touch near a corner resizes even inside
            // the frame; when the corner zones overlap on a small frame, the first match in this
            // order wins.
            near(frameRect.left, frameRect.top) -> TOUCH_LEFT_TOP
            near(frameRect.right, frameRect.top) -> TOUCH_RIGHT_TOP
            near(frameRect.left, frameRect.bottom) -> TOUCH_LEFT_BOTTOM
            near(frameRect.right, frameRect.bottom) -> TOUCH_RIGHT_BOTTOM
            frameRect.contains(x, y) -> TOUCH_MOVE
            else -> TOUCH_NONE
        }
    }

    private fun moveFrame(dx: Float, dy: Float) {
        // Each step is clamped so the frame stops at the picture's edge: with the frame 10 px from
        // the left edge, a step of -30 moves it only -10.
        val x = dx.coerceIn(imageRect.left - frameRect.left, imageRect.right - frameRect.right)
        val y = dy.coerceIn(imageRect.top - frameRect.top, imageRect.bottom - frameRect.bottom)
        frameRect.offset(x, y)
    }

    /** Drags one corner to (x, y) while the opposite corner stays, keeping the ratio and the picture's bounds. */
    private fun resizeFrame(corner: Int, x: Float, y: Float) {
        val left = corner == TOUCH_LEFT_TOP || corner == TOUCH_LEFT_BOTTOM
        val top = corner == TOUCH_LEFT_TOP || corner == TOUCH_RIGHT_TOP
        // The corner opposite the one dragged stays put; maxW and maxH are the room from it to the
        // picture's edges on the dragged side.
        val anchorX = if (left) frameRect.right else frameRect.left
        val anchorY = if (top) frameRect.bottom else frameRect.top
        val maxW = if (left) anchorX - imageRect.left else imageRect.right - anchorX
        val maxH = if (top) anchorY - imageRect.top else imageRect.bottom - anchorY
        // The raw size is raised to minFrameSize, or to the room if that is less, and capped at
        // the room, so dragging past the anchor never flips the frame.
        var w = min(max(if (left) anchorX - x else x - anchorX, min(minFrameSize, maxW)), maxW)
        var h = min(max(if (top) anchorY - y else y - anchorY, min(minFrameSize, maxH)), maxH)
        if (ratioX > 0 && ratioY > 0) {
            val ratio = ratioX.toFloat() / ratioY
            // The shorter side grows to match the ratio, then both shrink if that runs past the
            // room. Example at 1:1: w 300 and h 200 give h 300, and with maxH 250 both become 250.
            if (w / h > ratio) h = w / ratio else w = h * ratio
            if (w > maxW) {
                w = maxW
                h = w / ratio
            }
            if (h > maxH) {
                h = maxH
                w = h * ratio
            }
        }
        frameRect.set(
            if (left) anchorX - w else anchorX,
            if (top) anchorY - h else anchorY,
            if (left) anchorX else anchorX + w,
            if (top) anchorY else anchorY + h
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again after detach gets a fresh worker, since a shut-down executor takes
        // no new work.
        if (workExecutor.isShutdown) {
            workExecutor = Executors.newSingleThreadExecutor()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // shutdown lets work already queued finish but refuses new tasks until the view is
        // attached again.
        executor.shutdown()
    }

    companion object {
        /** The longest side read from a source when cropping, so big photos fit in memory. */
        const val MAX_DECODE_SIDE = 4096

        private const val TOUCH_NONE = 0
        private const val TOUCH_MOVE = 1
        private const val TOUCH_LEFT_TOP = 2
        private const val TOUCH_RIGHT_TOP = 3
        private const val TOUCH_LEFT_BOTTOM = 4
        private const val TOUCH_RIGHT_BOTTOM = 5

        /** [bitmap] turned clockwise by [degrees] (a multiple of 90); the same bitmap for 0. */
        fun turnBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
            // Any other multiple of 90 gives a new filtered bitmap whose sides swap for 90 and
            // 270.
            if (degrees % 360 == 0) return bitmap
            val m = Matrix().apply { postRotate(degrees.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        }

        /**
         * [bitmap] scaled to [width] x [height]; with only one of them set the other follows the
         * bitmap's ratio; with neither the bitmap stays as it is.
         */
        fun scaleToOutput(bitmap: Bitmap, width: Int, height: Int): Bitmap {
            val w: Int
            val h: Int
            when {
                width > 0 && height > 0 -> {
                    w = width
                    h = height
                }
                width > 0 -> {
                    w = width
                    // Example: a 1200 x 800 cut with width 600 and height 0 gives h = 800 x 600 /
                    // 1200 = 400; max keeps each side at least 1 px.
                    h = max(1, (bitmap.height.toFloat() * width / bitmap.width).roundToInt())
                }
                height > 0 -> {
                    h = height
                    w = max(1, (bitmap.width.toFloat() * height / bitmap.height).roundToInt())
                }
                else -> return bitmap
            }
            // A matching size returns the input itself rather than a copy.
            if (w == bitmap.width && h == bitmap.height) return bitmap
            return Bitmap.createScaledBitmap(bitmap, w, h, true)
        }
    }
}
