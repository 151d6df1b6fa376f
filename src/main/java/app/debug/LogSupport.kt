/*
 * Formats and writes LogInterceptor's records. The request methods build a text of method, URL,
 * headers and body (or body size), and the response methods a text of path, status and timing.
 * Every method ends in write, which splits the text into Log.d lines under the shared tag, each
 * line prefixed with the config's request or response tag.
 */
package app.debug

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import okhttp3.Request
import okio.Buffer
import java.io.IOException

/** Writes LogInterceptor's request and response records to the Android log. */
object LogSupport {
    /**
     * One pretty-printing Gson, reused for every body.
     */
    private val prettyGson = GsonBuilder().setPrettyPrinting().create()

    /** JSON text comes back indented; any other text comes back as it is. */
    @JvmStatic
    fun formatBody(body: String): String = try {
        // Parsing and then re-serialising passes the JSON through Gson's pretty printer. Text that
        // Gson cannot parse raises one of the two caught exceptions and is returned unchanged.
        prettyGson.toJson(JsonParser.parseString(body))
    } catch (e: JsonSyntaxException) {
        body
    } catch (e: IllegalStateException) {
        body
    }

    @JvmStatic
    fun logTextRequest(config: LogConfig, request: Request) {
        // A request with no body logs an empty body, and so does one whose writeTo fails with
        // IOException.
        val body = request.body?.let { requestBody ->
            try {
                val buffer = Buffer()
                // The body is copied into a separate Buffer and read as UTF-8 for the log.
                requestBody.writeTo(buffer)
                formatBody(buffer.readUtf8())
            } catch (e: IOException) {
                ""
            }
        }.orEmpty()
        write(config, config.requestTag, "${request.method} ${request.url}\n${request.headers}\n$body")
    }

    @JvmStatic
    fun logBinaryRequest(config: LogConfig, request: Request) {
        // A missing body logs 0; OkHttp's contentLength gives -1 when the length is unknown, and
        // that -1 is logged as it is.
        val length = request.body?.contentLength() ?: 0L
        write(config, config.requestTag, "${request.method} ${request.url}\n${request.headers}\n(binary body, $length bytes)")
    }

    @JvmStatic
    fun logTextResponse(
        config: LogConfig,
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        headers: String,
        body: String,
        segments: List<String>,
        message: String,
        requestUrl: String
    ) {
        // The caller passes headers and body already as text. The segments are joined with '/', so
        // ['v1', 'cards'] gives '/v1/cards'.
        write(
            config, config.responseTag,
            "$requestUrl /${segments.joinToString("/")} - $code $message in ${tookMs}ms (success: $isSuccessful)\n$headers\n$body"
        )
    }

    @JvmStatic
    fun logBinaryResponse(
        config: LogConfig,
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        headers: String,
        segments: List<String>,
        message: String
    ) {
        // Unlike the text variant, this one is given no request URL, so the line starts at the
        // path.
        write(
            config, config.responseTag,
            "/${segments.joinToString("/")} - $code $message in ${tookMs}ms (success: $isSuccessful)\n$headers\n(binary body)"
        )
    }

    private fun write(config: LogConfig, section: String, text: String) {
        // The step is at least 1, so a zero or negative maxLength cannot stall the loop.
        val step = config.maxLength.coerceAtLeast(1)
        var start = 0
        // With maxLength 4000, a 9000-character text gives three lines of 4000, 4000 and 1000
        // characters; an empty text writes nothing.
        while (start < text.length) {
            val end = minOf(text.length, start + step)
            Log.d(LogConfig.tag, "$section: " + text.substring(start, end))
            start = end
        }
    }
}
