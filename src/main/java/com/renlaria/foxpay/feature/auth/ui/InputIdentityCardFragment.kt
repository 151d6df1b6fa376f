/*
 * Collects an identity card number for a phone number passed in the arguments, sends both as a
 * forgot-password request, and opens the OTP screen when the view model publishes a register
 * result. createContentView stores the binding, which is lateinit, so it must run before initView
 * or initData touch it. initView fills the toolbar title and message and raises the keyboard.
 * initData wires the clicks, the text watcher, the keyboard action and the result observer. The
 * phone and avatarUrl fields are read once in initView and then reused for the request and the OTP
 * bundle.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.addTextChangedListener
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.IdentityCardBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.UserRequest
import api.response.RegisterResponse
import app.util.ViewUtils
import app.auth.viewmodel.AuthViewModel

class InputIdentityCardFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: IdentityCardBinding

    private val viewModel: AuthViewModel by viewModel()
    private var phone: String = ""
    private var avatarUrl: String = ""
    override fun initView() {

        binding.toolbar.titleText.text = getString(R.string.txt_forgot_password)
        binding.btnContinue.isEnabled = false

        // Missing arguments leave phone and avatarUrl empty rather than null.
        phone = arguments?.getString("KEY_BUNDLE_PHONE").orEmpty()
        avatarUrl = arguments?.getString("KEY_BUNDLE_URL_AVATAR").orEmpty()
        // On API 24 and above the two-argument fromHtml with compact mode is used, and older
        // releases take the one-argument form; in both cases the phone is formatted into the
        // message.
        binding.txtCCCD.text =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                getString(R.string.msg_cccd_cmnd, phone),
                Html.FROM_HTML_MODE_COMPACT
            ) else Html.fromHtml(getString(R.string.msg_cccd_cmnd, phone)))
        binding.edtIdentityCard.requestFocus()
        requireBaseActivity()?.also {
            val imm =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Forces the soft keyboard open so the focused card field can be typed into at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val binding: IdentityCardBinding
        binding = IdentityCardBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Always returns true, marking the back press as consumed after popping or finishing.
     */
    override fun onBackPressed(): Boolean {
        popBackOrFinish()
        return true
    }

    override fun onClick(v: View?) {
        // Block repeated clicks for a second
        if (v == null || v.isClickable) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000)
        }
        baseActivity?.also {
            ViewUtils.onUserInteraction(it)
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }

            R.id.btnContinue -> {
                //Hide keyboard
                requireBaseActivity()?.also { activity ->
                    val imm =
                        activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    // Uses the focused view's window token, or a new View's token when nothing has
                    // focus.
                    imm.hideSoftInputFromWindow(
                        (activity.currentFocus
                            ?: View(activity)).windowToken, 0
                    )
                }

                sendRequest()

            }
        }
    }

    /**
     * Both the continue button and the keyboard's NEXT action call this, and cardNumber is read at
     * the moment of the call.
     */
    fun sendRequest() {
        viewModel.sendForgotPwLanteTixRequest(
            UserRequest(
                username = phone,
                identityCard = cardNumber,
                countryCode = COUNTRY_CODE
            )
        )
    }

    val cardNumber: String
        get() = binding.edtIdentityCard.text?.trim().toString()


    fun navigateToOtp(
        registerResponse: RegisterResponse
    ) {
        val bundle = Bundle()

        // Mutates the response before it is parcelled: receiver is copied to otpReceiver, and
        // otpType is chosen as selectedOtpType, falling back to defaultOtpType when otpType is
        // null.
        registerResponse.otpReceiver = registerResponse.receiver

        val otpType = registerResponse.otpType ?: registerResponse.defaultOtpType
        registerResponse.selectedOtpType = otpType
        bundle.putString(
            "KEY_BUNDLE_SCREEN",
            "FORGOT_PASSWORD"
        )
        bundle.putParcelable("KEY_BUNDLE_DATA", registerResponse)
        bundle.putString("KEY_BUNDLE_PHONE", phone)
        bundle.putString("KEY_BUNDLE_URL_AVATAR", avatarUrl)
        addFragment(InputOTPFragment(), bundle)
    }

    override fun initData() {
        ViewUtils.setOnClickListener(
            this,
            binding.toolbar.leftIcon,
            binding.btnContinue
        )
        setupTouchToHideKeyboard(binding.layoutRoot)
        binding.edtIdentityCard.addTextChangedListener(afterTextChanged = {
            binding.btnContinue.isEnabled = !it.isNullOrEmpty()
        })
        binding.edtIdentityCard.setOnEditorActionListener { textView, actionId, keyEvent ->
            var handled = false
            // NEXT sends the request and returns true to consume the action; any other action
            // returns false so default handling applies.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                sendRequest()
                handled = true
            }
            handled
        }
        // Null values are ignored; a non-null value is cast to RegisterResponse and triggers
        // navigation.
        viewModel.register.observe(this) {
            it?.also { data ->
                navigateToOtp(data as RegisterResponse)
            }
        }
    }

    companion object {
        /** Vietnam's calling code, sent with the phone as on the other sign-in requests. */
        const val COUNTRY_CODE = "84"
    }
}
