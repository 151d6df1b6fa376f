/*
 * Packs up to three objects and an integer kind into one Runnable, and run() switches on the kind
 * to carry out one deferred action. The actions are unrelated: analytics service calls and event
 * dispatch, work-scheduling steps, camera flash and control updates, crop image loading, replay of
 * lifecycle callbacks, and crash report sending with a rate-limited pause. The three object fields
 * change meaning with the kind, so each creator must pair a kind with objects of the types its
 * branch casts to, or run() throws ClassCastException. Kind 3 computes a value and posts a new
 * kind 2 instance to a Handler to deliver it. Kind 20 posts itself again on every animation frame
 * until its fling ends.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.r0_2;
import androidx.work.impl.WorkDatabase;

import com.renlaria.foxpay.feature.simplecropview.CropImageView;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.otaliastudios.cameraview.CameraView;

import camerahost.CameraCallbackProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import cropcallbacks.LoadCallback;

import analyticsnames.EventNameTable;
import analyticsnames.NameMapper;

import qh.ListenableFuture;

import lifecycle.SupportLifecycleFragmentImpl;

import runnables.BitmapResultRunnable;

import analytics.AnalyticsBinder;
import analytics.AnalyticsEngine;
import analytics.AnalyticsFrontend;
import analytics.AnalyticsLogger;
import analytics.AnalyticsPreferences;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsScheduler;
import analytics.AnalyticsService;
import analytics.AnalyticsUtils;
import analytics.AppInfo;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.Event;
import analytics.EventParams;
import analytics.EventUtils;
import analytics.LogChannel;
import analytics.ReferrerClient;
import analytics.ServiceClient;
import analytics.UserProperty;

import behavior.FlingHeaderBehavior;
import binder.BinderProxyBase;
import callbacks.FailureListener;
import cameraengine.CameraOrchestrator;
import cameraengine.CameraState;
import cameraengine.ErrorCallback;
import cameraengine.Job;
import cameraevents.CameraEventListener;
import cameraevents.TaskCompletionRunnable;
import cameraimpl.Camera2EngineImpl;
import cameraimpl.CameraEngineBase;
import cameraimpl.CameraParamsEngine;
import camerathread.WorkerHandler;
import fontload.TypefaceCallback;
import functional.ValueConsumer;
import markers.FocusMarkerHolder;
import reportlog.ReportLogger;
import reportmodel.CrashReport;
import reports.ReportQueue;
import sheet.SheetContentBinder;
import taskapi.TaskHandle;
import taskapi.TaskSource;
import v4.Pair;
import viewsupport.ViewSupport;
import workfutures.SettableWorkFuture;
import worklogging.WorkLogger;
import worklogging.WorkResult;
import workrunner.ExecutionCallback;
import workrunner.WorkerRunner;
import workscheduling.ConstrainedScheduler;
import workspecs.WorkSpecRecord;

import com.otaliastudios.cameraview.controls.f_2;
import com.otaliastudios.cameraview.controls.g_2;

/**
 * One instance carries one action. The action is picked by kind and applied to whichever of
 * primary, secondary and tertiary that branch reads; unused slots may hold anything, including
 * null.
 */
public final class h_2 implements Runnable {
    /**
     * Selects the switch branch in run(). Kinds 0 to 25 have their own cases, and any other value,
     * negative or above 25, falls to default, which runs executeTask().
     */
    public int kind;

    /**
     * The first operand of the action; for example the service client, work runner, binder or
     * camera engine, depending on kind.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * General constructor that stores the objects as given; the caller must pick a kind whose
     * branch expects these types in these slots.
     */
    public h_2(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Crash report job: kind 22 sends the report and then sleeps for a rate-limited delay before
     * this runnable returns.
     */
    public h_2(ReportQueue queue, CrashReport report, TaskSource source) {
        this(queue, report, source, 22);
    }

    /**
     * Arguments are reordered into the slots the kind 4 branch reads: the future goes to primary,
     * the callback to secondary and the tag to tertiary. Passing them through the general
     * constructor in argument order would break that branch's casts.
     */
    public h_2(ExecutionCallback callback, String tag, SettableWorkFuture future) {
        kind = 4;
        secondary = callback;
        tertiary = tag;
        primary = future;
    }

    /* <editor-fold default state="collapsed" desc="Runnable Implementations"> */

    private final void fetchAppInstanceId() {
        // The whole fetch holds the AtomicReference's monitor, and the finally block calls
        // notify() while still holding it. A thread waiting on that reference is therefore woken
        // on every path: success, no service, consent denied, or RemoteException.
        synchronized ((AtomicReference) secondary) {
            try {
                try {
                    ServiceClient client = (ServiceClient) primary;
                    AnalyticsPreferences preferences = ((AnalyticsRuntime) client.runtime).preferences;
                    AnalyticsRuntime.requireInitialized(preferences);
                    // Without analytics-storage consent, the ID is not requested, and the cached
                    // ID, the stored ID and the shared reference are all cleared to null.
                    if (preferences.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        AnalyticsService service = ((ServiceClient) primary).service;
                        // With no bound service, only an error is logged. The reference keeps
                        // whatever it held before, and the waiter is still notified.
                        if (service == null) {
                            AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                            AnalyticsRuntime.requireStarted(logger);
                            logger.error.log("Failed to get app instance id");
                        } else {
                            com.bumptech.glide.d_2.i((AppInfo) tertiary);
                            ((AtomicReference) secondary).set(service.getAppInstanceId((AppInfo) tertiary));
                            // The value is read back from the shared reference, so the caches are
                            // updated only when the service returned a non-null ID. The service
                            // call is marked done either way.
                            String str = (String) ((AtomicReference) secondary).get();
                            if (str != null) {
                                AnalyticsFrontend frontend = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).frontend;
                                AnalyticsRuntime.requireFrontend(frontend);
                                frontend.cachedAppInstanceId.set(str);
                                AnalyticsPreferences storedPreferences = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).preferences;
                                AnalyticsRuntime.requireInitialized(storedPreferences);
                                storedPreferences.appInstanceId.store(str);
                            }
                            ((ServiceClient) primary).onServiceCallDone();
                        }
                    } else {
                        // Clearing both the in-memory cache and the stored ID means a later read
                        // cannot hand out an ID taken before consent was withdrawn.
                        AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                        AnalyticsRuntime.requireStarted(logger);
                        logger.info.log("Analytics storage consent denied; will not get app instance id");
                        AnalyticsFrontend frontend = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).frontend;
                        AnalyticsRuntime.requireFrontend(frontend);
                        frontend.cachedAppInstanceId.set(null);
                        AnalyticsPreferences storedPreferences = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).preferences;
                        AnalyticsRuntime.requireInitialized(storedPreferences);
                        storedPreferences.appInstanceId.store(null);
                        ((AtomicReference) secondary).set(null);
                    }
                } catch (RemoteException e) {
                    // A failed remote call is logged and the reference is left as it was; the
                    // finally block still notifies the waiter.
                    AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                    AnalyticsRuntime.requireStarted(logger);
                    logger.error.logValue(e, "Failed to get app instance id");
                }
            } finally {
                ((AtomicReference) secondary).notify();
            }
        }
    }

    /**
     * Same consent and service checks as fetchAppInstanceId, but the result goes to a receiver
     * through AnalyticsUtils.deliverString instead of a shared reference, with no lock held.
     */
    private final void fetchAppInstanceIdAndLog() {
        // Starts at null and is only assigned by a successful service call, so consent denial, a
        // missing service and a RemoteException all deliver null.
        String s = null;
        try {
            try {
                ServiceClient client = (ServiceClient) primary;
                AnalyticsPreferences preferences = ((AnalyticsRuntime) client.runtime).preferences;
                AnalyticsRuntime.requireInitialized(preferences);
                if (preferences.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    AnalyticsService service = ((ServiceClient) primary).service;
                    if (service == null) {
                        AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                        AnalyticsRuntime.requireStarted(logger);
                        logger.error.log("Failed to get app instance id");
                    } else {
                        com.bumptech.glide.d_2.i((AppInfo) secondary);
                        // A non-null ID is copied into the frontend cache and stored preferences
                        // before being delivered.
                        s = service.getAppInstanceId((AppInfo) secondary);
                        if (s != null) {
                            AnalyticsFrontend frontend = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).frontend;
                            AnalyticsRuntime.requireFrontend(frontend);
                            frontend.cachedAppInstanceId.set(s);
                            AnalyticsPreferences storedPreferences = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).preferences;
                            AnalyticsRuntime.requireInitialized(storedPreferences);
                            storedPreferences.appInstanceId.store(s);
                        }
                        ((ServiceClient) primary).onServiceCallDone();
                    }
                } else {
                    AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                    AnalyticsRuntime.requireStarted(logger);
                    logger.info.log("Analytics storage consent denied; will not get app instance id");
                    AnalyticsFrontend frontend = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).frontend;
                    AnalyticsRuntime.requireFrontend(frontend);
                    frontend.cachedAppInstanceId.set(null);
                    AnalyticsPreferences storedPreferences = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).preferences;
                    AnalyticsRuntime.requireInitialized(storedPreferences);
                    storedPreferences.appInstanceId.store(null);
                }
            } catch (RemoteException e) {
                AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                AnalyticsRuntime.requireStarted(logger);
                logger.error.logValue(e, "Failed to get app instance id");
            }
        } finally {
            // Runs in finally, so the receiver in tertiary gets exactly one delivery even when the
            // remote call throws.
            AnalyticsUtils utils = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).utils;
            AnalyticsRuntime.requireInitialized(utils);
            utils.deliverString(s, (v0_2) tertiary);
        }
    }

    /**
     * Starts a camera orchestrator job. Its action returns a task handle, and completion is
     * reported through a listener on the worker handler's thread. If the action throws, the job is
     * failed and removed from the orchestrator.
     */
    private void executeTask() {
        try {
            CameraOrchestrator.LOG.log(1, ((Job) secondary).name.toUpperCase(), "- Executing.");
            // The job's action is a Callable. Any exception from it, including a
            // ClassCastException if it returns something other than a TaskHandle, lands in the
            // catch below.
            TaskHandle task = (TaskHandle) ((Job) secondary).action.call();
            WorkerHandler workerHandler = (WorkerHandler) tertiary;
            r0_2 listener = new r0_2(this);
            // An already finished task is reported at once instead of waiting for a completion
            // listener to fire.
            if (task.isDone()) {
                TaskCompletionRunnable notifier = new TaskCompletionRunnable(listener, task, 13);
                workerHandler.getClass();
                // When already on the worker thread, the notifier runs inline. From any other
                // thread it is posted to the worker's Handler, so completion is always handled on
                // the worker thread.
                if (Thread.currentThread() == workerHandler.thread) {
                    notifier.run();
                } else {
                    workerHandler.handler.post(notifier);
                }
            } else {
                // An unfinished task notifies the listener through the worker handler's executor
                // when it completes.
                task.addCompletionListener(workerHandler.executor, listener);
            }
        } catch (Exception e) {
            CameraOrchestrator.LOG.log(1, ((Job) secondary).name.toUpperCase(), "- Finished with ERROR.", e);
            // Only jobs flagged to dispatch errors forward the failure to the engine's error
            // callback; every failed job still has its result failed below.
            if (((Job) secondary).dispatchErrors) {
                ErrorCallback callback = ((CameraOrchestrator) primary).callback;
                CameraEngineBase.dispatchError((CameraEngineBase) ((r0_2) callback).a, e, false);
            }
            ((Job) secondary).result.fail(e);
            // Removal from the orchestrator happens under the orchestrator's lock, after the
            // result has been failed.
            synchronized (((CameraOrchestrator) primary).lock) {
                CameraOrchestrator.removeJob((CameraOrchestrator) primary, (Job) secondary);
            }
        }
    }
    /* </ editor-fold> */

    /* <editor-fold default state="collapsed" desc="Runnable Run"> */
    @Override
    public final void run() {
        // Each case casts the three slots to the types that action needs; which types those are is
        // fixed by the constructor call that chose the kind.
        switch (kind) {

        case 0:
            if (r_2.b) {
                Log.d(
                        "MediaBrowserCompat",
                        "MediaServiceConnection.onServiceConnected name="
                                + (ComponentName) secondary
                                + " binder="
                                + (IBinder) tertiary
                    );
                // Always ends in a NullPointerException.
                throw null;
            }
            if (((j_2) primary).a("onServiceConnected")) {
                throw null;
            }
            break;
        // Delivers the prepared Typeface to the waiting callback on whatever thread runs this
        // instance.
        case 1:
            ((TypefaceCallback) secondary).onTypefaceReady((Typeface) tertiary);
            break;
        case 2:
            ((ValueConsumer) secondary).accept(tertiary);
            break;
        // Runs the Callable where this instance runs, then posts a kind 2 instance to the Handler
        // so the consumer receives the value on the Handler's thread.
        case 3: {
            Object result;
            try {
                result = ((Callable<?>) secondary).call();
            } catch (Exception e) {
                // A throwing Callable is not reported separately; the consumer simply receives
                // null.
                result = null;
            }
            ((Handler) primary).post(new h_2(this, (ValueConsumer) tertiary, result, 2));
            break;
        }
        // Reports a work execution result to the callback, keyed by the tag stored in tertiary.
        case 4: {
            boolean executionResult;
            try {
                // Blocks until the future completes. An interrupt or a failed computation is
                // reported as true, the same as a future that yielded true.
                executionResult = (Boolean) ((ListenableFuture) primary).get();
            } catch (InterruptedException e) {
                executionResult = true;
            } catch (ExecutionException e) {
                executionResult = true;
            }
            ((ExecutionCallback) secondary).onWorkExecuted((String) tertiary, executionResult);
            break;
        }
        // Starts the worker only after the future in secondary completes. That get() throws if the
        // future failed, so the catch sets the failure on the tertiary future and startWork is
        // skipped.
        case 5:
            try {
                ((ListenableFuture) secondary).get();
                // The tertiary future is then bound to the worker's own future, so it completes
                // when the worker's work does.
                WorkLogger.get().debug(WorkerRunner.TAG, String.format("Starting work for %s", ((WorkerRunner) primary).workSpec.workerClassName));
                ((WorkerRunner) primary).workFuture = ((WorkerRunner) primary).worker.startWork();
                ((SettableWorkFuture) tertiary).setFuture(((WorkerRunner) primary).workFuture);
            } catch (Throwable th) {
                ((SettableWorkFuture) tertiary).setException(th);
            }
            break;
        // Collects the worker's result from the settable future and records it on the runner.
        // finishWork is in finally, so it runs on every outcome, including null, cancellation and
        // failure.
        case 6:
            try {
                try {
                    WorkResult workResult = (WorkResult) ((SettableWorkFuture) secondary).get();
                    if (workResult == null) {
                        WorkLogger.get().error(WorkerRunner.TAG, String.format("%s returned a null result. Treating it as a failure.",
                                ((WorkerRunner) primary).workSpec.workerClassName));
                        // Leaving the try here still runs the finally block, so a null result
                        // reaches finishWork without being stored on the runner.
                        break;
                    }
                    WorkLogger.get().debug(WorkerRunner.TAG, String.format("%s returned a %s result.",
                            ((WorkerRunner) primary).workSpec.workerClassName, workResult));
                    ((WorkerRunner) primary).result = workResult;
                } catch (CancellationException e) {
                    // Cancellation is logged at info level; interruption and execution failure are
                    // logged as errors. In none of these cases is a result stored.
                    WorkLogger.get().info(WorkerRunner.TAG, String.format("%s was cancelled", (String) tertiary), e);
                } catch (InterruptedException e) {
                    WorkLogger.get().error(WorkerRunner.TAG, String.format("%s failed because it threw an exception/error",
                            (String) tertiary), e);
                } catch (ExecutionException e) {
                    WorkLogger.get().error(WorkerRunner.TAG, String.format("%s failed because it threw an exception/error",
                            (String) tertiary), e);
                }
            } finally {
                ((WorkerRunner) primary).finishWork();
            }
            break;
        // Looks up the spec by the ID in tertiary. Only specs that exist and have constraints are
        // tracked; anything else is ignored.
        case 7: {
            WorkSpecRecord workSpec = ((WorkDatabase) secondary).n().getWorkSpec((String) tertiary);
            // The map entry, the list addition and the tracker replacement happen under the
            // scheduler's lock, so the tracker always receives the full current list.
            if (workSpec != null && workSpec.hasConstraints()) {
                synchronized (((ConstrainedScheduler) primary).lock) {
                    ((ConstrainedScheduler) primary).specsById.put((String) tertiary, workSpec);
                    ((ConstrainedScheduler) primary).trackedSpecs.add(workSpec);
                    ((ConstrainedScheduler) primary).tracker.replace(((ConstrainedScheduler) primary).trackedSpecs);
                }
            }
            break;
        }
        // Loads the crop view's bitmap off the UI thread. The loading flag is true for the
        // duration and cleared in finally on both success and failure.
        case 8:
            try {
                ((CropImageView) primary).loading.set(true);
                // A null Uri keeps the view's previous source Uri, so a reload without a new Uri
                // uses the last one.
                if ((Uri) secondary != null) {
                    ((CropImageView) primary).sourceUri = (Uri) secondary;
                }
                // The bitmap is handed back through the view's UI Handler, so the view is updated
                // on the UI thread and not on this one.
                Bitmap bitmap = CropImageView.loadBitmap((CropImageView) primary);
                ((CropImageView) primary).uiHandler.post(new BitmapResultRunnable(this, bitmap, 1));

            } catch (Exception e) {
                // Any load failure goes to the LoadCallback in tertiary instead of propagating out
                // of run().
                CropImageView.notifyError((CropImageView) primary, (LoadCallback) tertiary, e);
            } finally {
                ((CropImageView) primary).loading.set(false);
            }
            break;
        // Delivers the stored Throwable to the failure listener.
        case 9:
            ((FailureListener) secondary).onFailure((Throwable) tertiary);
            break;
        // Brings a newly added lifecycle callback up to the host's current state by replaying the
        // steps it missed, in order.
        case 10:
            // A state above 0 triggers c with the saved bundle stored under the key in tertiary,
            // or with null when nothing was saved. Each higher threshold adds the next step, so
            // state 4, for example, runs c, f, d and g.
            if (((SupportLifecycleFragmentImpl) primary).state > 0) {
                Bundle bundle;
                if (((SupportLifecycleFragmentImpl) primary).savedState != null) {
                    bundle = ((SupportLifecycleFragmentImpl) primary).savedState.getBundle((String) tertiary);
                } else {
                    bundle = null;
                }
                ((LifecycleCallback) secondary).c(bundle);
            }
            if (((SupportLifecycleFragmentImpl) primary).state >= 2) {
                ((LifecycleCallback) secondary).f();
            }
            if (((SupportLifecycleFragmentImpl) primary).state >= 3) {
                ((LifecycleCallback) secondary).d();
            }
            if (((SupportLifecycleFragmentImpl) primary).state >= 4) {
                ((LifecycleCallback) secondary).g();
            }
            if (((SupportLifecycleFragmentImpl) primary).state >= 5) {
                ((LifecycleCallback) secondary).getClass();
            }
            break;
        // Same replay as kind 10, for a host whose state is in b and whose saved bundles are in c.
        case 11:
            if (((zzd) primary).b > 0) {
                Bundle bundle;
                if (((zzd) primary).c != null) {
                    bundle = ((zzd) primary).c.getBundle((String) tertiary);
                } else {
                    bundle = null;
                }
                ((LifecycleCallback) secondary).c(bundle);
            }
            if (((zzd) primary).b >= 2) {
                ((LifecycleCallback) secondary).f();
            }
            if (((zzd) primary).b >= 3) {
                ((LifecycleCallback) secondary).d();
            }
            if (((zzd) primary).b >= 4) {
                ((LifecycleCallback) secondary).g();
            }
            if (((zzd) primary).b >= 5) {
                ((LifecycleCallback) secondary).getClass();
            }
            break;
        // Asks the install referrer service for the referrer of the package named in the Pair.
        // This must run on the analytics worker thread, which the scheduler checks before the
        // binder call.
        case 12: {
            Pair request = (Pair) primary;
            ReferrerClient referrerClient = (ReferrerClient) request.second;
            String packageName = (String) request.first;
            k0_2 referrerService = (k0_2) secondary;
            AnalyticsRuntime runtime = referrerClient.runtime;
            AnalyticsScheduler scheduler = runtime.scheduler;
            AnalyticsRuntime.requireStarted(scheduler);
            scheduler.checkOnWorkerThread();
            Bundle bundle = new Bundle();
            // The request bundle carries only the package name; the bundle is written into the
            // outgoing Parcel and the call is sent as transaction code 1.
            bundle.putString("package_name", packageName);
            try {
                BinderProxyBase proxy = (com.google.android.gms.internal.measurement.i0_2) referrerService;
                Parcel data = proxy.obtainData();
                h0_2.c(data, bundle);
                Parcel reply = proxy.transactAndReply(data, 1);
                Bundle response = (Bundle) h0_2.a(reply, Bundle.CREATOR);
                reply.recycle();
                // A null reply Bundle is logged as an error. Binder and parsing exceptions are
                // caught below, and only their message is logged.
                if (response == null) {
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.requireStarted(logger);
                    logger.error.log("Install Referrer Service returned a null response");
                }
            } catch (Exception e) {
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.requireStarted(logger);
                String message = e.getMessage();
                logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
            }
            // After the exchange, the worker-thread check is repeated and the branch ends by
            // throwing IllegalStateException on every path, so this case never reaches a break.
            AnalyticsScheduler workerScheduler = runtime.scheduler;
            AnalyticsRuntime.requireStarted(workerScheduler);
            workerScheduler.checkOnWorkerThread();
            throw new IllegalStateException("Unexpected call on client side");
        }
        // A conditional property whose property value is null is removed; any other value is set.
        // Both run only after the engine reports ready.
        case 13:
            ((AnalyticsBinder) primary).engine.checkReady();
            if (((ConditionalProperty) secondary).property.value() == null) {
                ((AnalyticsBinder) primary).engine.removeConditionalProperty((ConditionalProperty) secondary, (AppInfo) tertiary);
            } else {
                ((AnalyticsBinder) primary).engine.setConditionalProperty((ConditionalProperty) secondary, (AppInfo) tertiary);
            }
            break;
        // Dispatches an analytics event, first passing it through the app's EES rules when a
        // configuration and a loaded runner exist for the package.
        case 14: {
            AnalyticsBinder analyticsBinder = (AnalyticsBinder) primary;
            Event event = (Event) secondary;
            // A _cmp event whose _cis parameter is "referrer broadcast" or "referrer API" is
            // renamed to _cmpx, keeping its params, origin and timestamp, before any further
            // handling.
            if ("_cmp".equals(event.name)) {
                EventParams params = event.params;
                if (params != null && params.bundle.size() != 0) {
                    String string = params.bundle.getString("_cis");
                    if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                        analyticsBinder.engine.logger().debug.logValue(event.toString(), "Event has been filtered ");
                        event = new Event("_cmpx", event.params, event.origin, event.timestamp);
                    }
                }
            }
            String eventName = event.name;
            AppInfo appInfo = (AppInfo) tertiary;
            AnalyticsEngine engine = analyticsBinder.engine;
            ConfigStore configStore = engine.configStore;
            AnalyticsEngine.checkInitialized(configStore);
            // Without EES configuration for the package, the event is dispatched unchanged.
            if (!configStore.hasEesConfig(appInfo.packageName)) {
                analyticsBinder.dispatchEvent(event, appInfo);
            } else {
                LogChannel verbose = engine.logger().verbose;
                String packageName = appInfo.packageName;
                verbose.logValue(packageName, "EES config found for");
                ConfigStore eesConfigStore = engine.configStore;
                AnalyticsEngine.checkInitialized(eesConfigStore);

                // An empty package name never matches the cache, so the event is dispatched
                // unchanged at the "not loaded" branch.
                p0_2 eesRunner = TextUtils.isEmpty(packageName) ? null : (p0_2) eesConfigStore.eesCache.get(packageName);
                if (eesRunner != null) {
                    com.google.android.gms.internal.measurement.c_2 eesState;
                    try {
                        eesState = eesRunner.c;
                        AnalyticsEngine.checkInitialized(engine.eventUtils);
                        HashMap map = EventUtils.bundleToMap(event.params.toBundle(), true);
                        // The event name is translated through the name table; a name with no
                        // mapping is used as is.
                        String mappedName = NameMapper.map(EventNameTable.names, eventName, EventNameTable.aliases);
                        if (mappedName == null) {
                            mappedName = eventName;
                        }

                        // When the runner declines the event, or throws h1_2, the original event
                        // is dispatched unchanged and the break skips the edited-event and
                        // created-event handling.
                        if (!eesRunner.b(new com.google.android.gms.internal.measurement.b_2(mappedName, event.timestamp, map))) {
                            engine.logger().verbose.logValue(eventName, "EES was not applied to event");
                            analyticsBinder.dispatchEvent(event, appInfo);
                            break;
                        }
                    } catch (h1_2 e) {
                        engine.logger().error.logValues("EES error. appId, eventName", appInfo.appId, eventName);

                        engine.logger().verbose.logValue(eventName, "EES was not applied to event");
                        analyticsBinder.dispatchEvent(event, appInfo);
                        break;
                    }
                    com.google.android.gms.internal.measurement.c_2 currentState = eesRunner.c;
                    // If the runner's state shows no change, the original is dispatched; otherwise
                    // the edited event is rebuilt with EventUtils.toEvent and dispatched in its
                    // place.
                    if (currentState.b.equals(currentState.a)) {
                        analyticsBinder.dispatchEvent(event, appInfo);
                    } else {
                        engine.logger().verbose.logValue(eventName, "EES edited event");
                        AnalyticsEngine.checkInitialized(engine.eventUtils);
                        analyticsBinder.dispatchEvent(EventUtils.toEvent(eesState.b), appInfo);
                    }

                    // Events created by the rules are dispatched after the main event, one by one
                    // in list order, each under the same AppInfo.
                    if (!eesRunner.c.c.isEmpty()) {
                        for (com.google.android.gms.internal.measurement.b_2 createdEvent : (ArrayList<com.google.android.gms.internal.measurement.b_2>) eesState.c) {
                            engine.logger().verbose.logValue(createdEvent.a, "EES logging created event");
                            AnalyticsEngine.checkInitialized(engine.eventUtils);
                            analyticsBinder.dispatchEvent(EventUtils.toEvent(createdEvent), appInfo);
                        }
                    }
                } else {
                    engine.logger().verbose.logValue(packageName, "EES not loaded for");
                    analyticsBinder.dispatchEvent(event, appInfo);
                }
            }
            break;
        }
        // Logs the event under the origin string in tertiary once the engine is ready.
        case 15:
            ((AnalyticsBinder) primary).engine.checkReady();
            ((AnalyticsBinder) primary).engine.logEvent((Event) secondary, (String) tertiary);
            break;
        case 16:
            ((AnalyticsBinder) primary).engine.checkReady();
            // As with conditional properties, a null value removes the user property and any other
            // value sets it.
            if (((UserProperty) secondary).value() == null) {
                ((AnalyticsBinder) primary).engine.removeUserProperty((UserProperty) secondary, (AppInfo) tertiary);
            } else {
                ((AnalyticsBinder) primary).engine.setUserProperty((UserProperty) secondary, (AppInfo) tertiary);
            }
            break;
        // Kinds 17 and 18 both fetch the app instance ID. Kind 17 returns it through a shared
        // AtomicReference and wakes a waiter; kind 18 delivers it to a receiver.
        case 17:
            fetchAppInstanceId();
            break;
        case 18:
            fetchAppInstanceIdAndLog();
            break;
        case 19:
            // With no bound service, the default parameters are dropped and only an error is
            // logged; a RemoteException from the service is logged in the same way.
            if (((ServiceClient) primary).service == null) {
                AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                AnalyticsRuntime.requireStarted(logger);
                logger.error.log("Failed to send default event parameters to service");
            } else {
                try {
                    com.bumptech.glide.d_2.i((AppInfo) secondary);
                    ((ServiceClient) primary).service.setDefaultEventParameters((Bundle) tertiary, (AppInfo) secondary);
                } catch (RemoteException e) {
                    AnalyticsLogger logger = ((AnalyticsRuntime) ((ServiceClient) primary).runtime).logger;
                    AnalyticsRuntime.requireStarted(logger);
                    logger.error.logValue(e, "Failed to send default event parameters to service");
                }
            }
            break;
        // One step of a header fling animation. Each step moves the child to the scroller's
        // current Y and reposts this runnable for the next frame, until the scroller stops.
        case 20: {
            View child = (View) tertiary;
            if (child != null && ((FlingHeaderBehavior) primary).scroller != null) {
                // computeScrollOffset() advances the scroller and returns false once the fling is
                // over, which ends the loop through onFlingFinished.
                if (((FlingHeaderBehavior) primary).scroller.computeScrollOffset()) {
                    ((FlingHeaderBehavior) primary).setOffset((CoordinatorLayout) secondary, child, ((FlingHeaderBehavior) primary).scroller.getCurrY());
                    WeakHashMap viewRegistry = ViewSupport.viewRegistry;
                    // Posting this same instance keeps the child and layout in the fields and the
                    // kind at 20, so every frame runs the same branch.
                    child.postOnAnimation(this);
                } else {
                    ((FlingHeaderBehavior) primary).onFlingFinished(child, (CoordinatorLayout) secondary);
                }
            }
            break;
        }
        // Binds the sheet content view into the frame container.
        case 21:
            ((SheetContentBinder) primary).bindContent((View) secondary, (FrameLayout) tertiary);
            break;
        // Sends the crash report, resets the rate counter, then blocks this thread for a backoff
        // delay so that reports queued behind it are spaced out.
        case 22: {
            ((ReportQueue) primary).sendReport((CrashReport) secondary, (TaskSource) tertiary);
            ((ReportQueue) primary).rateState.counter.set(0);
            // The base step is one report interval in milliseconds; for example, 6 reports per
            // minute gives 60000 / 6 = 10000 ms.
            double stepfunction = 60000.0 / ((ReportQueue) primary).ratePerMinute;

            // The step is multiplied by base raised to this exponent. With a base of 2 and an
            // exponent of 3, the 10000 ms step becomes 80000 ms.
            double recoveringLog = ((ReportQueue) primary).backoffExponent();

            // The delay is capped at 3600000 ms, one hour. For example, 10000 ms times 2 raised to
            // 9 is 5120000 ms, which is cut to 3600000.
            double totalDelayInMillis = Math.min(3600000, stepfunction * Math.pow(((ReportQueue) primary).base, recoveringLog));

            ReportLogger.INSTANCE.debug("Delay for: " + String.format(Locale.US, "%.2f", totalDelayInMillis / 1000.0) + " s for report: " + ((CrashReport) secondary).reportId(), null);
            // Casting to long truncates the fraction, so a delay of 1234.9 ms sleeps 1234 ms.
            long delayInMillis = (long) totalDelayInMillis;

            try {
                // An interrupt ends the sleep early without failing the report or restoring the
                // interrupt flag.
                Thread.sleep(delayInMillis);
            } catch (InterruptedException e) {
                // Ignored.
            }
            break;
        }
        // Moves the autofocus marker so that its center sits on the touched point.
        case 23: {
            PointF point = (PointF) secondary;
            CameraView cameraView = (CameraView) ((CameraCallbackProxy) primary).cameraView;
            FocusMarkerHolder autofocusMarker = cameraView.y;
            View focusMarkerLayout = (View) autofocusMarker.markerViews.get(1);
            if (focusMarkerLayout != null) {
                focusMarkerLayout.clearAnimation();
                // getWidth() / 2 is integer division done before the float conversion, so an odd
                // width of 101 gives 50.
                float x = focusMarkerLayout.getWidth() / 2;
                float y = focusMarkerLayout.getHeight() / 2;
                // The translation is the point minus half the marker size, truncated toward zero.
                // For example, point (300.7, 200) with a 100 by 80 marker gives a translation of
                // (250, 160).
                float remappedX = (int) (point.x - x);
                float remappedY = (int) (point.y - y);
                focusMarkerLayout.setTranslationX(remappedX);
                focusMarkerLayout.setTranslationY(remappedY);
            }
            for (CameraEventListener l : (CopyOnWriteArrayList<CameraEventListener>) cameraView.r) {
                l.getClass();
            }
            break;
        }
        // Changes the flash mode on a Camera2 engine. In preview, one capture is sent with the
        // flash off before the new mode is applied to the repeating request.
        case 24: {
            Camera2EngineImpl cameraEngine = (Camera2EngineImpl) primary;
            g_2 oldFlash = (g_2) secondary;
            g_2 newFlash = (g_2) tertiary;
            // The return value says whether the repeating request must be reapplied; it is used
            // only when the engine is not in preview.
            boolean needLock = cameraEngine.applyFlash(cameraEngine.previewBuilder, oldFlash);
            // In preview, the flash is first set to OFF and captured once, then switched to the
            // new mode and the repeating request is restarted. A CameraAccessException is
            // converted to the engine's camera exception and thrown.
            if (cameraEngine.stateTracker.currentState == CameraState.PREVIEW) {
                // Run one capture with the flash OFF, then apply the requested flash.
                cameraEngine.flash = g_2.OFF;
                cameraEngine.applyFlash(cameraEngine.previewBuilder, oldFlash);
                try {
                    cameraEngine.session.capture(cameraEngine.previewBuilder.build(), null, null);
                } catch (CameraAccessException e) {
                    throw Camera2EngineImpl.toCameraException(e);
                }
                cameraEngine.flash = newFlash;
                cameraEngine.applyFlash(cameraEngine.previewBuilder, oldFlash);
                cameraEngine.applyRepeatingRequest();
            } else if (needLock) {
                cameraEngine.applyRepeatingRequest();
            }
            break;
        }
        // Applies a control change through the parameters engine, or keeps the new control pending
        // when it cannot be applied now.
        case 25: {
            CameraParamsEngine paramsEngine = (CameraParamsEngine) primary;
            f_2 oldControl = (f_2) secondary;
            f_2 newControl = (f_2) tertiary;
            // A true result pushes the parameters to the camera at once; otherwise newControl is
            // stored in pendingControl.
            if (paramsEngine.applyControl(oldControl)) {
                paramsEngine.applyParameters();
            } else {
                paramsEngine.pendingControl = newControl;
            }
            break;
        }

        // Every kind without its own case, including values outside 0 to 25, runs a camera
        // orchestrator job.
        default:
            executeTask();
            break;
        }
    }
    /* </ editor-fold> */
}
