package com.renlaria.foxpay

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.x_2
import api.FoxpayEndpoint
import app.api3.StringConverterFactory
import app.api3.TlsSocketFactory
import com.google.gson.o_2
import dp.d_2
import headers.HeaderInterceptor
import logging.HttpLogger
import oo.l1_2
import oo.n1_2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import p2.b_2
import po.c_2
import app.deeplink.m6_2
import rh.g_2
import rq.v0_2
import app.observer.n2_2
import app.util2.PreferenceStore
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

class FoxpayApplication : b_2(), x_2 {

    override fun onCreate() {
        super.onCreate()

        // The interceptor gets the preference store so request headers can come from stored
        // values.
        val sharePref = PreferenceStore(this)
        val baseUrl = getString(R.string.BASE_URL_API_PRODUCTION)
        val clientBuilder = l1_2()
        clientBuilder
            .a(HeaderInterceptor(this, sharePref))

        val logging = d_2(HttpLogger()).apply {
            b = dp.a_2.BODY
        }
        // All three timeout setters are handed only a unit here; the amounts come from c_2 and the
        // builder.
        clientBuilder.a(logging).c(TimeUnit.SECONDS)
            .b(TimeUnit.SECONDS)
            .A = c_2.b(TimeUnit.SECONDS)
        // If the TLS setup throws, the client is still built with the builder's default socket
        // factory and trust manager.
        try {
            val sslContext = TlsSocketFactory(this)
            clientBuilder.d(
                sslContext,
                TlsSocketFactory.createTrustManager(this)
            )

        } catch (e: KeyManagementException) {
            e.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.toString()
        }

        // The client is built only after every interceptor and the socket factory are set, since
        // later builder changes would not reach it.
        val client = n1_2(clientBuilder)

        // The Gson instance is configured before it is handed to the converter below.
        val gson = o_2().apply {
            k = true
        }.a()

        val builder = v0_2()
        builder.a(baseUrl)
        builder.b = client
        // Converters are tried in insertion order, so the Gson converter is consulted before the
        // plain string one.
        builder.d.add(tq.d_2())
        builder.d.add(sq.a_2(gson))
        builder.d.add(StringConverterFactory())

        val retrofit: n2_2 = builder.b()
        val apiService = retrofit.g(FoxpayEndpoint::class.java)

        val module = module { single { apiService } }

        g_2.e(this)

        // The application observes the process lifecycle itself, which is why it implements x_2.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The API service is created before Koin starts, so the single in the module holds that
        // one instance.
        startKoin {
            androidContext(this@FoxpayApplication)
            modules(module)
        }

        m6_2.i().g.q(e9.c_2(25, "all"))
    }
}
