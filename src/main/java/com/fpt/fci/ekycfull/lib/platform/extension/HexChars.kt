package com.fpt.fci.ekycfull.lib.platform.extension

/**
 * Uppercase hexadecimal digit characters.
 *
 */
object HexChars {
  /**
   * Indexed by a nibble value 0..15, so entry n is the digit for n.
   */
  val HEX_DIGITS: CharArray = "0123456789ABCDEF".toCharArray()
}
