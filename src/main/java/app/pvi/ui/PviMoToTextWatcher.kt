/*
 * Reacts to edits in one of six inputs on a PviMoToFragment, chosen by the fieldIndex given at
 * construction. Only onTextChanged does work. It recolors the chosen input's background tint on
 * each change. For index 0 it also restarts the fragment's debounced runnable on mainHandler, and
 * depending on isFormValid it either hides extraRowC or calls submitForm.
 */
package app.pvi.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import app.util.ColorUtils
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.pvi.ui.PviMoToFragment

// Tints the watched input red while it is empty, otherwise with the regular color
class PviMoToTextWatcher(val fragment: PviMoToFragment, val fieldIndex: Int) : TextWatcher {
    /**
     * Nothing is needed before a change is applied; all handling lives in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * fieldIndex picks the input: 0 email, 1 zip, 2 name, 3 city, 4 phone, and any other value,
     * negatives included, the address input. A null CharSequence fails the isEmpty check, so it
     * gets the regular tint, not red.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (fieldIndex) {
            0 -> {
                // Removing the pending callback first means each keystroke restarts the wait:
                // typing "a", "b", "c" quickly gives one run of debounceRunnable, debounceMillis
                // after the last key, and clearing the field cancels it outright.
                fragment.mainHandler.removeCallbacks(fragment.debounceRunnable)
                if (s?.isEmpty() == true) {
                    fragment.binding.emailInput.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.mainHandler.postDelayed(
                        fragment.debounceRunnable,
                        fragment.debounceMillis
                    )
                    // This check runs on every non-empty change without waiting for the debounce:
                    // a valid form hides extraRowC, and any other result calls submitForm at once.
                    if (fragment.isFormValid()) {
                        ViewUtils.hide(fragment.binding.extraRowC)
                    } else {
                        fragment.submitForm()
                    }
                    // Every branch uses this same regular tint, the bg_15A0BE color resolved
                    // through requireBaseActivity, which replaces any earlier red.
                    fragment.binding.emailInput.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            fragment.requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }
            }

            // The other fields only switch the tint between red and the regular color; they touch
            // neither the debounce nor the form check.
            1 -> {
                if (s?.isEmpty() == true) {
                    fragment.binding.zipInput.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.zipInput.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            fragment.requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }
            }

            2 -> {
                if (s?.isEmpty() == true) {
                    fragment.binding.nameInput.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.nameInput.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            fragment.requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }
            }

            3 -> {
                if (s?.isEmpty() == true) {
                    fragment.binding.cityInput.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.cityInput.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            fragment.requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }
            }

            4 -> {
                if (s?.isEmpty() == true) {
                    fragment.binding.phoneInput.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.phoneInput.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            fragment.requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }
            }

            else -> {
                if (s?.isEmpty() == true) {
                    fragment.binding.addressInput.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.addressInput.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            fragment.requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
