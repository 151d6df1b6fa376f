/*
 * A one-argument callback bound to a BaseTransactionFragment. Mode 0 handles an UpdatePassResponse
 * after a PIN check. Empty data leads on to OTP authentication, and non-empty data is matched
 * against lock states. Any other mode treats the value as an AppEvent and closes the OTP dialog
 * for three popup events.
 */
package app.base

import android.os.Bundle
import api.response.UpdatePassResponse
import app.auth.viewmodel.AuthViewModel
import app.util2.AppEvent
import com.renlaria.foxpay.common.dialog.BottomSheetAuthenticationLanteTix
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import java.util.Locale
import kotlin.jvm.internal.Lambda

class TransactionResultHandler(
    val fragment: BaseTransactionFragment,
    val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null response returns at once, before PIN loading is turned off.
                val updatePassResponse = value as UpdatePassResponse? ?: return
                with(fragment) {
                    baseActivity?.setPinLoading(false)
                    // Null or empty data means the PIN was accepted.
                    if (updatePassResponse.data.isNullOrEmpty()) {
                        // Decrypts the secret stored under "KEY_SECRET_OTP_PERSONAL".
                        val keyOtp = deCryptorData.decrypt(requireBaseActivity(), "KEY_SECRET_OTP_PERSONAL")
                        // The bottom sheet is used only when the active-OTP preference is true and
                        // the decrypted secret is non-empty. Otherwise the soft-OTP guide screen
                        // opens.
                        if (sharedPreferences.getBoolean("KEY_ACTIVE_OTP") && keyOtp.isEmpty().not()) {
                            baseActivity?.dismissPin()
                            val transaction = BottomSheetAuthenticationLanteTix(
                                requireBaseActivity(),
                                this.transaction,
                                LanteTixAuthCallback(fragment, this.transaction)
                            )
                            // Keeps a reference to the bottom sheet in otpDialog before B is
                            // called on it.
                            otpDialog = transaction
                            transaction.B(childFragmentManager, "")
                        } else {
                            val bundle = Bundle()
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_GUIDE_SOFT_OTP")
                            baseActivity?.openActivity(LanteTixActivity::class.java, bundle, false)
                        }
                    } else {
                        // The comparisons lowercase with the default locale, so "ACCOUNT_LOCKED"
                        // matches as well.
                        val isject = updatePassResponse.data?.lowercase(Locale.getDefault()) == "account_locked"
                        val authViewModelLazy = otpViewModel
                        if (isject) {
                            showTypedDialog(
                                updatePassResponse.lockTime,
                                authViewModelLazy.value as AuthViewModel,
                                "account_locked",
                                updatePassResponse.error
                            )
                        } else if (updatePassResponse.data?.lowercase(Locale.getDefault()) == "account_locked_forever") {
                            // A permanent lock passes 0 as the lock time.
                            showTypedDialog(
                                0L,
                                authViewModelLazy.value as AuthViewModel,
                                "account_locked_forever",
                                updatePassResponse.error
                            )
                        } else if (updatePassResponse.data?.lowercase(Locale.getDefault()) == "device_locked") {
                            // A device lock reuses the "account_locked" dialog type, with the
                            // server's lockTime.
                            showTypedDialog(
                                updatePassResponse.lockTime,
                                authViewModelLazy.value as AuthViewModel,
                                "account_locked",
                                updatePassResponse.error
                            )
                        } else {
                            // Any other non-empty data is treated as a wrong-PIN error and shows
                            // the server's error text.
                            baseActivity?.showPinError(updatePassResponse.error)
                        }
                    }
                }
            }

            else -> {
                // A null value or any other event leaves the OTP dialog as it is.
                val event = value as AppEvent?
                if (AppEvent.VCB_POPUP == event || AppEvent.BIDV_POPUP == event || AppEvent.BIDV_NO_POPUP == event) {
                    // Runs only for the VCB popup, BIDV popup and BIDV no-popup events.
                    fragment.dismissOtpDialog()
                }
            }
        }
    }
}
