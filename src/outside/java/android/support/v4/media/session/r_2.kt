/*
 * A Handler drives camera capture for one of two fragments, chosen by kind: message 1 closes the
 * camera, and message 2 runs a flash animation and takes a snapshot. The target is stored as Any
 * and cast when each message arrives, so a kind that does not match the target's real type fails
 * with ClassCastException only at that point. Handling runs on the thread of the Looper passed in,
 * and because it touches views, that Looper should be the main one.
 */
package android.support.v4.media.session

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.otaliastudios.cameraview.CameraView
import app.util.ViewUtils
import app.util2.AppUtils2

/** The name KycTPBankFragment knows this handler by. */
typealias SessionDispatchHandler = r_2

class r_2 : Handler {
    val kind: Int
    /**
     * Nothing checks this type at construction; the check happens only through the cast in each
     * branch.
     */
    val target: Any

    /**
     * Binding to the given looper decides the thread on which handleMessage runs.
     */
    constructor(target: Any, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }


    /**
     * Kind 4 serves KycTPBankFragment and any other kind KycLending: message 1 closes the camera,
     * and message 2 shows the overlay, vibrates, fades it out and back in, and takes a snapshot.
     * The kinds no code creates (0 to 3) stand apart, outside the build.
     */
    override fun handleMessage(msg: Message) {
        if (kind == 4) {
            // The base handler is called first, and any what value other than 1 or 2 does nothing
            // beyond that call.
            super.handleMessage(msg)
            when(msg.what){
                1 -> {
                    // Message 1 only closes the camera; binding.cardView is cast to CameraView, so
                    // that view has to be one.
                    val fragment = target as KycTPBankFragment
                    (fragment.binding.cardView as CameraView).close()
                }
                2 -> {
                    val fragment = target as KycTPBankFragment
                    ViewUtils.show(fragment.binding.iconView)
                    AppUtils2.vibrate(fragment.requireContext())
                    // Alpha goes from 1 to 0 over 400 ms and then from 0 to 1 over another 400 ms,
                    // for 800 ms in total.
                    val animOut = ObjectAnimator.ofFloat(fragment.binding.iconView, "alpha", 1.0f, 0.0f)
                    animOut.duration = 400
                    val animIn = ObjectAnimator.ofFloat(fragment.binding.iconView, "alpha", 0.0f, 1.0f)
                    animIn.duration = 400

                    val animatorSet = AnimatorSet()
                    // after makes animIn start only once animOut ends, giving a fade-out followed
                    // by a fade-in.
                    animatorSet.play(animIn).after(animOut);
                    // The listener gets code 3 and is attached to animOut alone, so it tracks only
                    // the first 400 ms.
                    animOut.addListener(FlashEndListener(3, fragment))
                    // start returns at once, so the snapshot below is requested right away instead
                    // of after the fade.
                    animatorSet.start()
                    (fragment.binding.cardView as CameraView).takePictureSnapshot()
                }
            }
        } else {
            super.handleMessage(msg)
            when(msg.what){
                1 -> {
                    val fragment = target as KycLending
                    fragment.binding.cameraView.close()
                }
                2 -> {
                    val fragment = target as KycLending
                    ViewUtils.show(fragment.binding.vTakePhoto)
                    AppUtils2.vibrate(fragment.requireContext())
                    val animOut = ObjectAnimator.ofFloat(fragment.binding.vTakePhoto, "alpha", 1.0f, 0.0f)
                    animOut.duration = 400
                    val animIn = ObjectAnimator.ofFloat(fragment.binding.vTakePhoto, "alpha", 0.0f, 1.0f)
                    animIn.duration = 400

                    val animatorSet = AnimatorSet()
                    animatorSet.play(animIn).after(animOut);
                    // Same sequence as kind 4, but the listener gets code 4 and vTakePhoto is the
                    // view that fades.
                    animOut.addListener(FlashEndListener(4, fragment))
                    animatorSet.start()

                    fragment.binding.cameraView.takePictureSnapshot()
                }
            }
        }
    }
}
