package com.renlaria.foxpay

import androidx.core.content.ContextCompat
import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.api3.ApiService
import app.api3.StringConverterFactory
import app.api3.TlsSocketFactory
import app.debug.HttpLogger
import app.di.appModules
import app.util2.PreferenceStore
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.GsonBuilder
import headers.HeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

class FoxpayApplication : Application(), LifecycleObserver {

    override fun onCreate() {
        super.onCreate()

        // The interceptor gets the preference store so request headers can come from stored
        // values.
        val sharePref = PreferenceStore(this)
        val baseUrl = getString(R.string.BASE_URL_API_PRODUCTION)
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder
            .addInterceptor(HeaderInterceptor(this, sharePref))

        val logging = HttpLoggingInterceptor(HttpLogger()).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        clientBuilder.addInterceptor(logging)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // If the TLS setup throws, the client is still built with the builder's default socket
        // factory and trust manager.
        try {
            val sslContext = TlsSocketFactory(this)
            clientBuilder.sslSocketFactory(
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
        val client = clientBuilder.build()

        // The Gson instance is configured before it is handed to the converter below.
        val gson = GsonBuilder().setLenient().create()

        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(client)
        // Answers reach the screens' LiveData on the main thread, as Retrofit's Android platform
        // does; a host other than the device's runtime would otherwise call back on OkHttp's threads.
        builder.callbackExecutor(ContextCompat.getMainExecutor(this))
        // Converters are tried in insertion order, so String bodies are taken by the plain string
        // converter before the Gson one, which would take every type.
        builder.addConverterFactory(StringConverterFactory())
        builder.addConverterFactory(GsonConverterFactory.create(gson))

        val retrofit: Retrofit = builder.build()
        val apiService = retrofit.create(ApiService::class.java)

        val module = module { single { apiService } }

        FirebaseApp.initializeApp(this)

        // The application observes the process lifecycle itself, which is why it implements LifecycleObserver.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The API service is created before Koin starts, so the single in the module holds that
        // one instance.
        startKoin {
            androidContext(this@FoxpayApplication)
            modules(listOf(module) + appModules)
        }

        FirebaseMessaging.getInstance().subscribeToTopic("all")
    }

    private companion object {
        const val TIMEOUT_SECONDS = 60L
    }
}
