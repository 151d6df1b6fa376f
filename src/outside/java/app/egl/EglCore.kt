/*
 * Holds an EGL display and context through EglBase and tears them down in release, which finalize
 * also calls. release unbinds the context, destroys it, releases the thread and terminates the
 * display.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLContext
import app.egl2.EglConstants
import app.egl2.EglContextWrapper

/**
 * Core EGL state (display, context) and its release.
 */
class EglCore @JvmOverloads constructor(
    sharedContext: EGLContext = EGL14.EGL_NO_CONTEXT,
    flags: Int = 0
) : EglBase(EglContextWrapper(sharedContext), flags) {
    /**
     * Destroys the EGL context and releases the display.
     */
    fun release() {
        if (display != EglConstants.NO_DISPLAY) {
            EGL14.eglMakeCurrent(
                display.display, EglConstants.NO_SURFACE.surface,
                EglConstants.NO_SURFACE.surface, EglConstants.NO_CONTEXT.context
            )
            EGL14.eglDestroyContext(display.display, context.context)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(display.display)
        }
        // Resetting the fields makes a second release, such as from finalize after an explicit
        // call, skip all EGL calls.
        display = EglConstants.NO_DISPLAY
        context = EglConstants.NO_CONTEXT
        surface = null
    }

    protected fun finalize() {
        release()
    }

    companion object
}
