/*
 * Judges a phone string only by its leading prefix and total length.
 */
package app.zenvavan

object PhoneNumberValidator {
    fun isValidPhoneNumber(phone: String): Boolean {
        if (phone.isEmpty()) return false
        val length = phone.length
        if (length <= 9) return false
        // Accepted: "0" at length 10, "84" at 11, "+84" at 12; any other prefix fails.
        return when {
            phone.startsWith("0") -> length == 10
            phone.startsWith("84") -> length == 11
            phone.startsWith("+84") -> length == 12
            else -> false
        }
    }
}
