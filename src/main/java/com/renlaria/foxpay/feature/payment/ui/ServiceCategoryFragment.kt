/*
 * Loads the bill services of a category through PaymentViewModel and lists them in
 * BillServiceAdapter. initData reads the category id and promotions from the arguments, observes
 * billServicesResponse and starts the load. showServices attaches a promotion's voucher to each
 * service and replaces listBillServiceResponse, the list shared by the adapter and
 * FragmentActionListener. The fragment is its own click listener for the toolbar.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.bill.BillServiceAdapter
import app.billing.FragmentActionListener
import app.payment.model.BillService
import app.payment.service.PromotionResponse
import app.ui.binding.ServiceCategoryBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * The bill payment home: the services of one category (KEY_BUNDLE_DATA, 0 for the top level),
 * marked with the vouchers passed under KEY_BUNDLE_ACTION. Picking a service opens
 * BillServiceFragment through FragmentActionListener (action 2).
 */
class ServiceCategoryFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: PaymentViewModel by viewModel()
    lateinit var binding: ServiceCategoryBinding
    private lateinit var adapter: BillServiceAdapter

    /** The rows shown; FragmentActionListener reads the tapped one by index. */
    val listBillServiceResponse = ArrayList<Any>()
    /**
     * Null when no promotions were passed, in which case no service gets a voucher.
     */
    var promotionList: ArrayList<PromotionResponse>? = null
    /**
     * Set from the arguments in initData; it is 0 when the key or the arguments are absent.
     */
    private var categoryId = 0

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): ServiceCategoryFragment {
            return ServiceCategoryFragment().apply { arguments = data }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ServiceCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.title_bill_payment)
        binding.toolbar.leftIcon.setOnClickListener(this)
        adapter = BillServiceAdapter(listBillServiceResponse)
        adapter.listener = FragmentActionListener(this, 2)
        binding.rvService.layoutManager = LinearLayoutManager(requireContext())
        binding.rvService.adapter = adapter
    }

    override fun initData() {
        categoryId = arguments?.getInt("KEY_BUNDLE_DATA", 0) ?: 0
        promotionList = arguments?.getParcelableArrayList("KEY_BUNDLE_ACTION")
        // The observer is added before the load so that its answer is received, and the loading
        // bar stays until showServices runs.
        viewModel.billServicesResponse.observe(this) { showServices(it as? ResponseCommon) }
        binding.prbLoading.visibility = View.VISIBLE
        viewModel.loadBillServices(requireBaseActivity, categoryId, null)
    }

    private fun showServices(response: ResponseCommon?) {
        // Hidden on any answer, including null and failed ones.
        binding.prbLoading.visibility = View.GONE
        if (response == null) return
        // A failed answer keeps the previous rows.
        if (response.code != 200) {
            baseActivity?.showSnackBar(
                response.message ?: getString(R.string.msg_request_failed), null
            )
            return
        }
        // Rows that are not BillService are dropped, and null data gives no rows. Services with no
        // promotion for their group keep the voucher fields they came with.
        val services = (response.data as? List<*>)?.filterIsInstance<BillService>().orEmpty()
        // Each service shows the first promotion of its group, as the tap handler applies it.
        services.forEach { service ->
            promotionList?.firstOrNull { it.groupProductId == service.id }?.let { promotion ->
                service.voucherId = promotion.voucherId
                service.voucherName = promotion.voucherName
            }
        }
        // The services are changed in place before being shown, so the adapter sees the voucher
        // fields.
        listBillServiceResponse.clear()
        listBillServiceResponse.addAll(services)
        adapter.notifyDataSetChanged()
        // The empty text shows when the category has no services.
        binding.tvEmpty.visibility = if (services.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // Only the toolbar's left view is handled; any other view passed here is ignored.
        if (v?.id == R.id.imvToolbarLeft) {
            popBackOrFinish()
        }
    }
}
