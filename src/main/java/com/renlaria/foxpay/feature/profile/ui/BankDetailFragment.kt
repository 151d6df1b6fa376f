/*
 * Shows one linked money source that arrives in the arguments, with a toolbar action for removing
 * it and a dialog for choosing the default source. initView reads the source and fills the screen,
 * then builds the choose-default dialog and registers bankReceiver. It also starts the view-model
 * requests when the source has no token. initData wires the toolbar clicks and observes four
 * view-model responses, each through a BankDetailObserver kind numbered 0 to 3. The remove path
 * runs from onClick through the bottom sheet to onRemoveLinkedSelected, and then to either the
 * guide screen or a confirm dialog; onDestroy undoes the dialog and the receiver.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.app.Dialog
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlRemoveLinkedBank
import com.renlaria.foxpay.feature.base.BaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.content.ContextCompat
import app.receivers.ActionReceiver
import com.renlaria.foxpay.databinding.UiBankDetailBinding
import app.viewmodel.ServiceViewModel
import app.home.ActionListener
import linkadapter.SupportedServiceAdapter
import app.dialog.DialogActionListener
import app.dialog.FragmentTouchListener
import app.fragment.util.BankDetailObserver
import app.fragment.util.BankDetailTask
import adapter.BankLinkDefaultAdapter
import app.transaction.BankResponse
import app.billing.FragmentActionListener
import app.image.ImageLoader
import app.util.ViewUtils

class BankDetailFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: UiBankDetailBinding
    val viewModel: ServiceViewModel by viewModel()
    /**
     * Null when the arguments lack KEY_BUNDLE_DATA; every later read goes through safe calls, so
     * the screen then takes the no-token path.
     */
    var linkedBankData: BankResponse? = null
    lateinit var supportAdapter: SupportedServiceAdapter

    var chooseDialog: Dialog? = null
    lateinit var rvDefaultBank: RecyclerView
    lateinit var btnOK: Button
    lateinit var adapter: BankLinkDefaultAdapter
    /**
     * Handed to BankLinkDefaultAdapter when the dialog is built.
     */
    val bankList: ArrayList<BankResponse> = ArrayList()
    /**
     * Stays empty until a source is picked; pressing OK with it empty only closes the dialog.
     */
    var bankId = ""
    /**
     * Set to true just before setDefaultBank is requested.
     */
    var isDefaultSelected: Boolean = false

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = UiBankDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        linkedBankData = arguments?.getParcelable<BankResponse>("KEY_BUNDLE_DATA")

        (binding.toolbar.tvTitle as AppCompatTextView).text = getString(R.string.txt_money_source_detail)

        (binding.toolbar.imvToolbarRight as AppCompatImageView).setImageResource(R.mipmap.ic_edit_friend_theme)
        ViewUtils.show(binding.toolbar.imvToolbarRight as AppCompatImageView)

        supportAdapter = SupportedServiceAdapter(ArrayList())

        linkedBankData?.let { data ->
            ImageLoader.load(data.logo, binding.imvLogoBanks, false)
            // A null isDefault leaves the switch unchecked.
            binding.switchDefault.isChecked = data.isDefault ?: false

        }

        ViewUtils.show(binding.toolbar.imvToolbarRight as AppCompatImageView)

        // Sources with a token show their own details; the others list the supported services
        if (linkedBankData?.token.isNullOrEmpty()) {
            ViewUtils.show(binding.llService)
            ViewUtils.show(binding.cardViewDefault)
        } else {
            linkedBankData?.let { data ->
                binding.vlBankName.text = data.name
                binding.vlBankAccount.text = data.cardNumber

                // An empty or null holder name hides the whole name row; a non-null empty name is
                // still written into the hidden field.
                if (data.linkedCardName.isNullOrEmpty()) {
                    ViewUtils.hide(binding.llName)
                } else {
                    ViewUtils.show(binding.llName)
                }

                data.linkedCardName?.let {
                    binding.vlCustomerName.text = it
                }

            }
            ViewUtils.hide(binding.llService)
            ViewUtils.hide(binding.cardViewDefault)
        }


        // With linkedBankData null, token.isNullOrEmpty() is true, so the requests go out and
        // fetchBankLink receives null.
        if (linkedBankData?.token.isNullOrEmpty()) {
            val rcvServiceSupport = binding.rcvServiceSupport
            rcvServiceSupport.layoutManager = LinearLayoutManager(requireBaseActivity())
            rcvServiceSupport.adapter = supportAdapter
            // Results come back through the LiveData observers added in initData, not as return
            // values.
            viewModel.fetchByType("cash_in", true)
            viewModel.fetchBankLink(linkedBankData?.bankLinkId)

            // The card branch is tested first, so equal ids on both sides take the card labels;
            // that includes both being null. If idPiType matches neither id, the layout's labels
            // stay as they are.
            if (linkedBankData?.idPiType == linkedBankData?.idPiTypeCard) {
                binding.tvCard.text = getString(R.string.txt_card_number)
                binding.tvCardName.text = getString(R.string.txt_card_holder_name)
            } else if (linkedBankData?.idPiType == linkedBankData?.idPiTypeAccount) {
                binding.tvCard.text = getString(R.string.txt_account_number)
                binding.tvCardName.text = getString(R.string.txt_account_name)
            }
        }
        binding.switchDefault.setOnTouchListener(FragmentTouchListener(this, 5))
        chooseDialog = Dialog(requireBaseActivity(), R.style.AlertDialogStyle)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout.
        chooseDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        chooseDialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                chooseDialog!!.context.resources.getColor(
                    R.color.color_transparency
                )
            )
        )
        chooseDialog!!.setContentView(R.layout.dialog_choose_default_payment)
        // The !! throws if dialog_choose_default_payment lacks either view id, because both
        // lookups assume the layout provides them.
        rvDefaultBank = chooseDialog!!.findViewById<RecyclerView>(R.id.rvDefaultBank)!!
        btnOK = chooseDialog!!.findViewById<Button>(R.id.btnOK)!!
        adapter = BankLinkDefaultAdapter(requireBaseActivity(), bankList)
        // The number selects which action the shared listener class runs
        adapter.listener = FragmentActionListener(this, 6)
        btnOK.setOnClickListener {
            // OK makes the source picked in the list the default one; the answer is handled by
            // BankDetailObserver (kind 2).
            chooseDialog?.dismiss()
            if (bankId.isNotEmpty()) {
                isDefaultSelected = true
                viewModel.setDefaultBank(bankId)
            }
        }
        rvDefaultBank.adapter = adapter
        rvDefaultBank.layoutManager = LinearLayoutManager(requireBaseActivity())

        // Registered through ContextCompat with the not-exported flag, so no other app's
        // broadcast reaches it (below API 33 through the manifest's signature permission).
        baseActivity?.let {
            ContextCompat.registerReceiver(
                it,
                bankReceiver,
                IntentFilter("INTENT_FILTER_ACTIVITY_NOTIFY"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

    }

    override fun onClick(v: View?) {
        // Debounce: a tap turns the view's clickability off, and it comes back 1000 ms later. A
        // second tap within that second finds the view not clickable and is not re-armed.
        v?.let { view ->
            if (view.isClickable) {
                view.isClickable = false
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                baseActivity?.supportFragmentManager?.popBackStack()
            }
            R.id.imvToolbarRight -> {
                // The bottom sheet's remove choice comes back to onRemoveLinkedSelected.
                DlRemoveLinkedBank(ActionListener(this, 3))
                    .show(childFragmentManager, "REMOVE_LINKED")
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from staying on screen after the fragment is gone.
        chooseDialog?.dismiss()
        // Pairs with the registration in initView; both go through baseActivity.
        baseActivity?.unregisterReceiver(bankReceiver)
    }

    companion object {
        @JvmStatic
        fun showRemoveLinkedDialog(fragment: BankDetailFragment, token: String?) {
            fragment.showConfirmDialog(
                fragment.getString(R.string.msg_confirm_remove_linked),
                "",
                fragment.getString(R.string.btn_remove_linked),
                fragment.getString(R.string.btn_ignore),
                DialogActionListener(7, fragment, token)
            )
        }

        const val DEFAULT_INT = 0
    }

    /**
     * The remove choice of the bottom sheet: a NAPAS source is unlinked through its guide screen,
     * any other one after a confirmation.
     */
    fun onRemoveLinkedSelected() {
        // The local copy keeps both branches working on one read of the mutable property.
        val data = linkedBankData
        if (data?.isNapas == true) {
            val bundle = android.os.Bundle()
            bundle.putParcelable("KEY_BUNDLE_DATA", data)
            // The same KEY_BUNDLE_DATA key is reused, so the guide screen gets the source the same
            // way this screen did.
            addFragment(RemoveLinkedGuideFragment(), bundle)
        } else {
            showRemoveLinkedDialog(this, data?.bankLinkId)
        }
    }

    /**
     * Hides the progress indicator, then shows a success or a plain snack bar depending on
     * isSuccess.
     */
    fun showResultMessage(message: String, isSuccess: Boolean) {
        requireBaseActivity().hideProgress()
        if (isSuccess) {
            baseActivity?.showSuccessSnackBar(message)
        } else {
            baseActivity?.showSnackBar(message, null)
        }
        // Schedules BankDetailTask kind 0 on the main thread 4000 ms after the message is shown.
        Handler(Looper.getMainLooper()).postDelayed(BankDetailTask(this, 0), 4000L)

    }
    /**
     * Built during construction like every property initializer, so it already exists when
     * initView registers it.
     */
    val bankReceiver: ActionReceiver = ActionReceiver(11, this)

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.imvToolbarLeft as AppCompatImageView,
            binding.toolbar.imvToolbarRight as AppCompatImageView
        )

        viewModel.apply {
            // The fragment itself is the lifecycle owner, so these observers stop with the
            // fragment rather than with its view; kinds 0 to 3 map one-to-one onto the four
            // responses.
            cardResponse.observe(this@BankDetailFragment, BankDetailObserver(this@BankDetailFragment, 0))

            typeListResponse.observe(this@BankDetailFragment, BankDetailObserver(this@BankDetailFragment, 1))

            historyResponse.observe(this@BankDetailFragment, BankDetailObserver(this@BankDetailFragment, 2))

            userRequestResponse.observe(this@BankDetailFragment, BankDetailObserver(this@BankDetailFragment, 3))
        }

    }

}
