/*
 * Guides the user through photographing their face in five head poses with the front camera. It
 * uploads each photo and then opens the info form with the uploaded paths. Preview frames go to
 * the face detector. onFacesDetected checks that the face sits inside the on-screen mark and that
 * the head angle passes the current direction's threshold, then posts message 2 to the main
 * handler. That message flashes the overlay and takes a snapshot; the camera listener decodes it,
 * saveCapture writes it on a worker thread, and onCaptureSaved records the file, starts the upload
 * and moves currentDirection on. Upload answers are matched to directions through the
 * pendingUploads queue, and Complete turns on only when every direction has an uploaded path and
 * no upload is waiting.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import callback.ActionCallback
import callback.DialogCallback
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.FragmentKycTpBankBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.google.mlkit.vision.face.Face
import app.dialog.ConfirmFaceDialog
import app.dialog.KycActionDialog
import app.image.ImageLoader
import app.model3.ImageResponse
import extensions.handlerMainThreadDelayTime
import app.util.ViewUtils
import app.util.setClickListeners
import app.camera.face.CameraFaceDetector
import facedetection.FaceListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.EnumMap
import java.util.concurrent.Executors
import ekyc.model2.ImageType
import app.util2.AppUtils2
import app.friend3.FriendViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

class KycTPBankFragment : BaseFragment(), View.OnClickListener, FaceListener {

    /**
     * Read from the KEY_BUNDLE_DATA argument in initView and passed unchanged to
     * InfoEllaZaFragment on Complete.
     */
    private var bundleData: String? = null
    /**
     * Because images lives in the companion, every instance of this fragment shares it, and
     * nothing in this fragment clears it.
     */
    companion object {
        /**
         * The local file of each captured direction; InfoEllaZaFragment deletes them when it goes
         * away.
         */
        val images = EnumMap<ImageType, String>(ImageType::class.java)
    }

    /**
     * Set in createContentView; every other method reads it, so they must run after the view
     * exists.
     */
    lateinit var binding: FragmentKycTpBankBinding
    /** Uploads each captured direction. */
    private val viewModel: FriendViewModel by viewModel()

    /**
     * Chosen in initView by API level and checked again in onResume before the camera opens.
     */
    private lateinit var requiredPermissions: Array<String>
    /**
     * The pose the detector is waiting for. It starts at TOP; null means nothing is awaited, so
     * onFacesDetected and onCaptureSaved do nothing.
     */
    private var currentDirection: ImageType? = ImageType.TOP
    /**
     * Arrow hint per direction; CENTER maps to null, so it has no arrow to show.
     */
    private val mListArrows: EnumMap<ImageType, View?> = EnumMap<ImageType, View?>(ImageType::class.java)
    /** The uploaded path of each captured direction, handed to the info form. */
    private val directionStates: EnumMap<ImageType, String> = EnumMap<ImageType, String>(ImageType::class.java)
    /** The directions whose upload has not answered yet, in the order they were sent. */
    private val pendingUploads = ArrayDeque<ImageType>()
    /**
     * Directions not yet captured, in capture order. While it is non-empty, thumbnail taps are
     * ignored. A recapture puts its one direction back, and its size sets the last-upload flag in
     * onCaptureSaved.
     */
    private val remainingDirections= mutableListOf(ImageType.TOP, ImageType.BOTTOM, ImageType.CENTER, ImageType.LEFT, ImageType.RIGHT)
    /**
     * Created in initView before the frame processor that calls it, and shut down in onDestroy.
     */
    private lateinit var mFaceDetector: CameraFaceDetector
    private lateinit var mHandler: Handler
    /**
     * True from the moment a pose passes until its capture is saved or fails to save, so frames in
     * that window cannot start a second capture.
     */
    private var hasTriggered = false
    /**
     * True during a recapture: updateTutorial re-adds the direction to remainingDirections, and
     * onCaptureSaved stops after that one shot.
     */
    private var isReusable= false
    override fun initView() {
        binding.toolbar.tvTitle.text = getString(R.string.txt_open_tpb)
        bundleData = arguments?.getString("KEY_BUNDLE_DATA")
        mListArrows[ImageType.TOP] = binding.ivArrowTop
        mListArrows[ImageType.BOTTOM] = binding.ivArrowBottom
        mListArrows[ImageType.CENTER] = null
        mListArrows[ImageType.LEFT] = binding.ivArrowLeft
        mListArrows[ImageType.RIGHT] = binding.ivArrowRight

        setClickListeners(this, binding.toolbar.imvToolbarLeft, binding.ivTop, binding.ivBottom, binding.ivCenter, binding.ivLeft, binding.ivRight, binding.btComplete, binding.tvTutorial)
        // Below Android 11 (API R), storage write permission is asked for along with the camera.
        requiredPermissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                arrayOf(Manifest.permission.CAMERA)
            }
        // Only asks when a permission is missing; the camera itself is opened in onResume, which
        // checks again.
        if (!requiredPermissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(requireActivity(), requiredPermissions, 0)
        }
        mFaceDetector =  CameraFaceDetector(binding.cameraView)
        // Message 1 closes the camera; message 2 flashes the overlay, vibrates and takes a
        // snapshot, which the camera listener below saves and uploads.
        mHandler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> binding.cameraView.close()
                2 -> flashAndCapture()
            }
            true
        }
        binding.cameraView.let {
            it.run {
                // Front camera with the shutter sound muted; flashAndCapture gives the feedback
                // instead.
                facing = Facing.FRONT
                setPlaySounds(false)
                // Each preview frame goes to the face detector.
                addFrameProcessor { frame -> mFaceDetector.detect(frame) }
            }

            // Detector results come back to onFacesDetected and onDetectionFailed on this
            // fragment.
            mFaceDetector.listener = this
            it.addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    // result.data is the encoded image; the decoded bitmap is written by
                    // saveCapture and recycled in onCaptureSaved.
                    val data = result.data
                    saveCapture(BitmapFactory.decodeByteArray(data, 0, data.size))
                }
            })
        }
        // Shows TOP's arrow and text before any frame arrives.
        updateTutorial()
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentKycTpBankBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Dự đoán hướng xem đang quay về phía nào
     */
    override fun onFacesDetected(
        faces: MutableList<Face>,
        faceBound: ArrayList<RectF>
    ) {
        // Only the first face and the first bound are used; faceBound must hold an entry whenever
        // faces is non-empty.
        if (faces.isEmpty()) return

        val face = faces[0]
        // bound is the detector's own RectF, and it is shifted in place below.
        var bound = faceBound[0]
        var isInsideBox = false

        // Nếu khuôn mặt nằm trong khung hình qui định => Thành công
        binding.cameraView?.let { cameraView ->
            binding.vMark?.let { explain ->
                val boxRectGraphics = bound
                // Shifts the face box down by the camera view's top so it can be compared with
                // vMark's edges; left and right get no shift.
                val offset = if (cameraView != null) cameraView.top.toFloat() else 0f
                boxRectGraphics.top = boxRectGraphics.top + offset
                boxRectGraphics.bottom = boxRectGraphics.bottom + offset
                // The target area is vMark's rect pulled in by 30 px on the left, top and right;
                // the bottom edge is not pulled in.
                val topView =
                    RectF(explain.left.toFloat() + 30, explain.top.toFloat() + 30,
                        explain.right.toFloat() - 30,
                        explain.bottom.toFloat()
                    )
                // Example: face box 120,200,400,500 with camera top 100 becomes 120,300,400,600.
                // Against vMark 50,150,600,700 the area is 80,180,570,700, and 120>80, 300>180,
                // 400<570, 600<700, so the face is inside. Every test is strict, so touching an
                // edge fails.
                isInsideBox =
                    boxRectGraphics.left > topView.left && boxRectGraphics.top > topView.top && boxRectGraphics.right < topView.right && boxRectGraphics.bottom < topView.bottom
            }
        }
        // Both guards come before the angle check, so a face outside the box, or one seen while a
        // capture is in progress, never triggers.
        if (!isInsideBox) return
        if (hasTriggered) return   // đã gọi rồi thì bỏ qua
        // Pass rules use getThreshold. TOP needs pitch >= 15 and BOTTOM needs pitch <= -11. LEFT
        // needs yaw >= 20 and RIGHT needs yaw <= -20. CENTER needs both pitch and yaw within 5 either
        // way.
        when (currentDirection) {
            ImageType.TOP -> {
                // Example: headEulerAngleX 18 passes TOP's 15, while 12 keeps waiting.
                if (face.headEulerAngleX>=(getThreshold(
                        currentDirection
                    ))) {
                    // hasTriggered is set right after posting, so later frames in the same pose
                    // are dropped until the capture finishes.
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.BOTTOM -> {
                if (face.headEulerAngleX <=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.LEFT -> {
                if (face.headEulerAngleY>=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.RIGHT -> {
                if (face.headEulerAngleY <=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.CENTER -> {
                // Example: pitch 3 and yaw -4 both have an absolute value of at most 5 and pass; a
                // yaw of -6 fails.
                if (abs(face.headEulerAngleX) <= getThreshold(currentDirection) && abs(face.headEulerAngleY) <= getThreshold(currentDirection)) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }

            else -> {}
        }
    }

    override fun onDetectionFailed(exception: Exception) {
        // Không làm gì cả
    }

    /**
     * The signs carry the side: callers compare with >= for TOP and LEFT and with <= for BOTTOM
     * and RIGHT, and CENTER's 5 bounds an absolute value.
     */
    private fun getThreshold(type: ImageType?): Float {
        return when (type) {
            ImageType.TOP -> 15f
            ImageType.BOTTOM -> -11f
            ImageType.LEFT -> 20f
            ImageType.RIGHT -> -20f
            ImageType.CENTER -> 5f
            else -> 0f
        }
    }

    /**
     * Shows only the current direction's arrow, sets its instruction and marks its thumbnail; when
     * the current direction is null, every arrow is hidden and the text is cleared.
     */
    private fun updateTutorial() {
        mListArrows.forEach { (imageType, arrow) ->
            if (imageType == currentDirection) {
                ViewUtils.show(arrow)
            } else {
                ViewUtils.hide(arrow)
            }
        }

        // The current direction's thumbnail shows the theme's focused-step icon.
        val activeImageRes = with(AppUtils2) { requireContext().resolveThemeAttributeResourceId() }
        // Only the current thumbnail is changed here; onCaptureSaved later replaces the mark with
        // the captured photo.
        when (currentDirection) {
            ImageType.TOP -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_up)
                binding.ivTop.setImageResource(activeImageRes)
            }
            ImageType.BOTTOM -> {
                binding.tvTutorialKyc.text =getString(R.string.txt_tutorial_down)
                binding.ivBottom.setImageResource(activeImageRes)
            }
            ImageType.LEFT -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_left)
                binding.ivLeft.setImageResource(activeImageRes)
            }
            ImageType.RIGHT -> {
                binding.tvTutorialKyc.text =getString(R.string.txt_tutorial_right)
                binding.ivRight.setImageResource(activeImageRes)
            }
            ImageType.CENTER -> {
                binding.tvTutorialKyc.text =getString(R.string.txt_tutorial_center)
                binding.ivCenter.setImageResource(activeImageRes)
            }
            else -> {
                binding.tvTutorialKyc.text = ""
            }
        }
        currentDirection?.let {
            // With remainingDirections empty before a recapture, this leaves the chosen direction
            // as the only entry, so other thumbnail taps stay blocked until it is captured again.
            if (isReusable) remainingDirections.add(it)
        }
    }

    override fun onClick(v: View?) {
        // The tapped view is made unclickable and turned back on 1000 ms later.
        if (v?.isClickable != false) {
            v?.isClickable = false
            if (v != null) {
                handlerMainThreadDelayTime({
                    v.isClickable = true
                }, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()

            R.id.tvTutorial -> {
                ConfirmFaceDialog(
                    requireBaseActivity(),
                    getString(R.string.txt_start_confirm),
                    ActionCallback(9)
                ).show()
            }

            // Each thumbnail passes the path of its saved file; showRecaptureDialog ignores the
            // tap when there is none.
            R.id.ivTop -> showRecaptureDialog(ImageType.TOP, images[ImageType.TOP])
            R.id.ivBottom -> showRecaptureDialog(ImageType.BOTTOM, images[ImageType.BOTTOM])
            R.id.ivCenter -> showRecaptureDialog(ImageType.CENTER, images[ImageType.CENTER])
            R.id.ivLeft -> showRecaptureDialog(ImageType.LEFT, images[ImageType.LEFT])
            R.id.ivRight -> showRecaptureDialog(ImageType.RIGHT, images[ImageType.RIGHT])

            // Hands over the uploaded path of each direction and the code this screen was opened
            // with (null without a KEY_BUNDLE_DATA argument).
            R.id.btComplete -> {
                replaceFragment(InfoEllaZaFragment.newInstance(directionStates, bundleData), null)
            }
        }
    }


    private fun showRecaptureDialog(type: ImageType, text: String?) {
        // Allowed only after every direction has been captured and while no recapture is running;
        // text is the file that a recapture deletes.
        if (remainingDirections.isNotEmpty()) return
        if (text == null) return
        // Recapturing deletes the old file and its uploaded path, makes the type current again and
        // blocks going on until the new capture's upload is in.
        KycActionDialog(requireContext(), getString(R.string.txt_check_photo),
            getString(R.string.txt_done),  getString(R.string.txt_recapture),
            false, DialogCallback { dialog ->
                dialog?.dismiss()
                currentDirection = type
                isReusable = true
                binding.btComplete.isEnabled = false
                AppUtils2.deleteFileAndScan(requireContext(), text)
                // With this path gone, directionStates falls one short of ImageType's size, so
                // neither onCaptureSaved nor the observer can turn Complete back on before the new
                // upload answers.
                directionStates.remove(type)
                updateTutorial()
            }, text).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detector is shut down before the camera view is destroyed.
        mFaceDetector.shutdown()
        binding.cameraView.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Closing on pause and opening on resume keeps the camera running only while the screen is
        // in front.
        binding.cameraView.close()
    }

    override fun onResume() {
        super.onResume()
        if (requiredPermissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }) {
            // The camera opens only when every permission is granted, so a denied prompt leaves
            // the preview closed.
            binding.cameraView.open()
        }
    }

    override fun initData() {
        viewModel.uploadImageResponse.observe(this, Observer { value ->
            val response = value as ImageResponse? ?: return@Observer
            // Each answer, whether success or error, takes the oldest pending direction. For
            // example, if TOP and then BOTTOM are sent, the first answer is booked to TOP.
            val type = pendingUploads.removeFirstOrNull()
            // A null or empty error code means success; on error the direction gets no path, so
            // Complete stays off.
            if (response.errorCode().isNullOrEmpty()) {
                if (type != null) directionStates[type] = response.getFullPath()
            } else {
                requireBaseActivity().showSnackBar(response.message(), null)
            }
            // Complete goes on once every direction's upload has answered with its path.
            binding.btComplete.isEnabled = directionStates.size == ImageType.values().size && pendingUploads.isEmpty()
        })
    }

    /** The shutter: the overlay flashes out and back in while the snapshot is taken. */
    private fun flashAndCapture() {
        ViewUtils.show(binding.vTakePhoto)
        AppUtils2.vibrate(requireContext())
        // Fades out and then back in over 400 ms each, 800 ms in all; the overlay is hidden when
        // the fade-out ends.
        val animOut = ObjectAnimator.ofFloat(binding.vTakePhoto, "alpha", 1.0f, 0.0f)
        animOut.duration = 400
        val animIn = ObjectAnimator.ofFloat(binding.vTakePhoto, "alpha", 0.0f, 1.0f)
        animIn.duration = 400
        animOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.hide(binding.vTakePhoto)
            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.play(animIn).after(animOut)
        animatorSet.start()
        // Requested at once rather than after the animation; the picture arrives in
        // onPictureTaken.
        binding.cameraView.takePictureSnapshot()
    }

    /** Saves the snapshot to app-private storage off the main thread, then shows and uploads it. */
    private fun saveCapture(bitmap: Bitmap?) {
        // Returns without saving when the fragment has no context.
        val pathFile = File((context ?: return).filesDir, "Camera")
        val mainHandler = Handler(Looper.getMainLooper())
        // Each capture gets its own single-thread executor, shut down after its one task on both
        // the success and the failure path.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            if (!pathFile.exists()) pathFile.mkdirs()
            // The millisecond timestamp gives each capture its own name, so a recapture writes a
            // new file instead of overwriting the old one.
            val fullPathImage = File(pathFile, "KycTpbank" + System.currentTimeMillis() + ".jpg")
            try {
                FileOutputStream(fullPathImage).use { out ->
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                MediaScannerConnection.scanFile(context, arrayOf(fullPathImage.toString()), null, null)
            } catch (e: IOException) {
                e.printStackTrace()
                // After a write failure, clearing hasTriggered on the main thread lets the same
                // direction trigger again; onCaptureSaved is not called.
                mainHandler.post { hasTriggered = false }
                executor.shutdown()
                return@execute
            }
            // Posted to the main thread because onCaptureSaved changes views and the fields that
            // onFacesDetected reads.
            mainHandler.post { onCaptureSaved(fullPathImage, bitmap) }
            executor.shutdown()
        }
    }

    /**
     * Keeps the file of the captured direction, uploads it, shows it in its thumbnail and moves to
     * the next direction (TOP, BOTTOM, CENTER, LEFT, RIGHT); a recapture ends after its one
     * direction.
     */
    private fun onCaptureSaved(fullPathImage: File, bitmap: Bitmap?) {
        // With no current direction or a detached fragment, the capture is dropped.
        val type = currentDirection ?: return
        if (!isAdded) return
        images[type] = fullPathImage.absolutePath
        bitmap?.recycle()
        pendingUploads.addLast(type)
        // The last argument is true when at most one direction was left before this capture. For
        // example, it is true for RIGHT in the first run (1 left) and for every recapture, and
        // false for TOP (5 left).
        viewModel.uploadImage(requireContext(), fullPathImage, "bank_account_register", remainingDirections.size <= 1)
        val path = fullPathImage.absolutePath
        val next = when (type) {
            ImageType.TOP -> { ImageLoader.loadFile(requireContext(), binding.ivTop, path); ImageType.BOTTOM }
            ImageType.BOTTOM -> { ImageLoader.loadFile(requireContext(), binding.ivBottom, path); ImageType.CENTER }
            ImageType.CENTER -> { ImageLoader.loadFile(requireContext(), binding.ivCenter, path); ImageType.LEFT }
            ImageType.LEFT -> { ImageLoader.loadFile(requireContext(), binding.ivLeft, path); ImageType.RIGHT }
            else -> { ImageLoader.loadFile(requireContext(), binding.ivRight, path); null }
        }
        remainingDirections.remove(type)
        // A recapture ends with null, so no further pose is awaited.
        currentDirection = if (isReusable) null else next
        isReusable = false
        // This upload has just been queued, so the check is false here; the observer turns
        // Complete on when the answer arrives.
        binding.btComplete.isEnabled = directionStates.size == ImageType.values().size && pendingUploads.isEmpty()
        updateTutorial()
        // Cleared last, so the next trigger can only target the direction set just above.
        hasTriggered = false
    }
}
