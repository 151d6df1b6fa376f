/*
 * Runs a front-camera portrait capture step for a lending identity check. Preview frames feed a
 * face detector, and a face that sits inside the guide circle and looks straight ahead triggers a
 * delayed snapshot; in manual mode the user captures by hand. The main-thread handler runs the
 * flash-and-snapshot step, the camera listener decodes the picture, saveCapture writes it to
 * captureFile on a worker thread, and onCaptureSaved swaps the preview for the saved image. Three
 * fields coordinate this: autoCapture picks the mode, alignment is null while a saved picture is
 * under review, and captureScheduled blocks a second capture while one is pending.
 */
package com.renlaria.foxpay.feature.lending.ui

import app.util2.AppUtils2

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Build
import android.os.Looper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Handler
import app.image.ImageLoader
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ToolbarBinding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.ActionCallback
import ekyc.model2.ImageType
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.CircleView
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import app.util.ColorUtils
import app.ui.binding.KycLendingBinding
import app.dialog.ConfirmFaceDialog
import app.camera.face.CameraFaceDetector
import facedetection.FaceListener
import app.friend3.FriendViewModel
import app.lending2.LendingViewModel
import app.lending.KycLendingDialogListener
import app.lending.KycLendingObserver
import app.loan.LoanApplication
import app.loan.ProviderResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.app.ActivityCompat
import salary.Company
import salary.InitSalaryResponse
import app.viewmodel.tpbank.TpBankViewModel
import views.ViewFinder
import app.util.ViewUtils
import com.google.mlkit.vision.face.Face
import java.io.File
import java.util.EnumMap

class KycLending : BaseFragment(), View.OnClickListener, FaceListener {

    lateinit var binding: KycLendingBinding
    lateinit var handler: Handler
    lateinit var requiredPermissions: Array<String>
    lateinit var faceDetector: CameraFaceDetector

    var screen: String? = null
    var bankType: String? = null

    var data: ProviderResponse? = null
    var lendingData: LoanApplication? = null

    val uploadViewModel: FriendViewModel by viewModel()
    val kycViewModel: LendingViewModel by viewModel()
    val lendingViewModel: TpBankViewModel by viewModel()

    lateinit var captureDir: File
    /**
     * The name is fixed when the fragment is created, so every recapture in the same fragment
     * writes over the same file.
     */
    var captureFileName = "KycLending${System.currentTimeMillis()}.jpg"
    lateinit var captureFile: File

    /**
     * When true, onFacesDetected may schedule a capture and the manual button stays hidden; the
     * switch branch of onClick flips it.
     */
    var autoCapture = true
    /**
     * Null while a saved portrait is under review: onFacesDetected returns early and manual mode
     * keeps the capture button hidden until recapture() sets it back to CENTER.
     */
    var alignment: ImageType? = ImageType.CENTER
    var imagePath: String? = null
    var portraitUrl: String? = null

    val mode = 1

    val guideMap = EnumMap<ImageType, String>(ImageType::class.java)
    val guides = mutableListOf(ImageType.CENTER)
    /**
     * Set when a capture is pending, whether auto-scheduled or manual, and cleared after the save
     * attempt or in onPause, so the detector schedules at most one delayed capture at a time.
     */
    var captureScheduled = false

    companion object {
        const val ZERO = 0
    }

    override fun initView() {
        // The Camera folder under app-private storage is created only when saveCapture first needs
        // it.
        captureDir = File(requireContext().filesDir, "Camera")
        captureFile = File(captureDir, captureFileName)
        getString(R.string.txt_capture_portrait)?.let {
            binding.toolbar.titleText.text = it
        }

        getString(R.string.txt_tutorial_center)?.let {
            binding.tvTutorialKyc.text = it
        }

        // Bundle values are read by key, and any missing key leaves the field null.
        data = arguments?.getParcelable("KEY_BUNDLE_DATA")
        lendingData = arguments?.getParcelable("KEY_BUNDLE_DATA_LENDING")
        bankType = arguments?.getString("KEY_BUNDLE_TYPE_BANK")
        screen = arguments?.getString("KEY_BUNDLE_SCREEN")
        val salary = arguments?.getParcelable<InitSalaryResponse>("KEY_BUNDLE_DATA_SALARY")
        val salaryInit = arguments?.getParcelable<InitSalaryResponse>("KEY_BUNDLE_DATA_INIT")
        val company = arguments?.getParcelable<Company>("KEY_BUNDLE_DATA_COMPANY")

        // All six views send their taps to onClick below.
        val views = arrayOf<View>(binding.toolbar.leftIcon, binding.tvTutorial, binding.btCapture,
            binding.btContinue, binding.tvRecapture, binding.swAutoCapture)
        ViewUtils.setClickListeners(this, *views)

        // Below Android 11 (API 30), storage write permission is requested alongside the camera.
        requiredPermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

        // result turns false at the first permission not yet granted, and only then is the system
        // request shown, with request code 0.
        var result = true
        for (permission in requiredPermissions) {
            if (ColorUtils.checkPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                result = false
                break
            }
        }

        if (!result) {
            ActivityCompat.requestPermissions(requireActivity(), requiredPermissions, 0)
        }

        // The detector is bound to the camera view before the frame processor below starts feeding
        // it, and it reports back through this fragment's FaceListener methods.
        faceDetector = CameraFaceDetector(binding.cameraView)
        // Message 1 closes the camera; message 2 flashes the overlay, vibrates and takes a
        // snapshot, which the camera listener below saves and shows.
        handler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> binding.cameraView.close()
                2 -> flashAndCapture()
            }
            true
        }

        binding.cameraView?.run {
            // Front-facing camera, with shutter sounds turned off.
            facing = Facing.FRONT
            setPlaySounds(false)
            // Each preview frame goes to the face detector.
            addFrameProcessor { frame -> faceDetector.detect(frame) }
            faceDetector.listener = this@KycLending
            addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    // The snapshot arrives as encoded bytes; decodeByteArray returns null when
                    // they cannot be decoded, and saveCapture then reports nothing saved.
                    val data = result.data
                    saveCapture(BitmapFactory.decodeByteArray(data, 0, data.size))
                }
            })
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.ui_kyc_lending, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.btCapture

        // Each lookup runs only if the previous view was found, and id is updated before each one,
        // so if cameraView is missing, id still holds R.id.cameraView when control falls through
        // to the exception.
        val imvSelfieCapture = ViewFinder.findChildViewById<AppCompatImageView>(view, R.id.btCapture)
        if (imvSelfieCapture != null) {
            id = R.id.btContinue
            val appCompatButton = ViewFinder.findChildViewById<AppCompatButton>(view, R.id.btContinue)
            if (appCompatButton != null) {
                id = R.id.cameraView
                val cameraView = ViewFinder.findChildViewById<CameraView>(view, R.id.cameraView)
                if (cameraView != null) {
                    id = R.id.ivDummy
                    val imageView = ViewFinder.findChildViewById<ImageView>(view, R.id.ivDummy)
                    if (imageView != null) {
                        id = R.id.swAutoCapture
                        val switch = ViewFinder.findChildViewById<Switch>(view, R.id.swAutoCapture)
                        if (switch != null) {
                            id = R.id.toolbar
                            val toolbar = ViewFinder.findChildViewById<View>(view, R.id.toolbar)
                            if (toolbar != null) {
                                val eToolbar = ToolbarBinding.bind(toolbar)
                                id = R.id.tvCaptureAuto
                                val textView = ViewFinder.findChildViewById<TextView>(view, R.id.tvCaptureAuto)
                                if (textView != null) {
                                    id = R.id.tvRecapture
                                    val textView2 = ViewFinder.findChildViewById<AppCompatTextView>(view, R.id.tvRecapture)
                                    if (textView2 != null) {
                                        id = R.id.tvTutorial
                                        val textView3 = ViewFinder.findChildViewById<TextView>(view, R.id.tvTutorial)
                                        if (textView3 != null) {
                                            id = R.id.tvTutorialKyc
                                            val textView4 = ViewFinder.findChildViewById<TextView>(view, R.id.tvTutorialKyc)
                                            if (textView4 != null) {
                                                id = R.id.vAutoCapture
                                                val cardView = ViewFinder.findChildViewById<CardView>(view, R.id.vAutoCapture)
                                                if (cardView != null) {
                                                    id = R.id.vMark
                                                    val circleView = ViewFinder.findChildViewById<CircleView>(view, R.id.vMark)
                                                    if (circleView != null) {
                                                        id = R.id.vTakePhoto
                                                        val vTakePhoto = ViewFinder.findChildViewById<View>(view, R.id.vTakePhoto)
                                                        if (vTakePhoto != null) {
                                                            // The root cast requires the layout's top element to
                                                            // be a ConstraintLayout, and the views are passed in
                                                            // the binding constructor's order.
                                                            binding = KycLendingBinding(view as ConstraintLayout,
                                                                imvSelfieCapture,
                                                                appCompatButton, cameraView, imageView, switch, eToolbar,
                                                                textView, textView2, textView3, textView4, cardView,
                                                                circleView, vTakePhoto)

                                                            return binding.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; that id's resource name goes into the
        // exception message.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onFacesDetected(faces: MutableList<Face>, faceBound: ArrayList<RectF>) {
        // Nothing happens without a face or in manual mode.
        if (faces.isEmpty() || !autoCapture) return

        var isInside = false
        if (alignment == null) return

        // Only the first face and its bound are checked, and any further faces are ignored.
        val face = faces[0]
        val rectF = faceBound[0]
        val view = binding.cameraView
        val circleView = binding.vMark

        // The bound is moved down in place by the camera view's top so it is compared in the same
        // coordinates as the guide circle; a face top of 200 in a camera view starting at 120
        // becomes 320.
        val y = view.top.toFloat()
        rectF.top += y
        rectF.bottom += y

        // The target box is the circle's bounds shrunk by 30 px on the left, top and right, with
        // the bottom edge unchanged; a circle spanning 100 to 700 horizontally accepts faces whose
        // bound lies strictly between 130 and 670.
        val rectF2 = RectF(
            circleView.left.toFloat() + 30.0f,
            circleView.top.toFloat() + 30.0f,
            circleView.right.toFloat() - 30.0f,
            circleView.bottom.toFloat()
        )

        // Capture only when the face lies inside the guide circle and is turned at most 5 degrees
        if (rectF.left > rectF2.left && rectF.top > rectF2.top && rectF.right < rectF2.right && rectF.bottom < rectF2.bottom) isInside = true
        if (!isInside) return
        // A capture already pending within its one-second delay is not scheduled again.
        if (captureScheduled) return
        // Both angles must lie within 5 degrees either way; a face turned -20 degrees does not
        // qualify.
        if (face.headEulerAngleX <= 5.0f && face.headEulerAngleX >= -5.0f &&
            face.headEulerAngleY <= 5.0f && face.headEulerAngleY >= -5.0f
        ) {
            // Message 2 fires after 1000 ms, so flashAndCapture runs a moment after the face
            // settles.
            handler.sendEmptyMessageDelayed(2, 1000)
            captureScheduled = true
        }
    }

    override fun onDetectionFailed(exception: Exception) {}

    override fun onClick(v: View?) {
        // Each click disables the view and re-enables it after 1000 ms, so rapid repeated taps on
        // an already disabled view are not passed on again for re-enabling.
        if (v == null || v.isClickable) {
            // postDelayed on the view itself re-enables it.
            v?.isClickable = false
            v?.run {
                this.postDelayed({ this.isClickable = true }, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }

            R.id.tvTutorial -> {
                val mMessage = getString(R.string.txt_start_confirm)
                ConfirmFaceDialog(requireBaseActivity(), mMessage, ActionCallback(9)).show()
            }

            R.id.tvRecapture -> {
                recapture()
            }

            R.id.btContinue -> {
                // The file at captureFile is uploaded under the name "portrait", and the result
                // arrives through uploadImageResponse, observed in initData with number 0.
                uploadViewModel.uploadImage(requireContext(), captureFile, "portrait", true)
            }

            R.id.swAutoCapture -> {
                // The switch state is set from autoCapture and autoCapture is then read back from
                // it, so the two always flip together: true becomes unchecked and false.
                binding.swAutoCapture.isChecked = !autoCapture
                autoCapture = binding.swAutoCapture.isChecked
                if (autoCapture) {
                    binding.tvCaptureAuto.text = getString(R.string.auto_capture)
                    ViewUtils.hide(binding.btCapture)
                } else {
                    binding.tvCaptureAuto.text = getString(R.string.manual_capture)
                    // With alignment null a portrait is already under review, so the manual button
                    // stays hidden until recapture().
                    if (alignment != null) {
                        ViewUtils.show(binding.btCapture)
                    } else {
                        ViewUtils.hide(binding.btCapture)
                    }
                }
            }

            R.id.btCapture -> {
                // Manual capture runs the flash-and-snapshot step at once, and the flag keeps
                // another capture from being scheduled while the save is pending.
                handler.sendEmptyMessage(2)
                captureScheduled = true
            }

            else -> {}
        }
    }

    /** The shutter: the overlay flashes out and back in while the snapshot is taken. */
    private fun flashAndCapture() {
        // The overlay fades out over 400 ms and is hidden when that ends, then the fade-in runs
        // for another 400 ms.
        ViewUtils.show(binding.vTakePhoto)
        AppUtils2.vibrate(requireContext())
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
        // The snapshot is requested as soon as the animation starts rather than after it, and the
        // picture returns through onPictureTaken, set up in initView.
        binding.cameraView.takePictureSnapshot()
    }

    /** Saves the snapshot into captureFile off the main thread, then shows it for review. */
    private fun saveCapture(bitmap: Bitmap?) {
        // This handler posts the result back to the UI thread.
        val mainHandler = Handler(Looper.getMainLooper())
        // A new single-thread executor is created for each save and shut down by its own task
        // after it posts the result.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            if (!captureDir.exists()) captureDir.mkdirs()
            var saved = false
            try {
                FileOutputStream(captureFile).use { out ->
                    saved = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out) == true
                    out.flush()
                }
                // Asks the media scanner to index the written file.
                MediaScannerConnection.scanFile(context, arrayOf(captureFile.toString()), null, null)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // On failure captureScheduled is cleared so auto-capture can try again; on success
            // onCaptureSaved clears it.
            mainHandler.post { if (saved) onCaptureSaved(bitmap) else captureScheduled = false }
            executor.shutdown()
        }
    }

    /**
     * Shows the saved portrait in place of the camera and offers to go on or recapture; alignment
     * is cleared so no further capture is scheduled until recapture() restores it.
     */
    private fun onCaptureSaved(bitmap: Bitmap?) {
        // If the fragment is no longer added, no view is touched.
        if (!isAdded) return
        // The bitmap is recycled because the image shown is loaded again from the saved file.
        bitmap?.recycle()
        // recapture() later deletes the file at this path.
        imagePath = captureFile.absolutePath
        alignment = null
        captureScheduled = false
        ImageLoader.loadFile(requireContext(), binding.ivDummy, imagePath)
        ViewUtils.show(binding.ivDummy)
        ViewUtils.hide(binding.btCapture)
        ViewUtils.hide(binding.tvTutorialKyc)
        ViewUtils.show(binding.tvRecapture)
        ViewUtils.show(binding.btContinue)
    }

    fun recapture() {
        alignment = ImageType.CENTER
        // Deletes the previous portrait at imagePath; the next capture writes to the same
        // captureFile.
        AppUtils2.deleteFileAndScan(requireContext(), imagePath)
        ViewUtils.hide(binding.ivDummy)
        // The capture button follows the current mode.
        if (!autoCapture) {
            ViewUtils.show(binding.btCapture)
        } else {
            ViewUtils.hide(binding.btCapture)
        }
        ViewUtils.hide(binding.tvRecapture)
        ViewUtils.hide(binding.btContinue)
        ViewUtils.show(binding.tvTutorialKyc)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The face detector is shut down before the camera view is destroyed.
        faceDetector.shutdown()
        binding.cameraView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // A pending capture message is dropped so no snapshot is taken while paused; message 1 is
        // not removed.
        handler.removeMessages(2)
        captureScheduled = false
        // The camera closes on pause and reopens in onResume.
        binding.cameraView.close()
    }

    override fun onResume() {
        super.onResume()
        // This repeats the check in initView: the camera opens only when every permission is
        // granted, so after the user grants them it opens on the next resume.
        var result = true
        for (permission in requiredPermissions) {
            if (ColorUtils.checkPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                result = false
                break
            }
        }
        if (result) binding.cameraView.open()
    }

    override fun initData() {
        // Each response stream gets its own KycLendingObserver with a distinct number from 0 to 5,
        // and this fragment is the lifecycle owner.
        uploadViewModel.uploadImageResponse.observe(this, KycLendingObserver(this, 0))
        kycViewModel.historyResponse.observe(this, KycLendingObserver(this, 1))
        kycViewModel.submitResponse.observe(this, KycLendingObserver(this, 2))
        kycViewModel.kycCancelResponse.observe(this, KycLendingObserver(this, 3))

        lendingViewModel.tpBankDetailResponse.observe(this, KycLendingObserver(this, 4))
        lendingViewModel.authVpbResponse.observe(this, KycLendingObserver(this, 5))
    }

    fun showNoPortraitDialog() {
        // The KycLendingDialogListener instances numbered 12 and 13 follow the two button labels
        // in the same order.
        BaseActivity.showConfirmDialog(requireBaseActivity(),
            getString(R.string.kyc_lending_no_portrait),
            getString(R.string.btn_confirm),
            getString(R.string.btn_ignore),
            KycLendingDialogListener(this, 12),
            KycLendingDialogListener(this, 13)
        )
    }
}
