/*
 * Lambda-compatible callback; both values arrive as non-null strings, profession first, then
 * position.
 */
package app.dialog

/**
 * The host of the identity-confirmation sheet (DlAgreeInfoUser): given the profession and
 * position the user typed, once the policy is accepted, to submit the KYC details.
 */
fun interface AgreeInfoListener {
    fun navigate(profession: String, position: String)
}
