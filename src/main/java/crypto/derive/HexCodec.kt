package crypto.derive

import org.apache.commons.codec.binary.Hex

/** Hex text and bytes, both ways, for the soft-token activation key (commons-codec's Hex). */
object HexCodec {

    /** The digits a byte is written with, high nibble first. */
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()

    /** Two hex digits a byte, either case; an odd length or another character throws. */
    @JvmStatic
    fun decode(hex: String): ByteArray = Hex.decodeHex(hex)
}
