/*
 * Runs a PIN set-up screen: the user enters a PIN and a confirmation on an on-screen number
 * keyboard, then submits it either as a PIN change or as a registration through AuthViewModel.
 * createContentView inflates the binding. initView reads the fragment arguments and wires the
 * touch, text and keyboard listeners, and initData registers click handling and observes the view
 * model's register and change-PIN results. On the complete button, onClick runs validatePin before
 * any request is sent. The shared AppState.authState decides both which register request is built
 * and where navigateBack leads.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import app.auth.callbacks.PasswordEyeListener
import app.auth.callbacks.InputPinRegisterObserver
import app.auth.callbacks.PinCallbackHandler
import app.auth.callbacks.PinRegisterRefreshRunnable
import app.auth.callbacks.PinRegisterTouchListener
import app.auth.callbacks.PinTextWatcher
import app.auth.callbacks.SimpleClickListener
import app.util2.AppState
import app.util2.BackPressHandler
import app.ui.binding.PinRegisterBinding
import app.billing.FragmentActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.RequestParams
import app.auth.request.UserRequest
import api.response.RegisterResponse
import app.util.ViewUtils
import app.auth.viewmodel.AuthViewModel

class InputPinRegisterFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    /**
     * Read from the KEY_BUNDLE_DATA argument in initView; null when that argument is absent.
     */
    var registerData: RegisterResponse? = null
    var isPinEntered = false
    /**
     * Set by validatePin: true after the last check found the two entries different, false after
     * they matched.
     */
    var pinMismatch = false

    /**
     * Assigned in createContentView, so every member that touches views assumes that method has
     * already run.
     */
    lateinit var binding: PinRegisterBinding
    /**
     * "TYPE_SCREEN_CHANGE_PIN" makes the complete button call changePin; any other value sends a
     * register request.
     */
    var screenType: String? = null
    var dataId: String? = null
    var backScreen: String? = null
    /**
     * Set to true only by the toolbar's left icon in onClick; navigateBack reads it in the soft
     * OTP branch.
     */
    var isToolbarBack = false
    /**
     * Both this and updateFlag are sent only in the register request built while
     * AppState.authState is non-null.
     */
    var status = " "

    var updateFlag = ""

    var pendingText = ""

    val viewModel: AuthViewModel by viewModel()

    /**
     * Consumes every back press by returning true. If the number keyboard is showing, the press
     * only hides it; otherwise the host activity is finished.
     */
    override fun handleBackPressed(): Boolean {
        if (binding.myNumberKeyboardRegister.visibility == View.VISIBLE) {
            ViewUtils.hide(binding.myNumberKeyboardRegister)
        } else {
            baseActivity?.finish()
        }
        return true
    }

    override fun initView() {
        registerData =
            arguments?.getParcelable<RegisterResponse>("KEY_BUNDLE_DATA")

        status = arguments?.getString("KEY_BUNDLE_STATUS") ?: ""
        updateFlag = arguments?.getString("KEY_BUNDLE_UPDATE") ?: ""

        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        dataId = arguments?.getString("KEY_BUNDLE_DATA_ID") ?: ""
        // Missing string arguments become empty strings, so an absent back target sends
        // navigateBack to its else branch, which opens HomeActivity.
        backScreen = arguments?.getString("KEY_BUNDLE_BACK") ?: ""

        binding.toolbar.titleText.text = getString(R.string.tt_set_pin)

        isFlagEnabled

        val text = getString(R.string.msg_accept_privacy_policy_light)
        // The two-argument fromHtml with flags exists only from API 24 (N); older devices use the
        // one-argument form.
        val formattedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }

        binding.vlPolicy.text = formattedText

        binding.edtInputPassword.buildItems(true, true)
        binding.edtInputConfirmPassword.buildItems(false, false)
        // Hide the soft keyboard; the custom number keyboard is used instead
        requireBaseActivity()?.let { activity ->
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        }
        // The policy text is set above, but the view starts hidden.
        ViewUtils.hide(binding.vlPolicy)


        setupViewKeyboardTouch(
            binding.viewContainerPass,
            binding.myNumberKeyboardRegister,
            binding.btnComplete
        )
        val pass = binding.edtInputPassword.edittextPass
        val keyboard = binding.myNumberKeyboardRegister
        // Only the first PIN field is bound to the number keyboard here.
        bindNumberKeyboard(keyboard, pass)
        // Both fields get the same touch listener type, told apart only by the last argument: 0
        // for the PIN field and 1 for the confirm field.
        binding.edtInputPassword.containerPass?.setOnTouchListener(
            PinRegisterTouchListener(
                this,
                pass,
                0
            )
        )
        val confirmPass = binding.edtInputConfirmPassword.edittextPass
        binding.edtInputConfirmPassword.containerPass?.setOnTouchListener(
            PinRegisterTouchListener(
                this,
                confirmPass,
                1
            )
        )

        // The handler on the first field is given the confirm field, which links the two inputs.
        binding.edtInputPassword.setDlInputPasswordListener(
            PinCallbackHandler(
                this,
                confirmPass,
                0
            )
        )

        // These tags run opposite to the touch listeners: the confirm field's watcher gets 0 and
        // the PIN field's watcher gets 1.
        confirmPass?.addTextChangedListener(
            PinTextWatcher(
                this,
                0
            )
        )

        pass?.addTextChangedListener(
            PinTextWatcher(
                this,
                1
            )
        )


        binding.edtInputPassword.imageEye?.setOnClickListener(
            PasswordEyeListener(binding.edtInputPassword)
        )

        binding.llComplete.setOnClickListener(SimpleClickListener(0))

        binding.myNumberKeyboardRegister.setListener(
            FragmentActionListener(
                this,
                2
            )
        )
    }


    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PinRegisterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    fun navigateBack() {
        // A pending authState takes priority over backScreen; it is cleared and the flow restarts
        // at phone input.
        if (AppState.authState != null) {
            AppState.authState = null
            replaceFragment(InputPhoneFragment(), null)
        } else {
            when (backScreen) {
                "TYPE_SCREEN_CHANGE_PIN" -> {
                    baseActivity?.finish()
                }

                "TYPE_SCREEN_BACK_PAYMENT" -> {
                    baseActivity?.let {
                        val fragmentManager = it.supportFragmentManager
                        // Popping after the state is saved would throw IllegalStateException. The
                        // two pops remove this entry and the one beneath it.
                        if (!fragmentManager.isStateSaved) {
                            fragmentManager.popBackStack()
                            fragmentManager.popBackStack()
                        }
                    }
                }

                "TYPE_SCREEN_BACK_SOFT_OTP" -> {
                    // Because isToolbarBack is set only by the toolbar click, callers that leave
                    // it false get HomeActivity instead of finish.
                    if (isToolbarBack) requireBaseActivity().finish() else baseActivity?.openActivity(
                        HomeActivity::class.java,
                        null,
                        true
                    )
                }

                "TYPE_SCREEN_CREATE_PIN" -> popBackOrFinish()
                "TYPE_SCREEN_REGISTER" -> replaceFragment(AuthSuccessFragment(), null)
                else -> {
                    baseActivity?.openActivity(
                        HomeActivity::class.java,
                        null,
                        true
                    )
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Block repeated clicks for one second
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        when (view?.id) {
            R.id.btnComplete -> {
                // validatePin returns an empty string on a match. Inside apply, this is that
                // message, so isEmpty and the error text both refer to it.
                validatePin().apply {
                    if (isEmpty()) {
                        trackEvent("signup_set_password")
                        ViewUtils.hide(binding.vlErrorMsg)
                        if (screenType == "TYPE_SCREEN_CHANGE_PIN") {
                            viewModel.changePin(
                                RequestParams(pass = getPassword(), account = dataId)
                            )
                        } else {
                            // Without authState only the PIN is sent. With it, the name, the
                            // status and updateFlag arguments are added, and dob is set to null.
                            if (AppState.authState == null) viewModel.requestRegister(
                                RequestParams(pass = getPassword())
                            )
                            else {
                                viewModel.requestRegister(
                                    RequestParams(
                                        pass = getPassword(),
                                        name = AppState.authState?.fullName,
                                        dob = null,
                                        status = status,
                                        updateFlag = updateFlag
                                    )
                                )
                                // The referral code is sent as a second request straight after
                                // register, without waiting for its result.
                                if (!AppState.authState?.refCode.isNullOrEmpty()) {
                                    viewModel.submitKyc(
                                        UserRequest(code = AppState.authState?.refCode)
                                    )
                                }

                            }
                        }
                    } else {
                        ViewUtils.show(binding.vlErrorMsg)
                        binding.vlErrorMsg.text = this
                        // Only the confirmation is cleared on a mismatch; the first entry is kept.
                        binding.edtInputConfirmPassword.clearInput()
                    }
                }

            }

            R.id.imvToolbarLeft -> {
                isToolbarBack = true
                navigateBack()
            }

            R.id.vlPolicy -> {
                val dialog = DlShowPolicy(false)
                dialog.show(childFragmentManager, "POLICY")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val srv = binding.nestedScrollView
        // Scrolls back to the top every time the fragment starts.
        srv.smoothScrollTo(0, 0)
    }

    fun scheduleDelayedAction() {
        val runnable = PinRegisterRefreshRunnable(this, 0)
        // Runs the refresh runnable on the main thread 3000 ms after the call.
        Handler(Looper.getMainLooper()).postDelayed(runnable, 3000)
    }

    fun getConfirmPassword(): String {
        return binding.edtInputConfirmPassword.getText()
    }

    fun getPassword(): String {
        return binding.edtInputPassword.getText()
    }


    /**
     * Compares the two raw field texts. For example, "1234" against "1243" returns the mismatch
     * message, while "1234" against "1234" returns "".
     */
    fun validatePin(): String {
        if (getPassword() != getConfirmPassword()) {
            pinMismatch = true
            return getString(R.string.msg_pin_confirm_not_match)
        }
        pinMismatch = false
        return ""
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.btnComplete,
            binding.vlPolicy
        )

        // Observed with the fragment as lifecycle owner. Register results go to the observer
        // tagged 0 and change-PIN results to the one tagged 1.
        viewModel.registerResult.observe(
            this, InputPinRegisterObserver(
                this,
                0
            )
        )
        viewModel.changePinResult.observe(
            this, InputPinRegisterObserver(
                this,
                1
            )
        )
    }
}
