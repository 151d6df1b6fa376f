package tasks

import android.content.Intent
import app.history.HistoryElement
import com.renlaria.foxpay.feature.support.ui.SupportFragment
import java.io.File

/**
 * Hands a screen the result a picker returned. Kind 10: the picture cropped for a support request
 * (its file's path under "KEY_BUNDLE_DATA") is uploaded as an attachment of SupportFragment's
 * form, and a transaction chosen for it (a HistoryElement under that key) fills the form; a result
 * without either changes nothing.
 */
class IntentRunnable(val kind: Int, val intent: Intent?, val target: Any) : Runnable {
    override fun run() {
        intent?.getStringExtra("KEY_BUNDLE_DATA")?.let { path ->
            val fragment = target as SupportFragment
            return fragment.shareViewModel.value.uploadImage(fragment.requireBaseActivity(), File(path), "support_detail", true)
        }
        val element = intent?.getParcelableExtra<HistoryElement>("KEY_BUNDLE_DATA") ?: return
        (target as SupportFragment).bindData(element)
    }
}
