package app.lanvotro

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object ErrorTracker {
    /**
     * Weak keys mean tracking an object never keeps it alive; an entry vanishes once the object is
     * collected.
     */
    private val trackedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Whether crash handling is active. It is off by default; while it is off,
     * reported crashes are ignored.
     */
    @JvmStatic
    var enabled = false
        set(value) {
            field = value
        }

    @JvmStatic
    fun reportCrash(o: Any, e: Throwable?) {
        if (!enabled) return
        // The object is tracked on every report made while enabled, so isTracked reflects them
        // all. The crash goes to the device log, as no crash-report service is bundled.
        trackedObjects.add(o)
        Log.e("ErrorTracker", "Crash caught in " + o.javaClass.name, e)
    }

    @JvmStatic
    fun isTracked(o: Any) = trackedObjects.contains(o)
}
