/*
 * Holds two mutable int values in public fields, with no behaviour or checks.
 */
package com.fpt.fci.ekycfull.utils;

public final class ImageSize {

    public int first;
    public int second;
}
