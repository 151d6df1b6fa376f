package app.debug

import android.content.Context
import android.content.Intent

import buffer.Buffer

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import kl.LogLevel

import kotlin.text.Charsets

import n2.BroadcastDispatcher

import oo.BufferedResponseBody
import oo.HttpRequest
import oo.HttpRequestBuilder
import oo.HttpResponse
import oo.Interceptor
import oo.MediaType
import oo.ResponseBody
import oo.ResponseBuilder

import uo.Chain

/**
 * An OkHttp interceptor that logs request and response information.
 */
class LogInterceptor(private val config: LogConfig, private val context: Context) : Interceptor {
    private val logEnabled: Boolean = config.enabled
    companion object {
        /**
         * Matching is by substring, so subtypes such as vnd.api+json or xhtml+xml count as text; a
         * null type does not.
         */
        fun isTextual(contentType: String?) = contentType?.let { type ->
            type.contains("json") || type.contains("xml") || type.contains("plain") || type.contains("html")
        } ?: false
    }

    override fun intercept(chain: Chain): HttpResponse {

        var request: HttpRequest = chain.request

        // Configured headers and query parameters are added before the logging check, so they
        // apply even when logging is off.
        when {
            config.headers.size > 0 -> {
                val builder = HttpRequestBuilder(request)
                config.headers.forEach {
                    builder.addHeader(it.key, it.value)
                }
                request = builder.build()
            }
        }

        when {
            config.queryParams.size > 0 -> {
                val url = request.url
                val urlBuilder = url.newBuilder(url.urlString)
                config.queryParams.forEach { item ->
                    urlBuilder.addQueryParameter(item.key, item.value)
                }
                val builder = HttpRequestBuilder(request)
                builder.url = urlBuilder.build()
                request = builder.build()
            }
        }

        if (!logEnabled || config.level == LogLevel.NONE) {
            // non-logging path
            return chain.proceed(request)
        }

        //------------------ logging path ------------------//

        if(isTextual(request.body?.contentType()?.subtype)){
            LogSupport.logTextRequest(config, request)
        } else {
            LogSupport.logBinaryRequest(config, request)
        }
        // Timing covers only chain.proceed, not the request logging.
        val startTime = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        val headers = request.url.pathSegments()

        // Here url holds the response header text and headers holds the request path segments;
        // they go to the loggers under these names.
        val url = response.headers.toString()
        val statusCode = response.code
        val isSuccessful = response.isSuccessful
        val message = response.message
        val bodyString: ResponseBody = response.body
        var contentType = bodyString.contentType()
        if(isTextual(contentType?.subtype)){
            //Get Pretty response body
            val body = LogSupport.formatBody(bodyString.string())
            val requestUrl = response.request.url.urlString
            //Log content request & response
            LogSupport.logTextResponse(config, tookMs, isSuccessful, statusCode, url, body, headers, message, requestUrl)
            // the consumed body is replaced by a new one holding the same text
            var charset: Charset = Charsets.UTF_8
            // Without a declared charset, UTF-8 is used and appended to the content type, so
            // readers decode the new body the same way it was encoded.
            if (contentType != null) {
                val resolvedCharset = contentType.charset(null)
                if (resolvedCharset == null) {
                    contentType = MediaType.parse(contentType.toString() + "; charset=utf-8")
                } else {
                    charset = resolvedCharset
                }
            }
            // Length is taken in bytes: "é" in UTF-8 is 1 char but 2 bytes, so buffer.size, not
            // body.length, is the body length.
            val buffer = Buffer().apply {
                writeString(body, 0, body.length, charset)
            }
            val newBody = BufferedResponseBody(contentType, buffer.size, buffer)
            // Every textual response is broadcast under action SHOW_URL with its URL and formatted
            // body.
            Intent().apply {
                action = "SHOW_URL"
                putExtra("URL_REQUEST", requestUrl)
                putExtra("API_RESPONSE", body)
            }.let{
                BroadcastDispatcher.getInstance(context).sendBroadcast(it)
            }
            val builder = ResponseBuilder(response)
            builder.body = newBody
            return builder.build()
        }
        // Non-textual bodies are never read here, so the original response can be returned as is.
        LogSupport.logBinaryResponse(config, tookMs, isSuccessful, statusCode, url, headers, message)
        return response
    }
}
