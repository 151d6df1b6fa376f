/*
 * Checks BankIdentifier's card helpers against fixed inputs: bank prefix lookup, the Luhn checksum
 * together with length, expiry date formats and holder names.
 */
package app.cardform

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The card checks of the link-a-card form: bank prefix, length, Luhn, expiry, name. */
class BankIdentifierTest {

    @Test
    fun domesticCardIsKnownByItsBankPrefix() {
        // Spaces between digit groups are accepted but dashes are not, and a 14-digit number with
        // a known prefix still fails.
        assertTrue(BankIdentifier.isBinValidCardNumber("9704 3612 3456 7895"))
        assertEquals(BankIdentifier.VCB, BankIdentifier.find("9704361234567895"))
        assertFalse(BankIdentifier.isBinValidCardNumber("1234561234567895"))
        assertFalse(BankIdentifier.isBinValidCardNumber("97043612345678"))
        assertFalse(BankIdentifier.isBinValidCardNumber("9704-3612-3456-7895"))
        assertNull(BankIdentifier.find(""))
    }

    @Test
    fun cardNumberNeedsTheLuhnChecksum() {
        assertTrue(BankIdentifier.isValidCardNumber("9704361234567895", true))
        // Changing only the last digit from 5 to 4 breaks the checksum, and dropping the last
        // digit leaves 15 digits, which also fails.
        assertFalse(BankIdentifier.isValidCardNumber("9704361234567894", true))
        assertFalse(BankIdentifier.isValidCardNumber("970436123456789", true))
    }

    @Test
    fun expiryAndHolderNameFormats() {
        // Both MM/YY and MMYY are accepted and month 13 is rejected. A holder name with diacritics
        // fails, while the same name without them passes.
        assertTrue(BankIdentifier.isValidCardDate("12/25"))
        assertTrue(BankIdentifier.isValidCardDate("0127"))
        assertFalse(BankIdentifier.isValidCardDate("13/25"))
        assertTrue(BankIdentifier.isValidCardName("NGUYEN VAN A"))
        assertFalse(BankIdentifier.isValidCardName("NGUYỄN VĂN A"))
    }
}
