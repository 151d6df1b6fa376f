package com.renlaria.foxpay.feature.lantetix.ui

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.postDelayed
import views.ViewFinder as ViewBindings
import bindings.SoftOtpBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.common.view.pinview.PinView
import com.renlaria.foxpay.feature.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.textChanges
import app.util.ViewUtils
import java.util.concurrent.TimeUnit

/**
 * Screen that asks for the soft OTP PIN and moves on to the OTP list once the typed PIN matches
 * the stored one.
 */
class InputPinLanteTixFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: SoftOtpBinding

    private var pin: String = ""
    /**
     * The check only runs once this many characters are typed, so it has to match the stored PIN's
     * length.
     */
    private var pinLength = 5

    override fun initView() {
        ((binding.toolbar as e4_2).g as AppCompatTextView).text = getString(R.string.txt_soft_otp)
        // The stored PIN is read decrypted from the "KEY_PIN_OTP" entry and compared as plain text
        // with what the user types.
        pin = deCryptorData.getDecryptedString(requireBaseActivity(), "KEY_PIN_OTP")

        (binding.pvOtp as PinView).apply {
            setAnimationEnable(true)
            setPasswordHidden(true)
        }
        binding.apply {
            // The PIN is typed only through the in-app number keyboard
            (pvOtp as PinView).setRawInputType(InputType.TYPE_CLASS_TEXT)
            (pvOtp as PinView).showSoftInputOnFocus = false
            (myNumberKeyboard as MyNumberKeyboard).setInputConnection(
                (pvOtp as PinView).onCreateInputConnection(EditorInfo())
            )
        }

        (binding.pvOtp as PinView).textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Input is checked only at full length; while shorter, any earlier error message
                // is hidden again, so deleting a digit clears the error.
                if (it.length == pinLength) {
                    // A full-length entry that differs shows the error but keeps the text, so the
                    // user has to clear it by tapping the field.
                    if (pin == it) {
                        // The list screen replaces this one, so going back from it does not land
                        // on the PIN entry again.
                        replaceFragment(ListLanteTixFragment())
                    } else {
                        (binding.tvError as AppCompatTextView).visibility = View.VISIBLE
                    }
                } else {
                    (binding.tvError as AppCompatTextView).visibility = View.GONE
                }
            }
    }

    // Binds the layout's views by hand and fails when a required view is missing
    override fun inflateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.fragment_input_pin_soft_otp, container, false)
        // missingId is moved forward before each lookup, so if a lookup fails the exception names
        // the first view that was not found.
        var missingId = R.id.ivShowOtp
        val ivShowOtp = ViewBindings.findChildViewById<ImageView>(view, R.id.ivShowOtp)
        if (ivShowOtp != null) {
            missingId = R.id.llPinOtp
            val llPinOtp = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llPinOtp)
            if (llPinOtp != null) {
                missingId = R.id.myNumberKeyboard
                val myNumberKeyboard = ViewBindings.findChildViewById<MyNumberKeyboard>(view, R.id.myNumberKeyboard)
                if (myNumberKeyboard != null) {
                    missingId = R.id.pvOtp
                    val pvOtp = ViewBindings.findChildViewById<PinView>(view, R.id.pvOtp)
                    if (pvOtp != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                        if (toolbar != null) {
                            val toolbarBinding = e4_2.a(toolbar)
                            missingId = R.id.tvError
                            val tvError = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvError)
                            if (tvError != null) {
                                val root = view as ConstraintLayout
                                binding = SoftOtpBinding(
                                    root, ivShowOtp, llPinOtp, myNumberKeyboard,
                                    pvOtp, toolbarBinding, tvError, root, 5
                                )
                                // Returning here skips the throw below; it only happens when every
                                // required view was found.
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some required view is absent, which means the layout and this code no
        // longer match.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Registers the toolbar back icon, the PIN field and the show/hide icon as click sources for
     * onClick.
     */
    override fun initData() {
        ViewUtils.setup(
            this, arrayOf(
            (binding.toolbar as e4_2).d as AppCompatImageView,
            binding.pvOtp as PinView, binding.ivShowOtp as ImageView
        )
        )
    }

    /**
     * Handles clicks on the back icon, the PIN field and the show/hide icon.
     */
    override fun onClick(v: View?) {
        // Blocks repeated taps for a moment, except on the show/hide PIN icon
        if (v?.id != R.id.ivShowOtp && v?.isClickable != false) {
            // The view is disabled for one second (1000 ms) and enabled again by the posted
            // callback.
            v?.isClickable = false
            v?.postDelayed(1000) {
                v.isClickable = true
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            // Tapping the PIN field clears what was typed.
            R.id.pvOtp -> {
                (binding.pvOtp as PinView).setText("")
            }
            // Toggles whether the PIN is masked, then sets the icon to match the new state.
            R.id.ivShowOtp -> {
                (binding.pvOtp as PinView).setPasswordHidden(!(binding.pvOtp as PinView).passwordHidden)
                (binding.ivShowOtp as ImageView).setImageResource(
                    if ((binding.pvOtp as PinView).passwordHidden) R.drawable.ic_hidden_pass
                    else R.drawable.ic_show_balance
                )
            }
        }
    }

}
