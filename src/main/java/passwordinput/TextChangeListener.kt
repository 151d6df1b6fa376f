package passwordinput

/** Hears each change of the text typed into a PIN field. */
fun interface TextChangeListener {
    fun onTextChanged(text: String?)
}
