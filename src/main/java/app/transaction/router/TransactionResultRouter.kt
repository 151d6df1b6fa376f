/*
 * Reacts to a true value from an observed source by sending the user from a transaction-history
 * detail screen to the screen that repeats or continues that transaction. The constructor fixes
 * three things: which detail fragment is read (type), which destination is chosen (action) and
 * which activity performs the switch. onChanged is the single entry point, and it does nothing on
 * false. Each branch copies transaction data from the detail fragment into a Bundle and then does
 * one of five things: replaces the current fragment, opens an activity, navigates by code, starts
 * a payment or finishes the activity.
 */
package app.transaction.router

import androidx.core.os.bundleOf

import android.os.Bundle
import androidx.lifecycle.Observer
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cardcode.ui.MobileCardCodeFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.zenvavan.ui.PhoneServiceFragment
import com.renlaria.foxpay.feature.pvi.ui.PviFragment
import app.transfer.TransferFragmentFactory
import app.util2.AppState
import payment.viewmodel.PaymentViewModel

/**
 * Routes the user to the screen matching [action] once the observed flag turns true.
 * [type] 0 serves [HistoryDetailFragment]; any other value serves [HistoryDetailRefundFragment].
 */
class TransactionResultRouter(
    val action: Int,
    val fragment: BaseFragment,
    val activity: BaseActivity,
    val type: Int
) : Observer<Any?> {

    /**
     * Is called with each emitted value. The value must be a non-null Boolean, because both
     * branches cast it with as, and a null or a value of another type throws rather than being
     * ignored.
     */
    override fun onChanged(isOK: Any?) {
        // Only type 0 uses the normal detail fragment; every other number, including negatives,
        // takes the refund path.
        when (type) {
            0 -> {
                // The cast throws ClassCastException if the fragment given to the constructor is
                // not a HistoryDetailFragment, so type and fragment must be chosen together.
                val historyDetailFragment = fragment as HistoryDetailFragment
                if (isOK as Boolean) {
                    // The checks run in order and the first match wins; action 1 hands the
                    // transaction info to the cash-in screen.
                    if (action == 1) {
                        val bundle5 = Bundle()
                        bundle5.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        val cashInFragment = CashInFragment()
                        cashInFragment.arguments = bundle5
                        // Here the bundle is attached as the fragment's arguments and null is
                        // passed to replaceFragment, while most other branches hand the bundle
                        // over as replaceFragment's second argument.
                        activity.replaceFragment(cashInFragment, null)
                    } else if (action == 2) {
                        val bundle6 = Bundle()
                        bundle6.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        activity.replaceFragment(CashOutFragment(), bundle6)
                    } else if (action == 3 || action == 4) {
                        val b14 = Bundle()
                        // Transfers carry both the transaction info and the full transaction
                        // response, under separate keys, so the transfer screen receives the
                        // friend data and the payment data.
                        b14.putParcelable("KEY_BUNDLE_DATA_FRIEND", historyDetailFragment.transactionInfo)
                        b14.putParcelable(
                            "KEY_BUNDLE_DATA_PAYMENT",
                            historyDetailFragment.transactionResponse
                        )
                        activity.replaceFragment(TransferFragmentFactory.newInstance(b14), null)
                    } else if (historyDetailFragment.transactionResponse?.transferType == "lucky_money") {
                        // This test comes before the checks for actions 6, 9, 5, 52, 51, 13, 14
                        // and 15, so for any action other than 1 to 4 a lucky_money response wins.
                        // For example, action 9 with transferType lucky_money opens the transfer
                        // screen instead of navigating by code 3. A null response makes the
                        // comparison false.
                        val b14 = Bundle()
                        b14.putParcelable("KEY_BUNDLE_DATA_FRIEND", historyDetailFragment.transactionInfo)
                        b14.putParcelable(
                            "KEY_BUNDLE_DATA_PAYMENT",
                            historyDetailFragment.transactionResponse
                        )
                        activity.replaceFragment(TransferFragmentFactory.newInstance(b14), null)
                    } else if (action == 6) {
                        // For action 6 the service type picks the destination; these checks are
                        // also ordered, so the first matching one decides.
                        if (historyDetailFragment.serviceType == "vnu_education") {
                            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_VNU_EDUCATION")
                            bundle.apply {
                                // pendingMessage is passed on as the reload data string, alongside
                                // the screen key that selects the education payment screen.
                                putString("KEY_BUNDLE_RELOAD_DATA", historyDetailFragment.pendingMessage)
                            }
                            // The service type is also written to the shared AppState before
                            // switching, so the bill screen can read it from there as well as from
                            // the bundle.
                            AppState.serviceType = historyDetailFragment.serviceType
                            activity.replaceFragment(BillServiceFragment(), bundle)
                        } else if (historyDetailFragment.serviceType == "payment_payoo" || historyDetailFragment.isPaid == true) {
                            // Because of the safe call, nothing happens if the fragment has no
                            // base activity at this point.
                            historyDetailFragment.baseActivity?.navigateByCode(11, null, false)
                        } else if (historyDetailFragment.serviceType == "lending") {
                            val bundle5 = Bundle()
                            // Lending receives only the invoice id string, taken from
                            // mTransactionResultResponse rather than from transactionInfo.
                            bundle5.putString("KEY_BUNDLE_DATA", historyDetailFragment.mTransactionResultResponse.invoiceId)

                            historyDetailFragment.baseActivity?.openActivity(LendingActivity::class.java, bundle5, false)
                        } else if (historyDetailFragment.serviceType == "moveek") {
                            // Unlike the lending branch, MoVeek is opened with no extras and with
                            // true as the last argument.
                            historyDetailFragment.baseActivity?.openActivity(MoVeekActivity::class.java, null, true)
                        } else {
                            // Any other service type starts a new payment for the same contract
                            // and provider. A null amount is sent as 0, so an info with amount
                            // null creates a payment of 0L.
                            historyDetailFragment.sharedViewModel.createPayment(
                                historyDetailFragment.transactionInfo.contract,
                                historyDetailFragment.transactionInfo.providerId,
                                historyDetailFragment.transactionInfo.amount ?: 0L,
                                true
                            )
                        }
                    } else if (action == 9) {
                        historyDetailFragment.baseActivity?.navigateByCode(3, null, false)
                    } else if (action == 5) {
                        val b24 = Bundle()
                        b24.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        activity.replaceFragment(PhoneServiceFragment(), b24)
                    } else if (action == 52) {
                        val b25 = Bundle()
                        // This is called on the fragment's own transactionInfo before bundling, so
                        // whatever it changes is carried into the bundle and stays on the
                        // fragment.
                        historyDetailFragment.transactionInfo.markDataRecharge()
                        b25.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        activity.replaceFragment(PhoneServiceFragment(), b25)
                    } else if (action == 51) {
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        activity.replaceFragment(MobileCardCodeFragment(), bundle)
                    } else if (action == 13) {
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        // This local name shadows the constructor's fragment property inside this
                        // block only; the arguments are set directly, as in the cash-in branch.
                        val fragment = FptPlayPaymentFragment()
                        fragment.arguments = bundle
                        activity.replaceFragment(fragment, null)
                    } else if (action == 14 || action == 15) {
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", historyDetailFragment.transactionInfo)
                        // Actions 14 and 15 share one destination and pass the same transaction
                        // info.
                        activity.replaceFragment(PviFragment(), bundle)
                    } else {
                        // Any action not matched above, with a response that is not lucky_money,
                        // closes the hosting activity; a null baseActivity makes this a no-op.
                        historyDetailFragment.baseActivity?.finish()
                    }
                }
            }
            else -> {
                // Any type other than 0 requires the fragment to be a HistoryDetailRefundFragment;
                // otherwise the cast throws.
                val historyDetailRefundFragment = fragment as HistoryDetailRefundFragment
                // A false value leaves the screen unchanged, in this branch as in the one above.
                if (isOK as Boolean) {
                    if (action == 1) {
                        val bundle5 = Bundle()
                        bundle5.putParcelable("KEY_BUNDLE_DATA", historyDetailRefundFragment.transactionInfo)
                        val cashInFragment = CashInFragment()
                        cashInFragment.arguments = bundle5
                        activity.replaceFragment(cashInFragment, null)
                    } else if (action == 2) {
                        val bundle6 = Bundle()
                        bundle6.putParcelable("KEY_BUNDLE_DATA", historyDetailRefundFragment.transactionInfo)
                        activity.replaceFragment(CashOutFragment(), bundle6)
                    } else if (action == 3 || action == 4) {
                        val b14 = Bundle()
                        // Unlike the type 0 path, the refund transfer bundle holds only the
                        // transaction info, with no payment response, and this path has no
                        // lucky_money check.
                        b14.putParcelable(
                            "KEY_BUNDLE_DATA_FRIEND",
                            historyDetailRefundFragment.transactionInfo
                        )
                        activity.replaceFragment(TransferFragmentFactory.newInstance(b14), null)
                    } else if (action == 6) {
                        // Action 6 on the refund path always starts a new payment through
                        // appViewModel, with no service-type routing; a null amount again becomes
                        // 0L.
                        historyDetailRefundFragment.appViewModel.createPayment(
                            historyDetailRefundFragment.transactionInfo.contract,
                            historyDetailRefundFragment.transactionInfo.providerId,
                            historyDetailRefundFragment.transactionInfo.amount ?: 0L,
                            true
                        )
                    } else if (action == 9) {
                        historyDetailRefundFragment.baseActivity?.navigateByCode(3, null, false)
                    } else if (action == 5) {
                        val b24 = Bundle()
                        b24.putParcelable("KEY_BUNDLE_DATA", historyDetailRefundFragment.transactionInfo)
                        activity.replaceFragment(PhoneServiceFragment(), b24)
                    } else if (action == 52) {
                        val b25 = Bundle()
                        // As on the type 0 path, the marking call happens before the info is
                        // bundled.
                        historyDetailRefundFragment.transactionInfo.markDataRecharge()
                        b25.putParcelable(
                            "KEY_BUNDLE_DATA",
                            historyDetailRefundFragment.transactionInfo
                        )
                        activity.replaceFragment(PhoneServiceFragment(), b25)
                    } else if (action == 51) {
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "KEY_BUNDLE_DATA",
                            historyDetailRefundFragment.transactionInfo
                        )
                        activity.replaceFragment(MobileCardCodeFragment(), bundle)
                    } else if (action == 13) {
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", historyDetailRefundFragment.transactionInfo)
                        val fragment = FptPlayPaymentFragment()
                        fragment.arguments = bundle
                        activity.replaceFragment(fragment, null)
                    }
                        else {
                        // Actions 14 and 15 have no branch here, so on the refund path they fall
                        // through to this line. For example, action 15 with type 1 closes the
                        // activity instead of opening PviFragment.
                        historyDetailRefundFragment.baseActivity?.finish()
                    }
                }
            }
        }
    }

}
