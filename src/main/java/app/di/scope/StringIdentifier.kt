/*
 * Wraps a plain string as a Qualifier. Equality, hash and value all use the text, and only another
 * StringIdentifier can compare equal.
 */
package app.di.scope

internal class StringIdentifier(private val text: String) : Qualifier {
    override fun getValue(): String = text

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is StringIdentifier -> false
            text != other.text -> false
            else -> true
        }
    }

    override fun hashCode() = text.hashCode()

    override fun toString() = text
}
