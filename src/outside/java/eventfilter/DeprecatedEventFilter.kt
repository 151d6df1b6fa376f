/*
 * Keeps a process-wide set of event names marked deprecated in remote settings, and removes
 * matching events from outgoing event lists. loadRules fills that set and the parameter list from
 * the rules JSON stored for the Facebook application id. filterDeprecatedEvents then drops events
 * by name, but only while bIsEnabled is true. Both methods return at once when ErrorTracker
 * reports this class as tracked, and they report other Throwables to it.
 */
package eventfilter

import app.lanvotro.ErrorTracker
import app.event.AppEvent
import app.task.AppSettings
import app.task.CrashReportingConfig
import app.task.SettingsStore
import com.facebook.FacebookSdk
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var bIsEnabled = false
    @JvmField
    val deprecatedParams: ArrayList<DeprecatedEventParam> = ArrayList<DeprecatedEventParam>()
    @JvmField
    val deprecatedEvents: HashSet<String> = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (ErrorTracker.isTracked(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (bIsEnabled) {
                val it: MutableIterator<AppEvent> = events.iterator()
                while (it.hasNext()) {
                    // Events are filtered by name only
                    if (deprecatedEvents.contains(it.next().eventName)) {
                        it.remove()
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorTracker.reportCrash(DeprecatedEventFilter::class.java, t)
        }
    }

    /**
     * Synchronized so that two loads do not interleave their updates of the shared collections.
     */
    @Synchronized
    fun loadRules() {
        if (ErrorTracker.isTracked(this)) {
            return
        }
        try {
            val applicationId: String = FacebookSdk.getApplicationId()
            val settings: AppSettings = SettingsStore.get(applicationId, false) ?: return
            val rules = settings.rulesJson
            // Each top-level key is an event name. For example,
            // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} adds a to
            // deprecatedEvents, and adds b to deprecatedParams with params parsed from ["x"].
            if (rules != null && rules.length > 0) {
                val jsonRules = JSONObject(rules)
                deprecatedParams.clear()
                val keyIter = jsonRules.keys()
                while (keyIter.hasNext()) {
                    val event = keyIter.next()
                    // getJSONObject throws if the value is not an object. The Exception catch then
                    // ends the load, keeping the entries added so far.
                    val jsonObject = jsonRules.getJSONObject(event)
                    if (jsonObject != null) {
                        val isDeprecated = jsonObject.optBoolean("is_deprecated_event")
                        if (isDeprecated) {
                            deprecatedEvents.add(event)
                        } else {
                            val deprecatedParamsArray =
                                jsonObject.optJSONArray("deprecated_param")
                            val deprecatedParamList = DeprecatedEventParam(
                                event, ArrayList<String>()
                            )
                            if (deprecatedParamsArray != null) {
                                deprecatedParamList.params =
                                    CrashReportingConfig.parseParams(deprecatedParamsArray)
                            }
                            deprecatedParams.add(deprecatedParamList)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            ErrorTracker.reportCrash(this, t)
        }
    }

}
