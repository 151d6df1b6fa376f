package com.renlaria.foxpay.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.SettingsDialogBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.util.ViewUtils

/**
 * Constructor argument is never stored or used; the dialog works only from its own binding.
 */
class DlOnBoardingHome(
    mContext: BaseActivity,
) : DialogFragment(), View.OnClickListener {

    lateinit var binding: SettingsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // full-screen transparent dialog style
        z(R.style.FullScreenDialogTransparency)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Binding is assigned here, so onStart and onClick must not run before the view is
        // created.
        binding = SettingsDialogBinding.inflate(inflater, container, false)
        return binding.constraintRoot
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached in onStart, so they are set again each time the dialog becomes
        // visible.
        ViewUtils.setOnClickListeners(
            this,
            binding.contentView,
            binding.secondaryView,
            binding.cachedSettingsRef,
            binding.quaternaryView,
            binding.tertiaryView
        )
    }

    override fun onClick(view: View?) {
        // Each branch selects exactly one pair of views and deselects all others, so only one
        // group stays highlighted.
        when (view?.id) {
            // The ids matched here are not all the views given listeners in onStart, so a click on
            // a view without a branch changes nothing.
            R.id.imvOnBoarOne -> {
                ViewUtils.deselect(binding.contentView)
                ViewUtils.select(binding.secondaryView)
                ViewUtils.select(binding.primaryView)
                ViewUtils.deselect(binding.pendingSettingsRef)
                ViewUtils.deselect(binding.cachedSettingsRef)
                ViewUtils.deselect(binding.quaternaryView)
                ViewUtils.deselect(binding.quinaryView)
                ViewUtils.deselect(binding.tertiaryView)
            }
            R.id.imvOnBoarWallet -> {
                ViewUtils.deselect(binding.contentView)
                ViewUtils.deselect(binding.secondaryView)
                ViewUtils.deselect(binding.primaryView)
                ViewUtils.select(binding.pendingSettingsRef)
                ViewUtils.select(binding.cachedSettingsRef)
                ViewUtils.deselect(binding.quaternaryView)
                ViewUtils.deselect(binding.quinaryView)
                ViewUtils.deselect(binding.tertiaryView)
            }
            R.id.imvServiceSuggest -> {
                ViewUtils.deselect(binding.contentView)
                ViewUtils.deselect(binding.secondaryView)
                ViewUtils.deselect(binding.primaryView)
                ViewUtils.deselect(binding.pendingSettingsRef)
                ViewUtils.deselect(binding.cachedSettingsRef)
                ViewUtils.select(binding.quaternaryView)
                ViewUtils.select(binding.quinaryView)
                ViewUtils.deselect(binding.tertiaryView)
            }
            R.id.imvService -> {
                ViewUtils.deselect(binding.contentView)
                ViewUtils.deselect(binding.secondaryView)
                ViewUtils.deselect(binding.primaryView)
                ViewUtils.deselect(binding.pendingSettingsRef)
                ViewUtils.deselect(binding.cachedSettingsRef)
                ViewUtils.deselect(binding.quaternaryView)
                ViewUtils.deselect(binding.quinaryView)
                ViewUtils.select(binding.tertiaryView)
            }
            // Clicks on any other id fall through with no effect.
            R.id.imvRouter -> {
                // close the dialog
                w(false, false)
            }
        }
    }
}
