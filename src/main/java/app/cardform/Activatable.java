/*
 * Contract for objects whose active flag can be set and read back.
 */
package app.cardform;

public interface Activatable {
    void setActive(boolean active);
    boolean isActive();
}
