/*
 * Checks isValidPhoneNumber on fixed numbers: a local 0 prefix, an 84 or +84 country prefix,
 * numbers one digit too short or too long, and a number starting with neither 0 nor 84.
 */
package app.zenvavan

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The phone rule of the loan form's reference contacts: length by prefix. */
class PhoneNumberValidatorTest {

    @Test
    fun lengthDependsOnThePrefix() {
        assertTrue(PhoneNumberValidator.isValidPhoneNumber("0901234567"))
        assertTrue(PhoneNumberValidator.isValidPhoneNumber("84901234567"))
        assertTrue(PhoneNumberValidator.isValidPhoneNumber("+84901234567"))
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("090123456"))
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("09012345678"))
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("1901234567"))
    }
}
