/*
 * Contract that exposes a scan rectangle in float coordinates and a size, each through its own
 * getter.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.graphics.RectF;
import android.util.Size;

public interface OverlayScanner {
    RectF getScanRect();
    Size getSize();
}
