/*
 * Runs a salary management screen backed by SalaryViewModel. initView sets up the toolbar and
 * click listeners and dims the content. It then requests either salary data or the limit,
 * depending on the KEY_BUNDLE_DATA_SALARY argument, always requests a data check, binds
 * SalaryAdapter to recentItems and subscribes to AppEvent on the EventBus. initData hands the view
 * model's three LiveData streams to ManageSalaryObserver instances, which receive this fragment
 * and can call its public helpers. onDestroy disposes the event subscription.
 */
package com.renlaria.foxpay.feature.miroro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.salary.ItemExpandListener
import app.salary.SalaryAdapter
import app.salary.lambdas.ManageSalaryObserver
import app.ui.binding.ManageSalaryBinding
import app.util2.AppEvent
import event.EventBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.base.BaseFragment
import io.reactivex.disposables.Disposable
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
    /**
     * Backs the list shown by mRecentAdapter and starts empty.
     */
    val recentItems = arrayListOf<SalaryModel>()
    lateinit var mRecentAdapter: SalaryAdapter
    lateinit var eventsBusDisposable: Disposable
    /**
     * Not assigned in this class, so tapping btPaySalary before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLimitResponse: LimitSalaryResponse
    var isLoaded: Boolean = false
    val viewModel: SalaryViewModel by viewModel()
    var fromSalaryData: Boolean? = false
    lateinit var binding: ManageSalaryBinding
    override fun initView() {
        binding.toolbar.let {
            ViewUtils.show(it.rightIcon)
            binding.toolbar.titleText.text = getString(R.string.txt_advance_salary)
        }

        // Null when the fragment has no arguments and false when the key is absent. Only true
        // selects requestSalary below.
        fromSalaryData = arguments?.getBoolean("KEY_BUNDLE_DATA_SALARY")
        isFlagEnabled
        binding.toolbar.rightIcon.setImageResource(R.drawable.ic_acc_salary_light)

        ViewUtils.setClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.toolbar.rightIcon,
            binding.confirmButton,
            binding.titleText
        )
        // Dims extraView and disables confirmButton until setLoadingState(false) is called.
        setLoadingState(true)
        if (fromSalaryData == true) {
            viewModel.requestSalary()
        } else {
            requestLimit()
        }

        // Runs whichever branch was taken above.
        viewModel.requestCheckData()

        mRecentAdapter = SalaryAdapter(recentItems, this)

        binding.listLayout.adapter = mRecentAdapter

        // Subscribed in initView and released in onDestroy; only ACTION_SALARY events reload the
        // list and the limit, other actions are ignored.
        eventsBusDisposable = EventBus.getEvents(AppEvent::class.java).subscribe { event ->
            // reload the list when a salary event arrives
            if (event.action == AppEvent.Action.ACTION_SALARY) {
                requestLimit()
                viewModel.requestSalary()
            }
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // A layout without one of the screen's views throws, naming the missing id.
        binding = ManageSalaryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        // Observing with the fragment as lifecycle owner stops delivery when it is destroyed. Each
        // stream gets its own observer with a distinct second argument, 0, 1 or 2.
        viewModel.responseSlot02.observe(this, ManageSalaryObserver(this, 0))
        viewModel.responseSlot06.observe(this, ManageSalaryObserver(this, 1))

        viewModel.salaryResponse.observe(this, ManageSalaryObserver(this, 2))
    }


    override fun onTabSelected(flag: Int) {
    }

    override fun onExpand(position: Int) {
        // Scrolls so that the item expanded at position comes into view.
        binding.listLayout.smoothScrollToPosition(position)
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
                // Finishes the hosting activity instead of popping a fragment, so the whole screen
                // closes.
                requireBaseActivity().finish()
            }
            R.id.tvViewMore -> {
                addFragment(SalaryHistoryFragment(), null)
            }
            R.id.imvToolbarRight -> {
                addFragment(SalaryAccountFragment(), null)
            }
            R.id.btPaySalary -> {
                addFragment(InputSalaryFragment().apply { salaryInfo = mLimitResponse }, null)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only once and leaves an already disposed subscription alone.
        if (eventsBusDisposable.isDisposed) return
        eventsBusDisposable.dispose()
    }

    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // Half transparency marks the content as loading while the confirm button is disabled.
            binding.extraView.alpha = 0.5f
            binding.confirmButton.isEnabled = false
        } else {
            binding.extraView.alpha = 1f
            binding.confirmButton.isEnabled = true
        }
    }

    /**
     * Asks the view model for salary data with the current time in milliseconds and a loading
     * indicator. It is also called for every ACTION_SALARY event.
     */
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
     * true shows secondaryView and ignoreText and hides the list and its title, and false restores
     * the list.
     */
    fun setContentVisible(isVisible: Boolean) {
        if (isVisible) {
            ViewUtils.hide(binding.listLayout)
            ViewUtils.hide(binding.titleText)
            ViewUtils.show(binding.secondaryView)
            ViewUtils.show(binding.ignoreText)
        } else {
            ViewUtils.show(binding.listLayout)
            ViewUtils.show(binding.titleText)
            ViewUtils.hide(binding.secondaryView)
            ViewUtils.hide(binding.ignoreText)
        }
    }

    companion object
}
