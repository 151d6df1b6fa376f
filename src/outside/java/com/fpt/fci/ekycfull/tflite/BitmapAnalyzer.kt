/*
 * An image analyzer whose analyze and close do nothing and whose constructor arguments are not
 * stored.
 */
package com.fpt.fci.ekycfull.tflite

import android.content.Context
import android.graphics.Bitmap
import qrData.ImageAnalyzer
import qrData.ImageProxy

class BitmapAnalyzer(ctx: Context, listener: (Bitmap, ArrayList<Recognition>) -> Unit) :
    ImageAnalyzer {
    override fun analyze(image: ImageProxy) {
        // Frames are ignored.
    }

    override fun close() {
    }
}
