/*
 * Hides the fragment's number keyboard and its suggestion list whenever the system keyboard
 * becomes visible, so the two input methods are not shown together.
 */
package app.transfer

import com.renlaria.foxpay.common.keyboard.KeyboardActionListener
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment

class KeyboardVisibilityListener(private val fragment: InputTransferFragment, private val type: Int): KeyboardActionListener {

    override fun onKeyVisibilityChanged(visible: Boolean) {
        // Both type values lead to the same call. When the keyboard is hidden, nothing is done.
        if (type == 0) {
            if (visible) {
                fragment.hideNumberKeyboard(
                    fragment.binding.myNumberKeyboard,
                    fragment.binding.rcvSuggestion
                )

            }

        } else {
            if (visible) {
                fragment.hideNumberKeyboard(
                    fragment.binding.myNumberKeyboard,
                    fragment.binding.rcvSuggestion
                )
            }
        }
    }
}
