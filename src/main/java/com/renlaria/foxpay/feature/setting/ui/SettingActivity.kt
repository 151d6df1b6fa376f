/*
 * Settings screen that turns taps on the change-password, PIN and biometric rows into AuthActivity
 * launches or PIN dialogs. It sends the view model's three result streams to SettingResultObserver
 * with indices 0, 1 and 2. inflateLayout must set binding before initViews or initData read it.
 * initData loads settings and subscribes to AppEvent on the bus, and onDestroy disposes that
 * subscription. The hasPin field decides whether a PIN tap starts PIN registration or opens the
 * PIN settings sheet. showTimeCountDown is public, so other code can show the non-cancelable
 * countdown dialog on this screen.
 */
package com.renlaria.foxpay.feature.setting.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.R
import app.auth.request.LoginRequest
import app.auth.request.RequestParams
import app.dialog.ActionHolder
import app.dialog.SettingPinCallback
import com.renlaria.foxpay.common.dialog.DlInputPin
import passwordinput.DlInputPasswordListener
import com.renlaria.foxpay.common.dialog.DlSettingPin
import com.renlaria.foxpay.common.dialog.DlShowTimeCountDown
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.base.BaseActivity
import io.reactivex.disposables.Disposable
import app.ui.binding.SettingBinding
import app.util2.AppEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.viewmodel.AuthViewModel
import app.util.setClickListeners
import app.dialog.ButtonDialogClickListener
import app.setting.callback.LogoutCallback
import app.setting.callback.SettingResultObserver
import event.EventBus as RxBus
import app.keystore.SecretEncryptor

class SettingActivity : BaseActivity(), View.OnClickListener {

    val viewModel: AuthViewModel by viewModel()
    /**
     * Built in initData; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var settingsHelper: SecretEncryptor
    private lateinit var binding: SettingBinding
    /**
     * Stays null until onChangePin creates the dialog, and afterwards keeps the most recently
     * created one.
     */
    var inputPinDialog: DlInputPin? = null
    /**
     * Only an explicit false opens PIN registration; both null and true open the DlSettingPin
     * sheet.
     */
    var hasPin: Boolean? = false

    /**
     * Assigned in initData and read in onDestroy, so initData must run before the activity is
     * destroyed.
     */
    private lateinit var eventsBusDisposable: Disposable

    override fun initViews() {
        // Every listed view, including all four parts of the change-password row, reports to this
        // activity's onClick, which dispatches by view id.
        setClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.titleChangePass,
            binding.contentChangePass,
            binding.imvChangePass,
            binding.ctrChangePass,
            binding.ctrSettingPin,
            binding.imvSettingPin,
            binding.imvTouchId,
            binding.ctrTouchId
        )

        // Each observer is bound to this activity's lifecycle, and its index tells
        // SettingResultObserver which result it is handling.
        viewModel.settingsResult.observe(this, SettingResultObserver(this, 0))
        viewModel.pinResult.observe(this, SettingResultObserver(this, 1))
        viewModel.touchIdResult.observe(this, SettingResultObserver(this, 2))
    }

    override fun initData(bundle: Bundle?) {
        binding.toolbar.titleText.text = getString(R.string.txt_settings)

        settingsHelper = SecretEncryptor()

        viewModel.loadSettings()

        val clearStackCallback = AppEvent::class.java

        // Any AppEvent value closes this screen through the same theme-reset path used by back and
        // the toolbar.
        eventsBusDisposable =
            RxBus.listen(clearStackCallback).subscribe {
                finishWithThemeReset()
            }
    }

    override fun inflateLayout(): View {
        binding = SettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        finishWithThemeReset()
        // finishWithThemeReset already calls finish(); super then runs the default back handling
        // on a finishing activity.
        super.onBackPressed()
    }

    private fun finishWithThemeReset() {
        // The flag is cleared before RELOAD_THEME is published, so a second call in the same
        // session publishes nothing.
        if (sharedPreferences.getBoolean("KEY_IS_CHANGE_THEME")) {
            sharedPreferences.saveBoolean("KEY_IS_CHANGE_THEME", false)
            RxBus.publish(AppEvent.RELOAD_THEME)
        }
        finish()
    }

    override fun onClick(v: View?) {
        // Briefly disable the view to ignore repeated taps
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            v?.postDelayed({
                v?.isClickable = true
            }, 1000L)
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> finishWithThemeReset()

            R.id.ctrChangePass, R.id.imvChangePass, R.id.titleChangePass,
            R.id.contentChangePass -> {
                val bundle = Bundle().apply {
                    putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_CHANGE_PASS"
                    )
                }
                openActivity(AuthActivity::class.java, bundle, false)
            }

            R.id.ctrSettingPin,
            R.id.imvSettingPin -> {
                // The comparison is with false and not a plain boolean check because hasPin is
                // nullable.
                if (hasPin == false) {
                    // The bundle carries two extras: the screen to open (PIN registration) and the
                    // back value TYPE_SCREEN_CREATE_PIN.
                    val bundle = Bundle().apply {
                        putString(
                            "KEY_BUNDLE_SCREEN",
                            "KEY_SCREEN_REGISTER_PIN"
                        )
                        putString(
                            "KEY_BUNDLE_BACK",
                            "TYPE_SCREEN_CREATE_PIN"
                        )
                    }
                    openActivity(AuthActivity::class.java, bundle, false)
                } else {
                    DlSettingPin(object : SettingPinCallback {
                        // Changing the PIN starts by checking the current one; the check's answer
                        // (SettingResultObserver 0) goes on or shows the error in the PIN sheet.
                        override fun onChangePin() {
                            // The entered PIN goes to checkPassword as a LoginRequest with action
                            // "change_pin". The dialog's forgot action calls forgotPin, the same
                            // as the sheet's onForgotPin.
                            inputPinDialog = DlInputPin(this@SettingActivity, false,
                                DlInputPasswordListener { pin ->
                                    viewModel.checkPassword(
                                        LoginRequest(password = pin, action = "change_pin")
                                    )
                                },
                                ActionHolder { viewModel.forgotPin(RequestParams()) })
                            // Uses the same "TAG_PIN" tag as the settings sheet shown below.
                            inputPinDialog?.show(supportFragmentManager, "TAG_PIN")
                        }

                        // The forgot-PIN answer (SettingResultObserver 1) opens its OTP step.
                        override fun onForgotPin() {
                            viewModel.forgotPin(RequestParams())
                        }
                    }).show(supportFragmentManager, "TAG_PIN")
                }
            }

            R.id.ctrTouchId, R.id.imvTouchId -> {
                val bundle = Bundle().apply {
                    putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_BIOMETRIC"
                    )
                }
                openActivity(AuthActivity::class.java, bundle, false)
            }

            else -> {

            }
        }
    }

    fun showTimeCountDown(timeCountdown: Long?, viewModel: AuthViewModel?, title: String?, content: String?) {
        // No dialog is shown once the activity is finishing. A null countdown becomes 0 and a null
        // title becomes "", while content passes through as given.
        if (!isFinishing) {
            val dlShowTimeCountDown =
                DlShowTimeCountDown(
                    this,
                    timeCountdown ?: 0L,
                    title ?: "",
                    content,
                    object : ButtonDialogClickListener {
                        // "Call" rings the switchboard; "another phone" clears the saved sign-in
                        // and goes back to phone entry.
                        override fun onPositiveClick() = callPhone(this@SettingActivity)

                        override fun onNegativeClick() = LogoutCallback(this@SettingActivity, viewModel).onPositiveClick()
                    })

            // Non-cancelable, so only the two buttons can close the dialog.
            dlShowTimeCountDown.isCancelable = false
            dlShowTimeCountDown.show(supportFragmentManager, "TIME_DIALOG")
        }
    }

    override fun onDestroy() {
        // Disposes only if the subscription is still live, then lets the base class tear down.
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
        super.onDestroy()
    }

    companion object {

        const val DEFAULT_ZERO = 0
    }
}
