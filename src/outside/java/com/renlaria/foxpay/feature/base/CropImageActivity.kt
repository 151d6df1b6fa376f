package com.renlaria.foxpay.feature.base

import viewbinding.SoftOtpBinding
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.h_2
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import views.ViewFinder
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.simplecropview.CropImageView
import app.base.CropImageErrorCallback
import app.base.CropImageErrorListener
import app.util.ViewUtils
import handlers.CropResultHandler
import cropper.CropImageParams
import cropper.CropSaveTask
import cropper.LoadFrameTask
import cropper.RotationDirection

class CropImageActivity : BaseActivity(), View.OnClickListener {
    private val outputFormat = Bitmap.CompressFormat.JPEG
    private val frameRectKey: String = "FrameRect"
    private val sourceUriKey: String = "SourceUri"
    private lateinit var binding: SoftOtpBinding
    private var sourceUri: Uri? = null
    private val resultHandler = CropResultHandler()
    private val toolbarClickHandler = CropImageErrorListener(this)
    private val actionCallback = CropImageErrorCallback(this)
    private var frameRect: RectF? = null

    override fun inflateLayout(): View {
        val view = layoutInflater.inflate(R.layout.ui_crop_avatar_profile, null, false)
        var missingId = R.id.btnRotateLeft
        val btnRotateLeft = ViewFinder.findChildViewById(view, R.id.btnRotateLeft) as AppCompatImageView?
        if (btnRotateLeft != null) {
            missingId = R.id.btnRotateRight
            val btnRotateRight = ViewFinder.findChildViewById(view, R.id.btnRotateRight) as AppCompatImageView?
            if (btnRotateRight != null) {
                missingId = R.id.cropImageView
                val cropImageView = ViewFinder.findChildViewById(view, R.id.cropImageView) as CropImageView?
                if (cropImageView != null) {
                    missingId = R.id.dd
                    val layoutDd = ViewFinder.findChildViewById(view, R.id.dd) as LinearLayout?
                    if (layoutDd != null) {
                        missingId = R.id.imvToolbarBack
                        val imvToolbarBack = ViewFinder.findChildViewById(view, R.id.imvToolbarBack) as AppCompatImageView?
                        if (imvToolbarBack != null) {
                            missingId = R.id.imvToolbarDone
                            val imvToolbarDone = ViewFinder.findChildViewById(view, R.id.imvToolbarDone) as AppCompatImageView?
                            if (imvToolbarDone != null) {
                                missingId = R.id.prbLoading
                                val prbLoading = ViewFinder.findChildViewById(view, R.id.prbLoading) as ProgressBar?
                                if (prbLoading != null) {
                                    // Each required child is looked up in turn, and missingId
                                    // tracks the current one, so a failure reports exactly which
                                    // view ID was absent.
                                    binding = SoftOtpBinding(
                                        view as LinearLayout,
                                        btnRotateLeft,
                                        btnRotateRight,
                                        cropImageView,
                                        layoutDd,
                                        imvToolbarBack,
                                        imvToolbarDone,
                                        prbLoading,
                                        11
                                    )
                                    return binding.root as LinearLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing; the message names that view's
        // resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        ViewUtils.setClickListeners(this@CropImageActivity, binding.imvToolbarBack as AppCompatImageView, binding.imvToolbarDone as AppCompatImageView, binding.btnRotateLeft as AppCompatImageView, binding.btnRotateRight as AppCompatImageView)

    }

    override fun initData(savedInstanceState: Bundle?) {
        (binding.cropImageView as CropImageView).setOutputHeight(1280)

        // A missing extra yields a null string passed to Uri.parse.
        sourceUri = Uri.parse(intent?.getStringExtra("KEY_BUNDLE_DATA"))

        // On recreation, the saved frame and source URI replace the intent value, so the user's
        // crop area survives rotation.
        if (savedInstanceState != null) {
            frameRect = savedInstanceState.getParcelable(frameRectKey)
            sourceUri = savedInstanceState.getParcelable(sourceUriKey)
        }

        CropImageParams(binding.cropImageView as CropImageView, sourceUri).run {
            this.frameRect = this@CropImageActivity.frameRect
            fitToView = true

            // Without a restored frame, start from the initial frame scale
            if (this.frameRect == null) {
                view.setInitialFrameScale(0.0f)
            }

            // Loading runs on the crop view's executor, so the image is decoded off the UI thread
            // and results arrive through resultHandler.
            view.executor.submit(
                LoadFrameTask(
                    view = view,
                    sourceUri = uri,
                    frameRect = this.frameRect,
                    fitToView = fitToView,
                    resultHandler = resultHandler
                )
            )

            // These bounds-only options are built but never passed to a decode call here.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarBack -> {
                // Ignore repeated taps; the view is made clickable again after a delay
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.let { CommonUtils.postDelayed(28, it, 1000L) }
                }
                finish()
            }
            R.id.imvToolbarDone -> {
                // Ignore repeated taps; the view is made clickable again after a delay
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.let { CommonUtils.postDelayed(28, it, 1000L) }
                }
                // The progress bar stays visible until the save task reports back through
                // toolbarClickHandler.
                ViewUtils.show(binding.prbLoading as ProgressBar)
                val saveTask = CropSaveTask(binding.cropImageView as CropImageView, sourceUri)
                val cropView = saveTask.view
                // Width and height are cleared just before saving, overriding the 1280 output
                // height set in initData.
                cropView.outputWidth = 0
                cropView.outputHeight = 0
                cropView.executor.submit(h_2(cropView, saveTask.uri, toolbarClickHandler, 8))
            }
            R.id.btnRotateLeft -> {
                (binding.cropImageView as CropImageView).rotateImage(RotationDirection.ROTATE_90D)
            }
            R.id.btnRotateRight -> {
                (binding.cropImageView as CropImageView).rotateImage(RotationDirection.ROTATE_M90D)
            }
        }
    }
}
