/*
 * Runnable that reacts to one camera error code when run: 0 calls navController.h with the video
 * fragment id unless e() already holds that id, 1 sets viewModel.action and rebuilds the front
 * camera source, and any other code retries the camera a limited number of times.
 */
package com.fpt.fci.ekycfull.presentation.view

import com.renlaria.foxpay.R

internal class VideoFragmentVisionCameraError(
    private val vision: VideoFragmentVision,
    private val errorCode: Int
) :
    Runnable {
    override fun run() {
        when (errorCode) {
            0 -> {
                val currentDestination = vision.navController.e()
                val isVideoFragment =
                    currentDestination != null && currentDestination.h == R.id.videoFragment
                if (!isVideoFragment) {
                    vision.navController.h(R.id.videoFragment)
                }
            }
            1 -> {
                vision.viewModel.action = true
                // start camera source
                vision.createCameraSourceFront()
            }
            else -> if (vision.viewModel.requestType < 3) {
                // start camera source
                vision.createCameraSourceFront()
                // Counts retries: starting from 0, other codes rebuild the camera at requestType
                // 0, 1 and 2, and the fourth such error calls h with the video fragment id without
                // checking the current destination.
                vision.viewModel.requestType++
            } else {
                vision.navController.h(R.id.videoFragment)
            }
        }
    }

}
