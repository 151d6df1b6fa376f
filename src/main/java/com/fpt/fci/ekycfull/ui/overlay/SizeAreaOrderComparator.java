/*
 * Orders SizeInfo values by pixel area (width times height), computed in long so the product
 * cannot overflow.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import sizes.SizeInfo;

import java.util.Comparator;

public final class SizeAreaOrderComparator implements Comparator<SizeInfo> {
    /**
     * The int argument is ignored; this constructor only delegates to the no-argument one.
     */
    public SizeAreaOrderComparator(int i) {
        this();
    }

    @Override
    public int compare(SizeInfo lhs, SizeInfo rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum(
                (long) lhs.width * lhs.height -
                        (long) rhs.width * rhs.height
        );
    }

    public SizeAreaOrderComparator() {}
}
