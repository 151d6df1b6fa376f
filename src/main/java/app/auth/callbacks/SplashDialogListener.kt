/*
 * Handles the button of a SplashActivity dialog, with index picking the action. Index 0 retries
 * the client-credentials login, 1 opens the app's store page, and any other index sends the user
 * to the home screen and finishes the activity. Every branch dismisses the dialog last, and a null
 * dialog is tolerated.
 */
package app.auth.callbacks

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import callback.DialogCallback

class SplashDialogListener(
    private val activity: SplashActivity,
    // Selects which dialog action this listener performs
    private val index: Int
) : DialogCallback {
    override fun onDialogClick(dialog: Dialog?) {
        when (index) {
            0 -> {
                activity.loginWithClientCredentials(activity.getViewModel())
                activity.alertDialog = null // ← Cho phép hiện lại lần sau
                dialog?.dismiss()
            }
            1 -> {
                val uri = Uri.parse("market://details?id=" + activity.packageName)
                val intent = Intent("android.intent.action.VIEW", uri)
                // These flags open the store in a separate task, and the store activity is not
                // kept in history.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                // The market scheme is tried first; if no app can handle it, the web store URL for
                // the same package opens instead.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                }
                dialog?.dismiss()
            }
            else -> {
                // The home intent starts before finish, so the user lands on the launcher while
                // the splash activity closes.
                val intent = Intent("android.intent.action.MAIN")
                intent.addCategory("android.intent.category.HOME")
                activity.startActivity(intent)
                activity.finish()
                dialog?.dismiss()
            }
        }
    }
}
