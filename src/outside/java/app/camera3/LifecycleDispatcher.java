package app.camera3;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import target.TrackedTarget;

import util.Utils;

/**
 * Forwards lifecycle calls to every tracked target. The weak-keyed set lets targets drop out once
 * they are garbage-collected, without explicit removal.
 */
public final class LifecycleDispatcher implements DelayedTimerTask {
    public final Set<TrackedTarget> targets = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onPause() {
        Iterator it = Utils.snapshot(this.targets).iterator();
        while (it.hasNext()) {
            ((TrackedTarget) it.next()).onPause();
        }
    }

    @Override
    public final void onDestroy() {
        Iterator it = Utils.snapshot(this.targets).iterator();
        while (it.hasNext()) {
            ((TrackedTarget) it.next()).onDestroy();
        }
    }

    @Override
    public final void onResume() {
        Iterator it = Utils.snapshot(this.targets).iterator();
        while (it.hasNext()) {
            ((TrackedTarget) it.next()).onResume();
        }
    }
}
