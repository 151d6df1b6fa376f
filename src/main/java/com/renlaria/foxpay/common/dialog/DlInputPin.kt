/*
 * Shows a bottom sheet that asks for either a six-digit OTP or a PIN, depending on isOTP.
 * initViews shows one input widget and hides the other, and passes it the password listener. It
 * also links that widget's text box to the in-dialog number keyboard through an input connection,
 * so digits never come from the system keyboard. binding is assigned only in createContentView, so
 * initViews and showError need that call to have happened first. Cancelling the sheet re-enables
 * the confirm button that the secondary constructor received.
 */
package com.renlaria.foxpay.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import android.view.inputmethod.EditorInfo
import android.widget.Button
import app.dialog.ActionHolder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogInputPasswordOtpBinding
import passwordinput.DlInputPasswordListener
import app.util.hide
import app.util.show

/**
 * The primary constructor takes arguments, which this lint check flags for fragments, so the
 * warning is suppressed here.
 */
@SuppressLint("ValidFragment")
class DlInputPin constructor(
    private val mContext: Context,
    private val isOTP: Boolean,
    private val dlInputPasswordListener: DlInputPasswordListener?,
    private val onClickPinListener: ActionHolder? = null,
    private val onCanceledOnTouchOutside: Boolean = true
) : BaseBottomSheetFragment() {

    /**
     * Only the secondary constructor sets this, so with the primary constructor it stays null and
     * onCancel does nothing.
     */
    private var btnConfirm: Button? = null

    /**
     * onClickPinListener is passed as the fourth positional argument, so onCanceledOnTouchOutside
     * keeps its default of true.
     */
    constructor(
        mContext: Context,
        isOTP: Boolean,
        dlInputPasswordListener: DlInputPasswordListener?,
        btnConfirm: Button?,
        onClickPinListener: ActionHolder?
    ) : this(
        mContext,
        isOTP,
        dlInputPasswordListener,
        onClickPinListener
    ) {
        this.btnConfirm = btnConfirm
    }


    /**
     * Flipped on each eye-icon click, so it is true after an odd number of clicks, for example
     * after 1 or 3.
     */
    private var hasAppeared = false
    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        binding = DialogInputPasswordOtpBinding.inflate(inflater, parent, false)
        return binding.root
    }
    lateinit var binding: DialogInputPasswordOtpBinding

    override fun initViews() {
        // Keeps the system keyboard hidden when the sheet opens, because digits are entered
        // through myNumberKeyboard instead.
        bottomSheetDialog?.window?.setSoftInputMode(SOFT_INPUT_STATE_HIDDEN)
        // With the default true, a tap outside the sheet cancels it and reaches onCancel; with
        // false, only other ways of cancelling do.
        if (!onCanceledOnTouchOutside) {
            bottomSheetDialog?.setCanceledOnTouchOutside(false)
        } else {
            bottomSheetDialog?.setCanceledOnTouchOutside(true)
        }
        isOTP.let {
            if (it) {
                binding.vlTitleDialog.text = mContext.getString(R.string.txt_input_otp)
                binding.edtDialogInputOtp.setLength(6)
                binding.edtDialogInputOtp.show()
                binding.edtDialogInputOtp.edittextOtp?.requestFocus()
                binding.edtDialogInputPassword.hide()
                binding.edtDialogInputOtp.setDlInputPasswordListener(dlInputPasswordListener)

                val et = binding.edtDialogInputOtp.getTextBox()

                // Input comes from the in-dialog number keyboard instead of the system one
                if (et != null) {
                    et.setRawInputType(Configuration.KEYBOARD_NOKEYS)
                    et.setShowSoftInputOnFocus(false)
                    // The keyboard writes its key presses through this connection, which is built
                    // from an empty EditorInfo, straight into this text box.
                    val ic = et.onCreateInputConnection(EditorInfo())
                    binding.myNumberKeyboard.setInputConnection(ic)
                }

                // Returning true consumes the touch, so the field's own touch handling does not
                // run; the touch only focuses the field and shows the number keyboard.
                et?.setOnTouchListener { _, _ ->
                    et.requestFocus()
                    binding.myNumberKeyboard.show()
                    true
                }
                // The forgot-PIN link makes no sense for an OTP, so it is hidden here and shown
                // only in PIN mode.
                binding.vlForgotPin.hide()
            } else {
                binding.vlTitleDialog.text = mContext.getString(R.string.txt_input_pin_new)
                binding.edtDialogInputPassword.buildItems(true, true)
                binding.edtDialogInputPassword.show()
                binding.edtDialogInputPassword.edittextPass?.requestFocus()
                binding.edtDialogInputOtp.hide()
                binding.edtDialogInputPassword.setDlInputPasswordListener(dlInputPasswordListener)

                val et = binding.edtDialogInputPassword.textBox

                // Input comes from the in-dialog number keyboard instead of the system one
                if (et != null) {
                    et.setRawInputType(Configuration.KEYBOARD_NOKEYS)
                    et.setShowSoftInputOnFocus(false)
                    val ic = et.onCreateInputConnection(EditorInfo())
                    binding.myNumberKeyboard.setInputConnection(ic)
                }

                et?.setOnTouchListener { _, _ ->
                    et.requestFocus()
                    binding.myNumberKeyboard.show()
                    true
                }
                binding.vlForgotPin.show()
            }
        }


        // This is dismiss, not cancel, so onCancel is not called and btnConfirm is not re-enabled
        // on this path.
        binding.myNumberKeyboard.setListener { dismiss() }
        binding.edtDialogInputPassword.imageEye?.setOnClickListener {
            hasAppeared = !hasAppeared
        }
        // The listener is notified before the sheet closes; if it is null, the click only
        // dismisses.
        binding.vlForgotPin.setOnClickListener {
            onClickPinListener?.onClickForgotPin()
            dismiss()
        }
    }

    /**
     * Clears both widgets whatever the mode, so the user re-enters from scratch; nothing here
     * hides the error text again.
     */
    fun showError(mes: String){
        binding.vlDialogErrorMsg.show()
        binding.vlDialogErrorMsg.text = mes
        binding.edtDialogInputPassword.clearInput()
        binding.edtDialogInputOtp.clearInput()
    }

    /**
     * Runs on cancel (back press, or an outside tap when that is allowed) and gives the caller's
     * confirm button back.
     */
    override fun onCancel(dialog: DialogInterface) {
        btnConfirm?.isEnabled = true
    }
}
