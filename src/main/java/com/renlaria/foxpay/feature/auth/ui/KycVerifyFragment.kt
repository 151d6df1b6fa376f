/*
 * Drives the face video step: it opens the camera shortly after start, records for a fixed time,
 * then uploads and checks the file. Three view models split the work. Their LiveData are observed
 * through KycVerifyObserver with kinds 0 for uploadResponse, 1 for videoResult and 2 for
 * settingsLiveData. The camera controller, recorded file and running flag are public fields of the
 * fragment, which is the only object the companion steps and observers receive. Back and destroy
 * both cancel the countdown and release the camera side.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.callbacks.KycVerifyObserver
import app.auth.callbacks.QrFragmentCompanion
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.camera.capture.CameraController as CameraPreviewController
import app.dialog.CountDownTicker
import app.friend3.FriendViewModel
import app.ui.binding.KycVerifyBinding
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Sign-in from a new device: the user records a short face video with the front camera; it is
 * uploaded, checked against the account's identity, and on success the sign-in goes on (soft OTP
 * guide or home). The steps run through QrFragmentCompanion, the recording countdown through
 * CountDownTicker kind 2, and the results through KycVerifyObserver.
 */
class KycVerifyFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: KycVerifyBinding

    /** Uploads the recorded video. */
    val viewModel: FriendViewModel by viewModel()
    /** Checks the uploaded video. */
    val authViewModel: AuthViewModel by viewModel()
    val bankAuthViewModel: BankAuthViewModel by viewModel()

    /**
     * Null until something assigns it; while null, startRecording does nothing.
     */
    var cameraPreviewController: CameraPreviewController? = null
    var videoFile: File? = null
    /**
     * Set when recording starts so a second tap cannot start another recording.
     */
    var isTimerRunning = false
    private var countDownTimer: CountDownTimer? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = KycVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_kyc_verify_title)
        // The camera is opened once the preview has been laid out.
        Handler(Looper.getMainLooper()).postDelayed(QrFragmentCompanion(this, QrFragmentCompanion.ACTION_OPEN_CAMERA), 300)
    }

    override fun initData() {
        binding.toolbar.leftIcon.setOnClickListener(this)
        binding.btnVerify.setOnClickListener(this)
        viewModel.uploadResponse.observe(this, KycVerifyObserver(this, 0))
        authViewModel.videoResult.observe(this, KycVerifyObserver(this, 1))
        bankAuthViewModel.settingsLiveData.observe(this, KycVerifyObserver(this, 2))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> handleBack()
            R.id.btnVerify -> startRecording()
        }
    }

    /**
     * Records for RECORD_MILLIS; CountDownTicker writes the seconds left and, at the end, stops
     * the recording, which hands the file to onRecordingStopped.
     */
    private fun startRecording() {
        // Ignores a repeat tap during the 5000 ms recording and a tap before the camera controller
        // exists.
        if (isTimerRunning || cameraPreviewController == null) return
        isTimerRunning = true
        // The button is disabled and shows its recording drawable while the recording runs.
        binding.btnVerify.isEnabled = false
        binding.btnVerify.setBackgroundResource(R.drawable.ic_recording)
        QrFragmentCompanion(this, QrFragmentCompanion.ACTION_START_VIDEO_FACE_RECORD).run()
        // The ticker is kept so back and destroy can cancel it; with RECORD_MILLIS at 5000 it
        // counts down five seconds.
        countDownTimer = CountDownTicker(2, RECORD_MILLIS, this).start()
    }

    fun onRecordingStopped(file: File) {
        // Stored before the next two steps, because they receive only the fragment, not the file.
        videoFile = file
        QrFragmentCompanion(this, QrFragmentCompanion.ACTION_SHOW_VIDEO_LOADING).run()
        QrFragmentCompanion(this, QrFragmentCompanion.ACTION_UPLOAD_VIDEO).run()
    }

    fun handleBack() {
        // Cancelling keeps the countdown from reaching its end step after the user has left.
        countDownTimer?.cancel()
        cameraPreviewController?.resetRecorder()
        popBackOrFinish()
    }

    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe calls make both steps no-ops when no timer or camera controller was ever set.
        countDownTimer?.cancel()
        cameraPreviewController?.closeCamera()
    }

    companion object {
        /**
         * Five seconds of recording, in milliseconds.
         */
        const val RECORD_MILLIS = 5000L
    }
}
