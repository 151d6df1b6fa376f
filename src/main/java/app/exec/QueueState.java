/*
 * Lifecycle states a SequentialExecutor moves through while handing queued work to its delegate.
 */
package app.exec;

public enum QueueState {
    IDLE,

    QUEUING,

    QUEUED,

    RUNNING
}
