/*
 * Lets the user confirm linking a bank card or account by entering an OTP. initView reads the
 * screen arguments, shows a masked number and bank label, and picks either a numeric or an
 * alphanumeric OTP box. Each text or keypad change reruns updateButtonState, which enables Confirm
 * only at the required OTP length. onClick builds an AccountVerifyRequest and sends it to one of
 * two endpoints, each result landing in its own LiveData that initData observes. createContentView
 * must run before the other callbacks, since binding is lateinit.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiLinkedOtpVcbankBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.transaction.BankResponse
import app.image.ImageLoader
import app.base.AnalyticsTracker
import app.base.BaseResponse
import app.bank.AccountVerifyRequest
import app.util.ViewUtils
import app.viewmodel.ServiceViewModel

class LinkBankOTPVCBFragment : BaseFragment(), View.OnClickListener {

  companion object {
    const val REQUEST_CODE_NONE = 0
  }

  lateinit var binding: UiLinkedOtpVcbankBinding

  private val viewModel: ServiceViewModel by viewModel()

  /**
   * data is shown as the full name, screen holds the raw card or account number, and update is
   * sent as idTxn.
   */
  private var data: String = ""
  private var screen: String = ""
  private var update: String = ""
  private var action: String = ""
  private var bankInfo: BankResponse? = null
  private var bankType: Int? = null

  /**
   * Sent as otpCount; nothing in this class reassigns it, so every request carries 1.
   */
  private var requestType: Int = 1

  override fun initData() {
    ViewUtils.setOnClickListeners(this, binding.toolbar.imvToolbarLeft, binding.btConfirm)

    // These observers are tied to the view lifecycle and are removed when the view is destroyed.
    viewModel.logoutResponse.observe(viewLifecycleOwner, Observer { value ->
      val apiResponse = value as BaseResponse?
      if (apiResponse?.isSuccessful() == true) {
        // A successful response with no errorMessage shows the plain success text; one that
        // carries an errorMessage shows the global variant instead.
        val message = if (apiResponse.errorMessage.isNullOrEmpty()) {
          R.string.txt_update_success
        } else {
          R.string.txt_update_success_global
        }
        showMessageThenScroll(getString(message))
      } else {
        // A null response falls back to the generic error; otherwise the server's errorMessage is
        // shown, and orEmpty turns a null message into an empty one.
        val message =
            if (apiResponse == null) getString(R.string.sorry_for_error) else apiResponse.errorMessage
        baseActivity?.showErrorSnackBar(message.orEmpty())
      }
    })

    viewModel.notificationResponse.observe(viewLifecycleOwner, Observer { value ->
      val apiResponse = value as BaseResponse?
      action = ""
      if (apiResponse?.isSuccessful() == true) {
        val message = if (apiResponse.errorMessage.isNullOrEmpty()) {
          R.string.txt_update_success
        } else {
          R.string.txt_update_success_global
        }
        showMessageThenScroll(getString(message))
      } else {
        val message =
            if (apiResponse == null) getString(R.string.sorry_for_error) else apiResponse.errorMessage
        baseActivity?.showErrorSnackBar(message.orEmpty())
      }
    })
  }

  override fun initView() {
    // Runs before bankInfo is read, so here bankInfo is still null and the numeric box is checked
    // against 6.
    updateButtonState()
    binding.toolbar.tvToolbarTitle.setText(getString(R.string.txt_bank_links))
    // The timestamp is taken when the view is built and formatted in the device locale.
    binding.vlItemTimeDate.setText(
        SimpleDateFormat(
            " HH:mm:ss  dd/MM/yyyy ",
            Locale.getDefault()
        ).format(Date())
    )

    data = arguments?.getString("KEY_BUNDLE_DATA") ?: ""
    data = arguments?.getString("KEY_BUNDLE_DATA") ?: ""
    screen = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
    update = arguments?.getString("KEY_BUNDLE_UPDATE") ?: ""
    action = arguments?.getString("KEY_BUNDLE_ACTION") ?: ""
    // bankInfo may be null; then no logo is loaded and a null shortName goes into the label's
    // format string.
    bankInfo = arguments?.getParcelable("KEY_BUNDLE_BANK_CODE")
    // Bundle.getInt returns 0 for a missing key, so bankType is null only when there are no
    // arguments, and 0 takes the card branch.
    bankType = arguments?.getInt("KEY_BUNDLE_TYPE_BANK")

    // The raw number is shown first and then replaced by the masked form below.
    binding.vlItemNumber.setText(screen)
    binding.vlItemFullName.setText(data)
    bankInfo?.run {
      ImageLoader.load(logo, binding.imvLogoBank, false)
    }

    // Type 1 is linked by account number, every other type by card number
    if (bankType == null || bankType != 1) {
      binding.vlItem.setText(getString(R.string.txt_card_number))
      binding.vlBankName.setText(
          getString(
              R.string.txt_request_link_bank_card,
              bankInfo?.shortName
          )
      )
    } else {
      binding.vlItem.setText(getString(R.string.txt_account_number))
      binding.vlBankName.setText(
          getString(
              R.string.txt_request_link_bank_acc,
              bankInfo?.shortName
          )
      )
    }

    var mask = if (bankType == null || bankType != 1) {
      // Keep the first five and last four characters, mask the digits between them
      screen.trim().let { number ->
        val builder = StringBuilder(number.substring(0, 5))
        // For "9704 1234 5678 9012" (length 19), indices 5 to 14 become "**** **** " while spaces
        // stay, giving "9704 **** **** 9012".
        for (i in 5..(number.length - 5)) {
          if (number[i] == ' ') {
            builder.append(" ")
          } else {
            builder.append("*")
          }
        }
        builder.append(number.substring(number.length - 4)).toString()
      }
    } else {
      // Keep only the last four digits of the account number
      val acc = screen.replace(" ", "")
      StringBuilder().run {
        (0..(acc.length - 5)).forEach { _ ->
          append("*")
        }
        append(acc.substring(acc.length - 4))
      }.toString()
    }
    binding.vlItemNumber.setText(mask)

    if (bankInfo?.otpIncludeAlphabet == true) {
      ViewUtils.show(binding.edtInputOtpAP)
      ViewUtils.hide(binding.edtInputOTP)
    } else {
      ViewUtils.hide(binding.edtInputOtpAP)
      ViewUtils.show(binding.edtInputOTP)
    }
    // Bank pi types 16 and 17 take an 8-digit OTP; all others take 6. updateButtonState uses the
    // same split.
    if (isSpecialBankType()) {
      binding.edtInputOTP.setLength(8)
    } else {
      binding.edtInputOTP.setLength(6)
    }
    binding.edtInputOTP.getTextBox()?.requestFocus()

    val etCode = binding.edtInputOTP.getTextBox()
    val keyboard = binding.myNumberKeyboardOTP
    // The on-screen number keypad feeds only the numeric box.
    bindNumberKeyboard(keyboard, etCode)
    setupKeyboardTouch(binding.root, binding.myNumberKeyboardOTP, etCode)
    binding.edtInputOTP.setOnTouchListener { _, _ ->
      etCode?.requestFocus()
      false
    }
    etCode?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        updateButtonState()
      }
    })
    // Keypad presses also recheck the button, alongside the text watchers on both boxes.
    binding.myNumberKeyboardOTP.setListener { updateButtonState() }
    binding.edtInputOtpAP.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        updateButtonState()
      }
    })
  }

  override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
    binding = UiLinkedOtpVcbankBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onClick(v: View?) {
    // Block repeated clicks for one second
    if (v == null || v.isClickable) {
      v?.isClickable = false

      v?.postDelayed({ v?.isClickable = true }, 1000L)
    }

    when (v?.id) {
      R.id.imvToolbarLeft -> popBackOrFinish()
      R.id.btConfirm -> {
        // The OTP comes from whichever box is visible for this bank.
        val otp =
            if (bankInfo?.otpIncludeAlphabet == true) binding.edtInputOtpAP.text?.toString() ?: "" else binding.edtInputOTP.getText()
        val isEnable1 = bankInfo?.idPiType == 10
        val isEnable2 = bankInfo?.idPiType == 8
        // Pi types 10 and 8 go to confirmVcbLink, with the result in logoutResponse. Every other
        // type goes to confirmBankLink with idPiType added, and its result goes to
        // notificationResponse.
        if (isEnable1 || isEnable2) {
          val request = AccountVerifyRequest(
            otp = otp,
            idTxn = update,
            otpCount = requestType
          )
          val repository = viewModel.repository
          // The analytics start mark is recorded just before each request is sent.
          AnalyticsTracker.onRequestStart()
          repository.execute(repository.api.confirmVcbLink(request), viewModel.logoutResponse)
        } else {
          val request = AccountVerifyRequest(
            idTxn = update,
            otp = otp,
            idPiType = bankInfo?.idPiType,
            otpCount = requestType
          )
          val repository = viewModel.repository
          AnalyticsTracker.onRequestStart()
          repository.execute(repository.api.confirmBankLink(request), viewModel.notificationResponse)
        }
      }
    }
  }

  private fun showMessageThenScroll(message: String) {
    baseActivity?.showMessage(message)
    // After the message is shown, the form scrolls back to the top 4000 ms later on the main
    // thread.
    Handler(Looper.getMainLooper()).postDelayed({
      binding.scvInputBankInfo.fullScroll(View.FOCUS_UP)
    }, 4000L)
  }

  private fun updateButtonState() {
    // The box that is shown for this bank is the one measured.
    val length = if (bankInfo?.otpIncludeAlphabet == true) binding.edtInputOtpAP.text?.length ?: 0 else binding.edtInputOTP.getText().length
    if (isSpecialBankType()) {
      setButtonEnabled(length == 8, binding.btConfirm)
    } else {
      setButtonEnabled(length == 6, binding.btConfirm)
    }
  }

  private fun isSpecialBankType(): Boolean {
    val bankPiType = bankInfo?.idPiType
    return bankPiType == 17 || bankPiType == 16
  }
}
