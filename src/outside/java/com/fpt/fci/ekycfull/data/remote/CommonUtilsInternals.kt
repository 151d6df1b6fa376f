/*
 * Small static helpers that read typed options out of configuration objects by key, check a value,
 * fill a list and fetch one element, and build a one-element service iterator. None of them keeps
 * state or needs another to be called first.
 */
package com.fpt.fci.ekycfull.data.remote

import androidx.camera.core.impl.p2_2
import c0.f_2
import com.google.android.gms.internal.clearcut.s0_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.y5_2
import e0.l_2
import e0.m_2
import e0.n_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.concurrent.Executor
import app.util4.StringUtils
import app.util.ViewUtils

/**
 * Helpers over the shrunk internals of the camera, measurement and clearcut libraries that stood
 * in CommonUtils. Nothing calls them, and their types exist under no served name, so this file
 * stays outside the build (README).
 */
object CommonUtilsInternals {
        /**
         * Returns only when value is null. Any non-null argument ends in ClassCastException, and
         * throwIfClearcutNotNull follows the same rule.
         */
        @JvmStatic
        fun throwIfMeasurementNotNull(value: y5_2?) {
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun retrieveExecutor(config: m_2, defaultValue: f_2?): Executor? {
            // Returns defaultValue when the option is missing; a stored value of another type
            // fails the cast.
            return config.U(m_2.D0, defaultValue) as Executor?
        }

        /**
         * Reads the option under l_2.B0 with defaultValue as the fallback. A stored value that is
         * not a String fails the cast.
         */
        @JvmStatic
        fun retrieveString(config: p2_2, defaultValue: String?): String? {
            return config.U(l_2.B0, defaultValue) as String?
        }

        @JvmStatic
        fun retrieveAndVerify(config: p2_2) {
            // Reads the option under n_2.E0 with a null fallback and passes the result straight to
            // StringUtils.verify.
            StringUtils.verify(config.U(n_2.E0, null))
        }

        @JvmStatic
        fun populateAndGet(value: f0_2, count: Int, list: ArrayList<Any?>, index: Int): Any? {
            ViewUtils.populate(value.name, count, list)
            // Throws IndexOutOfBoundsException if index is not inside the populated list.
            return list[index]
        }

        @JvmStatic
        fun serviceIterator(): Iterator<ko.y_2> {
            // The iterator always yields exactly one element, the instance created by lo.b_2().
            try {
                // Any failure while creating the service is rethrown as ServiceConfigurationError
                // with the original as cause.
                return Arrays.asList<ko.y_2>(lo.b_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun throwIfClearcutNotNull(value: s0_2?) {
            if (value != null) {
                throw ClassCastException()
            }
        }
}
