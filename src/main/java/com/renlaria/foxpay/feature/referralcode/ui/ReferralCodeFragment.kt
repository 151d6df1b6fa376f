/*
 * Shows a referral screen: setup uppercases the code input, asks the activity-shared
 * ReferralViewModel for a notice and the referral data, and sends taps on six views to one
 * onClick. Results return through three LiveData streams, each watched by a ReferralCodeObserver
 * tagged 0, 1 or 2. Taps copy either referral button's text, share both with displayName, submit
 * the typed code via submitKyc, or open DownloadQRFragment with qrContent.
 */
package com.renlaria.foxpay.feature.referralcode.ui

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.binding.ChooseBankLinkBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.textChanges
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.referral.ui.ReferralCodeObserver
import app.auth.request.UserRequest
import app.util2.AppUtils2
import app.viewmodel.ReferralViewModel
import java.util.concurrent.TimeUnit

class ReferralCodeFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * Arguments are set only for a non-null bundle; with null the fragment keeps no arguments.
         */
        fun createReferralCodeFragment(bundle: Bundle?): ReferralCodeFragment {
            val fragment = ReferralCodeFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    val highlightColor = "#19D6FF"

    val viewModel: ReferralViewModel by sharedViewModel()

    /**
     * Assigned in createContentView; reading it before that throws because it is lateinit.
     */
    lateinit var binding: ChooseBankLinkBinding

    var referralLink: String? = null
    var displayName: String? = null
    var qrContent: String? = null

    override fun initView() {
        // plus appends to the existing filters rather than replacing them, so any filters set in
        // the layout still apply; typed letters become upper case before submitKyc reads them.
        binding.edtInputReference.filters = binding.edtInputReference.filters.plus(InputFilter.AllCaps())
        viewModel.loadNotice()
        viewModel.getReferral()
        //** Reference code
        binding.edtInputReference.textChanges()
            .debounce(100, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = ChooseBankLinkBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btLinkReferral -> {
                AppUtils2.copyToClipboard(requireBaseActivity(), binding.btLinkReferral.text.toString())

                baseActivity?.showSuccessSnackBar(getString(R.string.msg_copied))
            }
            R.id.btReferral -> {
                AppUtils2.copyToClipboard(requireBaseActivity(), binding.btReferral.text.toString())

                baseActivity?.showSuccessSnackBar(getString(R.string.msg_copied))
            }
            // Both share views build one message from displayName and the current texts of the two
            // referral buttons, and use the same text as the chooser title.
            R.id.txtShare, R.id.icShare -> {
                // Share
                val content = getString(R.string.txt_share_referral, displayName, binding.btReferral.text.toString(), binding.btLinkReferral.text.toString())
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, content)
                    type = "text/plain"
                }
                val chooser = Intent.createChooser(shareIntent, getString(R.string.txt_share_referral, displayName, binding.btReferral.text.toString(), binding.btLinkReferral.text.toString()))
                ContextCompat.startActivity(requireBaseActivity(), chooser, null)
            }
            R.id.btnInputAccept -> {
                trackEvent("signup_referral_code")
                // KYC
                val referralCode = binding.edtInputReference.text?.toString() ?: ""
                viewModel.submitKyc(UserRequest(code = referralCode))
            }
            // qrContent is passed as-is under KEY_BUNDLE_DATA and may still be null if it was
            // never set.
            R.id.cardView1 -> {
                // QR Code
                addFragment(DownloadQRFragment(), bundleOf("KEY_BUNDLE_DATA" to qrContent))
            }
        }
    }

    override fun initData() {
        // Each of these six views calls onClick, which tells them apart by id.
        ViewUtils.setOnClickListeners(
            this,
            binding.btLinkReferral,
            binding.btReferral,
            binding.txtShare,
            binding.btnInputAccept,
            binding.icShare,
            binding.cardView1
        )
        // ** Observer
        // Notice
        viewModel.noticeResult.observe(this, ReferralCodeObserver(this, 0))
        // Referral
        viewModel.kycResult.observe(this, ReferralCodeObserver(this, 1))
        // Get Referral Code
        viewModel.cardLinkResult.observe(this, ReferralCodeObserver(this, 2))
    }
}
