/*
 * Routes dialog confirmations and secondary actions to one of several screens, chosen by the
 * integer type fixed at construction. The untyped context and params are cast to whatever class
 * each branch expects. A caller must therefore pair each type with matching objects, or the cast
 * throws ClassCastException. Only some onDialogClick branches dismiss the dialog themselves; the
 * others leave it open.
 */
package app.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.billing.FragmentActionListener
import app.bank.UserRequest
import app.card.PurchasedCardModel
import callback.DialogCallback
import app.model2.TransactionInfo
import app.model3.GroupFriends
import app.payment.service.GiveVoucherResponse
import app.payment.service.PromotionResponse
import app.transaction.TransResultResponse
import callback.AddressResultFunction
import callback.LocationHelper
import callback.PromotionDialogListener
import com.renlaria.foxpay.common.dialog.BottomSheetDetailTransaction
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.cardcode.ui.PurchasedCardCodeFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInActivity
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.lending.ui.LendingFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment
import com.brarador.qr.VnpayQRReturnEntity

/**
 * Dialog action and secondary action handlers for several screens, selected by [type].
 */
class DialogActionListener(
    val type: Int,
    val context: Any?,
    val params: Any?
) : DialogCallback, SecondaryActionCallback {
    /**
     * Types 0 to 7 each select their own branch. Any other value, such as 8, falls to the
     * promotion branch, which expects a PromotionResponse as context and a PromotionDetailFragment
     * as params.
     */
    override fun onDialogClick(dialog: Dialog?) {
        when (type) {
            // Here context must be a callback that takes a String, and params is passed straight
            // to it as that String.
            0 -> {
                (context as (String) -> Unit).invoke(params as String)
            }

            // Preferences are written before CashInActivity opens so the new screen can read them;
            // the current activity finishes.
            1 -> {
                val activity = (context as BaseActivity)
                activity.sharedPreferences.saveTransactionInfo(params as TransactionInfo)
                activity.openActivity(CashInActivity::class.java, null, true)
                dialog?.dismiss()
            }

            // Same flow as type 1, except that the QR return entity is saved instead of the
            // transaction info before CashInActivity opens.
            2 -> {
                val activity = (context as BaseActivity)
                activity.sharedPreferences.saveVnpayResponse(params as VnpayQRReturnEntity)
                activity.openActivity(CashInActivity::class.java, null, true)
                dialog?.dismiss()
            }

            // Opens the partner deep link through an implicit VIEW intent. If no installed app can
            // handle it, startActivity throws ActivityNotFoundException and a toast asks the user
            // to install the partner bank's app.
            3 -> {
                try {
                    val uri = (context as TransResultResponse).partnerDeepLink
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uri)
                    (params as BaseTransactionFragment).startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    (params as BaseTransactionFragment).requireBaseActivity()
                        .showToast("Vui lòng cài đặt ứng dụng VietcomBank để tiếp tục thực hiện")
                }
            }

            4 -> {
                val fragment = (context as PurchasedCardCodeFragment)
                // The view model is fetched from the fragment and called with the purchased card's
                // id; this branch does not dismiss the dialog.
                val setViewModel = fragment.requestViewModel()
                setViewModel.callApi((params as PurchasedCardModel).id)
            }

            5 -> {
                // The group detail screen opens only when the group has data, but the dialog is
                // dismissed either way. The caller's screenType travels in the bundle under
                // KEY_BUNDLE_SCREEN, next to the data.
                val responseResult = (context as GroupFriends).data
                if (responseResult != null) {
                    val fragment = (params as SelectFriendFragment)
                    fragment.addFragment(GroupFriendDetailFragment(), Bundle().apply {
                        putParcelable("KEY_BUNDLE_DATA", responseResult)
                        putString("KEY_BUNDLE_SCREEN", fragment.screenType)
                    })
                }
                dialog?.dismiss()
            }

            // Sends params, a list of strings, together with the fragment's dataId as one
            // GiveVoucherResponse; the dialog stays open.
            6 -> {
                val fragment = (context as SelectFriendFragment)
                fragment.infoViewModel.giveVoucher(
                    GiveVoucherResponse(params as ArrayList<String>, fragment.dataId)
                )
            }

            7 -> {
                val fragment = (context as BankDetailFragment)
                // isNullOrEmpty treats a null linked bank, a null token and an empty token all as
                // no token. With a token, only the token is sent; otherwise params is sent as
                // idPi. For example, a token of "" sends idPi.
                val hasToken = !fragment.linkedBankData?.token.isNullOrEmpty()
                if (hasToken) {
                    fragment.viewModel.submitUserRequest(UserRequest(token = fragment.linkedBankData?.token))
                } else {
                    fragment.viewModel.submitUserRequest(UserRequest(idPi = (params as String)))
                }
                dialog?.dismiss()
            }

            else -> {
                // Only PARTNER_FREE and DIRECTION vouchers trigger anything; any other voucherType
                // leaves this branch without effect.
                val data = (context as PromotionResponse)
                if (data.voucherType == "PARTNER_FREE") {
                    // A partner voucher with apply locations needs the user's position. If
                    // permission is already granted, the location is requested at once; otherwise
                    // AcceptLocationDialog asks for it first.
                    if (!data.applyLocations.isNullOrEmpty()) {
                        val requirePermission = LocationHelper.locationPermissions()
                        val fragment = (params as PromotionDetailFragment)
                        if (LocationHelper.hasLocationPermissions(
                                fragment.requireContext(), requirePermission
                            )
                        ) {
                            LocationHelper.requestLocation(
                                fragment.requireContext(),
                                fragment.mFusedLocationClient,
                                AddressResultFunction(1, fragment)
                            )
                        } else {
                            AcceptLocationDialog(
                                fragment.requireContext(),
                                PromotionDialogListener(fragment, 1)
                            ).show()
                        }
                        // This flag is set on both permission paths, before any location result
                        // can arrive.
                        fragment.useAddressSearch = true
                    } else {
                        (params as PromotionDetailFragment).viewModel.fetchPromotionDetail(
                            data.voucherId, false, null
                        )
                    }
                } else {
                    if (data.voucherType == "DIRECTION") {
                        val fragment = (params as PromotionDetailFragment)
                        fragment.viewModel.getServiceFromVoucher(
                            fragment.requireBaseActivity(),
                            data.voucherId
                        )
                    }
                }
            }
        }
    }

    /**
     * Types 0 and 1 run identical code. Every other type reads context as an optional warning
     * message for the lending screen.
     */
    override fun onSecondaryAction() {
        when (type) {
            0 -> {
                // The detail sheet goes into the fragment's child fragment manager under the
                // TRANSACTION_DETAIL tag. Its actions go to a FragmentActionListener of type 2 on
                // the same fragment.
                BottomSheetDetailTransaction(
                    (context as HistoryDetailRefundFragment).requireBaseActivity(),
                    params as app.transaction.TransactionResultResponse,
                    FragmentActionListener(context, 2)
                ).show(
                    (context as HistoryDetailRefundFragment).childFragmentManager, "TRANSACTION_DETAIL"
                )
            }

            1 -> {
                BottomSheetDetailTransaction(
                    (context as HistoryDetailRefundFragment).requireBaseActivity(),
                    params as app.transaction.TransactionResultResponse,
                    FragmentActionListener(context, 2)
                ).show(
                    (context as HistoryDetailRefundFragment).childFragmentManager, "TRANSACTION_DETAIL"
                )
            }

            else -> {
                // A null context shows no snackbar. A non-null context that is not a String makes
                // this cast throw.
                val message = (context as String?)
                if (message != null) {
                    (params as LendingFragment).baseActivity?.showWarningSnackBar(message)
                }
            }
        }
    }
}
