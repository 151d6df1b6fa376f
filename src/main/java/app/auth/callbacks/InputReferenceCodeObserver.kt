/*
 * Reacts to two streams of InputReferenceCodeFragment, chosen by index: 0 takes a SuccessResponse,
 * and any other index fills the reference code field from a ReferenceResponse. A null emission is
 * ignored, and each stream must emit the type its index casts to, or the cast throws.
 */
package app.auth.callbacks

import android.widget.EditText
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputReferenceCodeFragment
import app.model3.SuccessResponse
import api.response.ReferenceResponse

class InputReferenceCodeObserver(
    private val fragment: InputReferenceCodeFragment,
    // Selects which of the fragment's data streams this observer handles
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> (value as SuccessResponse?)?.let {
                if (it.success == true) {
                    fragment.handleSuccess(true)
                } else {
                    // A false or null success flag shows the message in a snackbar, and nothing
                    // appears when the fragment has no base activity.
                    val baseActivity = fragment.baseActivity
                    baseActivity?.showSnackBar(it.message, null)
                }
            }
            else -> (value as ReferenceResponse?)?.let {
                if (it.refNumber.isNullOrEmpty()) {
                    (fragment.binding.referenceCodeInput as EditText).setText("")
                    fragment.setReferenceCodeEditable(true)
                } else {
                    fragment.referenceCode = it.refNumber
                    (fragment.binding.referenceCodeInput as EditText).setText(it.refNumber)
                    // The field is locked only when allowEdit is not true and the screen is not
                    // registration; for example, allowEdit = null on a non-register screen locks
                    // the field, hides the keyboard and shows the lock icon.
                    if (it.allowEdit != true && fragment.screenType != "TYPE_SCREEN_REGISTER") {
                        fragment.setReferenceCodeEditable(false)
                        fragment.hideKeyboard()
                        fragment.binding.lockIcon.setImageResource(R.mipmap.ic_lock_light)
                    } else {
                        fragment.setReferenceCodeEditable(true)
                    }
                }
            }
        }
    }
}
