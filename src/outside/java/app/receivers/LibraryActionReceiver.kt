/*
 * Dispatches a broadcast to one of six handlers chosen by the type given at construction, casting
 * target to the class that type expects. Types 0 and 1 forward to a ChangeHandler or a
 * BroadcastTracker, and 2 refreshes a NetworkStateTracker. Type 3 compares a stored connectivity
 * flag and notifies a ConnectivityListener, 4 finishes a custom-tab activity and 5 relaunches one
 * with a refresh action. The receiver keeps no state of its own, so target must already be of the
 * matching type or the cast throws ClassCastException.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import androidx.emoji2.text.z_2
import app.crash.config.ConnectivityListener
import app.trackers.BroadcastTracker
import app.trackers.NetworkStateTracker
import app.worklog.WorkLogger
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity

/**
 * The library receivers that the decompiler merged into [ActionReceiver] (connectivity and work
 * trackers, the custom-tab activities). None of the app's code registers them; they wait outside
 * the build, since the library classes they name are not on the class path under these names.
 */
class LibraryActionReceiver(
    val type: Int,
    val target: Any?
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A type outside 0 to 5 matches no branch, so the broadcast is dropped without any effect.
        when (type) {
            0 -> {
                // Type 0 ignores the intent entirely, so a null intent still triggers onChange.
                val caster = target as ChangeHandler
                caster.onChange()
            }
            1 -> {
                // Type 1 drops a null intent before the tracker sees it.
                if (intent == null) return
                val caster = target as BroadcastTracker
                caster.onBroadcastReceive(intent)
            }
            2 -> {
                // Any action other than connectivity change is ignored, so other broadcasts
                // sharing this registration do not reset the state.
                if (intent == null || intent.action == null || intent.action != ConnectivityManager.CONNECTIVITY_ACTION)
                    return

                // The debug line is written through WorkLogger before the state is refreshed, so
                // it appears even if the state turns out unchanged.
                WorkLogger.get().debug(NetworkStateTracker.TAG, "Network broadcast received")
                val caster = target as NetworkStateTracker
                // Re-reads the current state instead of trusting the broadcast extras.
                caster.setState(caster.currentState())
            }
            3 -> {
                val caster = target as z_2
                // For example, with a stored true and f() returning false, a becomes false and the
                // listener gets false; a second broadcast with f() still false notifies nothing.
                val wasConnected = caster.a
                // The stored flag is updated before comparing, so the listener fires only on an
                // actual transition, not on repeated broadcasts with the same value.
                caster.a = caster.f()
                if (wasConnected != caster.a) {
                    // Only the log line depends on the ConnectivityMonitor tag being loggable at
                    // DEBUG; the listener is notified either way.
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
                // Type 4 ignores the intent and only finishes the activity.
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
                // The new activity is started from the cast activity itself, so it uses that
                // activity's context and task.
                caster.startActivity(newIntent)
            }
        }
    }
}
