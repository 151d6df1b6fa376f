package app.text.caret

/**
 * State is a node in finite state machine
 */
public abstract class State(private val previous: State?) {

    /**
     * Transition to the next state on a character input
     * @param character
     * @return the transition to the next State in finite state machine
     */
    public abstract fun transition(character: Char): StateTransition?

    /**
     * Transition to the finishing state
     *
     * @return the finishing transition, or null if there is none
     */
    public open fun finish(): StateTransition? = null

    /**
     * Throws NullPointerException on a root state built with a null previous; callers must only
     * walk back from non-root states.
     */
    public fun getPrevious(): State {
        return previous!!
    }

    /**
     * A root state prints as "BASE -> null".
     */
    override fun toString(): String {
        return "BASE -> ${previous ?: "null"}"
    }

}
