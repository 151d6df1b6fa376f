/*
 * Shows a KYC account-opening form and submits it. initView fills the fields from the stored user
 * info and asks the KycViewModel held in tpbViewModel for the saved KYC record. The observer in
 * initData passes each state of that record to bindCustomerInfo, which hides the form while
 * loading and then overwrites the fields. Confirm submits through the TpBankViewModel held in
 * kycViewModel, and its response either closes the screen or shows the error. The pictures listed
 * in KycTPBankFragment.images are deleted when the fragment is destroyed.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import app.util2.AppUtils2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import app.ui.binding.LayoutInfoEllaZaBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import ekyc.model2.ImageType
import ekyc.model2.KycInfo
import app.bank.KycResponse
import app.viewmodel.tpbank.TpBankViewModel
import app.util.ViewUtils
import ekyc.KycViewModel
import app.base.BaseResponse
import androidx.lifecycle.Observer
import com.renlaria.foxpay.feature.kyc.fragment.ResultWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.EnumMap

/**
 * Fills the KYC form from the stored user info, then from the saved KYC record, and submits the
 * account opening with the bank code "tpbank", the uploaded face pictures and the email.
 */
class InfoEllaZaFragment : BaseFragment() , View.OnClickListener{

    /**
     * Typed as KycViewModel; it loads the saved KYC record whose result drives bindCustomerInfo.
     */
    private val tpbViewModel by viewModel<KycViewModel>()
    /**
     * Typed as TpBankViewModel; it sends the opening request and publishes submitResponse.
     */
    private val kycViewModel by viewModel<TpBankViewModel>()
    private lateinit var binding: LayoutInfoEllaZaBinding

    /** The email typed on the opening form, sent with the request. */
    private var email: String? = null
    /**
     * The uploaded face pictures passed through newInstance, one per direction; without them the
     * request goes without pictures.
     */
    private var action: EnumMap<ImageType, String>? = null

    override fun initView() {
        binding.toolbar.apply {
           titleText.text = getString(R.string.txt_open_tpb)
        }
        // A null user info leaves these fields empty until the KYC record arrives, and a
        // successful record later overwrites them.
        val userInfo = sharedPreferences.getUserInfo()
        if (userInfo != null) {
            binding.edtFullName.setText(userInfo.userFullname)
            binding.edtDateOfBirth.setText(userInfo.userBirthday)
            binding.edtNational.setText(userInfo.nationalId)
            // A null gender hides the gender row, 1 shows male and any other value shows female;
            // for example, 2 shows female.
            if (userInfo.gender == null) {
                ViewUtils.hide(binding.llGender)
            } else {
                ViewUtils.show(binding.llGender)
                if (userInfo.gender == 1) {
                    binding.edtGender.setText(getString(R.string.txt_male))
                } else {
                    binding.edtGender.setText(getString(R.string.txt_female))
                }
            }
        }
        // The result comes back through kycInfoResult, which is observed in initData.
        tpbViewModel.getKycInfo()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LayoutInfoEllaZaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        // The id is not nullable, so this returns only when the view itself is null.
        val id = v?.id ?: return

        // debounce repeated clicks
        if (v.isClickable) {
            // Clicks on this view are ignored until it is re-enabled after 1000 ms.
            v.isClickable = false
            v.postDelayed({ v.isClickable = true }, 1000L)
        }

        if (id == R.id.imvToolbarLeft) {
            popBackOrFinish()
        } else if (id == R.id.btnConfirm) {
            // Empty and null image maps both send the request without face pictures.
            val images = action
            if (images.isNullOrEmpty()) {
                kycViewModel.submitRequest(KycInfo(bankCode = "tpbank", email = email))
            } else {
                kycViewModel.submitRequest(KycInfo(
                    bankCode = "tpbank",
                    urlSelfieLeft = images[ImageType.LEFT],
                    urlSelfieRight = images[ImageType.RIGHT],
                    urlSelfieTop = images[ImageType.TOP],
                    urlSelfieBot = images[ImageType.BOTTOM],
                    urlSelfieFront1 = images[ImageType.CENTER],
                    email = email))
            }
        }
    }

    override fun initData() {
        ViewUtils.releaseClick(this, binding.toolbar.leftIcon, binding.btnConfirm)
        // Loading hides the form. Success binds result.data?.result, and when that is null it only
        // reveals the form. Any other state reveals the form and leaves the fields unchanged.
        tpbViewModel.kycInfoResult.observe(this, Observer { result ->
            when (result) {
                is ResultWrapper.Loading -> bindCustomerInfo(true, null)
                is ResultWrapper.Success -> bindCustomerInfo(false, result.data?.result)
                else -> bindCustomerInfo(false, null)
            }
        })
        kycViewModel.submitResponse.observe(this, Observer<Any?> { value ->
            // A failed submit only shows the message; the user stays on the form and can confirm
            // again.
            val response = value as? BaseResponse ?: return@Observer
            // A null or empty error code counts as success and closes the screen.
            if (response.errorCode().isNullOrEmpty()) {
                popBackOrFinish()
            } else {
                requireBaseActivity().showSnackBar(response.message(), response.errorCode())
            }
        })
    }

    override fun onDestroy() {
        // Clears the picture list kept on KycTPBankFragment, so the pictures go whenever this
        // fragment is destroyed, whether or not the request was sent.
        AppUtils2.deleteAllPictures(KycTPBankFragment.images, requireContext())
        super.onDestroy()
    }

    /**
     * While loading, only the data container is hidden. After that, the container is shown, and a
     * null record changes nothing else.
     */
    fun bindCustomerInfo(isLoading: Boolean, data: KycResponse?) {
        if (isLoading) {
            ViewUtils.hide(binding.ctData)
        } else {
            ViewUtils.show(binding.ctData)
            data?.let {
                binding.edtFullName.setText(it.fullLegalName)
                binding.edtDateOfBirth.setText(it.birthday)
                if (it.gender == null){
                    ViewUtils.hide(binding.llGender)
                } else {
                    ViewUtils.show(binding.llGender)
                    if (it.gender == 1) {
                        binding.edtGender.setText(getString(R.string.txt_male))
                    } else {
                        binding.edtGender.setText(getString(R.string.txt_female))
                    }
                }

                // The expiry row depends on the national expiry date, even in the passport branch
                // where the row shows passportExpireDate.
                if (it.nationalExpireDate.isNullOrEmpty()) {
                    ViewUtils.hide(binding.llOutOfDate)
                } else {
                    ViewUtils.show(binding.llOutOfDate)
                }

                binding.edtIdentityCard.setText(it.nationalIdNumber)
                // Document type 3 fills the passport fields, place of birth and nationality, shows
                // the passport number and passport place rows, and hides the identity place row.
                // Any other type fills the national card and address fields instead.
                if (it.docType == 3) {
                    ViewUtils.show(binding.ttPassportNumber)
                    ViewUtils.show(binding.edtPassportNumber)

                    binding.edtPassportNumber.setText(it.passportNumber)
                    binding.edtPlaceReleased.setText(it.passportIssueLoc)
                    binding.edtDateReleased.setText(it.passportIssueDate)
                    binding.edtOutOfDate.setText(it.passportExpireDate)
                    binding.ttIdentityNumber.text = getString(R.string.kyc_cmnd_cccd)
                    ViewUtils.hide(binding.llIdentityPlace)
                    ViewUtils.show(binding.llPassportPlace)
                    binding.edtPlaceOfBirth.setText(it.birthplace)
                    binding.edtNational.setText(it.nationality)
                } else {
                    binding.edtPlaceReleased.setText(it.nationalIssueLoc)
                    binding.edtDateReleased.setText(it.nationalIssueDate)
                    binding.edtOutOfDate.setText(it.nationalExpireDate)

                    binding.edtDomicile.setText(it.homeOrigin)
                    binding.edtPlaceResidence.setText(it.homeAddress)
                    // A null number counts as length 0. A 12-character number gets the new-card
                    // label, while a 9-character one gets the older label.
                    if (it.nationalIdNumber?.length ?: 0 > 9) {
                        binding.ttIdentityNumber.text = getString(R.string.txt_identify_card_new)
                    } else {
                        binding.ttIdentityNumber.text = getString(R.string.txt_identify_card)
                    }
                }
                // The code is stored only when the record has one, so a null value keeps any code
                // saved earlier.
                it.customerIdCode?.let { code -> sharedPreferences.saveString("KEY_IDENTITY_CODE", code) }
            }
        }
    }

    companion object {
        /**
         * Sets the pictures and the email on the instance directly rather than through arguments,
         * so they are lost if the system recreates the fragment.
         */
        fun newInstance(images: EnumMap<ImageType, String>?, email: String? = null) =
            InfoEllaZaFragment().apply { action = images; this.email = email }
    }

}
