/*
 * Observes the result of setting the first password. A success saves the returned access token,
 * marks the app as signed in and replaces the screen with the PIN setup, carrying the phone and
 * the registration data along.
 */
package app.auth.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import api.response.RegisterResponse
import api.response.UpdatePassResponse
import app.util2.AppState
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment

/**
 * The first password of a new account was set: the session the server returns is kept (the user
 * is signed in) and registration goes on to the payment PIN, then to its success screen. An error
 * is shown where the user is.
 */
class RegisterPasswordObserver(
    private val fragment: InputPassWordV2Fragment,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value is ignored, and a value of any other type makes the cast throw
        // ClassCastException.
        val response = value as UpdatePassResponse? ?: return
        // On failure the server's message is shown and the user stays on this screen.
        if (!response.isSuccessful()) {
            fragment.baseActivity?.showSnackBar(response.message, null)
            return
        }
        // The token is saved only when both the nested token answer and its access token are
        // present; the signed-in flag is set either way.
        response.tokenResponse?.accessToken?.let { fragment.sharedPreferences.saveAccessToken(it) }
        AppState.isLoggedIn = true
        fragment.trackEvent("signup_create_password")
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_REGISTER")
        bundle.putString("KEY_BUNDLE_PHONE", fragment.phoneNumber)
        bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_REGISTER")
        // The RegisterResponse this screen received is forwarded unchanged, or null if the
        // screen's arguments lack it.
        bundle.putParcelable("KEY_BUNDLE_DATA", fragment.arguments?.getParcelable<RegisterResponse>("KEY_BUNDLE_DATA"))
        fragment.replaceFragment(InputPinRegisterFragment(), bundle)
    }
}
