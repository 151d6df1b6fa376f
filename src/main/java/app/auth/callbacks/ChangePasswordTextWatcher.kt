/*
 * Keeps the change-password screen in step with its three password fields. After each edit it
 * swaps the matching label between an empty and a filled variant of a string resource rendered as
 * HTML, stores that field's length on the fragment, and calls the fragment's refresh methods.
 * Which strings the first two fields use depends on fragment.screen, and the third field's branch
 * never calls updatePasswordRules.
 */
package app.auth.callbacks

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.ChangePasswordV2Fragment

/**
 * Text watcher shared by the three password fields of the change-password screen; type 0 drives
 * the first field, 1 the second, and any other value the retype field.
 */
class ChangePasswordTextWatcher(
    private val fragment: ChangePasswordV2Fragment,
    private val type: Int
): TextWatcher {
    /**
     * Only afterTextChanged does any work; by then the edit is complete and the new length is
     * final.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Each branch swaps a hint text depending on whether the field is empty, then records the
     * length on the fragment before re-running the submit and validation checks.
     */
    override fun afterTextChanged(editable: Editable?) {
        // type is fixed per field when the watcher is attached, so each field's watcher touches
        // only its own label and its own count.
        when(type) {
            0 -> {
                // The length is read with a non-null assertion, so a null editable throws here
                // rather than being treated as empty.
                val length = editable?.length!!
                // These two data values share one pair of hint strings; every other value,
                // including null, gets the change-password strings.
                if (fragment.screen == "new_pass" || fragment.screen == "FORGOT_PASSWORD") {
                    // A length of 1 or more selects the plain string, and an empty field selects
                    // the "_on" variant.
                    if (length >= 1) {
                        // From API 24 the compact mode flag is passed; older releases only have
                        // the one-argument fromHtml.
                        fragment.binding.txtPassword.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_input_password_require), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_input_password_require)
                            )
                    } else {
                        // Example: deleting the last character of the first field on a "new_pass"
                        // screen gives length 0 and shows txt_input_password_require_on.
                        fragment.binding.txtPassword.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_input_password_require_on), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(
                                    R.string.txt_input_password_require_on
                                )
                            )
                    }
                } else {
                    // Any other screen value, null included, gives the first field the
                    // txt_change_password pair instead.
                    if (length >= 1) {
                        // fromHtml renders any markup in the string resource, so the label
                        // receives a Spanned rather than the raw resource text.
                        fragment.binding.txtPassword.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_change_password), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_change_password)
                            )
                    } else {
                        fragment.binding.txtPassword.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_change_password_on), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_change_password_on)
                            )
                    }
                }
                // The length must be stored before the update calls below, since they run right
                // after and read the fragment's state.
                fragment.passwordChecks = editable!!.length
                // These three read the counts the fragment now holds, including those set by the
                // other fields' watchers, so after any edit the submit state reflects all three
                // fields.
                fragment.updateSubmitState()
                fragment.updatePasswordRules()
                fragment.resetInputBackgrounds()
            }
            // The second field follows the same pattern with its own label and its own count.
            1 -> {
                val length = editable?.length!!
                // Example: on "FORGOT_PASSWORD" with one character typed, this shows
                // txt_input_password_require_retype; emptying the field shows the _on variant.
                if (fragment.screen == "new_pass" || fragment.screen == "FORGOT_PASSWORD") {
                    if (length >= 1) {
                        fragment.binding.txtPasswordRetype.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_input_password_require_retype), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_input_password_require_retype)
                            )
                    } else {
                        fragment.binding.txtPasswordRetype.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_input_password_require_retype_on), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_input_password_require_retype_on)
                            )
                    }
                } else {
                    // Any other screen value, null included, gives this field the
                    // txt_change_password_new pair.
                    if (length >= 1) {
                        fragment.binding.txtPasswordRetype.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_change_password_new), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_change_password_new)
                            )
                    } else {
                        fragment.binding.txtPasswordRetype.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_change_password_new_on), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                                fragment.getString(R.string.txt_change_password_new_on)
                            )
                    }
                }
                // The second field's length goes into action, mirroring update for the first
                // field.
                fragment.retypeChecks = editable!!.length
                // The same refresh order as the first field, run after retypeChecks is stored.
                fragment.updateSubmitState()
                fragment.updatePasswordRules()
                fragment.resetInputBackgrounds()
            }
            else -> {
                // The retype field has no data-dependent strings, so it only switches between the
                // empty and non-empty hint.
                val length = editable?.length!!
                // Example: one character shows txt_change_password_new_retype, and an emptied
                // field shows the _on variant.
                if (length >= 1) {
                    fragment.binding.txtPasswordRetypeNew.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_change_password_new_retype), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                            fragment.getString(R.string.txt_change_password_new_retype)
                        )
                } else {
                    fragment.binding.txtPasswordRetypeNew.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fragment.getString(R.string.txt_change_password_new_retype_on), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
                            fragment.getString(R.string.txt_change_password_new_retype_on)
                        )
                }
                // The retype branch skips updateRequirements and only refreshes the submit state
                // and validation.
                fragment.newPasswordChecks = editable!!.length
                // Unlike the other branches, this one does not call updatePasswordRules, so an
                // edit here does not trigger it.
                fragment.updateSubmitState()
                // resetInputBackgrounds runs last, after the count and the submit state have been
                // updated.
                fragment.resetInputBackgrounds()
            }
        }
    }
}
