/*
 * Dispatches Runnables according to kind: kind 0 feeds a fixed pool of two threads made by
 * PoolThreadFactory, kind 1 posts to the handler inside a HandlerHolder, and any other kind
 * targets a MainThreadHandler. target holds the object each kind expects and is cast at use.
 */
package app.exec;

import handlers.HandlerHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threading.PoolThreadFactory;

import threads.MainThreadHandler;

public final class PooledExecutor implements Executor {
    public static volatile PooledExecutor instance;
    public final Object target;
    public final int kind;

    public PooledExecutor(){
        this.kind=0;
        this.target = Executors.newFixedThreadPool(2,new PoolThreadFactory(this));
    }

    public PooledExecutor(int kind_mode,Object obj) {
        this.kind=kind_mode;
        this.target=obj;
    }

    @Override
    public final void execute(Runnable runnable) {

        switch (this.kind) {

            case 0:
                ((ExecutorService) this.target).execute(runnable);
                break;

            case 1:
                HandlerHolder asyncHandler = (HandlerHolder)this.target;
                asyncHandler.handler.post(runnable);
                break;

            default:
                MainThreadHandler pooledExecutor = (MainThreadHandler) this.target;
                // getClass throws NullPointerException on a null target before any work is done.
                pooledExecutor.getClass();
                // When already on the handler's thread, the task runs inline instead of being
                // posted, so it executes immediately rather than after messages already queued.
                if (Thread.currentThread() == pooledExecutor.thread) {
                    runnable.run();
                    break;
                } else {
                    pooledExecutor.handler.post(runnable);
                    break;
                }
        }
    }
}
