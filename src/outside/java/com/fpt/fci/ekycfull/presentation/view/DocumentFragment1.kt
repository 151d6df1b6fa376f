/*
 * Guides the user to hold one side of an identity document inside an on-screen frame, then
 * captures, crops and stores the picture. Detection results arrive through an observer on the
 * shared view model. Each result is mapped from the 320-pixel square crop space back to
 * preview-frame space and checked for position, size and side label; the outcome sets the guide
 * text and colours and starts or resets a hold-still timer on the main looper. When the hold
 * completes, the capture button is enabled; the saved file is rotated per EXIF, cropped to the
 * frame and stored before navigation. onPreviewFrame must run before any results arrive, because
 * it builds the bitmaps, transforms and tracker that the observer and the overlay callback use.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.tflite.MultiBoxTracker
import com.fpt.fci.ekycfull.tflite.OverlayView
import com.fpt.fci.ekycfull.tflite.Recognition
import com.fpt.fci.ekycfull.ui.overlay.StrokeOverlay
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.util.ColorUtils
import compat.DrawableUtils
import exif.ExifReader
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * The `DocumentFragment1` is the view that lets you take a picture of the front or
 * back side of an identity document using the device's camera, guided by the
 * detection results. It inherits from [CameraFragment].
 *
 * @property fab a [FloatingActionButton] to trigger the capture interaction.
 */

class DocumentFragment1 : CameraFragment() {
    /**
     * Assigned in onPreviewFrame; its draw callback renders the tracker's boxes through
     * drawTracking.
     */
    var trackingOverlay: OverlayView? = null

    /** The input size to send images to for detection */
    private val TF_OD_API_INPUT_SIZE = 320

    private lateinit var cirleProgressBar: CircularProgressIndicator
    private lateinit var fab: FloatingActionButton
    private lateinit var switchLayout: ConstraintLayout
    /**
     * Set once the hold completes; while true, guideStatus no longer stamps a new hold and no
     * longer clears the progress bar, so it stays full.
     */
    private var isTake = false
    /**
     * True while the progress runnable chain is posted, so repeated hold messages never start a
     * second chain.
     */
    private var isAnim = false

    /**
     * Equal to the input size, so frameToCropTransform scales the whole preview into a 320×320
     * square.
     */
    private val cropSize = TF_OD_API_INPUT_SIZE
    /**
     * Incremented once per detection batch and handed to the tracker with that batch.
     */
    private var timestamp = 0L

    private var rgbFrameBitmap: Bitmap? = null
    private var croppedBitmap: Bitmap? = null
    /**
     * Copy of the crop on which accepted boxes are outlined in red, in crop coordinates.
     */
    private var cropCopyBitmap: Bitmap? = null

    private var frameToCropTransform: Matrix? = null
    /**
     * Inverse of frameToCropTransform; maps detection rectangles from crop space back to
     * preview-frame space.
     */
    private var cropToFrameTransform: Matrix? = null
    private var tracker: MultiBoxTracker? = null

    private lateinit var frontTextView: TextView
    private lateinit var guideTextView: TextView
    private lateinit var progressTexView: TextView

    private lateinit var cropView: ImageView
    private lateinit var guideLayout: FrameLayout

    private var objectStrokeID: StrokeOverlay? = null
    /**
     * Runs from 0 to 1000 and is shown as a percentage after dividing by 10.
     */
    private var progress = 0
    /**
     * Time in milliseconds when the current hold began; 0 means no hold is being timed.
     */
    private var takeTime = 0L

    /**
     * True when the label does not contain the lowercased step name, which marks the wrong side;
     * with step Front the key is "front", so a label such as "id_back" returns true.
     */
    private fun checkOrder(typeID: String?): Boolean {
        val frontKey = sharedViewModel.requestType.name.lowercase()
        return !(typeID?.contains(frontKey))!!
    }

    private fun getFrontTitle(): String {
        val type = sharedViewModel.requestType
        return if (type == FlowStep.Front) resources.getString(R.string.kyc_front_title)
        else resources.getString(R.string.kyc_back_title)
    }

    override fun showGuide() {

    }

    /**
     * Sets the message, tints the frame and swaps the background, then drives the hold timer. The
     * first hold message stamps takeTime; a later one more than 800 ms after that stamp starts the
     * 100 ms runnable once. For example, hold messages at 0, 500 and 900 ms start it on the third
     * call. Any other message cancels the hold and rewinds the countdown.
     */
    private fun guideStatus(id: Int, color: Int, bg: Int) {
        guideTextView.text = getString(id)
        cropView.setColorFilter(ColorUtils.getColor(requireContext(), color))
        guideLayout.background = DrawableUtils.getDrawable(requireContext(), bg)
        ImageUtils.logValue("result guideStatus ${id == R.string.kyc_face_hold} $isTake ${takeTime} ${isAnim}")


        if (id == R.string.kyc_face_hold && !isTake) {
            val oldTakeTime = takeTime
            val currentTime = System.currentTimeMillis()
            if (oldTakeTime == 0L) {
                takeTime = currentTime
            } else {
                if (currentTime - takeTime > 800) {


                    // While the back-side switch notice is still visible, the hold is timed but
                    // the countdown does not start.
                    if(sharedViewModel.requestType == FlowStep.Front || (sharedViewModel.requestType == FlowStep.Back && switchLayout.visibility != ConstraintLayout.VISIBLE)) {
                        if (!isAnim) {
                            isAnim = true
                            handlerRecordingVideo!!.postDelayed(runnableRecordingVideo!!, 100)
                        }

                    }
                }
            }

            progressTexView.visibility = View.VISIBLE

        } else {
            progressTexView.visibility = View.GONE
            isAnim = false
            progress = 0
            takeTime = 0
            // Rewinds the countdown, so the next hold again needs ten 100 ms ticks.
            count = 1000
            if (!isTake) {
                cirleProgressBar.setProgressCompat(progress, true)
            }
            handlerRecordingVideo!!.removeCallbacks(runnableRecordingVideo!!)
        }
    }

    private fun capturePhoto() {
        // The target file comes from the activity, keyed by the current step's name.
        takePicture((activity as EkycActivity).getFile(sharedViewModel.requestType.name))
    }

    override fun startPreviewAgain() {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println("DocumentFragment1 onCreateView")
        return inflater.inflate(
            R.layout.document_fragment_new1,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
        // Posting to viewFinder defers camera start until the view has been laid out; the
        // coroutine is tied to the view lifecycle.
        viewFinder.post { viewLifecycleOwner.lifecycleScope.launch { startCamera(true) } }


    }

    /**
     * Saves the file under the current step, then navigates only while documentFragment is still
     * current, so a repeated completion cannot navigate twice. The front side of a non-passport
     * document with country "vi" reopens documentFragment for the back side after resetting state;
     * every other case goes to the preview.
     */
    private fun navigate(file: File) {
        sharedViewModel.saveFile(sharedViewModel.requestType, file)
        val currentDestinationId = navController.currentDestination?.id
        if (currentDestinationId == R.id.documentFragment) {
            if (sharedViewModel.requestType == FlowStep.Front &&
                sharedViewModel.billViewModel.requiredParam.documentType != BaseConfig.DocumentType.PASSPORT &&
                sharedViewModel.billViewModel.optionalParam.country == "vi"
            ) {
                navController.navigate(R.id.documentFragment)
                sharedViewModel.resetState()
            } else
                navController.navigate(R.id.previewFragment)
        }
    }

    private fun setUp(view: View) {
        cirleProgressBar = view.findViewById(R.id.circleProgressBar)
        fab = view.findViewById(R.id.fab)
        fab.setOnClickListener { capturePhoto() }
        // Disabled until the hold countdown finishes, so a picture is only possible after a steady
        // detection.
        fab.isEnabled = false

        viewFinder = view.findViewById(R.id.viewFinder)
        titleTextView = view.findViewById(R.id.titleTextView)

        frontTextView = view.findViewById(R.id.tvFrontBack)
        guideTextView = view.findViewById(R.id.tvTitleGuide)
        progressTexView = view.findViewById(R.id.tvProgress)

        switchLayout = view.findViewById(R.id.switchLayout)

        cropView = view.findViewById(R.id.imageView2)
        guideLayout = view.findViewById(R.id.guideLayout)

        titleTextView.text = (activity as EkycActivity).getDocumentTitle()

        frontTextView.text = getFrontTitle()

        // For the back side, the switch notice replaces the capture button for a delay in
        // milliseconds read from a string resource; restoreFrontLayout then brings the normal
        // layout back.
        if (sharedViewModel.requestType == FlowStep.Back) {
            showActionBar(false)
            fab.visibility = View.GONE
            switchLayout.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                restoreFrontLayout()
            }, getString(R.string.switch_document_time).toLong())
        }

        handlerRecordingVideo = Handler(Looper.getMainLooper())
        // Advances the hold-still progress every 100 ms until the count runs out
        runnableRecordingVideo = Runnable {
            count -= 100
            if (count <= 0) {
                progress = 1000
                isTake = true
                // The hold is done: the capture button, disabled until now, can take the picture.
                fab.isEnabled = true
            } else {
                ImageUtils.logValue("result progress $progress")
                progress = 1000 - count
                cirleProgressBar.setProgressCompat(progress, true)
                handlerRecordingVideo!!.postDelayed(runnableRecordingVideo!!, 100)
            }
            progressTexView.text = "${progress / 10}%"
        }
    }

    private fun restoreFrontLayout() {
        showActionBar(true)
        switchLayout.visibility = View.GONE
        fab.visibility = View.VISIBLE
    }


    override fun onPreviewFrame(previewWidth: Int, previewHeight: Int) {
        // Fixed at 0, so the tracker treats frames as unrotated.
        val sensorOrientation = 0
        println("result previewWidth $previewWidth $previewHeight")

        rgbFrameBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888)
        croppedBitmap = Bitmap.createBitmap(TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, Bitmap.Config.ARGB_8888)

        frameToCropTransform =
            ImageUtils.createScaleMatrix(
                true, previewWidth, previewHeight,
                cropSize, cropSize
            )

        val matrix = Matrix()
        cropToFrameTransform = matrix
        // invert writes into the matrix already stored in cropToFrameTransform, so that field ends
        // up holding the inverse.
        frameToCropTransform?.invert(matrix)

        tracker = MultiBoxTracker(requireContext())

        trackingOverlay = view?.findViewById<OverlayView>(R.id.tracking_overlay) as OverlayView

        trackingOverlay!!.addCallback { canvas -> drawTracking(canvas) }

        tracker!!.setFrameConfiguration(previewWidth, previewHeight, sensorOrientation)

        // Registered with the fragment as lifecycle owner; each emission is one batch of
        // recognitions.
        sharedViewModel.walletViewModel.observe(this) {
            println("result recognitions $it")

            timestamp++

            val currTimestamp = timestamp
            trackingOverlay!!.postInvalidate()

            val canvas = Canvas(croppedBitmap!!)
            canvas.drawBitmap(rgbFrameBitmap!!, frameToCropTransform!!, null)

            cropCopyBitmap = Bitmap.createBitmap(croppedBitmap!!)
            val canvas2 = Canvas(cropCopyBitmap!!)
            val paint = Paint().apply {
                color = Color.RED
                style = Paint.Style.STROKE
                strokeWidth = 2.0f
            }

            val recognitions = it
            val mappedRecognitions = LinkedList<Recognition>()

            if (recognitions != null && recognitions.size > 0) {
                for (result in recognitions) {
                    val location = result.location()
                    val confidence = result.confidence!!
                    // Only results with confidence of at least 0.3 are checked. The checks run in
                    // order: centring, then size, then side, and the first failure sets its
                    // message and skips to the next result. Because guideStatus runs for every
                    // result, the last result in the list decides the shown status, and any
                    // non-hold result resets the timer.
                    if (confidence >= 0.3f) {
                        // Drawn before the mapping below, so the red outline stays in crop
                        // coordinates.
                        canvas2.drawRect(location, paint)

                        // Maps the rectangle in place from crop space to preview-frame space.
                        cropToFrameTransform!!.mapRect(location)

                        val temp = RectF(location.left, location.top, location.right, location.bottom)

                        result.setDetectedLocation(temp)
                        println("result location $location $temp cropview ${cropView.left} ${cropView.top} ${cropView.right} ${cropView.bottom}")
                        mappedRecognitions.add(result)


                        if (!checkCenter(temp)) {
                            guideStatus(R.string.kyc_id_center, R.color.white, R.drawable.bg_info_blue_ekyc)
                            continue
                        }

                        if (checkSmall(temp)) {
                            guideStatus(R.string.kyc_face_closer, R.color.white, R.drawable.bg_info_blue_ekyc)
                            continue
                        }

                        if (checkOrder(result.title)) {
                            val id = if (sharedViewModel.requestType == FlowStep.Front)
                                R.string.kyc_id_order_front else R.string.kyc_id_order_back
                            guideStatus(id, R.color.white, R.drawable.bg_info_blue_ekyc)
                            continue
                        }

                        guideStatus(R.string.kyc_face_hold, R.color.fci_teal_200, R.drawable.bg_info_teal_ekyc)

                    } else {
                        guideStatus(R.string.kyc_face_closer, R.color.white, R.drawable.bg_info_blue_ekyc)
                    }
                }
            } else {
                // A null or empty batch counts as no document found and cancels any hold.
                guideStatus(R.string.kyc_id_wrong, R.color.white, R.drawable.bg_info_blue_ekyc)
            }

            // The tracker gets every result above the threshold, including those that failed the
            // placement checks.
            tracker!!.processResults(currTimestamp, mappedRecognitions)
            trackingOverlay!!.postInvalidate()
        }
    }

    /**
     * Runs on the overlay's draw callback, locked on the tracker. The scale is the smaller of the
     * two canvas-to-frame ratios, which keeps the aspect ratio. For example, a 640×480 frame on a
     * 1080×1920 canvas gives min(4.0, 1.6875) = 1.6875, so the frame maps to 1080×810.
     */
    private fun drawTracking(canvas: Canvas) {
        val tracker = tracker!!
        synchronized(tracker) {
            val scaleFactor = Math.min(
                canvas.getHeight() / tracker.frameHeight.toFloat(), canvas.getWidth() / tracker.frameWidth.toFloat()
            )
            tracker.frameToScreenTransform = ImageUtils.createScaleMatrix(false, tracker.frameWidth, tracker.frameHeight, (tracker.frameWidth * scaleFactor).toInt(), (scaleFactor * tracker.frameHeight).toInt())

            for (recognition in tracker.trackedObjects) {
                val trackedPos = RectF(recognition.location)
                tracker.frameToScreenTransform.mapRect(trackedPos)
                tracker.boxPaint.color = recognition.color
                // Corner radius is one eighth of the box's shorter side.
                val cornerSize = Math.min(trackedPos.width(), trackedPos.height()) / 8.0f
                canvas.drawRoundRect(
                    trackedPos, cornerSize, cornerSize, tracker.boxPaint
                )

                // Confidence is shown times 100 with two decimals and a trailing percent sign, so
                // 0.873 becomes "87.30%".
                val labelString =
                    if (!TextUtils.isEmpty(recognition.title)) String.format(
                        "%s %.2f",
                        recognition.title,
                        100.0f * recognition.confidence
                    ) else String.format("%.2f", 100.0f * recognition.confidence)

                val borderedText = tracker.borderedText
                borderedText.drawText(
                    canvas,
                    trackedPos.left + cornerSize,
                    trackedPos.top,
                    "$labelString%",
                    tracker.boxPaint
                )
            }
        }
    }

    override fun onTakePictureCompleted(file: File?) {
        val context = requireContext()
        val imgFile = file!!

        // The frame's position and size in view pixels define the crop area within the photo.
        val x = cropView.x
        val y = cropView.y
        val targetWidth = cropView.width.toFloat()
        val targetHeight = cropView.height.toFloat()

        try {
            val orientation = ExifReader(imgFile.absolutePath).getAttributeInt(1, "Orientation")

            // EXIF orientation values: 8 = 270°, 3 = 180°, 6 = 90°, 1 = normal
            var rotate = 0f
            when (orientation) {
                8 -> rotate = 270f
                3 -> rotate = 180f
                6 -> rotate = 90f
            }

            // Orientation 8, 3 and 6 rotate by 270, 180 and 90 degrees. Any other value leaves the
            // rotation at 0.
            val matrix = Matrix().apply {
                postRotate(rotate)
            }

            val options = BitmapFactory.Options()
            // Decodes at half width and half height to limit memory.
            options.inSampleSize = 2
            val bmp = BitmapFactory.decodeFile(imgFile.absolutePath, options).let {
                if (orientation == 1) it
                else Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
            }

            val width = ImageUtils.getScreenWidth(context)

            // Both axes are scaled by the screen width ratio
            val ratioX2 = bmp.width / width.toFloat()

            val posX2 = x * ratioX2
            val posY2 = y * ratioX2

            val newWidth = bmp.width * targetWidth / width.toFloat()
            val newHeight = bmp.height * targetHeight / width.toFloat()

            val newBmp = Bitmap.createBitmap(bmp, posX2.toInt(), posY2.toInt(), newWidth.toInt(), newHeight.toInt())
            // Overwrites the captured file in place with the cropped JPEG at quality 100.
            imgFile.outputStream().use { newBmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        } catch (e: Exception) {
            // On any failure the file is left as taken, and navigation still follows.
            e.printStackTrace()
        }
        navigate(file)
    }

    override fun onStoppedRecordVideo(file: File?) {}

    /**
     * Allows a horizontal margin of one thirtieth of the screen width but none vertically; on a
     * 1080-pixel screen, the left edge may sit up to 36 pixels outside the frame. The
     * preview-frame rectangle is compared directly with cropView's bounds in its parent.
     */
    private fun checkCenter(position: RectF): Boolean {
        val range = ImageUtils.getScreenWidth(requireContext()) / 30
        ImageUtils.logValue("checkCenter $range ${position.left} ${cropView.left - range}")
        return !(position.left < (cropView.left.minus(range))
                || position.top < cropView.top
                || position.right > (cropView.right.plus(range))
                || position.bottom > (cropView.bottom))
    }

    /**
     * Too small when the box is narrower than two thirds of the frame or shorter than half of it.
     * For a 900×570 frame, that means under 600 wide or under 285 high.
     */
    private fun checkSmall(position: RectF) : Boolean{
        if (position.right - position.left < cropView.width/1.5 || position.bottom - position.top < cropView.height/2)
            return true
        return false
    }
}
