/*
 * Handles the replies of the QR payment screen, one observer instance per stream, and writes
 * everything into the fragment. The check-info reply builds the detail rows from qrReturnEntity
 * and the receiver, marks the screen verified and feeds the confirm sheet, while its error codes
 * decide whether binding.c stays enabled. The transaction-request reply stores transactionId and
 * transactionRequest and opens the transaction screen, or routes its error to PIN, OTP or a
 * snackbar. The result reply hands that stored transactionId to handleTransactionResult, so it
 * depends on a successful request reply having come first.
 */
package app.payment2

import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
import com.brarador.qr.VnpayQRItemEntity
import app.util.hide
import app.util.show
import app.image.ImageLoader
import app.util2.AppUtils
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import java.util.Locale

/**
 * Serves three LiveData streams, picked by type: 0 expects CheckInfoResponse, 1 expects
 * TransactionRequest, any other value expects TransResultResponse. A null value is ignored. A
 * non-null value of the wrong class throws ClassCastException at the cast.
 */
class PaymentQrVnpayObserver(
    private val fragment: PaymentViaQrVnpayFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // type is fixed at construction, so the fragment needs a separate instance for each
        // LiveData it observes with this class.
        when (type) {
            0 -> {
                // CheckInfo observer
                val data = value as CheckInfoResponse? ?: return
                // run makes the fragment the receiver, so binding, itemList, qrReturnEntity,
                // getString and the flags below are the fragment's own members.
                fragment.run {
                    val icon = data.receiver?.icon
                    // The icon is loaded before the error code is looked at, so a failed check
                    // still shows it. Nothing in this method hides binding.d, so a later reply
                    // without an icon leaves the earlier one in place.
                    if (!icon.isNullOrEmpty()) {
                        binding.d.show()
                        binding.d.let {
                            ImageLoader.loadImage(
                                icon,
                                it,
                                false
                            )
                        }
                    }

                    // An empty or null error code means the check passed. Any other code is handled
                    // in the else branch.
                    if (data.errorCode.isNullOrEmpty()) {
                        // binding.e and binding.c are shown before the already-paid test, so they
                        // stay visible even when that test returns early.
                        binding.e.show()
                        binding.c.show()

                        // A null qrReturnEntity skips the already-paid test, and the reply is then
                        // verified like any other.
                        qrReturnEntity?.let { qrInfo ->
                            if (qrInfo.getQrType() == "02" && data.amount == 0L) {
                                // Example: a "02" QR with data.amount 0L shows msg_payment_qr_paid
                                // and stops here. The same QR with 150000L, or any other type with
                                // 0L, carries on.
                                getBaseActivity()?.showSnackBar(
                                    getString(R.string.msg_payment_qr_paid),
                                    null
                                )
                                // let and run are inline, so this return leaves onChanged itself,
                                // and no rows, adapter, qrCode or sheet update happen for a paid
                                // QR.
                                return
                            }
                        }

                        // These flags are set only after the already-paid check, so a paid QR
                        // never counts as verified.
                        mTransactionListener = data
                        // mTransactionListener is assigned the CheckInfoResponse itself.
                        isVerified = true

                        // name is read here, but its row is appended after the QR block, so it is
                        // always the last row.
                        val name = data.receiver?.fullName
                        // itemList is cleared only inside this let, so with a null qrReturnEntity
                        // the earlier rows stay and the name row is appended after them.
                        qrReturnEntity?.let { qrInfo ->
                            itemList.clear()
                            // Rows follow a fixed order: provider, merchant, sale point, sale
                            // point code, amount, service, bill, period, customer, person name,
                            // email, phone, address, content.
                            itemList.add(
                                SearchBillItem(
                                    getString(R.string.bill_provider),
                                    getString(R.string.txt_vnpay)
                                )
                            )

                            // Each optional text row below is skipped only for null or empty text,
                            // so a value made of spaces still makes a row.
                            if (!qrInfo.getMerchantName().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_payment_acceptance_unit),
                                        qrInfo.getMerchantName()
                                    )
                                )
                            }

                            // Sale point and its code are separate rows, so either can appear
                            // without the other.
                            if (!qrInfo.getTerminalName().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_sale_point),
                                        qrInfo.getTerminalName()
                                    )
                                )
                            }

                            if (!qrInfo.getTerminalCode().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_sale_point_code),
                                        qrInfo.getTerminalCode()
                                    )
                                )
                            }

                            // Only a null amount is skipped. An amount of zero still produces a
                            // row.
                            qrInfo.getAmount()?.let { amount ->
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_money_transaction),
                                        AppUtils.formatMoney(requireBaseActivity(), amount)
                                    )
                                )
                            }

                            if (!qrInfo.getService().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_service),
                                        qrInfo.getService()
                                    )
                                )
                            }

                            if (!qrInfo.getBillNo().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_bill_code),
                                        qrInfo.getBillNo()
                                    )
                                )
                            }

                            if (!qrInfo.getChargeBilling().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_payment_period),
                                        qrInfo.getChargeBilling()
                                    )
                                )
                            }

                            if (!qrInfo.getCustomerCode().isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_customer_code),
                                        qrInfo.getCustomerCode()
                                    )
                                )
                            }

                            // This row uses the same label as the full-name row added after the
                            // block, so both can appear together.
                            if (!qrInfo.getAddress()?.personName.isNullOrEmpty()) {
                                // personName, email and phone are each read through a fresh
                                // getAddress() call, and a null address object skips all three
                                // rows.
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_your_name),
                                        qrInfo.getAddress()?.personName
                                    )
                                )
                            }

                            if (!qrInfo.getAddress()?.email.isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.email),
                                        qrInfo.getAddress()?.email
                                    )
                                )
                            }

                            if (!qrInfo.getAddress()?.phone.isNullOrEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_phone_number),
                                        qrInfo.getAddress()?.phone
                                    )
                                )
                            }

                            // Parts are joined in the order address, district, city. Only null
                            // parts are skipped, so an empty string still adds a separator. For
                            // example, "12 A", "D1" and "HCM" become "12 A, D1, HCM".
                            val addressList = arrayListOf<String>()
                            qrInfo.getAddress()?.address?.let { address ->
                                addressList.add(address)
                            }
                            qrInfo.getAddress()?.districtName?.let { district ->
                                addressList.add(district)
                            }
                            qrInfo.getAddress()?.cityName?.let { city ->
                                addressList.add(city)
                            }

                            // Example: address null, district "D1" and city "HCM" give "D1, HCM".
                            // With a null getAddress(), all three chains are null and no address
                            // row is added.
                            if (addressList.isNotEmpty()) {
                                itemList.add(
                                    SearchBillItem(
                                        getString(R.string.txt_receive_address),
                                        addressList.joinToString(", ")
                                    )
                                )
                            }

                            // Only the first item's note is shown, and never for type "03". The
                            // cast throws if that item is not a VnpayQRItemEntity.
                            if (qrInfo.getItems().size > 0 && qrInfo.getQrType() != "03") {
                                // Index 0 is cast and read twice, once to test its note and once
                                // to show it.
                                if (!(qrInfo.getItems().get(0) as VnpayQRItemEntity).getNote().isNullOrEmpty()) {
                                    itemList.add(
                                        SearchBillItem(
                                            getString(R.string.txt_content),
                                            (qrInfo.getItems().get(0) as VnpayQRItemEntity).getNote()
                                        )
                                    )
                                }
                            }
                        }

                        // This row is added even when qrReturnEntity is null, so the list can hold
                        // only this row.
                        if (!name.isNullOrEmpty()) {
                            itemList.add(
                                SearchBillItem(
                                    getString(R.string.txt_your_name),
                                    name
                                )
                            )
                        }

                        // A new adapter is created on every emission, and the list and layout
                        // manager are rebound.
                        val rowsAdapter = BillResultAdapter(
                            listItem = itemList
                        )
                        // mFragmentHelper is pointed at the same adapter that binding.g shows,
                        // replacing any adapter from an earlier reply.
                        mFragmentHelper = rowsAdapter
                        // This rebinding happens on every passing check-info reply, including
                        // repeated ones for the same QR.
                        binding.g.layoutManager = LinearLayoutManager(activity)
                        binding.g.adapter = rowsAdapter

                        // qrCode takes the full name from the response, not a value read from the
                        // QR.
                        qrCode = data.receiver?.fullName

                        // The open confirm sheet shows the fee (or that there is none) and the
                        // total, and its buttons are enabled.
                        confirmTransactionSheet?.updateAmounts(data)
                        // This is a safe call, so it does nothing when no sheet is open.
                        confirmTransactionSheet?.isReady = true
                    } else {
                        // Insufficient balance and payer or payee limit statuses keep button c
                        // enabled and show no snackbar. The limit checks are case-insensitive
                        // substring matches.
                        if (data.errorCode == "not_enough_money") {
                            // This is an exact, case-sensitive match, so "NOT_ENOUGH_MONEY" fails
                            // here, misses both limit substrings and ends in the generic branch.
                            // No error path changes isVerified or mTransactionListener, so values
                            // from an earlier passing reply remain.
                            BaseFragment.setButtonEnabled(true, binding.c)
                        } else if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true
                            || data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true) {
                            // Example: "ERR_LIMIT_PAYER_AMNT_DAY" lowercases to contain
                            // "limit_payer_amnt", so binding.c is enabled and the confirm sheet is
                            // not dismissed.
                            BaseFragment.setButtonEnabled(true, binding.c)
                        } else {
                            // Any other code closes the sheet, shows the server message and
                            // disables button c.
                            confirmTransactionSheet?.dismiss()
                            // This is the only check-info path that dismisses the sheet, and it
                            // passes the error code to showSnackBar along with the message.
                            getBaseActivity()?.showSnackBar(data.message, data.errorCode)
                            BaseFragment.setButtonEnabled(false, binding.c)
                        }
                    }
                }
            }
            1 -> {
                // TransactionRequest observer
                val data = value as TransactionRequest? ?: return
                fragment.run {
                    // A non-empty error code is an error. Button c is re-enabled before any handling,
                    // so every error path leaves it usable.
                    if (!data.errorCode.isNullOrEmpty()) {
                        // isEnabled is set directly here, while the check-info branch goes through
                        // BaseFragment.setButtonEnabled.
                        binding.c.isEnabled = true

                        // When handleLimitError returns true, it has already handled the response
                        // and nothing below runs.
                        if (handleLimitError(data)) return

                        // Only codes for which handleLimitError returned false get here. They are
                        // matched exactly and case-sensitively: the PIN code and both soft OTP
                        // codes dismiss the sheet before their next step, and any other code
                        // leaves the sheet open and shows the server message.
                        data.errorCode?.let {
                            when (it) {
                                "pin_required" -> {
                                    confirmTransactionSheet?.dismiss()
                                    requestPinChangeAuth()
                                }
                                "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                                    confirmTransactionSheet?.dismiss()
                                    showRetryLanteTixDialog()
                                }
                                else -> {
                                    getBaseActivity()?.showSnackBar(
                                        data.message,
                                        data.errorCode
                                    )
                                }
                            }
                        }
                    } else {
                        // transactionId must be stored here, because the result observer (any
                        // other type) passes it to handleTransactionResult.
                        transactionId = data.invoiceId
                        // The id is stored before the sheet closes and the transaction screen
                        // opens, so it is in place for any later result reply.
                        confirmTransactionSheet?.dismiss()
                        // The same 6 and binding.c are passed to handleTransactionResult in the
                        // result branch.
                        openTransactionScreen(data, 6, binding.c)

                        // The analytics event and the stored request happen only on success, so
                        // error replies leave transactionRequest as an earlier success set it.
                        trackEvent("billpayment_authenticate")
                        transactionRequest = data
                        // The current QR entity is persisted only after a successful request.
                        sharedPreferences.saveVnpayResponse(qrReturnEntity)
                    }
                }
            }
            else -> {
                // TransResultResponse observer
                val data = value as TransResultResponse? ?: return
                fragment.run {
                    // Type "03" QRs finish the scan flow before the result is shown.
                    if (qrReturnEntity?.getQrType() == "03") {
                        // The reply's content is not inspected here, so a "03" QR finishes the
                        // scan for failed results as well as successful ones, always before
                        // handleTransactionResult runs.
                        getBaseActivity()?.finishScanQr()
                    }
                    // transactionId is read from the fragment as the last successful request reply
                    // left it.
                    handleTransactionResult(data, 6, binding.c, transactionId)
                }
            }
        }
    }
}
