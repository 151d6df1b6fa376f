/*
 * Every method is static, so Java code calls ImageLoader.load and its many same-argument aliases
 * directly. Each picture load starts with a null check on the view, then builds one Glide request
 * and adds a rounded-corner or circle transform where asked. The bitmap helpers draw a view or a
 * QR matrix into a new ARGB_8888 bitmap. The save helpers write JPEG off the main thread and
 * report back on it. A top-level loadImage beside the object adds a placeholder.
 */
package app.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Loads pictures into image views (Glide), turns views and QR contents into bitmaps, and saves
 * bitmaps to files or to the gallery.
 */
object ImageLoader {
    /**
     * In pixels, as Glide's RoundedCorners takes its radius.
     */
    private const val CORNER_RADIUS = 16
    /**
     * The requested QR width and height, in pixels.
     */
    private const val QR_SIZE = 512
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress.
     */
    private const val JPEG_QUALITY = 95

    // --- into image views ---

    @JvmStatic
    fun load(@DrawableRes resId: Int, view: ImageView?) {
        view ?: return
        // Glide.with(view) ties the request to the lifecycle around the view.
        Glide.with(view).load(resId).into(view)
    }

    @JvmStatic
    fun load(context: Context, view: ImageView?, url: String?) {
        view ?: return
        // Glide.with(context) uses the given context's lifecycle instead of the view's.
        Glide.with(context).load(url).into(view)
    }

    /** Loads a URL; with [isRounded] the corners are rounded. */
    @JvmStatic
    @JvmOverloads
    fun load(url: String?, view: ImageView?, isRounded: Boolean = false) {
        view ?: return
        var request: RequestBuilder<*> = Glide.with(view).load(url)
        if (isRounded) request = request.transform(RoundedCorners(CORNER_RADIUS))
        request.into(view)
    }

    /**
     * The aliases here and below (loadImage, loadInto, display, action, loadImageWithContext,
     * loadImageFromService, loadPath, update) only forward their arguments unchanged.
     */
    @JvmStatic
    fun loadImage(@DrawableRes resId: Int, view: ImageView?) = load(resId, view)

    @JvmStatic
    fun loadImage(context: Context, view: ImageView?, url: String?) = load(context, view, url)

    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, view: ImageView?, isRounded: Boolean = false) = load(url, view, isRounded)

    @JvmStatic
    fun loadInto(url: String?, view: ImageView?, isRounded: Boolean) = load(url, view, isRounded)

    @JvmStatic
    fun display(@DrawableRes resId: Int, view: ImageView?) = load(resId, view)

    @JvmStatic
    fun action(context: Context, view: ImageView?, url: String?) = load(context, view, url)

    @JvmStatic
    fun loadImageWithContext(context: Context, view: ImageView?, url: String?) = load(context, view, url)

    @JvmStatic
    fun loadImageFromService(context: Context, view: ImageView?, url: String?) = load(context, view, url)

    /** A picture from a file on this device. */
    @JvmStatic
    fun loadFile(context: Context, view: ImageView?, path: String?) {
        view ?: return
        // A null path stays null rather than becoming a File.
        Glide.with(context).load(path?.let { File(it) }).into(view)
    }

    @JvmStatic
    fun loadPath(context: Context, view: ImageView?, path: String?) = loadFile(context, view, path)

    /** A user's or group's picture: cut to a circle. */
    @JvmStatic
    fun loadAvatar(context: Context, view: ImageView?, url: String?) {
        view ?: return
        // CircleCrop scales and crops the picture to the largest centred circle.
        Glide.with(context).load(url).transform(CircleCrop()).into(view)
    }

    @JvmStatic
    fun update(context: Context, view: ImageView?, url: String?) = loadAvatar(context, view, url)

    // --- bitmaps ---

    /** What the view shows now, drawn into a bitmap of its size. */
    @JvmStatic
    fun viewToBitmap(view: View): Bitmap {
        // Before layout the width is 0, so the measured size is used instead, raised to at least 1
        // because createBitmap throws on a zero size: an unmeasured view gives a 1x1 bitmap.
        val width = if (view.width > 0) view.width else view.measuredWidth.coerceAtLeast(1)
        val height = if (view.height > 0) view.height else view.measuredHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The content as a QR code, drawn in [color] on white; null for no content. */
    @JvmStatic
    fun generateQrBitmap(context: Context, content: String?, @ColorInt color: Int): Bitmap? {
        if (content.isNullOrEmpty()) return null
        // UTF-8 lets non-ASCII content encode; MARGIN 1 keeps a one-module quiet border.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints)
        // The matrix's own size is used, which QRCodeWriter may make larger than QR_SIZE when the
        // code needs more pixels.
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // The index is row-major: with width 512, x 3 and y 2 go to 2*512+3 = 1027.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) color else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Writes the bitmap to [file] as JPEG off the main thread, then hands the file to [onSaved] on
     * the main thread. Disposing the result drops the hand-over.
     */
    @JvmStatic
    fun saveBitmap(file: File, bitmap: Bitmap, onSaved: (Any) -> Unit): Disposable =
        Single.fromCallable {
            // use closes the stream even if compress throws; any error reaches the error handler,
            // which prints it, and onSaved is not called.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            file
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSaved(it) }, { it.printStackTrace() })

    /**
     * Saves the bitmap to the gallery as [name].jpg, hides [progress] when done and hands the
     * saved picture's Uri to [onSaved] when that is a callback taking it.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, name: String, progress: View?, onSaved: Any?) {
        // A plain thread does the write; the view and callback work is posted back to the main
        // looper.
        Thread {
            // Any exception while writing gives a null Uri, so progress is still hidden but
            // onSaved is skipped.
            val uri = runCatching { writeToGallery(context, bitmap, name) }.getOrNull()
            Handler(Looper.getMainLooper()).post {
                progress?.visibility = View.GONE
                @Suppress("UNCHECKED_CAST")
                if (uri != null) (onSaved as? (Any) -> Unit)?.invoke(uri)
            }
        }.start()
    }

    private fun writeToGallery(context: Context, bitmap: Bitmap, name: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists from Android Q; earlier versions leave the folder to
            // MediaStore.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        // insert returns null when no row could be made, and then nothing is written.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        resolver.openOutputStream(uri)?.use { out: OutputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        }
        return uri
    }
}

/** Loads a URL into the view, with a grey placeholder while it loads unless [isWithPlaceHolder] is false. */
fun loadImage(url: String?, view: ImageView?, isWithPlaceHolder: Boolean = true) {
    // A top-level function, separate from ImageLoader.loadImage; the placeholder is on by default.
    view ?: return
    val request = Glide.with(view).load(url)
    if (isWithPlaceHolder) request.placeholder(com.renlaria.foxpay.R.drawable.bg_image_placeholder).into(view)
    else request.into(view)
}
