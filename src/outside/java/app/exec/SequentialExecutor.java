/*
 * Funnels commands through a delegate executor: while idle, a command is wrapped, queued, and
 * flushTask is submitted to drain the queue, whereas commands arriving in QUEUED or RUNNING are
 * only appended. Every queue and state change inside execute takes the queue's lock.
 */
package app.exec;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque<>();

    public final androidx.activity.f_2 flushTask = new androidx.activity.f_2(6, this);

    public QueueState state = QueueState.IDLE;
    public long runCount = 0;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        command.getClass();
        long oldRunCount;
        android.support.v4.media.i_2 worker;
        synchronized (this.queue) {
            QueueState state = this.state;
            if (state == QueueState.RUNNING || state == QueueState.QUEUED) {
                this.queue.add(command);
                return;
            }
            // Snapshot of runCount, compared after submission to tell whether it has changed in
            // the meantime.
            oldRunCount = this.runCount;
            worker = new android.support.v4.media.i_2(3, this, command);
            this.queue.add(worker);
            this.state = QueueState.QUEUING;
        }
        try {
            this.delegate.execute(this.flushTask);
        } catch (Error | RuntimeException waserror) {
            synchronized (this.queue) {
                QueueState queueState3 = this.state;
                boolean removed = (queueState3 == QueueState.IDLE || queueState3 == QueueState.QUEUING)
                        && this.queue.removeLastOccurrence(worker);
                if (!(waserror instanceof RejectedExecutionException) || removed) {
                    throw waserror;
                }
                return;
            }
        }
        if (this.state != QueueState.QUEUING) {
            return;
        }
        synchronized (this.queue) {
            // Moves to QUEUED only if runCount is unchanged and the state is still QUEUING.
            if (this.runCount == oldRunCount && this.state == QueueState.QUEUING) {
                this.state = QueueState.QUEUED;
            }
        }
    }

    public SequentialExecutor(Executor executor) {
        // Rejects a null delegate with NullPointerException.
        executor.getClass();
        this.delegate = executor;
    }
}
