/*
 * Result interface for CropImageView.cropAsync, which posts each outcome to one of these two
 * methods.
 */
package com.renlaria.foxpay.feature.simplecropview

import android.graphics.Bitmap

/** Told on the main thread with the part of the picture that the crop frame held, or why not. */
interface CropCallback {
    fun onSuccess(cropped: Bitmap)

    fun onError(e: Throwable)
}
