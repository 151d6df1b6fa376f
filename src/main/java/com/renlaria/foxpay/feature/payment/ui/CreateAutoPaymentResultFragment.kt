/*
 * Shows the outcome of creating, updating or cancelling an auto payment. createContentView
 * inflates the binding, and initView then fills it from the AutoPaymentResponse passed in the
 * arguments. initView reads that response under "KEY_BUNDLE_DATA" and sets the owner, the
 * contract, a status message chosen by the action code, and the provider icon. Four views get
 * click listeners of one shared type. Back press hands control to the host activity, and onDestroy
 * clears the auto-payment flag in AppState.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.model.AutoPaymentResponse
import app.billing.AutoPaymentResultClickListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util2.AppState
import app.util2.BackPressHandler
import app.ui.binding.UiCreateAutoPaymentResultFragmentBinding
import app.image.ImageLoader

class CreateAutoPaymentResultFragment : BaseFragment(), BackPressHandler {

    /** True while the system is in night mode. */
    private val isDarkTheme: Boolean
        get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * Set only in createContentView; reading it before that call throws
     * UninitializedPropertyAccessException, so initView depends on the content view being created
     * first.
     */
    internal lateinit var binding: UiCreateAutoPaymentResultFragmentBinding
    /**
     * Stays null when the arguments hold no response; the texts and images then keep their layout
     * values, and only the click listeners are attached.
     */
    var resultData: AutoPaymentResponse? = null


    override fun initData() {

    }

    override fun initView() {
        resultData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        resultData?.let {
            binding.tvOwner.text = it.getOwner()
            binding.tvContact.text = it.getContract()
            // Matches the action against the companion constants 1, 2 and 3, giving the create,
            // update and delete success strings; any other value, for example 0, leaves the status
            // text empty.
            val status = when (it.action){
                ACTION_CREATE ->  getString(R.string.status_create_auto_pay_success)
                ACTION_UPDATE -> getString(R.string.status_update_auto_pay_success)
                ACTION_CANCEL -> getString(R.string.status_delete_auto_pay_success)
                else -> ""
            }

            binding.tvStatus.text = status
            ImageLoader.loadImage(it.getIconDark(), binding.ivProvider, false)

            if (isDarkTheme) {
                binding.ivStatus.setImageResource(R.mipmap.imv_status_success_light)
            } else {
                binding.ivStatus.setImageResource(R.mipmap.imv_status_success_light)
            }
        }
        // The four views share one listener type and differ only in the index passed with this
        // fragment: 0, 1, 2 and 3, in this order.
        binding.ivCloseAuto.setOnClickListener(AutoPaymentResultClickListener(this@CreateAutoPaymentResultFragment, 0))
        binding.btCreateNew.setOnClickListener(AutoPaymentResultClickListener(this@CreateAutoPaymentResultFragment, 1))
        binding.tvCheckBill.setOnClickListener(AutoPaymentResultClickListener(this@CreateAutoPaymentResultFragment, 2))
        binding.ivShareAuto.setOnClickListener(AutoPaymentResultClickListener(this@CreateAutoPaymentResultFragment, 3))
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = UiCreateAutoPaymentResultFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        const val ACTION_CREATE = 1
        const val ACTION_UPDATE = 2
        const val ACTION_CANCEL = 3
    }

    /**
     * Asks the host activity to open home and finish, which does nothing when baseActivity is
     * null, and returns true in both cases.
     */
    override fun onBackPressed(): Boolean {
        baseActivity?.openHomeAndFinish()
        return true
    }
    override fun onDestroy() {
        // Clears the shared flag whenever this fragment is destroyed, including after the back
        // press has finished the activity.
        AppState.fromAutoPayment = false
        super.onDestroy()
    }

}
