/*
 * One object serves three callback interfaces, each reading the same four constructor fields cast
 * to its own types, so the fields must hold what the interface in use expects, or the casts throw
 * ClassCastException. apply runs a query on the given database and maps its cursor into a metrics
 * report; onCancel stops a view's animation and ends its transition; attachCompleter records a
 * completer and starts a capture session.
 */
package app.observer

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import camera.Checks
import common.MappingFunction
import compat.CameraAccessFailure
import compat.DeviceCompat
import device.DeviceImpl
import futures.FutureCompleter
import futures.FutureResolver
import metrics.MetricsBuilder
import report.MetricsReport
import session.SessionSetup
import signal.CancelListener
import store.DatabaseFunction
import store.LocalEventStore

class DeferredAction(
    val owner: Any?,
    val sql: Any?,
    val holder: Any?,
    val bindings: Any?,
) : FutureResolver, CancelListener, DatabaseFunction {

    override fun apply(o: Any?): Any? {
        val store = owner as LocalEventStore
        val query = sql as String
        val bindingMap = holder as Map<*, *>
        val builder = bindings as MetricsBuilder
        val database = o as SQLiteDatabase
        // The query runs with an empty argument array, and the mapped result is cast to
        // MetricsReport.
        return LocalEventStore.tryWithCursor(
            database.rawQuery(query, arrayOf<String>()),
            MappingFunction(store, bindingMap, builder, 10)
        ) as MetricsReport
    }

    override fun onCancel() {
        val view = owner as View
        val controller: androidx.fragment.app.j2_2 = sql as androidx.fragment.app.k_2
        val animationInfo: androidx.fragment.app.f_2 = holder as androidx.fragment.app.e_2
        val operation = bindings as androidx.fragment.app.h2_2
        view.clearAnimation()
        controller.a.endViewTransition(view)
        animationInfo.a()
        // The verbose message is written only when z0_2.K(2) returns true.
        if (androidx.fragment.app.z0_2.K(2)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }

    @Throws(androidx.camera.core.impl.q0_2::class, CameraAccessFailure::class)
    override fun attachCompleter(completer: FutureCompleter): String {
        val opener = owner as CaptureSessionOpener
        val surfaces = sql as List<*>
        val device = holder as DeviceCompat
        val setup = bindings as SessionSetup
        // Holding opener.lock makes the check and set of openCompleter one step, so two callers
        // cannot both pass the check.
        synchronized(opener.lock) {
            opener.prepareSurfaces(surfaces)
            Checks.checkState("The openCaptureSessionCompleter can only set once!", opener.openCompleter == null)
            opener.openCompleter = completer
            (device.impl as DeviceImpl).createCaptureSession(setup)
            return "openCaptureSession[session=$opener]"
        }
    }
}
