/*
 * Dispatches each broadcast to a callback or a screen, chosen by type. Type 6 turns SHOW_URL
 * broadcasts into log entries on the activity's list. Types 7 to 10 close an activity. Type 11,
 * and any type not listed, shows a payment result built from the intent extras. Each receiver
 * holds nothing but its type and target, so every call depends only on what it was built with and
 * on the incoming intent.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.debug.LogEntry
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.home.ui.AllServiceFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment

/**
 * One receiver class serves many registrations; type selects the branch and target must be the
 * matching object, or the cast throws ClassCastException. A receiver made from a block (type -1)
 * runs the block on every broadcast. The library receivers the decompiler merged in here
 * (types 0 to 5) stand in [LibraryActionReceiver].
 */
class ActionReceiver(
    val type: Int,
    val target: Any?
) : BroadcastReceiver() {

    /**
     * Stores the block as target under type -1, where onReceive invokes it without reading the
     * context or intent.
     */
    constructor(block: () -> Unit) : this(-1, block)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (type) {
            -1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            6 -> {
                // Any other action is ignored, and so is a null intent, because the safe call
                // yields null.
                if (intent?.action == "SHOW_URL") {
                    val urlRequest = intent.getStringExtra("URL_REQUEST")
                    val apiResponse = intent.getStringExtra("API_RESPONSE")
                    val caster = target as BaseActivity

                    caster.sharedPreferences.getBoolean("KEY_SHOW_LOGS")

                    // A response containing the text error is stored in full. Anything else,
                    // including a missing response, is stored as SUCCESS next to the request URL.
                    if (apiResponse != null && apiResponse.contains("error"))
                        // If the activity's list is null, the safe call skips the add and nothing
                        // is recorded.
                        caster.list?.add(
                            LogEntry(
                                urlRequest,
                                apiResponse
                            )
                        )
                    else {
                        caster.list?.add(
                            LogEntry(
                                urlRequest,
                                "SUCCESS"
                            )
                        )
                    }
                }
            }
            7 -> {
                val caster = target as BaseTransactionFragment
                // Finishes the fragment's host activity; a null baseActivity makes this a no-op.
                caster.baseActivity?.finish()
            }
            8 -> {
                val caster = target as WebViewActivity
                caster.finish()
            }
            9 -> {
                val caster = target as InputClaimFragment
                caster.baseActivity?.finish()
            }
            10 -> {
                val caster = target as AllServiceFragment
                caster.baseActivity?.finish()
            }
            11 -> {
                var msg = intent?.getStringExtra("KEY_BUNDLE_DATA")
                // Falls back to the waiting message when the intent or its KEY_BUNDLE_DATA extra
                // is missing.
                if (msg == null) msg = (target as BankDetailFragment).getString(R.string.msg_payment_waiting)
                // A missing extra or a null intent gives status false.
                val status = intent?.getBooleanExtra("KEY_BUNDLE_STATUS", false) ?: false
                (target as BankDetailFragment).showResultMessage(msg, status)
            }
            else -> {
                val caster = target as LinkBankWebviewFragment
                // Returns before reading the intent when the fragment is hidden or detached, so
                // showPaymentResult runs only on a visible, attached fragment.
                if (!caster.isVisible || caster.activity == null) return
                var msg = intent?.getStringExtra("KEY_BUNDLE_DATA")
                if (msg == null) msg = caster.getString(R.string.msg_payment_waiting)
                val status = intent?.getBooleanExtra("KEY_BUNDLE_STATUS", false) ?: false
                caster.showPaymentResult(msg, status)
            }
        }
    }
}
