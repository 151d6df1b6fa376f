package com.fpt.fci.ekycfull.nfc.passport;

import android.graphics.Bitmap;

/**
 * Holder for a passport image.
 */
public final class PassportImage {
    /**
     * Provided image.
     */
    public Bitmap image = null;

}
