/*
 * Lets the user open the lucky-money transfer flow in either traditional or rain mode, or jump to
 * its history. Both mode buttons send the same setupEnableRainMode request; only traditionalMode
 * records which one was tapped. When the enableRainModeState observer gets a successful response,
 * it saves the response and uses that flag to choose the screen key passed to TransferFragment.
 * createContentView builds the view binding by hand: it looks up each required view in turn and
 * stops at the first one that is missing.
 */
package com.renlaria.foxpay.feature.transfer.ui.luckymoney

import util.ActivityUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.BackPressHandler
import app.bankauth.BankAuthViewModel
import app.ui.binding.LuckyMoneyScreenBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
import views.ViewFinder
import app.util.ViewUtils

class LuckyMoneyFragment : BaseFragment(), View.OnClickListener,
    BackPressHandler {
    /**
     * Looked up through Koin on first access.
     */
    private val viewModel: BankAuthViewModel by viewModel()

    private lateinit var binding: LuckyMoneyScreenBinding
    /**
     * The flag is read only when a response arrives, so after two quick taps the last one tapped
     * picks the screen.
     */
    private var traditionalMode = true

    /**
     * Returning true after finishing the activity means that both a system back press and the
     * toolbar's left icon close the whole activity.
     */
    override fun onBackPressed(): Boolean {
        baseActivity?.finish()
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> onBackPressed()
            R.id.imvLuckyMoneyTraditional -> {
                traditionalMode = true
                setupEnableRainMode()
            }
            R.id.imvLuckyMoneyRain -> {
                traditionalMode = false
                setupEnableRainMode()
            }
            R.id.imvLuckyMoneyHistory -> {
                val bundle = Bundle().apply {
                    // The screen key tells HistoryFragment to show the lucky-money history.
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY")
                }
                addFragment(HistoryFragment(), bundle)
            }
        }
    }

    private fun setupEnableRainMode() {
        // The request is the same for both modes, always with a null argument; the chosen mode
        // lives only in traditionalMode.
        viewModel.setupEnableRainMode(null)
    }

    override fun initData() {
        viewModel.enableRainModeState.observe(this, Observer { response ->
            if (response == null) return@Observer
            if (!response.errorCode.isNullOrEmpty()) {
                // The error message is shown with a null code, and no screen is opened.
                baseActivity?.showSnackBar(response.message, null)
                return@Observer
            }
            // The account status is kept, then the mode tapped last picks the sending screen.
            sharedPreferences.saveAccountLinked(response)
            // For example, tapping the rain button sets traditionalMode to false, so a successful
            // response opens TransferFragment with "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN".
            val screen = if (traditionalMode) "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL"
            else "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN"
            addFragment(TransferFragment(), Bundle().apply { putString("KEY_BUNDLE_SCREEN", screen) })
        })
    }

    override fun initView() {
        // initView uses binding, so createContentView must already have run.
        ActivityUtils.transparentStatusBar(requireBaseActivity())
        ViewUtils.setOnClickListeners(
            this,
            binding.imvToolbarLeft,
            binding.imvLuckyMoneyTraditional,
            binding.imvLuckyMoneyRain,
            binding.imvLuckyMoneyHistory
        )
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // The view is not attached to the parent here; the returned root is attached by the
        // caller.
        val view = inflater.inflate(R.layout.ui_lucky_money_fragment, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.imvLogo
        // missingId is set before each lookup, so when a lookup returns null it already names that
        // view. For example, if imvLuckyMoneyRain is absent, the chain stops there and the
        // exception reports imvLuckyMoneyRain.
        val imvLogo = ViewFinder.findChildViewById(view, R.id.imvLogo) as AppCompatImageView?
        if (imvLogo != null) {
            missingId = R.id.imvLuckyMoneyHistory
            val imvLuckyMoneyHistory =
                ViewFinder.findChildViewById(view, R.id.imvLuckyMoneyHistory) as AppCompatImageView?
            if (imvLuckyMoneyHistory != null) {
                missingId = R.id.imvLuckyMoneyRain
                val imvLuckyMoneyRain =
                    ViewFinder.findChildViewById(view, R.id.imvLuckyMoneyRain) as AppCompatImageView?
                if (imvLuckyMoneyRain != null) {
                    missingId = R.id.imvLuckyMoneyTraditional
                    val imvLuckyMoneyTraditional =
                        ViewFinder.findChildViewById(view, R.id.imvLuckyMoneyTraditional) as AppCompatImageView?
                    if (imvLuckyMoneyTraditional != null) {
                        missingId = R.id.imvToolbarLeft
                        val imvToolbarLeft =
                            ViewFinder.findChildViewById(view, R.id.imvToolbarLeft) as AppCompatImageView?
                        if (imvToolbarLeft != null) {
                            missingId = R.id.imvToolbarRight
                            val imvToolbarRight =
                                ViewFinder.findChildViewById(view, R.id.imvToolbarRight) as AppCompatImageView?
                            if (imvToolbarRight != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewFinder.findChildViewById(view, R.id.toolbar) as LinearLayout?
                                if (toolbar != null) {
                                    missingId = R.id.vlTitleToolbar
                                    val vlTitleToolbar =
                                        ViewFinder.findChildViewById(view, R.id.vlTitleToolbar) as AppCompatTextView?
                                    if (vlTitleToolbar != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws a ClassCastException instead of the
                                        // missing-view exception.
                                        val binding = LuckyMoneyScreenBinding(
                                            view as ConstraintLayout,
                                            imvLogo,
                                            imvLuckyMoneyHistory,
                                            imvLuckyMoneyRain,
                                            imvLuckyMoneyTraditional,
                                            imvToolbarLeft,
                                            imvToolbarRight,
                                            toolbar,
                                            vlTitleToolbar
                                        )
                                        this.binding = binding
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only if one of the eight lookups returned null; the fragment then has no binding
        // and no view.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
