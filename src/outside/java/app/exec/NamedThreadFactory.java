/*
 * Creates threads in one of three styles picked by the constructor used: kind 0 gives
 * maximum-priority named threads, kind 1 renames threads from the platform default factory, and
 * kind 2 numbers each thread from a counter. factory holds a different object per kind, so it is
 * cast only in the branch that uses it.
 */
package app.exec;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;
    public final Object factory;

    public NamedThreadFactory(SerialExecutor worker) {
        this.kind = 0;
        this.factory = worker;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch(this.kind){

            case 0:
                Thread thread = new Thread(r);
                // 10 equals Thread.MAX_PRIORITY.
                thread.setPriority(10);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            case 1:
                Thread t = ((ThreadFactory) this.factory).newThread(r);
                t.setName("ScionFrontendApi");
                return t;
            default:
                // getAndIncrement gives 1 for the first thread, then 2, and so on, so names stay
                // distinct within one factory.
                return new Thread(r, String.format("firebase-installations-executor-%d", new Object[]{
                        ((AtomicInteger) this.factory).getAndIncrement()
                }));
        }

    }

    public NamedThreadFactory() {
        this.kind = 2;
        this.factory = new AtomicInteger(1);
    }

    public NamedThreadFactory(int i) {
        this.kind = 1;
        this.factory = Executors.defaultThreadFactory();
    }
}
