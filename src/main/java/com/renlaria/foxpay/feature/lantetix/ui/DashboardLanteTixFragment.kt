/*
 * Shows a one-time code with a countdown bar, in one of two modes fixed by a boolean argument.
 * Basic mode computes a 6-digit time-based code with HMAC-SHA1 over the current 30-second step.
 * Advanced mode raises a stored counter and builds an OCRA code from the passed challenge data,
 * that counter and the stored PIN, then saves the counter back. initView reads the arguments and
 * the decrypted stored values before calling updateOtp, which renders the code and starts a
 * LanteTixCountdownTimer bound to this fragment. Pausing finishes the activity unless a navigation
 * path has cleared closeOnPause first.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import codec.SecretCodec

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

import app.ui.binding.FragmentDashboardSoftOtpBinding

import java.lang.reflect.UndeclaredThrowableException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.Ref

import otp.OtpUtils

import app.lantetix.callbacks.LanteTixCountdownTimer

import app.util.ViewUtils

import app.util2.AppUtils
import app.util2.BackPressHandler

class DashboardLanteTixFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: FragmentDashboardSoftOtpBinding
    private var timer: CountDownTimer? = null
    private var secret = ""
    /**
     * Used only in advanced mode; a missing stored value starts it at 1, and it is raised before
     * each advanced code.
     */
    private var counter = 0
    var dataInit = false
    /**
     * Treated as a deadline in epoch seconds (updateOtp multiplies it by 1000); 0 means no
     * deadline was passed.
     */
    private var actionTime = 0L
    private var pin = ""
    private var data: String? = ""
    /**
     * Only the first basic-mode update aligns the countdown to the 30-second step boundary; later
     * updates keep the 30 s default.
     */
    private var timerPending = true
    private val def_KEY_SECRET_OTP = "KEY_SECRET_OTP_PERSONAL"
    private val def_KEY_COUNTER_OTP = "KEY_COUNTER_OTP_PERSONAL"
    private val def_KEY_PIN_OTP = "KEY_BIO_PIN"
    private val def_KEY_BUNDLE_DATA = "KEY_BUNDLE_DATA"
    private val def_KEY_BUNDLE_DATA_INIT = "KEY_BUNDLE_DATA_INIT"
    private val def_KEY_BUNDLE_ACTION = "KEY_BUNDLE_ACTION"
    /**
     * Navigation paths clear this so that leaving through them does not finish the whole activity
     * in onPause.
     */
    private var closeOnPause = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentDashboardSoftOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text =
                getString(R.string.txt_soft_otp)

        dataInit = arguments?.getBoolean(def_KEY_BUNDLE_DATA_INIT) == true
        this.data = arguments?.getString(def_KEY_BUNDLE_DATA)
        this.actionTime = arguments?.getLong(def_KEY_BUNDLE_ACTION) ?: 0L
        secret = deCryptorData.decrypt(requireBaseActivity(), def_KEY_SECRET_OTP)
        val cd = deCryptorData.decrypt(requireBaseActivity(), def_KEY_COUNTER_OTP)
        // A non-empty stored counter must be a decimal integer, since toInt throws otherwise.
        counter = if (cd.isEmpty()) 1 else cd.toInt()
        pin = deCryptorData.decrypt(requireBaseActivity(), def_KEY_PIN_OTP)

        var type = getString(R.string.txt_basic_otp)
        if (dataInit) {
            binding.rbOtpAdvanced.isChecked = true
            ViewUtils.show(binding.tvTransactionNew)
            type = getString(R.string.txt_advanced_otp)
        }
        binding.tvOtpType.text = type
        updateOtp()
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.rbOtpBasic,
            binding.rbOtpAdvanced,
            binding.tvTransactionNew
        )
    }

    override fun onBackPressed(): Boolean {
        closeOnPause = false
        navigateBack()
        return true
    }

    override fun onClick(view: View?) {
        val viewId = view?.id ?: return
        // Blocks repeat taps on the same view for one second.
        if (view != null && view.isClickable) {
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 1000L)
        }
        when (viewId) {
            binding.toolbar.leftIcon.id -> {
                closeOnPause = false
                navigateBack()
            }
            // The mode cannot be switched here: a tap on the other mode's button re-checks the
            // allowed one and shows a hint.
            binding.rbOtpBasic.id -> {
                if (dataInit) {
                    binding.rbOtpAdvanced.isChecked = true
                    requireBaseActivity().showSnackBar(getString(R.string.msg_choose_type_otp), null)
                }
            }
            binding.rbOtpAdvanced.id -> {
                if (!dataInit) {
                    binding.rbOtpBasic.isChecked = true
                    requireBaseActivity().showSnackBar(getString(R.string.msg_choose_type_otp), null)
                }
            }
            binding.tvTransactionNew.id -> {
                val bundle = Bundle()
                bundle.putBoolean(def_KEY_BUNDLE_DATA_INIT, true)
                addFragment(ScanQrChallengeFragment(), bundle)
                // Opening the scanner pauses this fragment, so the flag must be cleared to keep
                // the activity alive.
                closeOnPause = false
            }
        }
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }


    fun navigateBack() {
        // In advanced mode, back pops this entry and opens a fresh scanner instead of leaving the
        // flow.
        if (dataInit) {
            requireBaseActivity().supportFragmentManager.popBackStack()
            addFragment(ScanQrChallengeFragment(), null)
        } else {
            popBackOrFinish()
        }
    }


    fun updateOtp() {
        val millisLeft = Ref.LongRef()
        millisLeft.element = 30000L
        if (dataInit) {
            millisLeft.element = if (actionTime != 0L) (actionTime * 1000) - System.currentTimeMillis() else 180000L
            // A deadline already passed gives a negative remainder, so it falls back to 180 s, as
            // a zero deadline does.
            if (millisLeft.element < 0) millisLeft.element = 180000L
        } else {
            if (timerPending) {
                val t1 = (System.currentTimeMillis() / TimeUnit.MILLISECONDS.convert(
                    30,
                    TimeUnit.SECONDS
                ))
                val t0 = t1 * TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS)
                // Time left in the current step plus one second; e.g. 12,345 ms into the step
                // gives 30000 - 11345 = 18,655 ms.
                millisLeft.element = 30000L - (System.currentTimeMillis() - t0 - 1000)
                timerPending = false
            }
        }
        var otpCode = ""
        if (!dataInit) {
            // Time-based OTP: HMAC-SHA1 over the 30 s time step, 6 digits
            val keyBytes = SecretCodec().decode(secret)
            // BigInteger drops leading zero bytes, so the hex is left-padded with zeros back to
            // two digits per byte; bytes 00 1A give "1a", padded to "001a".
            var keyHex = BigInteger(1, keyBytes).toString(16)
            val missingDigits = keyBytes.size * 2 - keyHex.length
            if (missingDigits > 0) {
                keyHex = String.format("%0${missingDigits}d", 0) + keyHex
            }
            // The step number as 16 hex digits forms the 8-byte big-endian message that the MAC is
            // taken over.
            var time = java.lang.Long.toHexString(Calendar.getInstance().timeInMillis / 30000L).uppercase()
            while (time.length < 16) time = "0$time"
            val digits: Int = Integer.decode("6")
            while (time.length < 16) time = "0$time"
            val message = OtpUtils.hexToBytes(time)
            val key = OtpUtils.hexToBytes(keyHex)
            val hash: ByteArray = try {
                val mac = Mac.getInstance("HmacSHA1")
                mac.init(SecretKeySpec(key, "RAW"))
                mac.doFinal(message)
            } catch (e: GeneralSecurityException) {
                throw UndeclaredThrowableException(e)
            }
            // The low nibble of the last hash byte picks an offset of 0 to 15; the four bytes from
            // there, with the top bit masked, form a non-negative 31-bit value.
            val offset = hash[hash.size - 1].toInt() and 0xf
            val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
                    ((hash[offset + 1].toInt() and 0xff) shl 16) or
                    ((hash[offset + 2].toInt() and 0xff) shl 8) or
                    (hash[offset + 3].toInt() and 0xff)
            otpCode = (binary % OtpUtils.POWERS_OF_TEN[digits]).toString()
            // Short results are left-padded to the digit count, so 42 is shown as "000042".
            while (otpCode.length < digits) otpCode = "0$otpCode"
        } else {
            // The counter is raised even when data is null, but it is only saved when a code is
            // actually built.
            counter++
            data?.let {
                otpCode = AppUtils.generateOcra(
                    secret,
                    it,
                    counter.toString(),
                    pin,
                    "OCRA-1:HOTP-SHA256-8:C-QN08-PSHA256"
                )
                enCryptorData.encrypt(
                    requireBaseActivity(), def_KEY_COUNTER_OTP, counter.toString()
                )
            }
        }
        binding.tvOtp.text = otpCode
        // The bar runs in 100 ms units, so a 30,000 ms countdown gives a maximum of 300.
        binding.pbTime.max = (millisLeft.element / 100).toInt()
        // Kept in the field so onDestroy can cancel the running countdown.
        timer = LanteTixCountdownTimer(
            millisLeft.element,
            this
        ).start()
    }

    override fun onPause() {
        super.onPause()
        if (closeOnPause) {
            requireBaseActivity().finish()
        }
    }
}
