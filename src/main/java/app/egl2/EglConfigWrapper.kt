/*
 * Wraps a native EGLConfig so equality, hashing and the printed form all follow the wrapped
 * config, letting wrappers act as value keys.
 */
package app.egl2

import android.opengl.EGLConfig

internal class EglConfigWrapper(val config: EGLConfig) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglConfigWrapper) return false

        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }

    override fun toString(): String {
        return "EglConfig(native=$config)"
    }
}
