/*
 * Callback receiving an int index whenever an implementer reports that it changed.
 */
package app.cardform;

public interface IndexListener  {
    void onIndexChanged(int index);
}
