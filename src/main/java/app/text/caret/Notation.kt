package app.text.caret

/**
 * Maps a mask character to the set of characters it accepts.
 *
 * @param character Character that stands for this notation in a mask.
 * @param characterSet [String] of the characters accepted at this place,
 *                     e.g. 0-9 for allowing only numbers.
 * @param isOptional Whether the character may be omitted.
 */
public data class Notation(
    val character: Char,
    val characterSet: String,
    val isOptional: Boolean
)
