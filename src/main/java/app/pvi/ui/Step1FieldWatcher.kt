/*
 * Recolors one input field of Step1PviOtoFragment as the user types, and index chooses the field:
 * 0 is the email certificate, 1 the name, 2 the license plate, 3 the chassis, 4 the accommodation
 * and any other value the engine. An empty field gets a red tint; otherwise the tint is the
 * bg_15A0BE color resolved through the fragment's base activity. Only onTextChanged does any work.
 * For index 0 it also reschedules the fragment's delayedTask on mainHandler and, when text is
 * present, uses isFormValid to choose between fading vlError and calling submitForm.
 */
package app.pvi.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.pvi.ui.Step1PviOtoFragment
import app.util.ColorUtils
import util.fade

class Step1FieldWatcher(
    val fragment: Step1PviOtoFragment,
    val index: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    // Tints the watched field red while it is empty; a null sequence counts as filled
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (index) {
            0 -> {
                // Restart the delayed task on every edit
                fragment.mainHandler.apply {
                    removeCallbacks(fragment.delayedTask)
                    // Removing first leaves only one pending run from this handler, so the task
                    // fires 1,000 ms after the last edit; edits at 0 ms and 600 ms give one run
                    // near 1,600 ms.
                    postDelayed(fragment.delayedTask, 1_000L)
                }
                // Only zero length counts as empty, so a field holding a single space takes the
                // normal tint.
                if (s != null && s.isEmpty()) {
                    fragment.binding.edtEmailCertificate.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    // isFormValid is checked on every non-empty edit of this field, so submitForm
                    // can run repeatedly while the form stays invalid.
                    if (fragment.isFormValid()) {
                        fragment.binding.vlError.fade()
                    } else {
                        fragment.submitForm()
                    }
                    // The normal tint is applied after either validation outcome.
                    fragment.binding.edtEmailCertificate.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(fragment.requireBaseActivity(), R.color.bg_15A0BE)
                    )
                }
            }

            // The remaining branches apply only the tint rule, with no validation and no delayed
            // task.
            1 -> {
                if (s != null && s.isEmpty()) {
                    fragment.binding.edtName.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.edtName.backgroundTintList = ColorStateList.valueOf(
                            ColorUtils.getColor(fragment.requireBaseActivity(), R.color.bg_15A0BE)
                        )
                }
            }

            2 -> {
                if (s != null && s.isEmpty()) {
                    fragment.binding.edtLicensePlate.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.edtLicensePlate.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(fragment.requireBaseActivity(), R.color.bg_15A0BE)
                    )
                }
            }

            3 -> {
                if (s != null && s.isEmpty()) {
                    fragment.binding.edtChassis.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.edtChassis.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(fragment.requireBaseActivity(), R.color.bg_15A0BE)
                    )
                }
            }

            4 -> {
                if (s != null && s.isEmpty()) {
                    fragment.binding.edtAccommodation.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.edtAccommodation.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(fragment.requireBaseActivity(), R.color.bg_15A0BE)
                    )
                }
            }

            else -> {
                // Negative indexes and any value above 4 also land here and style edtEngine.
                if (s != null && s.isEmpty()) {
                    fragment.binding.edtEngine.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    fragment.binding.edtEngine.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(fragment.requireBaseActivity(), R.color.bg_15A0BE)
                    )
                }
            }
        }

    }

    override fun afterTextChanged(s: Editable?) {}

}
