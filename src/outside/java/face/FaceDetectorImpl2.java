/*
 * Runs face detection through a backend that can return two lists of faces, merges those lists,
 * and logs every attempt. load must run before detection so that thickModel matches the loaded
 * backend. That flag chooses the model type on the close event and the metric code for each
 * detection. detect holds the instance lock while it calls the backend, merges the results and
 * calls logDetection. logDetection sends a per-call event, queues an aggregated-stats task and
 * writes a metric. The static firstRun flag is shared by all instances: start sets it and the
 * first successful detect clears it, so stats mark the first detection after each start.
 */
package face;

import common.District;
import common.ModelTask;
import common.SdkContext;
import common.TaskExecutors;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.AggregatedLogTask;
import logging.AggregatedStats;
import logging.AggregatedStatsBuilder;
import logging.ErrorCode;
import logging.EventBuilder;
import logging.EventLogger;
import logging.EventName;
import logging.LogEventTask;
import logging.MetricsLogger;
import logging.ModelType;

import observer.EventRecord;

import model.Face;
import model.FaceDetectorOptions;
import model.FaceLandmark;
import vision.ImageUtils;
import vision.InputTracker;
import image.InputImage;
import errors.ProcessingException;

public final class FaceDetectorImpl2 extends ModelTask {

    /**
     * Static, so a start or a successful detect on any instance changes what every instance
     * reports as firstRun.
     */
    public static final AtomicBoolean firstRun = new AtomicBoolean(true);
    public static final ImageUtils defaultOptions = ImageUtils.INSTANCE;
    public final EventLogger eventLogger;
    public final FaceDetectorBackend detectors;
    public final MetricsLogger metricsLogger;
    /**
     * Stays false until load runs. It is then whatever the backend's load returned.
     */
    public boolean thickModel;

    public final InputTracker inputTracker = new InputTracker();
    public final FaceDetectorOptions options;

    public FaceDetectorImpl2(EventLogger eventLogger, FaceDetectorOptions options, FaceDetectorBackend detectors) {
        if (options == null) {
            throw new NullPointerException("FaceDetectorOptions can not be null");
        }
        this.options = options;
        this.eventLogger = eventLogger;
        this.detectors = detectors;
        Context context = SdkContext.getInstance().getApplicationContext();
        this.metricsLogger = new MetricsLogger(context);
    }

    /**
     * Sets trackingId to -1 on each face in the list, changing the faces in place.
     */
    public static void resetIds(ArrayList<Face> faces) {
        Iterator<Face> it = faces.iterator();
        while (it.hasNext()) {
            it.next().trackingId = -1;
        }
    }

    @Override
    public final synchronized void load() throws ProcessingException {
        // Synchronized with detect, so a load cannot overlap a running detection on the same
        // instance.
        this.thickModel = this.detectors.load();
    }

    @Override
    public final synchronized void start() {
        // Closes the backend and re-arms firstRun, so the next successful detection is again
        // reported as a first run.
        this.detectors.close();
        firstRun.set(true);
        final EventLogger logger = this.eventLogger;
        EventBuilder event = new EventBuilder();
        event.modelType = this.thickModel ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        EventRecord shutdown = new EventRecord(event, 0);
        final EventName eventName = EventName.ON_DEVICE_FACE_CLOSE;
        final String loggingId = logger.getLoggingId();
        final Object lock = TaskExecutors.lock;
        // The close event is logged on District.INSTANCE rather than on the calling thread.
        District.INSTANCE.execute(new LogEventTask(logger, shutdown, eventName, loggingId));
    }

    @Override
    public final Object detect(InputImage inputImage) throws ProcessingException {


        List<Face> secondFaces;
        List list;
        synchronized (this) {
            // Taken before the backend call, so the latency logged later covers tracking,
            // detection and merging.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.inputTracker.record(inputImage);
            try {
                // Either list in the pair may be null. If both are null, the code below throws.
                Pair<List<Face>, List<Face>> detectFaces = this.detectors.detect(inputImage);
                List<Face> firstFaces = detectFaces.first;
                secondFaces = detectFaces.second;
                if (firstFaces != null || secondFaces != null) {
                    if (firstFaces == null) {
                        com.bumptech.glide.d_2.i(secondFaces);
                        list = secondFaces;
                    } else if (secondFaces == null) {
                        list = firstFaces;
                    } else {
                        // Every first-list face is added on each outer pass, and the set removes
                        // repeats. A second-list face is added only when no first-list face
                        // matched it.
                        HashSet hashSet = new HashSet();
                        for (Face face : secondFaces) {
                            Iterator<Face> it = firstFaces.iterator();
                            boolean matched = false;
                            while (true) {
                                if (it.hasNext()) {
                                    Face next = it.next();
                                    Rect rect = face.boundingBox;
                                    if (rect != null && next.boundingBox != null && Rect.intersects(rect, next.boundingBox)) {
                                        // A face from the first list that overlaps strongly (IoU above 0.6)
                                        // takes over the landmarks of the face from the second list.
                                        int width = Math.min(face.boundingBox.right, next.boundingBox.right) - Math.max(face.boundingBox.left, next.boundingBox.left);
                                        int bottom = Math.min(face.boundingBox.bottom, next.boundingBox.bottom);
                                        Rect box = face.boundingBox;
                                        int height = bottom - Math.max(box.top, next.boundingBox.top);
                                        double overlap = width * height;
                                        Rect faceBox = face.boundingBox;
                                        double faceArea = (faceBox.right - faceBox.left) * (faceBox.bottom - faceBox.top);
                                        Rect nextBox = next.boundingBox;
                                        // Intersection over union. For boxes (0,0,10,10) and
                                        // (1,0,11,10), the overlap is 90 and the union is
                                        // 100+100-90=110, so the ratio is about 0.82 and they
                                        // match. For (0,0,10,10) and (5,0,15,10), the ratio is
                                        // 50/150, about 0.33, so they do not match.
                                        if (overlap / ((faceArea + ((nextBox.right - nextBox.left) * (nextBox.bottom - nextBox.top))) - overlap) > 0.6d) {
                                            matched = true;
                                            SparseArray<FaceLandmark> sourceLandmarks = face.landmarks;
                                            SparseArray<FaceLandmark> targetLandmarks = next.landmarks;
                                            // Clearing first leaves the first-list face with
                                            // exactly the second face's landmarks. The
                                            // FaceLandmark objects are shared, not copied.
                                            targetLandmarks.clear();
                                            for (int i = 0; i < sourceLandmarks.size(); i++) {
                                                targetLandmarks.put(sourceLandmarks.keyAt(i), sourceLandmarks.valueAt(i));
                                            }
                                        }
                                    }
                                    hashSet.add(next);
                                } else {
                                    break;
                                }
                            }
                            // An unmatched second-list face stays in the result as its own entry.
                            // A matched one is dropped because its landmarks now live on the
                            // first-list face.
                            if (!matched) {
                                hashSet.add(face);
                            }
                        }
                        // The result follows HashSet iteration order, not the order the backend
                        // returned.
                        list = new ArrayList(hashSet);
                    }
                    // The second list's size goes in as the image count and the first list's size
                    // as the face count. A null list counts as 0.
                    logDetection(secondFaces == null ? 0 : secondFaces.size(), firstFaces == null ? 0 : firstFaces.size(), elapsedRealtime, ErrorCode.NO_ERROR, inputImage);
                    // Cleared after logDetection has read the flag, so the first successful call
                    // still reports firstRun as true.
                    firstRun.set(false);
                    return list;
                }
                // Code 13 is not 14, so the catch below logs this as UNKNOWN_ERROR before
                // rethrowing.
                throw new ProcessingException("No detector is enabled", 13);
            } catch (ProcessingException e) {
                // Only backend error code 14 maps to MODEL_NOT_DOWNLOADED. The exception is
                // rethrown unchanged after logging.
                logDetection(0, 0, elapsedRealtime, e.errorCode == 14 ? ErrorCode.MODEL_NOT_DOWNLOADED : ErrorCode.UNKNOWN_ERROR, inputImage);
                throw e;
            }
        }
    }

    public final synchronized void logDetection(int image, int count, long detectTime, ErrorCode errorCode, InputImage inputImage) {

        // nowTime holds the detection's duration, not a timestamp.
        long nowTime = SystemClock.elapsedRealtime() - detectTime;
        DetectionEventFactory eventFactory = new DetectionEventFactory(this, nowTime, errorCode, image, count, inputImage);
        this.eventLogger.logEvent(eventFactory, EventName.ON_DEVICE_FACE_DETECT);
        AggregatedStatsBuilder stats = new AggregatedStatsBuilder();
        stats.errorCode = errorCode;
        stats.firstRun = firstRun.get();
        // The mask clears the sign bit. Non-negative counts pass through unchanged, while -1 would
        // become 2147483647.
        stats.imageCount = Integer.valueOf(image).intValue() & Integer.MAX_VALUE;
        stats.faceCount = Integer.valueOf(count).intValue() & Integer.MAX_VALUE;
        stats.options = FaceUtils.convertOptions(this.options);
        AggregatedStats aggregatedStats = new AggregatedStats(stats);
        StatsCallback self = new StatsCallback(this);
        EventLogger logger = this.eventLogger;
        final EventName eventName = EventName.AGGREGATED_ON_DEVICE_FACE_DETECTION;
        final Object executor = TaskExecutors.lock;
        // The aggregated stats are queued on District.INSTANCE, with StatsCallback wrapping this
        // instance.
        District.INSTANCE.execute(new AggregatedLogTask(logger, eventName, aggregatedStats, nowTime, self, null));

        long currentTimeMillis = System.currentTimeMillis();
        // Metric code 24304 is used when thickModel is true and 24303 when it is false. The start
        // time passed is the current time minus the duration.
        this.metricsLogger.log(true != this.thickModel ? 24303 : 24304, errorCode.getCode(), currentTimeMillis - nowTime, currentTimeMillis);
    }
}
