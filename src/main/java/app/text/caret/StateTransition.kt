package app.text.caret

/**
 * Result of a [State] transition.
 *
 * @property state State to transition to next
 * @property output Output character for the transition, if any
 */
public class StateTransition(
    public val state: State,
    public val output: Char?,
    public val isFinal: Boolean,
    public val outputAlt: Char?
)
