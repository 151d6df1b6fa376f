/*
 * Lets the user pick one of two card types for a loan request and submit it. createContentView
 * stores the binding, initView reads the loan listing from the arguments and asks the view model
 * for the summary and the profile, and initData wires the clicks and observes three view-model
 * streams. Tapping a card box stores its position and highlights it. Continue then sends the loan
 * id with the card name at that position in lendingInfo.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.lending.ChooseCardObserver
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.ChooseCardBinding
import app.util.ViewUtils
import app.util2.BackPressHandler
import app.loan.CreateLendingRequest
import app.loan.LendingConfigResponse
import app.loan.ListLending as LoanListing
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lending2.LendingViewModel

class ChooseCardLendingFragment : BaseFragment(),
    View.OnClickListener, BackPressHandler {

    private val viewModel: LendingViewModel by viewModel()
    /**
     * Null when the arguments hold no "KEY_BUNDLE_DATA" entry; every request built here then
     * carries a null idLoanRequest.
     */
    var lendingData: LoanListing? = null
    /**
     * Read by Continue and by both detail links; while it is null, Continue still sends its
     * request with a null card type, and the links open nothing.
     */
    var lendingInfo: LendingConfigResponse? = null
    lateinit var binding: ChooseCardBinding
    /**
     * Position in lendingInfo.cardTypes that Continue sends: 0 until a box is tapped, then 0 for
     * the first box and 1 for the second.
     */
    private var selectedCardIndex = DEFAULT_INDEX

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The lateinit binding is assigned here, so initView, initData and onClick must run only after
     * this.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return ChooseCardBinding.inflate(layoutInflater, container, false)
            .also { binding = it }.root
    }

    override fun initView() {
        lendingData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        binding.toolbar.titleText.text = getString(R.string.msg_choose_card)
        // The profile request carries only the loan id.
        viewModel.fetchLendingSummary()
        val request = CreateLendingRequest()
        request.idLoanRequest = lendingData?.idLoanRequest
        viewModel.getProfile(request)
    }

    /**
     * Returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        popBackOrFinish()
        return true
    }

    override fun onClick(v: View?) {
        // Block repeated clicks for a second
        if (!(v != null && !v.isClickable)) {
            // For a null v both steps do nothing. For a clickable v, clicks are disabled and the
            // delayed post turns them back on 1000 ms later.
            v?.isClickable = false
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.btnContinue -> {
                val request = CreateLendingRequest()
                request.idLoanRequest = lendingData?.idLoanRequest
                // Continue sends the name of the card type whose box was tapped; with too few
                // card types, get throws instead of yielding null.
                request.cardType = lendingInfo?.cardTypes?.get(selectedCardIndex)?.cardName
                viewModel.requestAction(request)
            }
            R.id.ctrCardOne -> {
                // Either box enables Continue and takes the highlight, setting the other box back
                // to a transparent background.
                binding.btnContinue.isEnabled = true
                selectedCardIndex = 0
                binding.ctrCardOne.background =
                    ContextCompat.getDrawable(requireBaseActivity(), R.drawable.ic_selected_card)
                binding.ctrCardTwo.background =
                    ContextCompat.getDrawable(requireBaseActivity(), R.color.color_transparency)
            }
            R.id.ctrCardTwo -> {
                binding.btnContinue.isEnabled = true
                selectedCardIndex = 1
                binding.ctrCardTwo.background =
                    ContextCompat.getDrawable(requireBaseActivity(), R.drawable.ic_selected_card)
                binding.ctrCardOne.background =
                    ContextCompat.getDrawable(requireBaseActivity(), R.color.color_transparency)
            }
            R.id.txtDetailCard -> {
                // Index 0 pairs with the first card box and index 1 with the second, matching
                // selectedCardIndex; a null cardDetail shows no dialog.
                lendingInfo?.cardTypes?.get(0)?.cardDetail?.let { content ->
                    DlShowPolicy(
                        false,
                        false,
                        content,
                        "TYPE_LENDING_DETAIL_CARD"
                    ).show(childFragmentManager, "POLICY")
                }
            }
            R.id.txtDetailCardVPB -> {
                lendingInfo?.cardTypes?.get(1)?.cardDetail?.let { content ->
                    DlShowPolicy(
                        false,
                        false,
                        content,
                        "TYPE_LENDING_DETAIL_CARD"
                    ).show(childFragmentManager, "POLICY")
                }
            }
        }
    }

    override fun initData() {
        // Click listeners
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.ctrCardOne,
            binding.ctrCardTwo,
            binding.btnContinue,
            binding.txtDetailCard,
            binding.txtDetailCardVPB
            )

        // ChooseCardObserver shows the card types (0), the pre-approved limit (1) and, once the
        // card request is accepted, the loan's detail (2).
        viewModel.kycResponse.observe(this, ChooseCardObserver(this, 0))
        viewModel.profileResponse.observe(this, ChooseCardObserver(this, 1))
        viewModel.requestResponse.observe(this, ChooseCardObserver(this, 2))
    }

}
