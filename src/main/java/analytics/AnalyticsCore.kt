/*
 * Gives each analytics part a named null check that throws IllegalStateException with a message
 * built from the part's label.
 */
package analytics

/**
 * Checks that the analytics pipeline makes on its parts (scheduler, logger, settings, senders)
 * before it uses them: each fails with IllegalStateException, naming the part, when the part has
 * not been set up.
 */
object AnalyticsCore {
    /**
     * Example: checkLogger(null) throws with "Analytics logger not set up"; a non-null part of any
     * type passes and nothing is returned.
     */
    private fun require(part: Any?, what: String) {
        if (part == null) throw IllegalStateException("Analytics $what not set up")
    }

    @JvmStatic fun ensureStarted(part: Any?) = require(part, "component")
    @JvmStatic fun ensureNotNull(part: Any?) = require(part, "utility")
    /**
     * Several checks share a label, so the message alone does not tell ensureStarted,
     * ensureInitialized and checkComponent apart, nor checkLogger from checkInitialized.
     */
    @JvmStatic fun ensureInitialized(part: Any?) = require(part, "component")
    @JvmStatic fun checkSettings(part: Any?) = require(part, "settings")
    @JvmStatic fun checkSender(part: Any?) = require(part, "sender")
    @JvmStatic fun checkPrefs(part: Any?) = require(part, "preferences")
    @JvmStatic fun checkLogger(part: Any?) = require(part, "logger")
    @JvmStatic fun checkInitialized(part: Any?) = require(part, "logger")
    @JvmStatic fun checkComponent(part: Any?) = require(part, "component")
}
