package com.fpt.fci.ekycfull.ui.overlay;

/**
 * This interface defines the method {@link #onMessage(String)} which is called when a
 * the text of the overlay-view changes
 */
public interface OverlayTextListener {
    /**
     * Receives the full replacement text on each change.
     */
    void onMessage(String message);
}
