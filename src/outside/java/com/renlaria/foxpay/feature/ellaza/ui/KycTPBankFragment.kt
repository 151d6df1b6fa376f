package com.renlaria.foxpay.feature.ellaza.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Build
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatButton
import app.observer.BitmapProcessor
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import dialogs.ConfirmCallback
import java.util.concurrent.Executors
import android.support.v4.media.session.SessionDispatchHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import callback.ActionCallback
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.otaliastudios.cameraview.controls.Facing
import app.dialog.ConfirmFaceDialog
import app.dialog.KycActionDialog
import extensions.handlerMainThreadDelayTime
import app.util.hide
import app.util.setClickListeners
import app.util.show
import app.camera.face.CameraFaceDetector
import facedetect.FaceDetectionListener
import facemodel.TextBuilderFactory
import java.util.EnumMap
import kotlin.LazyThreadSafetyMode
import ellaza.FourthFragmentGetter
import ellaza.LendingViewModelLazy
import ekyc.model2.ImageType
import app.observer.ObserverRouter
import app.util2.AppUtils2
import app.ui.binding.InputPanelBinding
import app.friend3.FriendViewModel

/**
 * Face-direction capture screen. It shows one arrow at a time and reacts to head-pose frames from
 * the front camera.
 */
class KycTPBankFragment : BaseFragment(), View.OnClickListener, FaceDetectionListener {

    private var bundleData: String? = null
    companion object {
        private val arrowTexts = EnumMap<ImageType, String>(ImageType::class.java)
    }

    lateinit var binding: InputPanelBinding
    /**
     * NONE skips locking, so the view model must only be touched from the main thread.
     */
    private val viewModel: FriendViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LendingViewModelLazy(this, null, FourthFragmentGetter(this), null, null)
    )

    private lateinit var requiredPermissions: Array<String>
    private var currentDirection: ImageType? = ImageType.TOP
    private val mListArrows: EnumMap<ImageType, View?> = EnumMap<ImageType, View?>(ImageType::class.java)
    private val directionStates: EnumMap<ImageType, Any> = EnumMap<ImageType, Any>(ImageType::class.java)
    /**
     * Every direction starts as pending. The recapture dialog stays blocked until this list is
     * empty.
     */
    private val remainingDirections= mutableListOf(ImageType.TOP, ImageType.BOTTOM, ImageType.CENTER, ImageType.LEFT, ImageType.RIGHT)
    private lateinit var mFaceDetector: CameraFaceDetector
    private lateinit var mHandler: SessionDispatchHandler
    private var hasTriggered = false
    private var isReusable= false
    override fun initView() {
        binding.toolbar.tvTitle.text = getString(R.string.txt_open_tpb)
        bundleData = arguments?.getString("KEY_BUNDLE_DATA")
        mListArrows[ImageType.TOP] = binding.ivArrowTop
        mListArrows[ImageType.BOTTOM] = binding.ivArrowBottom
        // CENTER has no arrow view, so show and hide receive null for it.
        mListArrows[ImageType.CENTER] = null
        mListArrows[ImageType.LEFT] = binding.ivArrowLeft
        mListArrows[ImageType.RIGHT] = binding.ivArrowRight

        setClickListeners(this, binding.toolbar.imvToolbarLeft, binding.ivTop, binding.ivBottom, binding.ivCenter, binding.ivLeft, binding.ivRight, binding.btComplete, binding.tvTutorial)
        // WRITE_EXTERNAL_STORAGE is requested only below API 30 (Android R). From R on, only
        // CAMERA is needed.
        requiredPermissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                arrayOf(Manifest.permission.CAMERA)
            }
        if (!requiredPermissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            // Request code 0. The camera opens in onResume only when every permission is granted.
            ActivityCompat.requestPermissions(requireActivity(), requiredPermissions, 0)
        }
        // The detector and handler are created before the camera listeners below are registered.
        mFaceDetector =  CameraFaceDetector(binding.cameraView)
        mHandler = SessionDispatchHandler(this, Looper.getMainLooper(), 4)
        binding.cameraView.let {
            it.run {
                facing = Facing.FRONT
                playSounds = false
                // Each preview frame goes to the face detector.
                addFrameProcessor { frame -> mFaceDetector.detect(frame) }
            }

            mFaceDetector.setListener(this)
            it.addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    // The photo is decoded here and processed off the main thread.
                    val data = result.data
                    val sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    Executors.newSingleThreadExecutor()
                        .execute(BitmapProcessor(sourceBitmap, this@KycTPBankFragment, Handler(Looper.getMainLooper()), 17))
                }
            })
        }
        updateTutorial()
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_kyc_tp_bank, container, false)
        binding = InputPanelBinding.bind(root)
        return root
    }

    /**
     * Dự đoán hướng xem đang quay về phía nào
     */
    override fun onFacesDetected(
        faces: List<TextBuilderFactory>,
        faceBound: ArrayList<RectF>
    ) {
        // Only the first face is used. faceBound is assumed to have an entry whenever faces is
        // non-empty.
        if (faces.isEmpty()) return

        val face = faces[0]
        var bound = faceBound[0]
        var isInsideBox = false

        // Nếu khuôn mặt nằm trong khung hình qui định => Thành công
        binding.cameraView?.let { cameraView ->
            binding.vMark?.let { explain ->
                val boxRectGraphics = bound
                // The face box is mutated in place, so faceBound[0] is also changed. It is shifted
                // down by the camera view's top so it can be compared with vMark's edges.
                val offset = if (cameraView != null) cameraView.top.toFloat() else 0f
                boxRectGraphics.top = boxRectGraphics.top + offset
                boxRectGraphics.bottom = boxRectGraphics.bottom + offset
                // Target box is vMark inset 30 px on the left, top and right, with no inset at the
                // bottom. The face must lie strictly inside it.
                val topView =
                    RectF(explain.left.toFloat() + 30, explain.top.toFloat() + 30,
                        explain.right.toFloat() - 30,
                        explain.bottom.toFloat()
                    )
                isInsideBox =
                    boxRectGraphics.left > topView.left && boxRectGraphics.top > topView.top && boxRectGraphics.right < topView.right && boxRectGraphics.bottom < topView.bottom
            }
        }
        if (!isInsideBox) return
        // Latch so that a run of matching frames sends message 2 only once.
        if (hasTriggered) return   // đã gọi rồi thì bỏ qua
        // Pass rules use getThreshold. TOP needs pitch >= 15 and BOTTOM needs pitch <= -11. LEFT
        // needs yaw >= 20 and RIGHT needs yaw <= -20. CENTER needs both pitch and yaw <= 5.
        when (currentDirection) {
            ImageType.TOP -> {
                if (face.headPitch>=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.BOTTOM -> {
                if (face.headPitch <=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.LEFT -> {
                if (face.headYaw>=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.RIGHT -> {
                if (face.headYaw <=(getThreshold(
                        currentDirection
                    ))) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }
            ImageType.CENTER -> {
                if (face.headPitch <= getThreshold(currentDirection) && face.headYaw <= getThreshold(currentDirection)) {
                    mHandler.sendEmptyMessage(2)
                    hasTriggered = true
                }
            }

            else -> {}
        }
    }

    override fun onDetectionError(exception: Exception) {
        // Không làm gì cả
    }

    /**
     * Positive limits are minimums (TOP, LEFT). Negative ones are maximums (BOTTOM, RIGHT). A null
     * type gives 0.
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

    private fun updateTutorial() {
        // Exactly the arrow of currentDirection is shown and all others are hidden. A null
        // direction hides every arrow.
        mListArrows.forEach { (imageType, arrow) ->
            if (imageType == currentDirection) {
                show(arrow)
            } else {
                hide(arrow)
            }
        }

        val autoPaymentHelper = AppUtils2
        when (currentDirection) {
            ImageType.TOP -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_up)
                binding.ivTop.setImageResource(AppUtils2.getActiveImageRes(autoPaymentHelper, requireContext()))
            }
            ImageType.BOTTOM -> {
                binding.tvTutorialKyc.text =getString(R.string.txt_tutorial_down)
                binding.ivBottom.setImageResource(AppUtils2.getActiveImageRes(autoPaymentHelper, requireContext()))
            }
            ImageType.LEFT -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_left)
                binding.ivLeft.setImageResource(AppUtils2.getActiveImageRes(autoPaymentHelper, requireContext()))
            }
            ImageType.RIGHT -> {
                binding.tvTutorialKyc.text =getString(R.string.txt_tutorial_right)
                binding.ivRight.setImageResource(AppUtils2.getActiveImageRes(autoPaymentHelper, requireContext()))
            }
            ImageType.CENTER -> {
                binding.tvTutorialKyc.text =getString(R.string.txt_tutorial_center)
                binding.ivCenter.setImageResource(AppUtils2.getActiveImageRes(autoPaymentHelper, requireContext()))
            }
            else -> {
                binding.tvTutorialKyc.text = ""
            }
        }
        // Only when isReusable is set is the current direction appended back to
        // remainingDirections.
        currentDirection?.let {
            if (isReusable) remainingDirections.add(it)
        }
    }

    override fun onClick(v: View?) {
        // A null view or a clickable one is made unclickable and restored after 1000 ms. The when
        // below still runs either way.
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

            R.id.ivTop -> showRecaptureDialog(ImageType.TOP, arrowTexts[ImageType.TOP])
            R.id.ivBottom -> showRecaptureDialog(ImageType.BOTTOM, arrowTexts[ImageType.BOTTOM])
            R.id.ivCenter -> showRecaptureDialog(ImageType.CENTER, arrowTexts[ImageType.CENTER])
            R.id.ivLeft -> showRecaptureDialog(ImageType.LEFT, arrowTexts[ImageType.LEFT])
            R.id.ivRight -> showRecaptureDialog(ImageType.RIGHT, arrowTexts[ImageType.RIGHT])

            // Hands over the collected directionStates and the bundle string. That string is null
            // if no KEY_BUNDLE_DATA argument was given.
            R.id.btComplete -> {
                replaceFragment(InfoEllaZaFragment.newInstance(directionStates,
                    bundleData), null)
            }
        }
    }


    private fun showRecaptureDialog(type: ImageType, text: String?) {
        // Recapture is offered only once remainingDirections is empty, and only for a type that
        // has a text in arrowTexts.
        if (remainingDirections.isNotEmpty()) return
        if (arrowTexts[type] == null) return
        KycActionDialog(requireContext(), getString(R.string.txt_check_photo),
            getString(R.string.txt_done),  getString(R.string.txt_recapture),
            false,  lisConfirm = ConfirmCallback {
                // The direction is kept for a new photo, whose old file goes away; the complete
                // button waits for it.
                selectedImageType = type
                tutorialActive = true
                (binding.button as AppCompatButton).isEnabled = false
                AppUtils2.appUtils.deleteFileAndScan(requireContext(), text)
                updateTutorialArrows()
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
        // The camera is closed on every pause and reopened in onResume if permissions allow.
        binding.cameraView.close()
    }

    override fun onResume() {
        super.onResume()
        if (requiredPermissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }) {
            binding.cameraView.open()
        }
    }

    override fun initData() {
        viewModel.sendResponse.observe(this, ObserverRouter(12, this))
    }
}
