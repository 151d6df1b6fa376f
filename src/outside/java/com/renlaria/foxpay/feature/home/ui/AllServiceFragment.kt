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
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import app.ui.binding.SettingsDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.service.PromotionResponse
import app.receivers.ActionReceiver
import app.util.ViewUtils
import app.account.viewmodel.ServicePartnerViewModel

class AllServiceFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    companion object {
        /**
         * Returns an empty string when the search box has no text, so callers never receive null.
         */
        fun getSearchText(fragment: AllServiceFragment): String {
            return ((fragment.binding.quinaryView as SettingsDialogBinding).contentView as EditText).text?.toString() ?: ""
        }
        const val ZERO_VALUE = 0
    }

    val viewModel: ServicePartnerViewModel by viewModel()
    var serviceAction: PromotionResponse? = null
    lateinit var binding: SettingsDialogBinding

    var serviceAdapter: MerchantAdapter? = null
    var merchantAdapter: ServiceAdapter? = null
    var backTarget: String? = null
    var filterServices: ArrayList<Int>? = null

    // Registered for the INTENT_FILTER_FINISH_ACTIVITY broadcast
    val finishReceiver: ActionReceiver = ActionReceiver(10, this)

    /**
     * Pairs with the registration in initView; if baseActivity is null here the receiver is left
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        baseActivity?.unregisterReceiver(finishReceiver)
    }

    override fun onResume() {
        super.onResume()
        AppState.resetFlag = false
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View? {
        val view = layoutInflater.inflate(R.layout.ui_all_search_fragment, parent, false)
        binding = SettingsDialogBinding.bind(view)

        return binding.root
    }

    override fun initView() {
        ((binding.quinaryView as SettingsDialogBinding).pendingSettingsRef as AppCompatTextView).text =
            getString(R.string.txt_service)
        (binding.secondaryView as AppCompatButton).isActivated = true
        serviceAction = arguments?.getParcelable("KEY_BUNDLE_ACTION")
        backTarget = arguments?.getString("KEY_BUNDLE_BACK")
        filterServices = arguments?.getIntegerArrayList("KEY_BUNDLE_FILTER_SERVICE")

        AppState.resetFlag = false
        viewModel.loadServicePartners(requireBaseActivity())
        viewModel.loadMerchants(requireBaseActivity())
        // Runs AllServiceRunnable with code 0 half a second after setup on the main thread, after
        // both loads have been started.
        Handler(Looper.getMainLooper()).postDelayed(AllServiceRunnable(this, 0), 500L)

        // The list built here is discarded; both adapters below start from their own empty lists
        // and are filled later.
        ArrayList<Any>()
        serviceAdapter =
            MerchantAdapter(requireBaseActivity(), ArrayList()) { item, _ ->
                requireBaseActivity().openWebView(
                    item.iconUrl,
                    "",
                    item.redirectUrl,
                    false,
                    ""
                )
            }
        (binding.quaternaryView as RecyclerView).layoutManager = GridLayoutManager(requireBaseActivity(), 4)
        (binding.quaternaryView as RecyclerView).adapter = serviceAdapter

        merchantAdapter = ServiceAdapter(requireBaseActivity(), ArrayList())
        (binding.tertiaryView as RecyclerView).layoutManager = LinearLayoutManager(requireBaseActivity())
        (binding.tertiaryView as RecyclerView).adapter = merchantAdapter

        // From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED keeps
        // the finish broadcast to this app only.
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
                baseActivity?.registerReceiver(
                    finishReceiver,
                    IntentFilter("INTENT_FILTER_FINISH_ACTIVITY")
                )
            }
        }
    }

    override fun initData() {
        (binding.cachedSettingsRef as ConstraintLayout).setupTouchToHideKeyboard()
        ViewUtils.setOnClickListeners(
            this,
            binding.primaryView as AppCompatImageView,
            binding.secondaryView as AppCompatButton,
            binding.contentView as AppCompatButton,
            (binding.quinaryView as SettingsDialogBinding).quaternaryView as AppCompatImageView,
            (binding.quinaryView as SettingsDialogBinding).quinaryView as AppCompatImageView,
            (binding.quinaryView as SettingsDialogBinding).secondaryView as AppCompatImageView
        )

        // Observer code 0 handles errors and code 1 handles partner data; both are tied to this
        // fragment's lifecycle.
        viewModel.errorLiveData.observe(this, AllServiceObserver(this, 0))
        viewModel.partnersLiveData.observe(this, AllServiceObserver(this, 1))

        ((binding.quinaryView as SettingsDialogBinding).contentView as EditText).addTextChangedListener {
            (binding.quaternaryView as RecyclerView).adapter?.notifyDataSetChanged()
            (binding.tertiaryView as RecyclerView).adapter?.notifyDataSetChanged()
            // Re-applies the current tab so the empty-state label and list visibility follow the
            // newly filtered item counts.
            setTabSelected((binding.secondaryView as AppCompatButton).isActivated)
        }
    }

    /**
     * Always consumes the back press so the default handling never runs; navigation is decided by
     * navigateBack.
     */
    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    override fun onClick(v: View?) {
        // Closes the keyboard first for every click, including ones not matched below.
        hideKeyboard(requireBaseActivity())
        when (v?.id) {
            R.id.btnAllService -> setTabSelected(true)
            R.id.btnAllMerchant -> setTabSelected(false)
            R.id.imvToolbarBack, R.id.imvCloseFragment -> navigateBack()
            // Opens search mode: clears any old query, swaps the title and this icon for the
            // input, and focuses it with the keyboard up.
            R.id.imvToolbarRight -> {
                ViewUtils.show((binding.quinaryView as SettingsDialogBinding).cachedSettingsRef as ConstraintLayout)
                ((binding.quinaryView as SettingsDialogBinding).contentView as EditText).setText("")
                ViewUtils.hide((binding.quinaryView as SettingsDialogBinding).quinaryView as AppCompatImageView)
                ViewUtils.hide((binding.quinaryView as SettingsDialogBinding).pendingSettingsRef as AppCompatTextView)
                ((binding.quinaryView as SettingsDialogBinding).contentView as EditText).requestFocus()
                baseActivity?.let { ViewUtils.showKeyboard(it) }
                ViewUtils.show((binding.quinaryView as SettingsDialogBinding).secondaryView as AppCompatImageView)
            }
            // Leaves search mode, reversing the views changed by imvToolbarRight and clearing the
            // query.
            R.id.imvClearText -> {
                ((binding.quinaryView as SettingsDialogBinding).contentView as EditText).setText("")
                hideKeyboard(requireBaseActivity())
                ViewUtils.hide((binding.quinaryView as SettingsDialogBinding).cachedSettingsRef as ConstraintLayout)
                ViewUtils.show((binding.quinaryView as SettingsDialogBinding).quinaryView as AppCompatImageView)
                ViewUtils.show((binding.quinaryView as SettingsDialogBinding).pendingSettingsRef as AppCompatTextView)
            }
        }
    }

    /**
     * Only the exact value "BACK_HOME" clears the stored notification and reopens home as a new
     * task; a null or any other value just finishes the activity.
     */
    fun navigateBack() {
        if (backTarget == "BACK_HOME") {
            preferenceHelper.putString("KEY_NOTIFICATION", "")
            baseActivity?.openHomeNewTask(null, true)
        } else {
            baseActivity?.finish()
        }
    }

    /**
     * true shows the service grid and hides the merchant list; false does the reverse. Exactly one
     * button stays activated.
     */
    fun setTabSelected(openService: Boolean) {
        (binding.secondaryView as AppCompatButton).isActivated = openService
        (binding.contentView as AppCompatButton).isActivated = !openService
        if (openService) {
            requireBaseActivity().applyTextColor(binding.secondaryView as AppCompatButton, R.color.bg_19D6FF)
            requireBaseActivity().applyTextColor(binding.contentView as AppCompatButton, R.color.bg_15A0BE)
            // A null adapter makes this comparison false, so the grid is shown rather than the
            // empty-state label.
            if (serviceAdapter?.itemCount == 0) {
                ViewUtils.show(binding.pendingSettingsRef as AppCompatTextView)
                ViewUtils.hide(binding.quaternaryView as RecyclerView)
            } else {
                ViewUtils.show(binding.quaternaryView as RecyclerView)
                ViewUtils.hide(binding.pendingSettingsRef as AppCompatTextView)
            }
            ViewUtils.hide(binding.tertiaryView as RecyclerView)
        } else {
            requireBaseActivity().applyTextColor(binding.contentView as AppCompatButton, R.color.bg_19D6FF)
            requireBaseActivity().applyTextColor(binding.secondaryView as AppCompatButton, R.color.bg_15A0BE)
            ViewUtils.hide(binding.quaternaryView as RecyclerView)
            if (merchantAdapter?.itemCount == 0) {
                ViewUtils.show(binding.pendingSettingsRef as AppCompatTextView)
                ViewUtils.hide(binding.tertiaryView as RecyclerView)
            } else {
                ViewUtils.show(binding.tertiaryView as RecyclerView)
                ViewUtils.hide(binding.pendingSettingsRef as AppCompatTextView)
            }
        }
    }
}
