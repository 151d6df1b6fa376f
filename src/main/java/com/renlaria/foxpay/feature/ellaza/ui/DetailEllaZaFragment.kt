/*
 * Shows a registration record's two statuses, the account opening and the link, each as pending,
 * success or failure, and lets the user leave or retry. The record comes from the fragment
 * arguments or, when those hold none, from a fetch on TpBankViewModel whose result arrives through
 * the LiveData observed in initData. Both paths store the record in bundleData before calling
 * showKycStatus and showLinkStatus, because those read more fields from bundleData. The record's
 * isAllowRetry sets the close button's label and decides, on tap, whether the button opens
 * OpenTpbFragment or leaves the screen.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import androidx.lifecycle.Observer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.DetailEllaZaBinding
import ekyc.model2.RegistrationInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.PreferenceStore
import app.util.ViewUtils
import app.viewmodel.tpbank.TpBankViewModel

/**
 * Serves as the click listener for the toolbar's left icon, btnClose and txtClose, which initData
 * registers.
 */
class DetailEllaZaFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val NO_STATUS = 0
    }

    /**
     * The Koin delegate resolves the view model lazily, on first access.
     */
    private val viewModel: TpBankViewModel by viewModel()
    /**
     * Assigned in createContentView. Reading it before then throws
     * UninitializedPropertyAccessException, so initView and initData rely on inflation having
     * happened first.
     */
    private lateinit var binding: DetailEllaZaBinding
    /**
     * Holds the record from the arguments or from the last successful fetch. It stays null until
     * one of them supplies a record, and a failed fetch leaves it unchanged.
     */
    private var bundleData: RegistrationInfo? = null

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.toolbar.leftIcon, binding.btnClose, binding.txtClose)
        // The account's current statuses; a refusal shows the server's message.
        viewModel.tpBankResponse.observe(this, Observer<Any?> { value ->
            val response = value as? RegistrationInfo ?: return@Observer
            // Values that are not a RegistrationInfo are already dropped above. A null or empty
            // errorCode counts as success here, and any other code goes to the snackbar branch.
            if (response.errorCode.isNullOrEmpty()) {
                // Must be assigned before the two show calls, since they read accountNumber,
                // accountOpenDate and the description fields from bundleData rather than from
                // response.
                bundleData = response
                showKycStatus(response.registerStatus)
                showLinkStatus(response.linkStatus)
                if (response.isAllowRetry == true) {
                    ViewUtils.setVisible(binding.txtClose)
                    binding.btnClose.text = getString(R.string.btn_again)
                } else {
                    binding.btnClose.text = getString(R.string.btn_close)
                    ViewUtils.setGone(binding.txtClose)
                }
            } else {
                // bundleData keeps its earlier value, so the status views and btnClose behave as
                // they did before the failed fetch.
                requireBaseActivity().showSnackBar(response.message, response.errorCode)
            }
        })
    }

    override fun initView() {

        // A missing key or missing arguments yields null, which leads to the fetch below.
        bundleData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        binding.toolbar.titleText.text = getString(R.string.txt_open_tpb)

        bundleData?.let {
            showKycStatus(it.registerStatus)
            showLinkStatus(it.linkStatus)
        } ?: run {
            // The result is delivered asynchronously to the observer set up in initData. Until it
            // arrives, the status views keep their inflated state.
            viewModel.fetchTpBank()
        }
        // Evaluated at view creation from the argument; a fetched isAllowRetry later re-applies
        // the button label and txtClose visibility in initData.
        if (bundleData?.isAllowRetry == true) {
            ViewUtils.setVisible(binding.txtClose)
            binding.btnClose.text = getString(R.string.btn_again)
        } else {
            binding.btnClose.text = getString(R.string.btn_close)
            ViewUtils.setGone(binding.txtClose)
        }
    }

    override fun onClick(v: View?) {
        // Debounce repeated taps: the view is disabled and re-enabled after a delay
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            if (v != null) {
                CommonUtils.enableClickDelayed(28, v, 1000L)
            }
        }
        // Dispatches on the view id, and a null view matches no branch.
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.btnClose -> {
                // Reads bundleData at tap time, so a fetched value decides here, matching the
                // label it also sets.
                if (bundleData?.isAllowRetry == true) {
                    val openBundle = Bundle().apply {
                        putBoolean("KEY_BUNDLE_DATA_KYC", true)
                    }
                    // Sends the flag as a fresh bundle and does not pass bundleData along.
                    replaceFragment(OpenTpbFragment(), openBundle)
                } else {
                    popBackOrFinish()
                }
            }
            R.id.txtClose -> {
                popBackOrFinish()
            }
        }
    }

    // Status codes: 200 = success, -1 = failure, 1 = pending
    private fun showKycStatus(status: Int?) {
        // Nothing in this method reads preferenceStore.
        val preferenceStore = PreferenceStore(requireBaseActivity())
        // Only 1, 200 and -1 are handled. A null or any other code changes nothing, so the views
        // keep their inflated look or whatever an earlier call set.
        when (status) {
            1 -> {
                binding.apply {
                    llLinkFoxpay.setBackgroundResource(R.drawable.background_border_bottom_sheet)
                    llTitle.setBackgroundResource(R.drawable.background_border_bottom_sheet)
                    val context = requireBaseActivity()
                    // Resources.getColor with a Theme argument exists from API 23 (M) onward, and
                    // older devices fall back to the single-argument form. The same split repeats
                    // in every branch below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtStatus.setTextColor(context.resources.getColor(R.color.bg_19D6FF, context.theme))
                    } else {
                        txtStatus.setTextColor(context.resources.getColor(R.color.bg_19D6FF))
                    }
                    txtStatus.text = getString(R.string.txt_status_waiting_status)
                    isFlagEnabled
                    imvStatus.setImageResource(R.mipmap.ic_warning_light)
                }
            }

            200 -> {
                binding.apply {
                    txtStatus.text = getString(R.string.txt_status_success)
                    ViewUtils.setVisible(llInfoKyc)
                    // The account number and open date come from bundleData, not from the status
                    // argument, so bundleData must already hold the record. A null field sets
                    // empty text.
                    vlItemContent.text = bundleData?.accountNumber
                    vlTimeItemContent.text = bundleData?.accountOpenDate
                    val context = requireBaseActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtStatus.setTextColor(context.resources.getColor(R.color.rgb_13C1C1, context.theme))
                    } else {
                        txtStatus.setTextColor(context.resources.getColor(R.color.rgb_13C1C1))
                    }
                    isFlagEnabled
                    imvStatus.setImageResource(R.drawable.ic_success)
                }
            }

            -1 -> {
                binding.apply {
                    txtStatus.text = getString(R.string.txt_status_fail)
                    val context = requireBaseActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtStatus.setTextColor(context.resources.getColor(R.color.bg_EF2525, context.theme))
                    } else {
                        txtStatus.setTextColor(context.resources.getColor(R.color.bg_EF2525))
                    }
                    llTitle.setBackgroundResource(R.drawable.background_border_bottom_sheet)
                    isFlagEnabled
                    imvStatus.setImageResource(R.mipmap.ic_fail_light)

                }
            }
        }
    }


     private fun showLinkStatus(linkStatus: Int?) {
         // Like showKycStatus, this builds a PreferenceStore it never reads, and link codes other
         // than 1, 200 or -1 leave the views untouched.
         val preferenceStore = PreferenceStore(requireBaseActivity())
         when (linkStatus) {
            1 -> {
                binding.apply {
                    txtLinkFoxpay.text = getString(R.string.txt_status_waiting_status)
                    llLinkFoxpay.setBackgroundResource(R.drawable.background_border_bottom_sheet)
                    llTitle.setBackgroundResource(R.drawable.background_border_bottom_sheet)
                    val context = requireBaseActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtLinkFoxpay.setTextColor(context.resources.getColor(R.color.bg_19D6FF, context.theme))
                    } else {
                        txtLinkFoxpay.setTextColor(context.resources.getColor(R.color.bg_19D6FF))
                    }
                    isFlagEnabled
                    imvStatusLinkFoxpay.setImageResource(R.mipmap.ic_warning_light)
                }
            }
            200 -> {
                binding.apply {
                    // llInfoKyc is also shown by a successful KYC status, so a link success alone
                    // reveals it too.
                    ViewUtils.setVisible(llInfoKyc)
                    txtLinkFoxpay.text = getString(R.string.txt_status_success)
                    ViewUtils.setVisible(llFoxpay)
                    // When accountNumber is null, vlInfo keeps its previous text.
                    bundleData?.accountNumber?.let {
                        vlInfo.text = getString(R.string.txt_linked_tpb_success, it)
                    }
                    val context = requireBaseActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtLinkFoxpay.setTextColor(context.resources.getColor(R.color.rgb_13C1C1, context.theme))
                    } else {
                        txtLinkFoxpay.setTextColor(context.resources.getColor(R.color.rgb_13C1C1))
                    }
                    isFlagEnabled
                    imvStatusLinkFoxpay.setImageResource(R.mipmap.ic_status_success)
                }

            }
            -1 -> {
                binding.apply {
                    txtLinkFoxpay.text = getString(R.string.txt_status_fail)
                    ViewUtils.setVisible(llFoxpay)
                    ViewUtils.setVisible(llFoxpayFail)

                    // A null or empty registerDescription is passed as an empty string into the
                    // format. For example, null gives txt_open_payment_tpb_fail formatted with "".
                    if (bundleData?.registerDescription.isNullOrEmpty()) {
                        vlInfoFail.text = getString(R.string.txt_open_payment_tpb_fail, "")
                    } else {
                        vlInfoFail.text = getString(
                            R.string.txt_open_payment_tpb_fail,
                            bundleData?.registerDescription
                        )
                    }
                    // Only null triggers the fallback, so an empty linkDescription is shown as
                    // empty text.
                    vlInfo.text =
                        bundleData?.linkDescription ?: getString(R.string.txt_linked_tpb_fail)
                    val context = requireBaseActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txtLinkFoxpay.setTextColor(context.resources.getColor(R.color.bg_EF2525, context.theme))
                    } else {
                        txtLinkFoxpay.setTextColor(context.resources.getColor(R.color.bg_EF2525))
                    }
                    isFlagEnabled
                    imvStatusLinkFoxpay.setImageResource(R.mipmap.ic_fail_light)

                }
            }

        }
    }

    override fun createContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // attachToRoot is false because the returned root is handed back to the base fragment to
        // attach.
        binding = DetailEllaZaBinding.inflate(inflater, root, false)
        return binding.root
    }

}
