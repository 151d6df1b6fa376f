/*
 * Hosts the same card camera as a fragment: the side comes from the KEY_BUNDLE_SCREEN argument,
 * initView checks the camera permission, and setUpCamera builds the controller, frame, output file
 * and guide for that side. A capture tap attaches a CameraCardFragmentCallback to the controller
 * and posts a CameraTask after 500 ms. onImageCaptured then routes the saved path by side. Back
 * and passport photos close the fragment and go to the ImageCaptureListener in callback. A front
 * photo in the new identity flow is kept in capturedImage, the camera is paused, and a
 * ScanQrKycFragment is shown that holds this fragment as cameraCardFragment.
 */
package com.renlaria.foxpay.feature.kyc.camera

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import app.image.ImageLoader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.capture.CameraCardFragmentCallback
import app.camera.capture.CameraController as CameraPreviewController
import app.camera.capture.CameraTask
import listeners.RxDisposable
import app.ui.binding.CameraCardBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.ScanQrKycFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import com.karumi.dexter.Dexter
import java.io.File
import events.ImageCaptureListener
import app.util.ViewUtils

class CameraCardFragment : BaseFragment(), View.OnClickListener, RxDisposable {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    lateinit var binding:CameraCardBinding
    /**
     * This is never set in this class. Each delivery in onImageCaptured skips it when it is null,
     * while the fragment still closes.
     */
    var callback: ImageCaptureListener? = null

    /** Who gets the photos (the document step), under the name the QR scan hands them on by. */
    val captureListener: ImageCaptureListener?
        get() = callback

    /** The side being photographed ("national_front", ...). */
    val documentType: String
        get() = screenName

    /** The front photo kept while its QR code is scanned. */
    val imagePathFront: String?
        get() = capturedImage
    /**
     * Holds only the front photo of the new identity flow. It is written in onImageCaptured before
     * the QR step and read through imagePathFront.
     */
    var capturedImage: String? = null
    /**
     * Stays null if setUpCamera returns early because the fragment is no longer added. Pause,
     * resume and capture then do nothing.
     */
    var cameraHelper: CameraPreviewController? = null
    var isCapturing = true
    var screenName: String = ""
    var photoFile: File? = null

    /** The file this side's photo is saved to (set up for the side once the camera starts). */
    val fileImage: File
        get() = photoFile ?: File(requireContext().getExternalFilesDir(null), "national_front.jpg").also { photoFile = it }
    override fun initView() {
        // An absent argument gives an empty name, and both setUpCamera and onImageCaptured treat
        // that as the card front.
        screenName = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        binding.toolbar.tvTitle.text = getString(R.string.title_authent_account_kyc)

        // requireContext throws when the fragment is not attached, so this check must run while it
        // is.
        Dexter.withContext(requireContext()).withPermissions(
            Manifest.permission.CAMERA
        ).withListener(CameraPermissionListener(3, this)).check()
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = CameraCardBinding.inflate(layoutInflater, container)
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCameraCapture -> {
                val helper = cameraHelper
                if (helper != null) {
                    // The callback is attached before the capture is posted, so it is in place
                    // when the delayed task runs. Without a controller the tap does nothing.
                    helper.onBitmapReady =
                        CameraCardFragmentCallback(this, 2)
                    // Capture after a short delay
                    Handler(Looper.getMainLooper()).postDelayed(
                        CameraTask(
                            helper,
                            1
                        ), 500
                    )
                }
            }

            R.id.imvToolbarLeft -> {
                // Going back closes the fragment without delivering anything to callback.
                popBackOrFinish()
            }
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Example: screenName "national_back" pops the fragment and calls callback with
     * ("national_back", path, null). A null path is passed as "".
     */
    override fun onImageCaptured(imageUri: String?) {
        when (screenName) {
            "national_back" -> {
                // The fragment is popped first and the listener is called afterwards, through the
                // callback reference this object still holds.
                popBackOrFinish()
                if (null != callback) callback?.onImageCaptured(screenName, imageUri ?: "", null)
            }

            "passport" -> {
                popBackOrFinish()
                if (null != callback) callback?.onImageCaptured(screenName, imageUri ?: "", null)
            }

            else -> {
                // What happens to a front photo depends on the identity type. With any value other
                // than these two, or none, nothing is delivered and the fragment stays open.
                when (arguments?.getString("KEY_BUNDLE_SCREEN_IDENTITY")) {
                    "UPLOAD_IMAGE_IDENTITY_NEW" -> {
                        capturedImage = imageUri

                        // The camera is paused while the QR step is shown, and a later onResume of
                        // this fragment resumes it.
                        cameraHelper?.pause()
                        showViewPagerFragment(
                            ScanQrKycFragment().apply {
                                // Inside apply, plain this is the new ScanQrKycFragment, so the
                                // labelled this passes the camera fragment into its
                                // cameraCardFragment.
                                this@CameraCardFragment.let { cameraCardFragment = it }
                            }, null
                        )
                    }

                    "UPLOAD_IMAGE_IDENTITY_OLD" -> {
                        popBackOrFinish()
                        if (null != callback) callback?.onImageCaptured(screenName, imageUri ?: "", null)
                    }
                }
            }
        }
    }

    override fun onPause() {
        // These calls are skipped until setUpCamera has made a controller. The controller is
        // paused before the fragment's own onPause and resumed before its onResume.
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

    /**
     * Gives the preview area the camera_passport_height dimension and, when statusToolbar is true,
     * dp35 side margins. The later setFrameHeight call replaces that height, and any exception
     * leaves the preview as far as it got.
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
     * photographs, with its frame, its output file and, for the identity card uploads, the guide
     * picture of that side. A fragment no longer added does nothing.
     */
    fun setUpCamera() {
        if (!isAdded) return
        // Each call makes a new controller bound to the host activity and replaces the previous
        // one.
        val helper = CameraPreviewController(requireActivity(), binding.textureView)
        cameraHelper = helper
        ViewUtils.hide(binding.imvGuideKyc)
        val keyIdentityType = arguments?.getString("KEY_BUNDLE_SCREEN_IDENTITY")
        val identityUpload = keyIdentityType == "UPLOAD_IMAGE_IDENTITY_NEW" || keyIdentityType == "UPLOAD_IMAGE_IDENTITY_OLD"
        // All four sides write their photo into this directory, each under its own file name.
        val filesDir = requireBaseActivity().getExternalFilesDir(null)
        when (screenName) {
            "national_back" -> {
                photoFile = File(filesDir, "national_back.jpg")
                binding.imvFrame.setImageResource(R.drawable.frame_camera_identity)
                isCapturing = true
                helper.startCamera()
                if (identityUpload) {
                    ViewUtils.show(binding.imvGuideKyc)
                    // Here the guide is loaded through ImageLoader, and only for the two identity
                    // upload types. It was hidden above for every other case.
                    ImageLoader.loadImage(R.drawable.img_guide_kyc_back, binding.imvGuideKyc)
                }
            }

            "portrait" -> {
                updatePreviewLayout(true)
                binding.imvFrame.setImageResource(R.drawable.ic_frame_record)
                photoFile = File(filesDir, "portrait.jpg")
                isCapturing = false
                setFrameHeight()
                updateTextureLayout()
                helper.closeCamera()
                helper.lensFacing = 0
                helper.openCamera()
            }

            "passport" -> {
                updatePreviewLayout(false)
                photoFile = File(filesDir, "passport.jpg")
                // Unlike the card sides, the passport uses the record frame and the screen-based
                // height from setFrameHeight.
                binding.imvFrame.setImageResource(R.drawable.ic_frame_record)
                setFrameHeight()
                isCapturing = true
                updateTextureLayout()
                helper.startCamera()
            }

            // Any other screen name photographs the front of the national identity card.
            else -> {
                binding.imvFrame.setImageResource(R.drawable.frame_camera_identity)
                photoFile = File(filesDir, "national_front.jpg")
                isCapturing = true
                helper.startCamera()
                if (identityUpload) {
                    ViewUtils.show(binding.imvGuideKyc)
                    ImageLoader.loadImage(R.drawable.img_guide_kyc_front, binding.imvGuideKyc)
                }
            }
        }
        ViewUtils.show(binding.flPreviewLayout)
        ViewUtils.show(binding.tvGuideDocument)
    }

    /** The frame and the area behind it take two thirds of the screen's height, divided by 1.1. */
    private fun setFrameHeight() {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // Example: heightPixels 1920 gives 3840 / 3.3 = 1163.6, truncated to 1163 px for the frame
        // and the preview area.
        val height = (metrics.heightPixels * 2 / 3.3).toInt()
        binding.imvFrame.layoutParams.height = height
        binding.flPreviewLayout.layoutParams.height = height
    }

    /**
     * The texture view wraps its content and sits 100 pixels (not dp) lower. The cast requires its
     * parent to be a ConstraintLayout.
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

    override fun initData() {
        // Both the capture button and the toolbar's left icon are routed to onClick, which tells
        // them apart by view id.
        ViewUtils.setClickListeners(
            this,
            binding.btnCameraCapture,
            binding.toolbar.imvToolbarLeft
        )
    }
}
