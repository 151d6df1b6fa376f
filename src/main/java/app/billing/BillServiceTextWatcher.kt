/*
 * Keeps BillServiceFragment's primary button in step with an input field. Type 0 reacts in
 * onTextChanged and other types react in afterTextChanged, so each instance updates the button
 * once per edit.
 */
package app.billing

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment

/**
 * TextWatcher cho BillServiceFragment; type chọn lúc cập nhật trạng thái nút.
 */
class BillServiceTextWatcher(
    val type: Int,
    val fragment: BillServiceFragment
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (type) {
            0 -> {
                // Null or empty text disables the button directly without asking
                // updateButtonState.
                if (s == null || s.isEmpty()) {
                    BaseFragment.setButtonEnabled(false, fragment.binding.primaryButton as Button)
                } else {
                    BillServiceFragment.updateButtonState(fragment)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Type 0 already handled the edit in onTextChanged, so it skips this step.
        when (type) {
            0 -> Unit
            else -> BillServiceFragment.updateButtonState(fragment)
        }
    }
}
