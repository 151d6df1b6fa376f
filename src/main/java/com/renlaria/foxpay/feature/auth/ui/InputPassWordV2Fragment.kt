/*
 * Collects and confirms a new account password during registration, then submits it through
 * AuthViewModel. initView reads the phone number and register data from the arguments, builds the
 * policy text with two clickable links, and attaches text watchers to both password fields.
 * initData wires up the click listeners and observes confirmData, so the result of
 * viewModel.confirm reaches RegisterPasswordObserver. The continue button is enabled only by
 * updateContinueButton, and tapping it submits only when both fields hold the same text. The back
 * press returns to InputPhoneFragment.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

import androidx.core.content.ContextCompat

import app.ui.binding.RegisterPasswordBinding

import java.util.regex.Pattern


import api.response.RegisterResponse

import app.util2.BackPressHandler

import app.auth.callbacks.RegisterPasswordObserver
import app.auth.callbacks.PasswordTextWatcher
import app.auth.callbacks.PolicyLinkSpan

import app.util.ViewUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.auth.request.RequestParams
import app.auth.viewmodel.AuthViewModel

class InputPassWordV2Fragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: RegisterPasswordBinding
    var phoneNumber: String? = null
    private var registerData: RegisterResponse? = null
    /**
     * Starts at DEFAULT_VALUE and is never changed in this class.
     */
    var clickCount: Int? = DEFAULT_VALUE
    /**
     * Read by updateContinueButton, which needs it to be at least 1. While it stays at
     * DEFAULT_VALUE, the continue button remains disabled even for a matching password.
     */
    var attemptCount: Int? = DEFAULT_VALUE
    private val viewModel: AuthViewModel by viewModel()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = RegisterPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object{
        const val DEFAULT_VALUE = 0

        /**
         * JvmStatic exposes this to Java callers as a static method. It resets both fields to the
         * normal background and hides the message that the error branch of onClick sets.
         */
        @JvmStatic
        fun clearErrorState(fragment: InputPassWordV2Fragment) {
            with(fragment){
                binding.edtPassword.setBackgroundResource(R.drawable.text_input_layout)
                binding.edtPasswordRetype.setBackgroundResource(R.drawable.text_input_layout)
                ViewUtils.hide(binding.vlErrorMessage)
            }
        }
    }
    @Suppress("DEPRECATION")
    override fun initView() {
        // Both values come from the arguments bundle, so they are null if the fragment was created
        // without arguments.
        phoneNumber = arguments?.getString("KEY_BUNDLE_PHONE")
        registerData = arguments?.getParcelable<RegisterResponse>("KEY_BUNDLE_DATA")
        binding.toolbar.titleText.text = getString(R.string.msg_register_acc_new)
        var text = getString(R.string.txt_confirm_register)
        // Two clickable, colored links inside the confirmation text
        val ss = SpannableString(text)
        val clickableSpan1 = PolicyLinkSpan(this,0)
        val clickableSpan2 = PolicyLinkSpan(this, 1)
        // These offsets are fixed character positions in txt_confirm_register. setSpan throws
        // IndexOutOfBoundsException if the string is shorter than 88 characters, for example in a
        // shorter translation.
        ss.setSpan(clickableSpan1, 33, 51, 0)
        ss.setSpan(clickableSpan2, 55, 88, 0)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireBaseActivity(), R.color.bg_0B70C1)), 33, 51, 0)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireBaseActivity(), R.color.bg_0B70C1)), 55, 88, 0)

        // A transparent highlight stops the link from showing a tap highlight. LinkMovementMethod
        // is required for PolicyLinkSpan to receive taps at all.
        binding.txtConfirm.highlightColor = Color.TRANSPARENT
        binding.txtConfirm.movementMethod = LinkMovementMethod.getInstance()
        binding.txtConfirm.setText(ss, TextView.BufferType.SPANNABLE)
        binding.edtPassword.requestFocus()
        ViewUtils.showKeyboard(requireBaseActivity())
        if(phoneNumber != null){
            // The title is only replaced when a phone number was passed in. Otherwise the layout's
            // own text stays.
            text = getString(R.string.txt_input_info, phoneNumber)
            binding.vlTitle.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(text)
        }
        text = getString(R.string.txt_input_password_require_on)
        binding.txtPassword.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(text)
        text = getString(R.string.txt_input_password_require_retype_on)
        binding.txtPasswordRetype.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(text)

        // The second argument tells the shared watcher class which field it is attached to: 0 for
        // the retype field and 1 for the password field.
        binding.edtPasswordRetype.addTextChangedListener(PasswordTextWatcher(this,0))
        binding.edtPassword.addTextChangedListener(PasswordTextWatcher(this,1))

    }

    /**
     * Always handles the back press itself by replacing this screen with the phone-input screen.
     */
    override fun onBackPressed(): Boolean {
            replaceFragment(InputPhoneFragment(), null)
        return true
    }

    override fun onClick(v: View?) {
        // Debounce: disable the view briefly to ignore repeated taps
        if (v?.isClickable != false) {
            v?.setClickable(false)
            v?.postDelayed({ v.setClickable(true) }, 1000)
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                replaceFragment(InputPhoneFragment(), null)
            }

            R.id.btnContinue -> {
                var errorText = ""

                // Only the match between the two fields is checked here. Strength is enforced
                // earlier, by keeping btnContinue disabled.
                if (getPassword() != binding.edtPasswordRetype.text.toString()) {
                    errorText = getString(R.string.msg_password_confirm_not_match)
                }

                if (errorText.isEmpty()) {
                    ViewUtils.hide(binding.vlErrorMessage)
                    val params = RequestParams()
                    params.pass = getPassword()
                    // No result is returned here. The response arrives through confirmData, which
                    // initData observes.
                    viewModel.confirm(params)
                } else {
                    ViewUtils.show(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_password_confirm_not_match)
                    binding.edtPassword.setBackgroundResource(R.drawable.text_input_layout_error)
                    binding.edtPasswordRetype.setBackgroundResource(R.drawable.text_input_layout_error)
                }
            }
            R.id.cbContinue -> {
                updateContinueButton()
            }
        }
    }

    fun getPassword(): String {
        return binding.edtPassword.text?.toString() ?: ""
    }

    /**
     * All three conditions must hold. For example, "Abcdef1!" has 8 non-space characters with a
     * digit, a lowercase and an uppercase letter, and '!', so it matches. "Abcdef1" fails on
     * length.
     */
    fun updateContinueButton() {
        val password = getPassword()
        // At least 8 non-space characters with a digit, a lowercase and an uppercase letter
        // and a special character; Vietnamese accented letters are not allowed
        val pattern: Pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[-@#\u20ab_&+()/*\"':;!?~`|\u2022\u221a\u03c0\u00f7\u00d7\u00a7\u2206\u00a3\u20ac\$\u00a2^\u00b0={}%\u00a9\u00ae\u2122\u2713\\[\\],.<>])(?=^[^\u00e0\u00e1\u1ea1\u1ea3\u00e3\u00e2\u1ea7\u1ea5\u1ead\u1ea9\u1eab\u0103\u1eb1\u1eaf\u1eb7\u1eb3\u1eb5\u00e8\u00e9\u1eb9\u1ebb\u1ebd\u00ea\u1ec1\u1ebf\u1ec7\u1ec3\u1ec5\u00ec\u00ed\u1ecb\u1ec9\u0129\u00f2\u00f3\u1ecd\u1ecf\u00f5\u00f4\u1ed3\u1ed1\u1ed9\u1ed5\u1ed7\u01a1\u1edd\u1edb\u1ee3\u1edf\u1ee1\u00f9\u00fa\u1ee5\u1ee7\u0169\u01b0\u1eeb\u1ee9\u1ef1\u1eed\u1eef\u1ef3\u00fd\u1ef5\u1ef7\u1ef9\u0111\u00c0\u00c1\u1ea0\u1ea2\u00c3\u00c2\u1ea6\u1ea4\u1eac\u1ea8\u1eaa\u0102\u1eb0\u1eae\u1eb6\u1eb2\u1eb4\u00c8\u00c9\u1eb8\u1eba\u1ebc\u00ca\u1ec0\u1ebe\u1ec6\u1ec2\u1ec4\u00cc\u00cd\u1eca\u1ec8\u0128\u00d2\u00d3\u1ecc\u1ece\u00d5\u00d4\u1ed2\u1ed0\u1ed8\u1ed4\u1ed6\u01a0\u1edc\u1eda\u1ee2\u1ede\u1ee0\u00d9\u00da\u1ee4\u1ee6\u0168\u01af\u1eea\u1ee8\u1ef0\u1eec\u1eee\u1ef2\u00dd\u1ef4\u1ef6\u1ef8\u0110]*\$)(?=\\S+\$).{8,}\$")

        // find() with ^ and $ anchors tests the whole string. The !! throws if attemptCount has
        // been set to null.
        val valid = pattern.matcher(password)
            .find() && attemptCount!! >= 1 && binding.cbContinue.isChecked
        binding.btnContinue.isEnabled = valid
    }


    override fun initData() {
        val listenerClicked = arrayOf<View>(
            binding.toolbar.leftIcon,
            binding.btnContinue,
            binding.txtConfirm,
            binding.cbContinue
        )
        ViewUtils.setOnClickListeners(this, *listenerClicked)
        // The observer is bound to the fragment's own lifecycle, so it stays registered until the
        // fragment is destroyed.
        viewModel.confirmData.observe(this, RegisterPasswordObserver(this))
    }
}
