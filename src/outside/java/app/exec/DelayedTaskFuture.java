/*
 * Adapts a Callable to RunnableScheduledFuture so it can be ordered by delay in a scheduled queue,
 * while the outcome lives in a CallbackFuture built at construction. Running the task takes the
 * completer from result and fills it with the callable's value or exception; the Future queries
 * forward to the CallbackFuture. The task is one-shot and never periodic.
 */
package app.exec;

import android.os.Handler;

import app.mlkit.logging.FutureFactory;
import app.receivers.AddInfoBinding;

import futures.CallbackFuture;
import futures.FutureCompleter;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedTaskFuture implements RunnableScheduledFuture {

    /**
     * Holds the completer that run consumes; getAndSet(null) lets at most one run fill a given
     * completer, and run does nothing while the reference is empty.
     */
    public final AtomicReference result = new AtomicReference(null);
    /**
     * An absolute wall-clock time in milliseconds, despite the constructor parameter's name, since
     * getDelay subtracts the current time from it. With triggerTime 5000 and now 3000,
     * getDelay(MILLISECONDS) gives 2000; once that time has passed the delay turns negative.
     */
    public final long triggerTime;
    public final Callable callable;
    public final CallbackFuture future;

    public DelayedTaskFuture(Handler handler, long delayMs, Callable callable) {

        this.triggerTime = delayMs;
        this.callable = callable;
        this.future = FutureFactory.create(new AddInfoBinding(this,handler,callable,8));
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }


    @Override // java.lang.Comparable
    public final int compareTo(Object o) {
        Delayed delayed = (Delayed) o;
        TimeUnit ms = TimeUnit.MILLISECONDS;

        // Orders tasks by time remaining, so the one due soonest sorts first.
        return Long.compare(getDelay(ms), delayed.getDelay(ms));
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.future.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override // java.util.concurrent.RunnableScheduledFuture
    public final boolean isPeriodic() {
        return false;
    }

    @Override // java.lang.Runnable
    public final void run() {

        FutureCompleter completer = (FutureCompleter) result.getAndSet(null);

        if (completer != null) {
            try
            {
                completer.set(this.callable.call());
                return;
            }
            catch (Exception e) {

                completer.setException(e);
                return;
            }
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // The timed get skips the wrapper and waits on the underlying delegate directly.
        return this.future.delegate.get(timeout, unit);
    }


    @Override
    public final long getDelay(TimeUnit unit) {
        return unit.convert(this.triggerTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
}
