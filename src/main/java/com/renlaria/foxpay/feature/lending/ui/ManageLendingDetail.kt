/*
 * Shows one loan's detail screen: it inflates a lending layout, checks that every expected view
 * exists, and asks LendingViewModel for the loan's detail. The loan id comes either from a plain
 * id argument or from a parcelled loan. binding is assigned only in createContentView, so
 * initView, initData and showLendingDetail all need that to have run first. showLendingDetail
 * turns a loan into label/value rows for one or two BillResultAdapter lists and switches cards and
 * step icons by approval status. Clicks branch on the parcelled loan's status to open another
 * fragment or send a confirm request, and both back paths either finish the activity for an
 * external caller or pop back.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ToolbarBinding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.ui.binding.LendingDetailBinding
import views.ViewFinder
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import kotlin.LazyThreadSafetyMode
import app.lending.FragmentProvider
import app.lending.FragmentViewModelLazy
import app.lending.LendingDetailObserver
import app.lending2.LendingViewModel
import app.loan.CreateLendingRequest
import app.loan.ListLending as LoanListing
import app.util.ViewUtils

/**
 * Registers itself as the click listener for the toolbar icon, the continue button and the detail
 * container, and as the back handler.
 */
class ManageLendingDetail : BaseFragment(), View.OnClickListener, BackPressHandler {
    /**
     * Backs rvHistoryLending; showLendingDetail replaces it on every call.
     */
    lateinit var adapter: BillResultAdapter
    /**
     * Backs rvDetail and is only created for approval status 2.
     */
    lateinit var adapterBottom: BillResultAdapter

    lateinit var binding: LendingDetailBinding

    /**
     * Created on first read without locking, so it must only be read from one thread; the first
     * read happens in initView.
     */
    private val viewModel: LendingViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelLazy(this, null, FragmentProvider(this), null, null)
    )
    /**
     * Cleared before each refill, so calling showLendingDetail again replaces rows instead of
     * appending duplicates.
     */
    val items = ArrayList<SearchBillItem>()
    val itemsBottom = ArrayList<SearchBillItem>()
    /**
     * Parcelled loan from the arguments; btnContinue and ctrDetail read this, not the detail
     * fetched later.
     */
    var lendingData: LoanListing? = null
    var lendingId: String? = null

    companion object {
        const val DEFAULT_STATE = 0
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Not attached to the container here, because the fragment attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.ui_manage_detail_lending, container, false)

        // Fails with the resource name of the first view the layout is missing
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup throws on the first missing id, so a layout lacking any of these views fails
        // here rather than later; a view of another class fails the cast with ClassCastException.
        val btnContinue = requireChild(R.id.btnContinue) as AppCompatButton
        val card1 = requireChild(R.id.card1) as CardView
        val card2 = requireChild(R.id.card2) as CardView
        val card3 = requireChild(R.id.card3) as CardView
        val ctrDetail = requireChild(R.id.ctrDetail) as ConstraintLayout
        // The result is discarded: these calls only check that the view exists and has the
        // expected type.
        requireChild(R.id.guideline1) as Guideline
        requireChild(R.id.guideline2) as Guideline
        requireChild(R.id.guideline3) as Guideline
        requireChild(R.id.guideline4) as Guideline
        val llLinkedGuide = requireChild(R.id.llLinkedGuide) as ConstraintLayout
        val llLinkedGuideVPB = requireChild(R.id.llLinkedGuideVPB) as ConstraintLayout
        val rvDetail = requireChild(R.id.rvDetail) as RecyclerView
        val rvHistoryLending = requireChild(R.id.rvHistoryLending) as RecyclerView
        requireChild(R.id.scrollView) as NestedScrollView
        val stepLinked2 = requireChild(R.id.stepLinked2) as AppCompatImageView
        val stepLinked2VPB = requireChild(R.id.stepLinked2VPB) as AppCompatImageView
        val stepLinked3 = requireChild(R.id.stepLinked3) as AppCompatImageView
        val stepLinked3VPB = requireChild(R.id.stepLinked3VPB) as AppCompatImageView
        val stepLinked4VPB = requireChild(R.id.stepLinked4VPB) as AppCompatImageView
        val stepLinkedOne = requireChild(R.id.stepLinkedOne) as AppCompatImageView
        val stepLinkedOneVPB = requireChild(R.id.stepLinkedOneVPB) as AppCompatImageView
        // Wrapped in ToolbarBinding, whose titleText and leftIcon are used in initView and
        // initData.
        val toolbar = ToolbarBinding.bind(requireChild(R.id.toolbar))
        requireChild(R.id.tvTitle) as TextView
        val tvValue = requireChild(R.id.tvValue) as AppCompatTextView
        val txtDetail = requireChild(R.id.txtDetail) as AppCompatTextView
        val txtDetailStatus = requireChild(R.id.txtDetailStatus) as AppCompatTextView
        val txtInfoPvi = requireChild(R.id.txtInfoPvi) as AppCompatTextView
        val txtLendingTime = requireChild(R.id.txtLendingTime) as AppCompatTextView
        val txtOverview = requireChild(R.id.txtOverview) as AppCompatTextView
        requireChild(R.id.txtPhone) as AppCompatTextView
        requireChild(R.id.view1)
        requireChild(R.id.view1VPB)
        requireChild(R.id.view2)
        requireChild(R.id.view2VPB)
        requireChild(R.id.view3VPB)
        requireChild(R.id.vlStep2) as AppCompatTextView
        requireChild(R.id.vlStep2VPB) as AppCompatTextView
        requireChild(R.id.vlStep3) as AppCompatTextView
        requireChild(R.id.vlStep3VPB) as AppCompatTextView
        requireChild(R.id.vlStep4VPB) as AppCompatTextView
        requireChild(R.id.vlStepOne) as AppCompatTextView
        requireChild(R.id.vlStepOneVPB) as AppCompatTextView

        // The root must be a ConstraintLayout or the cast throws. The arguments are positional, so
        // their order has to match LendingDetailBinding's constructor.
        binding = LendingDetailBinding(
            view as ConstraintLayout,
            btnContinue,
            card1,
            card2,
            card3,
            ctrDetail,
            llLinkedGuide,
            llLinkedGuideVPB,
            rvDetail,
            rvHistoryLending,
            stepLinked2,
            stepLinked2VPB,
            stepLinked3,
            stepLinked3VPB,
            stepLinked4VPB,
            stepLinkedOne,
            stepLinkedOneVPB,
            toolbar,
            tvValue,
            txtDetail,
            txtDetailStatus,
            txtInfoPvi,
            txtLendingTime,
            txtOverview
        )
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_manage_lending)
        // Both arguments are optional, and either can be missing.
        lendingData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        lendingId = arguments?.getString("KEY_BUNDLE_DATA_LENDING")

        // A non-empty lendingId wins, and an empty string counts as absent. With only
        // KEY_BUNDLE_DATA set, the parcel's idLoanRequest is used. With neither argument, null is
        // passed on.
        if (lendingId.isNullOrEmpty()) {
            viewModel.lenedingDetail(lendingData?.idLoanRequest)
        } else {
            viewModel.lenedingDetail(lendingId)
        }
    }

    override fun initData() {
        // One listener covers all three views, and onClick tells them apart by view id.
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.btnContinue,
            binding.ctrDetail
        )
        // Both streams use the same observer type, told apart by the 0 or 1 passed in; observing
        // with the fragment as owner ties them to its lifecycle.
        viewModel.statusResponse.observe(this, LendingDetailObserver(this, 0))
        viewModel.confirmResponse.observe(this, LendingDetailObserver(this, 1))
    }

    /**
     * A null loan changes nothing, so the views keep whatever state they had before.
     */
    fun showLendingDetail(loan: LoanListing?) {
        if (loan != null) {
            // Status 7 builds its own longer list. Every other status first gets the same three
            // rows: loan code, total amount and stage.
            if (loan.approvalStatus != 7) {
                ViewUtils.gone(binding.llLinkedGuideVPB)
                items.clear()
                items.add(SearchBillItem(getString(R.string.txt_loan), loan.codeLoanRequest))
                // Amounts are passed through AppUtils.formatMoneyString, and the currency sign is
                // appended after it.
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_money_loan),
                        AppUtils.formatMoneyString(loan.totalAmount?.toString()) + "₫"
                    )
                )
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_stage), loan.approvalStatusDescription
                    )
                )
                // A status outside 2, 3, 4, 5 and 6 keeps only the three rows and changes no
                // visibility here.
                when (loan.approvalStatus) {
                    // Shows rvDetail with a three-row summary (total, periodic amount, term),
                    // reveals card3 with msg_lending1 and ticks only the first step.
                    2 -> {
                        ViewUtils.gone(binding.txtDetail)
                        ViewUtils.visible(binding.txtOverview)
                        ViewUtils.visible(binding.rvDetail)
                        itemsBottom.clear()
                        itemsBottom.add(
                            SearchBillItem(
                                getString(R.string.txt_money_loan),
                                AppUtils.formatMoneyString(loan.totalAmount?.toString()) + "₫"
                            )
                        )
                        itemsBottom.add(
                            SearchBillItem(
                                getString(R.string.txt_money_moth),
                                AppUtils.formatMoneyString(loan.periodicAmount?.toString()) + "₫"
                            )
                        )
                        itemsBottom.add(
                            SearchBillItem(
                                getString(R.string.txt_period), "${loan.periodTerm} Tháng"
                            )
                        )
                        // A fresh adapter and layout manager are set on each call, so old rows
                        // never linger.
                        adapterBottom = BillResultAdapter(itemsBottom)
                        binding.rvDetail.layoutManager = LinearLayoutManager(activity)
                        binding.rvDetail.adapter = adapterBottom
                        binding.stepLinkedOne.setImageResource(R.drawable.ic_tick_on)
                        ViewUtils.visible(binding.card3)
                        binding.txtDetailStatus.text = getString(R.string.msg_lending1)
                    }

                    // Hides the summary list and card3, fills txtDetail with the stored user's
                    // userName, and ticks the first two steps.
                    5 -> {
                        ViewUtils.visible(binding.txtDetail)
                        ViewUtils.gone(binding.txtOverview)
                        ViewUtils.gone(binding.rvDetail)
                        ViewUtils.gone(binding.card3)
                        binding.txtDetail.text = getString(
                            R.string.msg_detail_lending_1,
                            sharedPreferences.getUserInfo()?.userName
                        )
                        binding.stepLinkedOne.setImageResource(R.drawable.ic_tick_on)
                        binding.stepLinked2.setImageResource(R.drawable.ic_tick_on)
                    }

                    // Same as 5, but it also hides txtLendingTime, uses msg_detail_lending_2 and
                    // ticks three steps.
                    6 -> {
                        ViewUtils.visible(binding.txtDetail)
                        ViewUtils.gone(binding.txtOverview)
                        ViewUtils.gone(binding.rvDetail)
                        ViewUtils.gone(binding.txtLendingTime)
                        ViewUtils.gone(binding.card3)
                        binding.txtDetail.text = getString(
                            R.string.msg_detail_lending_2,
                            sharedPreferences.getUserInfo()?.userName
                        )
                        binding.stepLinkedOne.setImageResource(R.drawable.ic_tick_on)
                        binding.stepLinked2.setImageResource(R.drawable.ic_tick_on)
                        binding.stepLinked3.setImageResource(R.drawable.ic_tick_on)
                    }

                    // Only hides views; the three shared rows still go to the history list below.
                    4, 3 -> {
                        ViewUtils.gone(binding.card2)
                        ViewUtils.gone(binding.llLinkedGuide)
                        ViewUtils.gone(binding.txtLendingTime)
                        ViewUtils.gone(binding.card3)
                    }
                }
            } else {
                // Hides both guides, both lower cards and the lending time, leaving the history
                // list as the main content.
                ViewUtils.gone(binding.card2)
                ViewUtils.gone(binding.card3)
                ViewUtils.gone(binding.llLinkedGuide)
                ViewUtils.gone(binding.llLinkedGuideVPB)
                ViewUtils.gone(binding.txtLendingTime)
                // Rows are stage, optional expiry date, loan code, borrower's full name, total,
                // periodic amount, term and optional end date. With both dates that makes 8 rows;
                // with neither it makes 6.
                items.clear()
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_stage), loan.approvalStatusDescription
                    )
                )
                loan.expireContractDate?.let {
                    items.add(
                        SearchBillItem(
                            getString(R.string.txt_expire_contract_date), formatTimestamp(it)
                        )
                    )
                }
                items.add(SearchBillItem(getString(R.string.txt_loan), loan.codeLoanRequest))
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_person_loan),
                        sharedPreferences.getUserInfo()?.userFullname
                    )
                )
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_money_loan),
                        AppUtils.formatMoneyString(loan.totalAmount?.toString()) + "₫"
                    )
                )
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_money_moth),
                        AppUtils.formatMoneyString(loan.periodicAmount?.toString()) + "₫"
                    )
                )
                items.add(
                    SearchBillItem(
                        getString(R.string.txt_period), "${loan.periodTerm} Tháng"
                    )
                )
                loan.endContractDate?.let {
                    items.add(
                        SearchBillItem(
                            getString(R.string.msg_end_date_loan), formatTimestamp(it)
                        )
                    )
                }
            }
            // Both branches fill items before this, so the history list always shows the rows
            // built for the current status; its rows, like rvDetail's, take no taps.
            adapter = BillResultAdapter(items)
            val layoutManager = LinearLayoutManager(activity)
            binding.rvHistoryLending.layoutManager = layoutManager
            binding.rvHistoryLending.adapter = adapter

            // Set whenever an expiry date exists, even for statuses where txtLendingTime was
            // hidden above.
            loan.expireContractDate?.let {
                binding.txtLendingTime.text = getString(R.string.txt_time_lending, formatTimestamp(it))
            }
        }
    }

    /**
     * Returns true on both paths. For an external caller, the activity is finished first and the
     * AppState field is cleared afterwards.
     */
    override fun onBackPressed(): Boolean {
        if (AppState.externalCaller != null) {
            requireBaseActivity().finish()
            AppState.externalCaller = null
        } else {
            popBackOrFinish()
        }
        return true
    }

    override fun onClick(view: View?) {
        // Disables the tapped view and passes it to CommonUtils.postDelayed with a 1000 ms delay.
        // A view that is already unclickable skips this block but is still dispatched below.
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.let { clickedView ->
                CommonUtils.postDelayed(28, clickedView, 1000L)
            }
        }
        when (view?.id) {
            // Behaves the same as onBackPressed, without the return value.
            R.id.imvToolbarLeft -> {
                if (AppState.externalCaller != null) {
                    requireBaseActivity().finish()
                    AppState.externalCaller = null
                } else {
                    popBackOrFinish()
                }
            }

            // Works only from the parcelled loan, so nothing happens when lendingData is null or
            // its status is neither 9 nor 10.
            R.id.btnContinue -> {
                // Status 9 opens ChooseCardLendingFragment with the whole loan when linkVkyc is
                // null or empty; otherwise it opens LendingVKYCFragment with that link under
                // KEY_BUNDLE_UPDATE.
                if (lendingData?.approvalStatus == 9) {
                    if (lendingData?.linkVkyc.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "KEY_BUNDLE_DATA",
                            lendingData
                        )
                        addFragment(ChooseCardLendingFragment(), bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_UPDATE", lendingData?.linkVkyc)
                        addFragment(LendingVKYCFragment(), bundle)
                    }
                } else if (lendingData?.approvalStatus == 10) {
                    val request = CreateLendingRequest()
                    request.amount = lendingData?.totalAmount
                    request.orderId = lendingData?.idOrderRelate
                    request.idLoanRequest = lendingData?.idLoanRequest
                    viewModel.confirmLending(request)
                }

            }

            // Opens HistoryDetailFragment with the loan id, screen code 6 and the data id
            // "lending". If lendingData is null, the loan id is passed as null.
            R.id.ctrDetail -> {
                val bundle = Bundle()
                val data = lendingData?.idLoanRequest
                bundle.putString("KEY_BUNDLE_DATA", data)
                bundle.putInt(
                    "KEY_BUNDLE_SCREEN",
                    6
                )
                bundle.putString("KEY_BUNDLE_DATA_ID", "lending")

                addFragment(HistoryDetailFragment(), bundle)
            }
        }
    }
}
