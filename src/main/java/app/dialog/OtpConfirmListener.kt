/*
 * A fun interface; the code is passed as a String, so leading zeros survive.
 */
package app.dialog

/**
 * The host of the soft-token confirmation sheet (BottomSheetAuthenticationLanteTix, a payment
 * screen): given the one-time code the sheet generated when the user confirms, to confirm its
 * transaction with it.
 */
fun interface OtpConfirmListener {
    fun onOtpConfirmed(otp: String)
}
