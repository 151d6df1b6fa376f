package com.renlaria.foxpay.feature.base

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.UiCropAvatarProfileBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.simplecropview.CropCallback
import com.renlaria.foxpay.feature.simplecropview.LoadCallback
import com.renlaria.foxpay.feature.simplecropview.SaveCallback
import app.util.ViewUtils
import cropper.CropImageParams
import cropper.CropSaveTask
import cropper.LoadFrameTask
import cropper.RotationDirection
import java.io.File

/**
 * Crops a picture (its uri as a string under "KEY_BUNDLE_DATA") to the crop view's square frame,
 * turnable by quarter turns. Done saves the crop as a JPEG in the cache directory and finishes with
 * RESULT_OK and the saved file's path under "KEY_BUNDLE_DATA".
 */
class CropImageActivity : BaseActivity(), View.OnClickListener {
    private val outputFormat = Bitmap.CompressFormat.JPEG
    private val frameRectKey: String = "FrameRect"
    private val sourceUriKey: String = "SourceUri"
    lateinit var binding: UiCropAvatarProfileBinding
    private var sourceUri: Uri? = null

    /** Told when the picture is shown; a picture that can't be read is reported. */
    private val resultHandler = object : LoadCallback {
        override fun onSuccess() {
            ViewUtils.hide(binding.prbLoading)
        }

        override fun onError(e: Throwable) {
            ViewUtils.hide(binding.prbLoading)
            showErrorSnackBar(getString(R.string.msg_load_image_failed))
        }
    }

    /** Gets the cropped bitmap and saves it to a new temp file in the cache directory. */
    private val toolbarClickHandler = object : CropCallback {
        override fun onSuccess(cropped: Bitmap) {
            val uri = try {
                Uri.fromFile(File.createTempFile("cropped", ".jpg", cacheDir))
            } catch (e: Exception) {
                onError(e)
                return
            }
            val cropView = binding.cropImageView
            cropView.compressFormat = outputFormat
            cropView.saveAsync(cropped, uri, actionCallback)
        }

        override fun onError(e: Throwable) {
            ViewUtils.hide(binding.prbLoading)
            showErrorSnackBar(getString(R.string.msg_crop_image_failed))
        }
    }

    /** Hands the saved file back to the caller and closes the screen. */
    private val actionCallback = object : SaveCallback {
        override fun onSuccess(uri: Uri) {
            ViewUtils.hide(binding.prbLoading)
            val data = Intent().apply { putExtra("KEY_BUNDLE_DATA", uri.path) }
            setResult(RESULT_OK, data)
            finish()
        }

        override fun onError(e: Throwable) {
            ViewUtils.hide(binding.prbLoading)
            showErrorSnackBar(getString(R.string.msg_crop_image_failed))
        }
    }
    private var frameRect: RectF? = null

    override fun inflateLayout(): View {
        binding = UiCropAvatarProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        ViewUtils.setClickListeners(this@CropImageActivity, binding.imvToolbarBack, binding.imvToolbarDone, binding.btnRotateLeft, binding.btnRotateRight)

    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.cropImageView.outputHeight = 1280

        // Without the extra there is no picture, and the load reports it.
        sourceUri = intent?.getStringExtra("KEY_BUNDLE_DATA")?.let { Uri.parse(it) }

        // On recreation, the saved frame and source URI replace the intent value, so the user's
        // crop area survives rotation.
        if (savedInstanceState != null) {
            frameRect = savedInstanceState.getParcelable(frameRectKey)
            sourceUri = savedInstanceState.getParcelable(sourceUriKey)
        }

        CropImageParams(binding.cropImageView, sourceUri).run {
            this.frameRect = this@CropImageActivity.frameRect
            fitToView = true

            // Without a restored frame, start from the initial frame scale
            if (this.frameRect == null) {
                view.setInitialFrameScale(0.0f)
            }

            // Loading runs on the crop view's executor, so the image is decoded off the UI thread
            // and results arrive through resultHandler, which hides the progress.
            ViewUtils.show(binding.prbLoading)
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) {
            outState.putParcelable(frameRectKey, binding.cropImageView.actualCropRect)
            outState.putParcelable(sourceUriKey, binding.cropImageView.sourceUri ?: sourceUri)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarBack -> {
                // Ignore repeated taps; the view is made clickable again after a delay
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                finish()
            }
            R.id.imvToolbarDone -> {
                // Ignore repeated taps; the view is made clickable again after a delay
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                // The progress bar stays visible until the crop and its save report back through
                // toolbarClickHandler and actionCallback.
                ViewUtils.show(binding.prbLoading)
                val saveTask = CropSaveTask(binding.cropImageView, sourceUri)
                val cropView = saveTask.view
                // Width and height are cleared just before saving, overriding the 1280 output
                // height set in initData.
                cropView.outputWidth = 0
                cropView.outputHeight = 0
                cropView.cropAsync(saveTask.uri, toolbarClickHandler)
            }
            R.id.btnRotateLeft -> {
                binding.cropImageView.rotateImage(RotationDirection.ROTATE_M90D)
            }
            R.id.btnRotateRight -> {
                binding.cropImageView.rotateImage(RotationDirection.ROTATE_90D)
            }
        }
    }
}
