/*
 * Shows the result screen for a paid bill. When the view is created it reads a transaction, a
 * scanned QR response, a Hue environment bill and that bill's provider info from the fragment
 * arguments. It sets the toolbar title from whichever of these applies and fills a list of
 * label/value rows shown in a RecyclerView. The Hue and transaction branches each clear the row
 * list first, so when both are present only the transaction rows remain. The toolbar back icon
 * finishes the host activity with RESULT_OK, the auto-pay action opens PaymentActivity, and system
 * back depends on the bill's reminder flag.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.util2.AppState
import app.util2.BackPressHandler
import app.ui.binding.LayoutBillResultBinding
import android.app.Activity
import android.os.Bundle
import app.util.hideView
import app.util.showView
import app.payment.model.BillDetailHueResponse
import app.payment.model.ProviderEnvHueResponse
import app.qrscan.ScanQrResponse
import app.model2.TransactionInfo

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

class BillResultFragment : BaseFragment(), BackPressHandler {
    companion object {

    }

    /**
     * Assigned in createContentView. onViewCreated reads it throughout, so the view must be
     * created before any of those steps run.
     */
    private lateinit var binding: LayoutBillResultBinding
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = LayoutBillResultBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Public, but onViewCreated overwrites it from the arguments whenever arguments exist, even
     * with null when the key is absent.
     */
    var billData: TransactionInfo? = null

    var qrData: ScanQrResponse? = null

    private var hueData: BillDetailHueResponse? = null

    private var updateInfo: ProviderEnvHueResponse? = null

    private lateinit var adapter: BillResultAdapter
    /**
     * This same list instance is handed to the adapter. It is filled before the adapter is built,
     * so no change notification is needed.
     */
    private val billItems by lazy { arrayListOf<SearchBillItem>() }

    /**
     * Set from the transaction's providerId, or empty when that is null.
     */
    var customerName = ""
    var actionType = ""

    override fun initData() {}

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, nothing below runs: the title keeps its layout value and the result
        // list stays empty.
        arguments?.run {
            billData = this.getParcelable("KEY_BUNDLE_DATA")
            actionType = this.getString("KEY_BUNDLE_TYPE_ACTION", "")
            qrData = this.getParcelable("KEY_BUNDLE_DATA_QR")
            hueData = this.getParcelable("KEY_BUNDLE_DATA_HUE")
            updateInfo = arguments?.getParcelable("KEY_BUNDLE_UPDATE")

            // The title picked here is only provisional. A present Hue bill replaces it with the
            // Hue title further down.
            if (actionType == "payment") {
                qrData?.let { qr ->
                    baseActivity?.finishScanQr()
                    binding.toolbar.titleText.text = qr.serviceGroupName
                }

            } else if (actionType == "TYPE_SCREEN_PAYMENT_ELECTRIC_CENTRAL") {
                // Set only by action type; the transaction's own title is ignored here.
                binding.toolbar.titleText.text = getString(R.string.tt_payment_electric)
            } else {
                billData?.let { info ->
                    binding.toolbar.titleText.text = info.billTitle ?: getString(R.string.txt_payment)
                }
            }

            // Builds four rows: provider, full name, customer code and a fixed paid stage. Null
            // values are passed to the adapter as they are.
            hueData?.let {
                binding.toolbar.titleText.text = getString(R.string.tt_payment_env_hue)
                billItems.clear()
                billItems.add(
                    SearchBillItem(
                        getString(R.string.bill_provider), updateInfo?.merchantShortName
                    )
                )
                billItems.add(
                    SearchBillItem(
                        getString(R.string.bill_fullname), hueData?.getFullName()
                    )
                )
                billItems.add(
                    SearchBillItem(
                        getString(R.string.txt_customer_code), hueData?.getContract()
                    )
                )
                billItems.add(
                    SearchBillItem(
                        getString(R.string.bill_stage), getString(R.string.bill_stage_paid)
                    )
                )

                // The auto-pay row shows when auto-pay is on or the bill is already paid
                if (it.getAutoPay() != null) {
                    // A null autoPay skips this whole block, leaving the row's visibility as it
                    // was.
                    if (it.getAutoPay() == true) {
                        binding.llAutoPay.showView()
                    } else {
                        if (it.getPaid() == true) {
                            binding.llAutoPay.showView()
                        } else {
                            binding.llAutoPay.hideView()
                        }
                    }
                }
            }

            // Clearing here discards any Hue rows, so transaction data takes precedence for the
            // list. The Hue title and auto-pay visibility stay unless changed below.
            billData?.let { data ->
                customerName = data.providerId ?: ""
                billItems.clear()

                billItems.add(
                    SearchBillItem(
                        getString(R.string.bill_provider), data.provider
                    )
                )

                // The name row is omitted rather than shown empty when fullName is null.
                if (data.fullName != null) {
                    billItems.add(
                        SearchBillItem(
                            getString(R.string.bill_fullname), data.fullName
                        )
                    )
                }

                val groupId = data.groupId
                
                // The group picks the label for the contract value: licence plate, phone for
                // either phone group, and a generic contact label otherwise.
                if (groupId == BillServiceFragment.TYPE_LICENSE_PLATES) {
                    billItems.add(
                        SearchBillItem(
                            getString(R.string.txt_license_plates), data.contract
                        )
                    )
                } else if (groupId == BillServiceFragment.TYPE_PHONE_B || groupId == BillServiceFragment.TYPE_PHONE_A) {
                    billItems.add(
                        SearchBillItem(
                            getString(R.string.txt_phone), data.contract
                        )
                    )
                } else {

                    billItems.add(
                        SearchBillItem(
                            getString(R.string.bill_contact), data.contract
                        )
                    )
                }
                // Unlike the Hue stage row, this one passes 1 as a third argument.
                billItems.add(
                    SearchBillItem(
                        getString(R.string.bill_stage), getString(R.string.bill_stage_paid), 1
                    )
                )

                // The texts are set even when the row ends up hidden. The 0.6 alpha dimming is
                // applied only in the not-registered case and is never reset.
                if (data.autoPay == true) {
                    binding.tvStatusAutoPay.text = getString(R.string.status_registered_autopay)
                    binding.tvActionAutoPay.text = getString(R.string.txt_view_detail)

                } else {
                    binding.tvStatusAutoPay.text = getString(R.string.status_register_autopay)
                    binding.tvActionAutoPay.text = getString(R.string.btn_register)
                    binding.txtAutoPay.alpha = 0.6f
                }

                // Examples: autoPay=false with paid=true shows the row, autoPay=false with
                // paid=null hides it, and autoPay=null leaves it unchanged.
                if (data.autoPay != null) {
                    if (data.autoPay == true) {
                        binding.llAutoPay.showView()
                    } else {
                        if (data.paid == true) {
                            binding.llAutoPay.showView()
                        } else {
                            binding.llAutoPay.hideView()
                        }
                    }
                }
            }
        }

        // Back returns to the bill search with a result, so it shows the bill as paid.
        binding.toolbar.leftIcon.setOnClickListener {
            baseActivity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        binding.tvActionAutoPay.setOnClickListener {
            // The action hides itself before navigating, so it is not visible again if this screen
            // is returned to.
            binding.tvActionAutoPay.hideView()
            val bundle = Bundle().apply { putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_AUTO_PAYMENT") }
            baseActivity?.openActivity(PaymentActivity::class.java, bundle, true)
        }

        // Created last, after all rows are in place, so the first layout pass shows the full list.
        adapter = BillResultAdapter(billItems)
        binding.rvResult.layoutManager = LinearLayoutManager(activity)
        binding.rvResult.adapter = adapter
    }

    /**
     * Always reports the press as handled. Reminder bills close the whole activity, while others
     * pop the back stack or finish.
     */
    override fun onBackPressed(): Boolean {
        if (billData?.isRemind == true) {
            baseActivity?.finish()
        } else {
            popBackOrFinish()
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared cache whenever this fragment is destroyed. Any later reader of
        // AppState.cachedData sees null.
        AppState.cachedData = null
    }
}
