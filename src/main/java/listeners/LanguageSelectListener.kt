/*
 * Single-method callback, usable as a lambda, for the picked language.
 */
package listeners

import language.model.Languages

/** Told which language row the user picked in the language list. */
fun interface LanguageSelectListener {
    fun onSelect(language: Languages)
}
