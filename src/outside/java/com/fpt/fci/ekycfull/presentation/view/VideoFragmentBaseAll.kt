/*
 * Base fragment for the face liveness capture screens. It wires up views and back handling, picks
 * which guide layouts to show, and builds an ML Kit face detector. Frames passed to
 * checkFaceQuality become an upright bitmap, cropped to a centered square and classified on a
 * background coroutine, and the verdict is stored in isCheckFace. After capture, checkLiveNess
 * sends the saved file(s) and a keyed digest to LivenessViewModel, and observeViewModel then
 * navigates, returns success, or shows an error dialog or inline error panel. Subclasses supply
 * startPreviewAgain, which every non-network, non-terminal retry calls, and they share the
 * recording flags that resetDefault and the retry paths clear.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.ImageProxy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import app.util.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.domain.LiveDTO
import com.fpt.fci.ekycfull.lib.platform.utils.FrameMetadata
import com.fpt.fci.ekycfull.presentation.viewmodel.LivenessViewModel
import com.fpt.fci.ekycfull.tflite.FaceQualityClassifier
import com.fpt.fci.ekycfull.ui.overlay.OverlayViewVision
import com.fpt.fci.ekycfull.utils.ImageSize
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.fpt.fci.ekycfull.utils.YuvFrameInfo
import com.renlaria.foxpay.R
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import yuv.YuvUtils

/**
 * Subclasses must implement startPreviewAgain. onViewCreated always runs setup before
 * observeViewModel, so the lateinit views exist before any observer touches them.
 */
abstract class VideoFragmentBaseAll : BaseFragment() {

    /**
     * Each fragment instance gets its own LivenessViewModel through viewModels(), but the last
     * liveness result is read from the class-level LivenessViewModel.getLiveResult(), not from
     * this instance.
     */
    override val viewModel: LivenessViewModel by viewModels()

    open fun setup(view: View) {
        // The callback is registered with this fragment as lifecycle owner. When
        // EkycResult.liveData is set, back ends the activity through finishWithError with the
        // generic error string; otherwise it only finishes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(EkycResult.liveData != null){
                    (activity as EkycActivity).finishWithError(requireActivity().getString(R.string.kyc_error))
                }else{
                    requireActivity().finish()
                }
            }
        })
        // Set up the toolbar
        setActionBarTitle(getString(R.string.kyc_face_verification_title))

        // These assignments fill the lateinit fields. setFont, showDialog, resetDefault and
        // setLayoutParam read them, so calling those before setup throws
        // UninitializedPropertyAccessException.
        constraintLayout = view.findViewById(R.id.layoutVideo)
        previewLayoutError = view.findViewById(R.id.layoutPreviewError)
        imgFrame = view.findViewById(R.id.imgFront)
        imgFrame1 = view.findViewById(R.id.imgFrame1)
        tvTry = view.findViewById(R.id.tvTry)
        tvErr = view.findViewById(R.id.tvErr)
        tvPose = view.findViewById(R.id.tvPose)
        layoutGuide = view.findViewById(R.id.guideLayout)
        scannerOverlay = view.findViewById(R.id.scanner_overlay)
        titleGuide = view.findViewById(R.id.tvTitleGuide)
        titleTextView = view.findViewById(R.id.titleTextView)
        suggestionTextView = view.findViewById(R.id.suggestionTextView)
        countDownTextView = view.findViewById(R.id.countDownTextView)
        // Only PHOTO counts as photo here, so MORE_PHOTO gets the video title and suggestion.
        titleTextView.text = getTitle(sharedViewModel.configurationContext().requiredParam.livenessType == BaseConfig.LivenessType.PHOTO)
        suggestionTextView.text = getSuggestion(sharedViewModel.configurationContext().requiredParam.livenessType == BaseConfig.LivenessType.PHOTO)
        // The two notices are hidden only when showSwitchButton is 0 and the type is neither PHOTO
        // nor MORE_PHOTO. In every other case they keep their layout visibility.
        if (sharedViewModel.configurationContext().optionalParam.showSwitchButton == 0 && sharedViewModel.configurationContext().requiredParam.livenessType !=  BaseConfig.LivenessType.PHOTO && sharedViewModel.configurationContext().requiredParam.livenessType !=  BaseConfig.LivenessType.MORE_PHOTO){
            view.findViewById<TextView>(R.id.tvNotice)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.tvNotice1)?.visibility = View.GONE
        }
        // This local shadows the layoutGuide field, which is the guideLayout FrameLayout. The
        // closures below refer to this nullable layout_guide_face view.
        val layoutGuide = view.findViewById<ConstraintLayout?>(R.id.layout_guide_face)

        // A showGuide value of 0 or 1 hides the face guide and shows the switch button. Any other
        // number shows the guide with a tinted Lottie animation. When sessionData, config or
        // showGuide is null, nothing runs and the layout keeps its XML visibility.
        EkycResult.sessionData?.config?.showGuide?.toInt()?.let { showGuide ->
            if(showGuide == 0 || showGuide == 1){
                layoutGuide?.visibility = View.GONE
                showSwitchButton(true)
            }else {
                val animationView: LottieAnimationView =  view.findViewById(R.id.animationView)
                ImageUtils.applyLottieColorFilter(requireContext(),"live",animationView)
                layoutGuide?.visibility = View.VISIBLE
            }
        }
        btnDone = view.findViewById(R.id.btnNextFace)
        // The Done button closes the face guide and restores the action bar.
        btnDone.setOnClickListener {
            layoutGuide?.visibility = View.GONE
            showActionBar(true)
        }
        setFont()
        // setLayoutParam reads the overlay rect and the guide height, so it runs from a posted
        // callback 1000 ms later instead of inline. The progress bar is stopped at the same
        // moment.
        Handler(Looper.getMainLooper()).postDelayed({
            setLayoutParam(view)
            stopProgressBar()
        }, 1000)
        // Without a backend, the guide is hidden and the progress bar stopped at once rather than
        // waiting for the delayed callback.
        if(this.sharedViewModel.configurationContext().optionalParam.isLiveWithoutBE == true){
            layoutGuide?.visibility = View.GONE
            stopProgressBar()
        }
        // On the videoFragment destination no detector is built, and previewFaceDetector stays
        // null.
        if(navController.currentDestination?.id != R.id.videoFragment){
            initFaceDetector()
        }
    }

    /**
     * MORE_PHOTO sends three selfie files to moreLiveness. Every other type sends one file, taken
     * by flow-step name as a photo or a video, saves it on sharedViewModel and hashes it. The
     * session id comes from sessionData, falling back to optionalParam.sessionId, and the !!
     * throws when both are null.
     */
    private fun checkLiveNess(isPhoto : Boolean) {
        when(sharedViewModel.configurationContext().requiredParam.livenessType.name){
            "MORE_PHOTO" ->  {
                viewModel.moreLiveness(
                    arrayListOf((activity as EkycActivity).getFile("Selfie"),
                    (activity as EkycActivity).getFile("Selfie1")
                    ,(activity as EkycActivity).getFile("Selfie2"))
                    ,sharedViewModel.configurationContext()
                    ,EkycResult.sessionData?.sessionId ?: sharedViewModel.configurationContext().optionalParam.sessionId!!)
            }
            else -> {
                val file = if (isPhoto) (activity as EkycActivity).getFile(sharedViewModel.flowStep.name) else (activity as EkycActivity).getVideoFile(sharedViewModel.flowStep.name)
                sharedViewModel.saveFile(sharedViewModel.flowStep,file)
                // Only the hash matching the capture kind is written, and the other keeps whatever
                // value it had from earlier.
                when(isPhoto){
                    true -> sharedViewModel.photoHash = genHash(file)
                    else -> sharedViewModel.videoHash = genHash(file)
                }
                // videoHash is preferred whenever it is non-null, and photoHash is used otherwise.
                // genHash never returns null, so the !! holds once either hash has been set.
                viewModel.startLiveness(null,file,sharedViewModel.configurationContext(), EkycResult.sessionData?.sessionId ?:sharedViewModel.configurationContext().optionalParam.sessionId!!, (sharedViewModel.videoHash ?: sharedViewModel.photoHash)!!)
            }
        }
    }

    /**
     * Remains null until initFaceDetector runs, which setup skips on the videoFragment
     * destination.
     */
    var previewFaceDetector: FaceDetector? = null

    private fun initFaceDetector(){
        // Devices reporting more than 4 GB of total memory get the accurate mode, and others get
        // the fast mode. Landmark, classification and contour detection are all switched off.
        val previewDetectorOptions: FaceDetectorOptions = FaceDetectorOptions.Builder()
            .setPerformanceMode(if (ImageUtils.getTotalMemoryGb(activity!!) > 4) FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE else FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)   // Nhận diện mốc khuôn mặt
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)  // Phân loại mắt nhắm, cười
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setMinFaceSize(1f)
            .build()
        previewFaceDetector = FaceDetection.getClient(previewDetectorOptions)
    }

    /**
     * Runs on the UI thread and returns early while a request is processing. An active recording
     * is cancelled: its flags are cleared, isErr is set and the pending recording runnable is
     * removed. The countdown is always hidden and recordTime zeroed.
     */
    open fun resetDefault() {
        requireActivity().runOnUiThread {
            if (viewModel.isProcessing) return@runOnUiThread
            if (isRecordingVideo) {
                isOK = false
                isRecorded = false
                isRecordingVideo = false
                isTakePicture = false
                isCaptured = false
                isErr = true
                // The !! is only evaluated when handlerRecordingVideo is non-null, because the
                // safe call skips argument evaluation.
                handlerRecordingVideo?.removeCallbacks(runnableRecordingVideo!!)
            }
            recordTime = 0L
            countDownTextView.clearAnimation()
            countDownTextView.visibility = View.GONE

        }
    }

    var recordTime = 0L
    private var textTime : Long = 0
    var constraintLayout: ConstraintLayout? = null
    lateinit var  previewLayoutError: ConstraintLayout
    lateinit var imgFrame: ImageView
    lateinit var imgFrame1: ImageView
    lateinit var tvTry: TextView
    lateinit var tvErr: TextView
    lateinit var tvPose: TextView
    lateinit var layoutGuide: FrameLayout
    lateinit var scannerOverlay: OverlayViewVision
    private var titleGuide: TextView? = null
    lateinit var countDownTextView: TextView
    lateinit var  titleTextView: TextView
    lateinit var  suggestionTextView: TextView
    var count = 3
    open lateinit var countDownTimer: CountDownTimer
    /**
     * Capture state shared with subclasses. resetDefault, showDialog and onButtonTry each clear a
     * different subset of these flags.
     */
    var isTakePicture = false
    var isCaptured = false
    /**
     * Starts true and is later overwritten from a background thread by the quality classifier in
     * checkFaceQuality.
     */
    var isCheckFace = true
    var isRecordingVideo = false
    var isRecorded = false
    var isErr = false
    var isOK = false
    lateinit var btnDone : Button
    var handlerRecordingVideo: Handler? = null
    var runnableRecordingVideo: Runnable? = null

    @SuppressLint("UnsafeOptInUsageError")
    fun checkFaceQuality(frameMetadata: FrameMetadata? = null,data: ByteArray? = null , image: ImageProxy? = null): Boolean {
        var bitmap: Bitmap? = null
        if(data != null){
            bitmap = ViewUtils.toBitmap(data,frameMetadata!!)
        }else{
            val size = ImageSize(image!!.width, image.height)
            val frameInfo = YuvFrameInfo(size.width , size.height ,image.imageInfo.rotationDegrees)
            val yuvPlanes = image.image!!.planes
            val width = image.width
            val height = image.height
            val imageSize = width * height
            // An NV21 buffer is the full Y plane followed by interleaved V/U at quarter size each.
            // For 640x480 that is 307200 + 2*76800 = 460800 bytes.
            val nv21 = ByteArray(imageSize + 2 * (imageSize / 4))
            val uBuffer = yuvPlanes[1].buffer
            val vBuffer = yuvPlanes[2].buffer

            // Check whether the U and V planes already hold interleaved NV21 data
            val vBufferPosition = vBuffer.position()
            // Shifting V forward by one byte and trimming U by one makes the two views overlap. If
            // they then match byte for byte with 2*(w*h/4)-2 bytes left, both planes share one
            // buffer already laid out as interleaved VU. For 640x480 that count is 153598.
            val uBufferLimit = uBuffer.limit()
            vBuffer.position(vBufferPosition + 1)
            uBuffer.limit(uBufferLimit - 1)
            val areUVPlanesNV21 = vBuffer.remaining() == imageSize * 2 / 4 - 2 && vBuffer.compareTo(uBuffer) == 0
            // The original position and limit are restored so that the copies below read from the
            // plane starts.
            vBuffer.position(vBufferPosition)
            uBuffer.limit(uBufferLimit)

            // Fast path: copy Y, then the first V byte at imageSize, then the rest of the chroma
            // from the U buffer starting at imageSize+1. That fills imageSize + 1 + (imageSize/2 -
            // 1) bytes, exactly the array length.
            if (areUVPlanesNV21) {
                yuvPlanes[0].buffer.get(nv21, 0, imageSize)
                val uvBuffer = yuvPlanes[1].buffer
                yuvPlanes[2].buffer.get(nv21, imageSize, 1)
                uvBuffer.get(nv21, imageSize + 1, imageSize * 2 / 4 - 1)
            } else {
                // Otherwise each plane is unpacked separately. Y starts at offset 0, U at
                // imageSize+1 and V at imageSize with a step of 2, so V precedes U in each chroma
                // pair as NV21 orders them.
                YuvUtils.unpackPlane(yuvPlanes[0], width, height, nv21, 0, 1)
                YuvUtils.unpackPlane(yuvPlanes[1], width, height, nv21, imageSize + 1, 2)
                YuvUtils.unpackPlane(yuvPlanes[2], width, height, nv21, imageSize, 2)
            }
            // This produces a second array with identical contents, and nv21Bytes is what gets
            // encoded.
            val nv21Buffer = ByteBuffer.wrap(nv21)
            nv21Buffer.rewind()
            val nv21Bytes = ByteArray(nv21Buffer.limit())
            nv21Buffer.get(nv21Bytes, 0, nv21Bytes.size)

            try {
                // The frame is encoded to JPEG at quality 80, decoded back, then rotated by
                // rotationDegrees to an upright bitmap. The scale of 1,1 leaves the size
                // unchanged.
                val yuvImage = YuvImage(nv21Bytes, ImageFormat.NV21, frameInfo.width, frameInfo.height, null)
                val out = ByteArrayOutputStream()
                val imageBounds = Rect(0, 0, frameInfo.width, frameInfo.height)
                yuvImage.compressToJpeg(imageBounds, 80, out)
                val imageBytes = out.toByteArray()
                val imageView = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                out.close()
                val matrix = Matrix()
                matrix.postRotate(frameInfo.rotation.toFloat())
                matrix.postScale(1f, 1f)
                bitmap = Bitmap.createBitmap(imageView, 0, 0, imageView.width, imageView.height, matrix, true)
                // createBitmap can return its source when the matrix changes nothing (rotation 0),
                // so the source is recycled only when a new bitmap was made.
                if (bitmap != imageView) {
                    imageView?.recycle()
                }
            } catch (e: Exception) {
                // On any failure bitmap stays null, classification is skipped and the previous
                // isCheckFace is returned.
                Log.e("VisionProcessorBase", "Error: " + e.message)
                bitmap = null
            }
        }
        ImageUtils.logValue("outputFeature0 checkBlur-1 ${image?.width} ${image?.height}")
        bitmap?.let {
            // Center square crop along the longer side
            val height = if (it.height > it.width) it.width else it.height
            val heightCrop : Int =   if (it.height > it.width) (it.height / 2) - (it.width / 2) else 0
            val widthCrop : Int = if (it.height > it.width) 0 else (it.width / 2) - (it.height / 2)
            val bitmap = Bitmap.createBitmap(it, widthCrop, heightCrop, height, height)
            // The application context is captured before launching. A detached fragment gives
            // null, and the coroutine then exits without classifying.
            val appContext = context?.applicationContext
            // Each call opens a new IO scope that is not tied to the fragment lifecycle, so the
            // result may arrive after the view is gone.
            CoroutineScope(Dispatchers.IO).launch {
                    FaceQualityClassifier(
                        appContext ?: return@launch,
                        bitmap,
                    ){callback , value ->
                        val probs = value[0].label
                        ImageUtils.logValue("outputFeature0 checkBlur1 ${it} $probs")
                        // Only a top label of exactly "normal" counts as a good face. Any other
                        // label sets the flag false for the next call.
                        isCheckFace = probs == "normal"
                    }
                }

        }
        return isCheckFace
    }

    /**
     * Returns the position of the first landmark with the given type, or PointF(0,0) when there is
     * none. Faces from previewFaceDetector are built with the landmark mode off, so they carry no
     * landmarks.
     */
    open fun getFacePos(face: Face,type: Int ): PointF{
        val listLandmarks = mutableListOf<FaceLandmark>()
        face.allLandmarks.forEachIndexed { _, position ->
            listLandmarks.add(position)
        }
       val it = listLandmarks.filter { landmark ->
            landmark.landmarkType == type
        }
        it.forEach { landmark ->
            return landmark.position
        }
        return PointF()
    }

    /**
     * Pins guideLayout's top to the parent top with a margin of 32 on hinge-sensor tablets.
     * Otherwise the margin is half of overlay rect top minus guide height, so rect.top 400 and
     * height 200 give 100. Its end is aligned with the scanner overlay. Any exception, including
     * the EkycActivity cast, is only printed.
     */
    open fun setLayoutParam(view: View) {
        try {
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.guideLayout,  ConstraintSet.TOP,  0,  ConstraintSet.TOP, if(ImageUtils.isTabletWithHingeSensor(activity as EkycActivity)) 32 else (scannerOverlay.rect.top.minus(layoutGuide.height)/2).toInt())
            constraintSet.connect(R.id.guideLayout,  ConstraintSet.END,  R.id.scanner_overlay,  ConstraintSet.END,0)
            constraintSet.applyTo(constraintLayout)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Goes to the result screen only from one of the listed capture destinations and only on the
     * Selfie or VideoCheckLive step. Any other state does nothing.
     */
    fun navigate(){
        if (navController.currentDestination?.id == R.id.videoFragment || navController.currentDestination?.id == R.id.videoFragment1
            || navController.currentDestination?.id == R.id.videoFragment1V4 || navController.currentDestination?.id == R.id.videoFragmentX
            || navController.currentDestination?.id == R.id.captureFragment || navController.currentDestination?.id == R.id.captureFragmentEuler){
            if(sharedViewModel.flowStep == FlowStep.Selfie || sharedViewModel.flowStep == FlowStep.VideoCheckLive){
                navController.navigate(R.id.resultFragment)
            }
        }
    }


    /**
     * false shows progress and true reads the stored liveness result. With a backend, a null code
     * or a code other than "200" shows the message. A "200" code opens the result screen when
     * isShowResult is set and otherwise falls through to returnSuccessResult. Without a backend,
     * any message ends with an error and no message returns success. A null result does nothing.
     */
    open fun observeViewModel() {
        viewModel.viewModel.observe(viewLifecycleOwner) { value ->
            when {
                value == false -> {
                    showProgressBar()
                }

                value == true -> {
                    LivenessViewModel.getLiveResult()?.let {
                        if(sharedViewModel.configurationContext().optionalParam.isLiveWithoutBE != true){
                            ImageUtils.logValue("result liveDTO ${it.code}")
                            if(it.code == null){
                                // When both code and message are null, the observer returns
                                // silently, with no dialog and no success.
                                showDialog(it.message ?: return@observe)
                                return@observe
                            }else if (it.code != "200" ) {
                                showDialog("${it.message}")
                                return@observe
                            }else{
                                val isShow = sharedViewModel.configurationContext().optionalParam.isShowResult
                                ImageUtils.logValue("result isShow ${isShow}")
                                if(isShow){
                                    goToResultFragment(it)
                                    return@observe
                                }

                            }
                        }else{
                            if(it.message != null){
                                (activity as EkycActivity).finishWithError(getString(R.string.kyc_error))
                                return@observe
                            }
                        }
                        (activity as EkycActivity).returnSuccessResult()
                    }
                }
            }
        }
        viewModel.data.observe(viewLifecycleOwner) { data ->
            if (data) {
                val msg = getString(R.string.no_internet_server_busy)
                showDialog(msg)
                viewModel.setProcessing(false)
            }
        }
        viewModel.update.observe(viewLifecycleOwner) { data ->
            titleGuide?.text  = data
        }
        checkBright()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup(view)
        observeViewModel()
    }

    /**
     * Only reached from the "200" branch, so the code is non-null there and this navigates. The
     * else branch covers other callers.
     */
    private fun goToResultFragment(it: LiveDTO) {
        if (it.code != null) {
            navigate()
        } else {
            it.message?.let { it1 -> showDialog(it1) }
        }
    }


    /**
     * Each time the view is destroyed, every entry in the PreferenceHelper preferences is wiped. A
     * pending recording runnable is removed so it cannot fire after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val preferences = PreferenceHelper.preferences(requireContext())
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
        if (runnableRecordingVideo != null) {
            handlerRecordingVideo?.removeCallbacks(runnableRecordingVideo!!)
        }
    }

    private fun setFont() {
        // Both paths must be non-blank, and the isNullOrBlank checks already cover null. Titles,
        // buttons and the countdown get the bold font, and body texts get the regular one. A load
        // failure is printed and leaves whatever typefaces were already set.
        if (sharedViewModel.configurationContext().optionalParam.fontPath != null
            && !sharedViewModel.configurationContext().optionalParam.fontPath.isNullOrBlank()
            && sharedViewModel.configurationContext().optionalParam.fontRegularPath != null
            && !sharedViewModel.configurationContext().optionalParam.fontRegularPath.isNullOrBlank()) {
            try {
                val typeface = ImageUtils.loadTypeface(requireActivity(), sharedViewModel.configurationContext().optionalParam.fontPath!!)
                val typefaceRegular = ImageUtils.loadTypeface(requireActivity(), sharedViewModel.configurationContext().optionalParam.fontRegularPath!!)
                titleTextView.typeface = typeface
                titleGuide?.typeface = typeface
                tvTry.typeface = typeface
                tvErr.typeface = typefaceRegular
                tvPose.typeface = typefaceRegular
                suggestionTextView.typeface = typefaceRegular
                countDownTextView.typeface = typeface
                btnDone.typeface = typeface
                view?.findViewById<TextView>(R.id.tvTitleGuideFace)?.typeface = typeface
                view?.findViewById<TextView>(R.id.textView5)?.typeface = typefaceRegular
                view?.findViewById<TextView>(R.id.btnNextFace)?.typeface = typeface
                view?.findViewById<TextView>(R.id.tvNotice)?.typeface = typefaceRegular
                view?.findViewById<TextView>(R.id.tvNotice1)?.typeface = typefaceRegular
                view?.findViewById<TextView>(R.id.textView2)?.typeface = typefaceRegular
                view?.findViewById<TextView>(R.id.textView3)?.typeface = typefaceRegular
                view?.findViewById<TextView>(R.id.textView4)?.typeface = typefaceRegular
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * Glide shows the not-verified drawable until the URL loads and caches both source and result
     * on disk.
     */
    fun loadImage(url: String?, imgFrame: ImageView) {
        Glide.with(requireContext())
            .load(url)
            .placeholder(R.drawable.ic_not_verified_ekyc)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(RoundedCorners(8))
            .dontTransform()
            .fitCenter()
            .into(imgFrame)
    }

    /**
     * Only PHOTO selects the photo file. MORE_PHOTO is routed inside checkLiveNess regardless of
     * this flag.
     */
    open fun checkLiveNessType(){
        checkLiveNess(sharedViewModel.configurationContext().requiredParam.livenessType.name =="PHOTO")
    }

    abstract fun startPreviewAgain()

    /**
     * Terminal state: the session is complete, or the last result code is "403". The retry paths
     * then end the activity with an error instead of restarting.
     */
    fun checkErr() : Boolean {
        if(EkycResult.liveData?.isSessionComplete == true || LivenessViewModel.getLiveResult()?.code == "403"){
            return true
        }
        return false
    }

    /**
     * A null or empty result code shows a non-cancelable AlertDialog. Any other code shows the
     * inline error panel with both face images from the result URLs. The button text reads exit or
     * try again according to checkErr. Code "303" also hides the pose hint.
     */
    open fun showDialog(error: String) {
        val title = getString(if (checkErr())R.string.kyc_exit else R.string.kyc_try_again)
        if (LivenessViewModel.getLiveResult()?.code.isNullOrEmpty()) {
            val dialog = AlertDialog.Builder(requireActivity())
            dialog.setTitle(R.string.record)
            dialog.setMessage(error)
            dialog.setPositiveButton(title
            ) { positiveDialog, _ ->
                if (checkErr()) {
                    (activity as EkycActivity).finishWithError(requireActivity().getString(R.string.kyc_error))
                } else {
                    // The error is matched against the no-internet string. A match re-sends the
                    // same capture, and any other error restarts the preview and clears the
                    // recording flags.
                    if (error == getString(R.string.no_internet_server_busy)) {
                        checkLiveNessType()
                    } else {
                        startPreviewAgain()
                        isOK = false
                        isRecorded = false
                        isRecordingVideo = false
                        positiveDialog.dismiss()
                        stopProgressBar()
                    }
                }
            }
            // Cancel finishes the activity directly, without going through finishWithError.
            dialog.setNegativeButton(requireContext().getString(R.string.kyc_cancel)) { _, _ ->
                activity?.finish()
            }
            dialog.create().apply {
                setCancelable(false)
                show()
            }
        } else {
            stopProgressBar()
            showSwitchButton(false)
            previewLayoutError.visibility = View.VISIBLE
            imgFrame.scaleType = ImageView.ScaleType.CENTER_CROP
            imgFrame1.scaleType = ImageView.ScaleType.CENTER_CROP
            loadImage(LivenessViewModel.getLiveResult()?.videoFaceUrl,imgFrame)
            loadImage(LivenessViewModel.getLiveResult()?.comparedFaceUrl,imgFrame1)
            tvErr.text = error
            tvTry.text = title
            if(LivenessViewModel.getLiveResult()?.code == "303"){
                tvPose.visibility = View.GONE
            }
            tvTry.setOnClickListener {
                previewLayoutError.visibility = View.GONE
                onButtonTry(error)
            }
        }
    }

    /**
     * Same decision as the dialog's positive button, and it also brings back the switch button
     * before retrying.
     */
    fun onButtonTry(error: String) {
        if(checkErr()){
            (activity as EkycActivity).finishWithError(requireActivity().getString(R.string.kyc_error))
        }else{
            showSwitchButton(true)
            if(error == getString(R.string.no_internet_server_busy) ){
                checkLiveNessType()
            }else{
                startPreviewAgain()
                isOK = false
                isRecorded = false
                isRecordingVideo = false
            }
        }

    }

    fun genHash(file: File): String {
        // Digest of the file keyed with the configured privateKey plus a fixed suffix, or an empty
        // string when the digest call returns null.
        return ImageUtils.computeFileDigest(file, sharedViewModel.configurationContext().requiredParam.privateKey+"__FCI_EKYC") ?: ""
    }

    /**
     * Photo mode gets the selfie title, and every other mode gets the video title.
     */
    open fun getTitle(isPhoto: Boolean): String {
        return if (isPhoto) resources.getString(R.string.kyc_selfie_title) else resources.getString(R.string.kyc_video_title)
    }

    open fun getSuggestion(isPhoto: Boolean): String {
        return if (isPhoto) resources.getString(R.string.kyc_selfie_suggestion1) else resources.getString(R.string.kyc_video_suggestion1)
    }
}
