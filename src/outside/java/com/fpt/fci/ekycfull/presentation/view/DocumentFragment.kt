/*
 * Runs the document-capture screen: it scores live detections of the ID document and, once a
 * detection passes every check, counts down and takes the photo automatically. The recognitions
 * observer set up in onPreviewFrame checks each box and sends a guide text, colour and background
 * to the fragment's own view model through guideStatus; the observers in setup draw them. A hold
 * guide starts a 50 ms runnable that counts down from 500 and calls takePicture at zero, and any
 * other guide resets it through resetDefault. onTakePictureCompleted then navigates, returns a
 * result or submits both sides, and the isSuccess observer calls displayResult. setup runs only
 * after sharedViewModel.isInit emits true.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.domain.OcrDTO
import com.fpt.fci.ekycfull.presentation.viewmodel.EkycViewModel
import com.fpt.fci.ekycfull.tflite.BlurDetector
import com.fpt.fci.ekycfull.tflite.Recognition
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.launch
import preferences.PreferenceHelper.getPreferences
import preferences.PreferenceHelper.getStep
import preferences.PreferenceHelper.saveStep
import java.io.File
import java.util.LinkedList
import kotlin.math.sqrt

/**
 * Camera screen for the front or back of a document, chosen by sharedViewModel.requestType; it
 * overrides the base fragment's camera callbacks (onPreviewFrame, onTakePictureCompleted,
 * onStoppedRecordVideo, showGuide).
 */
class DocumentFragment : DocCameraFragment() {
    /**
     * Scoped to this fragment, so guide state and submission status are kept apart from
     * sharedViewModel, which holds the request type, saved files and recognitions.
     */
    override val viewModel: EkycViewModel by viewModels()

    /**
     * Inverse of frameToCropTransform; it maps detection boxes from the 320x320 model space back
     * to frame coordinates.
     */
    private var cropToFrameTransform: Matrix? = null
    private lateinit var titleTextView: TextView
    private lateinit var frontTextView: TextView
    private lateinit var cirleProgressBar: CircularProgressIndicator
    private lateinit var cropView: ImageView
    private lateinit var guideTextView: TextView
    private lateinit var guideLayout: FrameLayout
    private lateinit var btnNext: Button
    private var frameToCropTransform: Matrix? = null
    private var rgbFrameBitmap: Bitmap? = null
    /**
     * Set by a manual fab tap, so onTakePictureCompleted accepts the photo even when isDone is
     * false.
     */
    private var isFab = false
    private var croppedBitmap: Bitmap? = null
    /**
     * Reused for each recognition in the observer; it holds the box after mapping to frame
     * coordinates.
     */
    private lateinit var location: RectF
    private lateinit var fab: FloatingActionButton
    /**
     * Makes sure the countdown runnable is posted only once per run of hold guides; resetDefault
     * clears it.
     */
    private var isAnim = false
    /**
     * Countdown progress from 0 to 500, set as 500 - count and shown on the circular indicator.
     */
    private var progress = 0
    /**
     * Becomes true once the countdown has called takePicture; while true, hold guides do not
     * restart the countdown and resetDefault leaves the indicator alone.
     */
    private var isTake = false
    /**
     * True when the latest detection passed every check; an automatic capture is kept only if it
     * is still true.
     */
    private var isDone = false

    private var prefs: SharedPreferences? = null
    /**
     * Milliseconds left on the countdown: 500, minus 50 on each tick, so ten ticks reach zero.
     */
    var count = 500
    /**
     * Time of the first hold guide in a run; the countdown starts only on a later hold guide that
     * arrives more than 50 ms after it.
     */
    private var takeTime = 0L
    private var handlerRecordingVideo: Handler? = null
    private var runnableRecordingVideo: Runnable? = null

    /**
     * Set in onDestroyView; startCameraSafely checks it so the camera is not started for a view
     * that is gone.
     */
    internal var isDestroy = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.document_fragment_new, container, false)
    }

    /**
     * Manual capture; the target file is named by the current request type, e.g. "Front" or
     * "Back".
     */
    private fun capturePhoto() {
        takePicture((activity as EkycActivity).getFile(sharedViewModel.requestType.name))
    }

    /**
     * Binds the views, restores the saved step and installs the countdown and the guide observers.
     * Everything runs inside one try, so an exception skips the rest of setup and is only printed.
     */
    internal fun setup(view: View) {
        try {
            cirleProgressBar = view.findViewById(R.id.circleProgressBar)

            // A stored session means the flow is being resumed; the saved step is used as an index
            // into FlowStep.values(), so it must be a valid ordinal.
            prefs = getPreferences(requireContext())
            var session = prefs?.getString("session_data", null)
            if (session != null) {
                var step = prefs!!.getStep()
                sharedViewModel.setRequestType(FlowStep.values()[step])
            }

            fab = view.findViewById(R.id.fab)

            fab.setOnClickListener {
                isFab = true
                capturePhoto()
            }

            viewFinder = view.findViewById<PreviewView>(R.id.viewFinder)

            titleTextView = view.findViewById(R.id.titleTextView)
            frontTextView = view.findViewById(R.id.tvFrontBack)
            guideTextView = view.findViewById(R.id.tvTitleGuide)
            cropView = view.findViewById(R.id.imageView2)
            guideLayout = view.findViewById(R.id.guideLayout)
            btnNext = view.findViewById(R.id.btnNext)
            val guideOcrLayout = view.findViewById<ConstraintLayout>(R.id.layout_guide_ocr)

            // Dismisses the guide overlay and hides the manual capture button.
            btnNext.setOnClickListener {
                guideOcrLayout.visibility = View.GONE
                fab.hide()
            }

            ImageUtils.logValue("result showGuide ${EkycResult.sessionData?.config?.showGuide}")
            // showGuide 0 or 2 hides the guide; any other value shows the overlay and fab only on
            // the front side. A missing config leaves the inflated layout as it is.
            EkycResult.sessionData?.config?.showGuide?.let { showGuide ->
                if (showGuide == 0 || showGuide == 2) {
                    guideOcrLayout.visibility = View.GONE
                    fab.hide()
                } else {
                    if (sharedViewModel.requestType == FlowStep.Front) {
                        fab.show()
                        guideOcrLayout.visibility = View.VISIBLE
                    } else {
                        fab.hide()
                    }
                    val mLottieAnimationView = view.findViewById<LottieAnimationView>(R.id.animationView)
                    ImageUtils.applyLottieColorFilter(
                        requireContext(),
                        "ocr",
                        mLottieAnimationView
                    )
                }
            }


            titleTextView.text = (activity as EkycActivity).getDocumentTitle()

            frontTextView.text = getFrontTitle()

            setFont()

            // With the switch animation on the back side, the switch layout stays visible for the
            // number of milliseconds held in the switch_document_time string resource.
            if (sharedViewModel.overrideConfiguration.optionalParam.animationSwitch == 1 && sharedViewModel.requestType == FlowStep.Back) {
                guideLayout.visibility = View.GONE
                fab.show()
                switchLayout(View.VISIBLE)
                Handler(Looper.getMainLooper()).postDelayed({
                    hideSwitchLayout()
                }, getString(R.string.switch_document_time).toLong())
            }


            // Countdown tick. Starting from count 500, the first tick gives 450 and progress 50,
            // the ninth gives 50 and 450, and the tenth reaches 0, sets progress to 500 and takes
            // the picture, roughly 0.5 s after the first post.
            handlerRecordingVideo = Handler(Looper.getMainLooper())
            runnableRecordingVideo = Runnable {
                count -= 50
                if (count <= 0) {
                    progress = 500
                    isTake = true
                    ImageUtils.logValue("result checkBlur onTakePictureCompleted")
                    takePicture((activity as EkycActivity).getFile(sharedViewModel.requestType.name))
                } else {
                    ImageUtils.logValue("result progress $progress")
                    progress = 500 - count
                    cirleProgressBar.setProgressCompat(progress, true)
                    handlerRecordingVideo!!.postDelayed(
                        runnableRecordingVideo!!,
                        50L
                    )
                }
            }
            checkBright()

            // A value of 0 is skipped; navigate writes 0 to clear the guide.
            viewModel.guideText.observe(viewLifecycleOwner, Observer { guideText ->
                if (guideText != 0) {
                    guideTextView.text = getString(guideText)
                    ImageUtils.logValue("result guideStatus ${guideText == R.string.kyc_face_hold} $isTake $takeTime $isAnim")
                    // The countdown needs two hold guides more than 50 ms apart, no capture
                    // already running, and a Front or Back request.
                    if (guideText == R.string.kyc_face_hold) {
                        if (!isTake) {
                            if (takeTime == 0L) {
                                takeTime = System.currentTimeMillis()
                            } else {
                                if (System.currentTimeMillis() - takeTime > 50L) {
                                    if ((sharedViewModel.requestType == FlowStep.Front) || sharedViewModel.requestType == FlowStep.Back) {
                                        if (!isAnim) {
                                            isAnim = true
                                            handlerRecordingVideo!!.postDelayed(
                                                runnableRecordingVideo!!,
                                                50L
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other guide means the document failed a check, so the countdown and
                        // its timing restart from scratch.
                        ImageUtils.logValue("result guideText ${getString(guideText)}")
                        resetDefault()
                    }
                }
            })

            viewModel.guideColor.observe(viewLifecycleOwner, Observer { color ->
                if (color != 0) {
                    cropView.setColorFilter(ContextCompat.getColor(requireContext(), color))
                }
            })


            viewModel.guideBackground.observe(viewLifecycleOwner, Observer { background ->
                if (background != 0) {
                    guideLayout.background = ContextCompat.getDrawable(requireContext(), background)
                }
            })

            // On tablets with a hinge sensor the title is re-anchored between the preview and the
            // crop frame.
            if (ImageUtils.isTabletWithHingeSensor(activity as EkycActivity)) {
                setLayoutParam()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStoppedRecordVideo(videoFile: File) {

    }

    /**
     * Acts on EkycResult.ocrData after submission. If either it or its errorCode is null, nothing
     * happens; "0" saves step 5 and returns success, and any other code clears all preferences and
     * finishes with the server message or a default error.
     */
    private fun displayResult() {

        val resultData: OcrDTO? =
            EkycResult.ocrData

        if (resultData != null) {
            if (resultData.errorCode != null) {

                if (resultData.errorCode != "0") {
                    prefs?.let {
                        val editor = it.edit()
                        editor.clear()
                        editor.apply()
                    }
                    (activity as EkycActivity).finishWithError(
                        resultData.errorMessage ?: getString(R.string.kyc_error)
                    )
                } else {
                    prefs?.saveStep(5)
                    (activity as EkycActivity).returnSuccessResult()
                }
            }
        }
    }

    /**
     * Ends the switch-side animation that setup scheduled and hides the manual capture button.
     */
    private fun hideSwitchLayout() {
        switchLayout(View.GONE)
        ImageUtils.logValue("result fab visibility")
        fab.hide()
    }

    private fun getFrontTitle(): String {
        return if (sharedViewModel.requestType == FlowStep.Front) {
            resources.getString(R.string.kyc_front_title)
        } else {
            resources.getString(R.string.kyc_back_title)
        }
    }

    /**
     * Allocates the frame and 320x320 crop bitmaps and builds the frame-to-crop scale matrix for
     * the given preview size, then observes recognitions to turn each one into a guide.
     */
    override fun onPreviewFrame(
        expectedWidth: Int,
        expectedHeight: Int
    ) {
        rgbFrameBitmap = Bitmap.createBitmap(
            expectedWidth,
            expectedHeight,
            Bitmap.Config.ARGB_8888
        )
        croppedBitmap = Bitmap.createBitmap(
            320,
            320,
            Bitmap.Config.ARGB_8888
        )
        frameToCropTransform =
            ImageUtils.createScaleMatrix(
                true,
                expectedWidth,
                expectedHeight,
                320,
                320
            )
        // Matrix.invert fills cropToFrameTransform; if the matrix cannot be inverted, it returns
        // false.
        cropToFrameTransform = Matrix()
        frameToCropTransform?.invert(cropToFrameTransform)

        sharedViewModel.recognitions.observe(this, Observer { recognition ->
            val resultsAux: LinkedList<Recognition> =
                LinkedList<Recognition>()
            ImageUtils.logValue("result recognitions $recognition")
            // A null or empty list means no document was found, so the wrong-document guide is
            // shown.
            if (recognition != null && recognition.size > 0) {

                // The guide for each recognition is sent in turn, so the last recognition in the
                // list decides what stays on screen.
                recognition.onEach { result ->
                    location = result.getLocation()
                    ImageUtils.logValue("result result ${result.type} ${result.title}")
                    // mapRect rewrites location in place into frame coordinates, and the result is
                    // stored back on the recognition.
                    cropToFrameTransform!!.mapRect(location)
                    result.setLocation(location)
                    ImageUtils.logValue("result location $location cropview ${cropView.left} ${cropView.top} ${cropView.right} ${cropView.bottom}")
                    resultsAux.add(result)
                    var guide = 0
                    // The first failing check picks the guide, in this order: brightness
                    // (threshold from session info, else 40), centring, too small, too large,
                    // wrong side or type, blur.
                    when {
                        mLightQuantity < EkycResult.sessionData?.info?.brightness?: 40 -> guide = R.string.kyc_id_bright_ness
                        !checkCenter(
                            location!!
                        ) -> guide = R.string.kyc_id_center
                        checkSmall(location!!) -> guide = R.string.kyc_face_closer

                        checkLarge(location!!) -> guide = R.string.kyc_face_further
                        checkOrder(
                            result.type,
                            result.title ?: ""
                        ) -> guide =
                            if (sharedViewModel.requestType == FlowStep.Front) {
                                R.string.kyc_id_order_front
                            } else {
                                R.string.kyc_id_order_back
                            }

                        else -> {
                            // A sharp crop passes: hold guide in teal, isDone set, and
                            // return@onEach skips the failure status below.
                            if (!checkBlur(
                                    location!!,
                                    sharedViewModel.lastBitmap!!
                                )
                            ) {
                                guide = R.string.kyc_face_hold
                                isDone = true
                                guideStatus(
                                    guide,
                                    R.color.fci_teal_200,
                                    R.drawable.bg_info_teal_ekyc
                                )
                                return@onEach
                            } else {
                                // A blurry crop reuses the kyc_id_bright message.
                                guide = R.string.kyc_id_bright
                            }
                        }
                    }
                    guideStatus(
                        guide,
                        R.color.white,
                        R.drawable.bg_guide_wrong_ekyc
                    )
                }
            } else {
                val guide = R.string.kyc_id_wrong

                guideStatus(
                    guide,
                    R.color.white,
                    R.drawable.bg_guide_wrong_ekyc
                )
            }
        })

    }

    /**
     * Writing all three values in one place lets the observers in setup update the text, frame
     * tint and background together.
     */
    private fun guideStatus(
        guide: Int,
        color: Int,
        background: Int
    ) {
        viewModel.guideText.value = guide
        viewModel.guideColor.value = color
        viewModel.guideBackground.value = background
    }

    /**
     * Returns false at once unless the session enables blur checking. The box is scaled by bitmap
     * size over screen width on both axes; e.g. on a 1080-wide screen with a 2160-wide bitmap,
     * left 100 becomes 200. If the crop falls outside the bitmap, the exception is printed and
     * false is returned.
     */
    private fun checkBlur(location: RectF, mResultBitmap: Bitmap): Boolean {
        var resultBlur = false
        if (EkycResult.sessionData?.info?.blur == true) {

            var bitmap: Bitmap? = null
            val context = requireContext()

            try {
                val left: Float = location.left
                val top: Float = location.top
                val right: Float = location.right
                val bottom: Float = location.bottom

                val width: Float = right - left
                val height: Float = bottom - top

                val size = ImageUtils.getScreenWidth(context)

                bitmap = Bitmap.createBitmap(
                    mResultBitmap, (left * mResultBitmap.width / size).toInt(),
                    (top * mResultBitmap.height / size).toInt(),
                    (mResultBitmap.width * width / size).toInt(),
                    (mResultBitmap.height * height / size).toInt()
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
            ImageUtils.logValue("result checkBlur0")

            bitmap?.let {
                // The callback maps "ok" to false and any other value to true; the method returns
                // whatever the callback has written to resultBlur by then.
                BlurDetector(requireContext(), it) { value ->
                    ImageUtils.logValue("result checkBlur1 $value")
                    resultBlur = when (value) {
                        "ok" -> {
                            false
                        }
                        else -> {
                            true
                        }
                    }
                }
            }
        }

        return resultBlur
    }

    /**
     * Compares the box centre with the centre of cropView. The tolerance is screen width / 17
     * across and two thirds of that down, e.g. about 63 and 42 px on a 1080-wide screen. sqrt(d*d)
     * is just the absolute distance, and screenWidth here is only logged.
     */
    private fun checkCenter(location: RectF): Boolean {

        val screenWidth = ImageUtils.getScreenWidth(requireContext()) / 30
        val stableX: Int = (cropView.right + cropView.left) / 2
        val stableY: Int = (cropView.bottom + cropView.top) / 2
        // computing the distances from the center
        val distanceFromCenterX = stableX - location.centerX()
        val distanceFromCenterY = stableY - location.centerY()

        val largeDimension = ImageUtils.getScreenWidth(requireContext()) / 17
        val smallDimension = largeDimension * 2 / 3

        val absDistanceX = sqrt(distanceFromCenterX * distanceFromCenterX)
        val absDistanceY = sqrt(distanceFromCenterY * distanceFromCenterY)

        val isCenter =
            absDistanceX < largeDimension &&
                    absDistanceY < smallDimension

        ImageUtils.logValue("checkCenter $stableX ${location.centerX()} $stableY ${location.centerY()} $distanceFromCenterX $distanceFromCenterY $screenWidth $largeDimension $smallDimension $absDistanceX $absDistanceY")
        return isCenter
    }

    /**
     * True means a mismatch. For passports, any type other than 6 fails; otherwise the title must
     * contain the lower-cased step name, e.g. "front" or "back".
     */
    private fun checkOrder(index: Int, title: String): Boolean {
        return if (sharedViewModel.overrideConfiguration.requiredParam.documentType.name == "PASSPORT"
        ) {
            index != 6
        } else {
            !title.contains(sharedViewModel.requestType.name.lowercase())
        }
    }

    /**
     * Too small if the box is narrower than cropView width / 1.5 or shorter than half its height;
     * e.g. for a 900x600 frame, narrower than 600 or shorter than 300.
     */
    private fun checkSmall(location: RectF): Boolean {
        return (location.right - location.left < cropView.width / 1.5) || (location.bottom - location.top < cropView.height / 2)
    }

    /**
     * Too large if wider than cropView plus a margin of screen width / 30, e.g. 900 + 36 = 936 px
     * on a 1080-wide screen.
     */
    private fun checkLarge(location: RectF): Boolean {
        val screenWidth = ImageUtils.getScreenWidth(requireContext()) / 30
        return (location.right - location.left) > cropView.width + screenWidth
    }

    /**
     * Cancels any pending tick and restores the countdown state. isTake is left alone, so callers
     * that want a new capture must clear it first.
     */
    private fun resetDefault() {
        isAnim = false
        progress = 0
        takeTime = 0L
        count = 500
        isDone = false
        if (!isTake) {
            cirleProgressBar.setProgressCompat(progress, true)
        }
        handlerRecordingVideo!!.removeCallbacks(runnableRecordingVideo!!)
    }

    /**
     * Setting success to false makes the isSuccess observer show progress while both saved sides
     * are submitted.
     */
    private fun goToNextStep() {
        (activity as EkycActivity).getFile("Front")
        viewModel.setSuccess(false)
        val file = (activity as EkycActivity).getFile("Front")
        val fileBackSide = (activity as EkycActivity).getFile("Back")
        viewModel.submitDocument(
            file,
            fileBackSide,
            sharedViewModel.overrideConfiguration
        )
    }

    /**
     * Saves the photo for the current side. Navigation happens only while documentFragment is the
     * current destination, and the guide values are zeroed so the observers ignore them. A
     * Vietnamese non-passport front reloads this screen for the back side and resets the shared
     * model; every other case goes to preview.
     */
    private fun navigate(file: File) {
        pauseCamera()
        sharedViewModel.saveFile(sharedViewModel.requestType, file)
        if (navController.currentDestination?.id == R.id.documentFragment) {
            viewModel.guideText.value = 0
            viewModel.guideColor.value = 0
            viewModel.guideBackground.value = 0
            if (sharedViewModel.requestType != FlowStep.Front || sharedViewModel.overrideConfiguration.requiredParam.documentType == BaseConfig.DocumentType.PASSPORT || sharedViewModel.overrideConfiguration.optionalParam.country != "vi"
            ) {
                navController.navigate(R.id.previewFragment)
            } else {
                navController.navigate(R.id.documentFragment)
                sharedViewModel.reset()
            }
        }
    }

    override fun showGuide() {
        guideLayout.visibility = View.VISIBLE
        guideTextView.visibility = View.VISIBLE
    }

    /**
     * In the full flow a photo is kept only for a manual tap or passed checks; otherwise it is
     * dropped and the countdown re-arms. Outside the full flow, a non-passport at step 1 saves
     * step 2 and returns at once, and every other case submits both sides.
     */
    override fun onTakePictureCompleted(file: File) {
        ImageUtils.logValue("result checkBlur onTakePictureCompleted1 isDone $isDone")

        if (sharedViewModel.overrideConfiguration.optionalParam.isFullFlow) {
            if (isFab || isDone) {
                navigate(file)
            }else{
                isTake = false
                resetDefault()
            }
        } else {
            sharedViewModel.saveFile(sharedViewModel.requestType, file)
            if (prefs!!.getStep() == 1 && sharedViewModel.overrideConfiguration.requiredParam.documentType != BaseConfig.DocumentType.PASSPORT) {
                prefs!!.saveStep(2)
                (activity as? EkycActivity)?.returnSuccessResult()
            } else {
                goToNextStep()
            }
        }
    }

    /**
     * setup and the camera wait for isInit; posting to viewFinder defers the camera start until
     * the preview view has been laid out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageUtils.logValue("result DocumentFragment sharedViewModel.isInit ${sharedViewModel.isInit.value}")
        sharedViewModel.isInit.observe(viewLifecycleOwner, Observer {
            ImageUtils.logValue("result DocumentFragment isDestroy $isDestroy")
            if (it) {
                setup(view)
                viewFinder.post { startCameraSafely() }
            }
        })
        viewModel.isSuccess.observe(viewLifecycleOwner, Observer { value ->
            when (value!!) {
                false -> showProgressBar()
                // complete step
                true -> displayResult()
            }
        })
    }


    /**
     * Clones the root constraints, anchors the title between the preview top and the crop frame,
     * places the suggestion text 4 px below it, turns both white, and applies the change.
     */
    private fun setLayoutParam() {
        val set = ConstraintSet()
        set.clone(view?.findViewById<ConstraintLayout>(R.id.documentFragment))

        set.setVerticalBias(R.id.titleTextView, 0.35f)

        set.connect(
            R.id.titleTextView,
            ConstraintSet.TOP,
            R.id.viewFinder,
            ConstraintSet.TOP,
            0
        )

        set.connect(
            R.id.titleTextView,
            ConstraintSet.BOTTOM,
            R.id.imageView2,
            ConstraintSet.TOP,
            0
        )

        set.connect(
            R.id.suggestionTextView,
            ConstraintSet.TOP,
            R.id.titleTextView,
            ConstraintSet.BOTTOM,
            4
        )

        titleTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        view?.findViewById<TextView>(R.id.suggestionTextView)
            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        set.applyTo(view?.findViewById<ConstraintLayout>(R.id.documentFragment))
    }

    /**
     * Starts the camera in the view lifecycle scope, so the coroutine is cancelled along with the
     * view.
     */
    private fun startCameraSafely() {
        if (!isDestroy) {
            viewLifecycleOwner.lifecycleScope.launch {
                startCamera(true)
            }
        }
    }

    /**
     * Removes the pending countdown tick before the view is torn down, so takePicture cannot fire
     * afterwards.
     */
    override fun onDestroyView() {
        runnableRecordingVideo?.let { handlerRecordingVideo?.removeCallbacks(it) }
        super.onDestroyView()
        isDestroy = true
    }

    /**
     * Runs only when both font paths are set; the first font goes to titles and the regular one to
     * body text. A load failure is printed and leaves the default fonts.
     */
    private fun setFont() {
        if (!sharedViewModel.overrideConfiguration.optionalParam.fontPath.isNullOrBlank() && !sharedViewModel.overrideConfiguration.optionalParam.fontRegularPath.isNullOrBlank()) {
            try {
                val typeFace = ImageUtils.loadTypeface(
                    requireActivity(),
                    sharedViewModel.overrideConfiguration.optionalParam.fontPath!!
                )

                val typeFaceLight = ImageUtils.loadTypeface(
                    requireActivity(),
                    sharedViewModel.overrideConfiguration.optionalParam.fontRegularPath!!
                )


                titleTextView.typeface = typeFace
                guideTextView.typeface = typeFaceLight
                btnNext.typeface = typeFaceLight
                view?.findViewById<TextView>(R.id.tvFrontBack)?.typeface = typeFace
                view?.findViewById<TextView>(R.id.suggestionTextView)?.typeface = typeFaceLight
                view?.findViewById<TextView>(R.id.tvTitleGuideLottie)?.typeface = typeFace
                view?.findViewById<TextView>(R.id.textView5)?.typeface = typeFaceLight
                view?.findViewById<TextView>(R.id.textView7)?.typeface = typeFace
                view?.findViewById<TextView>(R.id.textView8)?.typeface = typeFaceLight
                view?.findViewById<TextView>(R.id.textView9)?.typeface = typeFaceLight
                view?.findViewById<TextView>(R.id.textView10)?.typeface = typeFaceLight
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
