/*
 * Reports how loading a picture into the crop view ended: onSuccess takes nothing, and onError
 * takes the Throwable.
 */
package com.renlaria.foxpay.feature.simplecropview

/** Told on the main thread when a picture has been loaded into a [CropImageView], or why not. */
interface LoadCallback {
    fun onSuccess()

    fun onError(e: Throwable)
}
