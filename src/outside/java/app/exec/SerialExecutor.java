/*
 * Wraps an executor in one of two ways chosen by constructor: kind 0 owns a single-thread executor
 * whose thread uses NamedThreadFactory's high-priority style, so tasks run one at a time in
 * submission order; kind 1 wraps each runnable in a DispatchRunnable before passing it to the
 * supplied ExecutorService.
 */
package app.exec;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor implements Executor {

    public static volatile SerialExecutor instance;
    public final Executor executor;
    public final int kind;

    public SerialExecutor() {
        this.kind = 0;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));
    }

    public SerialExecutor(ExecutorService executorService) {
        this.kind = 1;
        this.executor = executorService;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch(this.kind) {
            case 0:
                ((ExecutorService) this.executor).execute(runnable);
                break;
            default:
                DispatchRunnable dr = new DispatchRunnable(5,runnable);
                this.executor.execute(dr);
                break;
        }
    }
}
