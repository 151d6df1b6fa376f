package com.renlaria.foxpay.feature.miroro.ui

import views.ViewFinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.salary.ItemExpandListener
import app.salary.SalaryAdapter
import app.salary.lambdas.ManageSalaryObserver
import app.ui.binding.DialogNotifyBinding
import app.util2.AppEvent
import event.EventBus
import cn.b_2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.base.BaseFragment
import fn.d_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import salary.LimitSalaryResponse
import salary.SalaryModel
import app.util.ViewUtils
import miroro.viewmodel.SalaryViewModel
import java.util.Calendar

/**
 * Quản lí ứng lương
 */

class ManageSalaryFragment : BaseFragment(), View.OnClickListener, ItemExpandListener {
    val recentItems = arrayListOf<SalaryModel>()
    lateinit var mRecentAdapter: SalaryAdapter
    lateinit var eventsBusDisposable: d_2
    lateinit var mLimitResponse: LimitSalaryResponse
    var isLoaded: Boolean = false
    val viewModel: SalaryViewModel by viewModel()
    var fromSalaryData: Boolean? = false
    lateinit var binding: DialogNotifyBinding
    override fun initView() {
        (binding.extraText as e4_2).let {
            ViewUtils.show(it.e as AppCompatImageView)
            ((binding.extraText as e4_2).g as AppCompatTextView).text = getString(R.string.txt_advance_salary)
        }

        // Null when there are no arguments; the check below then treats it like false and requests
        // the limit.
        fromSalaryData = arguments?.getBoolean("KEY_BUNDLE_DATA_SALARY")
        isFlagEnabled()
        ((binding.extraText as e4_2).e as AppCompatImageView).setImageResource(R.drawable.ic_acc_salary_light)

        ViewUtils.setClickListeners(
            this,
            (binding.extraText as e4_2).d as AppCompatImageView,
            (binding.extraText as e4_2).e as AppCompatImageView,
            binding.confirmButton as AppCompatButton,
            binding.titleText as AppCompatTextView
        )
        // The input area is dimmed and the pay button disabled until a response clears the loading
        // state, so btPaySalary cannot read mLimitResponse before it is set.
        setLoadingState(true)
        if (fromSalaryData == true) {
            viewModel.requestSalary()
        } else {
            requestLimit()
        }

        // Runs on both branches above, independent of which request was sent first.
        viewModel.requestCheckData()

        // The adapter shares the recentItems list, so changes to that list show up after the
        // adapter is notified.
        mRecentAdapter = SalaryAdapter(recentItems, this)

        (binding.listLayout as RecyclerView).adapter = mRecentAdapter

        // Subscribed in initView and released in onDestroy; only ACTION_SALARY events trigger a
        // new limit request, other actions are ignored.
        eventsBusDisposable = EventBus.getEvents(AppEvent::class.java).i { event ->
            // reload the list when a salary event arrives
            if (event.action == AppEvent.Action.ACTION_SALARY) {
                requestLimit()
            }
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View? {
        val view = layoutInflater.inflate(R.layout.ui_manager_salary_fragment, container, false)
        // id of the view that is looked up next, reported when it is missing
        var missingId = R.id.btPaySalary
        run {
            val btPaySalary = ViewFinder.findChildViewById<View>(view, R.id.btPaySalary) as AppCompatButton? ?: return@run
            missingId = R.id.cardView2
            val cardView2 = ViewFinder.findChildViewById<View>(view, R.id.cardView2) as CardView? ?: return@run
            missingId = R.id.etBudget
            val etBudget = ViewFinder.findChildViewById<View>(view, R.id.etBudget) as EdittextMoneyView? ?: return@run
            missingId = R.id.ivNoData
            val ivNoData = ViewFinder.findChildViewById<View>(view, R.id.ivNoData) as AppCompatImageView? ?: return@run
            missingId = R.id.llBudget
            val llBudget = ViewFinder.findChildViewById<View>(view, R.id.llBudget) as LinearLayout? ?: return@run
            missingId = R.id.llInput
            val llInput = ViewFinder.findChildViewById<View>(view, R.id.llInput) as ConstraintLayout? ?: return@run
            missingId = R.id.rvRecent
            val rvRecent = ViewFinder.findChildViewById<View>(view, R.id.rvRecent) as RecyclerView? ?: return@run
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findChildViewById<View>(view, R.id.toolbar) ?: return@run
            val toolbar = e4_2.a(toolbarView)
            missingId = R.id.tvNoData
            val tvNoData = ViewFinder.findChildViewById<View>(view, R.id.tvNoData) as AppCompatTextView? ?: return@run
            missingId = R.id.tvViewMore
            val tvViewMore = ViewFinder.findChildViewById<View>(view, R.id.tvViewMore) as AppCompatTextView? ?: return@run
            // The root ConstraintLayout is passed twice, as the first and last binding arguments.
            val root = view as ConstraintLayout
            binding = DialogNotifyBinding(
                root,
                btPaySalary,
                cardView2,
                etBudget,
                ivNoData,
                llBudget,
                llInput,
                rvRecent,
                toolbar,
                tvNoData,
                tvViewMore,
                root
            )
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initData() {
        // One observer type serves all three streams; the integer picks which response it handles.
        viewModel.responseSlot02.observe(this, ManageSalaryObserver(this, 0))
        viewModel.responseSlot06.observe(this, ManageSalaryObserver(this, 1))

        viewModel.salaryResponse.observe(this, ManageSalaryObserver(this, 2))
    }


    override fun onTabSelected(flag: Int) {
    }

    override fun onTransactionSelected(data: SalaryModel) {
        addFragment(TransactionSalaryDetailFragment(data.id), null)
    }

    override fun onClick(v: View?) {
        // guard against double taps
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // The toolbar's left image finishes the whole activity instead of popping back.
                requireBaseActivity().finish()
            }
            R.id.tvViewMore -> {
                addFragment(SalaryHistoryFragment(), null)
            }
            R.id.imvToolbarRight -> {
                addFragment(SalaryAccountFragment(), null)
            }
            R.id.btPaySalary -> {
                // mLimitResponse is lateinit; tapping here before any limit response has assigned
                // it throws.
                addFragment(InputSalaryFragment().apply { salaryInfo = mLimitResponse }, null)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler is disposed only when c() returns false, so a subscription already ended is
        // not disposed twice.
        if (eventsBusDisposable.c()) return
        b_2.dispose(eventsBusDisposable)
    }

    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            (binding.extraView as LinearLayout).alpha = 0.5f
            (binding.confirmButton as AppCompatButton).isEnabled = false
        } else {
            (binding.extraView as LinearLayout).alpha = 1f
            (binding.confirmButton as AppCompatButton).isEnabled = true
        }
    }

    fun requestLimit() {
        viewModel.loadSalary(
            requireBaseActivity(),
            0,
            0,
            Calendar.getInstance().timeInMillis,
            showLoading = true
        )

    }

    /**
     * True shows the empty state image and text and hides the list and view-more link; false does
     * the reverse.
     */
    fun setContentVisible(isVisible: Boolean) {
        if (isVisible) {
            ViewUtils.hide(binding.listLayout as RecyclerView)
            ViewUtils.hide(binding.titleText as AppCompatTextView)
            ViewUtils.show(binding.secondaryView as AppCompatImageView)
            ViewUtils.show(binding.ignoreText as AppCompatTextView)
        } else {
            ViewUtils.show(binding.listLayout as RecyclerView)
            ViewUtils.show(binding.titleText as AppCompatTextView)
            ViewUtils.hide(binding.secondaryView as AppCompatImageView)
            ViewUtils.hide(binding.ignoreText as AppCompatTextView)
        }
    }

    companion object
}
