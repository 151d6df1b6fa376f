/*
 * Passes each request on with the same content, rebuilt through newBuilder before proceeding.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.Response

class PlainRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        return chain.proceed(
            original.newBuilder().build()
        )
    }
}
