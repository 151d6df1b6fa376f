/*
 * Holds one shared zero-length int array, created once at class load.
 */
package app.util3;

public abstract class IntArrays {
    public static final int[] EMPTY_INTS;

    static {
        EMPTY_INTS = new int[0];
    }
}
