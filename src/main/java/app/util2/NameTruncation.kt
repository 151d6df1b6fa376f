package app.util2

/**
 * A short form of a name for a narrow place (the row of recent friends): up to 12 characters, with
 * an ellipsis in place of the rest.
 */
fun String.truncated(maxLength: Int = 12): String =
    if (length <= maxLength) this else take(maxLength - 1).trimEnd() + "…"
