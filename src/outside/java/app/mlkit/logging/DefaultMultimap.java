/*
 * PendingRequest subclass that is given a newly created BackingMap at construction.
 */
package app.mlkit.logging;

public final class DefaultMultimap extends PendingRequest {
    public DefaultMultimap() {
        super(new BackingMap());
    }
}
