package app.mlkit.logging;

import java.util.AbstractSet;
import java.util.Collection;

import app.deeplink.BundleUtilsKt;
import app.util.ViewUtils;

/**
 * Set whose removeAll strategy is chosen by an int fixed at construction. retainAll behaves the
 * same for every variant.
 */
public abstract class SwitchableAbstractSet extends AbstractSet {
    // Selects which removeAll strategy is used.
    public final int variant;

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean removeAll(Collection collection) {
        switch (this.variant) {
            case 0:
                // Variant 0 delegates to ViewUtils.removeAll; every other value, including
                // negatives, takes BundleUtilsKt.removeAll.
                return ViewUtils.removeAll(this, collection);
            default:
                return BundleUtilsKt.removeAll(this, collection);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean retainAll(Collection collection) {
        switch (this.variant) {
            case 0:
                // getClass forces a NullPointerException on a null argument before
                // AbstractCollection.retainAll runs. Both branches are identical.
                collection.getClass();
                return super.retainAll(collection);
            default:
                collection.getClass();
                return super.retainAll(collection);
        }
    }

    public SwitchableAbstractSet(int i) {
        this.variant = i;
    }
}
