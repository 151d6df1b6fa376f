/*
 * Handles action-dialog clicks: kind 0 sends the entered password to whichever screen opened the
 * dialog, and every kind closes the dialog afterwards. For kind 0, the owner's listener is cast to
 * b_2, and its two members decide and supply the target. Each inner branch casts that target to
 * one concrete screen type and starts that screen's login, link or biometric step with the
 * password. The dialog is dismissed after the request has been started, and also when no listener
 * is set.
 */
package app.dialog

import android.support.v4.media.b_2
import android.view.View
import app.auth.request.LoginRequest
import app.util2.AppState
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.LinkSsoFragment
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import com.renlaria.foxpay.feature.scanqr.ui.QrFragment

class ActionClickListener2(
    val owner: ActionDialog,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Handles a password action click from the action dialog.
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when(this.kind) {
            0 -> {
                val listener = this.owner.listener
                if(listener != null) {
                    // Read once so every branch uses the same password value.
                    val pwd = this.owner.password
                    // The listener dispatches on its kind to the screen that opened the dialog
                    val dispatcher = listener as b_2
                    val target = dispatcher.b
                    // Each branch casts target to a different screen type, so a mismatched pair
                    // throws ClassCastException.
                    when (dispatcher.a) {
                        0 -> {
                            val fragment = target as InputLoginFragment
                            // The password is stored on the fragment before login is called, so
                            // login sees it already set.
                            fragment.pendingInput = pwd
                            fragment.login(
                                LoginRequest(
                                    fragment.phone,
                                    pwd,
                                    "password"
                                )
                            )
                            // Set only after login has been called.
                            fragment.loginFlag = true
                        }
                        1 -> {
                            val fragment = target as LinkSsoFragment
                            fragment.password = pwd
                            // A true requireNewPassword selects loginSso, while false or a missing
                            // confirmResponse selects loginLink.
                            if (fragment.confirmResponse?.requireNewPassword == true) {
                                fragment.authViewModel().loginSso(
                                    LoginRequest(password = fragment.password)
                                )
                            } else {
                                fragment.authViewModel().loginLink(
                                    LoginRequest(password = fragment.password)
                                )
                            }
                        }
                        2 -> {
                            val fragment = target as SettingBiometricFragment
                            fragment.password = pwd
                            // Only the password is sent here; phone and the "password" literal are
                            // left out, unlike the login branches.
                            fragment.authViewModel().setExtraResult(
                                LoginRequest(password = pwd)
                            )
                        }
                        3 -> {
                            val activity = target as NotificationActivity
                            val loginRequest = LoginRequest(
                                activity.phoneNumber,
                                pwd,
                                "password"
                            )
                            // Set before loginWith starts, so the flag is already true while the
                            // request runs.
                            AppState.isLoginRequested = true
                            activity.authViewModel.loginWith(
                                context = activity,
                                loginRequest = loginRequest
                            )
                        }
                        4 -> {
                            // The request uses accountId as its first field, where the other login
                            // branches use a phone number.
                            val fragment = target as BaseScanQrFragment
                            val loginRequest = LoginRequest(
                                fragment.accountId,
                                pwd,
                                "password"
                            )
                            AppState.isLoginRequested = true
                            fragment.bioAuthViewModel.loginWith(
                                context = fragment.requireBaseActivity(),
                                loginRequest = loginRequest
                            )
                        }
                        else -> {
                            val fragment = target as QrFragment
                            val loginRequest = LoginRequest(
                                fragment.phone,
                                pwd,
                                "password"
                            )
                            AppState.isLoginRequested = true
                            fragment.viewModel.loginWith(
                                context = fragment.requireBaseActivity(),
                                loginRequest = loginRequest
                            )
                        }
                    }
                }
                // Dismisses whether or not a listener was set, after any login call has started.
                this.owner.dismiss()
            }
            else -> {
                // Every kind other than 0 only closes the dialog.
                this.owner.dismiss()
            }
        }
    }
}
