/*
 * Routes each camera frame to a static handler picked by kind: 0 goes to
 * CaptureFragment.analyzeImageProxy, and any other value goes to
 * CaptureFragmentEuler.forwardImageProxy, with timeRef passed along.
 */
package com.fpt.fci.ekycfull.presentation.view

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import kotlin.jvm.internal.Ref

class FragmentResultDispatcher(

    val timeRef: Ref.LongRef,

    val fragment: VideoFragmentBase,

    val kind: Int
) :
    ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        // The fragment cast must agree with kind, or analyze throws ClassCastException.
        when (this.kind) {
            0 -> CaptureFragment.analyzeImageProxy(
                timeRef,
                fragment as CaptureFragment,
                image
            )

            else -> CaptureFragmentEuler.forwardImageProxy(
                timeRef,
                fragment as CaptureFragmentEuler,
                image
            )
        }
    }
}
