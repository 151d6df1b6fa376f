/*
 * Sets a new password in the "new_pass" and "FORGOT_PASSWORD" modes, which use two fields, or
 * changes an existing one in any other mode, including a missing mode, which uses three fields:
 * current, new and retyped new. initView reads the mode from the arguments, relabels the shared
 * layout and attaches a text watcher to each field. initData wires the click listeners and the
 * observers on the auth and bank-auth view models. On submit, onClick checks length, format and
 * matching, then calls checkPass or changePassword, whose LiveData results are observed through
 * PasswordChangeObserver.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bankauth.BankAuthViewModel
import app.auth.callbacks.PasswordChangeObserver
import app.auth.callbacks.ChangePasswordTextWatcher
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import databinding.UiChangePasswordBinding
import app.util.hide
import app.util.ViewUtils
import app.util.show
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.RequestParams
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.auth.viewmodel.AuthViewModel

class ChangePasswordV2Fragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    /**
     * Left null when the argument is absent, and every mode check below then falls into the
     * change-password branch.
     */
    var screen: String? = null
    /**
     * Defaults to an empty string and is handed back to the login screen by openLoginFragment.
     */
    var phone: String? = null
    var action: String? = null

    override fun initView() {
        screen = arguments?.getString("KEY_BUNDLE_SCREEN")
        phone = arguments?.getString("KEY_BUNDLE_PHONE") ?: ""
        action = arguments?.getString("KEY_BUNDLE_ACTION") ?: ""
        // Two-field modes label the fields as password and confirmation. The else branch labels
        // them as current, new and retyped new, and shows grPass.
        if (screen == "new_pass" || screen == "FORGOT_PASSWORD") {
            binding.toolbar.titleText.text = this.getString(R.string.msg_register_acc_new)
            val html = this.getString(R.string.txt_input_password_require_on)
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N),
            // so older devices fall back to the single-argument form.
            val fs: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            binding.txtPassword.text = fs
            val html2 = this.getString(R.string.txt_input_password_require_retype_on)
            val fs2: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html2, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html2)
            }
            binding.txtPasswordRetype.text = fs2
            binding.edtPasswordRetype.hint = this.getString(R.string.txt_confirm_password)

            binding.grPass.hide()
        } else {

            binding.toolbar.titleText.text = this.getString(R.string.btn_change_password)

            binding.txtPassword.text = AppUtils.fromHtml(this.getString(R.string.txt_change_password_on))

            binding.txtPasswordRetype.text = AppUtils.fromHtml(this.getString(R.string.txt_change_password_new_on))

            binding.edtPasswordRetype.hint = this.getString(R.string.txt_input_new_pass_word)

            binding.grPass.show()

            binding.txtPasswordRetypeNew.text = AppUtils.fromHtml(this.getString(R.string.txt_change_password_new_retype_on))
        }
        // Each watcher gets this fragment and the index of its field: 0 for the first, 1 for the
        // second, 2 for the third.
        binding.edtPassword.addTextChangedListener(ChangePasswordTextWatcher(this, 0))
        binding.edtPasswordRetype.addTextChangedListener(ChangePasswordTextWatcher(this, 1))
        binding.edtPasswordRetypeNew.addTextChangedListener(
            ChangePasswordTextWatcher(
                this,
                2
            )
        )
    }

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    /**
     * Koin's viewModel() scopes this instance to the fragment. sharedViewModel() takes the host
     * activity's instance, so settingsLiveData is shared with other fragments of that activity.
     */
    private val viewModel: AuthViewModel by viewModel()
    val bankAuthViewModel: BankAuthViewModel by sharedViewModel()

    fun getAuthViewModel(): AuthViewModel {
        return viewModel
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // As a lateinit, binding throws UninitializedPropertyAccessException if read before this
        // assignment, so initView, initData and every getter depend on this running first.
        binding = UiChangePasswordBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Forgot-password mode returns to login carrying the phone, and any other mode pops back.
     * Returns true in both cases.
     */
    override fun onBackPressed(): Boolean {
        if (screen == "FORGOT_PASSWORD") {
            openLoginFragment()
        } else {
            popBackOrFinish()
        }
        return true
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Toolbar back follows the same rule as onBackPressed.
        if (id == R.id.imvToolbarLeft) {
            if (screen == "FORGOT_PASSWORD") {
                openLoginFragment()
            } else {
                popBackOrFinish()
            }
        } else if (id == R.id.btnComplete) {
            // Checked before format. With 50 or more characters in either of the first two fields
            // the snackbar is shown; 49 characters go on to the format check.
            if (getPassword().length >= 50 || getRetypePassword().length >= 50) {
                baseActivity?.showSnackBar(getString(R.string.msg_password), null)
            } else if (isInvalidPassword(getPassword()) || isInvalidPassword(getRetypePassword())) {
                showPasswordMismatchError()
            } else {
                binding.vlErrorMessage.hide()

                // Two-field modes compare the first field with the second. Change mode compares
                // the new password with its retype and never compares the current one. An empty
                // string means no error.
                var error: String = if (screen == "new_pass" || screen == "FORGOT_PASSWORD") {
                    if (getPassword() != getRetypePassword()) {
                        getString(R.string.msg_password_confirm_not_match)
                    } else {
                        ""
                    }
                } else {
                    if (getRetypePassword() != binding.edtPasswordRetypeNew.text.toString()) {
                        getString(R.string.msg_password_confirm_not_match)
                    } else {
                        ""
                    }
                }

                if (error.isEmpty()) {
                    binding.vlErrorMessage.hide()
                    if (screen == "new_pass" || screen == "FORGOT_PASSWORD") {
                        // Only the first field is sent, since it has just been shown to equal the
                        // second.
                        val params = RequestParams(getPassword())
                        getAuthViewModel().checkPass(params)
                    } else {
                        // The new password (second field) goes first and the current password
                        // (first field) fourth.
                        val params = RequestParams(getRetypePassword(), null, null, getPassword())
                        getAuthViewModel().changePassword(params)
                    }
                } else {
                    showPasswordMismatchError()
                }

            }
        }
    }

    /**
     * The var phone already compiles to a JVM getter named getPhone(), so without this rename the
     * function would clash with it.
     */
    @JvmName("getPhoneValue")
    fun getPhone(): String? = phone

    /**
     * The password being set: the first field where the screen has two fields, else the second
     * (the first holds the current password).
     */
    fun getNewPassword(): String =
        if (screen == "new_pass" || screen == "FORGOT_PASSWORD") getPassword() else getRetypePassword()

    /**
     * After the change: a forgotten or newly set password leads to signing in with it, a change
     * from settings goes back where it came from.
     */
    fun navigateAfterChange() {
        if (screen == "new_pass" || screen == "FORGOT_PASSWORD") openLoginFragment() else popBackOrFinish()
    }

    fun getRetypePassword(): String {
        return binding.edtPasswordRetype.text.toString()
    }

    fun getPassword(): String {
        return binding.edtPassword.text?.toString().orEmpty()
    }

    fun openLoginFragment() {
        val bundle = Bundle().apply {
            putString("KEY_BUNDLE_PHONE", phone)
        }
        // The login screen receives the phone under the same key this fragment reads it from.
        showLoginFragment(bundle, InputLoginFragment(), "LOGIN")
    }

    /**
     * Returns true when the pattern does not match. A valid password has a digit, a lowercase and
     * an uppercase letter, one symbol from the listed set, no accented Vietnamese letter, no
     * whitespace, and at least 8 characters. E.g. "Abcdef1!" is valid, while "abcdef1!" (no
     * uppercase) and "Abc def1!" (space) are invalid. There is no upper bound here; onClick caps
     * length at 50.
     */
    fun isInvalidPassword(password: String): Boolean {
        val regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[-@#₫_&+()/*\"':;!?~`|•√π÷×§∆£€\$¢^°={}%©®™✓\\[\\],.<>])(?=^[^àáạảãâầấậẩẫăằắặẳẵèéẹẻẽêềếệểễìíịỉĩòóọỏõôồốộổỗơờớợởỡùúụủũưừứựửữỳýỵỷỹđÀÁẠẢÃÂẦẤẬẨẪĂẰẮẶẲẴÈÉẸẺẼÊỀẾỆỂỄÌÍỊỈĨÒÓỌỎÕÔỒỐỘỔỖƠỜỚỢỞỠÙÚỤỦŨƯỪỨỰỬỮỲÝỴỶỸĐ]*$)(?=\\S+$).{8,}$"
        // The ^ and $ anchors make find() require the whole string to match. The pattern is
        // compiled again on every call.
        return !Pattern.compile(regex).matcher(password).find()
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.toolbar.leftIcon, binding.btnComplete)
        // The indexes 0, 1 and 2 tell the shared observer class whether a result came from
        // checkPass, changePass or settingsLiveData.
        getAuthViewModel().checkPass.observe(this, PasswordChangeObserver(this, 0))
        getAuthViewModel().changePass.observe(this, PasswordChangeObserver(this, 1))
        bankAuthViewModel.settingsLiveData.observe(this, PasswordChangeObserver(this, 2))
    }

    // Colors each password rule green when both the password and its retype satisfy it
    fun updatePasswordRules() {
        val password = getPassword()
        val retryPassword = getRetypePassword()
        // Rule 1 needs both fields within AppUtils's minimum and maximum length bounds.
        val minMaxPass = AppUtils.hasMinLength(password) && AppUtils.hasMaxLength(password)
        val minMaxRepass = AppUtils.hasMinLength(retryPassword) && AppUtils.hasMaxLength(retryPassword)


        binding.txtRequired1.run {
            AppUtils.applyTextColor(requireBaseActivity(), this, if (minMaxPass && minMaxRepass) {
                R.color.bg_16B14B
            } else {

                R.color.bg_9B9B9B
            })
            setCompoundDrawablesWithIntrinsicBounds (
                if (minMaxPass && minMaxRepass) {
                    R.drawable.ic_check_green
                } else {
                    R.drawable.ic_check
                }, 0, 0, 0
            )
        }
        // Rule 2 differs from the others: it needs both passwordChecks and retypeChecks at least
        // 1. It turns grey only when both fields contain Vietnamese characters, so one field with
        // them and one without stays green. With both counters at their initial 0 it stays grey.
        AppUtils.applyTextColor(requireBaseActivity(), binding.txtRequired2, if (passwordChecks!! >= 1 && retypeChecks!! >= 1 && !(AppUtils.hasVietnameseChar(password) && AppUtils.hasVietnameseChar(retryPassword))) {
            R.color.bg_16B14B
        } else {
            R.color.bg_9B9B9B
        })
        binding.txtRequired2.setCompoundDrawablesWithIntrinsicBounds(
            if (passwordChecks!! >= 1 && retypeChecks!! >= 1 && !(AppUtils.hasVietnameseChar(password) && AppUtils.hasVietnameseChar(retryPassword))) {
                R.drawable.ic_check_green
            } else {
                R.drawable.ic_check
            }
            , 0, 0, 0
        )
        binding.txtRequired3.run {
            AppUtils.applyTextColor(requireBaseActivity(), this, if ((AppUtils.hasLowerCase(password) && AppUtils.hasLowerCase(retryPassword))) {
                R.color.bg_16B14B
            } else {
                R.color.bg_9B9B9B
            })
            setCompoundDrawablesWithIntrinsicBounds (if ((AppUtils.hasLowerCase(password) && AppUtils.hasLowerCase(retryPassword))) {
                R.drawable.ic_check_green
            } else {
                R.drawable.ic_check
            }, 0, 0, 0)
        }
        binding.txtRequired4.run {
            AppUtils.applyTextColor(requireBaseActivity(), this, if ((AppUtils.hasUpperCase(password) && AppUtils.hasUpperCase(retryPassword))) {
                R.color.bg_16B14B
            } else {
                R.color.bg_9B9B9B
            })
            setCompoundDrawablesWithIntrinsicBounds (if ((AppUtils.hasUpperCase(password) && AppUtils.hasUpperCase(retryPassword))) {
                R.drawable.ic_check_green
            } else {
                R.drawable.ic_check
            }, 0, 0, 0)
        }
        binding.txtRequired5.run {
            // The symbol test here is AppUtils.containsSpecialChar, separate from the symbol set
            // in isInvalidPassword's pattern.
            AppUtils.applyTextColor(requireBaseActivity(), this, if (AppUtils.containsSpecialChar(password) && AppUtils.containsSpecialChar(retryPassword)) {
                R.color.bg_16B14B
            } else {
                R.color.bg_9B9B9B
            })
            setCompoundDrawablesWithIntrinsicBounds (if (AppUtils.containsSpecialChar(password) && AppUtils.containsSpecialChar(retryPassword)) {
                R.drawable.ic_check_green
            } else {
                R.drawable.ic_check
            }, 0, 0, 0)
        }
        binding.txtRequired6.run {
            AppUtils.applyTextColor(requireBaseActivity(), this, if ((AppUtils.hasDigit(password) && AppUtils.hasDigit(retryPassword))) {
                R.color.bg_16B14B
            } else {
                R.color.bg_9B9B9B
            })
            setCompoundDrawablesWithIntrinsicBounds (if ((AppUtils.hasDigit(password) && AppUtils.hasDigit(retryPassword))) {
                R.drawable.ic_check_green
            } else {
                R.drawable.ic_check
            }, 0, 0, 0)
        }
    }

    /**
     * Enables the button only on format and the counters; whether the fields match is left to
     * onClick.
     */
    fun updateSubmitState() {
        binding.run {
            if (screen == "FORGOT_PASSWORD" || screen == "new_pass") {
                // Two-field mode checks only the first field's format plus retypeChecks.
                btnComplete.isEnabled = !isInvalidPassword(getPassword())
                        && (retypeChecks!! >= 1)
            } else {
                // Change mode checks the format of both the current and the new password plus
                // newPasswordChecks.
                btnComplete.isEnabled = !isInvalidPassword(getPassword())
                        && !isInvalidPassword(getRetypePassword())
                        && (newPasswordChecks!! >= 1)

            }
        }

    }

    /**
     * Reverses showPasswordMismatchError: the normal background on all three fields and the
     * message hidden.
     */
    fun resetInputBackgrounds() {
        binding.run {
            edtPassword.setBackgroundResource(R.drawable.text_input_layout)
            edtPasswordRetype.setBackgroundResource(R.drawable.text_input_layout)
            edtPasswordRetypeNew.setBackgroundResource(R.drawable.text_input_layout)

            vlErrorMessage.hide()
        }
    }

    /**
     * Used by onClick for both format failures and mismatches, and marks all three fields
     * whichever mode is active.
     */
    fun showPasswordMismatchError() {
        binding.run {
            edtPassword.setBackgroundResource(R.drawable.text_input_layout_error)
            edtPasswordRetype.setBackgroundResource(R.drawable.text_input_layout_error)
            edtPasswordRetypeNew.setBackgroundResource(R.drawable.text_input_layout_error)

            vlErrorMessage.show()
            vlErrorMessage.text = getString(R.string.msg_password_confirm_not_match)
        }
    }

    /**
     * Read by updatePasswordRules and updateSubmitState only as "at least 1" tests. This class
     * never changes them from 0, and the !! reads throw if any is set to null.
     */
    var passwordChecks: Int? = 0
    var retypeChecks: Int? = 0
    var newPasswordChecks: Int? = 0
    /**
     * Assigned in createContentView.
     */
    lateinit var binding: UiChangePasswordBinding

}
