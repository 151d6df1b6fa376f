/*
 * Drives the sign-in screens in Robolectric against the fake server held by AppRun.server, whose
 * account objects the tests change and read directly. Each step clicks a real view, then waits
 * through AppRun.waitFor until a screen, a server field or a message appears. Robolectric records
 * started activities without launching them, so every next screen is built from the intent the
 * previous one recorded. The helpers at the end find the resumed fragment of a type, the success
 * dialog and any TextView by its text.
 */
package com.renlaria.foxpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.ChangePasswordV2Fragment
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.TutorialViewActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A user who forgot the password asks from the password screen, passes the OTP and sets a
 * new one, back on the password screen is signed in by nothing, refused the old one and signs in
 * with the new one; a signed-in user changes the password from the settings, refused with a wrong
 * current one.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordJobTest {

    /**
     * Stops the global Koin context after each test, so the next test's application starts with
     * none left over.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun forgottenPasswordIsSetAgainThroughTheOtp() {
        // The account exists only in the fake server's store, and its password field is the one
        // the app's change must overwrite.
        val phone = "0912000041"
        val account = AppRun.server.store.create(phone).apply { password = "Old@1234" }

        val tutorial = Robolectric.buildActivity(TutorialViewActivity::class.java).setup().get()
        tutorial.requireViewById<View>(R.id.imvToolbarRight).performClick()
        // The login screen is built from the intent that the tutorial's toolbar button recorded.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(tutorial).nextStartedActivity).setup().get()
        AppRun.waitFor("the phone field") { auth.findViewById<EditText>(R.id.edtPhone) }.setText(phone)
        auth.requireViewById<View>(R.id.btnContinue).performClick()
        // The first password screen is kept so the later wait can tell a new instance from it.
        val login = AppRun.waitFor("the password screen") { auth.visible<InputLoginFragment>() }

        login.requireView().requireViewById<View>(R.id.btnForgotPassword).performClick()
        val otp = AppRun.waitFor("the OTP screen") { auth.visible<InputOTPFragment>() }
        // The code typed is the one AppRun.otp gives for the "forgot" purpose and this phone, so
        // the OTP check passes.
        otp.requireView().requireViewById<EditText>(R.id.pvConfirmOtp).setText(AppRun.otp("forgot", phone))
        val change = AppRun.waitFor("the new password screen") { auth.visible<ChangePasswordV2Fragment>() }.requireView()

        change.requireViewById<EditText>(R.id.edtPassword).setText("New@5678")
        change.requireViewById<EditText>(R.id.edtPasswordRetype).setText("New@5678")
        change.requireViewById<View>(R.id.btnComplete).performClick()
        // Reads the server's account, so the wait proves the new password was stored and not only
        // that the screen moved on.
        AppRun.waitFor("the new password on the server") { account.password.takeIf { it == "New@5678" } }
        AppRun.waitFor("the success message") { auth.notice(auth.getString(R.string.msg_change_password_successful)) }

        // Moves four seconds of time on, past the success message, before the password screen is
        // looked for again.
        AppRun.idleFor(4_000)
        // The takeIf skips the first screen's fragment: only a resumed InputLoginFragment other
        // than login counts as the screen shown again.
        val again = AppRun.waitFor("the password screen again") { auth.visible<InputLoginFragment>()?.takeIf { it != login } }

        // The OTP's session signs nobody in: the old password is refused and the screen stays.
        fun signIn(password: String) {
            again.requireView().requireViewById<EditText>(R.id.edtPasswordLogin).setText(password)
            again.requireView().requireViewById<View>(R.id.btnContinue).performClick()
        }
        signIn("Old@1234")
        AppRun.waitFor("the old password refused") { auth.findText(auth.getString(R.string.msg_input_password_fail)) }
        AppRun.settle()
        // The refused sign-in must have started no activity, and the password screen must still be
        // resumed.
        assertEquals(null, shadowOf(auth).peekNextStartedActivity())
        assertTrue(again.isResumed)
        signIn("New@5678")
        // Only a HomeActivity intent ends the wait; each poll takes one started intent, and any
        // other is dropped.
        AppRun.waitFor("the home") { shadowOf(auth).nextStartedActivity?.component?.className?.takeIf { it == HomeActivity::class.java.name } }
    }

    @Test
    fun signedInUserChangesThePasswordFromTheSettings() {
        val store = AppRun.server.store
        val account = store.create("0912000042").apply { password = "Old@1234"; pin = "123456" }
        // Saving a token that the store signed for this account makes the settings screens act as
        // this user.
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(account))

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.ctrChangePass).performClick()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val change = AppRun.waitFor("the change password screen") { auth.visible<ChangePasswordV2Fragment>() }.requireView()

        // On this screen edtPassword takes the current password and both retype fields the new
        // one, unlike the forgotten-password screen, where edtPassword is the new password.
        fun submit(current: String) {
            change.requireViewById<EditText>(R.id.edtPassword).setText(current)
            change.requireViewById<EditText>(R.id.edtPasswordRetype).setText("New@5678")
            change.requireViewById<EditText>(R.id.edtPasswordRetypeNew).setText("New@5678")
            change.requireViewById<View>(R.id.btnComplete).performClick()
        }
        submit("Wrong@123")
        // The refusal is matched as literal text anywhere in the window's views.
        AppRun.waitFor("the refusal") { auth.findText("Mật khẩu cũ không đúng") }
        // A wrong current password must leave the stored password unchanged.
        assertEquals("Old@1234", account.password)

        submit("Old@1234")
        AppRun.waitFor("the new password on the server") { account.password.takeIf { it == "New@5678" } }
        AppRun.waitFor("the success message") { auth.notice(auth.getString(R.string.msg_change_password_successful)) }
        // After two seconds of time the change screen must have finished itself.
        AppRun.idleFor(2_000)
        assertTrue(auth.isFinishing)
    }

    /**
     * Searches only the activity's top-level fragments; it gives null while no fragment of type T
     * is resumed, which keeps waitFor polling.
     */
    private inline fun <reified T : Fragment> AuthActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    /** The success notice the app shows as a dialog (BaseActivity.showSuccessSnackBar). */
    private fun AuthActivity.notice(text: String): TextView? =
        (supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.view
            ?.findViewById<TextView>(R.id.txtContentNotify)?.takeIf { it.text.toString() == text }

    /**
     * Searches depth-first from the window's decor view for the first TextView whose text equals
     * text exactly; visibility is not checked, and null means nothing matched.
     */
    private fun AuthActivity.findText(text: String): TextView? {
        fun find(v: View): TextView? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }
}
