/*
 * Moves work from the java.util.Timer thread to the main thread: run only posts a
 * DelayedFragmentRunnable carrying the stored type, because the fragment's views must be touched
 * on the main thread.
 */
package app.transfer

import android.os.Handler
import android.os.Looper
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import java.util.TimerTask

/**
 * Runs when typing in the transfer input has paused: hands the same type to a
 * DelayedFragmentRunnable on the main thread (0 after the bag count changed, 1 after the amount
 * changed), which then checks the transfer again.
 */
class DelayedTimerTask(private val fragment: InputTransferFragment, private val type: Int) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post(DelayedFragmentRunnable(fragment, type))
    }
}
