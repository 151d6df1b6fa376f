/*
 * Reads the observed value as a SuccessResponse. A null value or a success that is not true does
 * nothing, and a non-null value of another type throws ClassCastException at the cast.
 */
package app.friend2

import androidx.lifecycle.Observer
import app.model3.SuccessResponse
import app.util2.AppEvent
import event.EventBus as RxBus

/**
 * Watches the answer of a contact sync: once the server has matched the phone's contacts, the
 * other friend screens are told to reload their lists. The friend list itself reloads through
 * FriendListObserver.
 */
class SyncObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val response = value as SuccessResponse? ?: return
        if (response.success == true) {
            RxBus.publish(AppEvent.RELOAD_DATA)
        }
    }
}
