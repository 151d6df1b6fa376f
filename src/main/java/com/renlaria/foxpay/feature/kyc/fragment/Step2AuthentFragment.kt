/*
 * Runs the second identity step: the user photographs both sides of a national ID card or a
 * passport page, each photo is checked, and the results fill one UpdateKycRequest. A click goes
 * through startCapture, which shows the guidance dialog the first time and afterwards opens a
 * CameraCardFragment. The camera calls back onImageCaptured, which starts checking the photo and,
 * for a card, opens the camera for the other side while that side is still missing. Check results
 * return through KycResultObserver from two LiveData sources, and failures reach showImageError.
 * Continue validates the stored URLs, then either launches the chip reader, whose outcome onResume
 * handles, or calls goToPortraitStep directly; pendingCaptureId, shared by all these paths,
 * selects the document side.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.nfc.NfcManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import callback.OnActivityResultListener
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.VerifyIdCardResponse
import com.fpt.fci.ekycfull.domain.model.RawData
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import com.google.gson.Gson
import app.util2.AppContextHolder
import app.util2.BackPressHandler
import databinding.UiProfileAuthentStep2Binding
import dialogs.ProcessingDialog
import ekyc.KycViewModel
import java.io.File
import app.kyc.listeners.KycImageObserver
import app.kyc.listeners.KycResultObserver
import app.bank.UpdateKycRequest
import ocr.OcrViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.ImageCaptureListener
import app.util.ViewUtils

class Step2AuthentFragment : BaseFragment(), View.OnClickListener, BackPressHandler,
    OnActivityResultListener, ImageCaptureListener {
    /**
     * Created in initView and replaced by the guide buttons; onDestroyView dismisses whichever
     * instance is current.
     */
    lateinit var dialog: ProcessingDialog
    /**
     * Once true, startCapture skips the guidance dialog and opens the camera directly.
     */
    private var dialogShown = false
    /**
     * Holds the R.id of the capture view being worked on, or 0 before any tap; Continue and
     * showImageError use it to choose between the passport and the ID card branches.
     */
    var pendingCaptureId: Int = 0
    /**
     * Cleared by showImageError when the server rejects that side.
     */
    var frontImageSet: Boolean = false
    var backImageSet: Boolean = false
    lateinit var updateKYCRequest: UpdateKycRequest

    /**
     * Set from arguments: "passport", "UPLOAD_IMAGE_IDENTITY_NEW", or anything else for the
     * default ID card flow.
     */
    var screenType = ""
    /**
     * An empty path means that side has not been captured yet, which makes onImageCaptured open
     * the camera for it next.
     */
    private var frontImagePath = ""
    private var backImagePath = ""
    /**
     * Holds the last non-null QR code string from the camera; goToPortraitStep copies it into
     * qrCodeData.
     */
    var extraToken: String? = null
    /**
     * When non-null, it holds the chip verification result, which goToPortraitStep serializes into
     * nfcChipData.
     */
    private var verifyIdCardResponse: VerifyIdCardResponse? = null
    private var rawData: RawData? = null

    // Set when the NFC reader activity is launched; its result is processed in onResume().
    private var awaitingNfcResult = false

    /**
     * Registered as a property initializer because Activity Result API launchers must be
     * registered before the fragment reaches STARTED. It copies the result only on RESULT_OK,
     * while onResume reads EkycResult.verifyData either way.
     */
    private val nfcLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            verifyIdCardResponse = EkycResult.verifyData
        }
    }

    /**
     * Scoped to this fragment; its sendResponse carries the results of uploadImage.
     */
    private val ocrViewModel: OcrViewModel by viewModel()

    /**
     * Scoped to the host activity, so other steps in the same activity share this instance.
     */
    val nfcViewModel: KycViewModel by activityViewModel()

    /**
     * Maps screenType to docType: "passport" gives 3 and also shows the passport layout,
     * "UPLOAD_IMAGE_IDENTITY_NEW" gives 2, and any other value gives 1.
     */
    override fun initView() {
        updateKYCRequest = UpdateKycRequest()
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        if (screenType == "passport") {
            ViewUtils.hide(binding.llIdentity)
            ViewUtils.show(binding.llPassport)
            updateKYCRequest.docType = 3
        } else if (screenType == "UPLOAD_IMAGE_IDENTITY_NEW") {
            updateKYCRequest.docType = 2
        } else {
            updateKYCRequest.docType = 1
        }
        // The callback marks the dialog as seen before anything else, so the next tap on a capture
        // view opens the camera without the dialog.
        dialog = ProcessingDialog(requireBaseActivity(), 0, screenType) { isActionClick ->
            dialogShown = true
            if (isActionClick) openCameraFor(pendingCaptureId)
        }
        binding.toolbar.let {
            it.tvTitle.text = getString(R.string.title_authent_account_kyc)
            it.ivBack.setOnClickListener { popBackOrFinish() }
        }
        val tvStep2 = binding.llStep.tvStep2
        tvStep2.setTypeface(tvStep2.getTypeface(), Typeface.BOLD)
        // Continue stays disabled until a photo has been checked.
        setButtonEnabled(false, binding.btnContinue)
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view: View = layoutInflater.inflate(R.layout.ui_profile_authent_step2, container, false)
        // binding must be assigned here, because initView and initData read it right after.
        return UiProfileAuthentStep2Binding.bind(view).also { binding = it }.getRoot()
    }

    override fun handleBackPressed(): Boolean {
        popBackOrFinish()
        // Returning true tells the caller the back press was consumed.
        return true
    }

    override fun onClick(v: View?) {
        if (v != null && v.isClickable) {
            // The view is made unclickable first, and the existing delay comment covers how long.
            v.isClickable = false
            // Blocks repeated clicks for 1000 ms
            CommonUtils.postDelayedAction(28, v, 1000L)
        }
        when (v?.id) {
            R.id.btnGuideIdentify, R.id.btnGuidePassport -> {
                dialogShown = true
                // A new dialog replaces the current one; its callback leaves dialogShown alone
                // because this branch has already set it.
                dialog = ProcessingDialog(
                    requireBaseActivity(),
                    0,
                    screenType
                ) { isActionClick ->
                    if (isActionClick) openCameraFor(pendingCaptureId)
                }
                dialog.show()
            }

            R.id.imvCaptureIdentityFront -> {
                pendingCaptureId = R.id.imvCaptureIdentityFront
                startCapture()
            }

            R.id.imvCaptureIdentityBack -> {
                pendingCaptureId = R.id.imvCaptureIdentityBack
                startCapture()
            }

            // Tapping a preview image retakes that side through the same capture id as its capture
            // button.
            R.id.imvIdentityFront -> {
                pendingCaptureId = R.id.imvCaptureIdentityFront
                startCapture()
            }

            R.id.imvIdentityBack -> {
                pendingCaptureId = R.id.imvCaptureIdentityBack
                startCapture()
            }

            R.id.imvCapturePassport -> {
                pendingCaptureId = R.id.imvCapturePassport
                startCapture()
            }

            R.id.btnContinue -> {
                // Only one error shows at a time, and the back side is checked first. For example,
                // with pendingCaptureId on the card and both URLs empty, only the back error
                // appears; once the back URL is filled, a missing front shows the front error.
                val readyToNavigate = if (pendingCaptureId == R.id.imvCapturePassport) {
                    if (!updateKYCRequest.passportUrl.isNullOrEmpty()) {
                        true
                    } else {
                        ViewUtils.show(binding.vlErrorPassport)
                        false
                    }
                } else {
                    if (updateKYCRequest.nationalBackUrl.isNullOrEmpty()) {
                        ViewUtils.show(binding.vlErrorIdentityBack)
                        false
                    } else if (!updateKYCRequest.nationalFrontUrl.isNullOrEmpty()) {
                        true
                    } else {
                        ViewUtils.show(binding.vlErrorIdentityFront)
                        false
                    }
                }

                if (readyToNavigate) {
                    // The chip is read only on the new ID card screen and only if the device
                    // reports an NFC adapter; otherwise Continue goes straight to the portrait
                    // step.
                    if (screenType == "UPLOAD_IMAGE_IDENTITY_NEW"
                        && (AppContextHolder(requireContext()).context
                            .getSystemService(Context.NFC_SERVICE) as NfcManager)
                            .defaultAdapter != null
                    ) {
                        // Cleared so that a result from an earlier attempt cannot send onResume to
                        // the next step.
                        verifyIdCardResponse = null
                        val intent = Intent(requireBaseActivity(), EkycActivity::class.java).apply {
                            putExtra(
                                BaseConfig.ParamType.API_KEY.name,
                                "YOUR_EKYC_API_KEY"
                            )
                            putExtra(
                                BaseConfig.ParamType.ENVIRONMENT.name,
                                BaseConfig.EnvironmentType.PROD.ordinal
                            )
                            putExtra(BaseConfig.ParamType.NFC_ONLY.name, true)
                            putExtra(BaseConfig.ParamType.CASE.name, 1)
                            // The card number, birth date and expiry date stored in the request
                            // are passed so the reader can open the card's chip.
                            putExtra("extra_card_number", updateKYCRequest.nationalIdNumber)
                            putExtra("extra_card_dob", updateKYCRequest.birthday)
                            putExtra("expiryDate", updateKYCRequest.nationalExpireDate)
                            putExtra(
                                BaseConfig.ParamType.SHOW_RESULT.name,
                                false
                            )
                        }
                        nfcLauncher.launch(intent)
                        // When the user returns, onResume() picks up the NFC result
                        awaitingNfcResult = true
                        BaseActivity.runDelayed()
                    } else {
                        goToPortraitStep()
                    }
                }
            }
        }
    }

    /**
     * Dismissing here keeps the dialog from staying attached after the fragment's view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs only after the chip reader was launched from Continue. If no verification result
        // exists (for example, the reader was closed early), the user stays on this step, and the
        // flag is cleared so a later resume does nothing.
        if (screenType == "UPLOAD_IMAGE_IDENTITY_NEW" && awaitingNfcResult) {
            val idCardResult = EkycResult.verifyData
            if (idCardResult != null) {
                println("nfcData ocr ${EkycResult.nfcData != null}")
                verifyIdCardResponse = idCardResult
                rawData = EkycResult.nfcData?.rawData
            }
            if(verifyIdCardResponse!=null) {
                goToPortraitStep()
            }
            awaitingNfcResult = false
        }
    }

    /**
     * Builds the request handed to Step3AuthentPortraitFragment. For example, if the verification
     * serializes to {"a":1} and rawData to {"b":2}, the first "{" is replaced and nfcChipData
     * becomes { "rawData":{"b":2},"a":1}. The ?. call leaves a null nfcChipData untouched.
     */
    fun goToPortraitStep() {
        trackEventWithValue("kyc_cap_doc", screenType)
        val bundle = Bundle()
        updateKYCRequest.qrCodeData = extraToken
        if (verifyIdCardResponse != null) {
            updateKYCRequest.nfcChipData =
                Gson().toJson(verifyIdCardResponse)
        }

        if (rawData != null) {
            // The replace removes the two-character backslash-n sequences from the serialized
            // text.
            val rawDataJson = Gson().toJson(rawData)
                .replace("\\n", "")
            val newPrefix = "{ \"rawData\":$rawDataJson,"

            // Inserts the raw chip data at the start of the JSON object
            updateKYCRequest.nfcChipData =
                updateKYCRequest.nfcChipData?.replaceFirst(
                    "{",
                    newPrefix
                )
        }

        bundle.putString(
            "KEY_BUNDLE_DATA_KYC",
            Gson().toJson(updateKYCRequest)
        )
        bundle.putString(
            "KEY_BUNDLE_SCREEN",
            screenType
        )
        showViewPagerFragment(
            Step3AuthentPortraitFragment(),
            bundle
        )
    }

    /**
     * Chooses which side failed: passport when pendingCaptureId is the passport view, otherwise
     * the back when request.isExtraUrlBack is true, otherwise the front. Emptying the stored URL
     * makes the Continue check fail until a new photo is accepted.
     */
    fun showImageError(request: UpdateKycRequest) {
        if (pendingCaptureId == R.id.imvCapturePassport) {
            ViewUtils.hide(binding.prbLoadingPassport)
            binding.tvErrorPassport.text =
                request.errorMessage ?: getString(R.string.msg_image_not_reached)
            ViewUtils.show(binding.vlErrorPassport)
            updateKYCRequest.passportUrl = ""
            setButtonEnabled(false, binding.btnContinue)
        } else if (request.isExtraUrlBack == true) {
            ViewUtils.hide(binding.prbLoadingBack)
            binding.tvErrorIdentityBack.text =
                request.errorMessage ?: getString(R.string.msg_image_not_reached)
            ViewUtils.show(binding.vlErrorIdentityBack)
            ViewUtils.hideImage(binding.imvCaptureIdentityBack)
            updateKYCRequest.nationalBackUrl = ""
            backImageSet = false
            setButtonEnabled(false, binding.btnContinue)
        } else {
            ViewUtils.hide(binding.prbLoadingFront)
            binding.tvErrorIdentityFront.text =
                request.errorMessage ?: getString(R.string.msg_image_not_reached)
            ViewUtils.show(binding.vlErrorIdentityFront)
            ViewUtils.hideImage(binding.imvCaptureIdentityFront)
            updateKYCRequest.nationalFrontUrl = ""
            frontImageSet = false
            setButtonEnabled(false, binding.btnContinue)
        }
    }

    /**
     * Opens the camera for the given capture id with this fragment as its callback; any other id
     * does nothing. Only the card sides also pass KEY_BUNDLE_SCREEN_IDENTITY.
     */
    fun openCameraFor(viewId: Int) {
        when (viewId) {
            R.id.imvCaptureIdentityFront -> {
                val cameraCardFragment: CameraCardFragment = CameraCardFragment()
                cameraCardFragment.callback = this
                val bundle =
                    bundleOf("KEY_BUNDLE_SCREEN" to "national_front")
                bundle.putString(
                    "KEY_BUNDLE_SCREEN_IDENTITY",
                    screenType
                )
                showViewPagerFragment(cameraCardFragment, bundle)
            }

            R.id.imvCaptureIdentityBack -> {
                val cameraCardFragment: CameraCardFragment = CameraCardFragment()
                cameraCardFragment.callback = this
                val bundle =
                    bundleOf("KEY_BUNDLE_SCREEN" to "national_back")
                bundle.putString(
                    "KEY_BUNDLE_SCREEN_IDENTITY",
                    screenType
                )
                showViewPagerFragment(cameraCardFragment, bundle)
            }

            R.id.imvCapturePassport -> {
                val cameraCardFragment: CameraCardFragment = CameraCardFragment()
                cameraCardFragment.callback = this
                val bundle =
                    bundleOf("KEY_BUNDLE_SCREEN" to "passport")
                showViewPagerFragment(cameraCardFragment, bundle)
            }
        }
    }

    // Called by user click on upload icons
    fun startCapture() {
        // On the first tap the dialog is shown instead, and the camera opens later from the
        // dialog's callback if its action is clicked.
        if (dialogShown) {
            openCameraFor(pendingCaptureId)
        } else {
            dialog.show()
            dialogShown = true
        }
    }

    // Called when camera fragment returns an image
    override fun onImageCaptured(type: String, imagePath: String, qrCodeString: String?) {
        // Continue is disabled while the new photo is checked; a failure comes back through
        // showImageError.
        setButtonEnabled(false, binding.btnContinue)
        // A null QR string keeps the earlier token rather than erasing it.
        if (qrCodeString != null) extraToken = qrCodeString
        when (type) {
            "national_front" -> {
                ViewUtils.hide(binding.vlErrorIdentityFront)
                val loadResultObserver = MutableLiveData<Boolean>()
                // The LiveData already holds a value, so the observer fires once as soon as this
                // lifecycle is at least STARTED, which starts the front-side check.
                loadResultObserver.value = true
                loadResultObserver.observe(this, KycImageObserver(type, this, imagePath))
                frontImagePath = imagePath
                // Front then back are chained only on the first pass; once both paths are set,
                // retaking one side does not reopen the other.
                if (backImagePath.isEmpty()) {
                    pendingCaptureId = R.id.imvCaptureIdentityBack
                    val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "national_back")
                    bundle.putString("KEY_BUNDLE_SCREEN_IDENTITY", screenType)
                    val cameraCardFragment = CameraCardFragment()
                    cameraCardFragment.callback = this
                    showViewPagerFragment(cameraCardFragment, bundle)
                }
                binding.imvIdentityFront.setImageURI(Uri.parse(imagePath))
            }

            "national_back" -> {
                ViewUtils.hide(binding.vlErrorIdentityBack)
                ViewUtils.show(binding.prbLoadingBack)
                // Unlike the front, the back is uploaded directly, with its own loading indicator
                // shown first.
                uploadImage(imagePath, "national_back")
                backImagePath = imagePath
                if (frontImagePath.isEmpty()) {
                    pendingCaptureId = R.id.imvCaptureIdentityFront
                    val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "national_front")
                    bundle.putString("KEY_BUNDLE_SCREEN_IDENTITY", screenType)
                    val cameraCardFragment = CameraCardFragment()
                    cameraCardFragment.callback = this
                    showViewPagerFragment(cameraCardFragment, bundle)
                }
                binding.imvIdentityBack.setImageURI(Uri.parse(imagePath))
            }

            "passport" -> {
                // An empty path skips the check but still sets the image URI.
                if (imagePath.isNotEmpty()) {
                    val loadResultObserver = MutableLiveData<Boolean>()
                    loadResultObserver.value = true
                    loadResultObserver.observe(this, KycImageObserver("passport", this, imagePath))
                    ViewUtils.hide(binding.vlErrorPassport)
                }
                binding.imvPassport.setImageURI(Uri.parse(imagePath))
            }
        }
    }

    /** The card's QR code was read after its front photo: both go on as the front capture. */
    fun onCardScanned(type: String, imagePath: String?, qrCodeString: String?) {
        onImageCaptured(type, imagePath ?: "", qrCodeString)
    }

    /** The server refused an image: that side's error shows, then a dialog with the reason. */
    fun showKycResultDialog(request: UpdateKycRequest) {
        showImageError(request)
        DialogUtils.showErrorDialog(
            requireActivity(),
            request.errorMessage ?: getString(R.string.msg_image_not_reached),
            true,
            null
        )
    }

    fun uploadImage(path: String, type: String) {
        // The outcome arrives through ocrViewModel.sendResponse, which initData observes.
        ocrViewModel.uploadImage(requireBaseActivity(), File(path), type, false)
    }

    override fun initData() {
        ViewUtils.setClickListeners(this,
            binding.imvCaptureIdentityFront, binding.imvCaptureIdentityBack,
            binding.btnContinue, binding.imvCapturePassport,
            binding.btnGuideIdentify, binding.btnGuidePassport,
            binding.imvIdentityFront, binding.imvIdentityBack
        )
        // Both observers are tied to this fragment's lifecycle and get different tags: 0 for
        // upload results and 1 for the shared KYC view model.
        ocrViewModel.sendResponse
            .observe(this, KycResultObserver(this, 0))

        nfcViewModel.resultData
            .observe(this, KycResultObserver(this, 1))
    }

    /**
     * Left empty: the chip reader's result comes through nfcLauncher and onResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    lateinit var binding: UiProfileAuthentStep2Binding

    companion object {
        const val NO_VALUE = 0
    }
}
