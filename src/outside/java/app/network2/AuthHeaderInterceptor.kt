package app.network2

import app.util2.AppState
import app.util2.PreferenceStore
import oo.d1_2
import oo.q1_2
import oo.x1_2
import uo.f_2

class AuthHeaderInterceptor(
    val preferences: PreferenceStore
) : d1_2 {
    override fun a(chain: f_2): x1_2 {
        val builder = q1_2(chain.f)
        builder.a("Content-Type", "application/json;charset=utf-8")
        val deviceId = preferences.getTrimmedString("KEY_DEVICE_ID")
        // A missing device id is still sent, as an empty header.
        builder.a("device-id", deviceId ?: "")
        builder.a("lang", preferences.getLanguage())
        val accessToken = preferences.getAccessToken()
        val hasToken = accessToken.length > 0
        val sessionExpired = AppState.sessionExpired
        // With no token or an expired session, Authorization is left off and the expired flag is
        // cleared, so later requests carry it again.
        if (hasToken && !sessionExpired) {
            builder.a("Authorization", "Bearer ${preferences.getAccessToken()}")
        } else {
            AppState.sessionExpired = false
        }
        return chain.b(builder.b())
    }
}
