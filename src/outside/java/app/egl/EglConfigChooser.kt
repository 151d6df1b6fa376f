package app.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log
import app.egl2.EglConfigWrapper
import app.egl2.EglConstants
import app.egl2.EglDisplayWrapper

/**
 * Choose an EGL config for the current display.
 */
class EglConfigChooser {
    companion object {
        /**
         * Finds an RGBA8888 EGLConfig and returns it as an EglConfigWrapper,
         * or null if none matches.
         *
         * @param eglDisplay The display to choose the config for
         * @param glVersion  The GL Version to create the configure for
         * @param record     Flag if the configure is for mediacoder recording
         */
        @JvmStatic
        fun chooseConfig(
            eglDisplay: EglDisplayWrapper,
            glVersion: Int,
            record: Boolean
        ): EglConfigWrapper? {
            // GL 3 or higher accepts ES2 or ES3 configs; lower versions accept ES2 only.
            val glContext: Int = if (glVersion >= 3) {
                EglConstants.OPENGL_ES2_BIT or EglConstants.OPENGL_ES3_BIT
            } else {
                EglConstants.OPENGL_ES2_BIT
            }

            // Key/value pairs ended by NONE. When record is false, the pair becomes NONE, 0, which
            // ends the list at that point.
            val attributes: IntArray = intArrayOf(
                EglConstants.RED_SIZE, 8,
                EglConstants.GREEN_SIZE, 8,
                EglConstants.BLUE_SIZE, 8,
                EglConstants.ALPHA_SIZE, 8,
                EglConstants.SURFACE_TYPE, EglConstants.PBUFFER_BIT or EglConstants.WINDOW_BIT,
                EglConstants.RENDERABLE_TYPE, glContext,
                // 12610 = EGL_RECORDABLE_ANDROID
                if (record) 12610 else EglConstants.NONE, if (record) 1 else 0,
                EglConstants.NONE
            )

            // At most one config is asked for.
            val configWrapper = arrayOfNulls<EGLConfig>(1)

            val numConfigs = IntArray(1)
            val success = EGL14.eglChooseConfig(
                eglDisplay.display,
                attributes,
                0,
                configWrapper,
                0,
                configWrapper.size,
                numConfigs,
                0
            )
            var config: EglConfigWrapper? = null
            // Success with zero matches leaves configWrapper[0] null, so config stays null.
            if (success) {
                val eglConfig = arrayOfNulls<EglConfigWrapper?>(configWrapper.size)
                for (x in eglConfig.indices) {
                    eglConfig[x] = configWrapper[x]?.let { EglConfigWrapper(it) }
                }
                config = eglConfig[0]
            }
            // Only a failed call is logged. A successful call with no match returns null without
            // logging.
            if (!success) {
                Log.w("EglConfigChooser", "Unable to find RGB8888 / $glVersion EGLConfig")
                return null
            }
            return config
        }
    }
}
