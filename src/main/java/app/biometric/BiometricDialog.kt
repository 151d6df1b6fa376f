/*
 * Shows a cancelable dialog with no title and a transparent background that spans the screen
 * width, wraps its content height, sits centred and plays an animation. Its views exist only after
 * onCreate, which runs when the dialog is first shown, so binding must not be read before show().
 * The callback and cancel signal passed in are not kept.
 */
package app.biometric

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.os.CancellationSignal
import app.ui.binding.FingerPrintDialogBinding
import com.renlaria.foxpay.R

class BiometricDialog(
    context: Context,
    callback: AuthCallback,
    cancelSignal: CancellationSignal
) : Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert) {
    lateinit var binding: FingerPrintDialogBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        val wmlp = WindowManager.LayoutParams().apply {
            // Starts from the window's current attributes so only size and gravity change.
            copyFrom(window?.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window?.attributes = wmlp
        setCancelable(true)
        binding = FingerPrintDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.animationView.apply {
            setAnimation(R.raw.finger)
            playAnimation()
            repeatCount = 100
        }
    }
}
