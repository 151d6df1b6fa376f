/*
 * Handles a cancelled dialog in one of two ways chosen by kind. For kind 0 it stops fingerprint
 * listening and closes the dialog; for any other kind it calls SplashActivity's login check with
 * false. Owner and argument are cast unchecked, so a mismatch with kind throws ClassCastException.
 */
package app.biometric

import android.content.DialogInterface
import app.auth.viewmodel.AuthViewModel
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.base.BaseActivity

// kind 0: owner is a BiometricController, argument its BaseActivity;
// otherwise: owner is a SplashActivity, argument its AuthViewModel.
class DialogCancelListener(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any
) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                val controller = owner as BiometricController
                val activity = argument as BaseActivity
                controller.cancelSignal?.let {
                    it.cancel()
                    controller.cancelSignal = null
                }
                controller.dismissDialog(activity)
            }

            else -> {
                (owner as SplashActivity).checkLoginState(argument as AuthViewModel, false)
            }
        }
    }
}
