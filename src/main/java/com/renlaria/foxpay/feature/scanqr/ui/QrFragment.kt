/*
 * Hosts two child screens, a scanner and the user's own QR, in one container, and swaps between
 * them while restyling the two tab buttons. When a phone is set and payment mode is off, the
 * own-QR tab needs a login first. A stored fingerprint flag picks biometric login, otherwise a
 * password dialog is shown, and both paths call viewModel.loginWith. The own-QR screen appears
 * only when balanceResult emits. Activity results for a picked image and for the external scan are
 * sent on to the scan child, which then requests QR details or asks for authentication.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.biometric.AuthCallback
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.brarador.qr.VnpayQRReturnEntity
import app.ui.binding.UiQrFragmentBinding
import app.dialog.PasswordInputDialog
import passwordinput.DlInputPasswordListener
import app.util.hide
import app.util.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.LoginRequest
import androidx.core.content.ContextCompat
import app.util2.AppState
import com.brarador.qr.QrImageDecoder
import app.util.applyTextColor
import util.tintBackground
import app.auth.viewmodel.AuthViewModel
import java.util.concurrent.Executors

class QrFragment : BaseFragment(), View.OnClickListener, AuthCallback {

    private lateinit var scanQrFragment: BaseScanQrFragment
    private lateinit var myQrFragment: MyQRFragment
    val viewModel: AuthViewModel by viewModel()
    private lateinit var binding: UiQrFragmentBinding
    /**
     * Read from the arguments in initView and copied into AppState.screen; the value "friend"
     * hides both tab buttons, so the user cannot switch away from the scanner.
     */
    var screen = ""
    /**
     * Passed to the scan child as accountId and used in every LoginRequest; when it is null or
     * empty, the own-QR tab opens without any login.
     */
    var phone: String? = null
    /**
     * Holds the password dialog shown most recently; each fallback creates a new dialog and
     * overwrites this reference.
     */
    private var dialog: PasswordInputDialog? = null

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return UiQrFragmentBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root
    }

    /**
     * Both children are created once here and reused on every tab switch; the scan tab is shown
     * before the arguments are read, and the scanner's accountId is set last.
     */
    override fun initView() {
        scanQrFragment = BaseScanQrFragment()
        myQrFragment = MyQRFragment()
        showScanQrFragment(scanQrFragment)
        screen = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        phone = arguments?.getString("KEY_BUNDLE_PHONE")
        AppState.screen = screen
        if (screen == "friend") {
            binding.llScanQr.hide()
            binding.llMyQr.hide()
        } else {
            binding.llScanQr.show()
            binding.llMyQr.show()
        }
        scanQrFragment.accountId = phone
    }

    override fun initData() {
        binding.llMyQr.setOnClickListener(this)
        binding.llScanQr.setOnClickListener(this)

        // Any emission of balanceResult, whatever it contains, counts as a finished login and
        // switches to the own-QR tab; observing with this fragment as owner ties the subscription
        // to its lifecycle.
        viewModel.balanceResult.observe(this) {
            showMyQrFragment(myQrFragment)
        }
    }

    /**
     * Builds a password-type login from the credential decrypted under KEY_BIO_AUTHEN, and sets
     * AppState.pendingBiometric before loginWith runs.
     */
    override fun onBiometricEnabled() {
        val request = LoginRequest(
            phone,
            deCryptorData.decrypt(requireBaseActivity(), "KEY_BIO_AUTHEN"),
            "password"
        )
        AppState.pendingBiometric = true
        viewModel.loginWith(requireBaseActivity(), request)
    }

    override fun onError(code: Int, message: String?) {
        // Errors are dropped while the fragment is not visible, and only code 7 leads to the
        // fallback below; any other code does nothing.
        if (isVisible) {
            if (code == 7) {
                // Stop the running biometric prompt before falling back to the password dialog
                baseActivity?.let { activity ->
                    activity.biometricHelper?.let { helper ->
                        helper.cancelSignal?.let {
                            it.cancel()
                            // The signal is nulled after cancelling, so a later error does not
                            // cancel it a second time.
                            helper.cancelSignal = null
                        }
                        helper.dismissDialog(activity)
                    }
                }
                Toast.makeText(requireBaseActivity(), message ?: "", Toast.LENGTH_LONG).show()
                // The fallback dialog runs the same password login as the own-QR tab, so success
                // again arrives through balanceResult.
                dialog = PasswordInputDialog(
                    requireBaseActivity(),
                    DlInputPasswordListener { password ->
                        viewModel.loginWith(requireBaseActivity(), LoginRequest(phone, password, "password"))
                    }
                )
                dialog?.show()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llScanQr -> {
                showScanQrFragment(scanQrFragment)
            }

            R.id.llMyQr -> {
                // With no phone, or with payment mode on, no login is needed and the own-QR screen
                // is shown at once.
                if (phone.isNullOrEmpty() || AppState.isPaymentMode) {
                    showMyQrFragment(myQrFragment)
                } else {
                    // This fragment is passed as the callback, so the outcome comes back through
                    // onBiometricEnabled or onError.
                    if (sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                        loginWithFingerprint(requireBaseActivity(), this)
                    } else {
                        dialog = PasswordInputDialog(
                            requireBaseActivity(),
                            DlInputPasswordListener { password ->
                                viewModel.loginWith(requireBaseActivity(), LoginRequest(phone, password, "password"))
                            }
                        )
                        dialog?.show()
                    }
                }

            }
        }
    }

    /**
     * Puts the scanner in the container and marks its tab as selected: the logo and tab name take
     * bg_F27227, the own-QR icon and label turn color_white, only the scan underline shows, and
     * the container is tinted title_color.
     */
    private fun showScanQrFragment(fragment: BaseScanQrFragment) {
        childFragmentManager.beginTransaction().run {
            replace(
                R.id.abc, fragment
            )
            // commit() is asynchronous, so the child is attached after this method returns, while
            // the restyling below takes effect at once.
            commit()
        }
        binding.ivLogo.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.bg_F27227),
            PorterDuff.Mode.SRC_IN
        )
        requireBaseActivity().applyTextColor(
            binding.vlItemTabName,
            R.color.bg_F27227
        )
        binding.ivMyQr.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.color_white),
            PorterDuff.Mode.SRC_IN
        )
        binding.viewScanQr.show()
        binding.viewMyQr.hide()
        requireBaseActivity().applyTextColor(
            binding.vlItemMyQr,
            R.color.color_white
        )
        requireBaseActivity().tintBackground(binding.ctrQr, R.color.title_color)
    }

    /**
     * Mirrors showScanQrFragment: the container turns color_white, the scan logo and name take
     * bg_C6C6C6, the own-QR icon and label take bg_F27227, and only the own-QR underline shows.
     */
    private fun showMyQrFragment(fragment: MyQRFragment) {
        childFragmentManager.beginTransaction().run {
            replace(
                R.id.abc, fragment
            )
            commit()
        }
        requireBaseActivity().tintBackground(binding.ctrQr, R.color.color_white)
        binding.ivLogo.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.bg_C6C6C6),
            PorterDuff.Mode.SRC_IN
        )
        requireBaseActivity().applyTextColor(
            binding.vlItemTabName,
            R.color.bg_C6C6C6
        )
        binding.ivMyQr.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.bg_F27227),
            PorterDuff.Mode.SRC_IN
        )
        requireBaseActivity().applyTextColor(
            binding.vlItemMyQr,
            R.color.bg_F27227
        )
        binding.viewScanQr.hide()
        binding.viewMyQr.show()
    }

    /**
     * Request 1000 with RESULT_OK carries a picked image, and request 258 carries the external
     * scanner's result; any other code passes through with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled on behalf of the embedded scan fragment
        val fragment = scanQrFragment
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // If the result has no data URI, for example because data is null, the scan child's
            // stored qrUri is decoded instead.
            var qrUri = fragment.qrUri
            data?.data?.run {
                qrUri = this
            }
            // The live scanner stops before the picked image is decoded, so camera frames do not
            // trigger a second scan.
            fragment.codeScanner?.stop()
            // Decoding happens here, on the thread that delivers the result; the executor task
            // only posts requestQrDetail back to the main looper.
            val content = QrImageDecoder.getInstance().decodeQrFromUri(fragment.context, qrUri)

            val executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            executor.execute {
                handler.post {
                    fragment.requestQrDetail(content)
                }
            }
        }
        if (requestCode == 258) {
            // The loader is shown for every result of request 258, including cancelled ones.
            fragment.binding.prbLoading.show()
            if (resultCode == RESULT_OK) {
                val returnMessage = data?.getStringExtra("QR_RESPONSE")
                // Gson returns null for a null QR_RESPONSE string, and the safe calls in payment
                // mode accept that null.
                val qrReturnEntity = fragment.requireBaseActivity().gson.fromJson(
                    returnMessage,
                    VnpayQRReturnEntity::class.java
                )
                fragment.qrReturnEntity = qrReturnEntity
                if (AppState.isPaymentMode) {
                    // Takes the qrInfor of the first item, or null when there are no items.
                    fragment.requestQrDetail(qrReturnEntity?.items?.firstOrNull()?.qrInfor)

                } else {
                    // Outside payment mode, the entity stays on the child and the detail lookup
                    // waits for authentication, marked by isPaymentPending.
                    fragment.isPaymentPending = true
                    fragment.promptAuthentication()
                }

            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling the scanner closes the host activity, so the flow ends instead of
                // going back to this fragment.
                fragment.requireBaseActivity().finish()
            }
        }
    }
}
