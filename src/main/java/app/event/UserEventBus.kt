/*
 * Callable from Java as a static method; the UserInfo object itself is the posted event.
 */
package app.event

import app.model4.UserInfo
import event.EventBus

/** Tells the open screens that the signed-in user's profile changed, through the app's bus. */
object UserEventBus {
    @JvmStatic
    fun post(user: UserInfo) {
        EventBus.post(user)
    }
}
