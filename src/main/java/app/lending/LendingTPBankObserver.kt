/*
 * Handles observed results for LendingTPBankFragment, with the branch fixed by the kind given at
 * construction. Kind 0 takes a ResponseCommon that lists loans and opens ManageLending when that
 * list has entries. Kind 1 takes a LoanApplication: on success it moves on to LendingFragment, and
 * on error it routes the code to a confirm dialog, a snackbar, or a snackbar followed by delayed
 * navigation. Any other kind takes a ResponseCommon and opens AuthentAccountActivity on code 200.
 * Dialog buttons are handled by LendingTPBankDialogListener instances and delayed steps by
 * LendingTPBankNavigator or CallbackRunnable, each bound to the same fragment.
 */
package app.lending

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.base.ResponseCommon
import callback.DialogCallback
import app.dispatch2.CallbackRunnable
import app.loan.LoanApplication
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.lending.ui.LendingFragment
import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.ManageLending

class LendingTPBankObserver(val fragment: LendingTPBankFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null ResponseCommon; a null value or another type makes this
                // cast throw.
                val response = obj as ResponseCommon
                // 200 is the only code treated as success; any other code shows the response
                // message instead.
                if (response.code == 200) {
                    val data = response.data
                    // Data that is not an ArrayList becomes null and is handled like an empty
                    // list, so the no-data message is shown.
                    val list: ArrayList<*>? = data as? ArrayList<*>
                    if (!list.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", fragment.bundleData)
                        // Only the bundle data is passed on here; ManageLending gets no lending
                        // data.
                        fragment.addFragment(ManageLending(), bundle)
                    } else {
                        val baseActivity = fragment.getBaseActivity()
                        if (baseActivity != null) {
                            val message = fragment.getString(R.string.msg_no_data_loan)
                            baseActivity.showSnackBar(message, null)
                        }
                    }
                } else {
                    val baseActivity = fragment.getBaseActivity()
                    if (baseActivity != null) {
                        val message = response.message
                        baseActivity.showSnackBar(message, null)
                    }
                }
                return
            }

            1 -> {
                val loanApplication = obj as LoanApplication
                // bundle2 is filled before loanApplication is replaced below, so it holds the
                // application the fragment had before this response; only the no_kyc_portrait
                // branch uses it.
                val bundle2 = Bundle()
                bundle2.putParcelable("KEY_BUNDLE_DATA", fragment.bundleData)
                bundle2.putParcelable("KEY_BUNDLE_DATA_LENDING", fragment.loanApplication)
                val code = loanApplication.errorCode
                if (code == null || code.isEmpty()) {
                    fragment.loanApplication = loanApplication
                    // On success the application is stored both on the fragment and in the shared
                    // AppState, and then a fresh bundle is built from the new value.
                    AppState.loanApplication = loanApplication
                    val bundle3 = Bundle()
                    bundle3.putParcelable("KEY_BUNDLE_DATA", fragment.bundleData)
                    bundle3.putParcelable("KEY_BUNDLE_DATA_LENDING", fragment.loanApplication)
                    fragment.addFragment(LendingFragment(), bundle3)
                } else {
                    // Each code with its own case returns early. An unknown code leaves the when
                    // and reaches the generic snackbar below.
                    if (code != null) {
                        when (code) {
                            "user_kyc_doc_unacceptable" -> {
                                val requireBaseActivity = fragment.requireBaseActivity()
                                val string = fragment.getString(R.string.kyc_lending_no)
                                val string2 = fragment.getString(R.string.btn_confirm)
                                val string3 = fragment.getString(R.string.btn_ignore)
                                // Confirm goes to dialog listener kind 2, and ignore goes to
                                // a callback that only closes the dialog.
                                BaseActivity.showConfirmDialog(
                                    requireBaseActivity,
                                    string,
                                    string2,
                                    string3,
                                    LendingTPBankDialogListener(fragment, 2),
                                    DialogCallback { dialog -> dialog?.dismiss() }
                                )
                                return
                            }

                            "id_length_require" -> {
                                // Same dialog as the case above, except that the text is the
                                // server message when there is one, with a fixed string as
                                // fallback, and confirm goes to listener kind 3.
                                val requireBaseActivity = fragment.requireBaseActivity()
                                val message2 = loanApplication.message
                                val string4 = if (message2 == null) fragment.getString(R.string.kyc_length_lending) else message2
                                val string5 = fragment.getString(R.string.btn_confirm)
                                val string6 = fragment.getString(R.string.btn_ignore)
                                BaseActivity.showConfirmDialog(
                                    requireBaseActivity,
                                    string4,
                                    string5,
                                    string6,
                                    LendingTPBankDialogListener(fragment, 3),
                                    DialogCallback { dialog -> dialog?.dismiss() }
                                )
                                return
                            }

                            "loan_request_existed" -> {
                                // Without a message, no dialog is shown and nothing is reported
                                // for this code.
                                val message3 = loanApplication.message
                                if (message3 != null) {
                                    val requireBaseActivity = fragment.requireBaseActivity()
                                    val string7 = fragment.getString(R.string.txt_view_detail)
                                    val string8 = fragment.getString(R.string.btn_ignore)
                                    // Both buttons go to dialog listeners: view detail goes to
                                    // kind 0 and ignore goes to kind 1.
                                    BaseActivity.showConfirmDialog(
                                        requireBaseActivity,
                                        message3,
                                        string7,
                                        string8,
                                        LendingTPBankDialogListener(fragment, 0),
                                        LendingTPBankDialogListener(fragment, 1)
                                    )
                                    return
                                }
                                return
                            }

                            "no_kyc" -> {
                                val baseActivity = fragment.getBaseActivity()
                                if (baseActivity != null) {
                                    baseActivity.showSnackBar(loanApplication.message, null)
                                }
                                // The snackbar shows first; after 2000 ms the navigator's non-zero
                                // kind opens AuthentAccountActivity.
                                Handler(Looper.getMainLooper()).postDelayed(LendingTPBankNavigator(fragment, 1), 2000)
                                return
                            }

                            "no_linked" -> {
                                val baseActivity = fragment.getBaseActivity()
                                if (baseActivity != null) {
                                    baseActivity.showSnackBar(loanApplication.message, null)
                                }
                                // Kind 0 of the navigator opens ManageAccountActivity after the
                                // same 2000 ms delay.
                                Handler(Looper.getMainLooper()).postDelayed(LendingTPBankNavigator(fragment, 0), 2000)
                                return
                            }

                            "no_kyc_portrait" -> {
                                val baseActivity = fragment.getBaseActivity()
                                if (baseActivity != null) {
                                    baseActivity.showSnackBar(loanApplication.message, null)
                                }
                                // Unlike the two cases above, the delayed step receives bundle2,
                                // so it carries the bundle data and the earlier lending data.
                                Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(25, fragment, bundle2), 2000)
                                return
                            }

                            else -> {
                            }
                        }
                    }
                    // Reached only for codes without their own case; it shows the raw server
                    // message.
                    val baseActivity = fragment.getBaseActivity()
                    if (baseActivity != null) {
                        baseActivity.showSnackBar(loanApplication.message, null)
                    }
                }
                return
            }

            else -> {
                // The default kind also needs a non-null ResponseCommon, or the cast throws.
                val response = obj as ResponseCommon
                if (response.code == 200) {
                    val baseActivity = fragment.getBaseActivity()
                    if (baseActivity != null) {
                        // On code 200, the account authentication screen opens; if the fragment
                        // has no activity, nothing happens.
                        baseActivity.openActivity(AuthentAccountActivity::class.java, null, true)
                        return
                    }
                    return
                }
                val baseActivity = fragment.getBaseActivity()
                if (baseActivity != null) {
                    baseActivity.showSnackBar(response.message, null)
                    return
                }
                return
            }
        }
    }
}
