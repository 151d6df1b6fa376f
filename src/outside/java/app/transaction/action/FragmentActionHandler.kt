package app.transaction.action

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import callback.ActionCallback2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.zenvavan.ui.DataRechargeFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanFragment2
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.pvi.ui.BillPviFragment
import com.renlaria.foxpay.feature.pvi.ui.Step2PviOtoFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
import callback.DialogCallback
import app.dialog.DialogActionListener
import dialog.DialogActionSource
import app.home.ActionListener
import order.model.OrderInfo
import order.model.OrderProduct
import payment.PaymentRequest
import app.payment.model.QrInfo
import app.card.ValidateWebInAppRequest
import app.payment.service.PromotionResponse
import app.payment.VnPayQrItem
import source.FragmentActionSource
import app.util2.AppState

/**
 * Routes one shared set of callbacks to whichever transaction screen owns it. actionType picks the
 * screen: 0 CardCodeFragment, 1 FptPlayPaymentFragment, 2 WebInAppFragment, 3
 * BillResultNotPaidAdditionalFragment, 4 DataRechargeFragment, 5 ZenvaVanFragment2, 6
 * BillPviFragment, 7 Step2PviOtoFragment, 8 PaymentQRPayooFragment, 9 PaymentQrType1Fragment, and
 * any other value PaymentViaQrVnpayFragment. Each branch casts fragment without a check, so a
 * mismatched pair throws ClassCastException on the first callback.
 */
class FragmentActionHandler(val fragment: BaseTransactionFragment,
                            val actionType: Int) : ActionCallback2,
        DialogCallback, FragmentActionSource, DialogActionSource {

    /**
     * Opens the voucher picker for the current screen. The bundle carries the screen's current
     * selection under "KEY_BUNDLE_DATA". The ActionListener code passed with it (1 to 12) differs
     * per screen, so a picked voucher reaches the right caller.
     */
    override fun onVoucherClick() {
        when (actionType) {
            0 -> (fragment as CardCodeFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", pendingRequest)
                val agent = cardProvider?.providerCode ?: ""
                val vouchers = VoucherFragment(agent, ActionListener(this, 1))
                this.addFragment(vouchers, bundle)
            }
            1 -> (fragment as FptPlayPaymentFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", selectedVoucher)
                // The first product's id is the filter; when the order or its products are
                // missing, "0" is sent. An empty products list still throws at get(0).
                val vouchers = VoucherFragment(
                        orderResponse?.products?.get(0)?.productId ?: "0",
                        ActionListener(this, 2)
                )
                this.addFragment(vouchers, bundle)
            }
            2 -> (fragment as WebInAppFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", walletRequest)
                val listener = ActionListener(this, 3)
                // First non-null of the order terminal, the transaction terminal code and the pay
                // payload code; it may still be null, and VoucherFragment then gets no agent.
                val agent = orderResponse?.terminalId ?: transactionData?.terminalCode
                ?: payResponse?.payload?.code
                this.addFragment(VoucherFragment(null, listener, agent), bundle)
            }
            3 -> (fragment as BillResultNotPaidAdditionalFragment).run {
                // Bills take the string resource as providerId and open no picker from here. Only
                // the non-bill path below builds and adds VoucherFragment.
                if (this.transactionInfo?.isBill == true) {
                    this.providerId = getString(R.string.txt_voucher_fake)
                } else {
                    // Each branch sets either agent or providerId and clears the other, so a value
                    // from an earlier visit cannot leak into the filter.
                    when (this.toolbarTitle) {
                        "TYPE_SCREEN_PAYMENT_FPT_EDU" -> {
                            this.providerId = null
                            this.agent = transactionInfo?.terminalCode
                        }
                        "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" -> {
                            this.providerId = null
                            this.agent = transactionInfo?.terminalCode
                        }
                        "TYPE_SCREEN_PAYMENT_ENV_HUE" -> {
                            this.providerId = null
                            this.agent = envHueResponse?.serviceCode
                        }
                        else -> {
                            this.agent = null
                            this.providerId = transactionInfo?.providerId
                        }
                    }
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", payResponse)
                    val vouchers = VoucherFragment(
                            this.providerId,
                            ActionListener(this, 4),
                            this.agent
                    )
                    this.addFragment(vouchers, bundle)
                }
            }
            4 -> (fragment as DataRechargeFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", selectedVoucher)
                val vouchers = VoucherFragment(
                        this.selectedData?.packValue ?: "0",
                        ActionListener(this, 6)
                )
                this.addFragment(vouchers, bundle)
            }
            5 -> (fragment as ZenvaVanFragment2).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionRequest)
                val vouchers = VoucherFragment(
                        this.selectedProvider?.id ?: "0",
                        ActionListener(this, 7)
                )
                this.addFragment(vouchers, bundle)
            }
            6 -> (fragment as BillPviFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", selectedVoucher)
                this.addFragment(VoucherFragment(
                        this.paymentInfo?.id,
                        ActionListener(this, 8)
                ), bundle)
            }
            7 -> (fragment as Step2PviOtoFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                this.addFragment(VoucherFragment(
                        this.paymentInfo?.id,
                        ActionListener(this, 9)
                ), bundle)
            }
            8 -> (fragment as PaymentQRPayooFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionRequest)
                val listener = ActionListener(this, 10)
                val agent = paymentRequest?.terminalCode ?: qrData?.action
                this.addFragment(VoucherFragment(null, listener, agent), bundle)
            }
            9 -> (fragment as PaymentQrType1Fragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfoWallet)
                val listener = ActionListener(this, 11)
                val vouchers = VoucherFragment(null, listener, qrData?.action)
                this.addFragment(vouchers, bundle)
            }
            else -> (fragment as PaymentViaQrVnpayFragment).run {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", mSelectedWallet)
                val listener = ActionListener(this, 12)
                val vouchers = VoucherFragment(null, listener, bundleStatus)
                this.addFragment(vouchers, bundle)
            }
        }
    }

    /**
     * Submits or forwards the confirm action for the current screen. Most branches share one rule:
     * when the selected bank has idPiType 1 and the total exceeds the wallet balance, the payment
     * screen opens and no request is built. A missing total counts as 0, so it never takes that
     * path.
     */
    override fun onConfirmClick() {
        when (actionType) {
            0 -> (fragment as CardCodeFragment).run {
                if (isDeposit) {
                    openPaymentScreen()
                } else {
                    // Only idPiType 1 is balance-checked here; other payment sources go straight
                    // to building the request.
                    val balanceCheck = (AppState.selectedBank?.idPiType == 1) &&
                            (purchaseRequest?.totalAmount ?: 0L) > walletInfo.balance
                    // The if-expression yields null on the redirect path, so the submit below runs
                    // only when a request was built.
                    val request = if (balanceCheck) {
                        this.openPaymentScreen()
                        null
                    } else PaymentRequest().apply {
                        // Only the first product is sent, as a single item with quantity 1. An
                        // empty products list throws at get(0).
                        name = pendingOrder?.products?.get(0)?.name
                        amount = purchaseRequest?.amount
                        idPolicy = purchaseRequest?.idPolicy
                        feeAmount = wallet?.feeAmount
                        products = mutableListOf<OrderProduct>().apply {
                            add(OrderProduct().apply {
                                productId = pendingOrder?.products?.get(0)?.id
                                quantity = 1
                                orderInfo = OrderInfo().apply {
                                    this.quantity = 1
                                }
                            })
                        }
                    }
                    request?.run { transactionViewModel().submit(this) }
                }
                // Tracked on every confirm for this screen, including the redirect and deposit
                // paths.
                this.trackEvent("phonetopup_add_info")
            }
            1 -> (fragment as FptPlayPaymentFragment).run {
                // Publishes the order to the shared AppState before any branch, so later screens
                // read the same order. A wallet that cannot pay (isProcessing) opens the cash in.
                AppState.orderResponse = orderResponse
                if (isProcessing) {
                    openPaymentScreen()
                } else {
                    createOrder()
                }
                trackEvent("phonetopup_add_info")
            }
            2 -> (fragment as WebInAppFragment).run {
                AppState.orderResponse = orderResponse
                // Screen types 195 and 211 validate with a partner instead of paying directly.
                // Each fills the request from a different source: transactionData for 195, the pay
                // payload for 211. When that source is null, an empty ValidateWebInAppRequest is
                // still sent.
                when (screenType) {
                    195 -> {
                        val request = ValidateWebInAppRequest()
                        transactionData?.let { data ->
                            request.userPhone = AppState.userPhone
                            request.orderId = data.orderId
                            request.terminalCode = data.terminalCode
                            request.amount = data.amount
                            request.bookingCode = bookingData?.booking?.code
                        }
                        paymentViewModel.validateWebInApp(request)
                    }
                    211 -> {
                        val request = ValidateWebInAppRequest()
                        payResponse?.let { response ->
                            request.userPhone = response.payload?.userPhone
                            request.orderId = response.payload?.orderId
                            request.terminalCode = response.payload?.code
                            request.amount = response.payload?.amount
                            request.detail = response.payload?.detail
                            request.extraData = extraData
                        }
                        paymentViewModel.validateWebInApp(request)
                    }
                    else -> {
                        val balanceCheck = (AppState.selectedBank?.idPiType == 1) &&
                                (transactionInfo?.totalAmount ?: 0L) > walletInfo.balance
                        val request = if (balanceCheck) {
                            this.openPaymentScreen()
                            null
                        } else PaymentRequest().apply {
                            // reset() runs first and bill and contract are nulled, so no field
                            // from earlier use of this request type survives.
                            reset()
                            bill = null
                            contract = null
                            merchantCode = orderResponse?.clientId
                            // this@run reaches the fragment's orderInfo. Inside apply, a bare
                            // orderInfo would resolve to the PaymentRequest's own field.
                            serviceCode = this@run.orderInfo?.serviceCode
                            terminalCode = this@run.orderInfo?.terminalCode
                            totalAmount = orderResponse?.amount
                            feeAmount = this@run.orderInfo?.feeAmount
                            description = orderResponse?.description
                            extendData = orderResponse?.extendData
                            terminalId = validateRequest?.terminalId
                            merchantId = this@run.orderInfo?.merchantId
                            amount = this@run.orderInfo?.amount
                            idPolicy = this@run.orderInfo?.idPolicy
                        }
                        request?.run {
                            viewModel.payWebInApp(this)
                        }
                        this.trackEvent("phonetopup_add_info")
                    }
                }
            }
            3 -> (fragment as BillResultNotPaidAdditionalFragment).run {
                // The FPT EDU, VNU education and ENV HUE titles open payment detail; any other
                // title shows the payment error.
                when (this.toolbarTitle) {
                    "TYPE_SCREEN_PAYMENT_FPT_EDU" -> BillResultNotPaidAdditionalFragment.showPaymentDetail(this)
                    "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" -> BillResultNotPaidAdditionalFragment.showPaymentDetail(this)
                    "TYPE_SCREEN_PAYMENT_ENV_HUE" -> BillResultNotPaidAdditionalFragment.showPaymentDetail(this)
                    else -> BillResultNotPaidAdditionalFragment.showPaymentError(this)
                }
            }
            4 -> (fragment as DataRechargeFragment).run {
                if (isLoading) {
                    sendRechargeRequest()
                } else {
                    val balanceCheck = (AppState.selectedBank?.idPiType == 1) &&
                            (pendingRequest?.totalAmount ?: 0L) > walletInfo.balance
                    val request = if (balanceCheck) {
                        this.sendRechargeRequest()
                        null
                    } else PaymentRequest().also {
                        it.name = contactList?.products?.get(0)?.name
                        it.amount = pendingRequest?.amount
                        it.idPolicy = pendingRequest?.idPolicy
                        it.feeAmount = transactionRequest?.feeAmount
                        it.products = mutableListOf<OrderProduct>().apply {
                            add(OrderProduct().apply {
                                productId = contactList?.products?.get(0)?.id
                                quantity = 1
                                orderInfo = OrderInfo().apply {
                                    customerPhone = getPhoneNumber()
                                    quantity = 1
                                }
                            })
                        }
                    }
                    request?.run {
                        getRechargeViewModel().submit(this)
                    }
                }
                this@run.trackEvent("phonetopup_add_info")
            }
            5 -> (fragment as ZenvaVanFragment2).run {
                if (isRequesting) {
                    sendRechargeRequest()
                } else {
                    val balanceCheck = (AppState.selectedBank?.idPiType == 1) &&
                            (selectedWallet?.totalAmount ?: 0L) > walletInfo.balance
                    val request = if (balanceCheck) {
                        this.sendRechargeRequest()
                        null
                    } else PaymentRequest().also {
                        it.name = contact?.products?.get(0)?.name
                        it.amount = selectedWallet?.amount
                        it.idPolicy = selectedWallet?.idPolicy
                        it.feeAmount = transactionInfo?.feeAmount
                        it.products = mutableListOf<OrderProduct>().apply {
                            add(OrderProduct().apply {
                                productId = contact?.products?.get(0)?.id
                                quantity = 1
                                orderInfo = OrderInfo().apply {
                                    customerPhone = getPhoneNumber()
                                    if (binding.rbGroup.visibility == View.VISIBLE) {
                                        // paymentType is set only while the radio group is
                                        // visible: 0 when rbSelected is checked, otherwise 1. When
                                        // the group is hidden, the field keeps its default.
                                        paymentType = if (binding.rbSelected.isChecked) 0 else 1
                                    }
                                    quantity = 1
                                }
                            })
                        }
                    }
                    request?.run {
                        transactionViewModel().submit(this)
                    }
                }
                trackEvent("phonetopup_add_info")
            }
            6 -> (fragment as BillPviFragment).run {
                // This screen needs no amount comparison; isConfirmed alone, together with
                // idPiType 1, means the balance is short. The flag is cleared before the warning,
                // so the next confirm submits.
                val balanceCheck = (AppState.selectedBank?.idPiType == 1) && isConfirmed
                if (balanceCheck) {
                    isConfirmed = false
                    baseActivity?.showBalanceNotEnough(null)
                } else {
                    val request = PaymentRequest().apply {
                        name = selectedItems?.products?.get(0)?.name
                        amount = selectedWallet?.amount
                        idPolicy = selectedWallet?.idPolicy
                        feeAmount = transactionInfo?.feeAmount
                        products = mutableListOf<OrderProduct>().apply {
                            add(OrderProduct().apply {
                                productId = selectedItems?.products?.get(0)?.id
                                quantity = 1
                                orderInfo = OrderInfo().apply {
                                    buyerName = walletInfo.userProfile?.fullName
                                    buyerPhone = walletInfo.userProfile?.phoneNumber
                                    insuredName = paymentInfo?.insuredName
                                    insuredPhone = paymentInfo?.insuredPhone
                                    insuredEmail = paymentInfo?.insuredEmail
                                    plateNumber = paymentInfo?.plateNumber
                                    chassisNumber = paymentInfo?.chassisNumber
                                    engineNumber = paymentInfo?.engineNumber
                                    insuredAddress = paymentInfo?.insuredAddress
                                    fromDate = paymentInfo?.fromDate
                                    toDate = paymentInfo?.toDate
                                    fromTime = paymentInfo?.fromTime
                                    toTime = paymentInfo?.toTime
                                    // VAT invoice is always off for this request.
                                    vatInvoice = false
                                    packageCode = selectedItems?.packageCode
                                }
                            })
                        }
                    }
                    request.run {
                        transactionViewModel().submit(this)
                    }
                }
            }
            7 -> {
                submitPviOtoRequest()
            }
            8 -> PaymentQRPayooFragment.confirmPayment(fragment as PaymentQRPayooFragment)
            9 -> (fragment as PaymentQrType1Fragment).run {
                // Throws NullPointerException when no QR has been scanned, before any field of
                // mRequest is changed.
                qrData!!
                mRequest.cashinFeeAmount = transactionInfo?.cashinFeeAmount
                mRequest.paymentFeeAmount = transactionInfo?.paymentFeeAmount
                // The voucher id is sent as a string; a null voucherId becomes the text "null".
                transactionInfoWallet?.let { mRequest.voucher = it.voucherId.toString() }
                if (qrCodeData != null) {
                    // qrInfo is replaced only when qrCodeData exists, pairing the text field's
                    // content with that data as the one QR item.
                    mRequest.qrInfo = QrInfo(items = mutableListOf<VnPayQrItem>().apply {
                        add(VnPayQrItem(binding.text.text.toString(), qrCodeData))
                    })
                }
                viewModel.submitRequest(mRequest)
            }
            else -> submitVnpayQrPayment()
        }
    }

    /**
     * Confirm path for the VNPay QR screen. Nothing happens until the QR result has loaded.
     */
    private fun submitVnpayQrPayment() {
        val fragment = this.fragment as PaymentViaQrVnpayFragment
        if (fragment.qrReturnEntity == null) return

        // An amount that fails to parse counts as 0, so a malformed amount never triggers the
        // balance dialog. For example, "150000" against a balance of 100000 shows the dialog,
        // while "abc" does not.
        val balanceCheck = (AppState.selectedBank?.idPiType == 1) && (try {
            fragment.qrReturnEntity?.amount?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }) > fragment.walletInfo.balance

        if (balanceCheck) {
            fragment.baseActivity?.run {
                // Offers cash-in or ignore. The QR result is handed to the listener, and the
                // request is not sent.
                showDialogWithTwoButtons(
                        getString(R.string.msg_balance_not_enough),
                        "",
                        getString(R.string.btn_cash_in),
                        getString(R.string.btn_ignore),
                        DialogActionListener(2, this, fragment.qrReturnEntity)
                )
            }
            return
        }

        // The button is disabled before either path, to block a second tap while the request is in
        // flight.
        fragment.binding.c.isEnabled = false
        val transactionRequest = fragment.transactionRequest
        // An existing transaction request takes the navigate-with-result route (code 6) instead of
        // a new bill payment.
        if (transactionRequest != null) {
            fragment.transactionRequestData = transactionRequest.requestData
            fragment.navigateWithResult(transactionRequest, 6, fragment.binding.c as Button)
        } else {
            fragment.apply {
                mRequest.cashinFeeAmount = transactionInfo?.cashinFeeAmount
                mRequest.paymentFeeAmount = transactionInfo?.paymentFeeAmount
                val addressParts = ArrayList<String>()
                // Address, district and city are each added only when present, so the join has no
                // blanks. For example, "12 A", "D1" and "HCM" become "12 A, D1, HCM".
                qrReturnEntity?.address?.address?.run { addressParts.add(this) }
                qrReturnEntity?.address?.districtName?.run { addressParts.add(this) }
                qrReturnEntity?.address?.cityName?.run { addressParts.add(this) }
                // Only an existing qrInfo is filled; when it is null, none of these fields are
                // sent.
                mRequest.qrInfo?.also {
                    it.setMerchantName(qrReturnEntity?.merchantName)
                    it.setTerminalName(qrReturnEntity?.terminalName)
                    it.setTerminalCode(qrReturnEntity?.terminalCode)
                    it.setCycle(qrReturnEntity?.chargeBilling)
                    it.setPhone(qrReturnEntity?.address?.phone)
                    it.setEmail(qrReturnEntity?.address?.email)
                    it.setAddress(addressParts.joinToString())
                    it.setOrderCode(qrReturnEntity?.billNo)
                    // Falls back to transResultName when the address has no person name.
                    it.setFullName(qrReturnEntity?.address?.personName ?: transResultName)
                    it.setService(qrReturnEntity?.service)
                    it.setCustomerCode(qrReturnEntity?.customerCode)
                    it.setMcc(qrCodeData?.mcc)
                }
                // Only QR types other than "03" take the first item's note as the description. An
                // empty items list throws at get(0).
                with(qrReturnEntity?.qrType == "03") {
                    if (!this) {
                        mRequest.qrInfo?.also {
                            it.setDescription(qrReturnEntity?.items?.get(0)?.note)
                        }
                    }
                }
                this.viewModel.billPayment(mRequest)
                this.trackEvent("billpayment_add_info")
            }
        }
    }

    /**
     * Both branches do the same thing: mark payment ready, then dismiss the dialog when there is
     * one.
     */
    override fun onDialogClick(dialog: Dialog?) {
        when (actionType) {
            0 -> {
                fragment.onPaymentReady()
                dialog?.dismiss()
            }
            else -> {
                fragment.onPaymentReady()
                dialog?.dismiss()
            }
        }
    }

    /**
     * Stores the voucher picked in VoucherFragment, which may be null, on the owning screen, then
     * reruns that screen's next step with it.
     */
    override fun onVoucherSelected(voucher: PromotionResponse?) {
        when (actionType) {
            0 -> {
                val fragment = this.fragment as CardCodeFragment
                fragment.pendingRequest = voucher
                fragment.submitPurchaseRequest()
            }
            1 -> {
                val fragment = this.fragment as FptPlayPaymentFragment
                fragment.selectedVoucher = voucher
                fragment.submitPayment()
            }
            2 -> {
                val fragment = this.fragment as WebInAppFragment
                fragment.walletRequest = voucher
                when (fragment.screenType) {
                    // Partner screens 195 and 211 resend the partner request; all others resend
                    // the payment.
                    195, 211 -> fragment.sendPartnerRequest()
                    else -> fragment.sendPaymentRequest()
                }
            }
            3 -> {
                val fragment = this.fragment as BillResultNotPaidAdditionalFragment
                fragment.payResponse = voucher
                fragment.onUserInfoReceived()
            }
            4 -> {
                val fragment = this.fragment as DataRechargeFragment
                fragment.selectedVoucher = voucher
                fragment.submitTransaction()
            }
            5 -> {
                val fragment = this.fragment as ZenvaVanFragment2
                fragment.transactionRequest = voucher
                fragment.submitTransaction()
            }
            6 -> {
                val fragment = this.fragment as BillPviFragment
                fragment.selectedVoucher = voucher
                fragment.submitTransaction()
            }
            7 -> {
                val fragment = this.fragment as Step2PviOtoFragment
                fragment.transactionInfo = voucher
                fragment.submitTransaction()
            }
            8 -> {
                val fragment = this.fragment as PaymentQRPayooFragment
                fragment.transactionRequest = voucher
                // Throws when qrData is null; it is expected to be set before a voucher can be
                // picked.
                fragment.requestPayment(fragment.qrData!!)
            }
            9 -> {
                val fragment = this.fragment as PaymentQrType1Fragment
                fragment.transactionInfoWallet = voucher
                fragment.showConfirmDialog(fragment.qrData!!, fragment.trackAmount())
            }
            else -> {
                val fragment = this.fragment as PaymentViaQrVnpayFragment
                fragment.mSelectedWallet = voucher
                fragment.sendRequest()
            }
        }
    }

    /**
     * Confirm path for the PVI auto screen, which uses the same isConfirmed rule as
     * BillPviFragment.
     */
    private fun submitPviOtoRequest() {
        val fragment = this.fragment as Step2PviOtoFragment
        val selectedBank = AppState.selectedBank
        val balanceCheck = (selectedBank?.idPiType == 1) && fragment.isConfirmed
        if (balanceCheck) {
            fragment.isConfirmed = false
            fragment.baseActivity?.showBalanceNotEnough(null)
        } else {
            // The button stays disabled after the payPviOto call; nothing here enables it again.
            fragment.binding.btnContinue.isEnabled = false
            val request = PaymentRequest().apply {
                cashinFeeAmount = fragment.cachedViewModel?.cashinFeeAmount
                paymentFeeAmount = fragment.cachedViewModel?.paymentFeeAmount
                // voucherId is truncated to an integer before it is turned into text; for example,
                // 12.0 is sent as "12".
                fragment.transactionInfo?.voucherId?.let { voucher = it.toInt().toString() }
                serviceId = fragment.paymentInfo?.id
                idPiType = selectedBank?.idPiType
                idPiFrom = selectedBank?.id
                // orderInfo is fragment.motoInfo itself, so the writes below land on that object.
                // When motoInfo is null, the ?. calls skip every field.
                orderInfo = fragment.motoInfo
                // Transaction type 15 is fixed for this flow.
                idTxnType = 15
                fragment.paymentInfo?.let { info ->
                    this.orderInfo?.amount = info.amount
                    this.orderInfo?.carTypeCode = info.carTypeCode
                    this.orderInfo?.seatCount = info.seatCount
                    this.orderInfo?.yearUse = info.yearUse
                    this.orderInfo?.fromDate = info.fromDate
                    this.orderInfo?.toDate = info.toDate
                    this.orderInfo?.fromTime = info.fromTime
                    this.orderInfo?.toTime = info.toTime
                    this.orderInfo?.purposeDisplayName = info.purposeDisplayName
                    this.orderInfo?.usageTypeDisplayName = info.usageTypeDisplayName
                    this.orderInfo?.carTypeDisplayName = info.carTypeDisplayName
                }
            }
            fragment.viewModel.payPviOto(request)
        }
    }

}
