/*
 * Sends the user from the SSO link page to the password sign-in, passing the phone and, for kind
 * 0, an action telling that screen a new password is required.
 */
package app.auth.callbacks

import android.app.Dialog
import android.os.Bundle
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.LinkSsoFragment
import callback.DialogCallback

/**
 * "Sign in again" in the notice that the account is in use on another device. kind 0 comes from
 * linking a wallet that needs a new password, any other kind from linking with the current
 * password; both leave the SSO page for the password sign-in of the same phone.
 */
class ReLoginClickListener(
    private val fragment: LinkSsoFragment,
    private val kind: Int,
) : DialogCallback {
    override fun onDialogClick(dialog: Dialog?) {
        dialog?.dismiss()
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_PHONE", fragment.getPhone())
        // Only kind 0 adds KEY_BUNDLE_ACTION; the other kind passes the phone alone.
        if (kind == 0) {
            bundle.putString("KEY_BUNDLE_ACTION", "require_new_password")
        }
        fragment.showLoginFragment(bundle, InputLoginFragment(), "LOGIN")
    }
}
