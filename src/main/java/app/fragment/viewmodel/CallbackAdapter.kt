package app.fragment.viewmodel

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin function as RxJava's consumer, predicate and mapping function.
 * [mode] tells the creating call sites apart; every mode forwards to [handler].
 */
class CallbackAdapter(
    val mode: Int,
    val handler: Function1<Any?, Any?>,
) : Consumer<Any>, Predicate<Any>, Function<Any, Any> {
    override fun accept(value: Any) {
        handler(value)
    }

    /** The error path of a subscription: the throwable goes to the handler too. */
    fun onError(throwable: Any?) {
        handler(throwable)
    }

    /**
     * Unboxes the handler's result, so a handler used here must return a non-null Boolean or this
     * throws.
     */
    override fun test(environment: Any): Boolean = handler(environment) as Boolean

    override fun apply(input: Any): Any = handler(input) as String
}
