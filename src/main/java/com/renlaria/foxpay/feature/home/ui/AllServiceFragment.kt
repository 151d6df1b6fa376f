/*
 * Shows a screen with two tabs, a four-column grid of services and a vertical list of partners,
 * which share one empty-state text and a toolbar search field. Because binding is lateinit,
 * createContentView must inflate it before initView or initData touch it. initView reads the
 * bundle arguments, starts both view-model loads, sets up the two adapters and registers a
 * broadcast receiver that onDestroy unregisters. initData then connects the clicks, the two
 * LiveData observers and the search listener. Each search edit redraws whichever tab is active,
 * and every exit path goes through navigateBack.
 */
package com.renlaria.foxpay.feature.home.ui

import app.home.service.MerchantAdapter
import app.home.service.ServiceAdapter
import app.home.AllServiceObserver
import app.home.AllServiceRunnable
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util2.AppState
import app.util2.BackPressHandler
import app.util.applyTextColor
import app.util.hideKeyboard
import app.ui.binding.AllServiceBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.service.PromotionResponse
import app.receivers.ActionReceiver
import app.util.ViewUtils
import app.account.viewmodel.ServicePartnerViewModel

class AllServiceFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    companion object {
        /**
         * A null Editable gives an empty string, and reading it before createContentView has run
         * throws, because binding is lateinit.
         */
        fun getSearchText(fragment: AllServiceFragment): String {
            return fragment.binding.toolbar.edtSearch.text?.toString() ?: ""
        }
        const val ZERO_VALUE = 0
    }

    val viewModel: ServicePartnerViewModel by viewModel()
    /**
     * Read from the KEY_BUNDLE_ACTION argument in initView; it stays null when that argument or
     * the whole bundle is absent.
     */
    var serviceAction: PromotionResponse? = null
    lateinit var binding: AllServiceBinding

    /** The service grid (first tab). */
    var serviceAdapter: ServiceAdapter? = null
    /** The partner list (second tab), filled from the service partners. */
    var merchantAdapter: ServiceAdapter? = null
    /**
     * Only the value "BACK_HOME" changes what navigateBack does; null or any other string finishes
     * the activity.
     */
    var backTarget: String? = null
    /**
     * Integer list from the KEY_BUNDLE_FILTER_SERVICE argument, or null when it was not passed.
     */
    var filterServices: ArrayList<Int>? = null

    // Registered for the INTENT_FILTER_FINISH_ACTIVITY broadcast
    val finishReceiver: ActionReceiver = ActionReceiver(10, this)

    override fun onDestroy() {
        super.onDestroy()
        // This call pairs with the registration in initView and is skipped when baseActivity is
        // already null.
        baseActivity?.unregisterReceiver(finishReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag each time the fragment comes back to the foreground, as initView also
        // does during setup.
        AppState.resetFlag = false
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View? {
        // The parent is passed only for layout parameters, so the container attaches the returned
        // root itself.
        binding = AllServiceBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.txtToolbarTitle.text = getString(R.string.txt_service)
        // The service tab starts active, and later search edits read this flag to decide which tab
        // setTabSelected redraws.
        binding.btnAllService.isActivated = true
        serviceAction = arguments?.getParcelable("KEY_BUNDLE_ACTION")
        backTarget = arguments?.getString("KEY_BUNDLE_BACK")
        filterServices = arguments?.getIntegerArrayList("KEY_BUNDLE_FILTER_SERVICE")

        AppState.resetFlag = false
        // The loads start before initData attaches the observers. LiveData hands an observer its
        // latest value when it becomes active, so results that arrive earlier are still delivered.
        viewModel.loadServicePartners(requireBaseActivity())
        viewModel.loadServices(requireBaseActivity())
        // Runs AllServiceRunnable with code 0 half a second after setup on the main thread, after
        // the load has been started.
        Handler(Looper.getMainLooper()).postDelayed(AllServiceRunnable(this, 0), 500L)

        // Both adapters start from their own empty lists and are filled later; a tapped service
        // opens the way its menu entry says.
        serviceAdapter = ServiceAdapter(requireBaseActivity(), ArrayList()) { item -> showData(this, item) }
        // Four columns per row: for example, 10 services fill three rows, and the last row holds
        // two.
        binding.rcvAllService.layoutManager = GridLayoutManager(requireBaseActivity(), 4)
        binding.rcvAllService.adapter = serviceAdapter

        // A tapped partner opens the way its menu entry says (screen code, web page or deep link).
        merchantAdapter = ServiceAdapter(requireBaseActivity(), ArrayList()) { item -> showData(this, item) }
        binding.rcvAllMerchant.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvAllMerchant.adapter = merchantAdapter

        // From API 33 a runtime receiver can be given an export flag, and RECEIVER_NOT_EXPORTED
        // accepts only broadcasts sent within this app.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                baseActivity?.let { activity ->
                    activity.registerReceiver(
                        finishReceiver,
                        IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                }
            }

            else -> {
                // Older versions take no export flag, so the two-argument overload is used.
                baseActivity?.registerReceiver(
                    finishReceiver,
                    IntentFilter("INTENT_FILTER_FINISH_ACTIVITY")
                )
            }
        }
    }

    override fun initData() {
        setupTouchToHideKeyboard(binding.layoutAllService)
        // All six views go to onClick, which chooses its action by view id.
        ViewUtils.setOnClickListeners(
            this,
            binding.imvCloseFragment,
            binding.btnAllService,
            binding.btnAllMerchant,
            binding.toolbar.imvToolbarBack,
            binding.toolbar.imvToolbarRight,
            binding.toolbar.imvClearText
        )

        // Observer code 0 fills the services and code 1 the partners; both are tied to this
        // fragment's lifecycle.
        viewModel.servicesLiveData.observe(this, AllServiceObserver(this, 0))
        viewModel.partnersLiveData.observe(this, AllServiceObserver(this, 1))

        // Each text change rebinds every row of both lists. It then reruns setTabSelected with the
        // current tab, so the empty text and list visibility match the new item counts.
        binding.toolbar.edtSearch.addTextChangedListener {
            binding.rcvAllService.adapter?.notifyDataSetChanged()
            binding.rcvAllMerchant.adapter?.notifyDataSetChanged()
            setTabSelected(binding.btnAllService.isActivated)
        }
    }

    /**
     * Returning true always consumes the back press, so the host does no default back handling
     * after navigateBack.
     */
    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    override fun onClick(v: View?) {
        // The keyboard is hidden before any click is handled, including the search icon, whose
        // branch then shows it again.
        hideKeyboard(requireBaseActivity())
        when (v?.id) {
            R.id.btnAllService -> setTabSelected(true)
            R.id.btnAllMerchant -> setTabSelected(false)
            R.id.imvToolbarBack, R.id.imvCloseFragment -> navigateBack()
            // Opening search swaps the title and search icon for the search field. Clearing the
            // old text also fires the text listener, which refreshes both lists.
            R.id.imvToolbarRight -> {
                ViewUtils.show(binding.toolbar.layoutSearch)
                binding.toolbar.edtSearch.setText("")
                ViewUtils.hide(binding.toolbar.imvToolbarRight)
                ViewUtils.hide(binding.toolbar.txtToolbarTitle)
                binding.toolbar.edtSearch.requestFocus()
                baseActivity?.let { ViewUtils.showKeyboard(it) }
                ViewUtils.show(binding.toolbar.imvClearText)
            }
            // Emptying the field refreshes the lists through the listener before the search row is
            // hidden and the title and search icon come back.
            R.id.imvClearText -> {
                binding.toolbar.edtSearch.setText("")
                hideKeyboard(requireBaseActivity())
                ViewUtils.hide(binding.toolbar.layoutSearch)
                ViewUtils.show(binding.toolbar.imvToolbarRight)
                ViewUtils.show(binding.toolbar.txtToolbarTitle)
            }
        }
    }

    fun navigateBack() {
        // Home navigation also saves an empty KEY_NOTIFICATION string before opening home with
        // clear-top.
        if (backTarget == "BACK_HOME") {
            sharedPreferences.saveString("KEY_NOTIFICATION", "")
            baseActivity?.openHomeClearTop(null, true)
        } else {
            baseActivity?.finish()
        }
    }

    /**
     * true shows the service grid and hides the partner list; false does the reverse. Exactly one
     * button stays activated.
     */
    fun setTabSelected(openService: Boolean) {
        binding.btnAllService.isActivated = openService
        binding.btnAllMerchant.isActivated = !openService
        if (openService) {
            // The active tab's label gets bg_19D6FF and the other gets bg_15A0BE.
            requireBaseActivity().applyTextColor(binding.btnAllService, R.color.bg_19D6FF)
            requireBaseActivity().applyTextColor(binding.btnAllMerchant, R.color.bg_15A0BE)
            // When serviceAdapter is null, null == 0 is false, so the grid is shown rather than
            // the empty text.
            if (serviceAdapter?.itemCount == 0) {
                ViewUtils.show(binding.txtEmpty)
                ViewUtils.hide(binding.rcvAllService)
            } else {
                ViewUtils.show(binding.rcvAllService)
                ViewUtils.hide(binding.txtEmpty)
            }
            ViewUtils.hide(binding.rcvAllMerchant)
        } else {
            requireBaseActivity().applyTextColor(binding.btnAllMerchant, R.color.bg_19D6FF)
            requireBaseActivity().applyTextColor(binding.btnAllService, R.color.bg_15A0BE)
            ViewUtils.hide(binding.rcvAllService)
            // This uses the same null rule: a null merchantAdapter shows the partner list rather
            // than the empty text.
            if (merchantAdapter?.itemCount == 0) {
                ViewUtils.show(binding.txtEmpty)
                ViewUtils.hide(binding.rcvAllMerchant)
            } else {
                ViewUtils.show(binding.rcvAllMerchant)
                ViewUtils.hide(binding.txtEmpty)
            }
        }
    }
}
