/*
 * Keeps one process-wide bus on which any code posts an event and any code subscribes by class.
 * post stores the event in a map keyed by its exact class, replacing the earlier one of that
 * class, then pushes it through the subject. listen replays the stored events that are instances
 * of the asked type, then follows the live stream. publish, observe and getEvents are plain
 * aliases.
 */
package event

import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's one event bus: screens post events (mostly [app.util2.AppEvent] values, also
 * responses such as a new balance) and others listen for a type.
 *
 * The latest event of each class stays until [clear]: a screen that starts listening after an
 * event was posted still gets it first.
 */
object EventBus {
    private const val TAG = "EventBus"

    /** Every posted event goes through this subject. */
    @JvmStatic
    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * Holds one entry per exact class: posting a second event of a class overwrites the first.
     */
    private val sticky = ConcurrentHashMap<Class<*>, Any>()

    /** A list of friends to add to a chat, as JSON, for the chat screen that waits for it. */
    data class AddFriendToChat(val json: String)

    @JvmStatic
    fun post(event: Any) {
        // The event is stored before it is emitted, so a listen call made from inside a subscriber
        // already replays it.
        sticky[event.javaClass] = event
        bus.onNext(event)
    }

    @JvmStatic
    fun publish(event: Any) = post(event)

    @JvmStatic
    fun postAddFriendToChat(json: String) = post(AddFriendToChat(json))

    /** Events of the type: the kept latest one, if any, then each new one. */
    @JvmStatic
    fun <T : Any> listen(type: Class<T>): Observable<T> {
        // The snapshot is taken when listen is called, not at subscription. A kept subtype also
        // matches, so listen(Any::class.java) replays every kept event.
        val kept = sticky.entries.filter { type.isInstance(it.value) }.map { type.cast(it.value)!! }
        return Observable.fromIterable(kept).concatWith(bus.ofType(type))
    }

    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Observable<T> = listen(type)

    @JvmStatic
    fun <T : Any> getEvents(type: Class<T>): Observable<T> = listen(type)

    /** Forgets the kept events, once they have been handled. */
    @JvmStatic
    fun clear() = sticky.clear()

    /** A failure that a callback could not hand to anyone: logged, and posted for listeners of Throwable. */
    @JvmStatic
    fun report(error: Throwable) {
        Log.e(TAG, "Unhandled failure", error)
        // The error is not kept in sticky, so only subscribers already listening for Throwable or
        // a supertype receive it.
        bus.onNext(error)
    }
}
