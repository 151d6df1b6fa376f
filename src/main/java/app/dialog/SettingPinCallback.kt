package app.dialog

/**
 * The host of the PIN settings sheet (DlSettingPin: the wallet screen or the settings screen):
 * told which of the two rows the user chose; the sheet closes itself.
 */
interface SettingPinCallback {
    /** Change the PIN: the host opens the PIN input. */
    fun onChangePin()

    /** Forgot the PIN: the host asks the server to reset it. */
    fun onForgotPin()
}
