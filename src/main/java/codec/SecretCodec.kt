package codec

/**
 * Decodes the soft token's shared secret, which the server sends in Base32 (RFC 4648, the
 * alphabet A-Z and 2-7). Case, spaces, dashes and '=' padding are ignored.
 */
class SecretCodec {

    fun decode(secret: String?): ByteArray {
        val clean = secret.orEmpty().uppercase().filter { it != '=' && it != ' ' && it != '-' }
        val out = java.io.ByteArrayOutputStream(clean.length * 5 / 8)
        var buffer = 0
        var bitsLeft = 0
        for (c in clean) {
            val value = ALPHABET.indexOf(c)
            require(value >= 0) { "Not a Base32 character: $c" }
            buffer = (buffer shl 5) or value
            bitsLeft += 5
            if (bitsLeft >= 8) {
                bitsLeft -= 8
                out.write((buffer shr bitsLeft) and 0xff)
            }
        }
        return out.toByteArray()
    }

    private companion object {
        const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
    }
}
