/*
 * Mutable settings read by LogInterceptor and LogSupport; LogSupport uses maxLength and the two
 * section tags when it writes a record.
 */
package app.debug

import okhttp3.logging.HttpLoggingInterceptor

/**
 * What LogInterceptor does: headers and query parameters added to every request, whether and how
 * much it logs (level), and the log tags. The tag is shared by every configuration.
 */
class LogConfig {
    /**
     * Logging stays off until a caller turns it on.
     */
    var isEnabled: Boolean = false
    var level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
    /** Longest piece of text written in one log line; longer text is split. */
    var maxLength: Int = 4000
    var requestTag: String = "Request"
    var responseTag: String = "Response"
    /**
     * Both maps are LinkedHashMaps, so they keep their entries in insertion order.
     */
    val headers: MutableMap<String, String> = LinkedHashMap()
    val queryParams: MutableMap<String, String> = LinkedHashMap()

    companion object {
        @JvmStatic
        var tag: String = "LogInterceptor"
    }
}
