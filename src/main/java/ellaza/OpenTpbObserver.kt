/*
 * Handles RegistrationInfo results for OpenTpbFragment, with the constructor's type choosing how
 * each result is used. Type 0 fills the phone, email and ID fields. Type 1 chooses between the
 * detail screen, a link prompt and a bank-detail fetch. Type 2 either moves on to the info screen
 * or turns the error code into a face, ID-image or snackbar prompt. Any other type opens
 * AuthentAccountActivity. Each type treats a non-empty error code as failure and, in most cases,
 * shows the response message in a snackbar. The dialogs it raises use OpenTpbDialogListener with
 * types 0 to 3.
 */
package ellaza

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import app.dialog.ConfirmFaceDialog
import app.dialog.KycActionDialog
import ekyc.model2.RegistrationInfo
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.ellaza.ui.DetailEllaZaFragment
import com.renlaria.foxpay.feature.ellaza.ui.InfoEllaZaFragment
import com.renlaria.foxpay.feature.ellaza.ui.OpenTpbFragment

class OpenTpbObserver(
    val fragment: OpenTpbFragment,
    val type: Int
): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                // Unlike InfoEllaZaObserver, a null value here is cast without a check and throws.
                val response = value as RegistrationInfo
                // A null or empty error code counts as success, and each branch below checks it
                // the same way.
                val check = response.errorCode.isNullOrEmpty()
                if(check){
                    fragment.binding.edtPhone.setText(response.getPhone())
                    fragment.binding.edtEmail.setText(response.getEmail())
                    fragment.binding.edtCmndCccd.setText(response.getIdentificationNumber())
                }else {
                    // If getBaseActivity returns null, the error message is not shown at all.
                    fragment.getBaseActivity()?.let {
                        it.showSnackBar(response.message, null)
                    }
                }
            }
            1 -> {
                val response = value as RegistrationInfo
                val check = response.errorCode.isNullOrEmpty()
                if(check){
                    // Comparing with true means a null registration flag takes the not-registered
                    // path.
                    if(response.getIsRegistered() == true){
                        // The detail screen opens only when both statuses are present, and it
                        // receives the whole response as a Parcelable under KEY_BUNDLE_DATA.
                        if(response.linkStatus != null &&
                            response.registerStatus != null){
                            val bundle = Bundle().apply {
                                putParcelable("KEY_BUNDLE_DATA", response)
                            }
                            fragment.replaceFragment(DetailEllaZaFragment(), bundle)
                        }else {
                            // The account is registered but one of the statuses is null: the link
                            // button uses listener type 3, which falls to that listener's else
                            // branch and replaces the screen with ChooseBankLinkFragment.
                            fragment.requireContext().let {
                                val msg = fragment.getString(R.string.msg_kyc_tpb_active)
                                val btn = fragment.getString(R.string.txt_link_immediately)
                                KycActionDialog(
                                    it,
                                    msg,
                                    btn,
                                    useCardImage = true,
                                    listener = OpenTpbDialogListener(fragment, 3)
                                ).show()
                            }
                        }
                    }else {
                        // Not registered, or the registration flag is missing: asks the view model
                        // for TP bank details with a null argument.
                        fragment.viewModel.fetchTpBankDetail(null)
                    }
                }else {
                    fragment.getBaseActivity()?.let {
                        it.showSnackBar(response.message, null)
                    }
                }
            }
            2 -> {
                val response = value as RegistrationInfo
                val check = response.errorCode.isNullOrEmpty()
                if(check){
                    // The code given to the info screen is the email field's text, not a value
                    // from the response.
                    val code = fragment.binding.edtEmail.text.toString()
                    fragment.replaceFragment(
                        InfoEllaZaFragment.newInstance(null, code),
                        null
                    )
                }else {
                    val code = response.errorCode
                    when(code) {
                        "portrait_image_invalid" -> {
                            fragment.requireBaseActivity().let { activity ->
                                ConfirmFaceDialog(
                                    activity,
                                    fragment.getString(R.string.txt_start_confirm),
                                    OpenTpbDialogListener(fragment, 2)
                                ).show()
                            }
                        }

                        "no_kyc_portrait" -> {
                            fragment.requireBaseActivity().let { activity ->
                                ConfirmFaceDialog(activity,
                                    fragment.getString(R.string.txt_start_confirm),
                                    OpenTpbDialogListener(fragment, 2)
                                ).show()
                            }
                        }

                        "national_image_invalid" -> {
                            // For an invalid ID image the two buttons get listener types 0 and 1:
                            // one re-requests authentication with a new KycInfo, the other leaves
                            // the screen.
                            val activity = fragment.requireBaseActivity()
                            val msg = fragment.getString(R.string.kyc_lending_no)
                            val no = fragment.getString(R.string.btn_confirm)
                            val yes = fragment.getString(R.string.btn_ignore)
                            BaseActivity.showConfirmDialog(activity,
                                msg,
                                no,
                                yes,
                                OpenTpbDialogListener(fragment, 0),
                                OpenTpbDialogListener(fragment, 1),
                            )
                        }

                        else -> {
                            // Any error code not matched above falls back to the response message
                            // in a snackbar.
                            fragment.getBaseActivity()?.let {
                                it.showSnackBar(response.message, null)
                            }
                        }
                    }
                }
            }

            else -> {
                // Any type other than 0, 1 or 2 ends up here. A successful result opens
                // AuthentAccountActivity through the base activity, and nothing happens if that
                // activity is null.
                val response = value as RegistrationInfo
                val check = response.errorCode.isNullOrEmpty()
                if(check){
                    fragment.getBaseActivity()?.let {
                        it.openActivity(
                            AuthentAccountActivity::class.java,
                            null,
                            true
                        )
                    }
                }else {
                    fragment.getBaseActivity()?.let {
                        it.showSnackBar(response.message, null)
                    }
                }
            }
        }
    }
}
