/*
 * Builds a definition key from a class and qualifiers, writes a JSON element, stores and reads
 * typed Bundle values, and removes a collection's elements from a mutable set.
 */
package app.deeplink

import android.os.Bundle
import com.google.gson.internal.bind.s_2
import com.google.gson.q_2
import app.di.scope.Qualifier
import mq.KClassNames
import sf.Multiset
import vj.JsonWriter
import kotlin.reflect.KClass

/**
 * A null qualifier leaves the middle part empty, so two colons sit side by side before the scope
 * qualifier's text.
 */
fun KClass<*>.beanDefinitionKey(qualifier: Qualifier?, scopeQualifier: Qualifier): String {
    val qualifierName = qualifier?.value ?: ""
    return "${KClassNames.className(this)}:${qualifierName}:${scopeQualifier}"
}

fun writeJsonElement(element: q_2, writer: JsonWriter) {
    s_2.A.c(writer, element)
}

fun Bundle.putValue(value: Any) {
    when (value) {
        is Double -> putDouble("value", value)
        is Long -> putLong("value", value)
        else -> putString("value", value.toString())
    }
}

fun Bundle.getTypedValue(
    key: String,
    clazz: Class<*>,
    defaultValue: Any?
): Any? {
    // A missing key or a stored null returns defaultValue. A stored subclass of clazz passes the
    // type check.
    val value = this.get(key)
    if (value == null) return defaultValue
    if (!clazz.isAssignableFrom(value.javaClass)) {
        throw IllegalStateException(
            String.format(
                "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                key,
                clazz.canonicalName,
                value.javaClass.canonicalName
            )
        )
    }
    return value
}

/**
 * Returns true if this receiver changed because of the call.
 */
fun MutableSet<Any?>.removeAllElements(elements: Collection<*>): Boolean {
    var collection: Collection<*> = elements
    if (collection is Multiset) {
        collection = collection.elementSet()
    }
    var changed = false
    // A Set argument larger than the receiver is checked by walking the receiver instead. For
    // example, receiver {a, b} against set {a, b, c} removes both elements and returns true.
    if (collection is Set<*> && collection.size > this.size) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
        return changed
    }
    for (element in collection) {
        // The non-short-circuit "or" makes remove run for every element, even after changed is
        // already true.
        changed = changed or remove(element)
    }
    return changed
}
