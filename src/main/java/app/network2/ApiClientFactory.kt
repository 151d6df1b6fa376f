/*
 * Builds one Retrofit client on the first call and returns that cached instance on every later
 * call, so the context and baseUrl of the first call win and later arguments are ignored. The
 * OkHttp client gets the same timeout for connect, write and read. Its interceptors run in the
 * order they are added: auth headers first, then logging, then a pass-through rebuild. Response
 * bodies are converted with Gson.
 */
package app.network2

import android.content.Context
import app.debug.LogConfig
import app.debug.LogInterceptor
import app.util2.PreferenceStore
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientFactory {

    fun createClient(context: Context, baseUrl: String): Retrofit? {
        if (ClientCache.client == null) {
            val builder = OkHttpClient.Builder().apply {
                connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            }
            val storage = PreferenceStore(context)
            builder.addInterceptor(AuthHeaderInterceptor(storage))

            val logConfig = LogConfig().apply {
                // The logging interceptor is still added below, but with this config disabled.
                isEnabled = false
                LogConfig.tag = "DemoWallet"
                level = HttpLoggingInterceptor.Level.BASIC
                maxLength = 4
                requestTag = "Request"
                responseTag = "DemoResponse"
            }
            val logInterceptor = LogInterceptor(logConfig, context)
            builder.addInterceptor(logInterceptor)
            builder.addInterceptor(PlainRequestInterceptor())

            val retrofitBuilder = Retrofit.Builder().apply {
                baseUrl(baseUrl)
                client(builder.build())
                addConverterFactory(GsonConverterFactory.create(Gson()))
            }
            // Storing the instance here is what makes later calls skip the build.
            ClientCache.client = retrofitBuilder.build()
        }
        return ClientCache.client
    }

    private const val TIMEOUT_SECONDS = 60L

    /** The one Retrofit instance createClient builds. */
    private object ClientCache {
        var client: Retrofit? = null
    }
}
