/*
 * Multiplexes many unrelated callback interfaces onto one holder that pairs an integer kind with
 * an untyped target object chosen by the constructor. Each implemented method casts target to the
 * type its feature expects, such as ContentInfo, a session component, an insets panel or a capture
 * session controller, and then reads from or drives that object. The constructor used decides
 * which methods are meaningful, so calling a method whose cast does not match the stored target
 * throws ClassCastException. The analytics session methods share state through the core settings:
 * checkAppForeground and handleSessionState set a pending flag that beginSession later clears.
 */
package app.dispatch3

import androidx.core.os.bundleOf

import accessibility.ViewCommand
import analytics.AnalyticsCore
import analytics.AnalyticsFlags
import analytics.CoreComponent
import analytics.LogChannel
import analytics.SessionComponent
import android.app.ActivityManager
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.h_2
import android.support.v4.media.session.o_2
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import androidx.appcompat.widget.y3_2
import androidx.appcompat.widget.z0_2
import androidx.camera.core.impl.l1_2
import androidx.camera.core.impl.o2_2
import androidx.camera.core.impl.q1_2
import apiclient.ClientConnectionListener
import app.api3.ApiMediaTypes
import app.scan.decode.ByteDataConverter
import app.scan.decode.CodeScannerController
import callbacks.HolderCallback
import camera.TargetOptions
import capture.ResourceHolder
import capture.SessionController
import capture.SessionState
import capture.StoppableTask
import checks.Checks
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.gms.internal.clearcut.c_2
import com.google.android.gms.internal.clearcut.e4_2
import com.google.android.gms.internal.measurement.ia_2
import com.google.android.gms.internal.measurement.k8_2
import com.google.android.gms.internal.measurement.l8_2
import com.google.android.gms.internal.measurement.t9_2
import concurrent.CompleterResolver
import concurrent.ResultCompleter
import conversion.ValueConverter
import entries.Entry
import factories.ResourceFactory
import fonts.FontResult
import futures.ChainedFuture
import futures.ResultCallback
import gmscommon.ConnectionBridge
import graphics.FontStyleReader
import http.RequestPayloadFactory
import insets.InsetsPaddingListener
import insets.RelativePadding
import logging.CameraLogger
import pager.PagerAccessibilityProvider
import pager.PagerView
import paging.PageListener
import panel.InsetPanel
import pool.ResourcePool
import resources.PooledResource
import resources.Resource
import toolbar.CollapsingHeaderLayout
import video.VideoCaptureUseCase
import video.VideoOutputTarget
import videoconfig.VideoUseCaseConfig
import viewcompat.ContentInfoSource
import viewcompat.InsetsListener
import viewcompat.WindowInsetsData
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Only toString reads kind, using it to pick a label for 12 and 21. The target reference never
 * changes after construction, though the collections placed there by the list and no-argument
 * constructors stay mutable.
 */
open class DispatchHolder(@JvmField var kind: Int, @JvmField val target: Any?) : o_2, y3_2, z0_2, ResultCallback,
    CompleterResolver, o2_2, FontStyleReader, ContentInfoSource, ViewCommand, ByteDataConverter, ResourceFactory,
    HolderCallback, PageListener, ValueConverter, ConnectionBridge, com.google.android.gms.internal.clearcut.f_2,
    ia_2, InsetsListener, InsetsPaddingListener {

    /**
     * Keeps only a weak reference, so the holder does not by itself keep the passed object
     * reachable.
     */
    constructor(hex: h_2) : this(1, WeakReference<h_2>(hex));

    /**
     * Copies the list into a new ArrayList and casts each element to Entry?, so a non-null element
     * of another type throws ClassCastException while null elements are kept.
     */
    constructor(list: List<*>) : this(6, ArrayList<Any?>()) {
        for (o in list) {
            (target as ArrayList<Any?>).add(o as Entry?);
        }
    }

    constructor() : this(20, HashMap<Any?, Any?>());

    constructor(controller: CodeScannerController) : this(17, controller);

    constructor(contentInfo: ContentInfo) : this(12, contentInfo);

    // Validates the video use case configuration and fills in the target class and name.
    constructor(config: l1_2) : this(10, config) {
        // OUTPUT_OPTION must be present before anything else is touched, and a configuration
        // without it is rejected outright.
        if (!config.g(VideoUseCaseConfig.OUTPUT_OPTION)) {
            throw IllegalArgumentException("VideoOutput is required");
        }
        var targetName: Any? = null;
        var targetClass: Any? = null;
        // A lookup that throws IllegalArgumentException leaves targetClass null, which counts as
        // unset rather than as an error.
        try {
            targetClass = config.D(TargetOptions.TARGET_CLASS);
        } catch (e: IllegalArgumentException) {
        }
        val configuredClass = targetClass as Class<*>?;
        // An unset class is accepted and then forced to VideoCaptureUseCase below, while any other
        // class fails. Concatenating this into the message goes through toString, which for kind
        // 10 falls back to the default text.
        if (configuredClass != null && configuredClass != VideoCaptureUseCase::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
        }
        val options = target as l1_2;
        options.i(TargetOptions.TARGET_CLASS, VideoCaptureUseCase::class.java);
        try {
            targetName = options.D(TargetOptions.TARGET_NAME);
        } catch (e: IllegalArgumentException) {
        }
        // A name is generated only when none exists, as the canonical class name, a dash and a
        // random UUID, so two configurations built this way get distinct names. An existing name
        // is left untouched.
        if (targetName == null) {
            val name = VideoCaptureUseCase::class.java.canonicalName + "-" + UUID.randomUUID();
            options.i(TargetOptions.TARGET_NAME, name);
        }
    }

    /**
     * Builds a fresh configuration holding the output and delegates to the configuration
     * constructor, so it passes through the same class check and default naming.
     */
    constructor(output: VideoOutputTarget) : this(l1_2.c().also { it.i(VideoUseCaseConfig.OUTPUT_OPTION, output) });

    /**
     * Starts an analytics session on the worker thread and does nothing when the core is disabled.
     */
    fun beginSession(isDeferredDeeplinkIntent: Boolean, timestamp: Long) {
        val component = target as SessionComponent;
        component.ensureWorkerThread();
        if (!(component.core as AnalyticsCore).isEnabled()) {
            return;
        }
        val settings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(settings);
        settings.lastActivityTime.set(timestamp);
        val elapsedRealtime = SystemClock.elapsedRealtime();
        val logger = (component.core as AnalyticsCore).logger;
        AnalyticsCore.checkLogger(logger);
        logger.verboseLog.logValue(elapsedRealtime, "Session started, time");
        // Session ids are whole seconds: a timestamp of 5_250 ms gives id 5, and calls within the
        // same second share an id.
        val sessionId = timestamp / 1000L;
        val sender = (component.core as AnalyticsCore).eventSender;
        AnalyticsCore.checkSender(sender);
        sender.setUserProperty(timestamp, sessionId, "auto", "_sid");
        val idSettings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(idSettings);
        idSettings.lastSessionId.set(sessionId);
        val pendingSettings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(pendingSettings);
        // Clearing the pending flag stops handleSessionState from starting another session until a
        // later expiry sets the flag again.
        pendingSettings.newSessionPending.setValue(false);

        val bundle = Bundle();
        bundle.putLong("_sid", sessionId);
        // The _aib marker is added only when the ATTACH_AIB flag is on and the caller reports a
        // deferred deep link.
        if ((component.core as AnalyticsCore).config.isEnabled(null, AnalyticsFlags.ATTACH_AIB) && isDeferredDeeplinkIntent) {
            bundle.putLong("_aib", 1L);
        }
        val eventSender = (component.core as AnalyticsCore).eventSender;
        AnalyticsCore.checkSender(eventSender);
        eventSender.logEvent("auto", "_s", bundle, timestamp);
        k8_2.b.a.zza() as l8_2;
        // A referrer event follows the _s event only when SESSION_REFERRER is on and the stored
        // referrer is non-empty. TextUtils.isEmpty also treats null as empty.
        if ((component.core as AnalyticsCore).config.isEnabled(null, AnalyticsFlags.SESSION_REFERRER)) {
            val referrerSettings = (component.core as AnalyticsCore).settings;
            AnalyticsCore.checkSettings(referrerSettings);
            val referrer = referrerSettings.lastReferrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                val params = bundleOf("_ffr" to referrer);
                val referrerSender = (component.core as AnalyticsCore).eventSender;
                AnalyticsCore.checkSender(referrerSender);
                referrerSender.logEvent("auto", "_ssr", params, timestamp);
            }
        }
    }

    /**
     * Casts to FontResult, so any other item type throws ClassCastException.
     */
    final override fun weightOf(item: Any?): Int {
        return (item as FontResult).weight;
    }

    final override fun isItalic(item: Any?): Boolean {
        return (item as FontResult).italic;
    }

    /**
     * ByteBuffer.wrap shares the array instead of copying it, so later changes to bytes show
     * through the buffer. getDataClass reports the same ByteBuffer type.
     */
    final override fun convertBytes(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes);
    }

    final override fun getLinkUri2(): Uri? {
        return (target as ContentInfo).linkUri;
    }

    final override fun getDataClass(): Class<*> {
        return ByteBuffer::class.java;
    }

    final override fun ignore(selectedItem: Any?) {
        selectedItem as Void?;
    }

    final override fun getClip2(): ClipData {
        return (target as ContentInfo).clip;
    }

    final override fun e(): Any? {
        val flag = target as c_2;
        return e4_2.b(c_2.h.contentResolver, flag.c);
    }

    /**
     * Insets are remembered only when the layout fits system windows, and null is stored
     * otherwise. The relayout and the will-not-draw update happen only when this value changes,
     * and the insets are returned unconsumed.
     */
    final override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val layout = target as CollapsingHeaderLayout;
        val newInsets: WindowInsetsData?;
        if (layout.fitsSystemWindows) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        if (!Objects.equals(layout.lastInsets, newInsets)) {
            layout.lastInsets = newInsets;
            // Drawing stays enabled only while a status bar scrim exists and topInset is positive.
            layout.setWillNotDraw(!(layout.statusBarScrim != null && layout.topInset > 0));
            layout.requestLayout();
        }
        return insets;
    }

    override fun onPageStateChanged(state: Int) {
    }

    final override fun getExtras(): Bundle? {
        return (target as ContentInfo).extras;
    }

    /**
     * Advances the pager by one item only when user input is enabled, and reports the action as
     * handled even when it did nothing.
     */
    final override fun perform(view: View): Boolean {
        val pagerView = view as PagerView;
        val provider = target as PagerAccessibilityProvider;
        val nextItem = pagerView.currentItem + 1;
        val pager = provider.pager;
        if (pager.userInputEnabled) {
            pager.scrollToItem(nextItem);
        }
        return true;
    }

    /**
     * Attaches the completer at most once, and a second call fails the checkState precondition.
     * The returned string only labels the chain.
     */
    final override fun attachCompleter(completer: ResultCompleter): String {
        val chain = target as ChainedFuture;
        Checks.checkState("The result can only set once!", chain.completer == null);
        chain.completer = completer;
        return "FutureChain[" + chain + "]";
    }

    /**
     * The bottom inset is copied without change tracking, while left and right changes are tracked
     * when their apply flags are set. Example: a left inset going from 0 to 24 with applyLeftInset
     * on cancels both animators and reapplies padding and layout, whereas a change to the bottom
     * inset alone does neither.
     */
    final override fun applyInsets(view: View, insets: WindowInsetsData, padding: RelativePadding): WindowInsetsData {
        val bar = target as InsetPanel;
        if (bar.applyBottomInset) {
            bar.bottomInset = insets.bottomInset;
        }
        val leftChanged = bar.applyLeftInset;

        val leftDiff: Boolean
        if (leftChanged) {
            leftDiff = bar.leftInset != insets.leftInset;
            bar.leftInset = insets.leftInset;
        } else {
            leftDiff = false;
        }
        val isSmall: Boolean
        if (bar.applyRightInset) {
            // Despite its name, isSmall is true exactly when the right inset changed.
            isSmall = bar.rightInset != insets.rightInset;
            bar.rightInset = insets.rightInset;
        } else {
            isSmall = false;
        }
        if (leftDiff || isSmall) {
            bar.exitAnimator?.cancel();
            bar.enterAnimator?.cancel();
            bar.updatePadding();
            bar.updateLayoutState();
        }
        return insets;
    }

    /**
     * Forwards the connection with a null hint bundle.
     */
    final override fun connect() {
        (target as ClientConnectionListener).onConnected(null);
    }

    final override fun getFlags2(): Int {
        return (target as ContentInfo).flags;
    }

    /**
     * The value must be a String, and it becomes a request payload tagged with the shared
     * ApiMediaTypes media type.
     */
    final override fun convertValue(value: Any?): Any? {
        val content = value as String;
        val mediaType = ApiMediaTypes.mediaType;
        return RequestPayloadFactory.create(content, mediaType);
    }

    final override fun n(): l1_2 {
        return target as l1_2;
    }

    final override fun getContentInfo(): ContentInfo {
        return target as ContentInfo;
    }

    final override fun onConnectionSuspended(cause: Int) {
        (target as ClientConnectionListener).onConnectionSuspended(cause);
    }

    override fun onPageSelected(position: Int) {
    }

    final override fun getSource2(): Int {
        return (target as ContentInfo).source;
    }

    override fun onPageScrolled(position: Int, offset: Float) {
    }

    final override fun r(): VideoUseCaseConfig {
        return VideoUseCaseConfig(q1_2.b(target as l1_2));
    }

    /**
     * Kind 12 wraps the ContentInfo's own text and kind 21 appends the fragment to the default
     * text. Every other kind uses the default.
     */
    final override fun toString(): String {
        val kind = this.kind;
        val value = target;
        return when (kind) {
            12 -> "ContentInfoCompat{" + (value as ContentInfo) + "}";
            21 -> super.toString() + "{fragment=" + (value as SupportRequestManagerFragment) + "}";
            else -> super.toString();
        }
    }

    /**
     * Returns a shallow copy, so callers may change the list without affecting target, but the
     * entries themselves are shared.
     */
    fun collectItems(): ArrayList<Any?> {
        val results = ArrayList<Any?>();
        for (o in target as List<Entry>) {
            results.add(o);
        }
        return results;
    }

    // Picks the log channel for the given level and variant, then logs with up to three arguments.
    fun logAtLevel(level: Int, message: String?, args: List<*>, monitored: Boolean, direct: Boolean) {
        // Levels are 1-based: level 2 gives index 1, the error family, and level 3 gives index 2,
        // which has no branch and lands on infoLog, as do levels outside 1 to 5.
        val index = level - 1;
        val component = target as CoreComponent;
        val logger = (component.core as AnalyticsCore).logger;
        AnalyticsCore.checkLogger(logger);
        val channel: LogChannel = when (index) {
            0 -> logger.debugLog;
            // Within the error and warning families, monitored takes precedence over direct, and
            // only an unmonitored, direct call reaches the plain log.
            1 -> if (monitored) {
                logger.monitoredErrorLog;
            } else if (!direct) {
                logger.indirectErrorLog;
            } else {
                logger.errorLog;
            }
            3 -> logger.verboseLog;
            4 -> if (monitored) {
                logger.monitoredWarningLog;
            } else if (!direct) {
                logger.indirectWarningLog;
            } else {
                logger.warningLog;
            }
            else -> logger.infoLog;
        }
        // One argument goes to logValue with the argument before the message. Zero or more than
        // three arguments log only the message and drop the arguments.
        when (args.size) {
            1 -> channel.logValue(args[0], message);
            2 -> channel.logPair(message, args[0], args[1]);
            3 -> channel.logTriple(message, args[0], args[1], args[2]);
            else -> channel.log(message);
        }
    }

    /**
     * Runs on the worker thread and checks expiry against the current wall-clock time.
     */
    fun checkAppForeground() {
        val component = target as SessionComponent;
        component.ensureWorkerThread();
        val settings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(settings);
        if (settings.isSessionExpired(System.currentTimeMillis())) {
            val pendingSettings = (component.core as AnalyticsCore).settings;
            AnalyticsCore.checkSettings(pendingSettings);
            pendingSettings.newSessionPending.setValue(true);
            // getMyMemoryState fills processInfo for this process, and importance 100 is the
            // foreground level. Only then is a session started at once, with no deferred deep
            // link. In the background the pending flag stays set for handleSessionState to act on.
            val processInfo = ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance == 100) {
                val logger = (component.core as AnalyticsCore).logger;
                AnalyticsCore.checkLogger(logger);
                logger.verboseLog.log("Detected application was in foreground");
                beginSession(false, System.currentTimeMillis());
            }
        }
    }

    /**
     * Must run on the worker thread after initialization. The time parameter is passed on as
     * beginSession's deferred-deep-link flag, and paramLong as its timestamp.
     */
    fun handleSessionState(time: Boolean, paramLong: Long) {
        val component = target as SessionComponent;
        component.ensureWorkerThread();
        component.ensureInitialized();
        val settings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(settings);
        // Expiry is tested before lastActivityTime is overwritten with paramLong below. The
        // pending flag set here triggers beginSession at the end, as does any flag left set
        // earlier.
        if (settings.isSessionExpired(paramLong)) {
            val pendingSettings = (component.core as AnalyticsCore).settings;
            AnalyticsCore.checkSettings(pendingSettings);
            pendingSettings.newSessionPending.setValue(true);
            t9_2.b();
            // With RESET_ON_NEW_SESSION on, the event sender's session is reset before the new
            // session starts.
            if ((component.core as AnalyticsCore).config.isEnabled(null, AnalyticsFlags.RESET_ON_NEW_SESSION)) {
                (component.core as AnalyticsCore).requireEventSender().resetSession();
            }
        }
        val activitySettings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(activitySettings);
        activitySettings.lastActivityTime.set(paramLong);
        val stateSettings = (component.core as AnalyticsCore).settings;
        AnalyticsCore.checkSettings(stateSettings);
        if (stateSettings.newSessionPending.getValue()) {
            beginSession(time, paramLong);
        }
    }

    /**
     * Runs under the controller's lock, and the closer task is stopped in every state. Only in
     * OPENING, CLOSED or RELEASING is a non-cancellation failure logged and closing finished. A
     * CancellationException, or any other state, leaves the controller state as it is.
     */
    final override fun onSessionFailure(throwable: Throwable) {
        synchronized((target as SessionController).lock) {
            ((target as SessionController).closer.task as StoppableTask).stop();
            when ((target as SessionController).state) {
                SessionState.OPENING, SessionState.CLOSED, SessionState.RELEASING -> {
                    if (throwable !is CancellationException) {
                        CameraLogger.error("CaptureSession", "Opening session with fail " + (target as SessionController).state, throwable);
                        (target as SessionController).finishClose();
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds a new PooledResource on every call from the holder's current resource and pool, and
     * both casts throw if the holder contains other types.
     */
    final override fun createSessionPair(): PooledResource {
        val source = target as ResourceHolder;
        return PooledResource(source.resource as Resource, source.pool as ResourcePool);
    }
}
