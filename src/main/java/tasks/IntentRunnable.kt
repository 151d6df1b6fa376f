/*
 * run acts only when the intent carries a HistoryElement. A null intent and a missing extra both
 * return before target is cast, so target is touched only when there is data to bind.
 */
package tasks

import android.content.Intent
import app.history.HistoryElement
import com.renlaria.foxpay.feature.support.ui.SupportFragment

/**
 * Hands a screen the result a picker returned. Kind 10: the transaction chosen for a support
 * request (a HistoryElement under "KEY_BUNDLE_DATA") fills SupportFragment's form; a result
 * without one changes nothing.
 */
class IntentRunnable(val kind: Int, val intent: Intent?, val target: Any) : Runnable {
    override fun run() {
        val element = intent?.getParcelableExtra<HistoryElement>("KEY_BUNDLE_DATA") ?: return
        (target as SupportFragment).bindData(element)
    }
}
