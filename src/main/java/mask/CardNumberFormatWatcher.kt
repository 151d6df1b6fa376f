/*
 * Formats an EditText by a digit mask as the user types. The mask is parsed once into slots. Each
 * edit is reduced to its digits, placed into the slots by formatOver and written back, and the
 * listener is then told the result. The formatting flag guards the write-back, which fires
 * afterTextChanged again. format and tail are public, so callers can format or preview without
 * typing.
 */
package mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Formats what is typed into editText by a mask: each digit inside square brackets ("[0000]") is
 * a place for one digit, any other character (a space, a "." or a "/" in braces, "{/}") is put
 * in by the watcher between the digits. "[0000] [0000]" groups a card number by four,
 * "[00]{/}[00]" writes a month and a year. Only digits are kept from the input, and no more than
 * the mask has places for.
 *
 * valueListener hears, after each change, the digits alone, the formatted text and the rest of
 * the mask still to fill (digit places shown as 0).
 *
 * With rightToLeft the mask is filled from its end, so a money mask "[000].[000].[000]" groups
 * 1234567 as "1.234.567". As a focus listener it formats the field's text when it gains focus.
 */
class CardNumberFormatWatcher(
    val pattern: String,
    val autocomplete: Boolean,
    val editText: EditText,
    val valueListener: ((extracted: String, formatted: String, tailPlaceholder: String) -> Unit)? = null
) : TextWatcher, View.OnFocusChangeListener {

    /** Fills the mask from its last place backwards. */
    var rightToLeft = false

    /** The mask as a list: null for a digit place, otherwise the character put in. */
    private val slots: List<Char?> = parse(pattern)

    /**
     * Counts the digit places, and input beyond them is cut: "[0000] [0000]" keeps at most 8
     * digits.
     */
    private val digitCount = slots.count { it == null }

    /** Set while the watcher writes the formatted text back, so that write is not formatted again. */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) {
            return
        }
        // Separators written by an earlier pass are dropped here and placed again. With
        // "[00]{/}[00]", typing 1, 2, 3 reduces "123" to digits 123, which format as "12/3".
        val digits = s.filter { it.isDigit() }.take(digitCount).toString()
        val formatted = format(digits)
        // Only a changed text is written back, and that ends the recursion: the nested
        // afterTextChanged sees formatting set and returns.
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
            // After a rewrite the cursor moves to the end, even when the edit was in the middle.
            editText.setSelection(s.length)
        }
        // Runs on every outer change, even when the text was already formatted. tail receives the
        // number of digits kept.
        valueListener?.invoke(digits, formatted, tail(digits.length))
    }

    /**
     * Places the digits in the mask. A character of the mask is written only when a digit follows
     * it, unless autocomplete is on, where the characters after the last digit are written too.
     */
    fun format(digits: String): String {
        // Right-to-left reverses both the mask and the digits, fills forward, then reverses back.
        // With "[000].[000].[000]", 1234567 reversed is 7654321, which fills "765.432.1" and
        // reverses to "1.234.567".
        if (rightToLeft) {
            return formatOver(slots.asReversed(), digits.reversed()).reversed()
        }
        return formatOver(slots, digits)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            afterTextChanged(editText.text)
        }
    }

    /**
     * Separators wait in pending and are written only when a later digit arrives, so "[00]{/}[00]"
     * with 12 gives "12", not "12/". The loop stops at the first digit place with no digit left.
     */
    private fun formatOver(slots: List<Char?>, digits: String): String {
        val out = StringBuilder()
        var next = 0
        val pending = StringBuilder()
        for (slot in slots) {
            if (slot == null) {
                if (next >= digits.length) {
                    break
                }
                out.append(pending)
                pending.setLength(0)
                out.append(digits[next])
                next++
            } else {
                pending.append(slot)
            }
        }
        // With autocomplete, once all digits are placed and there is at least one, the separators
        // up to the next digit place are added: "12" becomes "12/". Empty input stays empty.
        if (autocomplete && next == digits.length && digits.isNotEmpty()) {
            out.append(pending)
        }
        return out.toString()
    }

    /** The part of the mask after the given number of digits, digit places shown as 0. */
    fun tail(filled: Int): String {
        val out = StringBuilder()
        var seen = 0
        for (slot in slots) {
            if (slot == null) {
                if (seen >= filled) {
                    out.append('0')
                }
                seen++
            } else if (seen >= filled) {
                out.append(slot)
            }
        }
        return out.toString()
    }

    private companion object {
        /**
         * Every character inside square brackets becomes a digit place, so "[0000]" and "[abcd]"
         * both give four places, and a '{' inside brackets counts as a place too. Braces are
         * dropped and only group literals. A '[' inside braces, and any character outside both,
         * stays a literal. An unclosed '[' turns the rest of the pattern into digit places.
         */
        fun parse(pattern: String): List<Char?> {
            val slots = ArrayList<Char?>()
            var inDigits = false
            var inLiteral = false
            for (c in pattern) {
                when {
                    c == '[' && !inLiteral -> inDigits = true
                    c == ']' && inDigits -> inDigits = false
                    c == '{' && !inDigits -> inLiteral = true
                    c == '}' && inLiteral -> inLiteral = false
                    inDigits -> slots.add(null)
                    else -> slots.add(c)
                }
            }
            return slots
        }
    }
}
