/*
 * Receives observed values for a guide screen and casts each one by kind: kind 0 expects a
 * RemoveLinkedGuideResponse, and any other kind a SuccessResponse. A guide response without an
 * error code replaces the adapter's steps and refreshes the list. A success response stores its
 * request id, shows loading, and posts a kind 0 RemoveLinkedDelayedTask, which later reads the id
 * stored here.
 */
package app.fragment.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.bank.RemoveLinkedGuideResponse
import app.model3.SuccessResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.RemoveLinkedGuideFragment

class RemoveLinkedObserver(
    private val fragment: RemoveLinkedGuideFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A value of the other type makes the cast throw ClassCastException, so the kind must
            // match the observed data; null passes the cast and is ignored.
            0 -> onResponse(value as RemoveLinkedGuideResponse?)
            else -> onResponse(value as SuccessResponse?)
        }
    }

    private fun onResponse(response: RemoveLinkedGuideResponse?) {
        if (response == null) {
            return
        }
        // A response with an error code, null steps or no adapter leaves the list unchanged and
        // shows nothing.
        if (response.errorCode.isNullOrEmpty()) {
            val guides = response.steps
            if (guides != null) {
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.steps = guides
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onResponse(response: SuccessResponse?) {
        if (response == null) {
            return
        }
        val requestId = response.requestId
        if (requestId != null) {
            fragment.sharedPreferences.saveString("KEY_REQUEST_ID_NAPAS", requestId)
        }
        fragment.baseActivity?.showLoading()
        // Check again for a pending request after 5 seconds
        Handler(Looper.getMainLooper()).postDelayed(RemoveLinkedDelayedTask(fragment, 0), 5000L)
        // The dialog and finish happen right away, well before the delayed task runs; on error the
        // server message is shown and the activity stays open.
        if (response.errorCode.isNullOrEmpty()) {
            fragment.baseActivity?.showNotificationDialog(fragment.getString(R.string.msg_remove_link_success))
            fragment.baseActivity?.finish()
        } else {
            fragment.baseActivity?.showNotificationDialog(response.message)
        }
    }
}
