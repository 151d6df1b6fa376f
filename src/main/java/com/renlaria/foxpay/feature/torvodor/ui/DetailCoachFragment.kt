/*
 * Shows the details of one coach ticket. It reads a string argument, asks TicketViewModel to load
 * details for it, and when detailLiveData emits it builds three lists (passenger, payment and
 * refunds), each shown through its own BillResultAdapter. Clicks handle going back, copying the
 * ticket code, opening CancelTicketFragment or closing the screen, and folding or unfolding the
 * three cards. The binding is assigned in createContentView and read by the other methods, so
 * createContentView must run first.
 */
package com.renlaria.foxpay.feature.torvodor.ui

import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.util2.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.DetailCoachBinding
import app.util2.AppUtils2
import app.ticket.model.DetailCoachResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils
import app.ticket.TicketViewModel

class DetailCoachFragment : BaseFragment(), View.OnClickListener {
    /**
     * This is lateinit, so reading it before createContentView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailCoachBinding

    private var infoBillAdapter: BillResultAdapter? = null
    private var infoCancelAdapter: BillResultAdapter? = null
    private var infoPassengerAdapter: BillResultAdapter? = null

    private var bundleData: String? = null
    private var ticketModel: DetailCoachResponse? = null
    /**
     * toggleDropDown builds a new animation on every dropdown click, and onClick starts it
     * afterwards. Starting it before the first toggle would throw, because it is still
     * uninitialized.
     */
    private lateinit var animation: RotateAnimation

    private val viewModel: TicketViewModel by viewModel()

    /**
     * These lists only grow: onHandleData appends to them and nothing clears them, so every
     * emission adds rows after the ones already there.
     */
    private val passengerItems: ArrayList<Any> = arrayListOf()
    private val billItems: ArrayList<Any> = arrayListOf()
    private val cancelItems: ArrayList<Any> = arrayListOf()

    /**
     * true means the card is shown. onClick passes the old value to toggleDropDown and then flips
     * it.
     */
    private var detailExpanded = true
    private var billExpanded = true
    private var cancelExpanded = true

    /**
     * Only 1 or DEFAULT_STATE is ever assigned. 1 makes btnContinue open the cancel flow, and
     * DEFAULT_STATE makes it just leave the screen.
     */
    private var cancelState: Int? = DEFAULT_STATE

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.detail_ticket)
        // This is null when the argument is absent, and it is passed to the view model unchanged.
        bundleData = arguments?.getString("KEY_BUNDLE_DATA")

        viewModel.startCheckDetailCoach(bundleData)
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DetailCoachBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }

            R.id.btnContinue -> {
                // cancelState stays DEFAULT_STATE until data with status 1 arrives, so a tap
                // before loading closes the screen.
                if (cancelState != DEFAULT_STATE) {
                    val args = Bundle()
                    args.putString("KEY_BUNDLE_DATA", ticketModel?.ticketInfo?.bookingCode)
                    addFragment(CancelTicketFragment(), args)
                } else {
                    popBackOrFinish()
                }
            }

            R.id.ivCopy -> {
                // With no ticket or no code, this returns without copying or showing the snackbar.
                val data = ticketModel?.ticketInfo?.ticketCode ?: return
                AppUtils2.copyToClipboard(requireBaseActivity(), data)
                getBaseActivity()?.showSuccessSnackBar(getString(R.string.msg_copied))
            }

            R.id.ivDropDown -> {
                toggleDropDown(binding.ivDropDown,  binding.cardView1, detailExpanded)
                binding.ivDropDown.startAnimation(animation)
                detailExpanded = !detailExpanded
            }

            R.id.ivDropDownBill -> {
                toggleDropDown(binding.ivDropDownBill,  binding.cardView2, billExpanded)
                binding.ivDropDownBill.startAnimation(animation)
                billExpanded = !billExpanded
            }

            R.id.ivDropDownCancel -> {
                toggleDropDown(binding.ivDropDownCancel,  binding.cardView3, cancelExpanded)
                binding.ivDropDownCancel.startAnimation(animation)
                cancelExpanded = !cancelExpanded
            }
        }
    }

    /**
     * When expanded is true, this collapses the card and sets the icon to 180 degrees; otherwise
     * it expands the card and resets the icon to 0. It builds a 200 ms rotation around the icon's
     * centre, and fillAfter keeps the last frame, but the caller must start it.
     */
    fun toggleDropDown(imageView: ImageView, cardView: CardView, expanded: Boolean) {
        if (expanded) {
            animation = RotateAnimation(
                180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )

            imageView.rotation = 180f
            ViewUtils.collapse(cardView)
        } else {
            animation = RotateAnimation(
                -180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            imageView.rotation = 0f
            ViewUtils.expand(cardView)
        }
        animation.duration = 200
        animation.fillAfter = true
    }

    override fun initData() {
        ViewUtils.setOnClickListener(
            this,
            binding.ivCopy,
            binding.toolbar.leftIcon,
            binding.btnContinue,
            binding.ivDropDown,
            binding.ivDropDownBill,
            binding.ivDropDownCancel
        )

        // The cast throws ClassCastException if the LiveData emits any other non-null type.
        viewModel.detailLiveData.observe(this) { onHandleData(it as DetailCoachResponse?) }
    }

    private fun onHandleData(data: DetailCoachResponse?) {
        // Step 1: Receive data from API and push data into model
        ticketModel = data
        // Each of the three blocks is skipped when its part of the response is null, and the
        // matching list then gets no rows.
        data?.ticketInfo?.let { t ->
            // An upcoming ticket (status 1) can still be cancelled.
            cancelState = if (t.status == 1) 1 else DEFAULT_STATE
            // Adds eight rows. The trip row joins the two places, for example "A - B", and a null
            // field shows as the text "null" inside those templates. The seat codes go into the
            // seat label, and the vehicle name is that row's value.
            passengerItems.addAll(listOf(SearchBillItem(getString(R.string.txt_full_name), t.customerName),
                SearchBillItem(getString(R.string.txt_phone), t.phoneNumber), SearchBillItem(getString(R.string.email), t.email),
                SearchBillItem(getString(R.string.txt_coach_trip), "${t.departureLocation} - ${t.destination}"),
                SearchBillItem(getString(R.string.txt_coach_departure), "${t.departureHour} ${t.departureDate}"),
                SearchBillItem(getString(R.string.txt_coach_pick_up), t.pickUpLocation),
                SearchBillItem(getString(R.string.txt_coach_drop_off), t.dropOffLocation),
                SearchBillItem(getString(R.string.txt_chair, t.seatCodes), t.vehicleName)))
        }
        data?.txn?.let { txn ->
            billItems.addAll(listOf(SearchBillItem(getString(R.string.txt_transaction_no), txn.txnCode),
                SearchBillItem(getString(R.string.txt_time), txn.txnDate),
                SearchBillItem(getString(R.string.txt_money_total), AppUtils.formatMoneyLong(requireBaseActivity(), txn.amount?.toLong()))))
        }
        // Each refund adds a time row and then an amount row, so two refunds give four rows in the
        // order time, amount, time, amount.
        data?.refundTxnList?.forEach { refund ->
            cancelItems.addAll(listOf(SearchBillItem(getString(R.string.txt_time), refund.txnDate),
                SearchBillItem(getString(R.string.txt_money_refund), AppUtils.formatMoneyLong(requireBaseActivity(), refund.amount?.toLong()))))
        }

        // Step 2: Set up adapter
        infoPassengerAdapter = BillResultAdapter()
        binding.rvInfoPassenger.adapter = infoPassengerAdapter
        infoPassengerAdapter?.submitList(passengerItems)
        infoPassengerAdapter?.notifyDataSetChanged()

        infoBillAdapter = BillResultAdapter()
        binding.rvInfoBill.adapter = infoBillAdapter
        infoBillAdapter?.submitList(billItems)
        infoBillAdapter?.notifyDataSetChanged()

        infoCancelAdapter = BillResultAdapter()
        binding.rvInfoCancel.adapter = infoCancelAdapter
        infoCancelAdapter?.submitList(cancelItems)
        infoCancelAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * 0 marks a ticket that cannot be cancelled.
         */
        const val DEFAULT_STATE = 0
    }
}
