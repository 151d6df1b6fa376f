/*
 * Pairs a date number with a mutable selected flag.
 */
package app.dialog

data class ChooseDateModel(
    val date: Int,
    var isSelected: Boolean = false,
)
