/*
 * Holds a fixed public array of thirteen attribute resource ids.
 */
package app.transition;

public abstract class TransitionAttrs {
    public static final int[] attrs = {2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395};
}
