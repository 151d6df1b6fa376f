/*
 * Records a selfie, as either one photo or a video that stops after about five seconds, depending
 * on the configured liveness type, and stores the result in the shared view model. The view is
 * wired in setUp during onViewCreated, and the button's click goes through capture to the photo
 * path or the video path. A main-looper handler and runnable count the video down and stop
 * recording. The base class calls back with the file: photos are stored as Selfie, and videos as
 * VideoCheckLive before the liveness check starts.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.renlaria.foxpay.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import java.io.File

class VideoFragment : CameraFragment() {

    /**
     * Set only in setUp, so touching it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fab: FloatingActionButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.video_fragment_new, container, false)

    override fun onPreviewFrame(width: Int, height: Int) {

    }

    override fun showGuide() {

    }

    private fun capture(){
        // Every liveness type other than PHOTO takes the video path.
        if (sharedViewModel.configContext().requiredParam.livenessType == BaseConfig.LivenessType.PHOTO){
            capturePhoto()
        } else {
            captureVideo()
        }
    }

    private fun capturePhoto() {
        val requestType = sharedViewModel.requestType
        // The host must be an EkycActivity, or the cast throws ClassCastException.
        val photoFile = (this.activity as EkycActivity).getFile(requestType.name)
        takePicture(photoFile)
    }

    private fun captureVideo() {
        val requestType = sharedViewModel.requestType
        fab.visibility = View.GONE
        countDownTextView.visibility = View.VISIBLE
        // With count 5, the runnable shows 4s, 3s, 2s and 1s on successive seconds and stops
        // recording on the fifth tick, so a clip lasts about five seconds.
        count = 5
        countDownTextView.text = "${count}s"
        // The countdown is posted before recording starts; while the handler is null, nothing is
        // posted and the runnable is not evaluated.
        handlerRecordingVideo?.postDelayed(runnableRecordingVideo!!, 1000)
        val videoFile = (this.activity as EkycActivity).getVideoFile(requestType.name)
        captureVideo(videoFile)

    }

    override fun onTakePictureCompleted(file: File) {
        sharedViewModel.setFileFor(FlowStep.Selfie, file)
        fab.visibility = View.GONE
        stopProgressBar()
    }

    override fun onStoppedRecordVideo(file: File) {
        sharedViewModel.setFileFor(FlowStep.VideoCheckLive, file)
        showProgressBar()
        checkLiveNessType()
    }

    private fun setUp(view: View) {
        viewFinder = view.findViewById(R.id.viewFinder)
        this.fab = view.findViewById(R.id.fab)
        val livenessType = sharedViewModel.configContext().requiredParam.livenessType
        if (livenessType == BaseConfig.LivenessType.PHOTO) {
            fab.setImageResource(R.drawable.camera_line_ekyc)
        } else {
            fab.setImageResource(R.drawable.ic_video_ekyc)
        }
        fab.setOnClickListener {
            capture()
        }

        // Posting waits until viewFinder is attached, and running in the view lifecycle scope
        // cancels camera start-up if the view is destroyed.
        viewFinder.post {
            viewLifecycleOwner.lifecycleScope.launch {
                startCamera(false)
            }
        }

        // The handler uses the main looper because the runnable updates countDownTextView.
        handlerRecordingVideo = Handler(Looper.getMainLooper())
        runnableRecordingVideo = Runnable {
            count--
            if (count <= 0){
                try {
                    // Any pending tick is removed before stopping, and any exception from stopping
                    // ends the activity with an error.
                    handlerRecordingVideo?.removeCallbacks(runnableRecordingVideo!!)
                    stopRecordingVideo()
                } catch (e: Exception){
                    (activity as EkycActivity).finishWithError("Lỗi stopRecordingVideo")
                }
            } else {
                countDownTextView.text = "${count}s"
                handlerRecordingVideo!!.postDelayed(runnableRecordingVideo!!, 1000)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
        observeViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null and negative values are ignored, so 3 shows "3s" and -1 leaves the text as it is.
        sharedViewModel.update.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it > -1) {
                    countDownTextView.text = "${it}s"
                }
            }
        }
    }

    override fun startPreviewAgain(){
        fab.show()
    }
}
