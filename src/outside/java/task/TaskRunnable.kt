/*
 * Runs one of several unrelated jobs on whatever thread executes it, chosen by the integer kind
 * and applied to an untyped value and target. The jobs are: saving and displaying cropped images,
 * delivering API connection, sign-in and resolution results, bringing up the analytics core and
 * upload manager and serving their requests, finishing asynchronous task continuations and
 * listener callbacks, detaching text watchers, and handing camera frames to analyzers. Each branch
 * casts value and target to the types it expects, so the creator must pair each kind with matching
 * objects or run fails with a ClassCastException. Any kind above 28 falls through to the camera
 * frame branch.
 */
package task

import actions.ActionCallback
import analytics.AnalyticsCore
import analytics.AnalyticsDatabase
import analytics.AnalyticsStorage
import analytics.AnalyticsUtils
import analytics.AnalyticsFrontend
import analytics.AppInfo
import analytics.ConditionalProperty
import analytics.ConsentSettings
import analytics.ConsentType
import analytics.CoreInitParams
import analytics.DelayedTask
import analytics.EventFilters
import analytics.FeatureFlags
import analytics.InfoDialog
import analytics.ScreenInfo
import analytics.ServiceClient
import analytics.ServiceConnectionListener
import analytics.ServiceHandler
import analytics.SessionHelper
import analytics.StateMonitor
import analytics.UploadAlarm
import analytics.UploadConnection
import analytics.UploadHelper
import analytics.UploadManager
import analytics.UploadSettings
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.support.v4.media.h_2
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import apiinternal.ApiClientWrapper
import apiinternal.DialogDismissTask
import apiinternal.FailedResolution
import apiinternal.PackageAddedReceiver
import apiinternal.ResolutionCallback
import apiinternal.ServiceConnectionHandler
import apiinternal.SignInCoordinator
import asynctask.CompletableTask
import asynctask.CompleteListenerWrapper
import asynctask.ContinuationTask
import asynctask.ContinuationWithTask
import asynctask.FailureListenerWrapper
import asynctask.PendingTask
import asynctask.SuccessContinuationTask
import asynctask.SuccessListenerWrapper
import asynctask.TaskExecutionException
import asynctask.TaskExecutors
import background.BackgroundJob
import app.ui.binding.BillListItemBinding
import com.bumptech.glide.d_2
import com.renlaria.foxpay.feature.simplecropview.CropImageView
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.measurement.k8_2
import com.google.android.gms.internal.measurement.l8_2
import com.google.android.gms.internal.measurement.q9_2
import com.google.android.gms.internal.measurement.r9_2
import com.google.android.gms.internal.measurement.v0_2
import com.google.android.gms.internal.vision.d1_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.g_2
import com.google.android.material.textfield.j_2
import com.google.android.material.textfield.o_2
import com.google.android.material.textfield.v_2
import com.otaliastudios.cameraview.CameraView
import common.AvailabilityHelper
import common.ConnectionStatus
import common.PlayServicesUtil
import commoninternal.AccountAccessor
import commoninternal.AccountAccessorProxy
import commoninternal.ErrorMessages
import crop.CroppedImageHandler
import cropimage.CropRequest
import cropimage.LoadFrameTask
import cropresult.CropResultHandler
import app.lanvotro.ErrorTracker
import frame.CameraFrame
import frame.FrameAnalyzer
import logging.CameraLogger
import packageinfo.PackageManagerWrapper
import settings.SettingsLoader
import settingscache.SettingsCacheSource
import signin.SignInResponse
import work.ClickEventTask

import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Immutable carrier: kind picks the branch in run, and the meaning of value and target depends on
 * that branch. For example, kind 3 needs a Bitmap value and a CropImageView target, while kind 23
 * needs a CompletableTask value and a Callable target.
 */
class TaskRunnable(val kind: Int, val value: Any?, val target: Any?) : Runnable {
    /**
     * Builds the same object with the arguments in the reverse order, so TaskRunnable(view,
     * bitmap, 3) equals TaskRunnable(3, bitmap, view).
     */
    constructor(target: Any?, value: Any?, kind: Int) : this(kind, value, target)
    /**
     * Builds a kind 14 job, which puts the runnable on the upload manager's pending list and asks
     * the manager to schedule a run.
     */
    constructor(uploadManager: UploadManager, runnable: Runnable) : this(14, uploadManager, runnable)

    /**
     * Used by kind 20. The listener is read and called while the wrapper's lock is held, so this
     * callback cannot interleave with other code that takes the same lock to change the listener.
     * A null listener means nothing is delivered.
     */
    private fun notifyFailure() {
        val wrapper = target as FailureListenerWrapper
        synchronized(wrapper.lock) {
            val listener = wrapper.listener
            if (listener != null) {
                val exception = (value as PendingTask).getException()
                d_2.i(exception)
                listener.onFailure(exception)
            }
        }
    }

    /**
     * Used by kind 21. Follows the same locking as notifyFailure but delivers the task's result. A
     * null listener is skipped silently.
     */
    private fun notifySuccess() {
        val wrapper = target as SuccessListenerWrapper
        synchronized(wrapper.lock) {
            val listener = wrapper.listener
            if (listener != null) {
                listener.onSuccess((value as PendingTask).getResult())
            }
        }
    }

    override fun run() {

        when (kind) {
            // The background job runs only while ErrorTracker.isTracked(this) stays false, and it
            // is checked again before each nesting level. Anything thrown goes to
            // ErrorTracker.reportCrash rather than escaping to the executing thread.
            0 -> {
                if (ErrorTracker.isTracked(this)) return
                // Every nesting level reports what the level inside it threw
                try {
                    if (ErrorTracker.isTracked(this)) return
                    try {
                        if (ErrorTracker.isTracked(this)) return
                        try {
                            BackgroundJob.execute()
                        } catch (th: Throwable) {
                            ErrorTracker.reportCrash(this, th)
                        }
                    } catch (th: Throwable) {
                        ErrorTracker.reportCrash(this, th)
                    }
                } catch (th: Throwable) {
                    ErrorTracker.reportCrash(this, th)
                }
            }
            // The target's c field, when not null, holds the crop handler. In that case the
            // cropped bitmap in value is saved to a new temporary JPEG file in the activity's
            // cache directory. Whether or not a save is started, the crop view in the target's d
            // field is redrawn if its crop overlay is showing.
            1 -> {
                val reference = target as h_2
                val handler = reference.c as CroppedImageHandler?
                if (handler != null) {
                    val cropped = value as Bitmap
                    val activity = handler.activity
                    val cropView = activity.binding.cropImageView as CropImageView
                    val request = CropRequest(cropView, cropped)
                    request.compressFormat = activity.compressFormat
                    val uri: Uri
                    try {
                        // createTempFile picks a unique name that starts with "cropped" and ends
                        // with ".jpg", so repeated crops do not overwrite each other. An
                        // IOException becomes an unchecked exception, which ends this run before
                        // any save task is submitted.
                        uri = Uri.fromFile(File.createTempFile("cropped", ".jpg", activity.cacheDir))
                    } catch (e: IOException) {
                        throw RuntimeException("Failed to create temp file for output image", e)
                    }
                    val saveCallback = activity.saveCallback
                    val format = request.compressFormat
                    val view = request.view
                    // A null format leaves the view's current compress format unchanged.
                    if (format != null) {
                        view.setCompressFormat(format)
                    }
                    val quality = request.compressQuality
                    // A negative quality keeps the view's own setting. For example, -1 is skipped,
                    // while 90 is applied before the save task copies its state.
                    if (quality >= 0) {
                        view.setCompressQuality(quality)
                    }
                    val bitmap = request.bitmap
                    // The actual write happens later on the view's executor as a kind 3
                    // ClickEventTask. It receives the view, the bitmap, the output uri and the
                    // activity's save callback, so this thread does not block on disk I/O.
                    val saveTask = ClickEventTask(3, view, bitmap, uri, saveCallback)
                    view.executor.submit(saveTask)
                }
                val cropView = reference.d as CropImageView
                if (cropView.isShowCropOverlay) {
                    cropView.invalidate()
                }
            }
            // Finishes an asynchronous load. The pending display state is committed first, and
            // then the loaded bitmap, wrapped with the view's resources, is applied to the view.
            // The task's result handler is only read here and is not called.
            2 -> {
                val task = target as LoadFrameTask
                val view = task.cropImageView as CropImageView
                view.displayState = view.pendingDisplayState
                CropImageView.applyDrawable(view, BitmapDrawable((task.cropImageView as CropImageView).resources, value as Bitmap?))
                task.resultHandler as CropResultHandler?
            }
            // Does the same as kind 2 when the target is the crop view itself rather than a load
            // task.
            3 -> {
                val view = target as CropImageView
                view.displayState = view.pendingDisplayState
                CropImageView.applyDrawable(view, BitmapDrawable(view.resources, value as Bitmap?))
            }
            // Delivers a connection result to the handler of one API key. If the manager no longer
            // maps that key to a client wrapper, the result is dropped.
            4 -> {
                val handler = target as ServiceConnectionHandler
                val wrapper = handler.manager.clientsByKey.get(handler.apiKey) as ApiClientWrapper?
                if (wrapper != null) {
                    val status = value as ConnectionStatus
                    // On success the handler is marked connected before asking for the remote
                    // service. Clients that need sign-in use the stored account accessor and
                    // scopes. Other clients ask without an account, using their own scopes.
                    if (status.isSuccess()) {
                        handler.isConnected = true
                        if (handler.client.requiresSignIn()) {
                            if (handler.isConnected) {
                                val accessor = handler.accountAccessor
                                // A null accessor means sign-in has not delivered an account yet,
                                // so no request is made here. Kind 5 stores the accessor and asks
                                // for the service itself when its callbacks are already connected.
                                if (accessor != null) {
                                    handler.client.getRemoteService(accessor, handler.scopes)
                                }
                            }
                        } else {
                            try {
                                val client = handler.client
                                client.getRemoteService(null, client.getScopes())
                            } catch (e: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e)
                                handler.client.disconnect("Failed to get service from broker.")
                                wrapper.onConnectionFailed(ConnectionStatus(10), null)
                            }
                        }
                    } else {
                        // A failed connection status goes unchanged to the wrapper's failure
                        // handler.
                        wrapper.onConnectionFailed(status, null)
                    }
                }
            }
            // Handles a sign-in response from the coordinator. Every path ends with the sign-in
            // client disconnected: the early return disconnects before it returns, and every other
            // path reaches the final disconnect.
            5 -> {
                val coordinator = target as SignInCoordinator
                val response = value as SignInResponse
                val status = response.connectionResult
                if (status.isSuccess()) {
                    val accountResponse = response.resolveAccountResponse
                    d_2.i(accountResponse)
                    val accountStatus = accountResponse.connectionResult
                    // The outer status can succeed while resolving the account fails. The inner
                    // status is then reported as the failure instead of the outer one.
                    if (!accountStatus.isSuccess()) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: $accountStatus", Exception())
                        coordinator.callbacks.onSignInFailed(accountStatus)
                        coordinator.signInClient.disconnect()
                        return
                    }
                    val callbacks = coordinator.callbacks
                    val binder = accountResponse.accountAccessorBinder
                    val accessor: AccountAccessor? = if (binder == null) {
                        null
                    } else {
                        // A binder from the same process returns its local object, which is used
                        // directly. A binder from another process is wrapped in a proxy that makes
                        // the calls across process boundaries.
                        val localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        if (localInterface is AccountAccessor) localInterface else AccountAccessorProxy(binder)
                    }
                    val scopes = coordinator.scopes
                    // The accessor and scopes are stored on the callbacks even when not yet
                    // connected, so a later successful kind 4 connection can use them. Missing
                    // either one reports status code 4 as the sign-in failure.
                    if (accessor != null && scopes != null) {
                        callbacks.accountAccessor = accessor
                        callbacks.scopes = scopes
                        if (callbacks.isConnected) {
                            callbacks.client.getRemoteService(accessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        callbacks.onSignInFailed(ConnectionStatus(4))
                    }
                } else {
                    coordinator.callbacks.onSignInFailed(status)
                }
                coordinator.signInClient.disconnect()
            }
            6 -> {
                // Nothing happens unless the resolution callback has been started.
                if ((target as ResolutionCallback).isStarted) {
                    val status = (value as FailedResolution).connectionResult
                    // Only a real error that carries a resolution intent is launched. It goes
                    // through GoogleApiActivity with request code 1 and with notify_manager set to
                    // false.
                    if (status.errorCode != 0 && status.resolution != null) {
                        val callback: LifecycleCallback = target
                        val fragment = callback.a
                        val activity: Activity = callback.a()
                        val resolution = status.resolution
                        d_2.i(resolution)
                        val clientId = value.clientId
                        val intent = Intent(activity, GoogleApiActivity::class.java)
                        intent.putExtra("pending_intent", resolution)
                        intent.putExtra("failing_client_id", clientId)
                        intent.putExtra("notify_manager", false)
                        fragment.startActivityForResult(intent, 1)
                    } else {
                        // With no resolution intent, the availability helper decides. If it can
                        // build an error intent for this code, its error dialog is shown.
                        val callback = target
                        if (callback.availability.getErrorResolutionIntent(callback.a(), status.errorCode, null) != null) {
                            val helper: AvailabilityHelper = callback.availability
                            val activity = callback.a()
                            helper.showErrorDialog(activity, callback.a, status.errorCode, callback)
                        } else if (status.errorCode == 18) {
                            val activity = callback.a()
                            val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleLarge)
                            progressBar.isIndeterminate = true
                            progressBar.visibility = View.VISIBLE
                            val builder = AlertDialog.Builder(activity)
                            builder.setView(progressBar)
                            builder.setMessage(ErrorMessages.getMessage(activity, 18))
                            builder.setPositiveButton("", null)
                            val dialog = builder.create()
                            AvailabilityHelper.showDialogFragment(activity, dialog, "GooglePlayServicesUpdatingDialog", callback)
                            val applicationContext = callback.a().applicationContext
                            // The dismiss task is built before the receiver is registered, so a
                            // package-added broadcast that arrives right after registration can
                            // already close the dialog.
                            val dismissTask = DialogDismissTask(this, dialog)
                            val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                            filter.addDataScheme("package")
                            val receiver = PackageAddedReceiver(dismissTask)
                            val sdkInt = Build.VERSION.SDK_INT
                            // Android 13 and later need an explicit export flag
                            if (sdkInt >= 33 || Build.VERSION.CODENAME[0] == 'T') {
                                applicationContext.registerReceiver(receiver, filter,
                                    if (sdkInt >= 33 || Build.VERSION.CODENAME[0] == 'T') Context.RECEIVER_EXPORTED else 0)
                            } else {
                                applicationContext.registerReceiver(receiver, filter)
                            }
                            receiver.context = applicationContext
                            // If no update is in progress by the time the receiver is registered,
                            // the broadcast it waits for may never come. The dialog is therefore
                            // dismissed and the receiver unregistered at once.
                            if (!PlayServicesUtil.isUpdateInProgress(applicationContext)) {
                                dismissTask.dismiss()
                                receiver.unregister()
                            }
                        } else {
                            // Any other error clears the stored failing result and reports the
                            // status, with the failing client id, to the API manager.
                            val clientId = (value as FailedResolution).clientId
                            callback.failingResult.set(null)
                            callback.apiManager.reportConnectionFailure(status, clientId)
                        }
                    }
                }
            }
            // Runs a delayed task once the info dialog is ready.
            7 -> {
                (value as InfoDialog).ensureReady()
                // When shouldPost is true, this same object is posted to the dialog's scheduler
                // and nothing else happens in this call. The check repeats on the next run.
                if (ActionCallback.shouldPost()) {
                    value.getScheduler().post(this)
                } else {
                    val delayedTask = target as DelayedTask
                    // scheduledAt is cleared before execute, so a second run of this object finds
                    // 0 and does nothing. For example, scheduledAt 500 becomes 0 and the task runs
                    // once.
                    val wasScheduled = delayedTask.scheduledAt != 0L
                    delayedTask.scheduledAt = 0L
                    if (wasScheduled) {
                        delayedTask.execute()
                    }
                }
            }
            // Starts the analytics core on its worker thread. First it builds storage, app info, a
            // state monitor and a service client, and attaches each to the core. Then it
            // initializes utils, prefs and app info and logs start-up hints. Next it resolves
            // consent, records the first open time, and checks either the prerequisites or the app
            // id. Finally it starts collection and the session timer. Both exit paths set
            // prefs.initCompleted to true.
            8 -> {
                val core = target as AnalyticsCore
                val params = value as CoreInitParams
                val scheduler = core.scheduler
                // The scheduler is started and the current thread is checked to be its worker
                // before any component is created.
                AnalyticsCore.ensureStarted(scheduler)
                scheduler.checkOnWorkerThread()
                val config = core.config
                // Each new component is initialized before it is stored on the core, so later
                // steps read fully set-up objects through the core's fields.
                val storage = AnalyticsStorage(core)
                storage.initialize()
                core.storage = storage
                val appInfo = AppInfo(core, params.versionId)
                appInfo.initialize()
                core.appInfo = appInfo
                val stateMonitor = StateMonitor(core)
                stateMonitor.initialize()
                core.stateMonitor = stateMonitor
                val serviceClient = ServiceClient(core)
                serviceClient.initialize()
                core.serviceClient = serviceClient
                // Utils, prefs and app info each go through onInitialize at most once. A second
                // kind 8 run on the same core throws "Can't initialize twice" at utils, before
                // prefs or app info are touched again.
                val utils = core.utils
                if (utils.isInitialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                utils.onInitialize()
                (utils.core as AnalyticsCore).onComponentInitialized()
                utils.isInitialized = true
                val prefsComponent = core.prefs
                if (prefsComponent.isInitialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                prefsComponent.onInitialize()
                (prefsComponent.core as AnalyticsCore).onComponentInitialized()
                prefsComponent.isInitialized = true
                val appInfoComponent = core.appInfo
                if (appInfoComponent.isInitialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                appInfoComponent.onInitialize()
                (appInfoComponent.core as AnalyticsCore).onComponentInitialized()
                appInfoComponent.isInitialized = true
                // The logger must be started before any of its channels is used. That is why
                // ensureStarted precedes every logging call below.
                val logger = core.logger
                AnalyticsCore.ensureStarted(logger)
                config.refresh()
                val version: Long = 74029L
                val info = logger.info
                info.logValue(version, "App measurement initialized, version")
                AnalyticsCore.ensureStarted(logger)
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
                val appId = appInfo.getAppId()
                // The debug-mode hint is logged only when no app id was configured on the core.
                // Its text depends on whether debug mode is already enabled for the resolved app
                // id.
                if (TextUtils.isEmpty(core.configuredAppId)) {
                    if (utils.isDebugModeEnabledFor(appId)) {
                        AnalyticsCore.ensureStarted(logger)
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
                    } else {
                        AnalyticsCore.ensureStarted(logger)
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app $appId")
                    }
                }
                AnalyticsCore.ensureStarted(logger)
                logger.debug.log("Debug-level message logging enabled")
                // A count mismatch is only logged as an error. The core is still marked ready on
                // the next step.
                val componentCount = core.componentCount
                val initializedComponents = core.initializedComponents
                if (componentCount != initializedComponents.get()) {
                    AnalyticsCore.ensureStarted(logger)
                    logger.error.logValues("Not all components initialized", core.componentCount, initializedComponents.get())
                }
                // isReady is set before consent and upload checks run, so the rest of this branch
                // works against a core that reports itself ready.
                core.isReady = true
                val launchParams = params.initParams
                val coreScheduler = core.scheduler
                AnalyticsCore.ensureStarted(coreScheduler)
                coreScheduler.checkOnWorkerThread()
                val prefs = core.prefs
                AnalyticsCore.ensureNotNull(prefs)
                // Consent starts from the stored settings. It is replaced only when a newer source
                // is found below.
                var consent = prefs.getConsentSettings()
                prefs.checkOnWorkerThread()
                // A missing consent_source reads as 100. That value matches none of 0, 10, 30 or
                // 40 in the check below.
                val consentSource = prefs.sharedPreferences.getInt("consent_source", 100)
                val coreConfig = core.config
                // Either flag can be null when the matching default is not configured.
                val adStorage = coreConfig.getBooleanSetting("google_analytics_default_allow_ad_storage")
                val analyticsStorage = coreConfig.getBooleanSetting("google_analytics_default_allow_analytics_storage")
                val startTime = core.startTime
                val frontend = core.frontend
                var newConsent: ConsentSettings?
                var newSource: Int
                // Manifest defaults win when at least one of the two flags is set and
                // isConsentSourceAllowed(-10) is true. For example, ad storage true with analytics
                // storage null gives ConsentSettings(true, null) with source -10.
                if (adStorage == null && analyticsStorage == null || !prefs.isConsentSourceAllowed(-10)) {
                    val noGmpAppId = TextUtils.isEmpty(core.getAppInfo().getGmpAppId())
                    newSource = 30
                    // With a GMP app id present and a stored source of 0, 10, 30 or 40, DEFAULT
                    // settings are written at once with source -10. No further consent is then
                    // applied from this branch.
                    if (!noGmpAppId && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        AnalyticsCore.ensureInitialized(frontend)
                        frontend.setConsent(ConsentSettings.DEFAULT, -10, startTime)
                        newConsent = null
                        newSource = 100
                    } else if (TextUtils.isEmpty(core.getAppInfo().getGmpAppId()) && launchParams != null) {
                        val bundle = launchParams.g
                        if (bundle != null && prefs.isConsentSourceAllowed(30)) {
                            newConsent = ConsentSettings.fromBundle(bundle)
                            // A bundle that parses to DEFAULT counts as no consent. Nothing is
                            // written, and the stored settings stay in effect.
                            if (newConsent == ConsentSettings.DEFAULT) {
                                newConsent = null
                                newSource = 100
                            }
                        } else {
                            newConsent = null
                            newSource = 100
                        }
                    } else {
                        newConsent = null
                        newSource = 100
                    }
                } else {
                    // Both manifest values go into the settings as they are, and either may be
                    // null.
                    newConsent = ConsentSettings(adStorage, analyticsStorage)
                    newSource = -10
                }
                // Only a newly found consent is written to the frontend with its source and start
                // time. It also replaces the stored consent for the apply step.
                if (newConsent != null) {
                    AnalyticsCore.ensureInitialized(frontend)
                    frontend.setConsent(newConsent, newSource, startTime)
                    consent = newConsent
                }
                // applyConsent runs on every path, with either the new consent or the stored one.
                AnalyticsCore.ensureInitialized(frontend)
                frontend.applyConsent(consent)
                val firstOpenTime = prefs.firstOpenTime
                val firstOpen = firstOpenTime.get()
                val coreLogger = core.logger
                // The first open time is written only while it is still 0, so later starts keep
                // the original value.
                if (firstOpen == 0L) {
                    AnalyticsCore.ensureStarted(coreLogger)
                    coreLogger.verbose.logValue(startTime, "Persisting first open")
                    firstOpenTime.set(startTime)
                }
                AnalyticsCore.ensureInitialized(frontend)
                val consentState = frontend.consentState
                // A pending consent entry is cleared only when it exists and the state says it
                // should reset.
                if (consentState.hasPending() && consentState.shouldReset()) {
                    val statePrefs = consentState.core.prefs
                    AnalyticsCore.ensureNotNull(statePrefs)
                    statePrefs.pendingEntry.set(null)
                }
                // When uploading is impossible, the branch only logs missing prerequisites, and
                // only while the core is enabled. It then falls through to mark initialization
                // complete.
                val uploadPossible = core.isUploadPossible()
                val coreUtils = core.utils
                if (!uploadPossible) {
                    // The receiver and service checks are skipped for a restricted package manager
                    // or a package-side configuration. The permission checks always run in this
                    // branch.
                    if (core.isEnabled()) {
                        AnalyticsCore.ensureNotNull(coreUtils)
                        if (!coreUtils.hasPermission("android.permission.INTERNET")) {
                            AnalyticsCore.ensureStarted(coreLogger)
                            coreLogger.error.log("App is missing INTERNET permission")
                        }
                        if (!coreUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AnalyticsCore.ensureStarted(coreLogger)
                            coreLogger.error.log("App is missing ACCESS_NETWORK_STATE permission")
                        }
                        val context = core.context
                        if (!PackageManagerWrapper.from(context).isRestricted() && !coreConfig.isPackageSide()) {
                            if (!AnalyticsUtils.isReceiverEnabled(context)) {
                                AnalyticsCore.ensureStarted(coreLogger)
                                coreLogger.error.log("AppMeasurementReceiver not registered/enabled")
                            }
                            if (!AnalyticsUtils.isServiceEnabled(context)) {
                                AnalyticsCore.ensureStarted(coreLogger)
                                coreLogger.error.log("AppMeasurementService not registered/enabled")
                            }
                        }
                        // The final error is logged even when every prerequisite check above
                        // passed.
                        AnalyticsCore.ensureStarted(coreLogger)
                        coreLogger.error.log("Uploading is not possible. App measurement disabled")
                    }
                } else {
                    // The upload-possible path: the stored app ids are kept in sync, the instance
                    // id is cleared without analytics consent, rollout state is checked, and
                    // collection is then started.
                    val noGmpAppId = TextUtils.isEmpty(core.getAppInfo().getGmpAppId())
                    val appInstanceId = prefs.appInstanceId
                    // The app id sync is skipped only when both the GMP app id and the AdMob app
                    // id are empty.
                    run appIds@{
                        if (noGmpAppId) {
                            val currentInfo = core.getAppInfo()
                            currentInfo.checkInitialized()
                            if (TextUtils.isEmpty(currentInfo.admobAppId)) {
                                return@appIds
                            }
                        }
                        AnalyticsCore.ensureNotNull(coreUtils)
                        val gmpAppId = core.getAppInfo().getGmpAppId()
                        prefs.checkOnWorkerThread()
                        val storedGmpAppId = prefs.sharedPreferences.getString("gmp_app_id", null)
                        val currentInfo = core.getAppInfo()
                        currentInfo.checkInitialized()
                        val admobAppId = currentInfo.admobAppId
                        prefs.checkOnWorkerThread()
                        val storedAdmobAppId = prefs.sharedPreferences.getString("admob_app_id", null)
                        // A change in either id compared with the stored ones resets local
                        // analytics state. Prefs, storage and service data are cleared, the first
                        // open time restarts at this start time, and the app instance id is
                        // dropped.
                        if (AnalyticsUtils.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId, storedAdmobAppId)) {
                            AnalyticsCore.ensureStarted(coreLogger)
                            coreLogger.info.log("Rechecking which service to use due to a GMP App Id change")
                            prefs.checkOnWorkerThread()
                            val measurementEnabled = prefs.getMeasurementEnabled()
                            // clear removes every key. The measurement-enabled flag is therefore
                            // read first and written back, and it is the only value carried over.
                            val editor = prefs.sharedPreferences.edit()
                            editor.clear()
                            editor.apply()
                            if (measurementEnabled != null) {
                                prefs.setMeasurementEnabled(measurementEnabled)
                            }
                            core.getStorage().reset()
                            core.serviceClient.clearData()
                            core.serviceClient.resetConnection()
                            // This overwrites any first open time recorded above with the same
                            // start time, because the old data no longer applies.
                            firstOpenTime.set(startTime)
                            appInstanceId.set(null)
                        }
                        // The current ids are stored after every check, changed or not, so the
                        // next start compares against them.
                        val newGmpAppId = core.getAppInfo().getGmpAppId()
                        prefs.checkOnWorkerThread()
                        val editor = prefs.sharedPreferences.edit()
                        editor.putString("gmp_app_id", newGmpAppId)
                        editor.apply()
                        val latestInfo = core.getAppInfo()
                        latestInfo.checkInitialized()
                        val newAdmobAppId = latestInfo.admobAppId
                        prefs.checkOnWorkerThread()
                        val admobEditor = prefs.sharedPreferences.edit()
                        admobEditor.putString("admob_app_id", newAdmobAppId)
                        admobEditor.apply()
                    }
                    // Without analytics storage consent, the stored app instance id is cleared
                    // before the frontend reads it.
                    if (!prefs.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        appInstanceId.set(null)
                    }
                    AnalyticsCore.ensureInitialized(frontend)
                    // The frontend's reference receives the instance id, which may be null.
                    val instanceId = appInstanceId.get()
                    frontend.appInstanceIdRef.set(instanceId)
                    k8_2.b.a.zza() as l8_2
                    // When the check is enabled and the remote config class cannot be loaded, any
                    // active rollout state is cleared and a warning is logged.
                    if (coreConfig.isFeatureEnabled(null, FeatureFlags.remoteConfigCheck)) {
                        AnalyticsCore.ensureNotNull(coreUtils)
                        try {
                            (coreUtils.core as AnalyticsCore).context.classLoader
                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
                        } catch (e: ClassNotFoundException) {
                            val rolloutState = prefs.rolloutState
                            if (!TextUtils.isEmpty(rolloutState.get())) {
                                AnalyticsCore.ensureStarted(coreLogger)
                                coreLogger.warning.log("Remote config removed with active feature rollouts")
                                rolloutState.set(null)
                            }
                        }
                    }
                    // With neither app id, this marks initialization complete and leaves run, so
                    // collection and the session timer are never started.
                    if (TextUtils.isEmpty(core.getAppInfo().getGmpAppId())) {
                        val currentInfo = core.getAppInfo()
                        currentInfo.checkInitialized()
                        if (TextUtils.isEmpty(currentInfo.admobAppId)) {
                            prefs.initCompleted.set(true)
                            return
                        }
                    }
                    val enabled = core.isEnabled()
                    val sharedPreferences = prefs.preferences
                    // The deferred collection flag is written only when prefs lack it and the
                    // config does not set it. The value is the opposite of enabled, so enabled
                    // true stores false.
                    if ((if (sharedPreferences == null) true else !sharedPreferences.contains("deferred_analytics_collection")) && !coreConfig.isDeferredCollectionConfigured()) {
                        prefs.setDeferredCollection(!enabled)
                    }
                    if (enabled) {
                        AnalyticsCore.ensureInitialized(frontend)
                        frontend.startCollection()
                    }
                    // The session timer starts even when collection was not started above.
                    val sessionTracker = core.sessionTracker
                    AnalyticsCore.ensureInitialized(sessionTracker)
                    sessionTracker.timer.start()
                    core.getServiceClient().fetchAppInstanceId(AtomicReference())
                    val client = core.getServiceClient()
                    val bundle = prefs.defaultEventParams.get()
                    client.checkOnWorkerThread()
                    client.checkInitialized()
                    // Metadata is built after the thread and initialization checks. It is queued
                    // with the default event parameters stored in prefs.
                    val metadata = client.buildAppMetadata(false)
                    client.enqueue(h_2(client, metadata, bundle, 19))
                }
                // Marks initialization complete on the normal path, matching the early return
                // above.
                prefs.initCompleted.set(true)
            }
            // Sets or deletes a conditional property for its app id. It does nothing when the
            // upload manager has no metadata for that app.
            9 -> {
                val handler = target as ServiceHandler
                handler.uploadManager.checkInitialized()
                val property = value as ConditionalProperty
                // A null user property value means delete, and any other value means set.
                if (property.userProperty.getValue() == null) {
                    val manager = handler.uploadManager
                    val appId = property.appId
                    d_2.i(appId)
                    val metadata = manager.getAppMetadata(appId)
                    if (metadata != null) {
                        manager.deleteConditionalProperty(property, metadata)
                    }
                } else {
                    val manager = handler.uploadManager
                    val appId = property.appId
                    d_2.i(appId)
                    val metadata = manager.getAppMetadata(appId)
                    if (metadata != null) {
                        manager.setConditionalProperty(property, metadata)
                    }
                }
            }
            // Answers a session id request. A stored, unexpired, non-zero session id is sent to
            // the receiver as a long, and every other case sends null.
            10 -> {
                val frontend = target as AnalyticsFrontend
                val sessionTracker = (frontend.core as AnalyticsCore).sessionTracker
                AnalyticsCore.ensureInitialized(sessionTracker)
                q9_2.b.a.zza() as r9_2
                // When the lookup feature is disabled, a notice is logged and the answer is null
                // without reading prefs.
                val sessionIdEnabled = (sessionTracker.core as AnalyticsCore).config.isFeatureEnabled(null, FeatureFlags.sessionIdLookup)
                val trackerCore = sessionTracker.core
                val sessionId: Long?
                if (sessionIdEnabled) {
                    val core = trackerCore as AnalyticsCore
                    val prefs = core.prefs
                    AnalyticsCore.ensureNotNull(prefs)
                    // Denied analytics storage consent gives null before expiry is checked.
                    if (!prefs.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        val logger = core.logger
                        AnalyticsCore.ensureStarted(logger)
                        logger.notice.log("Analytics storage consent denied; will not get session id")
                        sessionId = null
                    } else {
                        val expiryPrefs = core.prefs
                        AnalyticsCore.ensureNotNull(expiryPrefs)
                        // Expiry is checked against the current wall-clock time. An expired
                        // session gives null even when an id is stored.
                        if (!expiryPrefs.isSessionExpired(System.currentTimeMillis())) {
                            val sessionPrefs = core.prefs
                            AnalyticsCore.ensureNotNull(sessionPrefs)
                            // A stored id of 0 means none. For example, sessionId 0 gives null,
                            // while 1234 is sent.
                            if (sessionPrefs.sessionId.get() != 0L) {
                                val currentPrefs = core.prefs
                                AnalyticsCore.ensureNotNull(currentPrefs)
                                sessionId = currentPrefs.sessionId.get()
                            } else {
                                sessionId = null
                            }
                        } else {
                            sessionId = null
                        }
                    }
                } else {
                    val logger = (trackerCore as AnalyticsCore).logger
                    AnalyticsCore.ensureStarted(logger)
                    logger.notice.log("getSessionId has been disabled.")
                    sessionId = null
                }
                val receiver = value
                // The non-null answer goes through utils.sendLong. The null answer calls the
                // receiver directly and only logs a RemoteException.
                if (sessionId != null) {
                    val utils = (frontend.core as AnalyticsCore).utils
                    AnalyticsCore.ensureNotNull(utils)
                    utils.sendLong(receiver as v0_2?, sessionId)
                } else {
                    try {
                        (receiver as v0_2).y(null)
                    } catch (e: RemoteException) {
                        val logger = (frontend.core as AnalyticsCore).logger
                        AnalyticsCore.ensureStarted(logger)
                        logger.error.logValue(e, "getSessionId failed with exception")
                    }
                }
            }
            // Passes the nullable flag to the frontend together with true.
            11 -> {
                (target as AnalyticsFrontend).setMeasurementEnabled(value as Boolean?, true)
            }
            // Sends the current screen to the bound measurement service.
            12 -> {
                val client = target as ServiceClient
                val service = client.service
                val core = client.core
                // With no bound service, the screen is not sent and only an error is logged.
                if (service == null) {
                    val logger = (core as AnalyticsCore).logger
                    AnalyticsCore.ensureStarted(logger)
                    logger.error.log("Failed to send current screen to service")
                } else {
                    // A null screen is sent as instance id 0 with a null name and class. On
                    // success, an idle disconnect is scheduled. A RemoteException is logged, and
                    // in that case no disconnect is scheduled.
                    try {
                        val screen = value as ScreenInfo?
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null, (core as AnalyticsCore).context.packageName)
                        } else {
                            service.setCurrentScreen(screen.screenInstanceId, screen.screenName, screen.screenClassName, (core as AnalyticsCore).context.packageName)
                        }
                        client.scheduleIdleDisconnect()
                    } catch (e: RemoteException) {
                        val logger = (client.core as AnalyticsCore).logger
                        AnalyticsCore.ensureStarted(logger)
                        logger.error.logValue(e, "Failed to send current screen to the service")
                    }
                }
            }
            // Forwards the disconnected component name to the listener's service client.
            13 -> {
                ServiceClient.onServiceDisconnected((target as ServiceConnectionListener).serviceClient, value as ComponentName?)
            }
            // Must run on the scheduler's worker thread. The check on it guards the unsynchronized
            // pending list.
            14 -> {
                val manager = value as UploadManager
                manager.checkInitialized()
                val runnable = target as Runnable?
                manager.getScheduler().checkOnWorkerThread()
                // The pending list is created lazily on first use.
                if (manager.pendingTasks == null) {
                    manager.pendingTasks = ArrayList()
                }
                // The runnable is queued before scheduleRun, so the run that is scheduled can see
                // it.
                manager.pendingTasks.add(runnable)
                manager.scheduleRun()
            }
            // Starts the upload manager on its worker thread. Its helper, database, settings,
            // filters, session helper, alarm and connection are each built, initialized and stored
            // in that order before the manager is marked ready and started.
            15 -> {
                val manager = target as UploadManager
                manager.getScheduler().checkOnWorkerThread()
                manager.uploadHelper = UploadHelper(manager)
                val database = AnalyticsDatabase(manager)
                database.initialize()
                manager.database = database
                val config = manager.getConfig()
                val serviceProvider = manager.serviceProvider
                d_2.i(serviceProvider)
                config.serviceProvider = serviceProvider
                val settings = UploadSettings(manager)
                settings.initialize()
                manager.settings = settings
                val filters = EventFilters(manager)
                filters.initialize()
                manager.filters = filters
                val sessionHelper = SessionHelper(manager)
                sessionHelper.initialize()
                manager.sessionHelper = sessionHelper
                val uploadAlarm = UploadAlarm(manager)
                uploadAlarm.initialize()
                manager.uploadAlarm = uploadAlarm
                manager.connection = UploadConnection(manager)
                // A count mismatch is only logged, and start-up continues.
                if (manager.componentCount != manager.initializedCount) {
                    val logger = manager.getLogger()
                    logger.error.logValues("Not all upload components initialized", manager.componentCount, manager.initializedCount)
                }
                // The manager is marked ready before the schema is set up and before start is
                // called.
                manager.isReady = true
                manager.getScheduler().checkOnWorkerThread()
                val managerDatabase = manager.database
                UploadManager.ensureInitialized(managerDatabase)
                // The database is checked before its schema is set up.
                managerDatabase.initializeSchema()
                // The install time is recorded only while it is 0, so the first run fixes it.
                if (manager.settings.installTime.get() == 0L) {
                    val installTime = manager.settings.installTime
                    installTime.set(System.currentTimeMillis())
                }
                // start runs last, after the database schema and install time are in place.
                manager.start()
            }
            // Replaces the frontend's event interceptor on the worker thread. The value may be
            // null.
            16 -> {
                val frontend = (target as AppMeasurementDynamiteService).b.frontend
                AnalyticsCore.ensureInitialized(frontend)
                val interceptor = value as d1_2?
                frontend.checkOnWorkerThread()
                frontend.checkInitialized()
                // The comparison with the current interceptor happens only for a non-null value
                // that differs from it.
                if (interceptor != null) {
                    val current = frontend.eventInterceptor
                    if (interceptor != current) {
                        d_2.m("EventInterceptor already set.", current == null)
                    }
                }
                // The field is overwritten after the comparison, whether or not it was already
                // set.
                frontend.eventInterceptor = interceptor
            }
            // Runs a continuation when its source task is done and completes the result task from
            // its outcome.
            17 -> {
                val task = value as PendingTask
                val canceled = task.isCanceled()
                val continuationTask = target as ContinuationTask
                // A canceled source cancels the result without calling the continuation.
                if (canceled) {
                    continuationTask.resultTask.setCanceled()
                } else {
                    val result = try {
                        continuationTask.continuation.then(task)
                    } catch (e: TaskExecutionException) {
                        // A TaskExecutionException is unwrapped, so the result task holds its
                        // cause when the cause is an Exception. Otherwise the wrapper itself is
                        // stored.
                        if (e.cause is Exception) {
                            continuationTask.resultTask.setException(e.cause as Exception)
                            return
                        }
                        continuationTask.resultTask.setException(e)
                        return
                    } catch (e: Exception) {
                        continuationTask.resultTask.setException(e)
                        return
                    }
                    // A normal return, including null, becomes the result.
                    continuationTask.resultTask.setResult(result)
                }
            }
            // Runs a continuation that returns another task. The result task follows that inner
            // task.
            18 -> {
                val continuationTask = target as ContinuationWithTask
                val next = try {
                    continuationTask.continuation.then(value as PendingTask?) as PendingTask?
                } catch (e: TaskExecutionException) {
                    if (e.cause is Exception) {
                        continuationTask.resultTask.setException(e.cause as Exception)
                        return
                    }
                    continuationTask.resultTask.setException(e)
                    return
                } catch (e: Exception) {
                    continuationTask.resultTask.setException(e)
                    return
                }
                // A null inner task fails with a NullPointerException rather than leaving the
                // result pending forever.
                if (next == null) {
                    continuationTask.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    // The continuation task listens for success, failure and cancellation on the
                    // inner task through the immediate executor, so its outcome reaches the
                    // continuation task as soon as it happens.
                    val executor = TaskExecutors.immediate
                    next.addSuccessListener(executor, continuationTask)
                    next.addFailureListener(executor, continuationTask)
                    next.addCancelListener(executor, continuationTask)
                }
            }
            // Calls the completion listener under the wrapper's lock, and skips it if it has been
            // cleared.
            19 -> {
                val wrapper = target as CompleteListenerWrapper
                synchronized(wrapper.lock) {
                    val listener = wrapper.listener
                    if (listener != null) {
                        listener.onComplete(value as PendingTask?)
                    }
                }
            }
            // Failure delivery, handled in notifyFailure.
            20 -> {
                notifyFailure()
            }
            // Success delivery, handled in notifySuccess.
            21 -> {
                notifySuccess()
            }
            // Runs a success continuation on the source's result and chains to the returned task.
            22 -> {
                val continuationTask = target as SuccessContinuationTask
                val next = try {
                    continuationTask.continuation.thenContinue((value as PendingTask).getResult())
                } catch (e: TaskExecutionException) {
                    if (e.cause is Exception) {
                        continuationTask.onFailure(e.cause as Exception)
                        return
                    }
                    continuationTask.onFailure(e)
                    return
                } catch (e: CancellationException) {
                    // A CancellationException from the continuation cancels the chain instead of
                    // failing it.
                    continuationTask.onCanceled()
                    return
                } catch (e: Exception) {
                    continuationTask.onFailure(e)
                    return
                }
                if (next == null) {
                    continuationTask.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    val executor = TaskExecutors.immediate
                    next.addSuccessListener(executor, continuationTask)
                    next.addFailureListener(executor, continuationTask)
                    next.addCancelListener(executor, continuationTask)
                }
            }
            // Completes the task with the callable's result or with the exception it threw.
            23 -> {
                // Any Throwable that is not an Exception is wrapped in a RuntimeException before
                // it is stored, so the task still completes.
                val task = value
                try {
                    (task as CompletableTask).setResult((target as Callable<*>).call())
                } catch (e: Exception) {
                    (task as CompletableTask).setException(e)
                } catch (e: Throwable) {
                    (task as CompletableTask).setException(RuntimeException(e))
                }
            }
            // Detaches the watcher held by the target's b field from the edit text, and then calls
            // that field's e with true.
            24 -> {
                val editText: TextView = value as EditText
                val holder = target as c_2
                editText.removeTextChangedListener((holder.b as g_2).e)
                (holder.b as g_2).e(true)
            }
            // Reads whether the dropdown popup is showing and passes that same value to both
            // members of the target's b field.
            25 -> {
                val popupShowing = (value as AutoCompleteTextView).isPopupShowing
                val holder = target as j_2
                (holder.b as o_2).g(popupShowing)
                (holder.b as o_2).j = popupShowing
            }
            // Detaches the watcher held by the target's b field from the dropdown text view.
            26 -> {
                (value as AutoCompleteTextView).removeTextChangedListener(((target as c_2).b as o_2).e)
            }
            // Detaches the watcher held by the target's b field from the edit text.
            27 -> {
                (value as EditText).removeTextChangedListener(((target as c_2).b as v_2).e)
            }
            // Passes the loader and source, either of which may be null, to
            // SettingsLoader.handleSource.
            28 -> {
                SettingsLoader.handleSource(target as SettingsLoader?, value as SettingsCacheSource?)
            }
            else -> {
                // Every kind not matched above arrives here. It passes a camera frame to all
                // registered frame analyzers and then releases it.
                val binding = target as BillListItemBinding
                val logger = binding.logger as CameraLogger
                // The debug line is built as three parts: a prefix, the frame time and a suffix.
                val args = arrayOfNulls<Any>(3)
                args[0] = "dispatchFrame: executing. Passing"
                val frame = value as CameraFrame
                // The frame is checked before its time is read for the log line.
                frame.ensureAlive()
                args[1] = frame.time
                args[2] = "to processors."
                logger.debug(*args)
                // The analyzer list is a CopyOnWriteArrayList, so the loop walks a snapshot.
                // Analyzers added or removed while it runs do not cause a
                // ConcurrentModificationException.
                @Suppress("UNCHECKED_CAST")
                for (processor in (binding.cameraView as CameraView).s as CopyOnWriteArrayList<FrameAnalyzer>) {
                    // Each analyzer's exception is logged and caught, so one crashing analyzer
                    // does not stop the rest from getting the frame.
                    try {
                        processor.analyzeFrame(value as CameraFrame)
                    } catch (e: Exception) {
                        (binding.logger as CameraLogger).error("Frame processor crashed:", e)
                    }
                }
                // Because analyzer failures are caught inside the loop, the frame is released
                // once, after every analyzer has returned.
                frame.release()
            }
        }
    }
}
