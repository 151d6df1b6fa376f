/*
 * Every click swaps in a fresh ManageSalaryFragment through the registration fragment's
 * replaceFragment, passing null as its second argument, so the new screen is built without
 * arguments.
 */
package app.salary.lambdas

import android.app.Dialog
import callback.DialogCallback
import com.renlaria.foxpay.feature.miroro.ui.ManageSalaryFragment
import com.renlaria.foxpay.feature.miroro.ui.RegisterSalaryFragment

/**
 * The button of the salary registration's success dialogs (NotifyDialog): both kinds (0 after the
 * status check, 1 after registering) open the salary management in place of the registration.
 */
class RegisterSalaryDialogListener(val fragment: RegisterSalaryFragment, val kind: Int) : DialogCallback {
    override fun onDialogClick(dialog: Dialog?) {
        // The dialog closes itself after its listener.
        fragment.replaceFragment(ManageSalaryFragment(), null)
    }
}
