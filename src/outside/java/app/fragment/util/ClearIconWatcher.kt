package app.fragment.util

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatImageView
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import app.util.ViewUtils

/**
 * Shows or hides one image view of the fragment's binding as the watched text becomes non-empty or
 * empty. index picks the view: 0 to 3 map to fixed views, and any other value falls to the last
 * branch.
 */
internal class ClearIconWatcher(private val fragment: LinkInternationalCardFragment, private val index: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        when (index) {
            0 -> {
                // A null Editable counts as non-empty, so the view is shown; only a present,
                // zero-length text hides it.
                if (s != null && s.isEmpty()) {
                    // The cast throws ClassCastException at runtime if this binding view is not an
                    // AppCompatImageView.
                    ViewUtils.hide(fragment.binding.llPCIDSS as AppCompatImageView)
                } else {
                    ViewUtils.show(fragment.binding.llPCIDSS as AppCompatImageView)
                }
            }
            1 -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.scvInputBankInfo as AppCompatImageView)
                } else {
                    ViewUtils.show(fragment.binding.scvInputBankInfo as AppCompatImageView)
                }
            }
            2 -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.myNumberKeyboardPin as AppCompatImageView)
                } else {
                    ViewUtils.show(fragment.binding.myNumberKeyboardPin as AppCompatImageView)
                }
            }
            3 -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.llBottom as AppCompatImageView)
                } else {
                    ViewUtils.show(fragment.binding.llBottom as AppCompatImageView)
                }
            }
            else -> {
                if (s != null && s.isEmpty()) {
                    ViewUtils.hide(fragment.binding.prbLoading as AppCompatImageView)
                } else {
                    ViewUtils.show(fragment.binding.prbLoading as AppCompatImageView)
                }
            }
        }
    }

}
