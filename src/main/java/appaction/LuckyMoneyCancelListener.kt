/*
 * Finishes the given activity when the dialog it listens to is cancelled.
 */
package appaction

import android.content.DialogInterface
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Closing the lucky money rain dialog without opening it also closes the notification screen
 * that was kept open for the dialog.
 */
class LuckyMoneyCancelListener(private val activity: BaseActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Only a cancel, by back or by a tap outside a cancelable dialog, reaches here; a dismiss
        // from code does not.
        activity.finish()
    }
}
