package app.mlkit.logging;

/**
 * Keeps the builder's delegate reference, read once at construction; reassigning builder.delegate
 * later does not affect it.
 */
public final class WrapperHolder {
    public final WrapperDelegate delegate;

    public WrapperHolder(WrapperHolderBuilder builder) {
        this.delegate = builder.delegate;
    }
}
