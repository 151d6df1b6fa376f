/*
 * Logs OkHttp logging-interceptor lines to Logcat under the tag OkHttp. Lines that parse as JSON
 * with Gson are pretty-printed, and every other line passes through unchanged.
 */
package app.debug

import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

import okhttp3.logging.HttpLoggingInterceptor

import java.io.IOException
import java.io.StringWriter

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Only text containing a brace or bracket is tried as JSON. A plain header line skips
        // parsing and is logged as is at the end.
        if (message.contains("{") || message.contains("[")) {
            val isMessageValid = try {
                val gson = GsonBuilder().setPrettyPrinting().create()
                val jsonObject = JsonParser().parse(message)
                val outputStream = StringWriter()

                try {
                    val jsonWriter = gson.newJsonWriter(outputStream)
                    gson.toJson(jsonObject, jsonWriter)
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
                Log.d("OkHttp", outputStream.toString())
                true
            } catch (e: JsonSyntaxException) {
                // Text that fails to parse falls back to the raw line logged just below.
                false
            }
            if (!isMessageValid) Log.d("OkHttp", message)
            return
        }
        Log.d("OkHttp", message)
    }
}
