/*
 * Bottom sheet that computes and shows a one-time code for a transaction. On view creation it
 * reads the OTP secret, stored counter and bio PIN through SecretDecryptor, raises the counter,
 * derives the code with an OCRA suite from the request's challenge, saves the new counter through
 * SecretEncryptor and starts a countdown sized from the request's expiry. Confirm and close both
 * go through LanteTixClickListener, and 8- or 6-digit codes are shown split in halves.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogConfirmLanteTixBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.keystore.SecretDecryptor
import app.keystore.SecretEncryptor
import kotlin.jvm.internal.Ref
import app.dialog.OtpConfirmListener
import app.dialog.OtpCountDownTimer
import app.dialog.LanteTixClickListener
import app.transaction.TransactionRequest
import app.util2.AppUtils
import app.util2.PreferenceStore

class BottomSheetAuthenticationLanteTix(
    val mContext: Context,
    val transRequest: TransactionRequest? = null,
    val mOnConfirmTransactionListener: OtpConfirmListener
) : BottomSheetDialogFragment() {

    lateinit var binding: DialogConfirmLanteTixBinding
    var otpCounter: Int = 1
    var otpSecret: String = ""
    var bioPin: String = ""
    var otpValue = ""
    val preferences = SecretDecryptor()
    val counterStorage = SecretEncryptor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogConfirmLanteTixBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PreferenceStore(mContext)

        otpSecret = preferences.decrypt(mContext, "KEY_SECRET_OTP_PERSONAL")

        val storedCounter = preferences.decrypt(mContext, "KEY_COUNTER_OTP_PERSONAL")

        // No stored counter gives 0 + 2 = 2, raised to 3 below, so the first code uses counter 3;
        // a stored value that isn't an integer makes parseInt throw.
        otpCounter = if (storedCounter.isEmpty()) {
            DEFAULT_STATE + 2
        } else {
            Integer.parseInt(storedCounter)
        }
        bioPin = preferences.decrypt(mContext, "KEY_BIO_PIN")
        // apply runs even for a null request, so the timer is always set, and the code then stays
        // empty.
        transRequest.apply {
            val timerExpire = Ref.LongRef()
            // otpExpireTime is read as epoch seconds: an expiry 120 s from now leaves about 120000
            // ms.
            timerExpire.element = if (this == null || this.otpExpireTime == 0L) {
                //default time 3m = 180s
                180000
            } else {
                //custom time
                (this?.otpExpireTime!! * 1000) - System.currentTimeMillis()
            }
            // an already expired time falls back to the default 3m
            if (timerExpire.element < 0L) timerExpire.element = 180000

            // Raised every time but saved only when a challenge exists, so without one the next
            // dialog starts from the same stored value.
            otpCounter += 1
            //======CALCULATE OTP VALUE================
            otpValue = this?.otpChallenge?.let {
                // The suite string names an 8-digit response, which the 4 + 4 split below
                // displays.
                val otpValue = AppUtils.generateOcra(
                    otpSecret, it, otpCounter.toString(),
                    bioPin, "OCRA-1:HOTP-SHA512-8:C-QN08-PSHA1"
                )

                counterStorage.encrypt(
                    mContext, "KEY_COUNTER_OTP_PERSONAL",
                    otpCounter.toString()
                )
                otpValue
            } ?: ""

            //START COUNTDOWN
            val timer = OtpCountDownTimer(timerExpire.element, this@BottomSheetAuthenticationLanteTix)
            timer.start()
        }

        //UPDATE UI
        binding.btnConfirm.setOnClickListener(
            LanteTixClickListener(
                this,
                0
            )
        )
        binding.imvClose.setOnClickListener(
            LanteTixClickListener(
                this,
                1
            )
        )
        // Example: 12345678 shows as 1234 5678 and 123456 as 123 456; any other length, empty
        // included, is shown unchanged.
        when (otpValue.length) {
            8 -> {
                val otpFormat4 = otpValue.substring(0, 4) + " " +
                        otpValue.substring((otpValue.length - 4), otpValue.length)
                binding.txtOtp.setText(otpFormat4)
            }
            6 -> {
                val otpFormat3 = otpValue.substring(0, 3) + " " +
                        otpValue.substring((otpValue.length - 3), otpValue.length)
                binding.txtOtp.setText(otpFormat3)
            }
            else -> binding.txtOtp.setText(otpValue)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
