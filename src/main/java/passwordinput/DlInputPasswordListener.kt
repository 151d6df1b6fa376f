package passwordinput

/** Hears the PIN or password once all of its digits are typed. */
fun interface DlInputPasswordListener {
    fun onPasswordEntered(password: String?)
}
