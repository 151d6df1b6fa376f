package app.biometric

import android.view.View

import views.ViewFinder

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import bj.GuideFeeCashoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.renlaria.foxpay.R

/**
 * The callback and cancel signal are accepted but not kept; only the inflated layout is used.
 */
class BiometricDialog(
    context: Context,
    callback: AuthCallback,
    cancelSignal: p1.e_2
) : Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert) {
    /**
     * Assigned only in onCreate; reading it earlier, as showMessage may, throws.
     */
    lateinit var binding: GuideFeeCashoutBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent background lets the layout draw its own shape instead of the theme's
        // frame.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        // Copies the current attributes first so only width, height and gravity change.
        val wmlp = WindowManager.LayoutParams().apply {
            copyFrom(window?.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window?.attributes = wmlp
        setCancelable(true)
        val view = layoutInflater.inflate(R.layout.dialog_finger_print, null, false)
        // Tracks which view lookup is running so the exception names the first missing view.
        var missingId = R.id.imvAnimationView
        val animationView = ViewFinder.findChildViewById<View>(view, R.id.imvAnimationView) as LottieAnimationView?
        if (animationView != null) {
            missingId = R.id.vlDialogErrorMsg
            val errorMessageView = ViewFinder.findChildViewById<View>(view, R.id.vlDialogErrorMsg) as AppCompatTextView?
            if (errorMessageView != null) {
                missingId = R.id.vlTitleDialog
                val titleView = ViewFinder.findChildViewById<View>(view, R.id.vlTitleDialog) as AppCompatTextView?
                if (titleView != null) {
                    // The three looked-up views must all exist before the binding is built.
                    binding = GuideFeeCashoutBinding(view as ConstraintLayout, animationView, errorMessageView, titleView, 6)
                    setContentView(binding.root)
                    ((binding.animationView) as LottieAnimationView).apply {
                        setAnimation(R.raw.finger)
                        playAnimation()
                        // Set after playAnimation; the animation repeats 100 times, not forever.
                        repeatCount = 100
                    }
                    return
                }
            }
        }
        // Reached only when one of the three views is absent from dialog_finger_print.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
