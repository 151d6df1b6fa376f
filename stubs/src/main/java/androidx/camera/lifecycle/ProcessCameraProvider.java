/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the process's camera provider. Binding use cases to a lifecycle starts a frame thread that
 * reads the camera stand-in (CameraFeed) about ten times a second and hands each frame to every
 * bound use case; it ends when the lifecycle is destroyed or the use cases are unbound.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.renlaria.stubs.CameraFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final long FRAME_INTERVAL_MS = 100;
    private static ProcessCameraProvider instance;

    private final List<UseCase> bound = new ArrayList<>();
    private CameraSelector selector;
    private Thread frameThread;

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /**
     * The selector is ignored here, unlike CameraX, where the answer says whether a camera
     * matching it exists.
     */
    public boolean hasCamera(CameraSelector cameraSelector) {
        return CameraFeed.isAvailable();
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        return bind(owner, cameraSelector, Arrays.asList(useCases));
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCaseGroup group) {
        return bind(owner, cameraSelector, group.getUseCases());
    }

    private synchronized Camera bind(LifecycleOwner owner, CameraSelector cameraSelector, List<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            // Any second bind of a use case throws here, while CameraX throws only when the use
            // case is already bound to another lifecycle.
            if (bound.contains(useCase)) {
                throw new IllegalStateException("Use case already bound");
            }
        }
        selector = cameraSelector;
        bound.addAll(useCases);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbind(useCases.toArray(new UseCase[0]));
            }
        });
        // Frames flow from bind until destroy or unbind, whatever the lifecycle state; CameraX
        // runs the camera only while the lifecycle is at least started.
        startFrames();
        return new Camera(cameraSelector);
    }

    public synchronized boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (bound.remove(useCase)) {
                useCase.onUnbind();
            }
        }
        if (bound.isEmpty()) {
            stopFrames();
        }
    }

    public synchronized void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }

    private void startFrames() {
        if (frameThread != null) {
            return;
        }
        Thread thread = new Thread(this::runFrames, "camerax-stand-in-frames");
        thread.setDaemon(true);
        frameThread = thread;
        thread.start();
    }

    private void stopFrames() {
        if (frameThread != null) {
            frameThread.interrupt();
            frameThread = null;
        }
    }

    private void runFrames() {
        while (!Thread.currentThread().isInterrupted()) {
            CameraFeed.Frame frame = CameraFeed.nextFrame();
            if (frame != null) {
                List<UseCase> targets;
                CameraSelector current;
                synchronized (this) {
                    targets = new ArrayList<>(bound);
                    current = selector;
                }
                for (UseCase useCase : targets) {
                    useCase.onFrame(frame, current);
                }
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
