/*
 * Lowercase hex encoding for digests, two characters per byte, so the output is always twice as
 * long as the input.
 */
package app.crypto

/** Writes digests as text: two lowercase hex digits a byte, leading zeros kept. */
object HashEncoder {

    private val DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val out = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and encodes as 'ff'
            // instead of giving a negative index.
            val v = bytes[i].toInt() and 0xFF
            // High nibble first: 0x0A gives '0' then 'a'.
            out[i * 2] = DIGITS[v ushr 4]
            out[i * 2 + 1] = DIGITS[v and 0x0F]
        }
        return String(out)
    }
}
