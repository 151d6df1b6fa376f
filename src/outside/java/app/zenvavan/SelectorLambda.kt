/*
 * Maps one untyped argument to a result chosen by an integer kind fixed at construction, and the
 * companion keeps shared instances. Each branch casts the argument to the type it expects, so a
 * mismatched argument makes invoke throw. Kinds 1 through 11 behave alike and return the holder's
 * content text.
 */
package app.zenvavan

import app.cardform.ContentHolder
import ko.c1_2
import ko.w_2
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

// One function object per kind; the kind picks which conversion is applied to the argument.
class SelectorLambda(private val kind: Int) : (Any?) -> Any? {

    fun describe(holder: ContentHolder): String = holder.content.toString()

    override fun invoke(value: Any?): Any? = when (kind) {
        // For example "abc" gives true and "ab" gives false.
        0 -> (value as String).length > 2
        in 1..11 -> describe(value as ContentHolder)
        // A safe cast, so an element of another type yields null instead of throwing.
        12 -> (value as CoroutineContext.Element) as? w_2
        13 -> (value as CoroutineContext.Element) as? c1_2
        14 -> value
        15 -> {
            // Only checks that the argument is a Throwable, then always yields null.
            value as Throwable
            null
        }
        else -> mq.a_2.a(value as KClass<*>)
    }

    companion object {
        @JvmField val LONGER_THAN_TWO = SelectorLambda(0)
        @JvmField val FIRST_CONTENT_TEXT = SelectorLambda(1)
        @JvmField val SECOND_CONTENT_TEXT = SelectorLambda(2)
        @JvmField val THIRD_CONTENT_TEXT = SelectorLambda(3)
        @JvmField val FOURTH_CONTENT_TEXT = SelectorLambda(4)
        @JvmField val FIFTH_CONTENT_TEXT = SelectorLambda(5)
        @JvmField val SIXTH_CONTENT_TEXT = SelectorLambda(6)
        @JvmField val SEVENTH_CONTENT_TEXT = SelectorLambda(7)
        @JvmField val EIGHTH_CONTENT_TEXT = SelectorLambda(8)
        @JvmField val NINTH_CONTENT_TEXT = SelectorLambda(9)
        @JvmField val TENTH_CONTENT_TEXT = SelectorLambda(10)
        @JvmField val ELEVENTH_CONTENT_TEXT = SelectorLambda(11)
        @JvmField val FIRST_ELEMENT_CAST = SelectorLambda(12)
        @JvmField val SECOND_ELEMENT_CAST = SelectorLambda(13)
        @JvmField val IDENTITY = SelectorLambda(14)

        init {
            // This instance is built and discarded, so no field exposes kind 15.
            SelectorLambda(15)
        }

        /**
         * Kind 16, like any kind outside 0 to 15, takes the else branch.
         */
        @JvmField val CLASS_LOOKUP = SelectorLambda(16)
    }
}
