/*
 * Shows one recent bill, read from the fragment arguments, and lets the user pay it, delete it,
 * view its history or manage its automatic payment. initView fills a RecyclerView of label/value
 * rows and switches between a paid panel and an amount-due card with a pay button. It also wires
 * every clickable view to onClick and attaches the auto-pay switch listener. initData subscribes
 * four PaymentViewModel results, each through a BillInfoObserver tagged with its own index.
 * onClick routes each tap by view id to a view model call, a child fragment or a confirmation
 * dialog.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import views.ViewFinder

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlRemoveLinkedBank
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.base.BaseFragment

import app.bill.BillResultAdapter
import app.bill.SearchBillItem

import app.payment.model.AutoPaymentResponse
import app.payment.model.RecentBillResponse

import app.ui.binding.LayoutBillInfoBinding

import app.billing.BillInfoObserver

import payment.viewmodel.PaymentViewModel


import app.util2.BackPressHandler

import app.billing.BillInfoDialogCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.util.ViewUtils

import app.home.ActionListener

class BillInfoFragment : BaseFragment(), BackPressHandler, View.OnClickListener {

    companion object {
        const val defaultCount = 0
    }

    /**
     * Built in initView over infoItems, so rows are changed by editing that list and then
     * notifying the adapter.
     */
    lateinit var adapter: BillResultAdapter
    var billData: RecentBillResponse? = null
    /**
     * Rows shown by adapter; the adapter holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    val infoItems = ArrayList<SearchBillItem>()
    val viewModel: PaymentViewModel by viewModel()
    /**
     * Kept as a field rather than a local so the switch listener can be reached again after
     * initView returns.
     */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    lateinit var binding: LayoutBillInfoBinding

    override fun initView() {
        // Hide then show leaves the right toolbar icon visible, with the edit image set next.
        ViewUtils.hide(binding.toolbar.rightIcon)
        ViewUtils.show(binding.toolbar.rightIcon)
        binding.toolbar.rightIcon.setImageResource(R.mipmap.ic_edit_friend_theme)
        adapter = BillResultAdapter(infoItems)
        binding.rvInfo.layoutManager = LinearLayoutManager(activity)
        binding.rvInfo.adapter = adapter

        // If the arguments lack "KEY_DATA", billData stays null and the whole block below is
        // skipped, leaving an empty list and the layout's default views.
        billData = arguments?.getParcelable("KEY_DATA")
        billData?.let {
            binding.toolbar.titleText.text = it.getGroup()
            infoItems.clear()
            infoItems.add(SearchBillItem(getString(R.string.bill_provider), it.getService()))
            // The full-name row is added only for a non-empty name, so the list starts with three
            // or four rows.
            if (it.getName().isNotEmpty()) {
                infoItems.add(SearchBillItem(getString(R.string.bill_fullname), it.getName()))
            }
            infoItems.add(SearchBillItem(getString(R.string.bill_contact), it.getContract()))
            adapter.notifyDataSetChanged()
            binding.swAutoPay.isChecked = it.isAutoPay()

            // A paid bill hides both the amount card and btnOK, so no payment can be started from
            // this screen.
            if (it.isPaid()) {
                infoItems.add(SearchBillItem(getString(R.string.bill_stage), getString(R.string.bill_stage_paid)))
                ViewUtils.show(binding.paidLayout)
                ViewUtils.hide(binding.cardBillDetail)
                ViewUtils.hide(binding.btnOK)
            } else {
                ViewUtils.show(binding.cardBillDetail)
                ViewUtils.show(binding.btnOK)
                binding.tvBillName.text = it.getGroup()
                binding.tvBillDate.text = it.getCycle()
                binding.tvBillMoney.setSimpleMoneyText(it.getAmount())
                ViewUtils.hide(binding.paidLayout)
            }

            if(it.isAutoPay()){
                binding.tvStatusAutoPay.text = getString(R.string.status_registered_autopay)
                binding.tvActionAutoPay.text = getString(R.string.txt_view_detail)
            }
            else {
                binding.tvStatusAutoPay.text = getString(R.string.status_register_autopay)
                binding.tvActionAutoPay.text = getString(R.string.btn_register)
                // Only the not-registered state dims the auto-pay icon, to 60% opacity.
                binding.ivAutoPay.alpha = 0.6f
            }
        }

        // Each view here is routed to onClick, which tells them apart by id.
        arrayOf<View>(
            binding.toolbar.leftIcon,
            binding.toolbar.rightIcon,
            binding.btnOK,
            binding.tvHistory,
            binding.imgNextHistory,
            binding.swAutoPay,
            binding.txtAutoPay,
            binding.tvActionAutoPay
        ).also { list ->
            ViewUtils.setClickListener(this@BillInfoFragment, *list)
        }

        // The listener is attached after isChecked was set from the bill, so restoring the initial
        // state does not fire it.
        // Turning the switch asks for confirmation; BillInfoDialogCallback sends the change (0 sets
        // up, 1 removes the automatic payment) and puts this listener back.
        checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            showConfirmDialog(
                getString(if (isChecked) R.string.msg_confirm_enable_auto_pay else R.string.msg_confirm_disable_auto_pay),
                getString(R.string.title_auto_payment_list),
                getString(R.string.txt_continue_payments),
                getString(R.string.txt_close_guide),
                BillInfoDialogCallback(this, if (isChecked) 0 else 1)
            )
        }
        binding.swAutoPay.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * initView reads binding, so this inflation must already have run when initView is called.
     */
    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        binding = LayoutBillInfoBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    /**
     * The second BillInfoObserver argument (0 to 3) tells the shared observer class which result
     * it is handling. The fragment itself is the lifecycle owner.
     */
    override fun initData() {
        viewModel.paymentResult.observe(this, BillInfoObserver(this, 0))
        viewModel.removeBillResult.observe(this, BillInfoObserver(this, 1))
        viewModel.autoPayResult.observe(this, BillInfoObserver(this, 2))
        viewModel.createPaymentResponse.observe(this, BillInfoObserver(this, 3))
    }

    /**
     * Always returns true, so the back press is consumed here after leaving the screen.
     */
    override fun onBackPressed(): Boolean{
        popBackOrFinish()
        return true
    }

    override fun onClick(v: View?) {
        // Block repeated taps while the view is disabled
        if (v?.isClickable != false) {
            v?.isClickable = false
            v?.let {
                it.postDelayed({ it.isClickable = true }, 1000L)
            }
        }
        // swAutoPay and txtAutoPay are registered for clicks but have no branch here. Switch
        // changes go through checkedChangeListener instead.
        when(v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.btnOK -> {
                // Values come straight from billData and may be null if no bill was passed. The
                // outcome arrives through the LiveData observed in initData.
                viewModel.createPayment(
                    billData?.getContract(),
                    billData?.getServiceId(),
                    billData?.getAmount(),
                    true
                )
            }
            R.id.tvActionAutoPay -> {
                val data = Bundle()
                // A registered bill passes only its scheduler id. Otherwise a new
                // AutoPaymentResponse is prefilled with the bill's service id, contract, service
                // and owner name. Either way CreateAutoPaymentFragment opens with that bundle.
                if(billData?.isAutoPay() == true){
                    data.putString("KEY_BUNDLE_DATA_SECONDARY", billData?.getIdInvoiceScheduler())
                }
                else{
                    val autoSchedulerModel = AutoPaymentResponse().apply {
                        this.setServiceId(billData?.getServiceId())
                        this.setContract(billData?.getContract())
                        this.setService(billData?.getService())
                        this.setOwner(billData?.getName())
                    }
                    data.putParcelable(
                        "KEY_BUNDLE_DATA",
                        autoSchedulerModel
                    )
                }
                addFragment(CreateAutoPaymentFragment(), data)
            }
            R.id.imvToolbarRight -> {
                // Deletion needs confirmation in a dialog; its ActionListener carries this
                // fragment and the index 1.
                val dlDelete = DlRemoveLinkedBank(ActionListener(this, 1))
                dlDelete.text = getString(R.string.delete_bill_message)
                dlDelete.show(childFragmentManager, "REMOVE_BILL")
            }
            // The text and the arrow beside it share one action: opening the history with the
            // bill's contract as "KEY_BILL_INVOICE_ID".
            R.id.tvHistory, R.id.imgNextHistory -> {
                Bundle().also {
                    it.putString("KEY_BILL_INVOICE_ID", billData?.getContract())
                    addFragment(BillHistoryFramgment(), it)
                }
            }
        }

    }
}
