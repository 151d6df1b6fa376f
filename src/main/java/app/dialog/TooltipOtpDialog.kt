/*
 * Shows a cancelable, untitled tooltip dialog with a title and a close button that dismisses it.
 * onCreate looks up the close button and then the title in the inflated layout and wraps them,
 * together with the root, in a binding. If a view is missing, it throws and names the first one it
 * could not find.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.LayoutButtonBinding
import views.ViewFinder
import com.renlaria.foxpay.R

class TooltipOtpDialog (
    context: Context
) : Dialog(context, R.style.AlertDialogStyle){

    private lateinit var binding: LayoutButtonBinding

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val view = layoutInflater.inflate(R.layout.dialog_tooltip_create_otp, null, false)
        // id tracks the view being looked up, so the exception below names whichever lookup came
        // back null.
        var id = R.id.btClose
        val button = ViewFinder.findChildViewById(view, R.id.btClose) as AppCompatButton?
        if (button != null) {
            id = R.id.tvTitle
            val titleView = ViewFinder.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
            if (titleView != null) {
                binding = LayoutButtonBinding(view as LinearLayout, button, titleView, 2)
                setContentView(binding.layout)
                binding.button.setOnClickListener { dismiss() }
                return
            }
        }
        // A required view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        // Reached only when one of the two lookups failed. For example, id is R.id.tvTitle if the
        // button exists but the title does not.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
