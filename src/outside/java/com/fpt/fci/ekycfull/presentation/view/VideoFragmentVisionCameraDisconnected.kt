/*
 * Runnable that, when run, calls navController.h with R.id.videoFragment unless navController.e()
 * returns a non-null value whose h already equals that id.
 */
package com.fpt.fci.ekycfull.presentation.view

import com.renlaria.foxpay.R

internal class VideoFragmentVisionCameraDisconnected(private val vision: VideoFragmentVision) :
    Runnable {
    override fun run() {
        val currentDestination = vision.navController.e()
        val isVideoFragment =
            currentDestination != null && currentDestination.h == R.id.videoFragment
        if (!isVideoFragment) {
            vision.navController.h(R.id.videoFragment)
        }
    }

}
