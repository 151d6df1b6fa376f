/*
 * Bridges a TextureView's surface events to CameraController. The camera is opened only once a
 * surface exists, and later size changes just recompute the preview transform without reopening
 * the camera.
 */
package app.camera.capture

import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * Follows the preview texture of the card camera: once it is available the camera opens at its
 * size, a size change re-applies the preview transform, and a destroyed texture is released.
 */
class PreviewSurfaceListener(val kind: Int, val controller: CameraController) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        controller.openCamera(width, height)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        controller.configureTransform(width, height)
    }

    /**
     * Returning true lets TextureView release the texture itself; nothing here keeps a reference
     * to it.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
