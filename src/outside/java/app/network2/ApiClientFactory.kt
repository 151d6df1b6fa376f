package app.network2

import android.content.Context
import app.debug.LogConfig
import app.debug.LogInterceptor
import app.util2.PreferenceStore
import com.google.gson.n_2
import kl.a_2
import oo.l1_2
import oo.n1_2
import po.c_2
import java.util.concurrent.TimeUnit
import rq.v0_2
import app.observer.n2_2

object ApiClientFactory {

    /**
     * Builds the client only on the first call; later calls return the cached one and ignore
     * context and baseUrl.
     */
    fun createClient(context: Context, baseUrl: String): n2_2? {
        if (ClientCache.client == null) {
            val builder = l1_2().apply {
                c(TimeUnit.SECONDS)
                A = c_2.b(TimeUnit.SECONDS)
                b(TimeUnit.SECONDS)
            }
            val storage = PreferenceStore(context)
            // Order matters: auth headers first, then logging, then the plain rebuild.
            builder.a(AuthHeaderInterceptor(storage))

            val logConfig = LogConfig().apply {
                isEnabled = false
                // tag is set on LogConfig itself, so it is shared rather than per instance.
                LogConfig.tag = "DemoWallet"
                level = a_2.BASIC
                maxLength = 4
                requestTag = "Request"
                responseTag = "DemoResponse"
            }
            val logInterceptor = LogInterceptor(logConfig, context)
            builder.a(logInterceptor)
            builder.a(PlainRequestInterceptor())

            val retrofitBuilder = v0_2().apply {
                a(baseUrl)
                b = n1_2(builder)
                d.add(sq.a_2(n_2()))
            }
            ClientCache.client = retrofitBuilder.b()
        }
        return ClientCache.client
    }
}
