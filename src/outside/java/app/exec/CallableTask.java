/*
 * Bundles many small jobs into one Callable, picking the job by kind and casting first and second
 * to whatever that kind needs. call handles kinds 2 and 3 itself, sends 0, 1, 5 and 7 to runVoid,
 * and sends every other kind to runCase, whose PendingResult becomes the call result. The void
 * kinds always make call return null. Callers must pair each kind with matching argument types,
 * because a mismatch fails with ClassCastException only when the task runs.
 */
package app.exec;

import android.view.SurfaceHolder;

import analytics.AnalyticsService;
import analytics.AnalyticsStore;
import analytics.AnalyticsWorker;
import analytics.AppMetadata;
import analytics.ConsentSettings;
import analytics.ConsentType;

import app.deeplink.TaskUtilsKt;
import app.task.RechargeHandler;

import camera.CameraCallbackHandler;

import com.google.android.gms.internal.vision.d1_2;

import crashes.CrashManager;
import crashes.ReportFileFilter;
import crashes.SettingsErrorHandler;
import crashes.SettingsLoader;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import logs.SettingsLogger;

import media.FrameSize;

import reports.ReportFiles;
import reports.ReportPersistence;

import settings.SettingsCacheSource;

import tasks.PendingResult;

public final class CallableTask implements Callable {

    /**
     * Selects the branch taken in call, runVoid and runCase; a value with no branch of its own
     * ends in runCase's default, which runs second as a Runnable.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallableTask(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
    }

    /**
     * Handles the kinds that produce a PendingResult: 4 deals with cached crash reports, 6 loads
     * settings, and any other kind runs second as a Runnable and returns an already-completed null
     * result.
     */
    public final PendingResult runCase() {
        int kind = this.kind;
        Object f = this.first;
        Object s = this.second;

        switch(kind){

            case 4:
                Boolean isChecked = (Boolean) s;
                PendingResult task;

                // A false flag in second takes the delete path; true takes the send path below.
                if(!isChecked)
                {

                    SettingsLogger.instance.logMessage("Deleting cached crash reports...");
                    d1_2 d1 = (d1_2) f;

                    CrashManager openVILO = (CrashManager) d1.c;

                    ReportFileFilter fl = CrashManager.reportFileFilter;
                    // Only files accepted by the shared report filter in the store's root
                    // directory are deleted here, while the three report directories below are
                    // cleared in full.
                    List<File> fileList = (List<File>) ReportFiles.toList(openVILO.fileStore.rootDir.listFiles(fl));

                    for (File file2 : fileList) {
                        file2.delete();
                    }

                    CrashManager ql = (CrashManager) ((d1_2) f).c;
                    ReportPersistence android = (ReportPersistence) ql.reportingCoordinator.persistence;
                    ReportFiles riptidesState = android.files;

                    ReportPersistence.deleteAll(ReportFiles.toList(riptidesState.reportsDir.listFiles()));
                    ReportPersistence.deleteAll(ReportFiles.toList(riptidesState.pendingDir.listFiles()));
                    ReportPersistence.deleteAll(ReportFiles.toList(riptidesState.extraDir.listFiles()));

                    CrashManager closeVILO = (CrashManager) ((d1_2) f).c;
                    // The deletion signal is completed only after every delete above has been
                    // issued, just before the null result is returned.
                    closeVILO.deletionSignal.complete(null);
                    task =  TaskUtilsKt.forResult(null);
                }else {

                    SettingsLogger.instance.logWithCause("Sending cached crash reports...", null);
                    d1_2 d1 = (d1_2) f;
                    boolean canSend = ((Boolean) s).booleanValue();
                    SettingsErrorHandler settingsWorker = ((CrashManager) d1.c).settingsErrorHandler;

                    if (!canSend) {

                        settingsWorker.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    // The collection signal is completed before the continuation is chained, so it
                    // does not wait for sending to finish.
                    settingsWorker.collectionSignal.complete(null);

                    CrashManager ql = (CrashManager) ((d1_2) f).c;

                    Executor executor = ql.backgroundWorker.executor;
                    Executor tileGridBuilder = executor;
                    d1_2 el0 = (d1_2) f;
                    d1_2 fx = new d1_2(12, this, tileGridBuilder);
                    // The returned task is a continuation run on the background worker's executor,
                    // so it finishes only after the pending result held by the first argument
                    // completes.
                    task = ((PendingResult) el0.b).continueWith(tileGridBuilder, fx);
                }
                return task;
            case 6:
                return SettingsLoader.load((SettingsLoader) f, (SettingsCacheSource) s);
            default:

                // Fallback for kinds without a branch: the Runnable runs synchronously on the
                // calling thread.
                Runnable runnable = (Runnable) s;
                runnable.run();
                return TaskUtilsKt.forResult(null);
        }
    }

    /**
     * Handles kinds whose work returns nothing; call maps 0, 1, 5 and 7 here, and 7 lands in the
     * default branch that sizes a camera surface.
     */
    public final void runVoid() throws Exception {

        int kind = this.kind;
        Object f = this.first;
        Object s = this.second;

        switch(kind) {

            case 0:
                Runnable runnable = (Runnable) s;
                runnable.run();
                return;
            case 5:
                CrashManager.process((CrashManager) f, (String) s);
                return;
            case 1:
                try{
                    RechargeHandler i = (RechargeHandler) s;
                    Callable c = (Callable) f;
                    // The callable's value is handed back through the handler rather than
                    // returned.
                    i.result = c.call();
                } finally {
                    CountDownLatch c = ((RechargeHandler) s).latch;
                    if (c != null) {
                        CountDownLatch el = c;
                        el.countDown();
                    }
                }
                return;
            default:
                SurfaceHolder surface = (SurfaceHolder) s;
                CameraCallbackHandler h = (CameraCallbackHandler) f;
                FrameSize handler = h.previewSize;

                // Sets the surface buffer to the current preview dimensions; a 1280 by 720 preview
                // gives a 1280x720 surface.
                surface.setFixedSize(handler.width, handler.height);
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {

        int kind = this.kind;
        Object s = this.second;
        Object f = this.first;
        Object result = null;
        String instanceID = null;
        switch(kind) {

            case 0:
                runVoid();
                break;
            case 1:
                runVoid();
                break;
            case 7:
                runVoid();
                break;
            case 2:
                // Makes sure the service and its store are ready before looking up the key held in
                // second.
                AnalyticsWorker worker = (AnalyticsWorker) f;
                worker.service.ensureReady();
                AnalyticsStore store = worker.service.store;
                AnalyticsService.ensureInitialized(store);
                result = store.lookup((String) s);
                break;
            case 5:
                runVoid();
                break;
            case 3:
                AnalyticsService service = (AnalyticsService) f;
                AppMetadata mq = (AppMetadata) s;
                String appID = mq.appId;
                com.bumptech.glide.d_2.i(appID);
                ConsentSettings f2 = service.getConsent(appID);
                ConsentType g = ConsentType.ANALYTICS_STORAGE;

                // The instance id is returned only when both the stored consent for this app and
                // the consent string carried in the metadata grant analytics storage; otherwise a
                // warning is logged and null is returned.
                if (f2.isGranted(g) && ConsentSettings.fromString(mq.consent).isGranted(g)) {
                    instanceID = service.getAppRecord(mq).getAppInstanceId();
                    return instanceID;
                }
                else
                {
                    service.getLogger().warning.log("Analytics storage consent denied. Returning null app instance id");
                    return instanceID;
                }
            default:
                result = runCase();
                break;
        }
        return result;
    }

    /**
     * Shortcut for kind 1: call then runs c and stores its result in i, counting down i's latch
     * when done.
     */
    public CallableTask(RechargeHandler i,Callable c) {

        this.kind = 1;
        this.second = i;
        this.first = c;
    }
}
