package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import androidx.emoji2.text.z_2
import app.crash.config.ConnectivityListener
import app.logs.ApiLogEntry
import app.trackers.BroadcastTracker
import app.trackers.NetworkStateTracker
import app.worklog.WorkLogger
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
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
 * matching object, or the cast throws ClassCastException.
 */
class ActionReceiver(
    val type: Int,
    val target: Any?
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (type) {
            0 -> {
                // Type 0 ignores the intent entirely, so a null intent still triggers onChange.
                val caster = target as ChangeHandler
                caster.onChange()
            }
            1 -> {
                if (intent == null) return
                val caster = target as BroadcastTracker
                caster.onBroadcastReceive(intent)
            }
            2 -> {
                // Any action other than connectivity change is ignored, so other broadcasts
                // sharing this registration do not reset the state.
                if (intent == null || intent.action == null || intent.action != ConnectivityManager.CONNECTIVITY_ACTION)
                    return

                WorkLogger.get().debug(NetworkStateTracker.TAG, "Network broadcast received")
                val caster = target as NetworkStateTracker
                // Re-reads the current state instead of trusting the broadcast extras.
                caster.setState(caster.currentState())
            }
            3 -> {
                val caster = target as z_2
                val wasConnected = caster.a
                // The stored flag is updated before comparing, so the listener fires only on an
                // actual transition, not on repeated broadcasts with the same value.
                caster.a = caster.f()
                if (wasConnected != caster.a) {
                    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: ${caster.a}")
                    }
                    // The listener is cast from c on every change; a different listener type
                    // throws here.
                    val changeListener = caster.c as ConnectivityListener
                    changeListener.onConnectivityChanged(caster.a)
                }
            }
            4 -> {
                val caster = target as CustomTabActivity
                caster.finish()
            }
            5 -> {
                val caster = target as CustomTabMainActivity
                // Relaunches the same activity with the refresh action so it can reload the URL
                // carried over from the broadcast.
                val newIntent = Intent(caster, CustomTabMainActivity::class.java)
                newIntent.action = "CustomTabMainActivity.action_refresh"
                // A null intent throws here; a missing URL extra is passed through as null.
                newIntent.putExtra(
                    "CustomTabMainActivity.extra_url",
                    intent!!.getStringExtra("CustomTabMainActivity.extra_url")
                )
                // SINGLE_TOP with CLEAR_TOP reuses the running instance on top instead of stacking
                // a new one.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                caster.startActivity(newIntent)
            }
            6 -> {
                if (intent?.action == "SHOW_URL") {
                    val urlRequest = intent.getStringExtra("URL_REQUEST")
                    val apiResponse = intent.getStringExtra("API_RESPONSE")
                    val caster = target as BaseActivity

                    // The read result is discarded, so logging below is not gated by this setting.
                    caster.sharedPreferences.read("KEY_SHOW_LOGS")

                    // Any response containing the text error is logged in full; everything else,
                    // including a null response, is recorded as SUCCESS.
                    if (apiResponse != null && apiResponse.contains("error"))
                        // Nothing is recorded when the list is null.
                        caster.list?.add(
                            ApiLogEntry(
                                urlRequest,
                                apiResponse
                            )
                        )
                    else {
                        caster.list?.add(
                            ApiLogEntry(
                                urlRequest,
                                "SUCCESS"
                            )
                        )
                    }
                }
            }
            7 -> {
                val caster = target as BaseTransactionFragment
                // Types 7, 9 and 10 finish the hosting activity, which is skipped if the fragment
                // is detached.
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
                // Falls back to the waiting message when no text is supplied; a null intent also
                // gives status false.
                if (msg == null) msg = (target as BankDetailFragment).getString(R.string.msg_payment_waiting)
                val status = intent?.getBooleanExtra("KEY_BUNDLE_STATUS", false) ?: false
                (target as BankDetailFragment).showResultMessage(msg, status)
            }
            else -> {
                val caster = target as LinkBankWebviewFragment
                // Skips the result when the fragment is hidden or detached, because getString
                // needs an attached activity.
                if (!caster.isVisible || caster.activity == null) return
                var msg = intent?.getStringExtra("KEY_BUNDLE_DATA")
                if (msg == null) msg = caster.getString(R.string.msg_payment_waiting)
                val status = intent?.getBooleanExtra("KEY_BUNDLE_STATUS", false) ?: false
                caster.showPaymentResult(msg, status)
            }
        }
    }
}
