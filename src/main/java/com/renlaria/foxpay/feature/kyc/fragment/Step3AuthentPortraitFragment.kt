/*
 * Runs the portrait step's camera, recording, upload check and hand-off. The camera is opened
 * through Step3Task kind 1, posted 300 ms later on the main looper, and the record button runs
 * Step3Task kind 0 and starts a CountDownTicker. Step3ResponseObserver kind 0 watches the shared
 * FriendViewModel's uploadResponse, and kind 1 watches responseVerifyVideo, which verifyVideo
 * fills. onPause cancels the countdown, resets isLoading and closes the camera, so a recording
 * left half way can be started again on return.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.bank.UpdateKycRequest
import app.camera.capture.CameraController as CameraPreviewController
import app.dialog.CountDownTicker
import app.friend3.FriendViewModel
import app.kyc.listeners.Step3ResponseObserver
import app.kyc.listeners.Step3Task
import app.model3.SuccessResponse
import ekyc.model2.ImageType
import com.google.gson.Gson
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.FragmentStep3AuthentPortraitBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.EnumMap

/**
 * The portrait step of verification: a short video of the user's face. The record button starts
 * the front camera's recorder for RECORD_DURATION_MS while titleView counts down (CountDownTicker
 * kind 4); the video is then uploaded, the uploaded video is checked against the card photo, and
 * after a successful check continue moves on to the information step (Step4AuthentFragment).
 */
class Step3AuthentPortraitFragment : BaseFragment() {

    lateinit var binding: FragmentStep3AuthentPortraitBinding

    /**
     * activityViewModel gives the instance shared by the fragments of the host activity.
     */
    val viewModel: FriendViewModel by activityViewModel()

    private val api: ApiService by inject()

    /**
     * Null when the KEY_BUNDLE_DATA_KYC argument is missing, since Gson returns null for null
     * input.
     */
    var kycInfo: UpdateKycRequest? = null

    var liveness: CameraPreviewController? = null

    /** True while a recording runs, so the record button cannot start a second one. */
    var isLoading = false

    /** Result of checking the uploaded video (Step3ResponseObserver type 1). */
    val responseVerifyVideo = MutableLiveData<Any?>()

    /**
     * Read from the arguments and handed unchanged to the information step.
     */
    private var screenType = ""

    private var countDown: CountDownTicker? = null

    /** The file the last recording was written to. */
    val videoFile: File?
        get() = liveness?.videoFilePath?.let { File(it) }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentStep3AuthentPortraitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvTitle.text = getString(R.string.kyc_title_portrait)
        kycInfo = Gson().fromJson(arguments?.getString("KEY_BUNDLE_DATA_KYC"), UpdateKycRequest::class.java)
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        binding.ivBack.setOnClickListener { popBackOrFinish() }
        (binding.secondView as AppCompatButton).setOnClickListener { startRecording() }
        (binding.firstView as AppCompatButton).setOnClickListener { goToInformationStep() }
    }

    override fun initData() {
        // viewLifecycleOwner removes both observers when the view is destroyed.
        viewModel.uploadResponse.observe(viewLifecycleOwner, Step3ResponseObserver(this, 0))
        responseVerifyVideo.observe(viewLifecycleOwner, Step3ResponseObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The camera opens once the preview view is laid out.
        if (liveness?.cameraDevice == null) {
            reopenCamera()
        }
    }

    override fun onPause() {
        countDown?.cancel()
        countDown = null
        isLoading = false
        liveness?.closeCamera()
        super.onPause()
    }

    fun reopenCamera() {
        Handler(Looper.getMainLooper()).postDelayed(Step3Task(this, 1), 300)
    }

    private fun startRecording() {
        // Taps are ignored while a recording runs or before the camera is open.
        if (isLoading || liveness?.cameraDevice == null) {
            return
        }
        isLoading = true
        (binding.secondView as AppCompatButton).isEnabled = false
        (binding.secondView as AppCompatButton).setBackgroundResource(R.drawable.ic_record_stop)
        Step3Task(this, 0).run()
        // The countdown runs for RECORD_DURATION_MS and is kept in countDown so that onPause can
        // cancel it.
        countDown = CountDownTicker(4, RECORD_DURATION_MS, this).also { it.start() }
    }

    /** Checks the uploaded video against the card's photo; the result goes to responseVerifyVideo. */
    fun verifyVideo(videoUrl: String?) {
        (binding.fifthView as ProgressBar).visibility = View.VISIBLE
        // The recorded portrait is kept until the request is sent, then deleted with the others.
        videoFile?.let { imageMap[ImageType.CENTER] = it.absolutePath }
        // The front national-card image is preferred, and the passport image is used when it is
        // null; with neither, null is sent.
        val cardImage = kycInfo?.nationalFrontUrl ?: kycInfo?.passportUrl
        api.verifyLivenessVideo(videoUrl, cardImage).enqueue(object : Callback<SuccessResponse> {
            override fun onResponse(call: Call<SuccessResponse>, response: Response<SuccessResponse>) {
                val body = response.body()
                // Any body, whatever it reports, goes to the observer to judge. No body, as with
                // an HTTP error, is a failure with the default message.
                if (body != null) {
                    responseVerifyVideo.postValue(body)
                } else {
                    onVerifyFailed(null)
                }
            }

            override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
                // A failed call shows its exception message, or the default one when that is null.
                onVerifyFailed(t.message)
            }
        })
    }

    /** The check could not be made: the user may record again. */
    private fun onVerifyFailed(message: String?) {
        // An answer that arrives after the fragment has left touches nothing.
        if (!isAdded) {
            return
        }
        (binding.fifthView as ProgressBar).visibility = View.GONE
        (binding.secondView as AppCompatButton).isEnabled = true
        // The record button was re-enabled just above, so the user can try again.
        visibleBaseActivity?.showSnackBar(message ?: getString(R.string.kyc_msg_verify_video_failed), null)
    }

    private fun goToInformationStep() {
        val bundle = Bundle()
        // kycInfo is turned back into JSON for the next step; a null kycInfo becomes the JSON text
        // null.
        bundle.putString("KEY_BUNDLE_DATA_KYC", Gson().toJson(kycInfo))
        bundle.putString("KEY_BUNDLE_SCREEN", screenType)
        showViewPagerFragment(Step4AuthentFragment(), bundle)
    }

    companion object {
        const val RECORD_DURATION_MS = 5000L

        /** The media this step recorded, by the pose they show; deleted once the request is sent. */
        val imageMap: EnumMap<ImageType, String> = EnumMap(ImageType::class.java)
    }
}
