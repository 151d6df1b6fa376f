/*
 * Drives bill payment for one service through PaymentViewModel, whose five LiveData answers are
 * observed in initData. Arguments and AppState are read first to fill screenName, billService,
 * customerCode and serviceCode. Then either the provider step is skipped for the integration
 * screens, or the providers are loaded and showProviders preselects one by serviceCode. Choosing a
 * provider (selectProvider or loadServiceInfo) sets providerId, fetches the recent codes and
 * rechecks the continue button. Every successful lookup passes through openBill, which packs the
 * found TransactionInfo with the service and screen into a Bundle for the result screen.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.bill.RecentCustomerCodeAdapter
import app.billing.BillServiceClickListener
import app.billing.BillServiceFragmentFactory
import app.billing.BillServiceTextWatcher
import app.billing.FragmentActionListener
import app.billing.RechargeHandler
import app.image.ImageLoader
import app.model2.TransactionInfo
import app.payment.model.BillService
import app.payment.model.CustomerInfo
import app.payment.model.ProviderServiceResponse
import app.ui.binding.BillServiceBinding
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * Pays a bill of one service: the user picks the provider (SearchBillServiceFragment), enters the
 * customer code (or taps a recent one) and looks the bill up; the bill opens in
 * BillResultNotPaidFragment, or BillResultNotPaidAdditionalFragment for the groups with several
 * bills. The education and Hue environment services (KEY_BUNDLE_SCREEN) look the bill up through
 * the partner integration instead.
 */
class BillServiceFragment : BaseFragment() {

    val viewModel: PaymentViewModel by viewModel()
    lateinit var binding: BillServiceBinding

    /** The guide telling where the customer code is printed. */
    lateinit var dialog: Dialog

    /** The service whose bill is paid (KEY_BUNDLE_DATA). */
    var billService: BillService? = null

    /** The entry screen type (KEY_BUNDLE_SCREEN). */
    var screenName: String? = null

    /** A customer code handed in by a reminder, a deep link or the history. */
    var customerCode: String? = null

    /** The amount to pay, when the caller fixed one. */
    var amount: Long? = null

    /** The account the bill is paid from, when one is chosen. */
    var accountId: String? = AppState.selectedAccount

    /** The chosen provider and its id; the bill is looked up under this id. */
    var selectedProvider: ProviderServiceResponse? = null
    /**
     * Set together with selectedProvider in selectProvider and read by updateButtonState,
     * searchKeyword, loadServiceInfo and openBill. While it is null, the button stays disabled
     * outside the integration screens.
     */
    var providerId: String? = null
    var isProviderChanged = false

    /** The service id of the bill lookup: the chosen provider's. */
    val searchKeyword: String?
        get() = providerId

    /** The customer codes recently paid for the chosen provider. */
    val listBill = ArrayList<String>()

    /** The bill last found, and the code of its service. */
    var bill: TransactionInfo? = null
    /**
     * Filled in initData from the reminder's serviceId or AppState.serviceType; showProviders
     * preselects the provider whose id equals it.
     */
    var serviceCode: String? = null

    /**
     * The providers of the last successful load. showProviderSearch hands a copy to the search
     * screen and does nothing while this list is empty.
     */
    private val providers = ArrayList<ProviderServiceResponse>()
    private lateinit var recentAdapter: RecentCustomerCodeAdapter

    companion object {
        /** Service groups whose customer code is a phone number, a licence plate, or that have several bills. */
        const val TYPE_CODE_FOUR = 4
        /**
         * openBill sends a groupId of 4 or 7 to the additional bills screen.
         */
        const val TYPE_CODE_SEVEN = 7
        const val TYPE_PHONE_A = 5
        const val TYPE_PHONE_B = 6
        const val TYPE_LICENSE_PLATES = 7

        @JvmStatic
        fun newInstance(data: Bundle?): BillServiceFragment = BillServiceFragmentFactory.newInstance(data)

        /** The continue button is enabled once a customer code is entered and a provider is known. */
        @JvmStatic
        fun updateButtonState(fragment: BillServiceFragment) {
            // The code is trimmed, so a code of only spaces counts as empty; for example, "  "
            // keeps the button disabled even with a provider chosen.
            val code = fragment.binding.amountText.text?.toString()?.trim()
            // Integration screens hide the provider step, so they need only a code.
            val hasProvider = fragment.providerId != null || fragment.isIntegrationScreen()
            setButtonEnabled(!code.isNullOrEmpty() && hasProvider, fragment.binding.primaryButton)
        }
    }

    /** The education and Hue environment services have no provider to pick. */
    fun isIntegrationScreen(): Boolean = when (screenName) {
        "TYPE_SCREEN_PAYMENT_FPT_EDU", "TYPE_SCREEN_PAYMENT_ENV_HUE", "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" -> true
        else -> false
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = BillServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.leftIcon.setOnClickListener(BillServiceClickListener(this, 4))
        binding.layoutProvider.setOnClickListener(BillServiceClickListener(this, 0))
        binding.imvChooseProvider.setOnClickListener(BillServiceClickListener(this, 1))
        binding.imvGuide.setOnClickListener(BillServiceClickListener(this, 2))
        binding.primaryButton.setOnClickListener(BillServiceClickListener(this, 3))
        binding.amountText.addTextChangedListener(BillServiceTextWatcher(0, this))
        @Suppress("UNCHECKED_CAST")
        recentAdapter = RecentCustomerCodeAdapter(listBill as ArrayList<Any>)
        recentAdapter.listener = FragmentActionListener(this, 0)
        binding.rvRecentBill.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecentBill.adapter = recentAdapter

        // The guide dialog is built once here, with its close button wired to
        // BillServiceClickListener action 5.
        dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_customer_code_guide)
        dialog.findViewById<View>(R.id.btnCloseGuide)?.setOnClickListener(BillServiceClickListener(this, 5))
    }

    override fun initData() {
        val args = arguments
        screenName = args?.getString("KEY_BUNDLE_SCREEN")
        billService = args?.getParcelable<Parcelable>("KEY_BUNDLE_DATA") as? BillService
        val remind = args?.getParcelable<Parcelable>("KEY_BUNDLE_REMIND_DATA") as? CustomerInfo
        // The code comes from the reminder's contract first, then KEY_BUNDLE_RELOAD_DATA, then
        // AppState.dataId. For example, with no reminder and a reload value "PE123", the code is
        // "PE123" whatever AppState holds.
        customerCode = remind?.contract ?: args?.getString("KEY_BUNDLE_RELOAD_DATA") ?: AppState.dataId
        serviceCode = remind?.serviceId ?: AppState.serviceType

        binding.toolbar.titleText.text = billService?.name ?: getString(R.string.title_bill_payment)
        if (!customerCode.isNullOrEmpty()) {
            binding.amountText.setText(customerCode)
        }

        // All observers are registered before any load starts, so the provider answer below has a
        // receiver.
        viewModel.providerServicesResponse.observe(this) { showProviders(it as? ResponseCommon) }
        viewModel.serviceResponse.observe(this) { showRecentCodes(it) }
        // A plain payment lookup reaches openBill with additional false, while the V3 and V1
        // results below always use the additional bills screen.
        viewModel.createPaymentResponse.observe(this) { openBill(it as? TransactionInfo, false) }
        viewModel.paymentV3Result.observe(this) { openBill(it, true) }
        viewModel.paymentV1Result.observe(this) { openBill(it, true) }

        // Integration screens skip the provider list entirely and check the button at once, since
        // a preset code may already enable it.
        if (isIntegrationScreen()) {
            binding.layoutProvider.visibility = View.GONE
            updateButtonState(this)
        } else {
            val categoryId = billService?.id
            // With no service id nothing is loaded, and the loading bar stays hidden.
            if (categoryId != null) {
                binding.prbLoading.visibility = View.VISIBLE
                viewModel.loadProviderServices(requireBaseActivity(), categoryId)
            }
        }
    }

    /** Fills the providers; a single one, or the one a reminder names, is chosen at once. */
    private fun showProviders(response: ResponseCommon?) {
        // The loading bar is hidden on every answer, including null and failed ones.
        binding.prbLoading.visibility = View.GONE
        if (response == null) return
        if (response.code != 200) {
            baseActivity?.showSnackBar(response.message ?: getString(R.string.msg_request_failed), null)
            return
        }
        // Rows that are not ProviderServiceResponse are dropped. A failed answer returns above and
        // keeps the previous providers.
        providers.clear()
        (response.data as? List<*>)?.filterIsInstance<ProviderServiceResponse>()?.let { providers.addAll(it) }
        // singleOrNull gives null for zero providers or for several. With three providers and none
        // whose id equals serviceCode, nothing is preselected and the user must pick one.
        val preset = providers.firstOrNull { it.id == serviceCode }
            ?: providers.singleOrNull()
        if (preset != null) {
            selectProvider(preset)
        }
    }

    private fun selectProvider(provider: ProviderServiceResponse) {
        // selectedProvider and providerId always change together here, and the recent codes for
        // the new id are fetched before the button is rechecked.
        selectedProvider = provider
        providerId = provider.id
        binding.tvServiceName.text = provider.name
        ImageLoader.load(provider.icon, binding.imgService, false)
        viewModel.loadServiceById(requireBaseActivity(), provider.id)
        updateButtonState(this)
    }

    /** Loads the recent customer codes of the chosen provider, after a provider change. */
    fun loadServiceInfo() {
        // Does nothing while no provider is chosen.
        val id = providerId ?: return
        viewModel.loadServiceById(requireBaseActivity(), id)
        updateButtonState(this)
    }

    private fun showRecentCodes(data: Any?) {
        // Cleared even when the answer is not a list, so a bad answer empties the recent codes.
        listBill.clear()
        (data as? List<*>)?.forEach { row ->
            val contract = (row as? Map<*, *>)?.get("contract") as? String
            // Rows are read as maps by the "contract" key. Empty and repeated codes are skipped in
            // first-seen order, so rows A, A, B show A and B.
            if (!contract.isNullOrEmpty() && !listBill.contains(contract)) {
                listBill.add(contract)
            }
        }
        recentAdapter.notifyDataSetChanged()
        // The title is hidden when there are no recent codes.
        binding.tvRecentTitle.visibility = if (listBill.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Opens the provider search; the provider picked there comes back through RechargeHandler. */
    fun showProviderSearch() {
        // Without loaded providers the search is not opened.
        if (providers.isEmpty()) return
        // The search screen gets its own copy of the providers list.
        addFragment(SearchBillServiceFragment.newInstance(ArrayList(providers), RechargeHandler(this)), null)
    }

    /**
     * Shows the bill found: groups with several bills, and the partner integrations, on the
     * additional bills screen, the others on the bill screen.
     */
    private fun openBill(info: TransactionInfo?, additional: Boolean) {
        // A null answer is ignored. A failed one shows its message, or the generic failure text,
        // and opens nothing.
        if (info == null) return
        if (!info.isSuccessful()) {
            baseActivity?.showSnackBar(info.message ?: getString(R.string.msg_request_failed), null)
            return
        }
        bill = info
        // The service id is taken from the chosen provider when the answer lacks one.
        info.serviceId = info.serviceId ?: providerId
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA", info)
        bundle.putParcelable("KEY_BUNDLE_ACTION", billService)
        bundle.putString("KEY_BUNDLE_SCREEN", screenName)
        bundle.putString("KEY_BUNDLE_DATA_ID", AppState.dataId)
        val groupId = info.groupId
        // A V3 or V1 result, a groupId of 4 or 7, or any listed additional bill opens the
        // additional screen. Only a plain lookup with another group and no additional bills opens
        // BillResultNotPaidFragment.
        if (additional || groupId == TYPE_CODE_FOUR || groupId == TYPE_CODE_SEVEN || !info.listAdditionalBill.isNullOrEmpty()) {
            // Only the additional screen also gets the service under KEY_BUNDLE_DATA_PAYMENT.
            bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", billService)
            addFragment(BillResultNotPaidAdditionalFragment(), bundle)
        } else {
            addFragment(BillResultNotPaidFragment(), bundle)
        }
    }
}
