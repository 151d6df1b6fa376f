/*
 * Wraps a possibly null EGLContext and delegates equality and hashing to it, so two wrappers of
 * the same handle, or both of null, are equal.
 */
package app.egl2

import android.opengl.EGLContext

internal class EglContextWrapper(val context: EGLContext?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglContextWrapper) return false

        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "EglContext(native=$context)"
    }
}
