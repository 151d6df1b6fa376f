/*
 * Fills two callback roles, both chosen by a single kind value. As a mask value listener, every
 * kind, including the default, only passes the extracted value, the formatted value and the tail
 * placeholder, each with its name, to StringUtils.checkNotNull and then returns. As a collection
 * factory it returns a new empty collection on each call. Kind 0 gives an insertion-ordered
 * LinkedHashMap, kind 1 an insertion-ordered LinkedHashSet, and any other kind a sorted concurrent
 * ConcurrentSkipListMap.
 */
package app.lending;

import app.mask.MaskValueListener;
import app.reflect.CollectionFactory;
import app.util4.StringUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class FormattedValueLogger implements MaskValueListener, CollectionFactory {
    /**
     * Fixed at construction; it picks the branch in both interface methods, and any unlisted value
     * takes the default branch.
     */
    public final int kind;

    public FormattedValueLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void logFormatted(String extractedValue, String formattedValue, String tailPlaceholder) {
        switch (this.kind) {
            case 0:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 1:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 2:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 3:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 4:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 5:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 6:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            case 7:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
            default:
                StringUtils.checkNotNull(extractedValue, "extractedValue", formattedValue, "formattedValue", tailPlaceholder, "tailPlaceholder");
                return;
        }
    }

    @Override
    public Object createCollection() {
        switch (this.kind) {
            case 0:
                return new LinkedHashMap<>();
            case 1:
                return new LinkedHashSet<>();
            default:
                // With no comparator, the skip-list map sorts keys by natural order, so inserted
                // keys must be mutually Comparable.
                return new ConcurrentSkipListMap<>();
        }
    }
}
