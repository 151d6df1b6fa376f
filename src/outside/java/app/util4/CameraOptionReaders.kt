package app.util4

import android.util.Range
import androidx.camera.core.impl.a1_2
import androidx.camera.core.impl.d2_2
import androidx.camera.core.impl.d_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.k0_2
import androidx.camera.core.impl.l1_2
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.p2_2
import androidx.camera.core.impl.q1_2
import androidx.camera.core.impl.u1_2
import androidx.camera.core.impl.y1_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.n1_2
import androidx.recyclerview.widget.RecyclerView
import app.observer.ActionPayload
import camera.Selection
import com.facebook.b1_2
import viewmodel.ModelExtras

/**
 * The helpers of StringUtils that read the shrunk CameraX configuration options, a view-model
 * factory, a Facebook class and a shrunk RecyclerView member. Nothing in the app calls them and
 * their classes are in no served library, so they stand apart from StringUtils, outside the build.
 */
object CameraOptionReaders {
    /**
     * Only null passes; any non-null value throws ClassCastException.
     */
    @JvmStatic fun isInstanceOfKotlinBestReviewDto(value: b1_2?) { if (value != null) throw ClassCastException() }
    /**
     * With both inputs null the shared q1_2.c is returned and no builder is made.
     */
    @JvmStatic fun mergeConfigs(top: o0_2?, fallback: o0_2?): q1_2 {
        if (top == null && fallback == null) return q1_2.c
        // The builder starts as a copy of fallback, then each option of top is passed to it with
        // its value and D(key).
        val builder = if (fallback != null) l1_2.d(fallback) else l1_2.c()
        // top's options are passed to h after the builder was made from fallback, so they are
        // applied second; each key carries its value and D(key).
        if (top != null) for (key in top.I()) builder.h(key, top.T(key), top.D(key))
        return q1_2.b(builder)
    }
    @JvmStatic fun containsOption(a1: u1_2, key: d_2): Boolean { return a1.t().g(key) }
    /**
     * extras is never read; only modelClass reaches the factory's a.
     */
    @JvmStatic fun createViewModel(viewModelFactory: n1_2, modelClass: Class<*>, extras: ModelExtras): i1_2 { return viewModelFactory.a(modelClass) }
    @JvmStatic fun applyPayload(channel: u1_2, repository: ActionPayload) { channel.t().R(repository) }
    /**
     * The cast to Int throws if the stored value is null or of another type.
     */
    @JvmStatic fun readOutputIntOrMinusOne(config: a1_2): Int { return config.U(a1_2.d0, -1) as Int }
    /**
     * Each nullable reader passes null as U's second argument and casts the result to the nullable
     * type.
     */
    @JvmStatic fun readSelection(key: p2_2): Selection? { return key.U(p2_2.n0, null) as Selection? }
    @JvmStatic fun readCaptureUnpacker(tracker: p2_2): j0_2? { return tracker.U(p2_2.l0, null) as j0_2? }
    @JvmStatic fun readCaptureDefaults(surface: p2_2): k0_2? { return surface.U(p2_2.j0, null) as k0_2? }
    @JvmStatic fun readSessionDefaults(format: p2_2): d2_2? { return format.U(p2_2.i0, null) as d2_2? }
    @JvmStatic fun readSessionUnpacker(resolution: p2_2): y1_2? { return resolution.U(p2_2.k0, null) as y1_2? }
    @JvmStatic fun readListOption(config: a1_2): List<*>? { return config.U(a1_2.h0, null) as List<*>? }
    /**
     * Zero goes in as the second argument here, while readOutputIntOrMinusOne passes -1.
     */
    @JvmStatic fun readUseCaseIntOrZero(resolution: p2_2): Int { return resolution.U(p2_2.m0, 0) as Int }
    /**
     * Unlike the readers above, this one calls D with the key alone, so no default value is
     * supplied.
     */
    @JvmStatic fun readOutputInt(config: a1_2): Int { return config.D(a1_2.b0) as Int }
    /**
     * The caller's default is passed straight through as U's second argument.
     */
    @JvmStatic fun readRangeOption(priority: p2_2, default: Range<*>?): Range<*>? { return priority.U(p2_2.o0, default) as Range<*>? }
    @JvmStatic fun readOutputIntOrZero(priority: a1_2): Int { return priority.U(a1_2.c0, 0) as Int }
    @JvmStatic fun readFlagOption(key: p2_2): Boolean { return key.U(p2_2.p0, false) as Boolean }
    @JvmStatic fun listOptions(view: u1_2): Set<*> { return view.t().I() }
    @JvmStatic fun retrieveOption(owner: u1_2, factory: d_2): Any? { return owner.t().D(factory) }
    @JvmStatic fun retrieveOptionOrDefault(p: u1_2, key: d_2, value: Any?): Any? { return p.t().U(key, value) }
    /**
     * The caller's builder is mutated, and the returned text includes anything it held before z()
     * was appended.
     */
    @JvmStatic fun appendRecyclerInfo(recycler: RecyclerView, sb: StringBuilder): String { sb.append(recycler.z()); return sb.toString() }
}
