package app.deeplink;

import accessors.AccessorView;
import accessors.ValueHolder;
import asyncfutures.AsyncFutureBase;
import asyncfutures.AsyncListenerNode;
import asyncfutures.AsyncWaiterNode;
import futures.FutureBase;
import futures.ListenerNode;
import futures.WaiterNode;

/**
 * Declares abstract compare-and-set and plain-store operations on the waiter, listener, thread and
 * value slots of FutureBase and AsyncFutureBase, leaving the memory-access strategy to subclasses.
 * The only concrete behaviour is wrapping this helper in a new AccessorView on each call, tagged 1
 * by readerView and 0 by writerView.
 */
public abstract class FutureAtomicHelper {
    public abstract boolean casWaiters(AsyncFutureBase future, AsyncListenerNode expect, AsyncListenerNode update);

    public abstract boolean casNextWaiterNode(AsyncFutureBase future, AsyncWaiterNode expect, AsyncWaiterNode update);

    public abstract boolean casValue(FutureBase future, Object expect, Object update);

    /**
     * Both constructors ignore their argument.
     */
    public FutureAtomicHelper(int mode) {
        super();
    }

    public FutureAtomicHelper(Object owner) {
    }

    public abstract boolean casNext(AsyncFutureBase future, Object expect, Object update);

    public abstract boolean casListeners(FutureBase future, ListenerNode expect, ListenerNode update);

    public abstract boolean casNextWaiter(FutureBase future, WaiterNode expect, WaiterNode update);

    public abstract void putThreadNode(AsyncWaiterNode waiter, Thread thread);

    public abstract void putNextWaiterNode(AsyncWaiterNode waiter, AsyncWaiterNode next);

    public AccessorView readerView() {
        return new AccessorView(this, 1);
    }

    public abstract void putNextWaiter(WaiterNode waiter, WaiterNode next);

    public abstract void putValue(ValueHolder holder, Object value);

    public AccessorView writerView() {
        return new AccessorView(this, 0);
    }

    public abstract void putThread(WaiterNode waiter, Thread thread);
}
