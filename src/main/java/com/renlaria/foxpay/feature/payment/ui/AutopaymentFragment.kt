/*
 * Lists the user's automatic bill payments through PaymentViewModel and a RecyclerView adapter.
 * initView wires the toolbar, the add button and the secondary view to AutopaymentClickListener
 * and sets up an empty adapter. initData registers AutopaymentObserver on autoPaymentResponse, may
 * open one payment's settings, and then asks for the list. loadData needs the fragment to be
 * attached, since it calls requireBaseActivity.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.AutoPaymentAdapter
import app.billing.AutopaymentClickListener
import app.billing.AutopaymentObserver
import app.ui.binding.AutopaymentBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * The user's automatic bill payments. With none, a three-step guide and a button to the bill
 * services (AutopaymentObserver, action 0); a tap on one opens its settings in
 * CreateAutoPaymentFragment (ClickDispatcher, action 16). Opened with an automatic payment's id
 * (KEY_BUNDLE_DATA, from a notification), that payment's settings open at once.
 */
class AutopaymentFragment : BaseFragment() {

    private val viewModel: PaymentViewModel by viewModel()
    lateinit var binding: AutopaymentBinding
    lateinit var mAdapter: AutoPaymentAdapter

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): AutopaymentFragment {
            return AutopaymentFragment().apply { arguments = data }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = AutopaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.title_auto_payment_list)
        binding.toolbar.leftIcon.setOnClickListener(AutopaymentClickListener(this, 0))
        binding.btnAddAutoPayment.setOnClickListener(AutopaymentClickListener(this, 1))
        binding.secondaryView.setOnClickListener(AutopaymentClickListener(this, 2))
        // The adapter starts with an empty list, and nothing in this class adds rows to it.
        mAdapter = AutoPaymentAdapter(ArrayList(), this)
        binding.rvAutoPayment.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAutoPayment.adapter = mAdapter
    }

    override fun initData() {
        // Registered before loadData so that the first answer reaches AutopaymentObserver.
        viewModel.autoPaymentResponse.observe(this, AutopaymentObserver(this, 0))
        // Missing arguments or a missing key give 0, which opens nothing.
        val autoPaymentId = arguments?.getInt("KEY_BUNDLE_DATA", 0) ?: 0
        if (autoPaymentId > 0) {
            // The id is removed so that initData running again with the same arguments does not
            // reopen the settings.
            arguments?.remove("KEY_BUNDLE_DATA")
            val bundle = Bundle()
            // CreateAutoPaymentFragment receives the id as a string, so 42 becomes "42".
            bundle.putString("KEY_BUNDLE_DATA_SECONDARY", autoPaymentId.toString())
            addFragment(CreateAutoPaymentFragment(), bundle)
        }
        // The list is loaded even when the settings screen was opened on top.
        loadData()
    }

    /** Loads the automatic payments again (on opening and after one was changed or removed). */
    fun loadData() {
        viewModel.loadAutoPaymentList(requireBaseActivity())
    }

}
