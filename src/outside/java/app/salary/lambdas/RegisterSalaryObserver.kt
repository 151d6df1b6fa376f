/*
 * Handles three responses on the salary registration screen, chosen by the constructor index: 0 a
 * ResponseCommon company list, 1 a SuccessResponse for the confirmation status, and any other
 * index a SuccessResponse after registration. The company path refills the fragment's companyList,
 * installs a fresh SpinnerAdapter2 on companySpinner and then calls onCompanyListLoaded. The
 * status path sets statusText, its end icon and actionButton together and then opens a
 * NotifyDialog. The last path only opens a NotifyDialog. A null value is ignored on all paths.
 */
package app.salary.lambdas

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.adapter.SpinnerAdapter2
import app.base.BaseResponse
import app.base.ResponseCommon
import app.dialog.NotifyDialog
import app.model3.SuccessResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.miroro.ui.RegisterSalaryFragment

/** Observer shared by the salary registration screen; [index] selects which response it handles. */
class RegisterSalaryObserver(val fragment: RegisterSalaryFragment, val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val s: String
        when(index) {
            0 -> {
                val response = value as ResponseCommon?
                if (response != null) {

                    val s1: String?
                    val data: Any

                    // With code 200, null data becomes an empty list; null, empty or non-list data
                    // all leave companyList and the spinner untouched and show no message.
                    if (response.code == 200) {
                        data = response.data ?: emptyList<Any>()
                        if (data is List<*> && data.isNotEmpty()) {
                            // Cleared before addAll so that a repeated emission replaces the
                            // companies instead of duplicating them. A new adapter is then built
                            // over the refilled list and set on the spinner before
                            // onCompanyListLoaded runs.
                            fragment.companyList.clear()
                            @Suppress("UNCHECKED_CAST")
                            fragment.companyList.addAll(data as Collection<Nothing>)
                            fragment.mAdapterCompany = SpinnerAdapter2(fragment.requireContext(), fragment.companyList)
                            (fragment.binding.companySpinner as AppCompatSpinner).adapter = fragment.mAdapterCompany

                            fragment.onCompanyListLoaded()
                        }
                    } else {
                        // Any code other than 200 shows the server message, or the generic
                        // request-failed string when the message is null.
                        s1 = response.message ?: fragment.getString(R.string.msg_request_failed)
                        fragment.showMessage(s1)
                    }
                }
            }

            1 -> {
                val response = value as SuccessResponse?
                if (response != null) {
                    // A non-empty errorCode shows errorMessage in a snackbar and leaves statusText
                    // and actionButton as they were.
                    s = response.errorCode ?: ""
                    if (s.isNullOrEmpty()) {
                        // success must be exactly true; false or null goes to the not-confirmed
                        // branch, which disables actionButton and opens a dialog without a
                        // listener.
                        if (response.success == true) {
                            (fragment.binding.statusText as AppCompatTextView).text = fragment.getString(R.string.txt_confirmed)
                            (fragment.binding.statusText as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_success, 0)
                            fragment.binding.actionButton.text = fragment.getString(R.string.discover_now)
                            fragment.binding.actionButton.isEnabled = true

                            // This dialog gets RegisterSalaryDialogListener with index 0, while
                            // the registration result path below uses index 1.
                            NotifyDialog(
                                fragment.requireContext(),
                                fragment.getString(R.string.mes_create_user_salary_success),
                                fragment.getString(R.string.discover_now),
                                RegisterSalaryDialogListener(fragment, 0)
                            ).show()

                        } else {
                            (fragment.binding.statusText as AppCompatTextView).text = fragment.getString(R.string.txt_not_confirm)
                            (fragment.binding.statusText as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_status_fail, 0)
                            fragment.binding.actionButton.text = fragment.getString(R.string.btn_close)
                            fragment.binding.actionButton.isEnabled = false

                            NotifyDialog(
                                fragment.requireContext(),
                                fragment.getString(R.string.mes_staff_not_salary),
                                fragment.getString(R.string.btn_close)
                            ).show()
                        }
                    } else {
                        fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                    }
                }
            }

            else -> {
                // The value is cast to SuccessResponse but held as BaseResponse, and only
                // errorCode and errorMessage are read from it here.
                val response: BaseResponse? = value as SuccessResponse?
                if (response != null) {
                    s = response.errorCode ?: ""
                    // Unlike index 1, this path does not check the success flag: an empty
                    // errorCode alone opens the success dialog. Otherwise errorMessage appears in
                    // a dialog with a close button rather than in a snackbar.
                    if(s.isNullOrEmpty()) {
                        NotifyDialog(
                            fragment.requireContext(),
                            fragment.getString(R.string.mes_create_user_salary_success),
                            fragment.getString(R.string.discover_now),
                            RegisterSalaryDialogListener(fragment, 1)
                        ).show()

                    } else {
                        NotifyDialog(
                            fragment.requireContext(),
                            response.errorMessage,
                            fragment.getString(R.string.btn_close)
                        ).show()
                    }
                }
            }
        }
    }
}
