package app.network2

import app.util2.AppState
import app.util2.PreferenceStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the JSON content type, device id and language headers on every request. It adds a Bearer
 * token only when a token is stored and the session is not flagged as expired.
 */
class AuthHeaderInterceptor(
    val preferences: PreferenceStore
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("Content-Type", "application/json;charset=utf-8")
        val deviceId = preferences.getTrimmedString("KEY_DEVICE_ID")
        // A missing device id is sent as an empty header rather than omitted.
        builder.addHeader("device-id", deviceId ?: "")
        // Called with preferences.getLanguage().
        builder.addHeader("lang", preferences.getLanguage())
        val accessToken = preferences.getAccessToken()
        val hasToken = accessToken.length > 0
        val sessionExpired = AppState.sessionExpired
        if (hasToken && !sessionExpired) {
            builder.addHeader("Authorization", "Bearer ${preferences.getAccessToken()}")
        } else {
            // Skipping the token also clears the expiry flag, so the next request sends a stored
            // token again.
            AppState.sessionExpired = false
        }
        return chain.proceed(builder.build())
    }
}
