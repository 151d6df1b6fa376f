/*
 * Makes a span of the SenDo screen's text open DlShowPolicy in the fragment's child manager. Type
 * 0 passes the fragment's token as TYPE_POLICY, any other type passes its message as TYPE_RULE,
 * and both use the tag POLICY.
 */
package app.cytalia.handlers

import android.text.style.ClickableSpan
import android.view.View
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment

class SenDoPolicySpan(private val type: Int,
                      private val fragment: SenDoFragment) : ClickableSpan() {

    override fun onClick(textView: View) {
        when (type) {
            0 -> {
                DlShowPolicy(false, false, fragment.token,
                    "TYPE_POLICY").show(fragment.childFragmentManager, "POLICY")
            }
            else -> {
                DlShowPolicy(false, false, fragment.message,
                    "TYPE_RULE").show(fragment.childFragmentManager, "POLICY")
            }
        }
    }
}
