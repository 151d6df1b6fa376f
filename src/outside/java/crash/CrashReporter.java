/*
 * Builds crash events that carry the stored log and key attributes, keeps reports on disk and
 * sends them through a queue. createReporter wires a DataCapture, a ReportPersistence over the
 * file store, and a ReportSender whose ReportQueue wraps a JSON transport. buildReport adds the
 * log and the sorted custom and internal keys to an event, using toSortedList for both kinds of
 * key. uploadReports reads and parses every saved report file, picks reports by session id and
 * hands each one to the sender's queue. It then gathers one continuation task per chosen report
 * into a single combined task.
 */
package crash;

import android.content.Context;
import app.deeplink.TaskUtilsKt;
import app.observer.SizeComparator;
import callbacks.ReportCallback;
import destinations.CloudDestination;
import encoding.PayloadEncoding;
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
import settings.SettingsController;
import stacktrace.StackTraceTrimmer;
import tasks.PendingTask;
import tasks.SettingsLock;
import transport.ReportTransport;
import transport.TransportHost;

/**
 * The crash reporter: capture, on-disk persistence and a queued sender. It stood as layoutId 25 of
 * audio.MerchantItemBinding (the shrinker had merged the two classes).
 */
public final class CrashReporter {
    /**
     * All five fields are final and public, and only the constructor sets them.
     */
    public final DataCapture dataCapture;
    public final ReportPersistence persistence;
    public final ReportSender sender;
    public final LogManager logManager;
    public final UserMetadata userMetadata;

    public CrashReporter(DataCapture dataCapture, ReportPersistence persistence, ReportSender sender, LogManager logManager, UserMetadata userMetadata) {
        this.dataCapture = dataCapture;
        this.persistence = persistence;
        this.sender = sender;
        this.logManager = logManager;
        this.userMetadata = userMetadata;
    }

    /**
     * Adds the stored log if there is one, plus the custom and internal keys. The application part
     * is rebuilt only when at least one key exists.
     */
    public static Event buildReport(EventValue eventValue, LogManager logManager, UserMetadata userMetadata) {
        EventBuilder eventBuilder = new EventBuilder(eventValue);
        // A null result is logged at info level, and no log part is set on the builder.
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
            // Because the copy is taken inside the lock and wrapped read-only, toSortedList works
            // on a snapshot that later writes to keysMap cannot reach.
            map = Collections.unmodifiableMap(new HashMap(keysMap.keys));
        }
        ArrayList sortedList = toSortedList(map);
        ArrayList sortedList2 = toSortedList(userMetadata.internalKeys.getKeys());
        // Both lists are set together. For example, one custom key and no internal keys gives
        // customAttributes of size 1 and internalKeys of size 0.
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
        // Capacity is reserved for one attribute per entry, since each entry yields exactly one
        // attribute or an exception.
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
        // Sorting runs only after every entry is built, so a NullPointerException above leaves the
        // caller with no partial list.
        Collections.sort(arrayList, new SizeComparator(4));
        return arrayList;
    }

    /**
     * Wires the crash reporter: capture, on-disk persistence, and a queued sender
     * over a JSON-encoded transport.
     */
    public static CrashReporter createReporter(Context context, IdProvider idProvider, FileStore fileStore, AppData appData, LogManager logManager, UserMetadata userMetadata, StackTraceTrimmer stackTraceTrimmer, SettingsController settingsDialogBinding, ReportCounter reportCounter) {
        final DataCapture dataCapture = new DataCapture(context, idProvider, appData, stackTraceTrimmer);
        ReportPersistence reportPersistence = new ReportPersistence(fileStore, settingsDialogBinding);
        ReportSerializer serializer = ReportSender.serializer;
        // initialize runs before getInstance on the next line. The factory is then built for a
        // CloudDestination from ReportSender's static URL and key.
        TransportHost.initialize(context);
        ReportTransport reportTransport = TransportHost.getInstance().newFactory(new CloudDestination(ReportSender.destinationUrl, ReportSender.destinationKey)).getTransport("FIREBASE_CRASHLYTICS_REPORT", new PayloadEncoding("json"), ReportSender.reportTransform);
        ReportQueue reportQueue = new ReportQueue(reportTransport, settingsDialogBinding.getCachedSettings(), reportCounter);
        // The queue is the sender's only constructor argument, so every report that uploadReports
        // hands on goes through this one ReportQueue.
        ReportSender reportSender = new ReportSender(reportQueue);
        return new CrashReporter(dataCapture, reportPersistence, reportSender, logManager, userMetadata);
    }

    /**
     * Loads every saved report and sends those whose session matches str, or all of them when str
     * is null. The returned task finishes when every per-report continuation is done.
     */
    public final PendingTask uploadReports(String str, Executor executor) {
        ArrayList arrayList = new ArrayList();
        // Only IOException is caught. A file that fails to read or parse is deleted, so it is not
        // retried on the next call.
        for (File file : (ArrayList<File>) (this.persistence).listReportFiles()) {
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
            // A null str selects every report. Otherwise equals must match the session id exactly,
            // so a report whose id is null is never picked by a non-null str.
            if (str == null || str.equals(sessionReport.getSessionId())) {
                ReportSender reportSender = this.sender;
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
                        // For example, with capacity 2 and two reports already waiting, a size of
                        // 2 is not below 2, so i stays 0 and the report is dropped.
                        if (reportQueue.queue.size() < reportQueue.capacity) {
                            i = 1;
                        }
                        if (i != 0) {
                            SettingsLogger logger = SettingsLogger.instance;
                            logger.debug("Enqueueing report: " + sessionReport.getSessionId(), null);
                            logger.debug("Queue size: " + reportQueue.queue.size(), null);
                            final SettingsLock lock = settingsLock;
                            // The task sends the report, resets the rate counter and then sleeps
                            // on the executor's own thread, so that thread stays busy for the
                            // whole delay.
                            reportQueue.executor.execute(() -> {
                                reportQueue.sendReport(sessionReport, lock);
                                reportQueue.rateState.counter.set(0);
                                // Reports are spaced at the configured rate (60000 / 2 per
                                // minute gives 30000 ms), the spacing growing as base raised to
                                // the backoff exponent, at most one hour.
                                double step = 60000.0 / reportQueue.ratePerMinute;
                                // For example, a 30000 ms step with base 2 and exponent 3 gives
                                // 240000 ms, which is logged as 240.00 s. Exponent 7 would give
                                // 3840000 ms, which is cut to 3600000.
                                double delay = Math.min(3600000,
                                        step * Math.pow(reportQueue.base, reportQueue.backoffExponent()));
                                // Locale.US makes the decimal mark a point whatever the device
                                // locale.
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
                        // Without a session id, sendReport is called on the calling thread while
                        // the queue lock is held. The report is not counted as recorded, and no
                        // delay follows. Here settingsLock completes only through whatever
                        // sendReport does with it.
                        reportQueue.sendReport(sessionReport, settingsLock);
                    }
                }
                // Each report's continuation runs on the caller-supplied executor.
                arrayList2.add(settingsLock.task.continueWith(executor, new ReportCallback(23, this)));
            }
        }
        // The combined task covers only the reports picked above. Files deleted after read errors
        // add nothing to it.
        return TaskUtilsKt.whenAllTasks(arrayList2);
    }
}
