/*
 * Asks for a password in a dialog that back press can close, and hands the trimmed text to a
 * DlInputPasswordListener. onCreate builds DlInputPassBinding by resolving each child view by ID
 * and throws naming the first absent one. After that, Continue passes getPassword() to the
 * listener while Skip only dismisses. The optional type string picks the wording: the biometric
 * value sets a biometric message, and any other value or null gives login wording with a Close
 * button. getPassword reads binding, so it only works after onCreate.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renlaria.foxpay.R
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.DlInputPassBinding
import app.util.ViewUtils
import passwordinput.DlInputPasswordListener
import views.ViewFinder as ViewLookup

/**
 * type defaults to null, which takes the login-wording branch in onCreate.
 */
class PasswordInputDialog(
    context: Context,
    val listener: DlInputPasswordListener?,
    val type: String? = null
) :
    Dialog(context, R.style.AlertDialogStyle) {

    lateinit var binding: DlInputPassBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.setBackgroundDrawable(
            ColorDrawable(
                context.resources.getColor(
                    R.color.color_transparency
                )
            )
        )
        setCancelable(true)

        // Every child view is looked up; the ID of the first missing one is reported
        val view = layoutInflater.inflate(R.layout.dl_input_pass, null, false)
        // Each lookup first records its ID in missingId, so a null result falls through the nested
        // ifs to the throw with that ID. For example, a layout lacking edtPassword ends with the
        // exception naming edtPassword.
        var missingId = R.id.btnContinue
        val btnContinue = ViewLookup.findChildView(view, R.id.btnContinue) as AppCompatButton?
        if (btnContinue != null) {
            missingId = R.id.btnForgotPassword
            val btnForgotPassword = ViewLookup.findChildView(view, R.id.btnForgotPassword) as AppCompatTextView?
            if (btnForgotPassword != null) {
                missingId = R.id.btnSkip
                val btnSkip = ViewLookup.findChildView(view, R.id.btnSkip) as AppCompatButton?
                if (btnSkip != null) {
                    missingId = R.id.edtPassword
                    val edtPassword = ViewLookup.findChildView(view, R.id.edtPassword) as AppCompatEditText?
                    if (edtPassword != null) {
                        missingId = R.id.layoutTextInput
                        val layoutTextInput = ViewLookup.findChildView(view, R.id.layoutTextInput) as TextInputLayout?
                        if (layoutTextInput != null) {
                            missingId = R.id.txtTitle
                            val txtTitle = ViewLookup.findChildView(view, R.id.txtTitle) as AppCompatTextView?
                            if (txtTitle != null) {
                                missingId = R.id.vlDialogPhoneNumber
                                val vlDialogPhoneNumber = ViewLookup.findChildView(view, R.id.vlDialogPhoneNumber) as AppCompatTextView?
                                if (vlDialogPhoneNumber != null) {
                                    // The root is cast to ConstraintLayout, so a layout with
                                    // another root type fails here with ClassCastException.
                                    binding = DlInputPassBinding(
                                        view as ConstraintLayout, btnContinue, btnForgotPassword, btnSkip,
                                        edtPassword, layoutTextInput, txtTitle, vlDialogPhoneNumber
                                    )
                                    setContentView(binding.root)

                                    // Continue does not dismiss; the listener gets the typed
                                    // password and closes the dialog itself.
                                    binding.btnContinue.setOnClickListener {
                                        listener?.onPasswordEntered(getPassword())
                                    }

                                    binding.btnSkip.setOnClickListener {
                                        dismiss()
                                    }

                                    // Focus starts in the password field, so typing goes there
                                    // first.
                                    binding.edtPassword.requestFocus()

                                    // The match is exact and case-sensitive;
                                    // "type_screen_biometric" or null takes the else branch.
                                    if (type == "TYPE_SCREEN_BIOMETRIC") {
                                        ViewUtils.show(binding.txtTitle)
                                        ViewUtils.show(binding.btnSkip)
                                        binding.btnContinue.text = context.getString(R.string.btn_continue)
                                        // In this branch txtTitle and btnSkip keep their layout
                                        // text; only the continue label and the message change.
                                        binding.vlDialogPhoneNumber.text = context.getString(R.string.msg_biometric)
                                    } else {
                                        ViewUtils.show(binding.txtTitle)
                                        ViewUtils.show(binding.btnSkip)
                                        // Both branches show txtTitle and btnSkip and differ only
                                        // in the strings they set.
                                        binding.btnSkip.text = context.getString(R.string.btn_close)
                                        binding.txtTitle.text = context.getString(R.string.txt_login_continue)
                                        binding.btnContinue.text = context.getString(R.string.btn_login)
                                        binding.vlDialogPhoneNumber.text = context.getString(R.string.btn_login)

                                    }

                                    binding.edtPassword.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                        }

                                        override fun afterTextChanged(s: Editable?) {
                                        }
                                    })
                                    // Returning skips the throw, which is reached only if some
                                    // lookup returned null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    /**
     * Trims surrounding whitespace and falls back to an empty string when the field has no text;
     * for example, "  abc1 " yields "abc1". Calling it before onCreate throws
     * UninitializedPropertyAccessException, because binding is still unset.
     */
    fun getPassword(): String {
        return binding.edtPassword.text?.trim()?.toString() ?: ""
    }
}
