/*
 * Every callback has a default that funnels into onKeyboardAction. The default onKeyboardAction
 * only checks that the event is one of the three known numbers. Screens override just the
 * callbacks they need, and of() builds a whole listener from one lambda.
 */
package com.renlaria.foxpay.common.keyboard

/**
 * What the app's number pad ([MyNumberKeyboard]) tells its screen: an action event such as
 * [CLOSE_KEYBOARD_EVENT], a tap on the fingerprint key, or the pad being shown or hidden. A screen
 * answers the ones it cares about; the others lead to [onKeyboardAction] with their event.
 */
interface KeyboardActionListener {
    /** An event of the pad; by default a screen takes no action on it. */
    fun onKeyboardAction(event: Int) {
        // With every default kept, the three known events are ignored and any other number, such
        // as 5, throws.
        if (event !in KNOWN_EVENTS) throw IllegalArgumentException("Unknown keyboard event $event")
    }

    /** The fingerprint key was tapped; [visible] tells whether the key shows as usable. */
    fun onFingerprintClicked(visible: Boolean) = onKeyboardAction(FINGERPRINT_EVENT)

    /** The system keyboard beside the pad was shown or hidden. */
    fun onKeyVisibilityChanged(visible: Boolean) =
        onKeyboardAction(if (visible) OPEN_KEYBOARD_EVENT else CLOSE_KEYBOARD_EVENT)

    companion object {
        const val CLOSE_KEYBOARD_EVENT = 0
        const val OPEN_KEYBOARD_EVENT = 1
        const val FINGERPRINT_EVENT = 2
        // Private, so the known events are exactly the three constants above.
        private val KNOWN_EVENTS = setOf(CLOSE_KEYBOARD_EVENT, OPEN_KEYBOARD_EVENT, FINGERPRINT_EVENT)

        /** A listener that hands every event, as its number, to [action]. */
        @JvmStatic
        fun of(action: (Int) -> Unit): KeyboardActionListener = object : KeyboardActionListener {
            // Overriding this drops the known-event check, so any number reaches action. The
            // fingerprint and visibility callbacks still route their events here.
            override fun onKeyboardAction(event: Int) = action(event)
        }
    }
}
