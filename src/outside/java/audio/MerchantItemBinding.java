package audio;

import android.content.Context;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;
import com.makeramen.roundedimageview.RoundedImageView;

import callbacks.ReportCallback;

import crash.AppData;
import crash.DataCapture;
import crash.FileSessionReport;
import crash.IdProvider;
import crash.ReportCounter;
import crash.SessionReport;

import destinations.CloudDestination;

import encoding.PayloadEncoding;

import logging.SettingsLogger;

import metadata.KeysMap;
import metadata.LogManager;
import metadata.UserMetadata;

import persistence.FileStore;
import persistence.ReportPersistence;

import report.ApplicationBuilder;
import report.CustomAttributeBuilder;
import report.Event;
import report.EventBuilder;
import report.EventValue;
import report.LogBuilder;
import report.ReportList;

import sender.ReportQueue;
import sender.ReportSender;

import serialization.ReportSerializer;

import app.ui.binding.SettingsDialogBinding;

import stacktrace.StackTraceTrimmer;

import tasks.PendingTask;
import tasks.SettingsLock;

import transport.ReportTransport;
import transport.TransportHost;

import views.ViewFinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;

import app.deeplink.TaskUtilsKt;

import app.observer.SizeComparator;

/**
 * One holder for several roles. The meaning of the five Object slots depends on layoutId. View
 * bindings (1, 6, 8) keep the root view in bitrate. layoutId 0 is the AudioSpec builder. 25 is the
 * crash reporter, with DataCapture, ReportPersistence, ReportSender, LogManager and UserMetadata
 * in constructor order.
 */
public final class MerchantItemBinding {
    public Object bitrate;
    public Object channelCount;
    // Tells which kind of holder this instance is (view binding, builder or reporter).
    public final int layoutId;
    public Object sampleRate;
    public Object source;
    public Object sourceFormat;

    /**
     * Arguments land in bitrate, sampleRate, sourceFormat, source, channelCount, in that order, so
     * callers must pass them positionally to match how readers cast each slot.
     */
    public MerchantItemBinding(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.layoutId = i;
        this.bitrate = obj;
        this.sampleRate = obj2;
        this.sourceFormat = obj3;
        this.source = obj4;
        this.channelCount = obj5;
    }

    /**
     * Empty holder with every slot null; used as the AudioSpec builder with layoutId 0.
     */
    public MerchantItemBinding(int i) {
        this.layoutId = i;
    }

    /**
     * i is updated before each lookup, so the exception names the first missing child. The root
     * must be a ConstraintLayout, or the cast throws.
     */
    public static MerchantItemBinding bindImageItem(View view) {
        int i = R.id.frameImage;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, i);
        if (frameLayout != null) {
            i = R.id.imvCaptureImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(view, i);
            if (appCompatImageView != null) {
                i = R.id.imvDeleteImage;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildView(view, i);
                if (appCompatImageView2 != null) {
                    i = R.id.imvImage;
                    RoundedImageView roundedImageView = (RoundedImageView) ViewFinder.findChildView(view, i);
                    if (roundedImageView != null) {
                        return new MerchantItemBinding((ConstraintLayout) view, frameLayout, appCompatImageView, appCompatImageView2, roundedImageView, 6);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Same pattern as bindImageItem with layoutId 8: every child is required, and the first
     * missing ID is reported.
     */
    public static MerchantItemBinding bindMerchantItem(View view) {
        int i = R.id.imvAvatarMerchant;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(view, i);
        if (appCompatImageView != null) {
            i = R.id.imvNextRight;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildView(view, i);
            if (appCompatImageView2 != null) {
                i = R.id.txtItemDetail;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildView(view, i);
                if (appCompatTextView != null) {
                    i = R.id.txtItemNameMerchant;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildView(view, i);
                    if (appCompatTextView2 != null) {
                        return new MerchantItemBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, appCompatTextView, appCompatTextView2, 8);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent, so the root is not attached. The root must be a LinearLayout, and
     * all four children are required.
     */
    public static MerchantItemBinding inflateActionDialog(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.dialog_action_vcb, null, false);
        int i = R.id.btAction;
        Button button = (Button) ViewFinder.findChildView(inflate, i);
        if (button != null) {
            i = R.id.tvChallenge;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildView(inflate, i);
            if (appCompatTextView != null) {
                i = R.id.tvContent;
                TextView textView = (TextView) ViewFinder.findChildView(inflate, i);
                if (textView != null) {
                    i = R.id.tvTitle;
                    TextView textView2 = (TextView) ViewFinder.findChildView(inflate, i);
                    if (textView2 != null) {
                        return new MerchantItemBinding((LinearLayout) inflate, button, appCompatTextView, textView, textView2, 1);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Every layoutId returns the object in bitrate; it must be a LinearLayout, or the cast throws.
     */
    public final LinearLayout getLinearRoot() {
        switch (this.layoutId) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 10:
                return (LinearLayout) this.bitrate;
            default:
                return (LinearLayout) this.bitrate;
        }
    }

    /**
     * Every layoutId returns the object in bitrate; it must be a ConstraintLayout, or the cast
     * throws.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (this.layoutId) {
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
                return (ConstraintLayout) this.bitrate;
            default:
                return (ConstraintLayout) this.bitrate;
        }
    }

    /**
     * Collects the name of every unset property so one exception lists them all. For example,
     * missing bitrate and sourceFormat gives "Missing required properties: bitrate sourceFormat".
     */
    public final AudioSpecValue build() {
        String str;
        String str2;
        if (this.bitrate == null) {
            str2 = " bitrate";
        } else {
            str2 = "";
        }
        if (this.sourceFormat == null) {
            str = str2.concat(" sourceFormat");
        } else {
            str = str2;
        }
        if (this.source == null) {
            str = com.fpt.fci.ekycfull.data.remote.g_2.m(str, " source");
        }
        if (this.sampleRate == null) {
            str = com.fpt.fci.ekycfull.data.remote.g_2.m(str, " sampleRate");
        }
        if (this.channelCount == null) {
            str = com.fpt.fci.ekycfull.data.remote.g_2.m(str, " channelCount");
        }
        // An empty string means every slot is set, so the Integer casts unbox without null.
        if (str.isEmpty()) {
            return new AudioSpecValue((Range) this.bitrate, (Integer) this.sourceFormat, (Integer) this.source, (Range) this.sampleRate, (Integer) this.channelCount);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Adds the stored log if there is one, plus the custom and internal keys. The application part
     * is rebuilt only when at least one key exists.
     */
    public static Event buildReport(EventValue eventValue, LogManager logManager, UserMetadata userMetadata) {
        EventBuilder eventBuilder = new EventBuilder(eventValue);
        String log = logManager.logStore.readLog();
        if (log != null) {
            LogBuilder logBuilder = new LogBuilder();
            logBuilder.content = log;
            eventBuilder.log = logBuilder.build();
        } else {
            SettingsLogger.instance.info("No log data to include with this event.");
        }
        // Copies the custom keys while holding the map's lock so writers cannot change them
        // mid-copy.
        final KeysMap keysMap = (KeysMap) userMetadata.customKeys.mapReference.getReference();
        Map map;
        synchronized (keysMap) {
            map = Collections.unmodifiableMap(new HashMap(keysMap.keys));
        }
        ArrayList sortedList = toSortedList(map);
        ArrayList sortedList2 = toSortedList(userMetadata.internalKeys.getKeys());
        if (!sortedList.isEmpty() || !sortedList2.isEmpty()) {
            ApplicationBuilder applicationBuilder = eventValue.application.toBuilder();
            applicationBuilder.customAttributes = new ReportList(sortedList);
            applicationBuilder.internalKeys = new ReportList(sortedList2);
            eventBuilder.setApplication(applicationBuilder.build());
        }
        return eventBuilder.build();
    }

    /**
     * Turns a String-to-String map into attributes sorted by SizeComparator(4). An empty map gives
     * an empty list, and a null key or value throws NullPointerException.
     */
    public static ArrayList toSortedList(Map map) {
        ArrayList arrayList = new ArrayList();
        arrayList.ensureCapacity(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            CustomAttributeBuilder attributeBuilder = new CustomAttributeBuilder();
            String str = (String) entry.getKey();
            if (str != null) {
                attributeBuilder.key = str;
                String str2 = (String) entry.getValue();
                if (str2 != null) {
                    attributeBuilder.value = str2;
                    arrayList.add(attributeBuilder.build());
                } else {
                    throw new NullPointerException("Null value");
                }
            } else {
                throw new NullPointerException("Null key");
            }
        }
        Collections.sort(arrayList, new SizeComparator(4));
        return arrayList;
    }

    /**
     * Wires the crash reporter (layoutId 25): capture, on-disk persistence, and a queued sender
     * over a JSON-encoded transport.
     */
    public static MerchantItemBinding createReporter(Context context, IdProvider idProvider, FileStore fileStore, AppData appData, LogManager logManager, UserMetadata userMetadata, StackTraceTrimmer stackTraceTrimmer, SettingsDialogBinding settingsDialogBinding, ReportCounter reportCounter) {
        final DataCapture dataCapture = new DataCapture(context, idProvider, appData, stackTraceTrimmer);
        ReportPersistence reportPersistence = new ReportPersistence(fileStore, settingsDialogBinding);
        ReportSerializer serializer = ReportSender.serializer;
        TransportHost.initialize(context);
        ReportTransport reportTransport = TransportHost.getInstance().newFactory(new CloudDestination(ReportSender.destinationUrl, ReportSender.destinationKey)).getTransport("FIREBASE_CRASHLYTICS_REPORT", new PayloadEncoding("json"), ReportSender.reportTransform);
        ReportQueue reportQueue = new ReportQueue(reportTransport, settingsDialogBinding.getCachedSettings(), reportCounter);
        ReportSender reportSender = new ReportSender(reportQueue);
        return new MerchantItemBinding(dataCapture, reportPersistence, reportSender, logManager, userMetadata, 25);
    }

    /**
     * Loads every saved report and sends those whose session matches str, or all of them when str
     * is null. The returned task finishes when every per-report continuation is done.
     */
    public final PendingTask uploadReports(String str, Executor executor) {
        ArrayList arrayList = new ArrayList();
        for (File file : (ArrayList<File>) ((ReportPersistence) this.sampleRate).listReportFiles()) {
            try {
                arrayList.add(new FileSessionReport(ReportSerializer.parseReport(ReportPersistence.readFile(file)), file.getName(), file));
            } catch (IOException e) {
                SettingsLogger.instance.error("Could not load report file " + file + "; deleting", e);
                file.delete();
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SessionReport sessionReport = (SessionReport) it.next();
            if (str == null || str.equals(sessionReport.getSessionId())) {
                ReportSender reportSender = (ReportSender) this.sourceFormat;
                int i = 0;
                // With a session id, reports take the bounded-queue path; without one, each goes
                // straight to sendReport.
                int i2 = str != null ? 1 : 0;
                ReportQueue reportQueue = reportSender.reportQueue;
                ArrayBlockingQueue arrayBlockingQueue = reportQueue.queue;
                SettingsLock settingsLock;
                // The size check and hand-off share the queue's lock, so two callers cannot both
                // take the last free slot.
                synchronized (arrayBlockingQueue) {
                    settingsLock = new SettingsLock();
                    if (i2 != 0) {
                        // Counted as recorded whether or not it is queued.
                        reportQueue.counter.recorded.getAndIncrement();
                        if (reportQueue.queue.size() < reportQueue.capacity) {
                            i = 1;
                        }
                        if (i != 0) {
                            SettingsLogger logger = SettingsLogger.instance;
                            logger.debug("Enqueueing report: " + sessionReport.getSessionId(), null);
                            logger.debug("Queue size: " + reportQueue.queue.size(), null);
                            final SettingsLock lock = settingsLock;
                            reportQueue.executor.execute(() -> {
                                reportQueue.sendReport(sessionReport, lock);
                                reportQueue.rateState.counter.set(0);
                                // Reports are spaced at the configured rate (60000 / 2 per
                                // minute gives 30000 ms), the spacing growing as base raised to
                                // the backoff exponent, at most one hour.
                                double step = 60000.0 / reportQueue.ratePerMinute;
                                double delay = Math.min(3600000,
                                        step * Math.pow(reportQueue.base, reportQueue.backoffExponent()));
                                SettingsLogger.instance.debug("Delay for: "
                                        + String.format(Locale.US, "%.2f", delay / 1000.0)
                                        + " s for report: " + sessionReport.getSessionId(), null);
                                // Sleeping keeps the next queued report behind the delay; an
                                // interrupt only cuts the wait short.
                                try {
                                    Thread.sleep((long) delay);
                                } catch (InterruptedException e) {
                                    // Ignored: the report is sent, only the spacing is lost.
                                }
                            });
                            logger.debug("Closing task for report: " + sessionReport.getSessionId(), null);
                            // The task completes right after hand-off, not when sending finishes.
                            settingsLock.complete(sessionReport);
                        } else {
                            // When the queue is full, the report is counted as dropped, but its
                            // task still completes, so whenAllTasks is not held up.
                            reportQueue.onQueueFull();
                            SettingsLogger.instance.debug("Dropping report due to queue being full: " + sessionReport.getSessionId(), null);
                            reportQueue.counter.dropped.getAndIncrement();
                            settingsLock.complete(sessionReport);
                        }
                    } else {
                        reportQueue.sendReport(sessionReport, settingsLock);
                    }
                }
                // Each report's continuation runs on the caller-supplied executor.
                arrayList2.add(settingsLock.task.continueWith(executor, new ReportCallback(23, this)));
            }
        }
        return TaskUtilsKt.whenAllTasks(arrayList2);
    }
}
