/*
 * Tracks whether the preview TextureView's surface exists. When the surface becomes available, it
 * sets previewReady, raises the overlay above the preview and tries to start the camera. When the
 * surface is destroyed, it clears the flag.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import java.io.IOException;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    public final CameraSourcePreviewV4 preview;

    public PreviewSurfaceListener(CameraSourcePreviewV4 preview) {
        this.preview = preview;
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture s, int w, int h) {
        preview.previewReady = true;
        preview.overlay.bringToFront();
        try {
            preview.startPreviewIfReady();
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }
    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture s, int w, int h) {}
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
        preview.previewReady = false;
        // Returning false tells the TextureView not to release the SurfaceTexture, leaving its
        // release to the code that holds it.
        return false;
    }
    @Override public void onSurfaceTextureUpdated(SurfaceTexture s) {}
}
