/*
 * Runs the face-capture step of KYC. The front camera feeds frames to a CameraFaceDetector, and
 * this fragment, as its FaceDetectionListener, takes a snapshot once the face sits inside the
 * vMark frame and the head is turned toward the current direction. Directions are taken in the
 * queue order LEFT, RIGHT, CENTER, TOP, BOTTOM: each photo is stored as Base64 in directionLabels,
 * its entry leaves pendingDirections, and the next entry becomes currentDirection. Once the queue
 * is empty the user can review each photo, then upload it through FriendViewModel or queue it
 * again for a retake. Upload results fill mListImageUpload, which Continue copies into the
 * UpdateKycRequest sent as JSON to Step4AuthentFragment.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.gson.Gson
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing

import databinding.UiProfileAuthentStep3Binding
import app.dialog.ConfirmFaceDialog
import app.dialog.KycActionDialog
import app.util.hideView
import app.util.setClickListeners
import app.util.showView
import face.FaceInfo
import app.camera.face.CameraFaceDetector
import facedetector.FaceDetectionListener
import icons.StepIcons
import app.bank.UpdateKycRequest
import ekyc.model2.ImageType
import app.friend3.FriendViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import java.util.ArrayList
import java.util.EnumMap
import kotlin.math.abs

class Step3AuthentFragment : BaseFragment(), View.OnClickListener, FaceDetectionListener {

    private lateinit var binding: UiProfileAuthentStep3Binding

    /**
     * KYC request decoded from the KEY_BUNDLE_DATA_KYC argument; if that argument is absent it
     * stays null, and the ?. assignments on Continue are skipped.
     */
    private var kycInfo: UpdateKycRequest? = null

    /**
     * When false, onFacesDetected ignores every frame and only btCapture takes photos;
     * swAutoCapture toggles it.
     */
    private var autoCaptureEnabled = true
    private val viewModel by activityViewModel<FriendViewModel>()

    /**
     * True only while a direction is being retaken from the review dialog; it makes
     * updateTutorialArrows put that direction back into pendingDirections, and onPictureTaken
     * clears it.
     */
    private var tutorialActive = false
    /**
     * Arrow view per direction; CENTER maps to null because it has no arrow, so nothing is shown
     * or animated for it.
     */
    private val mListArrows = EnumMap<ImageType, ImageView?>(ImageType::class.java)

    /**
     * Direction the detector waits for; it becomes null once pendingDirections is empty, which
     * ends capture and switches the hint to the general tutorial text.
     */
    private var currentDirection: ImageType? = ImageType.LEFT
    /**
     * Set when a capture message is sent and cleared in onPictureTaken, so a run of matching
     * frames gives one snapshot per direction instead of one per frame.
     */
    private var captureTriggered = false

    private var screenType = ""
    /**
     * Server image name per direction, filled by initObserver; only directions that were confirmed
     * and finished uploading appear here.
     */
    private val mListImageUpload = EnumMap<ImageType, String>(ImageType::class.java)

    private lateinit var requiredPermissions: Array<String>

    private lateinit var mFaceDetector: CameraFaceDetector

    private lateinit var mHandler: Handler

    /**
     * Capture queue whose first entry is taken next. A photo removes its entry and a retake
     * appends one, so an empty list means all five directions have a photo and the review dialogs
     * may open.
     */
    private val pendingDirections = mutableListOf(
        ImageType.LEFT,
        ImageType.RIGHT,
        ImageType.CENTER,
        ImageType.TOP,
        ImageType.BOTTOM
    )

    /**
     * Must run after createContentView, because every step here uses binding.
     */
    override fun initView() {
        binding.toolbar.tvTitle.text = getString(R.string.txt_authen_information)
        kycInfo = Gson().fromJson(arguments?.getString("KEY_BUNDLE_DATA_KYC"), UpdateKycRequest::class.java)
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        when (screenType) {
            "passport" -> binding.stepSwitch.statusText.text = getString(R.string.txt_step_passport)
            "UPLOAD_IMAGE_IDENTITY_NEW" -> binding.stepSwitch.statusText.text =
                getString(R.string.txt_step_identity_new)
        }
        binding.stepSwitch.imgStep2.setTextAppearanceCompat(R.style.text_rounded_style)
        binding.stepSwitch.imgStep2.setBackgroundResource(R.drawable.round_blue_dark_blue_bg)
        binding.stepSwitch.tvHeader2.setTextAppearanceCompat(R.style.text_kyc_step_style)
        binding.stepSwitch.tvSubHeader2.setTextAppearanceCompat(R.style.text_kyc_step_style)
        binding.toolbar.imvToolbarRight.showView()
        binding.toolbar.imvToolbarRight.setImageResource(if (sharedPreferences.isLightTheme) R.drawable.ic_tutorial_light else R.drawable.ic_tutorial)
        mListArrows[ImageType.LEFT] = binding.ivArrowLeft
        mListArrows[ImageType.RIGHT] = binding.ivArrowRight
        mListArrows[ImageType.CENTER] = null
        mListArrows[ImageType.TOP] = binding.ivArrowTop
        mListArrows[ImageType.BOTTOM] = binding.ivArrowBottom
        setClickListeners(
            binding.toolbar.imvToolbarLeft,
            binding.ivTop,
            binding.ivBottom,
            binding.ivCenter,
            binding.ivLeft,
            binding.ivRight,
            binding.btContinue,
            binding.tvTutorialKyc,
            binding.swAutoCapture,
            binding.btCapture,
        )

        // Below API 30 the storage write permission is requested as well; from 30 on only the
        // camera is requested.
        requiredPermissions =
            if (Build.VERSION.SDK_INT < 30) arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            else arrayOf(Manifest.permission.CAMERA)

        val hasPermissions =
            requiredPermissions.all {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }

        // The result of this request is not handled here; onResume checks again and opens the
        // camera only when every permission is granted.
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(requireActivity(), requiredPermissions, 0)
        }

        mFaceDetector = CameraFaceDetector(binding.cameraView)

        // Capture requests go through a main-looper Handler so takePictureSnapshot runs on the
        // main thread and CENTER can schedule its capture with a delay.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                // Message 2 asks for a photo of the current direction
                if (message.what == 2) {
                    binding.cameraView.takePictureSnapshot()
                }
            }
        }

        if (binding.cameraView != null) {
            binding.cameraView.facing = Facing.FRONT
            binding.cameraView.playSounds = false
            // Every preview frame goes to the detector, whose results come back through
            // onFacesDetected.
            binding.cameraView.addFrameProcessor { frame -> mFaceDetector.detect(frame) }
            mFaceDetector.setListener(this)
            binding.cameraView.addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    // A snapshot that arrives after all directions are done is dropped.
                    val direction = currentDirection ?: return
                    // Keep the captured photo for review and upload
                    directionLabels[direction] = Base64.encodeToString(result.data, Base64.NO_WRAP)
                    // The finished direction leaves the queue and its head becomes current, e.g.
                    // after LEFT the queue is RIGHT, CENTER, TOP, BOTTOM and RIGHT is next. Retake
                    // mode is cleared before updateTutorialArrows so the new direction is not
                    // queued twice.
                    pendingDirections.remove(direction)
                    tutorialActive = false
                    currentDirection = pendingDirections.firstOrNull()
                    captureTriggered = false
                    updateTutorialArrows()
                }
            })
        }

        // Shows the first arrow and hint, for LEFT, before any frame arrives.
        updateTutorialArrows()
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiProfileAuthentStep3Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Detection errors are ignored and change no state.
     */
    override fun onDetectionFailed(exception: Exception) {

    }

    /**
     * Only the first face is used: its box must lie inside the mark, and then its head angle is
     * compared with getThreshold for currentDirection.
     */
    override fun onFacesDetected(faces: MutableList<*>, faceBound: ArrayList<RectF>) {
        if (faces.isNotEmpty() && autoCaptureEnabled) {
            val face = faces[0] as FaceInfo
            var faceInsideOvalCircle = false
            val boundingBox = faceBound[0]
            if (binding.cameraView != null) {
                if (binding.vMark != null) {
                    val offsetTop = if (binding.cameraView != null) binding.cameraView.top.toFloat() else 0f
                    // The box is shifted down by the camera view's top so it uses the same
                    // coordinates as vMark; this edits the RectF inside faceBound.
                    boundingBox.apply {
                        top += offsetTop
                        bottom += offsetTop
                    }
                    // Allowed area is vMark shrunk by 30 px at left, top and right, with the
                    // bottom unchanged. E.g. vMark 100,200,600,900 gives 130,230,570,900; a box
                    // 150,300,550,850 passes, one with left 120 fails, and a box touching an edge
                    // fails because the comparisons are strict.
                    val rectF = RectF(
                        binding.vMark.left + 30f,
                        binding.vMark.top + 30f,
                        binding.vMark.right - 30f,
                        binding.vMark.bottom.toFloat()
                    )
                    faceInsideOvalCircle =
                        rectF.left < boundingBox.left && rectF.top < boundingBox.top && rectF.right > boundingBox.right && rectF.bottom > boundingBox.bottom
                }
            }
            if (faceInsideOvalCircle) {
                // While a capture is pending, further frames are ignored until onPictureTaken
                // resets the flag.
                if (captureTriggered) return
                when (currentDirection) {
                    // LEFT fires at a yaw of 20 or more, e.g. 22 passes and 18 waits; RIGHT
                    // mirrors it at -20 or less.
                    ImageType.LEFT -> if (face.yaw >= getThreshold(currentDirection)) {
                        mHandler.sendEmptyMessage(2)
                        captureTriggered = true
                    }

                    ImageType.RIGHT -> if (face.yaw <= getThreshold(currentDirection)) {
                        mHandler.sendEmptyMessage(2)
                        captureTriggered = true
                    }

                    // Centre needs pitch and yaw both at most 5 in magnitude, in either
                    // direction.
                    ImageType.CENTER -> if (abs(face.pitch) <= getThreshold(currentDirection) && abs(face.yaw) <= getThreshold(
                            currentDirection
                        )
                    ) {
                        // CENTER snaps one second after the pose first matches; the flag set next
                        // keeps later frames from queuing a second message.
                        mHandler.sendEmptyMessageDelayed(2, 1000L)
                        captureTriggered = true
                    }

                    // TOP needs a pitch of 15 or more, while BOTTOM needs -11 or less, e.g. -12
                    // passes and -10 waits.
                    ImageType.TOP -> if (face.pitch >= getThreshold(currentDirection)) {
                        mHandler.sendEmptyMessage(2)
                        captureTriggered = true
                    }

                    ImageType.BOTTOM -> if (face.pitch <= getThreshold(currentDirection)) {
                        mHandler.sendEmptyMessage(2)
                        captureTriggered = true
                    }

                    else -> {}
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View?) {
        // Block repeated clicks for one second
        if (!(view != null && !view.isClickable)) {
            // Only when the view is null or clickable is it made unclickable, with a task posted
            // to restore it after 1000 ms.
            view?.isClickable = false
            if (view != null) {
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.tvTutorialKyc -> {
                // The tutorial hint opens a confirm dialog whose callback does nothing.
                ConfirmFaceDialog(
                    requireBaseActivity(),
                    getString(R.string.txt_start_confirm)
                ) { }.show()
            }

            // Each photo icon opens the review dialog for its direction with that direction's
            // stored Base64 photo.
            R.id.ivTop -> showDirectionDialog(ImageType.TOP, directionLabels[ImageType.TOP])
            R.id.ivBottom -> showDirectionDialog(
                ImageType.BOTTOM,
                directionLabels[ImageType.BOTTOM]
            )

            R.id.ivCenter -> showDirectionDialog(
                ImageType.CENTER,
                directionLabels[ImageType.CENTER]
            )

            R.id.ivLeft -> showDirectionDialog(ImageType.LEFT, directionLabels[ImageType.LEFT])
            R.id.ivRight -> showDirectionDialog(ImageType.RIGHT, directionLabels[ImageType.RIGHT])
            R.id.btContinue -> {
                val bundle = Bundle()
                // images holds the upload names in ImageType declaration order, as EnumMap
                // iterates, and the CENTER name also becomes selfieImage; with kycInfo null both
                // are skipped and Gson writes the text null.
                kycInfo?.images = mListImageUpload.values.toList()
                kycInfo?.selfieImage = mListImageUpload[ImageType.CENTER]
                bundle.putString("KEY_BUNDLE_SCREEN", screenType)
                bundle.putString("KEY_BUNDLE_DATA_KYC", Gson().toJson(kycInfo))
                showViewPagerFragment(Step4AuthentFragment(), bundle)
            }

            R.id.swAutoCapture -> {
                // The switch state is set from the flag, not from the switch's own toggle. Auto
                // mode hides the manual button and manual mode shows it.
                binding.swAutoCapture.isChecked = !autoCaptureEnabled
                val isChecked = binding.swAutoCapture.isChecked
                autoCaptureEnabled = isChecked
                if (isChecked) {
                    binding.tvCaptureAuto.text = getString(R.string.auto_capture)
                    binding.btCapture.hideView()
                } else {
                    binding.tvCaptureAuto.text = getString(R.string.manual_capture)
                    binding.btCapture.showView()
                }
            }

            R.id.btCapture -> {
                // Sends the same message as auto capture; setting captureTriggered also keeps auto
                // capture from firing again before the photo arrives.
                mHandler.sendEmptyMessage(2)
                captureTriggered = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts the detector down before destroying the camera view.
        mFaceDetector.shutdown()
        binding.cameraView.destroy()
    }

    override fun onPause() {
        super.onPause()
        // The camera is closed on each pause and reopened in onResume.
        binding.cameraView.close()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the camera only while all required permissions are granted, so a denied request
        // leaves it closed.
        val hasPermissions =
            requiredPermissions.all {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }

        if (hasPermissions) {
            binding.cameraView.open()
        }
    }

    // Head angle the face has to reach for the given direction
    private fun getThreshold(direction: ImageType?): Float {
        // LEFT and TOP give a minimum (yaw 20, pitch 15), RIGHT and BOTTOM a maximum (yaw -20,
        // pitch -11), and CENTER a bound on both magnitudes; a null direction gives 0.
        return when (direction) {
            ImageType.LEFT -> 20f
            ImageType.RIGHT -> -20f
            ImageType.CENTER -> 5f
            ImageType.TOP -> 15f
            ImageType.BOTTOM -> -11f
            else -> 0f
        }
    }

    /**
     * Only the arrow of currentDirection is shown and animated, sideways for LEFT and RIGHT and
     * vertically for TOP and BOTTOM, while the others are stopped and hidden; then the hint text
     * and that direction's icon are set. With currentDirection null every arrow is hidden and the
     * general text shows.
     */
    private fun updateTutorialArrows() {
        for ((key, value) in mListArrows) {
            if (key == currentDirection) {
                value.showView()
                value?.let { v ->
                    val animRes = when (currentDirection) {
                        ImageType.LEFT, ImageType.RIGHT -> R.anim.move_left_right
                        ImageType.TOP, ImageType.BOTTOM -> R.anim.move_top_bottom
                        else -> R.anim.anim_fade_out
                    }
                    v.startAnimation(AnimationUtils.loadAnimation(requireContext(), animRes))
                }
            } else {
                value?.clearAnimation()
                value.hideView()
            }
        }
        when (currentDirection) {
            ImageType.LEFT -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_left)
                binding.ivLeft.setImageResource(StepIcons.currentStepIcon(requireContext()))
            }

            ImageType.RIGHT -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_right)
                binding.ivRight.setImageResource(StepIcons.currentStepIcon(requireContext()))
            }

            ImageType.CENTER -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_center)
                binding.ivCenter.setImageResource(StepIcons.currentStepIcon(requireContext()))
            }

            ImageType.TOP -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_up)
                binding.ivTop.setImageResource(StepIcons.currentStepIcon(requireContext()))
            }

            ImageType.BOTTOM -> {
                binding.tvTutorialKyc.text = getString(R.string.txt_tutorial_down)
                binding.ivBottom.setImageResource(StepIcons.currentStepIcon(requireContext()))
            }

            else -> binding.tvTutorialKyc.text = getString(R.string.txt_tutorial)
        }
        // In retake mode the chosen direction is appended here. Retakes open only when the queue
        // is empty, so it becomes the only entry, and the queue is empty again after its photo.
        currentDirection?.let {
            if (tutorialActive) {
                pendingDirections.add(it)
            }
        }
    }


    /**
     * Shows or hides the upload progress bar of one direction; a null direction changes nothing.
     */
    private fun setProgressVisible(direction: ImageType?, visible: Boolean) {
        val progress = when (direction) {
            ImageType.LEFT -> binding.prbImageLeft
            ImageType.RIGHT -> binding.prbImageRight
            ImageType.CENTER -> binding.prbImageCenter
            ImageType.TOP -> binding.prbImageTop
            ImageType.BOTTOM -> binding.prbImageBottom
            else -> null
        }
        progress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showDirectionDialog(direction: ImageType, bitmapPath: String?) {
        // Review opens only after every direction is captured and only for a direction that has a
        // stored photo.
        if (pendingDirections.isNotEmpty()) return
        if (directionLabels[direction] == null) return
        KycActionDialog(
            requireContext(),
            getString(R.string.txt_check_photo),
            getString(R.string.txt_done),
            getString(R.string.txt_recapture),
            false,
            { isDone ->
                if (isDone) {
                    // Done shows the progress bar and hands the Base64 string and its direction to
                    // the view model, and initObserver hides the bar when the result comes back.
                    setProgressVisible(direction, true)
                    viewModel.ekycUploadImage(bitmapPath, direction)
                } else {
                    // Retake the photo of this direction
                    tutorialActive = true
                    currentDirection = direction
                    captureTriggered = false
                    updateTutorialArrows()
                }
            },
            bitmapPath
        ).show()
    }

    override fun initObserver() {
        // Each result is destructured into direction and image name; a second upload for the same
        // direction replaces the earlier name.
        viewModel.uploadImageResult.observe(this) { (direction, imageName) ->
            setProgressVisible(direction, false)
            mListImageUpload[direction] = imageName
        }
    }

    private companion object {
        /**
         * Base64 photo per direction, filled by onPictureTaken. As a companion member it belongs
         * to the class rather than to one fragment, so its entries outlive a fragment and are seen
         * by any later instance in the same process.
         */
        private val directionLabels: EnumMap<ImageType, String> =
            EnumMap<ImageType, String>(ImageType::class.java)
    }
}
