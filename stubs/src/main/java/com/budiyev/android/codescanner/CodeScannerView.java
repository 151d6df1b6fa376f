/*
 * Stand-in for the code-scanner library's camera view (com.budiyev.android:code-scanner, served
 * by no registry). It lays out like the library's view; its preview frames come from the camera
 * stand-in CameraFeed, handed on to whoever scans (the app's CodeScannerController).
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renlaria.stubs.CameraFeed;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    /**
     * Attributes go only to FrameLayout; the library's view reads them to style its viewfinder.
     */
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The next preview frame of the camera behind this view, or null while it has none. */
    public CameraFeed.Frame nextPreviewFrame() {
        return CameraFeed.nextFrame();
    }
}
