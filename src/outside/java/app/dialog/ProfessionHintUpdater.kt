/*
 * Works as a String-to-Unit function that refreshes one hint in the user info dialog each time it
 * is called with text. A non-empty text selects the "retype" string and an empty text selects the
 * "_on" variant. The chosen string is parsed as HTML before it is shown. Each call also asks the
 * dialog to recheck its button's enabled state.
 */
package app.dialog

import android.os.Build
import android.text.Html
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser

// mode 0 updates the profession hint, any other mode the position hint
class ProfessionHintUpdater constructor(
    private val dialog: DlAgreeInfoUser,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (mode) {
            0 -> {
                if (text.isNotEmpty()) {
                    // From API 24 (N) onward, fromHtml takes a mode flag. Older releases only have
                    // the single-argument form.
                    dialog.binding.eighthView.hintText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(dialog.getString(R.string.txt_profession_user_retype), Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(dialog.getString(R.string.txt_profession_user_retype))
                    }
                } else {
                    dialog.binding.eighthView.hintText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(dialog.getString(R.string.txt_profession_user_retype_on), Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(dialog.getString(R.string.txt_profession_user_retype_on))
                    }
                }
                // In this branch the button is rechecked after the hint changes. In the other
                // branch it is rechecked before the hint changes.
                dialog.checkEnableButton()
            }

            else -> {
                dialog.checkEnableButton()

                // For example, a call with "" in this branch shows txt_position_user_retype_on,
                // while "abc" shows txt_position_user_retype.
                if (text.isNotEmpty()) {
                    dialog.binding.seventhView.hintText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(dialog.getString(R.string.txt_position_user_retype), Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(dialog.getString(R.string.txt_position_user_retype))
                    }
                } else {
                    dialog.binding.seventhView.hintText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(dialog.getString(R.string.txt_position_user_retype_on), Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(dialog.getString(R.string.txt_position_user_retype_on))
                    }
                }
            }
        }
    }
}
