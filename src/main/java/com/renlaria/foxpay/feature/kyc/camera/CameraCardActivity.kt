/*
 * Runs a full-screen camera for one identity card side, the passport or a portrait, chosen by the
 * KEY_BUNDLE_SCREEN extra, and hands the saved photo's path back to the screen that opened it.
 * initData reads the side and starts the camera permission check, and setUpCamera then builds a
 * CameraPreviewController on the texture view and sets the frame, output file and guide picture
 * for that side. A tap on the capture button attaches a result callback to the controller and
 * posts a capture task half a second later. onPause and onResume pass through to the controller
 * once it exists, and onImageCaptured closes the screen with the path and the side.
 */
package com.renlaria.foxpay.feature.kyc.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.capture.CameraCardActivityCallback
import app.camera.capture.CameraController as CameraPreviewController
import app.camera.capture.CameraTask
import app.ui.binding.CameraCardBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.karumi.dexter.Dexter
import java.io.File
import app.util.ViewUtils
import io.reactivex.disposables.Disposable

class CameraCardActivity : BaseActivity(), View.OnClickListener {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    lateinit var binding: CameraCardBinding
    /**
     * Null until setUpCamera runs, and every later use (capture, pause, resume) checks for null,
     * so none of those paths does anything before the camera is set up.
     */
    var cameraHelper: CameraPreviewController? = null


    /**
     * An absent extra leaves this empty, and setUpCamera treats that as the front of the national
     * card.
     */
    var screenName: String = ""
    var isCapturing = true
    var disposable: Disposable? = null
    /**
     * Null until setUpCamera picks the side's file, and fileImage falls back to national_front.jpg
     * if it is read before that.
     */
    var photoFile: File? = null

    /** The file this side's photo is saved to (set up for the side once the camera starts). */
    val fileImage: File
        get() = photoFile ?: File(getExternalFilesDir(null), "national_front.jpg").also { photoFile = it }

    /** The saved photo goes back to the screen that opened the camera, with the side it is of. */
    fun onImageCaptured(imagePath: String?) {
        // Every side returns its path under the same KEY_BUNDLE_DATA key, so the caller tells the
        // sides apart by KEY_BUNDLE_SCREEN. A null path goes in as a null extra.
        val result = Intent()
        result.putExtra("KEY_BUNDLE_DATA", imagePath)
        result.putExtra("KEY_BUNDLE_SCREEN", screenName)
        // The result is set before finish so that the opening screen receives RESULT_OK with this
        // intent.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Gives the preview area the camera_passport_height dimension and, when statusToolbar is true,
     * equal dp35 left and right margins. The portrait and passport branches call setFrameHeight
     * afterwards, and that replaces this height with one taken from the screen.
     */
    fun updatePreviewLayout(statusToolbar: Boolean) {
        try {
            binding.flPreviewLayout.let {
                val layoutParams = it.layoutParams
                layoutParams.height =
                    resources.getDimensionPixelSize(R.dimen.camera_passport_height)
                it.layoutParams = layoutParams
            }

            if (statusToolbar) {
                binding.flPreviewLayout.let {
                    // This cast needs a parent whose layout params carry margins. If the cast or
                    // any other step throws, the try block stops there and the preview keeps
                    // whatever was already set.
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dp35)
                    layoutParams.rightMargin = layoutParams.leftMargin
                    it.layoutParams = layoutParams
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /*** CAMERA ***/

    /**
     * Once the camera permission is granted: the preview opens for the side this screen
     * photographs, with its frame, its output file in the app's external files directory and, for
     * the identity card uploads, the guide picture of that side.
     */
    fun setUpCamera() {
        // Each call makes a new controller and replaces any earlier one in cameraHelper.
        val helper = CameraPreviewController(this, binding.textureView)
        cameraHelper = helper
        // The guide starts hidden and is shown only for the two identity upload types. For
        // example, UPLOAD_IMAGE_IDENTITY_OLD with national_back shows img_guide_kyc_back, while a
        // portrait or passport never shows a guide.
        ViewUtils.hide(binding.imvGuideKyc)
        val keyIdentityType = intent?.getStringExtra("KEY_BUNDLE_SCREEN_IDENTITY")
        val identityUpload = keyIdentityType == "UPLOAD_IMAGE_IDENTITY_NEW" || keyIdentityType == "UPLOAD_IMAGE_IDENTITY_OLD"
        when (screenName) {
            "national_back" -> {
                photoFile = File(getExternalFilesDir(null), "national_back.jpg")
                binding.imvFrame.setImageResource(R.drawable.frame_camera_identity)
                isCapturing = true
                helper.startCamera()
                if (identityUpload) {
                    ViewUtils.show(binding.imvGuideKyc)
                    binding.imvGuideKyc.setImageResource(R.drawable.img_guide_kyc_back)
                }
            }

            "portrait" -> {
                // The portrait gets the side margins, and the passport below does not.
                updatePreviewLayout(true)
                binding.imvFrame.setImageResource(R.drawable.ic_frame_record)
                photoFile = File(getExternalFilesDir(null), "portrait.jpg")
                // The portrait is not a card capture.
                isCapturing = false
                setFrameHeight()
                updateTextureLayout()
                // The camera is closed before the lens changes and reopened with it.
                helper.closeCamera()
                helper.lensFacing = 0
                helper.openCamera()
            }

            "passport" -> {
                updatePreviewLayout(false)
                photoFile = File(getExternalFilesDir(null), "passport.jpg")
                binding.imvFrame.setImageResource(R.drawable.frame_camera_identity)
                setFrameHeight()
                isCapturing = true
                updateTextureLayout()
                helper.startCamera()
            }

            // Any other screen name photographs the front of the national identity card.
            else -> {
                binding.imvFrame.setImageResource(R.drawable.frame_camera_identity)
                photoFile = File(getExternalFilesDir(null), "national_front.jpg")
                isCapturing = true
                helper.startCamera()
                if (identityUpload) {
                    ViewUtils.show(binding.imvGuideKyc)
                    binding.imvGuideKyc.setImageResource(R.drawable.img_guide_kyc_front)
                }
            }
        }
        // These are shown for every side, after the branch has set the frame and the file.
        ViewUtils.show(binding.flPreviewLayout)
        ViewUtils.show(binding.tvGuideDocument)
    }

    /** The frame and the area behind it take two thirds of the screen's height, divided by 1.1. */
    private fun setFrameHeight() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Example: heightPixels 2200 gives 2200 * 2 = 4400, then / 3.3 = 1333.3, truncated to 1333
        // px for both views.
        val height = (metrics.heightPixels * 2 / 3.3).toInt()
        binding.imvFrame.layoutParams.height = height
        binding.flPreviewLayout.layoutParams.height = height
    }

    /**
     * Lets the texture view size itself from its content and moves it 100 pixels (not dp) down.
     * The cast requires the texture view to sit directly in a ConstraintLayout.
     */
    fun updateTextureLayout() {
        binding.textureView.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams.topMargin = 100
            it.layoutParams = layoutParams
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This is read before the permission check, because setUpCamera runs once the permission
        // is granted and picks the side from screenName.
        screenName = intent?.getStringExtra("KEY_BUNDLE_SCREEN") ?: ""

        Dexter.withContext(this).withPermissions(
            Manifest.permission.CAMERA
        ).withListener(CameraPermissionListener(2, this)).check()
    }

    override fun initViews() {
        // Both the capture button and the toolbar's left icon are routed to onClick.
        ViewUtils.setClickListeners(
            this,
            binding.btnCameraCapture,
            binding.toolbar.imvToolbarLeft
        )
    }

    override fun inflateLayout(): View {
        binding = CameraCardBinding.inflate(layoutInflater, null)
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.btnCameraCapture -> {
                val helper = cameraHelper
                if (helper != null) {
                    // The callback is attached before the capture is posted, so it is in place
                    // when the delayed task runs. Without a controller the tap does nothing.
                    helper.onBitmapReady = CameraCardActivityCallback(this, 2)

                    // Capture after a short delay
                    Handler(Looper.getMainLooper()).postDelayed(CameraTask(helper, 1), 500)
                }
            }
            R.id.imvToolbarLeft -> {
                finish()
            }
        }

    }

    override fun onDestroy() {
        // Releases any subscription held in disposable before the activity is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }


    override fun onPause() {
        // These calls are skipped until setUpCamera has made a controller. The controller is
        // paused before the activity's own onPause and resumed before its onResume.
        if (cameraHelper != null) {
            cameraHelper?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (cameraHelper != null) {
            cameraHelper?.resume()
        }
        super.onResume()
    }
}
