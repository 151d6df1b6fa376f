/*
 * Shows or hides one clear-button icon on a card-linking form as the text of its field changes.
 * Each watcher is bound to one field by its index, and only the after-change callback does any
 * work.
 */
package app.fragment.util

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatImageView
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import app.util.ViewUtils

/**
 * Index selects the icon: 0 card, 1 name, 2 date, 3 CVV, and any other value, negatives included,
 * the effect icon.
 */
internal class ClearIconWatcher(private val fragment: LinkInternationalCardFragment, private val index: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        // The same check repeats in every branch: the icon is hidden only when the text is
        // non-null and empty, so a null Editable leaves it shown.
        when (index) {
            0 -> {
                // For example, after the user deletes the last character, s has length 0 and the
                // icon hides; after typing "4", it shows again.
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.imvClearCard)
                } else {
                    ViewUtils.show(fragment.binding.imvClearCard)
                }
            }
            1 -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.imvClearName)
                } else {
                    ViewUtils.show(fragment.binding.imvClearName)
                }
            }
            2 -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.imvClearDate)
                } else {
                    ViewUtils.show(fragment.binding.imvClearDate)
                }
            }
            3 -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.imvClearCVV)
                } else {
                    ViewUtils.show(fragment.binding.imvClearCVV)
                }
            }
            else -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.imvClearEffect)
                } else {
                    ViewUtils.show(fragment.binding.imvClearEffect)
                }
            }
        }
    }

}
