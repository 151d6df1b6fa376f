/*
 * Wraps a Kotlin class as a Qualifier whose value is the name ClassNameResolver gives it. Equality
 * and hashing use that name, so two types that resolve to the same name compare equal.
 */
package app.di.scope

import app.di.ext.ClassNameResolver
import kotlin.reflect.KClass

internal class ClassIdentifier(val type: KClass<*>) : Qualifier {

    val name = ClassNameResolver.resolve(type)

    override fun getValue(): String = name

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || this::class.java != other::class.java -> false
            name != (other as ClassIdentifier).name -> false
            else -> true
        }
    }

    override fun hashCode() = name.hashCode()
    override fun toString() = name
}
