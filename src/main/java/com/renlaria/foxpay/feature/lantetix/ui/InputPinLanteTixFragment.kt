/*
 * Checks a PIN typed on the in-app number keyboard against a PIN decrypted from storage, and opens
 * the account list when they match. The binding is assigned in createContentView and every other
 * method reads it, so that must run first. initView loads the stored PIN, connects the keyboard to
 * the PIN view's input connection, and subscribes to debounced text changes that compare the entry
 * and show or hide the error. onClick handles the back icon, clearing the field and toggling PIN
 * visibility.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.postDelayed
import app.ui.binding.InputPinSoftOtpBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.textChanges
import app.util.ViewUtils
import java.util.concurrent.TimeUnit

class InputPinLanteTixFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: InputPinSoftOtpBinding

    private var pin: String = ""
    /**
     * Entered text is compared only when it has exactly this many characters; any other length
     * just hides the error.
     */
    private var pinLength = 5

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_soft_otp)
        // The stored PIN is decrypted once here, and every later entry is compared against this
        // string.
        pin = deCryptorData.decrypt(requireBaseActivity(), "KEY_PIN_OTP")

        binding.pvOtp.apply {
            setAnimationEnable(true)
            setPasswordHidden(true)
        }
        binding.apply {
            // The PIN is typed only through the in-app number keyboard
            pvOtp.setRawInputType(InputType.TYPE_CLASS_TEXT)
            pvOtp.showSoftInputOnFocus = false
            myNumberKeyboard.setInputConnection(
                pvOtp.onCreateInputConnection(EditorInfo())
            )
        }

        // The 300 ms debounce means only the text present after typing pauses is checked, so five
        // quick digits give one comparison rather than five.
        binding.pvOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.length == pinLength) {
                    // Plain string equality, so for example "12345" against a stored "12345" opens
                    // the list, and "12346" shows the error.
                    if (pin == it) {
                        replaceFragment(ListLanteTixFragment(), null)
                    } else {
                        binding.tvError.visibility = View.VISIBLE
                    }
                } else {
                    // Any length other than five, including the empty text left by a clear, hides
                    // a stale error.
                    binding.tvError.visibility = View.GONE
                }
            }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = InputPinSoftOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        ViewUtils.setup(
            this, arrayOf(
            binding.toolbar.leftIcon,
            binding.pvOtp, binding.ivShowOtp
        )
        )
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for a moment, except on the show/hide PIN icon
        if (v?.id != R.id.ivShowOtp && v?.isClickable != false) {
            v?.isClickable = false
            // The view becomes clickable again after one second, so rapid taps act only once.
            v?.postDelayed(1000) {
                v.isClickable = true
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.pvOtp -> {
                // Clearing the field emits empty text, which hides the error after the debounce.
                binding.pvOtp.setText("")
            }
            R.id.ivShowOtp -> {
                // The icon is chosen from the new state, so it always matches whether the PIN is
                // hidden.
                binding.pvOtp.setPasswordHidden(!binding.pvOtp.passwordHidden)
                binding.ivShowOtp.setImageResource(
                    if (binding.pvOtp.passwordHidden) R.drawable.ic_hidden_pass
                    else R.drawable.ic_show_balance
                )
            }
        }
    }

}
