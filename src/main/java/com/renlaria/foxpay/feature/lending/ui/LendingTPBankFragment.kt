/*
 * Shows one lending provider and turns its two buttons into requests on the view model. Continue
 * submits a new loan request, and the manage button asks for the first page of the user's loans
 * with that provider. The provider and any started application come from the arguments in
 * initView. Every answer arrives through the three LiveData observed in initData, so nothing is
 * handled inline after a tap.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lending.LendingTPBankObserver
import app.lending2.LendingViewModel
import app.loan.CreateLendingRequest
import app.loan.LoanApplication
import app.loan.ProviderResponse
import app.ui.binding.LendingProviderBinding
import app.util.ViewUtils
import app.util2.AppState
import com.bumptech.glide.Glide
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A lending provider ("KEY_BUNDLE_DATA"): applying starts a loan request with it (for the scanned
 * order when there is one), and the user's loans with it can be listed. LendingTPBankObserver
 * routes the answers: the loan list (0), the new request (1) and the cancelled KYC (2).
 */
class LendingTPBankFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: LendingProviderBinding

    /** Also starts the KYC over when the server refuses the user's documents. */
    val exceptionRequest: LendingViewModel by viewModel()
    var bundleData: ProviderResponse? = null
    var loanApplication: LoanApplication? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingProviderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        bundleData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        loanApplication = arguments?.getParcelable("KEY_BUNDLE_DATA_LENDING")
        // Uses the short name, or a generic title when there is no provider.
        binding.tvToolbarTitle.text = bundleData?.strShortName ?: getString(R.string.txt_choose_lending)
        binding.tvProviderName.text = bundleData?.strDisplayName
        binding.tvInterestNote.text = bundleData?.interestRateNote
        // The logo URL is preferred; the icon URL is used when it is null.
        Glide.with(this).load(bundleData?.dspLogoUrl ?: bundleData?.dspIconUrl).into(binding.imvProviderLogo)
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.btnContinue, binding.btnManageLending)
    }

    override fun initData() {
        exceptionRequest.lendingListResponse.observe(this, LendingTPBankObserver(this, 0))
        exceptionRequest.submitResponse.observe(this, LendingTPBankObserver(this, 1))
        exceptionRequest.kycCancelResponse.observe(this, LendingTPBankObserver(this, 2))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnContinue -> {
                // Read at tap time. Without a scan, the amount, merchant, terminal and order code
                // are all null and only idProvider is sent.
                val scanned = AppState.scanQrResponse
                exceptionRequest.submitLendingRequest(
                    CreateLendingRequest(
                        amount = scanned?.amount,
                        idProvider = bundleData?.idProvider,
                        merchantId = scanned?.merchantId,
                        terminalId = scanned?.terminalId,
                        orderCode = scanned?.orderCode
                    )
                )
            }
            R.id.btnManageLending -> {
                // Only the first page is asked for here, and its answer comes to observer 0.
                exceptionRequest.loadLendingList(requireBaseActivity(), ManageLending.FIRST_PAGE, bundleData?.idProvider)
            }
        }
    }
}
