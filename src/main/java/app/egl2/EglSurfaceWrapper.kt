/*
 * Wraps a possibly null EGLSurface and delegates equality and hashing to it, so two wrappers of
 * the same handle, or both of null, are equal.
 */
package app.egl2

import android.opengl.EGLSurface

internal class EglSurfaceWrapper(val surface: EGLSurface?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglSurfaceWrapper) return false

        if (surface != other.surface) return false

        return true
    }

    override fun hashCode(): Int {
        return surface?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "EglSurface(native=$surface)"
    }
}
