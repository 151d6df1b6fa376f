package app.network2

import oo.d1_2
import oo.q1_2
import oo.x1_2
import uo.f_2

class PlainRequestInterceptor : d1_2 {
    /**
     * Rebuilds the original request without adding any headers.
     */
    override fun a(chain: f_2): x1_2 {
        val original = chain.f
        return chain.b(
            q1_2(original).b()
        )
    }
}
