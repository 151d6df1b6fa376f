package com.fpt.fci.ekycfull.ui.overlay;

import sizes.SizeInfo;

import java.util.Comparator;

/**
 * Orders sizes by pixel area. The long products avoid int overflow; for example, 50000 x 50000 =
 * 2.5e9 exceeds Integer.MAX_VALUE.
 */
public final class SizeAreaComparator implements Comparator<SizeInfo> {
    @Override
    public int compare(SizeInfo lhs, SizeInfo rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum(
                (long) lhs.width * lhs.height -
                        (long) rhs.width * rhs.height
        );
    }
}
