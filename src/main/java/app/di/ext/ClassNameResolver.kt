/*
 * Caches JVM class names per KClass in a thread-safe map; for example, a nested class Inner of
 * Outer in package p gives 'p.Outer$Inner'.
 */
package app.di.ext

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The full name of a type as the identifiers use it (its JVM class name), kept once per type so
 * repeated lookups don't go through reflection again.
 */
object ClassNameResolver {
    private val names = ConcurrentHashMap<KClass<*>, String>()

    /**
     * Under a race, two threads may both compute the name, but they get the same string, so either
     * stored value is the same.
     */
    fun resolve(type: KClass<*>): String = names.getOrPut(type) { type.java.name }
}
