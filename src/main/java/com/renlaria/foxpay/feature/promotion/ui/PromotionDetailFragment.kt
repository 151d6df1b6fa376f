/*
 * Shows one voucher's details: a web page for the voucher, plus native header, counters and action
 * buttons whose visibility follows the voucher's status fields. The voucher arrives in the
 * arguments either as a parcelable, which is bound at once, or as an id; with an id the page loads
 * and the view model fetches the detail, whose result is handled by the PromotionDetailObserver
 * instances registered in initData. Taps on the main button may first resolve the device location.
 * The resolved address comes back through onAddressesResolved, which picks a view model request
 * from the fragment's voucherData and useAddressSearch fields. navigateByService and
 * openServiceList turn a product group into a bundle and a destination code for the host activity.
 */
package com.renlaria.foxpay.feature.promotion.ui

import android.location.Address
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.model.BillService
import callback.AddressResultFunction
import callback.LocationHelper
import callback.PromotionDetailObserver
import callback.PromotionDialogListener
import callback.PromotionWebViewClient
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import app.util2.AccentRemover
import app.util2.AppEvent
import app.util2.AppUtils2
import app.ui.binding.PromotionDetailBinding
import app.dialog.AcceptLocationDialog
import app.dialog.DialogActionListener
import app.dialog.PromotionDialog
import event.EventBus
import app.image.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.model2.TransactionInfo
import util.ActivityUtils
import app.voucher.viewmodel2.VoucherViewModel
import app.util.ViewUtils
import app.payment.service.PromotionRequest
import app.payment.service.PromotionResponse

class PromotionDetailFragment : BaseFragment(), View.OnClickListener {
    /**
     * Current voucher, read by the click handlers, bindVoucherData and the companion's address
     * callback; stays null on the id-only path until something outside this class assigns it.
     */
    var voucherData: PromotionResponse? = null
    /**
     * Read by onAddressesResolved to choose between fetchPromotionDetail and getPromotion; nothing
     * in this class sets it to true.
     */
    var useAddressSearch = false

    lateinit var binding: PromotionDetailBinding
    /**
     * Assigned at the end of initView, so it must not be read by a click before initView has run.
     */
    lateinit var mFusedLocationClient: FusedLocationProviderClient

    val viewModel: VoucherViewModel by viewModel()

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the light status bar flag on the way out, then applies the activity's own status
        // bar styling.
        val activity = baseActivity
        activity?.let { a ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                a.window?.decorView?.apply {
                    systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
            ActivityUtils.darkStatusBar(a)
            a.setLightStatusBar()
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PromotionDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()

                // Both voucher lists are told to reload after leaving, so changes made on this
                // screen show up there.
                EventBus.post(AppEvent.REFRESH_ALL_VOUCHER)
                EventBus.post(AppEvent.REFRESH_MY_VOUCHER)
            }

            R.id.btnPromotionDetail -> {
                val locationList = voucherData?.applyLocations
                // Vouchers limited to locations need the user's area first; the request then goes
                // out from onAddressesResolved instead of here.
                if (!locationList.isNullOrEmpty()) {
                    val permissions = LocationHelper.locationPermissions()
                    if (LocationHelper.hasLocationPermissions(requireContext(), permissions)) {
                        LocationHelper.requestLocation(
                            requireContext(),
                            mFusedLocationClient,
                            AddressResultFunction(0, this)
                        )
                    } else {
                        // Without permission no location is requested; the dialog's listener takes
                        // over from here.
                        AcceptLocationDialog(requireContext(), PromotionDialogListener(this, 1)).show()
                    }
                } else {
                    // Vouchers with no location limit are requested at once, with the id alone and
                    // no area.
                    voucherData?.let { viewModel.getPromotion(PromotionRequest(it.voucherId)) }
                }
            }

            R.id.ivCopyVoucherCode -> {
                // titleText holds the voucher code only after updateButtonStates has shown it for
                // a used PARTNER_FREE voucher, so that is the text that gets copied.
                val voucherCodeText = binding.titleText.text.toString()
                AppUtils2.copyToClipboard(requireBaseActivity(), voucherCodeText)
                baseActivity?.showSuccessSnackBar(getString(R.string.msg_copied))
            }

            R.id.ivGiveVoucher -> {
                voucherData?.let { voucher ->
                    val bundle = Bundle().also { b ->
                        b.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_GIVE_VOUCHER")
                        // The id is stored only when it is non-null; the whole voucher is also
                        // passed as a parcelable.
                        voucher.voucherId?.let { b.putInt("KEY_BUNDLE_DATA_ID", it) }
                        b.putParcelable("KEY_BUNDLE_DATA", voucherData)
                    }
                    replaceFragment(TransferFragment(), bundle)
                }
            }

            R.id.btnReceiverVoucher -> {
                val voucher = voucherData
                // Only an explicit true opens the confirm dialog; a null or false isSelected makes
                // the tap do nothing.
                if (voucher != null && voucher.isSelected == true) {
                    PromotionDialog(
                        requireBaseActivity(),
                        getString(R.string.title_confirm_use_voucher),
                        getString(R.string.msg_use_voucher),
                        getString(R.string.btn_use_now),
                        DialogActionListener(8, voucher, this)
                    ).show()
                }
            }
        }
    }

    override fun initView() {
        baseActivity?.setLightStatusBar()
        ViewUtils.setOnClickListeners(
            this,
            binding.imvToolbarLeft,
            binding.btnPromotionDetail,
            binding.ivCopyVoucherCode,
            binding.ivGiveVoucher,
            binding.btnReceiverVoucher
        )
        // The screen key chooses between an id-only start, which fetches the voucher, and a start
        // with the full voucher already in the arguments.
        when {
            arguments?.getString("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_DETAIL" -> {
                // Bundle.getInt yields 0 when the key is absent, so only an explicit -1 skips the
                // page load and the fetch.
                val voucherId: Int? = arguments?.getInt("KEY_BUNDLE_DATA")
                if (voucherId != null && voucherId != -1) {
                    loadDetailWebView(voucherId)
                    viewModel.getPromotionDetail(voucherId)
                }
            }

            else -> {
                // A missing parcelable leaves voucherData null, and bindVoucherData then changes
                // nothing.
                voucherData = arguments?.getParcelable("KEY_BUNDLE_DATA")
                bindVoucherData()
            }
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    fun bindVoucherData() {
        voucherData?.let { voucher ->
            loadDetailWebView(voucher.voucherId)

            // With a receive count the panel shows remaining and total. For example, receiveCount
            // 10 and useCount 3 format the message with 7 and 10. Without a receive count both the
            // panel and the amount view are hidden.
            voucher.receiveCount?.let { total ->
                ViewUtils.show(binding.listPanel)
                binding.messageText.text = getString(
                    R.string.txt_used_voucher,
                    total - voucher.useCount,
                    voucher.receiveCount
                )
            } ?: run {
                ViewUtils.hide(binding.listPanel)
                ViewUtils.hide(binding.amountView)
            }

            // Runs before the group 3 block below, so that block's button choices override the
            // ones made here.
            updateButtonStates(voucher)

            // An expired voucher shows the out-of-date text; otherwise timeRemain is shown only
            // when present, and a null value leaves the previous text.
            if (voucher.voucherStatus == "EXPIRE") {
                binding.subtitleText.text = getString(R.string.btn_out_of_date)
            } else {
                voucher.timeRemain?.let {
                    binding.subtitleText.text = it
                }
            }

            binding.detailView.text = voucher.voucherName
            ImageLoader.load(
                requireBaseActivity(),
                binding.imvShop,
                voucher.brandLogo
            )
            val voucherGroup = voucher.idUseCaseGroup
            // For use-case group 3, once the user has acted on the voucher, the receive button is
            // shown but disabled and dimmed to half opacity, whatever updateButtonStates chose.
            // The give icon follows allowShare.
            if (voucherGroup != null && voucherGroup == 3) {
                if (voucher.usrActionStatus != "NOT_RECEIVE") {
                    ViewUtils.hide(binding.btnPromotionDetail)
                    if (voucher.allowShare == "ALLOW") {
                        ViewUtils.show(binding.ivGiveVoucher)
                    } else {
                        ViewUtils.hide(binding.ivGiveVoucher)
                    }
                    ViewUtils.show(binding.btnReceiverVoucher)
                    binding.btnReceiverVoucher.isEnabled = false
                    binding.btnReceiverVoucher.alpha = 0.5f
                }
            }
        }
    }

    fun loadDetailWebView(id: Int?) {
        // The URL is the content base string plus the voucher path and a light-theme query. For
        // example, id 42 gives "<base>/voucher/detail/42?t=light".
        val endingPoint: String =
            "${requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT)}/voucher/detail/$id"
        val url = "$endingPoint"
        val finalUrl = "$url?t=light"

        with(binding.wvPromotionDetail) {
            // The client holds the fragment, so page events can reach this screen.
            webViewClient = PromotionWebViewClient(this@PromotionDetailFragment)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // JavaScript and DOM storage are enabled for the page. Zoom is allowed, text is kept
            // at 100 percent, and wide viewport with overview mode fits the page to the view
            // width.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            Runnable {
                settings.textZoom = 100
                setInitialScale(100)
            }.run()
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            this.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            this.isScrollbarFadingEnabled = false
            loadUrl(finalUrl)
        }
    }

    companion object {
        /**
         * Callback for the location lookup. It stores the area from the last address and then
         * sends the request that the main button deferred.
         */
        fun onAddressesResolved(
            fragment: PromotionDetailFragment,
            addresses: List<Address>
        ) {
            // Only the last address is used, and an empty list makes the index lookup throw. A
            // null adminArea becomes an empty string.
            val adminArea: String = addresses[addresses.lastIndex].adminArea ?: ""
            // Spaces are stripped after accent removal. For example, "Da Nang" becomes "DaNang".
            val area = AccentRemover.removeAccents(adminArea).replace(" ", "")
            // The area is saved only when non-empty, but the request below still sends it even
            // when it is empty.
            area.takeIf { it.isNotEmpty() }
                ?.let { fragment.sharedPreferences.saveString("KEY_ADMIN_AREA", it) }

            // useAddressSearch takes the voucher for use in that area, whose code goes to
            // tokenResponse; otherwise a promotion request carries the area.
            if (fragment.useAddressSearch) {
                fragment.viewModel.fetchPromotionDetail(fragment.voucherData?.voucherId, false, area)
            } else {
                fragment.voucherData?.let {
                    fragment.viewModel.getPromotion(PromotionRequest(it.voucherId, area))
                }
            }
        }
    }

    /**
     * Builds the destination for a product group. A null group does nothing, and the other groups
     * end in a navigateByCode call on the host activity, if there is one.
     */
    fun navigateByService(
        groupProductId: Int?,
        data: Bundle,
        voucherResult: PromotionResponse?,
        groupProductIdList: List<Int>?
    ) {
        when (groupProductId) {
            null -> return
            1 -> {
                when {
                    // A single-product group 1 (a null list, or a list of size 1) goes straight to
                    // a bill screen with a BillService built from the voucher. With several
                    // products it goes to the service list instead.
                    groupProductIdList == null || groupProductIdList.size == 1 -> {
                        voucherResult?.let {
                            data.putParcelable(
                                "KEY_BUNDLE_DATA", BillService(
                                    name = voucherResult.groupProductName,
                                    id = voucherResult.groupProductId,
                                    productIdList = voucherResult.productIdList,
                                    voucherId = voucherResult.voucherId,
                                    voucherName = voucherResult.voucherName,
                                )
                            )
                        }
                        var isFptEdu = false
                        if (voucherResult != null) {
                            // groupProductId 12 on the voucher chooses the other screen key; any
                            // other value, or a null voucher, uses the bill search screen.
                            if (voucherResult.groupProductId == 12) {
                                isFptEdu = true
                            }
                        }
                        if (isFptEdu) {
                            data.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_FPT_EDU")
                        } else {
                            data.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SEARCH_BILL")
                        }
                        baseActivity?.navigateByCode(
                            6,
                            data,
                            false
                        )
                    }
                    groupProductId == 1 -> openServiceList(data, groupProductIdList)
                    else -> {
                        // Any group without its own branch opens the service list filtered to just
                        // that group id. For example, 7 gives the filter [7].
                        val groupProductIdListTemp = arrayListOf<Int>().also { arr ->
                            arr.add(groupProductId)
                        }
                        openServiceList(data, groupProductIdListTemp)
                    }
                }
            }

            30 -> baseActivity?.navigateByCode(51, data, false)

            18 -> baseActivity?.navigateByCode(5, data, false)

            // Group 36 (data packages) passes a TransactionInfo flagged as a data recharge to the
            // same destination as group 18 (top-up).
            36 -> {
                data.putParcelable(
                    "KEY_BUNDLE_DATA",
                    TransactionInfo(isDataRecharge = true)
                )
                baseActivity?.navigateByCode(5, data, false)
            }

            else -> {
                when {
                    groupProductId == 1 -> openServiceList(data, groupProductIdList)
                    else -> {
                        val groupProductIdListTemp = arrayListOf<Int>().also { arr ->
                            arr.add(groupProductId)
                        }
                        openServiceList(data, groupProductIdListTemp)
                    }
                }
            }
        }
    }

    /**
     * A null list means no navigation. Otherwise the ids are copied into an ArrayList, because the
     * bundle API takes that type, and the list opens filtered by them.
     */
    fun openServiceList(data: Bundle, groupProductId: List<Int>?) {
        groupProductId?.let {
            val serviceList = arrayListOf<Int>().apply {
                addAll(groupProductId)
            }
            data.putIntegerArrayList("KEY_BUNDLE_FILTER_SERVICE", serviceList)
            baseActivity?.navigateByCode(
                999,
                data,
                false
            )
        }
    }

    /**
     * Sets the action buttons from the voucher's status strings. The branches are checked in
     * order, so the first match wins, and a voucher matching none of them leaves the views as they
     * are.
     */
    fun updateButtonStates(voucher: PromotionResponse) {
        // A null isSelected is handled like false here.
        if (voucher.isSelected != true) {
            // Not yet received and not expired: the main button becomes the receive action and
            // giving is hidden.
            if ((voucher.usrActionStatus == "NOT_RECEIVE") && (voucher.voucherStatus == "NOT_EXPIRE")) {
                binding.btnPromotionDetail.text = getString(R.string.btn_receiver_voucher)
                ViewUtils.hide(binding.ivGiveVoucher)
            } else if (voucher.voucherStatus == "EXPIRE") {
                binding.btnPromotionDetail.isEnabled = false
            } else if (voucher.usrUseStatus == "NOT_USE" && voucher.voucherStatus == "NOT_EXPIRE") {
                if (voucher.allowShare == "ALLOW") {
                    ViewUtils.show(binding.ivGiveVoucher)
                } else {
                    ViewUtils.hide(binding.ivGiveVoucher)
                }
                ViewUtils.show(binding.btnReceiverVoucher)
                ViewUtils.hide(binding.btnPromotionDetail)
            } else if (voucher.usrUseStatus == "USED") {
                ViewUtils.hide(binding.ivGiveVoucher)
                ViewUtils.hide(binding.btnReceiverVoucher)
                // A used PARTNER_FREE voucher strikes the main button and reveals the code panel
                // with the code. A null code shows a single space. Other used vouchers get a
                // disabled used-label button.
                if (voucher.voucherType == "PARTNER_FREE") {
                    ViewUtils.strike(binding.btnPromotionDetail)
                    ViewUtils.show(binding.summaryPanel)
                    ViewUtils.show(binding.moreView)
                    binding.titleText.text = voucher.voucherCode ?: " "
                } else {
                    ViewUtils.show(binding.btnPromotionDetail)
                    ViewUtils.hide(binding.summaryPanel)
                    ViewUtils.hide(binding.moreView)
                    binding.btnPromotionDetail.text = getString(R.string.btn_voucher_used)
                    binding.btnPromotionDetail.isEnabled = false
                }
            }
        } else {
            // Selected vouchers run the same status rules, and then the budget check below applies
            // to every case except not-yet-received.
            if (voucher.usrActionStatus == "NOT_RECEIVE" && voucher.voucherStatus == "NOT_EXPIRE") {
                binding.btnPromotionDetail.text = getString(R.string.btn_receiver_voucher)
                ViewUtils.hide(binding.ivGiveVoucher)
            } else {
                if (voucher.usrUseStatus == "NOT_USE" && voucher.voucherStatus == "NOT_EXPIRE") {
                    if (voucher.allowShare == "ALLOW") {
                        ViewUtils.show(binding.ivGiveVoucher)
                    } else {
                        ViewUtils.hide(binding.ivGiveVoucher)
                    }
                    ViewUtils.show(binding.btnReceiverVoucher)
                    ViewUtils.hide(binding.btnPromotionDetail)
                } else if (voucher.voucherStatus == "EXPIRE") {
                    binding.btnPromotionDetail.isEnabled = false
                } else if (voucher.usrUseStatus == "USED") {
                    ViewUtils.hide(binding.ivGiveVoucher)
                    ViewUtils.hide(binding.btnReceiverVoucher)
                    if (voucher.voucherType == "PARTNER_FREE") {
                        ViewUtils.strike(binding.btnPromotionDetail)
                        ViewUtils.show(binding.summaryPanel)
                        binding.titleText.text = voucher.voucherCode ?: " "
                        ViewUtils.show(binding.moreView)
                    } else {
                        ViewUtils.show(binding.btnPromotionDetail)
                        ViewUtils.hide(binding.summaryPanel)
                        ViewUtils.hide(binding.moreView)
                        binding.btnPromotionDetail.text = getString(R.string.btn_voucher_used)
                        binding.btnPromotionDetail.isEnabled = false
                    }
                }
                // Only an explicit false counts as no budget left; null leaves the give icon to the
                // status rules. This runs after the status branches, so false overrides their choice.
                if (voucher.isBudgetLeft == false) {
                    ViewUtils.hide(binding.ivGiveVoucher)
                    binding.btnReceiverVoucher.isEnabled = false
                    binding.btnReceiverVoucher.alpha = 0.5f
                    ViewUtils.hide(binding.listPanel)
                    ViewUtils.hide(binding.amountView)
                }
            }
        }
    }

    override fun initData() {
        // Each LiveData is observed with the fragment as lifecycle owner and gets its own
        // observer. The numeric argument tells the four PromotionDetailObserver instances apart.
        viewModel.promotionResponse.observe(this, PromotionDetailObserver(0, this))
        viewModel.actionResponse.observe(this, PromotionDetailObserver(1, this))
        viewModel.detailResponse.observe(this, PromotionDetailObserver(2, this))
        viewModel.tokenResponse.observe(this, PromotionDetailObserver(3, this))
    }

}
