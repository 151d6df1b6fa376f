package app.camera3;

import analytics.AnalyticsCore;
import analytics.AnalyticsEventSender;
import analytics.AnalyticsLogger;
import analytics.AnalyticsTask;

import camera.CameraCallbackHandler;
import camera.CameraController;

import com.renlaria.foxpay.common.view.pinview.PinView;

import connectivity.ConnectivityMonitor;

import network.ConnectivityCallback;

import state.ThreadType;

import util.Utils;

/**
 * Runs one of several deferred actions chosen by kind. The target object and flag carry the
 * arguments. Target must match the cast for its kind, or run throws ClassCastException.
 */
public final class DeferredAction implements Runnable {
    public int kind;
    public final Object target;
    public boolean flag;

    public DeferredAction(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        // Default is written before case 3 but still only catches kinds with no case label; kind 3
        // reaches case 3.
        switch (this.kind) {
            case 0:
                ConnectivityCallback callback = (ConnectivityCallback) this.target;
                boolean connected = this.flag;
                Utils.assertMainThread();
                ConnectivityMonitor monitor = (ConnectivityMonitor) callback.monitor;
                boolean wasConnected = monitor.connected;
                monitor.connected = connected;
                // The listener hears only real transitions, so posting the same state twice is
                // silent.
                if (wasConnected != connected) {
                    ((CardType) monitor.listener).onConnectivityChanged(connected);
                    return;
                }
                return;
            case 1:
                // A true flag stops the blink loop: the next run neither toggles nor reposts.
                if (!this.flag) {
                    PinView pinView = (PinView) this.target;
                    // Drops any queued copy of this runnable first, so at most one blink loop per
                    // instance is pending.
                    pinView.removeCallbacks(this);
                    if (pinView.isCursorVisible() && pinView.isFocused()) {
                        boolean toggled = !pinView.cursorShown;
                        if (toggled != pinView.cursorShown) {
                            pinView.cursorShown = toggled;
                            pinView.invalidate();
                        }
                        // Reposts itself every 500 ms while the cursor is visible and the view
                        // focused. Once either is false the loop ends for good.
                        pinView.postDelayed(this, 500);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((AnalyticsTask) this.target).service.execute();
                return;
            case 4:
                CameraController cameraController = (CameraController) this.target;
                boolean enabled = this.flag;
                cameraController.setEnabled(enabled);
                return;
            default:
                CameraCallbackHandler cameraCallbackHandler = (CameraCallbackHandler) this.target;
                boolean value = this.flag;
                // If the owner is not yet at BIND or the handler isn't ready, the value is only
                // stored. It is flushed right away when the owner is past BIND and just readiness
                // is missing.
                if (!cameraCallbackHandler.owner.state.isAtLeast(ThreadType.BIND) || !cameraCallbackHandler.isReady()) {
                    cameraCallbackHandler.pendingValue = value;
                    if (cameraCallbackHandler.owner.state.isAtLeast(ThreadType.BIND)) {
                        cameraCallbackHandler.flushPending();
                        return;
                    }
                    return;
                }
                cameraCallbackHandler.apply(value);
                return;
            case 3:
                AnalyticsCore analyticsCore = (AnalyticsCore) ((AnalyticsEventSender) this.target).core;
                boolean defaultEnabled = false;
                boolean wasEnabled = analyticsCore.isDataCollectionEnabled();
                AnalyticsCore analyticsCore2 = (AnalyticsCore) ((AnalyticsEventSender) this.target).core;
                // A null default counts as false.
                boolean previousDefault = analyticsCore2.defaultDataCollection != null && analyticsCore2.defaultDataCollection.booleanValue();
                ((AnalyticsCore) ((AnalyticsEventSender) this.target).core).defaultDataCollection = this.flag;
                if (previousDefault == this.flag) {
                    AnalyticsLogger analyticsLogger = ((AnalyticsCore) ((AnalyticsEventSender) this.target).core).logger;
                    AnalyticsCore.checkInitialized(analyticsLogger);
                    analyticsLogger.debugLog.logWithValue(this.flag, "Default data collection state already set to");
                }
                if (((AnalyticsCore) ((AnalyticsEventSender) this.target).core).isDataCollectionEnabled() != wasEnabled) {
                    boolean nowEnabled = ((AnalyticsCore) ((AnalyticsEventSender) this.target).core).isDataCollectionEnabled();
                    AnalyticsCore analyticsCore3 = (AnalyticsCore) ((AnalyticsEventSender) this.target).core;
                    if (analyticsCore3.defaultDataCollection != null && analyticsCore3.defaultDataCollection.booleanValue()) {
                        defaultEnabled = true;
                    }
                    if (nowEnabled != defaultEnabled) {
                        AnalyticsLogger analyticsLogger2 = ((AnalyticsCore) ((AnalyticsEventSender) this.target).core).logger;
                        AnalyticsCore.checkInitialized(analyticsLogger2);
                        analyticsLogger2.warnLog.logWithValues("Default data collection is different than actual status", this.flag, wasEnabled);
                    }
                } else {
                    AnalyticsLogger analyticsLogger3 = ((AnalyticsCore) ((AnalyticsEventSender) this.target).core).logger;
                    AnalyticsCore.checkInitialized(analyticsLogger3);
                    analyticsLogger3.warnLog.logWithValues("Default data collection is different than actual status", this.flag, wasEnabled);
                }
                ((AnalyticsEventSender) this.target).refreshDataCollection();
                return;
        }
    }

    /**
     * Blink-loop constructor. Flag stays false so the loop runs.
     */
    public DeferredAction(PinView view) {
        this.kind = 1;
        this.target = view;
    }

    /**
     * The int argument is ignored.
     */
    public DeferredAction(PinView view, int i) {
        this(view);
    }
}
