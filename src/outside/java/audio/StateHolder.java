/*
 * Keeps one State reference in a final field fixed at construction.
 */
package audio;

public final class StateHolder {
    public final State state;

    public StateHolder(State s) {
        this.state = s;
    }
}
