/*
 * Shows a full-screen locked-account dialog with two buttons, plus a running countdown when
 * expriedTime is above zero. onCreateView inflates the layout and builds the binding.
 * onActivityCreated then sets the icon and texts and starts the timer, and onDestroyView cancels
 * that timer. Button clicks and timer ticks go to CountDownClickListener and CountDownTicker, and
 * each of them receives this fragment.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.ui.binding.DialogTimeCountDownBinding

import com.renlaria.foxpay.R

import app.dialog.ButtonDialogClickListener
import app.dialog.CountDownClickListener
import app.dialog.CountDownTicker

import app.util.ViewUtils

import views.ViewFinder as ViewLookup

/**
 * expriedTime is multiplied by 1000 before it reaches the ticker. A value of zero or less shows no
 * countdown.
 */
class DlShowTimeCountDown(mContext: Context?,
                          val expriedTime: Long,
                          typeDialog: String,
                          errorDescription: String?,
                          val onButtonDialogClickListener: ButtonDialogClickListener) : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: DialogTimeCountDownBinding
    /**
     * Holds the started timer so onDestroyView can cancel it. It stays null when no countdown was
     * started.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * This shorter form passes DEFAULT_VALUE as expriedTime, so a dialog built with it never
     * starts the countdown.
     */
    constructor(mContext: Context, typeDialog: String, onButtonDialogClickListener: ButtonDialogClickListener) : this(mContext, DEFAULT_VALUE.toLong(), typeDialog, "", onButtonDialogClickListener)

    /**
     * Lets the fragment be re-created on restore: no countdown, and either button only closes it.
     */
    constructor() : this(null, DEFAULT_VALUE.toLong(), "", "", ButtonDialogClickListener {})

    // Pads single-digit values with a leading zero
    fun formatTime(value: Long): String {
        // Pads single digits: 7 gives "07", while 10 and above print as they are, so 42 stays
        // "42".
        return if (value < 10) "0$value" else "$value"
    }

    /**
     * Commits the add itself, so an IllegalStateException from commit (thrown once the manager has
     * saved its state) is caught. In that case the dialog is just not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Added as a fragment with no view container.
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: IllegalStateException) {
            e.message
        }
    }

    /**
     * Runs after onCreateView, so binding is already set. The view state is reset before the
     * countdown is decided.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The countdown group starts hidden and is shown again only when expriedTime is above
        // zero.
        ViewUtils.show(binding.btnOtherPhoneDialog)
        ViewUtils.hide(binding.groupCountDown)
        binding.imvDialogLocked.setImageResource(R.drawable.ic_lock_acc)
        binding.ttFailOver5.text = getString(R.string.msg_fail_lock_forever)
        binding.ttRepeat.text = getString(R.string.msg_lock_contact_switchboard)
        if (expriedTime > 0) {
            // The countdown shows while it runs; the timer is kept so it can be cancelled when
            // the view is destroyed.
            ViewUtils.show(binding.groupCountDown)
            // With expriedTime 90 the ticker gets 90000. start() returns the running timer, and
            // that timer is what gets stored.
            countDownTimer = CountDownTicker(this, expriedTime * 1000, 0).start()
        }
        // Both buttons use the same listener class and are told apart by the second argument.
        binding.btnOtherPhoneDialog.setOnClickListener(CountDownClickListener(this, 0))
        binding.btncall.setOnClickListener(CountDownClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the dialog exists, so the full-screen style takes effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_time_count_down, container, false)
        // Look up each required view; the id of the first missing one is reported
        var missingId = R.id.btnOtherPhoneDialog
        val btnOtherPhoneDialog = ViewLookup.findChildViewById(view, R.id.btnOtherPhoneDialog) as AppCompatButton?
        if (btnOtherPhoneDialog != null) {
            missingId = R.id.btncall
            val btnCall = ViewLookup.findChildViewById(view, R.id.btncall) as AppCompatButton?
            if (btnCall != null) {
                missingId = R.id.cardView
                val cardView = ViewLookup.findChildViewById(view, R.id.cardView) as CardView?
                if (cardView != null) {
                    missingId = R.id.groupCountDown
                    val groupCountDown = ViewLookup.findChildViewById(view, R.id.groupCountDown) as Group?
                    if (groupCountDown != null) {
                        missingId = R.id.imvDialogLocked
                        val imvDialogLocked = ViewLookup.findChildViewById(view, R.id.imvDialogLocked) as AppCompatImageView?
                        if (imvDialogLocked != null) {
                            missingId = R.id.ttFailOver5
                            val ttFailOver5 = ViewLookup.findChildViewById(view, R.id.ttFailOver5) as AppCompatTextView?
                            if (ttFailOver5 != null) {
                                missingId = R.id.ttMinutes
                                val ttMinutes = ViewLookup.findChildViewById(view, R.id.ttMinutes) as AppCompatTextView?
                                if (ttMinutes != null) {
                                    missingId = R.id.ttRepeat
                                    val ttRepeat = ViewLookup.findChildViewById(view, R.id.ttRepeat) as AppCompatTextView?
                                    if (ttRepeat != null) {
                                        missingId = R.id.ttSeconds
                                        val ttSeconds = ViewLookup.findChildViewById(view, R.id.ttSeconds) as AppCompatTextView?
                                        if (ttSeconds != null) {
                                            missingId = R.id.twoDots
                                            val twoDots = ViewLookup.findChildViewById(view, R.id.twoDots) as AppCompatTextView?
                                            if (twoDots != null) {
                                                missingId = R.id.vlMinutes
                                                val vlMinutes = ViewLookup.findChildViewById(view, R.id.vlMinutes) as AppCompatTextView?
                                                if (vlMinutes != null) {
                                                    missingId = R.id.vlSeconds
                                                    val vlSeconds = ViewLookup.findChildViewById(view, R.id.vlSeconds) as AppCompatTextView?
                                                    if (vlSeconds != null) {
                                                        // All twelve views were found at this point. The
                                                        // root cast needs a ConstraintLayout, and the
                                                        // binding keeps every looked-up view for the later
                                                        // callbacks.
                                                        binding = DialogTimeCountDownBinding(view as ConstraintLayout,
                                                            btnOtherPhoneDialog, btnCall, cardView, groupCountDown,
                                                            imvDialogLocked, ttFailOver5, ttMinutes, ttRepeat,
                                                            ttSeconds, twoDots, vlMinutes, vlSeconds)
                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the stored id is turned into its resource name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer along with the view. When no countdown was started, countDownTimer is
        // null and this does nothing.
        countDownTimer?.cancel()
    }
}
