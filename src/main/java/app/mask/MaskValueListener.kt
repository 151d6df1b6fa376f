/*
 * Declares a single-method callback, so a Kotlin lambda can serve as the listener.
 */
package app.mask

/**
 * Told of each change of a masked input field: the digits alone, the text as it is shown with the
 * mask's separators, and the part of the mask still to be filled.
 */
fun interface MaskValueListener {
    fun logFormatted(extractedValue: String, formattedValue: String, tailPlaceholder: String)
}
