package com.fpt.fci.ekycfull.ui.overlay;

import android.graphics.Bitmap;

/**
 * This interface defines the method {@link #onBitmapCaptured(Bitmap)} which is called when a
 * captured bitmap is available
 */
public interface OverlayStateListener {
    /**
     * Called with the decoded still after rotation and mirroring are applied.
     */
    void onBitmapCaptured(Bitmap output);
}
