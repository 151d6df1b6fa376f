/*
 * Builds an AddInfoBinding from a new SizedPool of the requested size, the caller's factory, the
 * shared CACHE and the constant 19; each call creates a fresh pool but reuses the same CACHE.
 */
package app.deeplink;

import app.receivers.AddInfoBinding;
import callbacks.IndexedCallback;
import factories.ObjectFactory;
import pooling.SizedPool;

public abstract class PipelineFactory {
    public static AddInfoBinding create(int size, ObjectFactory factory) {
        return new AddInfoBinding(new SizedPool(size), factory, CACHE, 19);
    }


    public static final IndexedCallback CACHE = new IndexedCallback(10);

}
