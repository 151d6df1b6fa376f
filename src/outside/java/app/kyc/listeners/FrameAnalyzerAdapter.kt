/*
 * Converts each preview CameraFrame into a face-detection Frame and calls the target fragment's
 * mFaceDetector.analyze with it directly. The data is cast to ByteArray and the size is copied
 * into an android.util.Size. Rotation and format are passed unchanged. The lens direction is read
 * from the fragment's CameraView on every frame, so a camera switch applies from the next frame
 * on.
 */
package app.kyc.listeners

import android.util.Size
import app.camera.face.Frame
import app.camera.face.LensFacing
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentFragment
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import frames.CameraFrame
import frames.FrameAnalyzer

/**
 * Single FrameAnalyzer implementation for kinds 0/1/2.
 *
 * Each branch forwards a CameraFrame to the face detector of a different fragment.
 */
class FrameAnalyzerAdapter(
    @JvmField val fragment: BaseFragment,
    @JvmField val kind: Int
) : FrameAnalyzer {

    /**
     * kind is fixed at construction. Any value other than 0 and 1 goes to the KycLending branch,
     * where a fragment of another class makes the cast throw.
     */
    override fun analyzeFrame(frame: CameraFrame) {
        when (kind) {
            0 -> {
                // ── Case 0: Step3AuthentFragment ──────────────────
                val f = fragment as Step3AuthentFragment
                frame.validate()
                // Only Facing.BACK maps to LensFacing.BACK; any other facing value is reported as
                // FRONT.
                f.mFaceDetector.analyze(
                    Frame(
                        frame.data as ByteArray,
                        frame.rotation,
                        Size(frame.size.width, frame.size.height),
                        frame.format,
                        if ((f.binding.cameraView as CameraView).facing == Facing.BACK) LensFacing.BACK
                        else LensFacing.FRONT
                    )
                )
            }
            // Same conversion as kind 0, but the facing is read from binding.cardView.
            1 -> {
                // ── Case 1: KycTPBankFragment ─────────────────────
                val f = fragment as KycTPBankFragment
                frame.validate()
                f.mFaceDetector.analyze(
                    Frame(
                        frame.data as ByteArray,
                        frame.rotation,
                        Size(frame.size.width, frame.size.height),
                        frame.format,
                        if ((f.binding.cardView as CameraView).facing == Facing.BACK) LensFacing.BACK
                        else LensFacing.FRONT
                    )
                )
            }
            else -> {
                // ── Case 2: KycLending ────────────────────────────
                val f = fragment as KycLending
                // In this branch the facing is read from binding.secondView.
                frame.validate()
                f.mFaceDetector.analyze(
                    Frame(
                        frame.data as ByteArray,
                        frame.rotation,
                        Size(frame.size.width, frame.size.height),
                        frame.format,
                        if ((f.binding.secondView as CameraView).facing == Facing.BACK) LensFacing.BACK
                        else LensFacing.FRONT
                    )
                )
            }
        }
    }
}
