package com.fpt.fci.ekycfull.ui.overlay;

/**
 * Listener with a single {@link #onComplete()} callback.
 */
public interface OverlayImageListener {
    /**
     * Signals completion without passing any result.
     */
    void onComplete();
}
