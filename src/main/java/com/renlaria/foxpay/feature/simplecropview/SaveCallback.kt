/*
 * Reports how saving a crop ended: onSuccess receives the destination Uri, and onError receives
 * the Throwable.
 */
package com.renlaria.foxpay.feature.simplecropview

import android.net.Uri

/** Told on the main thread with the uri a cropped picture was written to, or why not. */
interface SaveCallback {
    fun onSuccess(uri: Uri)

    fun onError(e: Throwable)
}
