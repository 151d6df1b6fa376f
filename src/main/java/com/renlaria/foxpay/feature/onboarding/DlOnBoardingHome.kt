/*
 * Shows a full-screen transparent onboarding dialog in which tapping one of four image views
 * highlights it, and its label where it has one, while clearing the others. Tapping the router
 * image closes the dialog. The binding is created in onCreateView and click handlers are attached
 * in onStart. onClick therefore depends on the view having been inflated first.
 */
package com.renlaria.foxpay.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.OnBoardingHomeBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.util.ViewUtils

class DlOnBoardingHome(
    mContext: BaseActivity,
) : DialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; reading it before that throws, so it is only touched from onStart and
     * later.
     */
    lateinit var binding: OnBoardingHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // full-screen transparent dialog style
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTransparency)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the dialog fragment places the returned view
        // itself.
        binding = OnBoardingHomeBinding.inflate(inflater, container, false)
        return binding.constraintRoot
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateView, so the binding is ready here; the routine runs again on
        // every start.
        ViewUtils.setOnClickListeners(
            this,
            binding.imvRouter,
            binding.imvOnBoarOne,
            binding.imvOnBoarWallet,
            binding.imvServiceSuggest,
            binding.imvService
        )
    }

    override fun onClick(view: View?) {
        // A null view gives a null id that matches no branch, so nothing changes. Each branch
        // selects the tapped image and its label and deselects every other view; tapping the
        // wallet image, for example, selects imvOnBoarWallet and txtOnBoarWallet and deselects the
        // other six views.
        when (view?.id) {
            R.id.imvOnBoarOne -> {
                ViewUtils.deselect(binding.imvRouter)
                ViewUtils.select(binding.imvOnBoarOne)
                ViewUtils.select(binding.txtOnBoarOne)
                ViewUtils.deselect(binding.txtOnBoarWallet)
                ViewUtils.deselect(binding.imvOnBoarWallet)
                ViewUtils.deselect(binding.imvServiceSuggest)
                ViewUtils.deselect(binding.txtServiceSuggest)
                ViewUtils.deselect(binding.imvService)
            }
            R.id.imvOnBoarWallet -> {
                ViewUtils.deselect(binding.imvRouter)
                ViewUtils.deselect(binding.imvOnBoarOne)
                ViewUtils.deselect(binding.txtOnBoarOne)
                ViewUtils.select(binding.txtOnBoarWallet)
                ViewUtils.select(binding.imvOnBoarWallet)
                ViewUtils.deselect(binding.imvServiceSuggest)
                ViewUtils.deselect(binding.txtServiceSuggest)
                ViewUtils.deselect(binding.imvService)
            }
            R.id.imvServiceSuggest -> {
                ViewUtils.deselect(binding.imvRouter)
                ViewUtils.deselect(binding.imvOnBoarOne)
                ViewUtils.deselect(binding.txtOnBoarOne)
                ViewUtils.deselect(binding.txtOnBoarWallet)
                ViewUtils.deselect(binding.imvOnBoarWallet)
                ViewUtils.select(binding.imvServiceSuggest)
                ViewUtils.select(binding.txtServiceSuggest)
                ViewUtils.deselect(binding.imvService)
            }
            // This image has no label switched on or off, unlike the other three choices.
            R.id.imvService -> {
                ViewUtils.deselect(binding.imvRouter)
                ViewUtils.deselect(binding.imvOnBoarOne)
                ViewUtils.deselect(binding.txtOnBoarOne)
                ViewUtils.deselect(binding.txtOnBoarWallet)
                ViewUtils.deselect(binding.imvOnBoarWallet)
                ViewUtils.deselect(binding.imvServiceSuggest)
                ViewUtils.deselect(binding.txtServiceSuggest)
                ViewUtils.select(binding.imvService)
            }
            // The router image leaves the selection as it is and only ends the dialog.
            R.id.imvRouter -> {
                // close the dialog
                dismiss()
            }
        }
    }
}
