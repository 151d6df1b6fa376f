/*
 * Adds timed, face-guided capture on top of the shared video base. Something must call
 * recordAndTakePicture over and over: after 700 ms of calls it starts recording once and draws a
 * progress ring, and once a recording exists it takes one picture. resetDefault clears these
 * flags, advances trackingId so the next recording restarts the progress countdown, and shrinks
 * the oval. checkLiveNess collects the stored video and selfie, hashes them and sends them to the
 * view model's liveness request. Subclasses supply recording, picture taking and stopping.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.os.Bundle
import android.view.View
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.ui.overlay.GraphicOverlayKit
import com.fpt.fci.ekycfull.ui.overlay.OvalWidthAnimation
import com.fpt.fci.ekycfull.ui.overlay.ProgressController
import com.fpt.fci.ekycfull.ui.overlay.RingProgressDrawable
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import java.io.File

abstract class VideoFragmentBaseV4 : VideoFragmentBase() {

    /**
     * Null until setUp runs, which is why every use goes through safe calls.
     */
    var mGraphicOverlay: GraphicOverlayKit? = null
    var isZoom = false
    /**
     * Raised by each reset and compared with the controller's lastValue, so the countdown restarts
     * once per id.
     */
    var trackingId = -1
    /**
     * It must be set before recordAndTakePicture reaches its recording branch, or the non-null
     * assertion throws.
     */
    var confirmationController: ProgressController? = null

    interface VideoListener {
        fun onFinished()
    }

    /**
     * Khôi phục trạng thái mặc định
     * */
    open fun resetDefault(isFlag: Boolean) {
        // Runs on the UI thread because it touches the overlay, the text views and the oval
        // animation.
        requireActivity().runOnUiThread {
            // Does nothing while the view model is processing, so a request in flight keeps its
            // state.
            if (viewModel.isProcessing.not()) {
                if (isFlag) {
                    isOK = false
                    isRecorded = false
                    isRecordingVideo = false
                    isTakePicture = false
                    isCaptured = false
                    isErr = true
                    trackingId += 1
                    prepareTakePicture(false)
                    confirmationController?.reset()
                    mGraphicOverlay?.clear()
                    mGraphicOverlay?.invalidate()
                }
                // Cleared even when isFlag is false, so the 700 ms wait always starts over.
                recordTime = 0L
            }
        }
    }

    fun recordAndTakePicture() {
        val now = System.currentTimeMillis()

        if (recordTime == 0L) { // Chưa có thời gian lưu
            recordTime = now
        } else if (now - recordTime > 700) {
            val recorded = isRecorded

            if (!recorded && !isRecordingVideo) {
                // Set at once so that later calls skip this branch until a reset.
                isRecordingVideo = true

                val controller = confirmationController!!
                // After a reset moves trackingId from 2 to 3, the next recording sees 3 ≠ 2 and
                // restarts the countdown 100 ms later.
                if (trackingId != controller.lastValue) {
                    controller.reset()
                    controller.lastValue = trackingId
                    controller.handler!!.postDelayed(
                        controller.countdownTask!!, 100
                    )
                }

                mGraphicOverlay?.clear()

                val isFinished = confirmationController?.let { it.progress == 1f }
                // The ring is drawn only while progress is below 1f.
                if (!isFinished!!) {
                    mGraphicOverlay?.let { overlay ->
                        val drawable = RingProgressDrawable(
                            overlay,
                            scannerOverlay.rect,
                            confirmationController!!
                        )
                        // Adding under overlay.lock keeps this change in step with other code that
                        // holds the same lock while it uses graphics.
                        synchronized(overlay.lock) {
                            overlay.graphics.add(drawable)
                        }
                    }
                }

                mGraphicOverlay?.invalidate()

                recordVideo()
            } else if (isRecorded && !isCaptured && !isTakePicture) {
                isTakePicture = true
                isCaptured = true
                takePicture()
            }
        }
    }

    private fun checkLiveNess() {

        // These fixed names must match the names the files were saved under.
        val videoFile = (activity as EkycActivity).getVideoFile("VideoCheckLive")
        sharedViewModel.setFileFor(sharedViewModel.requestType, videoFile)
        sharedViewModel.videoHash = genHash(videoFile)

        val file = (activity as EkycActivity).getFile("Selfie")
        sharedViewModel.setFileFor(FlowStep.Selfie, file)
        sharedViewModel.selfieHash = genHash(file)

        val sessionId = EkycResult.sessionData?.sessionId
            ?: sharedViewModel.configContext().optionalParam.sessionId
        // The session id comes from sessionData first and from the config second; if both are
        // null, the call throws. The video hash is used if there is one, otherwise the selfie
        // hash.
        viewModel.startLiveness(
            file, videoFile, sharedViewModel.configContext(), sessionId!!,
            sharedViewModel.videoHash ?: sharedViewModel.selfieHash!!
        )
    }

    override fun checkLiveNessType() {
        checkLiveNess()
    }

    private fun setUp(view: View) {
        mGraphicOverlay = view.findViewById(R.id.mGraphicOverlay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
    }

    fun prepareTakePicture(isPicture: Boolean) {
        isZoom = isPicture
        val space = ImageUtils.DEFAULT_VALUE
        val isTabLet = ImageUtils.isTabletWithHingeSensor(activity as EkycActivity)

        // With a width of 1200, zoom gives 400 on a phone and 171 on a tablet, while no zoom
        // always gives 100.
        var widthOval = scannerOverlay.width / 3
        if (isTabLet) {
            widthOval = scannerOverlay.width / 7
        }

        if (!isZoom) {
            widthOval = scannerOverlay.width / 12
        }

        titleTextView.text = getTitle(isPicture)
        suggestionTextView.text = getSuggestion(isPicture)

        val anim = OvalWidthAnimation(scannerOverlay, widthOval, isZoom)

        // Each oval resize animates over 600 ms.
        anim.duration = 600
        scannerOverlay.startAnimation(anim)
    }

    abstract fun stopProcess()

    abstract fun recordVideo()

    abstract fun takePicture()

}
