/*
 * Turns each response of a lucky-money QR payment into UI actions on the owning LixiScanFragment.
 * The constructor's mode picks one of two branches, and both check the same error codes in the
 * same order. Mode 0 may open a PIN or OTP dialog whose input goes to owner.confirmLixi, and
 * stores it in owner.pinDialog. The other branch then dismisses that dialog or shows errors inside
 * it. If no dialog was stored, the safe calls on pinDialog do nothing. On success, both branches
 * refresh the balance view, show the result message and may resume owner.scanner.
 */
package app.payment2

import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import app.qrscan.ScanQrResponse
import java.text.DecimalFormat
import passwordinput.DlInputPasswordListener
import java.util.Locale

// mode 0 handles the first response, which may still ask for a PIN or OTP;
// any other mode handles the response after the PIN dialog was used.
class LixiResultObserver(
	private val owner: LixiScanFragment,
	private val mode: Int,
) : Observer<Any?> {
	/**
	 * A null value returns at once, but a non-null value of any other type makes the cast throw
	 * ClassCastException instead of returning.
	 */
	override fun onChanged(value: Any?) {
		when (mode) {
			0 -> {
				val data = value as ScanQrResponse? ?: return
				// A null or empty errorCode counts as success, and any other errorCode goes to the
				// error handling below.
				if (data.errorCode.isNullOrEmpty()) {
					// A non-empty authenticationMethod means the payment needs a second step. The
					// transaction id is kept in owner.lastText before the dialog opens.
					if (data.authenticationMethod.orEmpty().isNotEmpty()) {
						owner.lastText = data.idTransaction
						// This is an exact, case-sensitive match, so "OTP" or any other method
						// passes false.
						val showOtp = data.authenticationMethod == "otp"
						// The PIN confirms the lucky money. Its response then reaches the
						// observer built with a non-zero mode.
						owner.pinDialog = DlInputPin(owner.requireBaseActivity(), showOtp, DlInputPasswordListener { pin ->
							owner.confirmLixi(pin, data.authenticationMethod)
						})
						// The dialog is shown on the fragment's child fragment manager under the
						// tag "TAG_PASS".
						owner.pinDialog?.show(owner.childFragmentManager, "TAG_PASS")
					} else {
						// The balance view and the success message are updated only when the
						// response names a receiver phone.
						if (data.receiverPhone != null) {
							(owner.binding.moneyView as TextViewShowMoney).setMoneyText(
								data.balance.toString().let { balance ->
									if (balance.isNotEmpty()) {
										val moneyFormat = DecimalFormat("#,###");
										balance.replace("\\.".toRegex(), "",)
											.let { moneyFormat.format(it.toDouble()) }.replace(",", ".")
									} else {
										// Empty text is shown unchanged and never parsed.
										balance
									}
								}
							)
							// The success text, with receiverPhone filled into the string
							// resource, is shown through showErrorMessage.
							owner.showErrorMessage(
								owner.getString(R.string.msg_lixi_success,
								data.receiverPhone))
						}
						// The scanner resumes only when releaseAfter is non-null, and this happens
						// whether or not a receiver phone was present.
						data.releaseAfter?.let { delay ->
							owner.scanner?.resume()
						}
					}
				} else {
					// This check is exact and case-sensitive, and it runs before the limit checks,
					// so it opens the notice dialog rather than the limit dialog.
					if (data.errorCode == "not_enough_money") {
						owner.showNoticeDialog()
						return
					}
					// Each limit check lowercases the code in the default locale and tests it for
					// a substring. For example, "LIMIT_PAYEE_AMNT_DAILY" matches the second check.
					// Every match opens the same limit dialog with the server message, so which
					// check matches first doesn't change the result.
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_single") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_daily") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_daily") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_single_minimun") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single_minimun") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_daily") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_daily") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					// An error code that matches none of the checks above is shown as a plain
					// error message.
					owner.showErrorMessage(data.message)
				}
				// Returning here keeps the mode-0 branch separate from the branch that handles the
				// response after the PIN.
				return
			}

			else -> {
				// This branch runs for any mode other than 0 and handles the response to the PIN
				// confirmation.
				val data = value as ScanQrResponse? ?: return
				if (data.errorCode.isNullOrEmpty()) {
					// On success the PIN dialog is dismissed first, then the balance and the
					// message are updated as in mode 0.
					owner.pinDialog?.dismiss()
					if (data.receiverPhone != null) {
						(owner.binding.moneyView as TextViewShowMoney).setMoneyText(
							data.balance.toString().let { balance ->
								if (balance.isNotEmpty()) {
									// The formatting is the same as in mode 0. For example,
									// "250.000" becomes "250000", then "250,000" and finally
									// "250.000".
									val moneyFormat = DecimalFormat("#,###");
									balance.replace("\\.".toRegex(), "",)
										.let { moneyFormat.format(it.toDouble()) }.replace(",", ".")
								} else {
									balance
								}
							}
						)
						owner.showErrorMessage(
							owner.getString(R.string.msg_lixi_success,
							data.receiverPhone))
					}
					// As in mode 0, the scanner resumes only if releaseAfter is present.
					data.releaseAfter?.let { delay ->
						owner.scanner?.resume()
					}
				} else {
					// These error checks run in the same order as in mode 0, so a code gets the
					// same dialog in both modes.
					if (data.errorCode == "not_enough_money") {
						owner.showNoticeDialog()
						return
					}
					// The same lowercase substring matching routes every limit code to
					// showLimitTransactionDetailDialog.
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_single") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_daily") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_daily") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_single_minimun") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single_minimun") ==
						true
					) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_daily") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_int_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_daily") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_weekly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_monthly") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}
					if (data.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_int_absolute") == true) {
						owner.showLimitTransactionDetailDialog(data.message)
						return
					}

					// These four codes are compared exactly, so case matters. A wrong PIN or OTP
					// leaves the dialog open with the error shown inside it. The progress
					// indicator is hidden so the user can try again, and returning here skips the
					// dismissal below.
					if (data.errorCode.equals("incorrect_otp") || data.errorCode.equals("password_fail") || data.errorCode.equals("incorrect_password") || data.errorCode.equals("invalid_otp")) {
						owner.pinDialog?.showError(data.message)
						owner.requireBaseActivity().hideProgress()
						return
					}
					// Any other failure is logged as "login_fail". The dialog is then closed and
					// the message shown, so the user has to start again from the scan.
					owner.trackEvent("login_fail")
					owner.pinDialog?.dismiss()
					owner.showErrorMessage(data.message)
				}
				// Returning here ends the branch for the response after the PIN.
				return
			}

		}
	}
}
