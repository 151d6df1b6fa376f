package app.camera3;

import accessibility.ViewCommand;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import androidx.camera.core.impl.c1_2;
import androidx.camera.core.impl.d1_2;
import androidx.emoji2.text.z_2;

import audio.SourceState;
import audio.VideoSourceController;

import app.deeplink.LogUtil;

import callbacks.ResultCallback;

import capture.ImageAvailableRelay;
import capture.ImageFrame;
import capture.ReaderImageFrame;

import completion.ResultCompleter;

import connectivity.ConnectivityMonitor;

import views.ViewFinder;

import supply.AccountInfoBinding;
import supply.CachedSupplier;

import tasks.TaskCallback;
import tasks.TaskResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import widget.InsetsView;

import futures.ListenableFuture;

import visitors.Entry;
import visitors.EntrySource;
import visitors.EntryVisitor;

/**
 * One class serving several roles, picked by kind. Each constructor fixes what extra, target and
 * flag mean: kind 0 holds the connectivity monitor, 1 wraps an ImageReader with extra as lock, 2
 * completes a list future with extra as the timeout future, 4 is a callback queue with target as
 * lock, 6 joins visited entries into a StringBuilder.
 */
public class ImageReaderWrapper implements d1_2, ResultCallback, ViewCommand, EntryVisitor {
    
    /**
     * Double-checked singleton. Volatile keeps other threads from seeing a half-built instance.
     */
    public static volatile ImageReaderWrapper instance;
    
    public static ImageReaderWrapper getInstance(android.content.Context context) {
        if (instance == null) {
            synchronized (ImageReaderWrapper.class) {
                if (instance == null) {
                    // The application context is kept so the singleton never pins an activity.
                    instance = new ImageReaderWrapper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    public final int kind;
    public Object extra;
    public final Object target;
    public boolean flag;

    /**
     * Generic constructor for the remaining kinds, such as the surface-update callback: target is
     * the future, extra the VideoSourceController, flag means streaming.
     */
    public ImageReaderWrapper(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.extra = obj;
        this.target = obj2;
        this.flag = z;
    }

    public ImageReaderWrapper(boolean z, ResultCompleter completer, ScheduledFuture<?> scheduledFuture) {
        this.kind = 2;
        this.flag = z;
        this.target = completer;
        this.extra = scheduledFuture;
    }

    public ImageReaderWrapper(ImageReader imageReader) {
        this.kind = 1;
        this.extra = new Object();
        // Flag is set by f when the listener is removed and cleared by j when one is installed.
        this.flag = true;
        this.target = imageReader;
    }

    public ImageReaderWrapper(EntrySource entrySource, StringBuilder sb) {
        this.kind = 6;
        this.extra = entrySource;
        this.target = sb;
        this.flag = true;
    }

    public ImageReaderWrapper() {
        this.kind = 4;
        // Extra stays null until the first enqueue, so flush before any enqueue does nothing.
        this.target = new Object();
    }

    public ImageReaderWrapper(Context context) {
        this.kind = 0;
        this.extra = new HashSet<>();
        AccountInfoBinding binding = new AccountInfoBinding(9, this, context);
        CachedSupplier supplier = new CachedSupplier(binding);
        ConnectivityForwarder forwarder = new ConnectivityForwarder(this);
        // Newer platforms use the callback-based monitor, older ones the broadcast-based one
        this.target = Build.VERSION.SDK_INT >= 24 ? new ConnectivityMonitor(supplier, forwarder) : new z_2(context, supplier, forwarder);
    }

    public final void enqueue(TaskCallback taskCallback) {
        synchronized (this.target) {
            if (this.extra == null) {
                this.extra = new ArrayDeque();
            }
            ((Queue) this.extra).add(taskCallback);
        }
    }

    /**
     * Drains the queue, running each callback outside the lock so callbacks may enqueue more. Flag
     * marks a drain in progress, making any concurrent or nested flush return at once; the running
     * loop then picks up the new entries.
     */
    public final void flush(TaskResult taskResult) {
        synchronized (this.target) {
            if (this.extra == null || this.flag) {
                return;
            }
            this.flag = true;
        }
        while (true) {
            TaskCallback taskCallback;
            synchronized (this.target) {
                taskCallback = (TaskCallback) ((Queue) this.extra).poll();
                if (taskCallback == null) {
                    // Flag is cleared under the lock exactly when the queue is seen empty. A
                    // callback enqueued after that waits for the next flush.
                    this.flag = false;
                    return;
                }
            }
            taskCallback.onComplete(taskResult);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // Kind 2 completes with an empty unmodifiable list on failure and cancels the timeout
        // future.
        switch (this.kind) {
            case 2:
                ((ResultCompleter) this.target).set(Collections.unmodifiableList(Collections.emptyList()));
                ((ScheduledFuture) this.extra).cancel(true);
                return;
            default:
                // Cancellation is expected and not logged.
                if (!(th instanceof CancellationException)) {
                    LogUtil.log("VideoCapture", "Surface update completed with unexpected exception", th);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 2:
                List list = (List) result;
                // Copies the result so the caller's list is never changed. A true flag strips null
                // entries: [a, null, b] gives [a, b].
                ArrayList arrayList = new ArrayList(list);
                if (this.flag) {
                    arrayList.removeAll(Collections.singleton((Object) null));
                }
                ((ResultCompleter) obj).set(arrayList);
                ((ScheduledFuture) this.extra).cancel(true);
                return;
            default:
                ListenableFuture listenableFuture = (ListenableFuture) obj;
                VideoSourceController controller = (VideoSourceController) this.extra;
                // Results from a superseded future are ignored. Only the controller's current
                // surfaceUpdateFuture may change state.
                if (listenableFuture == controller.surfaceUpdateFuture) {
                    SourceState currentState = controller.sourceState;
                    // INACTIVE is never left from here.
                    if (currentState != SourceState.INACTIVE) {
                        SourceState newState = this.flag ? SourceState.ACTIVE_STREAMING : SourceState.ACTIVE_NON_STREAMING;
                        // Output is told only when the state actually changes.
                        if (newState != currentState) {
                            VideoSourceController controller2 = (VideoSourceController) this.extra;
                            controller2.sourceState = newState;
                            controller2.getOutput().onSourceStateChanged(newState);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void visit(Entry entry, int i) {
        // The first visit writes no separator: visiting 3, 7, 9 gives "3, 7, 9".
        if (this.flag) {
            this.flag = false;
        } else {
            ((StringBuilder) this.target).append(", ");
        }
        ((StringBuilder) this.target).append(i);
    }

    @Override
    public final boolean expandView(View view) {
        ((InsetsView) this.target).setExpanded(this.flag);
        // Always reports the command as handled.
        return true;
    }

    @Override
    public final void close() {
        // Every ImageReader access holds the extra lock, so it is serialised with listener
        // changes.
        synchronized (this.extra) {
            ((ImageReader) this.target).close();
        }
    }

    @Override
    public final void f() {
        synchronized (this.extra) {
            this.flag = true;
            ((ImageReader) this.target).setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public final int getHeight() {
        int height;
        synchronized (this.extra) {
            height = ((ImageReader) this.target).getHeight();
        }
        return height;
    }

    @Override
    public final int d() {
        int imageFormat;
        synchronized (this.extra) {
            imageFormat = ((ImageReader) this.target).getImageFormat();
        }
        return imageFormat;
    }

    @Override
    public final int g() {
        int maxImages;
        synchronized (this.extra) {
            maxImages = ((ImageReader) this.target).getMaxImages();
        }
        return maxImages;
    }

    @Override
    public final Surface a() {
        Surface surface;
        synchronized (this.extra) {
            surface = ((ImageReader) this.target).getSurface();
        }
        return surface;
    }

    @Override
    public final int getWidth() {
        int width;
        synchronized (this.extra) {
            width = ((ImageReader) this.target).getWidth();
        }
        return width;
    }

    @Override
    public ImageFrame b() {
        Image image;
        synchronized (this.extra) {
            ImageFrame image2 = null;
            try {
                // acquireLatestImage closes any older queued images. acquireNextImage below takes
                // the oldest instead.
                image = ((ImageReader) this.target).acquireLatestImage();
            } catch (RuntimeException e) {
                // Only this exact message is turned into "no image" (null). Any other
                // RuntimeException propagates.
                if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
                    image = null;
                } else {
                    throw e;
                }
            }
            if (image != null) {
                image2 = new ReaderImageFrame(image);
            }
            return image2;
        }
    }

    @Override
    public ImageFrame i() {
        Image image;
        synchronized (this.extra) {
            ImageFrame image2 = null;
            try {
                image = ((ImageReader) this.target).acquireNextImage();
            } catch (RuntimeException e) {
                if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
                    image = null;
                } else {
                    throw e;
                }
            }
            if (image != null) {
                image2 = new ReaderImageFrame(image);
            }
            return image2;
        }
    }

    @Override
    public final void j(c1_2 c1_2, Executor executor) {
        synchronized (this.extra) {
            // Flag is cleared while a listener is installed; f sets it again on removal.
            this.flag = false;
            ((ImageReader) this.target).setOnImageAvailableListener(new ImageAvailableRelay(this, executor, c1_2), ViewFinder.mainHandler());
        }
    }
}
