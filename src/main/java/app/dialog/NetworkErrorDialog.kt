/*
 * Builds a cancelable, title-less dialog over a transparent window from the network-notice layout,
 * binds its views by hand and wires two buttons. Each required child is looked up by ID, and
 * creation fails if any is absent, so the binding is never built with a null view. The close and
 * setting buttons share one click listener class, told apart by the action codes 0 and 1.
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
import app.ui.binding.DialogNotifyConnectNetworkBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import callback.DialogCallback
import views.ViewFinder as ViewLookup
import com.renlaria.foxpay.R

class NetworkErrorDialog(
    context: Context,
    val listener: DialogCallback?
) : Dialog(context, R.style.AlertDialogStyle) {

    lateinit var binding: DialogNotifyConnectNetworkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        // The layout is inflated with no parent, so the root gets no layout params from a
        // container. The cast to ConstraintLayout below requires the layout's root to be that
        // type.
        val view = layoutInflater.inflate(R.layout.dialog_notify_connect_network, null, false)

        // Fails on the first view the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnDialogClose = ViewLookup.findChildViewById(view, R.id.btnDialogClose) as AppCompatButton?
            ?: missingView(R.id.btnDialogClose)
        val btnDialogSetting = ViewLookup.findChildViewById(view, R.id.btnDialogSetting) as AppCompatButton?
            ?: missingView(R.id.btnDialogSetting)
        val dlContent = ViewLookup.findChildViewById(view, R.id.dlContent) as AppCompatTextView?
            ?: missingView(R.id.dlContent)
        val llDialogClose = ViewLookup.findChildViewById(view, R.id.llDialogClose) as LinearLayout?
            ?: missingView(R.id.llDialogClose)
        val rcvReceiverClaim = ViewLookup.findChildViewById(view, R.id.rcvReceiverClaim) as RecyclerView?
            ?: missingView(R.id.rcvReceiverClaim)
        // binding is lateinit, so reading it before onCreate has run throws.
        binding = DialogNotifyConnectNetworkBinding(view as ConstraintLayout, btnDialogClose, btnDialogSetting, dlContent, llDialogClose, rcvReceiverClaim)
        setContentView(binding.root)
        binding.btnDialogClose.setOnClickListener(NetworkErrorClickListener(this, 0))
        binding.btnDialogSetting.setOnClickListener(NetworkErrorClickListener(this, 1))
    }

}
