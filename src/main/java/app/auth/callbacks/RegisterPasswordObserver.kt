package app.auth.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import api.response.UpdatePassResponse
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment

/**
 * The first password of a new account was set: the session the server returns is kept and
 * registration goes on to the payment PIN. An error is shown where the user is.
 */
class RegisterPasswordObserver(
    private val fragment: InputPassWordV2Fragment,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val response = value as UpdatePassResponse? ?: return
        if (!response.isSuccessful()) {
            fragment.baseActivity?.showSnackBar(response.message, null)
            return
        }
        response.tokenResponse?.accessToken?.let { fragment.sharedPreferences.saveAccessToken(it) }
        fragment.trackEvent("signup_create_password")
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_REGISTER")
        bundle.putString("KEY_BUNDLE_PHONE", fragment.phoneNumber)
        fragment.replaceFragment(InputPinRegisterFragment(), bundle)
    }
}
