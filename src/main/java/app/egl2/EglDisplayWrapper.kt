/*
 * Wraps a possibly null EGLDisplay and delegates equality and hashing to it, so two wrappers of
 * the same handle, or both of null, are equal.
 */
package app.egl2

import android.opengl.EGLDisplay

internal class EglDisplayWrapper(val display: EGLDisplay?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglDisplayWrapper) return false

        if (display != other.display) return false

        return true
    }

    override fun hashCode(): Int {
        return display?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "EglDisplay(native=$display)"
    }
}
