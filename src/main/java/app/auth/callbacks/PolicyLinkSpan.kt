/*
 * Makes clickable text on the password screen open a policy dialog in the fragment's child
 * fragment manager under the tag POLICY. Kind 0 builds the dialog from a single false argument.
 * Any other kind passes two false flags, an article path and the string PERSONAL_POLICY.
 */
package app.auth.callbacks

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment

class PolicyLinkSpan(
    val fragment: InputPassWordV2Fragment,
    val kind: Int
) : ClickableSpan() {

    override fun updateDrawState(tp: TextPaint) {
        when (kind) {
            0 -> {
                // super runs first so the span keeps the link colour that ClickableSpan applies,
                // and only the underline is turned off afterwards.
                super.updateDrawState(tp)
                tp.isUnderlineText = false
            }
            else -> {
                super.updateDrawState(tp)
                tp.isUnderlineText = false
            }
        }
    }

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                DlShowPolicy(
                    false
                ).show(
                    fragment.childFragmentManager,
                    "POLICY"
                )
            }
            else -> {
                fragment.requireBaseActivity()
                DlShowPolicy(
                    false,
                    false,
                    "/article/detail/quy-dinhchinh-sach-xu-ly-du-lieu-ca-nhantrong-hoat-dong-cung-ung-dich-vu-trung-gian-thanh-toan",
                    "PERSONAL_POLICY"
                ).show(
                    fragment.childFragmentManager,
                    "POLICY"
                )
            }
        }
    }
}
