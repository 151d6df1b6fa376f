/*
 * Shows the captured front and back document images, lets the user recapture or upload them, and
 * routes to the next screen once the OCR result arrives. setup binds the views, wires the tabs and
 * buttons, and observes the fragment's DocumentViewModel. The next button runs goToNextStep, which
 * uploads the files. A true result then runs displayResult, which either shows the error or calls
 * navigate. navigate picks the QR, NFC or result screen, or falls through to navigateVideo, based
 * on document type, country, case and extras read from sharedViewModel. sharedViewModel also holds
 * the captured file for each FlowStep and the configuration context read throughout.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.domain.FlowStep.Back
import com.fpt.fci.ekycfull.domain.FlowStep.Front
import com.fpt.fci.ekycfull.presentation.viewmodel.DocumentViewModel
import com.fpt.fci.ekycfull.tflite.BlurDetector
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R

import java.io.File

/**
 * The view fields are lateinit and are only assigned in setup, so reading them before
 * onViewCreated throws UninitializedPropertyAccessException.
 */
open class PreviewFragmentBase : BaseFragment() {
    lateinit var recaptureButton: TextView
    lateinit var nextButton: TextView
    lateinit var frameLayout: FrameLayout
    lateinit var previewImageView: ImageView
    lateinit var tvBack: TextView
    lateinit var tvFront: TextView

    /**
     * viewModels() scopes this view model to the fragment, so its result and data LiveData belong
     * to this screen, while cross-screen files and config come from sharedViewModel.
     */
    override val viewModel: DocumentViewModel by viewModels()

    /**
     * pins the side tabs to the top of the frame and lowers the recapture button
     */
    private fun setLayoutParam(){
        val constraintSet = ConstraintSet()
        val pLayout :ConstraintLayout? = view?.findViewById(R.id.previewLayout)
        // Cloning copies the existing constraints so that applyTo writes back only the connections
        // and bias changed below.
        constraintSet.clone(pLayout)
        constraintSet.connect(R.id.tvFront, ConstraintSet.TOP, R.id.frameLayout, ConstraintSet.TOP, 8)
        constraintSet.connect(R.id.tvBack, ConstraintSet.TOP, R.id.frameLayout, ConstraintSet.TOP, 8)
        // A bias of 0.9 places the button at 90 percent of its constrained vertical range, close
        // to the bottom.
        constraintSet.getConstraint(R.id.recaptureButton).layout.verticalBias = 0.9f
        constraintSet.applyTo(pLayout)
    }

    /**
     * shows the OCR error or moves on to the next step
     *
     */
    open fun displayResult() {
        val result = viewModel.ocrData
        result?.let {
            // Only a non-null errorCode leads to an action; a null ocrData or null errorCode
            // returns without stopping the progress bar. "0" navigates onward, while any other
            // code, such as "5", shows a dialog with the server message or the kyc_error fallback.
            if (it.errorCode != null){
                if (it.errorCode != "0"){
                    //show error
                    stopProgressBar()
                    val errorCode = it.errorCode
                    val errorMessage = it.errorMessage
                    showDialog(errorCode, errorMessage ?: getString(R.string.kyc_error))
                }
                else {
                    //move to next step
                    navigate()
                }
            }
        }
    }


    open fun goToNextStep() {
        viewModel.update(false)

        // The front file is required, and the !! throws if none was captured; the back file may be
        // null and is passed through unchanged.
        val front = sharedViewModel.fileFor(Front)!!
        val back = sharedViewModel.fileFor(Back)
        val configuration = sharedViewModel.configurationContext
        viewModel.upload(front, back, configuration)
    }

    open fun recapture() {
        // drop the captured file of the current step
        sharedViewModel.removeFile(sharedViewModel.currentStep)
        val currentDestination = navController.currentDestination
        // The destination check means a second tap after leaving the preview does nothing, and
        // capture restarts from the front side.
        if (currentDestination?.id == R.id.previewFragment) {
            nextPhrase(false)
            sharedViewModel.selectStep(Front)
            navController.navigate(R.id.documentFragment)
        }
    }

    fun setImage(step: FlowStep) {
        val path : Any? = if (step == Front) {
            sharedViewModel.configurationContext.optionalParam.frontPath
        } else {
            sharedViewModel.configurationContext.optionalParam.backPath
        }
        val file = sharedViewModel.fileFor(step)
        // A captured file takes priority; otherwise the configured path for that side is loaded.
        val model = file ?: path
        Glide.with(this)
            .load(model)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    //load not success
                    val file = sharedViewModel.fileFor(step)
                    file?.let {
                        val bitmap1 = ImageUtils.loadBitmapWithOrientation(it)
                        previewImageView.setImageBitmap(bitmap1)
                        previewImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    // Returning true marks the failure as handled, so Glide applies no error
                    // drawable and the bitmap decoded from the captured file, with its orientation
                    // applied, stays shown.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    //load success
                    return false
                }

            })
            .into(previewImageView)
    }


    /**
     * The message is set by checkBlur's detector callback when the result is not "ok", and it is
     * shown as a dialog at the end of setup when non-empty.
     */
    var blurTitle : String = ""

    open fun setup(view: View) {
        recaptureButton = view.findViewById(R.id.recaptureButton)
        nextButton = view.findViewById(R.id.nextButton)
        frameLayout = view.findViewById(R.id.frameLayout)
        previewImageView = view.findViewById(R.id.previewImageView)
        tvBack = view.findViewById(R.id.tvBack)
        tvFront = view.findViewById(R.id.tvFront)

        // Fonts are applied only after the views above are bound, because setFont writes to them.
        setFont()

        val requiredParam = sharedViewModel.configurationContext.requiredParam
        val optionalParam = sharedViewModel.configurationContext.optionalParam
        val isVietnam = optionalParam.country == "vi"
        val isPassport = requiredParam.documentType == BaseConfig.DocumentType.PASSPORT
        // The front and back tabs are shown only for non-passport documents when the country is
        // "vi"; otherwise they keep their layout visibility.
        if (!isPassport && isVietnam){
            tvFront.visibility = View.VISIBLE
            tvBack.visibility = View.VISIBLE
            // Each tab click loads that side and swaps the styling, so the selected tab is blue
            // with white text and the other is white with the main color.
            tvFront.setOnClickListener {
                setImage(Front)
                tvFront.setBackgroundResource(R.drawable.bg_blue_sdk_ekyc)
                tvBack.setBackgroundResource(R.drawable.bg_white_sdk_ekyc)
                tvFront.setTextColor(getColor(R.color.white))
                tvBack.setTextColor(getColor(R.color.fci_main_color))
            }
            tvBack.setOnClickListener {
                setImage(Back)
                tvFront.setBackgroundResource(R.drawable.bg_white_sdk_ekyc)
                tvBack.setBackgroundResource(R.drawable.bg_blue_sdk_ekyc)
                tvFront.setTextColor(getColor(R.color.fci_main_color))
                tvBack.setTextColor(getColor(R.color.white))
            }
        }



        recaptureButton.setOnClickListener {
            recapture()
        }

        nextButton.setOnClickListener {
            goToNextStep()
        }
        viewModel.result.observe(viewLifecycleOwner) { result ->
            ImageUtils.logValue("result PreviewFragment $result")
            // false shows the progress bar and true runs displayResult; a null value throws at the
            // !!.
            if (!result!!){
                    showProgressBar()
            }
            else if (result){
                        displayResult()
            }

        }

        viewModel.data.observe(viewLifecycleOwner){
            // true ends the wait with a no-connection dialog, then calls action(false).
            if (it!!){
                stopProgressBar()
                showDialog(null, getString(R.string.kyc_no_connection))
                viewModel.action(false)
            }
        }
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val isTabletWithHinge = ImageUtils.isTabletWithHingeSensor(activity as EkycActivity)
        if (isTabletWithHinge){
            setLayoutParam()
        }
        setImage(Front)

        ImageUtils.logValue("result checkBlur $blurTitle")
        // This check runs once, so a blurTitle set after setup returns is not shown here.
        if (blurTitle.isNotEmpty()){
            showDialog("", blurTitle)
        }
    }

    /**
     * method check blurry of image
     *
     */
    private fun checkBlur(fileName: String) {
        val f: File = File(requireContext().getExternalFilesDir("null"), fileName)
        // Đường dẫn đến ảnh của bạn
        val bitmap = BitmapFactory.decodeFile(f.absolutePath)
        bitmap?.let {
            BlurDetector(requireContext(), it) { value ->
                ImageUtils.logValue("result checkBlur1 $value")
                if (value != "ok") {
                    blurTitle = value
                }
            }
        }
    }

    private fun checkDocOnly(){
        val optional = sharedViewModel.configurationContext.optionalParam
        val isBreakFlow = optional.isBreakFlow
        val isDocOnly = optional.isDocOnly
        // Either flag ends the normal flow here. With isShowResult it goes to the result screen;
        // otherwise the activity returns a success result. With neither flag nothing happens, and
        // navigate carries on after the call.
        val isValue = isBreakFlow || isDocOnly
        if (isValue){
            if (optional.isShowResult){
                sharedViewModel.resetFlow()
                sharedViewModel.resetFlow()
                nextPhrase(true)
                nextPhrase(true)
                navController.navigate(R.id.resultFragment)
            }
            else {
                val activity = activity as EkycActivity
                activity.returnSuccessResult()
            }
        }

    }

    private fun setFont(){
        // Both font paths must be non-null and non-blank. If loading either font throws, the trace
        // is printed and the default typefaces stay.
        if (sharedViewModel.configurationContext.optionalParam.fontPath != null && !sharedViewModel.configurationContext.optionalParam.fontPath!!.isBlank() && sharedViewModel.configurationContext.optionalParam.fontRegularPath != null && !sharedViewModel.configurationContext.optionalParam.fontRegularPath!!.isBlank()){
            try {
                val mediumFont = ImageUtils.loadTypeface(requireActivity(), sharedViewModel.configurationContext.optionalParam.fontPath!!)
                val regularFont = ImageUtils.loadTypeface(requireActivity(), sharedViewModel.configurationContext.optionalParam.fontRegularPath!!)
                // Tabs get the regular font and the two buttons get the medium font.
                tvFront.typeface = regularFont
                tvBack.typeface = regularFont
                nextButton.typeface = mediumFont
                recaptureButton.typeface = mediumFont
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun getColor(color: Int) : Int{
        // requireContext throws if the fragment is not attached.
        return ContextCompat.getColor(requireContext(), color)
    }

    fun navigate(){
        sharedViewModel.resetFlow()
        val requiredParam = sharedViewModel.configurationContext.requiredParam
        val optionalParam = sharedViewModel.configurationContext.optionalParam
        val isVietnam = optionalParam.country == "vi"
        // Example: a Vietnamese IDENTITY_CARD with isScanQRCODE 1, a QRcode extra of "N/A" and a
        // Type of "8" goes to qrCodeFragment and returns before navigateVideo.
        if (requiredParam.documentType.name == "IDENTITY_CARD" && isVietnam){
            val qrCode = sharedViewModel.getExtra("QRcode")
            val type = sharedViewModel.getExtra("Type")
            val isScanQRCODE = optionalParam.isScanQRCODE
            if (isScanQRCODE == 1 && (qrCode.isBlank() || qrCode == "N/A") && (type == "8" || type == "9")){
                navController.navigate(R.id.qrCodeFragment)
                return
            }
            else {
                checkDocOnly()
                // With case 2, NFC supported and Type "9", the flow goes to nfcFragment and
                // returns. Any other combination resets the flow and reaches navigateVideo.
                if (requiredParam.case > 1 ){
                    if (isNFCSupported()){
                        if ((type == "8" || type == "9") && isNFCSupported()){
                            navController.navigate(R.id.nfcFragment)
                            return
                        }
                        else {
                            nextPhrase(true)
                            sharedViewModel.resetFlow()
                        }
                    }
                    else {
                        sharedViewModel.resetFlow()
                    }


                }
                else {
                    sharedViewModel.resetFlow()
                }
            }
        }
        else if(requiredParam.documentType.name == "IDENTITY_CARD" && !isVietnam) {
            /// dont have qr code
            checkDocOnly()
            // Non-Vietnamese identity cards skip the QR and NFC branches; only case above 1
            // advances the phrase.
            if (requiredParam.case > 1 ){
                nextPhrase(true)
            }

        }
        else {
            checkDocOnly()
            if (requiredParam.case > 1 ){
                nextPhrase(true)
            }

        }
        // Every branch that does not return early ends here, after any checkDocOnly navigation has
        // been issued.
        navigateVideo()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.preview_fragment_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup runs here because the view and viewLifecycleOwner exist only from this point, and
        // the observers need both.
        setup(view)

    }
}
