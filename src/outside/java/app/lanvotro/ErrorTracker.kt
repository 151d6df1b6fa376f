package app.lanvotro

import app.crashreport.CrashReport
import app.crashreport.ReportType
import app.deeplink.CrashLogger
import com.facebook.u1_2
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
        // The object is tracked even when u1_2.c() is false, so isTracked reflects every report
        // made while enabled.
        trackedObjects.add(o)
        if (u1_2.c()) {
            CrashLogger.log(e)
            CrashReport(e, ReportType.CrashShield).record()
        }
    }

    @JvmStatic
    fun isTracked(o: Any) = trackedObjects.contains(o)
}
