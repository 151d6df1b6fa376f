package app.fragment.viewmodel

import bn.c_2
import bn.d_2
import bn.e_2
import eg.h_2

/**
 * Wraps a Kotlin function as the callback interfaces.
 * [mode] tells the creating call sites apart; every mode forwards to [handler].
 */
class CallbackAdapter(
    val mode: Int,
    val handler: Function1<Any?, Any?>,
) : c_2, d_2, e_2, h_2 {
    override fun accept(value: Any?) {
        handler(value)
    }

    override fun c(throwable: Any?) {
        handler(throwable)
    }

    /**
     * Unboxes the handler's result, so a handler used here must return a non-null Boolean or this
     * throws.
     */
    override fun d(environment: Any?): Boolean = handler(environment) as Boolean

    override fun a(input: Any?): Any? = handler(input) as String?
}
