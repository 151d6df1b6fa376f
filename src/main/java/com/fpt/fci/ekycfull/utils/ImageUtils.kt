/*
 * Groups helpers for the eKYC flow: decoding, rotating and shrinking captured images; building
 * scale matrices; a keyed SHA-256 file digest; memory-mapping a TFLite model from assets; routing
 * to a liveness capture screen; recolouring Lottie layers; and reading device memory and screen
 * metrics. No method reads or writes shared state, so calls can be made in any order. A few
 * helpers build on others: applyLottieColorFilter recolours the layers that getAnimationKeyPaths
 * lists, isNarrowScreen combines getScreenHeight and getScreenWidth, and computeFileDigest formats
 * its result with toHexString. Failures are handled per method: some return null or 0, some
 * swallow the error, and others let it reach the caller.
 */
package com.fpt.fci.ekycfull.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.MemoryInfo
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Context.WINDOW_SERVICE
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.media.ExifInterface
import android.os.Build
import android.util.Size
import android.view.Display
import android.view.WindowManager

import com.airbnb.lottie.LottieAnimationView
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import com.renlaria.foxpay.R

import com.airbnb.lottie.model.KeyPath

import androidx.navigation.NavController

import sizes.SizeInfo
import androidx.exifinterface.media.ExifInterface as ExifFile
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.value.LottieValueCallback

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.util.Hashtable

import kotlin.math.abs

/**
 * Suppresses lint's new-API warnings for every member; isTabletWithHingeSensor checks SDK_INT
 * itself before it uses an API 30 constant.
 */
@SuppressLint("NewApi")
object ImageUtils {
    private val permanentCache = Hashtable<String, Any>()
    const val DEFAULT_VALUE = 0
    /**
     * Looks up a dimension by name in the platform's own "android" resource package, so key must
     * be a framework dimen name. getIdentifier returns 0 when no such resource exists, and the
     * method then falls back to the top edge of the window's visible display frame. Both branches
     * give a size in pixels.
     */
    fun getDimenPixelSize(activity: Activity, key: String): Int {
        val resourceId =
            activity.resources.getIdentifier(key, "dimen", "android")
        return if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            rect.top
        }
    }

    /**
     * Decodes the file at full size, then reads the EXIF "Orientation" tag, which defaults to 0
     * when it is absent. Only the three pure rotations produce a degree; normal, undefined and
     * mirrored orientations return the decoded bitmap untouched. For ROTATE_90, a 4000×3000 image
     * comes back as a new filtered 3000×4000 bitmap.
     */
    fun loadBitmapWithOrientation(file: File): Bitmap {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val exif = ExifFile(file)
        val orientation = exif.getAttributeInt("Orientation", 0)
        val degree = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> null
        }
        val isRotated = orientation != ExifInterface.ORIENTATION_NORMAL && degree != null
        return if (isRotated) {
            val matrix = Matrix()
            // The !! cannot fail here, because isRotated already required a non-null degree.
            matrix.postRotate(degree!!.toFloat())
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        } else {
            bitmap
        }
    }

    /**
     * Builds a matrix that maps a srcWidth×srcHeight image onto desWidth×desHeight, and leaves it
     * as the identity when the sizes already match. With keepAspectRatio, both axes take the
     * larger factor, so the result covers the destination and overflows on one axis: 640×480 into
     * 1280×720 gives factors 2.0 and 1.5, a scale of 2.0 and a 1280×960 result. Without it, the
     * axes scale independently (2.0, 1.5) to fit exactly. A zero source side gives an infinite
     * factor from float division, not an exception.
     */
    fun createScaleMatrix(
        keepAspectRatio: Boolean, srcWidth: Int, srcHeight: Int,
        desWidth: Int, desHeight: Int
    ): Matrix {
        val matrix = Matrix()
        // rotation is fixed, so only scaling is applied
        val rotation = 0
        // scale image if needed
        val isRotated = (abs(rotation) + 90) % 180 == 0
        // swap source dimensions when rotated
        val isRotatedSrcWidth = if (isRotated) srcHeight else srcWidth
        val isRotatedSrcHeight = if (isRotated) srcWidth else srcHeight
        if (isRotatedSrcWidth != desWidth || isRotatedSrcHeight != desHeight) {
            // get multipliers for evaluation
            val multX: Float = desWidth.toFloat() / isRotatedSrcWidth
            val multY: Float = desHeight.toFloat() / isRotatedSrcHeight
            if (keepAspectRatio) {
                // use the larger multiplier if aspect ratio should be kept
                val min = multX.coerceAtLeast(multY)
                logValue("scaleFactor $multX $multY $min")
                matrix.postScale(min, min)
            } else {
                // scale by both multipliers
                matrix.postScale(multX, multY)
            }
        }
        return matrix
    }

    /**
     * path is relative to the app's assets folder.
     */
    fun loadTypeface(context: Context, path: String): Typeface {
        return Typeface.createFromAsset(context.assets, path)
    }

    /**
     * Streams the file through SHA-256 in 8 KiB chunks. digest(key) then feeds the UTF-8 bytes of
     * privateKey as the final input and finishes, so the hash covers the file content followed by
     * the key, a plain hash of the two joined together rather than an HMAC. The result is 64
     * lowercase hex characters. Any exception, including one from a null or unreadable file, is
     * printed and turned into null.
     */
    fun computeFileDigest(file: File?, privateKey: String): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val fileInputStream = FileInputStream(file)
            val buffer = ByteArray(8192)
            var bytesRead = 0
            // read returns -1 at end of file. Only bytesRead bytes of each fill are hashed, so a
            // short final chunk never hashes stale buffer contents.
            while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }

            val saltedHash = digest.digest(privateKey.toByteArray())

            toHexString(saltedHash)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each byte becomes exactly two lowercase hex digits, because Java's Formatter treats a
     * negative Byte as unsigned for %x: -1 gives "ff" and 10 gives "0a". An empty array yields an
     * empty string.
     */
    fun toHexString(bytes: ByteArray): String {
        val hexString = StringBuilder()
        for (b in bytes) {
            hexString.append(String.format("%02x", b))
        }
        return hexString.toString()
    }

    /**
     * Maps the bundled "face_quality.tflite" asset read-only into memory. openFd returns a
     * descriptor into the packaged APK, so the mapping must start at startOffset and span
     * declaredLength instead of covering the whole file. openFd only works for assets stored
     * uncompressed; for a compressed asset it throws.
     */
    fun mapModelFile(assets: AssetManager): MappedByteBuffer {
        val fileDescriptor = assets.openFd("face_quality.tflite")
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength

        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
    }

    /**
     * Picks the capture destination from the liveness type: PHOTO goes to captureFragment,
     * MORE_PHOTO and RANDOM share captureFragmentEuler, and VIDEO and ACTIVE_VIDEO go to two
     * separate video fragments.
     */
    fun navigateToLivenessScreen(
        context: Context,
        type: BaseConfig.LivenessType,
        navController: NavController
    ) {
        // The when is an expression, so its early return for any other type leaves the function
        // before navigate is reached, and no navigation happens.
        val destinationId = when (type) {
            BaseConfig.LivenessType.PHOTO -> R.id.captureFragment
            BaseConfig.LivenessType.MORE_PHOTO, BaseConfig.LivenessType.RANDOM -> R.id.captureFragmentEuler
            BaseConfig.LivenessType.VIDEO -> R.id.videoFragment1
            BaseConfig.LivenessType.ACTIVE_VIDEO -> R.id.videoFragment1V4
            else -> return
        }
        navController.navigate(destinationId)
    }

    /**
     * Returns the Lottie layer paths to recolour for an animation type. "ocr", "live" and "switch"
     * each select their own set, and every other string, unknown ones included, gets the else set,
     * which spans compositions named "Animation 5", "Animation 6" and "Animation 7". The trailing
     * "**" makes each path match the named layer and all of its descendants.
     */
    fun getAnimationKeyPaths(type: String): Array<KeyPath> = when (type) {
        "ocr" -> arrayOf(
            KeyPath("Animation 2", "Group 28", "Group 20", "**"),
            KeyPath("Animation 2", "Group 28", "Group 26", "Rectangle 41 - Stroke", "**"),
            KeyPath("Animation 2", "Group 28", "Group 26", "Vector - Stroke", "**"),
            KeyPath("Animation 2", "Group 28", "Group 26", "Group 25", "**"),
            KeyPath("Animation 2", "Group 28", "Group 26", "Group 24", "**")
        )

        "live" -> arrayOf(
            KeyPath("Animation", "OBJECTS", "Vector - Stroke", "**"),
            KeyPath("Animation", "OBJECTS", "Vector", "**"),
            KeyPath("Animation", "Phone", "Line", "**"),
            KeyPath("Animation", "Phone", "Phone", "Rectangle 40 - Stroke", "**"),
            KeyPath("Animation", "Phone", "Phone", "Rectangle 39 - Stroke", "**"),
            KeyPath("Animation", "Frame 2", "Shirt", "**")
        )

        "switch" -> arrayOf(
            KeyPath("Animation 3", "Frame 3", "Group 26", "Rectangle 41 - Stroke", "**"),
            KeyPath("Animation 3", "Frame 3", "Group 26", "Vector - Stroke", "**"),
            KeyPath("Animation 3", "Frame 3", "Group 26", "Group 25", "Rectangle 42", "**"),
            KeyPath("Animation 3", "Frame 3", "Group 26", "Group 25", "Rectangle 43", "**"),
            KeyPath("Animation 3", "Frame 3", "Group 26", "Group 24", "Rectangle 45", "**"),
            KeyPath("Animation 3", "Frame 3", "Group 26", "Group 24", "Rectangle 46", "**"),
            KeyPath("Animation 3", "Frame 3", "Group 26", "Group 24", "Rectangle 47", "**"),

            // Additional paths with frame 90 and 89
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Rectangle 42",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Rectangle 43",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 8 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 8 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 4 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 6 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 5 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 7 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 3 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 2 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Line 1 - Stroke",
                "**"
            ),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "Frame 89",
                "Group 30",
                "Group 29",
                "Rectangle 48 - Stroke",
                "**"
            ),

            KeyPath("Animation 3", "Frame 90", "fingerprint_2313181 2", "**"),
            KeyPath("Animation 3", "Frame 90", "Group 26", "fingerprint_2313181 1", "**"),
            KeyPath("Animation 3", "Frame 90", "Group 26", "Line 3 - Stroke", "**"),
            KeyPath("Animation 3", "Frame 90", "Group 26", "Rectangle 41 - Stroke", "**"),
            KeyPath(
                "Animation 3",
                "Frame 90",
                "Group 26",
                "ABCDEG0000000000DEFG000000 ABCD<<ABC<<ABC<<<<<000000",
                "**"
            ),
            KeyPath("Animation 3", "Frame 90", "Group 26", "Group 24", "**")
        )

        else -> arrayOf(
            KeyPath("Animation 5", "Back", "Node", "Ellipse 9", "**"),
            KeyPath("Animation 5", "Back", "Node", "Ellipse 8", "**"),
            KeyPath("Animation 5", "Back", "Node", "Ellipse 7", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Ellipse 14 - Stroke", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Ellipse 14 - Stroke", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Ellipse 14", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Ellipse 13", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Ellipse 12 - Stroke", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Ellipse 12", "**"),
            KeyPath("Animation 5", "Back", "Group 34", "Rectangle 50 - Stroke", "**"),
            KeyPath("Animation 5", "Back", "Rectangle 49 - Stroke", "**"),
            KeyPath("Animation 5", "Front", "Mobile", "Rectangle 49 - Stroke", "**"),
            KeyPath("Animation 5", "Front", "Mobile", "Rectangle 51", "**"),
            KeyPath("Animation 5", "Front", "Group 35", "Rectangle 53", "**"),
            KeyPath("Animation 5", "Card", "Node", "Ellipse 9", "**"),
            KeyPath("Animation 5", "Card", "Node", "Ellipse 8", "**"),
            KeyPath("Animation 5", "Card", "Node", "Ellipse 7", "**"),
            KeyPath("Animation 5", "Card", "Group 24", "Rectangle 45", "**"),
            KeyPath("Animation 5", "Card", "Group 24", "Rectangle 46", "**"),
            KeyPath("Animation 5", "Card", "Group 24", "Rectangle 47", "**"),
            KeyPath("Animation 5", "Card", "Group 25", "Rectangle 42", "**"),
            KeyPath("Animation 5", "Card", "Group 25", "Rectangle 43", "**"),
            KeyPath("Animation 5", "Card", "Rectangle 41 - Stroke", "**"),
            KeyPath("Animation 5", "Card", "Vector - Stroke", "**"),

            KeyPath("Animation 6", "Mobile", "Phone", "Vector 7", "**"),
            KeyPath("Animation 6", "Mobile", "Phone", "Rectangle 54 (Stroke)", "**"),
            KeyPath("Animation 6", "Mobile", "Phone", "Rectangle 55", "**"),
            KeyPath("Animation 6", "Card", "Union", "**"),
            KeyPath("Animation 6", "Card", "Vector 9 - Stroke", "**"),
            KeyPath("Animation 6", "Card", "Rectangle 54 (Stroke)", "**"),
            KeyPath("Animation 6", "Card", "Rectangle 56", "**"),

            KeyPath("Animation 7", "Mobile", "Phone", "Vector 7", "**"),
            KeyPath("Animation 7", "Mobile", "Phone", "Rectangle 54 (Stroke)", "**"),
            KeyPath("Animation 7", "Mobile", "Phone", "Rectangle 55", "**"),
            KeyPath("Animation 7", "Card", "Union", "**"),
            KeyPath("Animation 7", "Card", "Vector 9 - Stroke", "**"),
            KeyPath("Animation 7", "Card", "Rectangle 54 (Stroke)", "**"),
            KeyPath("Animation 7", "Card", "Rectangle 56", "**")
        )

    }

    /**
     * Attaches one COLOR_FILTER value callback for each path from getAnimationKeyPaths(value).
     * SRC_ATOP keeps each layer's own shape and alpha and replaces only its colour. Any exception,
     * such as a missing colour resource, is swallowed and ends the loop, so paths after the
     * failing one stay unfiltered.
     */
    fun applyLottieColorFilter(
        context: Context,
        value: String,
        animationView: LottieAnimationView
    ) {
        try {
            val keyPaths = getAnimationKeyPaths(value)
            for (keyPath in keyPaths) {
                // Each layer is drawn in the eKYC screens' main colour.
                animationView.addValueCallback(
                    keyPath,
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(
                        PorterDuffColorFilter(ContextCompat.getColor(context, R.color.kyc_primary), PorterDuff.Mode.SRC_ATOP)
                    )
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Reads total device RAM in bytes from ActivityManager.MemoryInfo.totalMem and divides by
     * 1024×1024×1000, which is MiB scaled by 1000 rather than a power-of-two GiB. For example,
     * 4,294,967,296 bytes gives 4096 MiB and a result of 4.096. The divisor 1,048,576,000 fits in
     * an Int, so it doesn't overflow. Any exception leaves the result at 0f.
     */
    fun getTotalMemoryGb(context: Activity): Float {
        var totalRam = 0f

        try {
            val memoryInfo = MemoryInfo()
            val mActivityManager: ActivityManager =
                context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            mActivityManager.getMemoryInfo(memoryInfo)
            val totalRamInByte = memoryInfo.totalMem.toFloat()
            totalRam = totalRamInByte / (1024 * 1024 * 1000)
        } catch (_: Exception) {
        }


        return totalRam
    }

    /**
     * Copies each Size into a SizeInfo with the same width and height, keeping index order; an
     * empty input yields an empty array.
     */
    fun convertSizes(sizes: Array<Size>): Array<SizeInfo> {
        return Array(sizes.size) { i ->
            SizeInfo(sizes[i].width, sizes[i].height)
        }
    }

    /**
     * True only on API 30+ devices that report a hinge-angle sensor and whose smaller screen side
     * is at least 600 dp. For example, 1600×2560 px at density 2.0 is 800×1280 dp; the smaller
     * side is 800, so the result is true. The SDK check comes first because
     * FEATURE_SENSOR_HINGE_ANGLE exists only from API 30.
     */
    fun isTabletWithHingeSensor(context: EkycActivity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)) return false

        val displayMetrics = context.resources.displayMetrics
        val widthInDp = displayMetrics.widthPixels / displayMetrics.density
        val heightInDp = displayMetrics.heightPixels / displayMetrics.density
        val smallestWidth = widthInDp.coerceAtMost(heightInDp)
        val result = smallestWidth >= 600f
        logValue("result $smallestWidth")
        return result
    }

    /**
     * The body is empty, so every logValue call does nothing, though callers still build their
     * message strings, including the file-length reads in compressImageFile.
     */
    fun logValue(value: String) {
    }

    /**
     * Height in pixels of the default display as Display.getSize reports it, which can exclude
     * system decorations and so be smaller than the physical panel.
     */
    fun getScreenHeight(c: Context): Int {
        val wm: WindowManager = c.getSystemService(WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    /**
     * Same query as getScreenHeight but returns the x side, so in landscape this is the longer
     * side.
     */
    fun getScreenWidth(c: Context): Int {
        val wm: WindowManager = c.getSystemService(WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * Rewrites the file in place only when it is larger than 1,024,000 bytes; a null or smaller
     * file is left as it is. The decoded image is scaled to exactly 1080×1080 whatever its aspect
     * ratio, rotated according to EXIF, and written back as JPEG at quality 100, so the rotation
     * ends up in the pixels. Only IOException is caught; other exceptions reach the caller.
     */
    fun compressImageFile(imageFile: File?) {
        logValue("result imageFile.length() ${imageFile?.length()}")
        if (imageFile != null && imageFile.length() > 1024000L) {
            try {
                val ins = FileInputStream(imageFile)
                var bitmap =
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeFile(imageFile.absolutePath),
                        1080,
                        1080,
                        true
                    )
                // EXIF is read from the stream opened before the file is reopened for writing.
                // Opening the FileOutputStream truncates the file, so reading the tag after that
                // point would find no data.
                val exif = ExifFile(ins)
                val orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
                if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                    val matrix = Matrix()
                    // Mirrored or undefined orientations map to 0f; the bitmap is still copied
                    // through a matrix with no rotation.
                    val degree = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                        else -> 0f
                    }
                    matrix.postRotate(degree)
                    bitmap =
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                }
                // From here the original bytes are gone. flush and close follow compress so the
                // new JPEG is fully written before the final length is read.
                val outputStream = FileOutputStream(imageFile)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                logValue("result imageFile.length()1 ${imageFile.length()}")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares height/width against 1.9. A 1080×1920 screen gives 1.78, so the result is true;
     * 1080×2400 gives 2.22, so it is false. In landscape the ratio is below 1, so the result is
     * always true there.
     */
    fun isNarrowScreen(context: Context): Boolean {
        val height = getScreenHeight(context).toFloat()
        val width = getScreenWidth(context).toFloat()
        val ratio = height / width
        return ratio < 1.9
    }
}
