/*
 * Keeps the two fingerprint switches in step with stored flags and drives each through a
 * confirm-then-store sequence. initView restores both switches and asks whether a PIN exists.
 * initData attaches the switch listeners and routes four LiveData results and the app-wide event
 * stream into SettingBiometricResultHandler kinds. The typed PIN and password are held in fields,
 * so handlers given this fragment can read them later through pinValue and authValue. The
 * remaining getters expose the view model, the listeners and the encryptor to those handlers and
 * callbacks.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.auth.callbacks.SettingBiometricResultHandler
import app.auth.request.LoginRequest
import app.auth.callbacks.SettingBiometricSwitchCallback
import app.auth.viewmodel.AuthViewModel
import app.dialog.PasswordInputDialog
import app.home.ActionListener
import app.keystore.SecretEncryptor
import app.ui.binding.SettingBiometricBinding
import app.util2.AppEvent
import app.util2.BackPressHandler
import event.EventBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.Disposable
import passwordinput.DlInputPasswordListener

/**
 * Fingerprint settings: one switch for payments (contentView), one for sign-in (secondaryView).
 * Turning payments on asks for the payment PIN, turning sign-in on asks for the password; once the
 * server accepts it the fingerprint is checked and the secret is stored encrypted (ActionListener
 * kinds 0 and 1). Turning a switch off forgets the secret. Results go to
 * SettingBiometricResultHandler: 0 PIN check, 1 password check, 2 forgot PIN, 3 has-PIN, 4 events.
 */
class SettingBiometricFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: SettingBiometricBinding
    val authViewModel: AuthViewModel by viewModel()

    /** The PIN typed for fingerprint payments (stored once the fingerprint is confirmed). */
    var pin: String = ""
    /** The password typed for fingerprint sign-in. */
    var password: String? = null
    /**
     * Only an explicit false sends the payment switch to PIN creation; while this is still null,
     * the PIN dialog is shown.
     */
    var hasPin: Boolean? = null
    /**
     * Holds the dialog currently shown, so its listener can read the typed password and dismiss
     * it. Each turn of the sign-in switch replaces it with a new dialog.
     */
    var fingerprintDialog: PasswordInputDialog? = null
    var paymentFingerprintListener: CompoundButton.OnCheckedChangeListener? = null
    var fingerprintListener: CompoundButton.OnCheckedChangeListener? = null
    val pinAuthCallback = ActionListener(this, 0)
    val fingerprintAuthCallback = ActionListener(this, 1)
    private var eventDisposable: Disposable? = null

    val pinDialog: DlInputPin?
        get() = baseActivity?.pinDialog
    val authCallback: AuthViewModel
        get() = authViewModel
    val pinListener: CompoundButton.OnCheckedChangeListener?
        get() = paymentFingerprintListener
    val authListener: CompoundButton.OnCheckedChangeListener?
        get() = fingerprintListener
    val pinValue: String
        get() = pin
    val authValue: String
        get() = password.orEmpty()
    val encryptorData: SecretEncryptor
        get() = enCryptorData

    /**
     * The JvmName keeps this function from clashing on the JVM with the getAuthViewModel getter
     * generated for the authViewModel property. authViewModel() is a third way to reach the same
     * instance.
     */
    @JvmName("getAuthViewModelValue")
    fun getAuthViewModel(): AuthViewModel = authViewModel
    fun authViewModel(): AuthViewModel = authViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SettingBiometricBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_setting_biometric)
        binding.contentView.isChecked = sharedPreferences.getBoolean("KEY_FINGER_PRINT_PAYMENT")
        binding.secondaryView.isChecked = sharedPreferences.getBoolean("KEY_FINGER_PRINT")
        // The answer comes back through checkPinResult, handler kind 3, observed in initData. A
        // LiveData keeps its latest value for observers added later, so an early answer is not
        // lost.
        authViewModel.checkPin()
    }

    override fun initData() {
        binding.toolbar.leftIcon.setOnClickListener(this)
        paymentFingerprintListener = CompoundButton.OnCheckedChangeListener { _, checked -> onPaymentSwitch(checked) }
        fingerprintListener = CompoundButton.OnCheckedChangeListener { _, checked -> onLoginSwitch(checked) }
        // isChecked is set in initView, and these listeners exist only from here on. So when
        // initView runs first, restoring the saved states does not fire onPaymentSwitch or
        // onLoginSwitch.
        binding.contentView.setOnCheckedChangeListener(paymentFingerprintListener)
        binding.secondaryView.setOnCheckedChangeListener(fingerprintListener)

        val pinCheck = SettingBiometricResultHandler(this, 0)
        val passwordCheck = SettingBiometricResultHandler(this, 1)
        val forgotPin = SettingBiometricResultHandler(this, 2)
        val hasPinCheck = SettingBiometricResultHandler(this, 3)
        // checkRequestResult feeds kind 0. extraResult, which onLoginSwitch fills through
        // setExtraResult, feeds kind 1.
        authViewModel.checkRequestResult.observe(this) { pinCheck(it) }
        authViewModel.extraResult.observe(this) { passwordCheck(it) }
        authViewModel.forgotPinResult.observe(this) { forgotPin(it) }
        authViewModel.checkPinResult.observe(this) { hasPinCheck(it) }
        val events = SettingBiometricResultHandler(this, 4)
        // LiveData observers stop with this fragment's lifecycle, but this subscription does not.
        // It is therefore kept and disposed in onDestroy.
        eventDisposable = EventBus.observe(AppEvent::class.java).subscribe { events(it) }
    }

    /**
     * On: the payment PIN is asked first (an account without a PIN is sent to create one). Off:
     * the stored PIN is forgotten.
     */
    private fun onPaymentSwitch(checked: Boolean) {
        if (!checked) {
            sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", false)
            enCryptorData.encrypt(requireBaseActivity(), "KEY_BIO_PIN", "")
            return
        }
        // The switch already shows on when this runs. The callback gets a null dialog because none
        // was shown.
        if (hasPin == false) {
            SettingBiometricSwitchCallback(this, 0).onDialogClick(null)
            baseActivity?.showSnackBar(getString(R.string.msg_require_create_pin), null)
            return
        }
        baseActivity?.showInputPin(true, DlInputPasswordListener { typed ->
            // The PIN is kept (null as "") for the fingerprint step; the check sends it as typed.
            pin = typed.orEmpty()
            authViewModel.checkPassword(LoginRequest(password = typed, action = "change_pin"))
        }, null)
    }

    /** On: the password is asked first. Off: the stored secret is forgotten. */
    private fun onLoginSwitch(checked: Boolean) {
        if (!checked) {
            sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
            enCryptorData.encrypt(requireBaseActivity(), "KEY_BIO_AUTHEN", "")
            return
        }
        // The listener ignores its argument and reads the password from fingerprintDialog. That
        // field is assigned just before show(), so it is set by the time a click arrives.
        val dialog = PasswordInputDialog(requireBaseActivity(), DlInputPasswordListener {
            val typed = fingerprintDialog?.getPassword()
            password = typed
            // Unlike the PIN path, no server call is made here. The request goes to setExtraResult
            // and reaches handler kind 1 through extraResult.
            authViewModel.setExtraResult(LoginRequest(password = typed))
            fingerprintDialog?.dismiss()
        }, "TYPE_SCREEN_BIOMETRIC")
        // Closing the dialog without a password leaves the switch off.
        dialog.setOnCancelListener { SettingBiometricSwitchCallback(this, 1).onDialogClick(it as? Dialog) }
        fingerprintDialog = dialog
        dialog.show()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.imvToolbarLeft) onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        // Back finishes the whole hosting activity rather than popping this fragment.
        requireBaseActivity().finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        eventDisposable?.dispose()
    }
}
