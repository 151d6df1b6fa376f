/*
 * Toggles one PIN field between shown and masked digits; the state lives in this listener, so each
 * field needs its own instance.
 */
package app.auth.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UnderlineNumberPassword

/**
 * The eye beside a PIN field: each tap shows the digits or masks them again, and swaps the eye's
 * icon to match.
 */
class PasswordEyeListener(private val field: UnderlineNumberPassword) : View.OnClickListener {

    /**
     * Starts false, matching a masked field, so the first tap reveals the digits.
     */
    private var shown = false

    override fun onClick(view: View?) {
        shown = !shown
        field.apply {
            if (shown) {
                imageEye?.setImageResource(R.drawable.ic_eye_show_password)
                // When edittext is null, the safe call skips it and only the icon changes.
                edittext?.forEach {
                    it.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            } else {
                imageEye?.setImageResource(R.drawable.ic_eye_hide_password)
                edittext?.forEach {
                    it.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            // Called after the transformations are set, with the current digit count and whether
            // the digits are now masked.
            updateItems(getText().length, !shown)
        }
    }
}
