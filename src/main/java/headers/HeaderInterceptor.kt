/*
 * An OkHttp interceptor that adds device and session headers to each outgoing request before
 * passing it on. It reads the device id, language, access token and location from the
 * PreferenceStore. It keeps the client IP and an auth-retry flag in the shared AppState, so state
 * set on one request affects the next. The IP is looked up only while AppState has none, first
 * from a remote address service and then from the device's own interfaces.
 */
package headers

import android.content.Context
import android.os.Build
import android.content.pm.PackageManager
import com.renlaria.foxpay.R
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response
import app.util2.AppState
import app.util2.PreferenceStore
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.Proxy
import java.net.URL
import java.util.Collections

class HeaderInterceptor(
    val context: Context,
    val sharedPref: PreferenceStore
) : Interceptor {

    /**
     * Always true here, so the content-type, device, IP, language, model and version headers are
     * always added. The authorization and location headers sit outside this switch.
     */
    val enabled = true

    override fun intercept(chain: Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder().apply {
            if (enabled) {
                addHeader("Content-Type", "application/json;charset=utf-8")
                addHeader("device-id", sharedPref.getTrimmedString("KEY_DEVICE_ID") ?: "")

                // The public IP is fetched at most once per process (from the address service named
                // by URL_CHECK_IP) and cached in AppState. The
                // lookup is a blocking network call, so the request that triggers it waits up to 5
                // s to connect plus 10 s to read.
                if (AppState.ipAddress.isNullOrEmpty()) {
                    val url = URL(context.getString(R.string.URL_CHECK_IP))
                    val connection = url.openConnection(Proxy.NO_PROXY)
                    connection.connectTimeout = 5000 // 5 seconds
                    connection.readTimeout = 10000 // 10 seconds
                    var reader: BufferedReader? = null
                    try {
                        reader = BufferedReader(InputStreamReader(connection.inputStream))
                        // The first line of the response is taken as the address. If the body is
                        // empty, readLine gives null, which the check below treats like a failed
                        // lookup.
                        AppState.ipAddress = reader.readLine()
                    } catch (e: Exception) {
                        AppState.ipAddress = ""
                    } finally {
                        try {
                            reader?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                if (AppState.ipAddress.isNullOrEmpty()) {
                    var hostAddress = ""
                    try {
                        // As a fallback, the first non-loopback address without a colon, that is
                        // the first IPv4 address in interface order, is used. Any error leaves the
                        // empty string. An empty result is stored too, so both lookups run again
                        // on the next request.
                        outer@ for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            for (inetAddress in Collections.list(networkInterface.inetAddresses)) {
                                if (!inetAddress.isLoopbackAddress) {
                                    val sAddr = inetAddress.hostAddress
                                    //check if it's an IPv4 address
                                    val isIPv4 = sAddr.indexOf(':') < 0
                                    if (isIPv4) {
                                        hostAddress = sAddr
                                        break@outer
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                        // no usable address, an empty one is sent
                    }
                    AppState.ipAddress = hostAddress
                }
                addHeader("ip-address", AppState.ipAddress ?: "")

                addHeader("lang", sharedPref.getLanguage())

                addHeader("device-type", "Android : ${try {
                    Build.MODEL
                } catch (ex: Exception) {
                    ""
                }}")
                // Missing package info or a null versionName sends an empty client-version.
                var versionName = ""
                try {
                    versionName = context.packageManager.getPackageInfo(
                        context.packageName, 0
                    ).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                addHeader("client-version", versionName)
            }

            // The token is sent unless authRetry is set. A set flag suppresses the header for this
            // one request and is cleared here, and the flag is also cleared whenever the token is
            // empty.
            if (sharedPref.getAccessToken().isNotEmpty() && !AppState.authRetry) {
                addHeader("Authorization", "Bearer ${sharedPref.getAccessToken()}")
            } else {
                AppState.authRetry = false
            }
            var locationName = sharedPref.prefs?.getString("KEY_LOCATION", null)
            if (!locationName.isNullOrBlank()) {
                addHeader("location-name", locationName)
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
