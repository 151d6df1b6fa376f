/*
 * An OkHttp interceptor that first adds the configured headers and query parameters to each
 * request and then, when logging is on, logs the request and its response through LogSupport. A
 * textual response is read fully, formatted, logged, broadcast in-process with its request URL,
 * and handed on in a rebuilt body. Other responses are logged without reading the body. The
 * enabled flag is read once at construction, while the headers, query parameters and level are
 * read from config on every call.
 */
package app.debug

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit


import kotlin.text.Charsets



/**
 * An OkHttp interceptor that logs request and response information.
 */
class LogInterceptor(private val config: LogConfig, private val context: Context) : Interceptor {
    private val logEnabled: Boolean = config.isEnabled
    companion object {
        /**
         * True when the MIME subtype names a text format, e.g. json for application/json or html
         * for text/html. A null subtype yields false.
         */
        fun isTextual(contentType: String?) = contentType?.let { type ->
            type.contains("json") || type.contains("xml") || type.contains("plain") || type.contains("html")
        } ?: false
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        var request: Request = chain.request()

        when {
            // Header and query edits happen before the logging check, so they apply even when
            // logging is off.
            config.headers.size > 0 -> {
                val builder = request.newBuilder()
                config.headers.forEach {
                    builder.addHeader(it.key, it.value)
                }
                request = builder.build()
            }
        }

        when {
            config.queryParams.size > 0 -> {
                val url = request.url
                val urlBuilder = url.newBuilder()
                config.queryParams.forEach { item ->
                    urlBuilder.addQueryParameter(item.key, item.value)
                }
                request = request.newBuilder().url(urlBuilder.build()).build()
            }
        }

        if (!logEnabled || config.level == HttpLoggingInterceptor.Level.NONE) {
            // non-logging path
            return chain.proceed(request)
        }

        //------------------ logging path ------------------//

        if(isTextual(request.body?.contentType()?.subtype)){
            LogSupport.logTextRequest(config, request)
        } else {
            LogSupport.logBinaryRequest(config, request)
        }
        val startTime = System.nanoTime()
        val response = chain.proceed(request)
        // The elapsed time covers the rest of the chain and the network call, not the request
        // logging above.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        val headers = request.url.pathSegments

        // Here url holds the response headers as text and headers holds the URL path segments, and
        // both go to LogSupport in these positions.
        val url = response.headers.toString()
        val statusCode = response.code
        val isSuccessful = response.isSuccessful
        val message = response.message
        // A response without a body is returned before any response logging.
        val bodyString: ResponseBody = response.body ?: return response
        var contentType = bodyString.contentType()
        if(isTextual(contentType?.subtype)){
            //Get Pretty response body
            val body = LogSupport.formatBody(bodyString.string())
            val requestUrl = response.request.url.toString()
            //Log content request & response
            LogSupport.logTextResponse(config, tookMs, isSuccessful, statusCode, url, body, headers, message, requestUrl)
            // the consumed body is replaced by a new one holding the same text
            var charset: Charset = Charsets.UTF_8
            // A charset given in Content-Type is kept. Without one, the text is written as UTF-8
            // and charset=utf-8 is appended, e.g. application/json becomes application/json;
            // charset=utf-8. A missing Content-Type also means UTF-8.
            if (contentType != null) {
                val resolvedCharset = contentType.charset(null)
                if (resolvedCharset == null) {
                    contentType = (contentType.toString() + "; charset=utf-8").toMediaTypeOrNull()
                } else {
                    charset = resolvedCharset
                }
            }
            val buffer = Buffer().apply {
                writeString(body, 0, body.length, charset)
            }
            // The new body holds the text returned by formatBody, so later readers get that text
            // rather than the original bytes.
            val newBody = buffer.asResponseBody(contentType, buffer.size)
            Intent().apply {
                action = "SHOW_URL"
                putExtra("URL_REQUEST", requestUrl)
                putExtra("API_RESPONSE", body)
            }.let{
                LocalBroadcastManager.getInstance(context).sendBroadcast(it)
            }
            return response.newBuilder().body(newBody).build()
        }
        LogSupport.logBinaryResponse(config, tookMs, isSuccessful, statusCode, url, headers, message)
        return response
    }
}
