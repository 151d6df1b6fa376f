package app.text.caret

/**
 * Text together with a caret position and the caret's gravity.
 */
public data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity
)
