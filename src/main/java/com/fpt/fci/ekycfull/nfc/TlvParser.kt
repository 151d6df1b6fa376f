/*
 * Decodes a card data string into a map of named fields. parse skips a fixed prefix and reads one
 * length-prefixed value as number. It then loops: it skips one or two separator bytes, lets
 * parseTLV read the next block and turn its first four bytes into an integer tag, and stores the
 * value under the key for that tag. Both methods advance the shared offset field, which parse
 * resets at its start.
 */
package com.fpt.fci.ekycfull.nfc

import com.fpt.fci.ekycfull.lib.platform.extension.HexChars
import java.util.HashMap

class TlvParser(val data: String) {

    /**
     * Bytes come from the platform default charset, so every offset counts bytes, not characters.
     */
    val bytes = data.toByteArray()
    var offset = 0

    fun parse(): HashMap<String, Any> {
        // Measuring the first 29 characters in bytes keeps the prefix length in the same units as
        // bytes; data shorter than 29 characters makes substring throw.
        offset = data.substring(0, 29).toByteArray().size

        val map = HashMap<String, Any>()
        val size = bytes[offset++].toInt()
        // Clamps the length to what is left: with 40 bytes at offset 30, a length of 15 becomes
        // 10.
        val realSize = if (offset + size >= bytes.size) bytes.size - offset else size
        var value: Any = String(bytes.toList().subList(offset, offset + realSize).toByteArray())
        offset += realSize
        map["number"] = value

        do {
            // Skip one byte, or two when the low nibble of the current byte is 0xF
            try {
                if (bytes.size < offset) {
                    throw Exception()
                }
                // A read past the end is swallowed by the empty catch, and the check below then
                // ends the loop.
                offset += if ((bytes[offset].toInt() and 0xF) == 0x0F) 2 else 1
            } catch (e: Throwable) {
            }
            // Stops here because parseTLV reads a length byte at offset.
            if (offset >= bytes.size) break
            val part = parseTLV()
            val tag = part.first
            value = part.second
            // Tags not listed here are dropped, including the 0 given to short blocks; a repeated
            // tag overwrites the earlier value.
            when (tag) {
                0x0201020C -> {
                    map["name"] = value
                }

                0x02010313 -> {
                    map["dateOfBirth"] = value
                }

                0x0201040C -> {
                    map["sex"] = value
                }

                0x0201050C -> {
                    map["nationality"] = value
                }

                0x0201060C -> {
                    map["nation"] = value
                }

                0x0201070C -> {
                    map["religion"] = value
                }

                0x0201080C -> {
                    map["hometown"] = value
                }

                0x0201090C -> {
                    map["address"] = value
                }

                0x02010A0C -> {
                    map["character"] = value
                }

                0x02010B13 -> {
                    map["issueDate"] = value
                }

                0x02010C0C -> {
                    map["expiredDate"] = value
                }

                0x02010D30 -> {
                    val pair = (value as String).toByteArray()
                    val subPart = pair.parseTag()
                    map["fatherName"] = subPart.first
                    map["motherName"] = subPart.second
                }

                0x02010E30 -> {
                    val pair = (value as String).toByteArray()
                    // Drops the first two bytes, the same header size that parseTag skips; values
                    // of two bytes or fewer are kept whole.
                    map["partnerName"] = if (pair.size <= 2) {
                        String(pair)
                    } else {
                        String(pair.toList().subList(2, pair.size).toByteArray())
                    }
                }

                0x02010F13,
                0x0E02010F,
                -> {
                    map["previousNumber"] = value
                }
            }
        } while (offset < bytes.size)
        return map
    }

    /**
     * Reads one unsigned length byte and clamps it as in parse. Blocks under five bytes get tag 0;
     * otherwise the first four bytes, read as hex, form the tag and the fifth is skipped. Example:
     * length 8 with 02 01 02 0C, one more byte and three value bytes gives tag 0x0201020C and a
     * three-byte value. Offset ends after the block.
     */
    private fun parseTLV(): Pair<Int, String> {
        val subSize = bytes[offset++].toInt() and 0xFF
        val subRealSize = if (offset + subSize >= bytes.size) bytes.size - offset else subSize
        return if (subRealSize < 5) {
            val subValue = String(bytes.toList().subList(offset, offset + subRealSize).toByteArray())
            offset += subRealSize
            Pair(0x00, subValue)
        } else {
            val subTag =
                    String(bytes.toList().subList(offset, offset + 4).toByteArray()).toByteArray().toHexString()
                            .toInt(16)
            val realSubValue =
                    String(bytes.toList().subList(offset + 5, offset + subRealSize).toByteArray())
            offset += subRealSize
            Pair(subTag, realSubValue)
        }
    }

    /**
     * Masking with 0xFF keeps each byte in 0..255, so -1 becomes FF, high nibble first.
     */
    private fun ByteArray.toHexString(): String {
        val chars = CharArray(this.size * 2)
        for (i in this.indices) {
            val v = this[i].toInt() and 0xFF
            chars[i * 2] = HexChars.HEX_DIGITS[v ushr 4]
            chars[i * 2 + 1] = HexChars.HEX_DIGITS[v and 0x0F]
        }
        return String(chars)
    }

    private fun ByteArray.parseTag(): Pair<String, String> {
        // This local offset shadows the class field, so splitting a value never moves the parser's
        // position.
        var offset = 0
        // Each entry has a two-byte header whose second byte is the length: 00 02 41 42 gives AB,
        // and the next entry starts at index 4.
        val size = this[offset + 1].toInt()
        val realSize = if (offset + size + 2 >= this.size) this.size - (offset + 2) else size
        val firstValue =
                String(this.toList().subList(offset + 2, offset + 2 + realSize).toByteArray())
        offset += realSize + 2

        val secondSize = this[offset + 1].toInt()
        val secondRealSize = if (offset + secondSize + 2 >= this.size) this.size - (offset + 2) else secondSize
        val secondValue =
                String(this.toList().subList(offset + 4, offset + 2 + secondRealSize).toByteArray())

        return Pair(firstValue, secondValue)
    }
}
