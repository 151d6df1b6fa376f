/*
 * Null and empty input both return an empty string. The regex runs once over the decomposed text
 * and removes each run of combining marks, whatever letter carried it.
 */
package app.util2

import java.text.Normalizer

/**
 * Turns Vietnamese text into plain Latin letters, e.g. "Hồ Chí Minh" into "Ho Chi Minh": the
 * marks are split off the letters and dropped, and đ/Đ become d/D (they have no split form).
 */
object AccentRemover {
    private val MARKS = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    @JvmStatic
    fun removeAccents(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace(MARKS, "")
            .replace('đ', 'd')
            .replace('Đ', 'D')
    }
}
