/*
 * Takes a context, a bitmap and a string callback as plain constructor parameters, and stores none
 * of them.
 */
package com.fpt.fci.ekycfull.tflite

import android.content.Context
import android.graphics.Bitmap

class DetectionRequest(
    ctx: Context,
    bitmap: Bitmap,
    listener: (String) -> Unit
)
