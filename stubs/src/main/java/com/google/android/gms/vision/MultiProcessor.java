/*
 * Stand-in for Google Mobile Vision's MultiProcessor: one Tracker per detected item, made by a
 * Factory; items are matched across frames by their value's identity in the SparseArray key.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < trackers.size(); i++) {
            int key = trackers.keyAt(i);
            if (items.get(key) == null) {
                // A tracker whose item is gone is only told onMissing and is kept, frame after
                // frame; Mobile Vision's MultiProcessor calls onDone and drops it once the item
                // has been missing beyond its gap limit.
                trackers.valueAt(i).onMissing(detections);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            int key = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = trackers.get(key);
            if (tracker == null) {
                tracker = factory.create(item);
                trackers.put(key, tracker);
                tracker.onNewItem(key, item);
            }
            tracker.onUpdate(detections, item);
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
