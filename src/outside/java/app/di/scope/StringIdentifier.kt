package app.di.scope

internal class StringIdentifier(override val value: String) : Qualifier {
    override fun equals(other: Any?): Boolean {
        return when {
            // Equality depends only on the string value, so two instances that hold the same text
            // are interchangeable as keys.
            this === other -> true
            other !is StringIdentifier -> false
            value != other.value -> false
            else -> true
        }
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
