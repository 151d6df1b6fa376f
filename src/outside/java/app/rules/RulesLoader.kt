/*
 * Gathers several unrelated single-method implementations in one class, including a rules loader,
 * a ContextService factory, a JSON value parser, a converter that only casts, and a Long supplier.
 * The companion holds a mutable enabled flag and a set of prebuilt shared instances. loadRules
 * fetches settings. When they carry rules JSON, it empties the rules registry before parsing, so
 * the new rules replace the old ones instead of being merged.
 */
package app.rules

import android.animation.ValueAnimator
import android.content.Context
import app.components.DependencyContainer
import app.components.DependencyFactory
import app.convert.ValueConverter
import app.lanvotro.ErrorTracker
import app.flags.FlagSupplier
import app.jobs.TaskHandle
import app.json.JsonReadException
import app.json.JsonTokenReader
import app.messages.MessageHandler
import app.parser.JsonValues
import app.parser.ValueReader
import app.services.ContextService
import app.settings.AppSettingsManager
import com.facebook.l0_2
import com.google.android.gms.internal.measurement.b8_2
import com.google.android.gms.internal.measurement.d8_2
import kotlin.coroutines.CoroutineContext
import org.json.JSONException
import org.json.JSONObject

class RulesLoader() : DependencyFactory, CoroutineContext.Key<CoroutineContext.Element>, ValueReader,
    MessageHandler, ValueConverter, FlagSupplier {

    /**
     * Both arguments are ignored, so the result is the same as the no-argument constructor.
     */
    constructor(values: IntArray?, animator: ValueAnimator?) : this()

    companion object {
        @JvmField
        var enabled = false
        @JvmField
        val instanceB = RulesLoader()
        @JvmField
        val instanceC = RulesLoader()
        @JvmField
        val instanceD = RulesLoader()
        @JvmField
        val instanceE = RulesLoader()
        @JvmField
        val instanceF = RulesLoader()
        @JvmField
        val instanceG = RulesLoader()
        @JvmField
        val instanceH = RulesLoader()
    }

    fun loadRules() {
        // Skips loading while ErrorTracker reports this instance as crashing. Any throwable below
        // is handed to ErrorTracker instead of propagating.
        if (ErrorTracker.isCrashing(this)) return
        try {
            val response = AppSettingsManager.querySettings(l0_2.c(), false)
            val body = response?.rulesJson
            // A missing response or missing rules JSON leaves the current rules untouched.
            if (body == null)
                return

            try {
                // The clear comes before JSON parsing. A body that is not valid JSON therefore
                // leaves the registry empty, because the JSONException is caught after the clear.
                RulesRegistry.rules().clear()
                PendingRequest.parseRules(JSONObject(body))
            } catch (ex: JSONException) {
            }
        } catch (e: Throwable) {
            ErrorTracker.handleError(this, e)
        }
    }

    override fun onMessage(message: String?) {
    }

    override fun convert(value: Any?): Any? {
        // Null passes through unchanged, while a non-null value of another type throws
        // ClassCastException.
        return value as TaskHandle?
    }

    override fun create(container: DependencyContainer): Any {
        // The container must hold a Context under Context::class.java, or the cast fails.
        return ContextService(container.get(Context::class.java) as Context)
    }

    @Throws(JsonReadException::class)
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        return JsonValues.readValue(reader, scale)
    }

    override fun supplyValue(): Any {
        b8_2.b.zza() as d8_2
        return d8_2.n.b() as Long
    }
}
