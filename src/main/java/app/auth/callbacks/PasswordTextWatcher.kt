/*
 * Refreshes a password form's hints as the user types; mode 0 serves the retype field and any
 * other mode serves the main password field. For either field, the label is set to one of two HTML
 * strings depending on whether the text is empty, the length is copied into a fragment counter,
 * and updateContinueButton and clearErrorState are called. The main-field mode also recolours six
 * requirement rows, txtRequired1 through txtRequired6: each gets bg_16B14B with ic_check_green
 * when its rule holds and bg_9B9B9B with ic_check otherwise. beforeTextChanged and onTextChanged
 * are empty, so all work happens after each edit.
 */
package app.auth.callbacks

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment

class PasswordTextWatcher(val fragment: InputPassWordV2Fragment, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // mode is a val fixed at construction, so one watcher instance serves one field for its
        // whole lifetime.
        when (mode) {
            0 -> {
                // editable must be non-null, since the !! throws otherwise; a non-empty text
                // (length 1 or more) picks txt_input_password_require_retype, and an empty one
                // picks the _on variant.
                if (editable?.length!! >= 1) {
                    // From API 24 (N) the overload taking FROM_HTML_MODE_COMPACT is used; older
                    // releases only offer the single-argument Html.fromHtml.
                    fragment.binding.txtPasswordRetype.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require_retype),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require_retype))
                    }
                } else {
                    fragment.binding.txtPasswordRetype.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require_retype_on),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require_retype_on))
                    }
                }

                // attemptCount receives the retype text's length, for example 0 after clearing the
                // field or 8 after typing eight characters, before the continue button is
                // re-evaluated.
                fragment.attemptCount = editable.length
                fragment.updateContinueButton()
                // clearErrorState runs last on every edit of this field, whatever the new text is.
                InputPassWordV2Fragment.clearErrorState(fragment)
            }

            else -> {
                // This applies the same empty-versus-non-empty choice as the retype branch, here
                // to txtPassword with txt_input_password_require and its _on variant.
                if (editable?.length!! >= 1) {
                    fragment.binding.txtPassword.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require))
                    }
                } else {
                    fragment.binding.txtPassword.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require_on),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        Html.fromHtml(fragment.getString(R.string.txt_input_password_require_on))
                    }
                }

                // clickCount takes the length of this field's text and is read again below to gate
                // the second rule.
                fragment.clickCount = editable.length
                fragment.updateContinueButton()


                // The rule is met only when both the minimum and the maximum length checks pass on
                // fragment.getPassword() rather than on the editable.
                if (AppUtils.hasMinLength(fragment.getPassword()) && AppUtils.hasMaxLength(fragment.getPassword())) {
                    // Failing either check, even when the other passes, leaves the row on
                    // bg_9B9B9B with ic_check.
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired1, R.color.bg_16B14B)
                    fragment.binding.txtRequired1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0)
                } else {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired1, R.color.bg_9B9B9B)
                    fragment.binding.txtRequired1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                }
                // compareTo(1) >= 0 means clickCount is at least 1; clickCount was set just above,
                // so the !! does not throw here. An empty field (clickCount 0) skips the character
                // test and shows the row as unmet.
                if (fragment.clickCount!!.compareTo(1) >= 0) {
                    // This rule is inverted: hasVietnameseChar returning true leaves the row unmet
                    // and false marks it met. A non-empty password for which the check returns
                    // false therefore turns the row to bg_16B14B with the green check.
                    if (AppUtils.hasVietnameseChar(fragment.getPassword())) {
                        AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired2, R.color.bg_9B9B9B)
                        fragment.binding.txtRequired2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                    } else {
                        AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired2, R.color.bg_16B14B)
                        fragment.binding.txtRequired2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0)
                    }
                } else {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired2, R.color.bg_9B9B9B)
                    fragment.binding.txtRequired2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                }

                // Rows 3 to 6 are independent of each other and of clickCount, so an empty
                // password shows whatever each AppUtils check returns for it.
                if (AppUtils.hasLowerCase(fragment.getPassword())) {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired3, R.color.bg_16B14B)
                    fragment.binding.txtRequired3.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check_green,
                        0,
                        0,
                        0
                    )
                } else {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired3, R.color.bg_9B9B9B)
                    fragment.binding.txtRequired3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                }

                if (AppUtils.hasUpperCase(fragment.getPassword())) {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired4, R.color.bg_16B14B)
                    fragment.binding.txtRequired4.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check_green,
                        0,
                        0,
                        0
                    )
                } else {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired4, R.color.bg_9B9B9B)
                    fragment.binding.txtRequired4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                }

                if (AppUtils.containsSpecialChar(fragment.getPassword())) {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired5, R.color.bg_16B14B)
                    fragment.binding.txtRequired5.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check_green,
                        0,
                        0,
                        0
                    )
                } else {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired5, R.color.bg_9B9B9B)
                    fragment.binding.txtRequired5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                }

                if (AppUtils.hasDigit(fragment.getPassword())) {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired6, R.color.bg_16B14B)
                    fragment.binding.txtRequired6.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check_green,
                        0,
                        0,
                        0
                    )
                } else {
                    AppUtils.applyTextColor(fragment.requireBaseActivity(), fragment.binding.txtRequired6, R.color.bg_9B9B9B)
                    fragment.binding.txtRequired6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                }
                // As in the retype branch, the error state is cleared after the indicators are
                // updated, on every edit.
                InputPassWordV2Fragment.clearErrorState(fragment)
            }
        }
    }


}
