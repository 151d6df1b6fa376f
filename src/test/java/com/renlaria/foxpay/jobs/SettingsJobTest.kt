/*
 * Drives the settings flows under Robolectric against the test server that AppRun holds. Each test
 * first seeds a signed-in account with signedIn. It then opens SettingActivity or HomeActivity and
 * follows every screen the app starts by building the next activity from the intent that
 * shadowOf(...).nextStartedActivity returns. AppRun.waitFor keeps retrying its lambda until the
 * lambda gives a non-null value. For that reason a yes-or-no condition is written as takeIf, so
 * that false becomes null. Outcomes are checked on both sides: on the server's account objects and
 * on the app's PreferenceStore and AppState.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.DialogFragment
import app.biometric.BiometricDialog
import app.dialog.MessageDialog2
import app.dialog.PasswordInputDialog
import app.keystore.SecretEncryptor
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.dialog.DlSettingPin
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * In the settings (the profile menu's "Cài đặt"), changing the PIN asks for the current
 * one (a wrong one is refused), sets the new one on the server and goes back to the settings;
 * fingerprint sign-in is turned on after the password and a read fingerprint; signing out (the
 * menu's "Đăng xuất") drops the device's push registration and its session and goes back to
 * sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    /**
     * Every test's activities use the global Koin context. Stopping it after each test means the
     * next test does not begin with the previous test's definitions still registered.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun changesThePinAfterCheckingTheCurrentOne() {
        val user = signedIn("0912000071")
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        // hasPin can be null while it is still unknown. takeIf turns false into null as well, so
        // the wait ends only once the settings screen knows that a PIN exists.
        AppRun.waitFor("the PIN state") { settings.hasPin?.takeIf { it } }

        settings.requireViewById<View>(R.id.ctrSettingPin).performClick()
        val sheet = AppRun.waitFor("the PIN sheet") { settings.supportFragmentManager.fragments.filterIsInstance<DlSettingPin>().firstOrNull { it.isResumed } }
        sheet.requireView().requireViewById<View>(R.id.txtChargePin).performClick()
        val pin = AppRun.waitFor("the current PIN") { settings.supportFragmentManager.fragments.filterIsInstance<DlInputPin>().firstOrNull { it.isResumed } }
        // "000000" differs from the "123456" that signedIn stores, so the server has to refuse it.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("000000")
        // Because the error view is already visible before any attempt, checking visibility alone
        // would pass at once. Only the text match proves that the refusal arrived.
        AppRun.waitFor("the refusal") { pin.binding.vlDialogErrorMsg.takeIf { it.isShown && it.text.toString() == "Mã PIN không đúng" } }  // shown (empty) from the start
        // No button is pressed after the correct PIN is typed. The wait below depends on the
        // dialog starting the next screen by itself once all six digits are entered.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        // nextStartedActivity gives null until the settings screen starts something, so the poll
        // repeats until the intent exists. That intent then builds the AuthActivity.
        val next = AppRun.waitFor("the new PIN screen") { shadowOf(settings).nextStartedActivity }
        val auth = Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
        val form = AppRun.waitFor("the PIN form") { auth.supportFragmentManager.fragments.filterIsInstance<InputPinRegisterFragment>().firstOrNull { it.isResumed } }
        form.binding.edtInputPassword.edittextPass!!.setText("246810")
        form.binding.edtInputConfirmPassword.edittextPass!!.setText("246810")
        form.binding.btnComplete.performClick()
        // user is the server's own account object, so this wait ends only once the server has
        // stored the new PIN.
        AppRun.waitFor("the PIN changed") { user.pin.takeIf { it == "246810" } }
        // The idle runs inside the lambda, so every retry moves time on by three seconds before
        // isFinishing is read again.
        AppRun.waitFor("back to the settings") { AppRun.idleFor(3_000); auth.isFinishing.takeIf { it } }  // it closes 3 s after the answer
        assertTrue("back to the settings", auth.isFinishing)
        // No new screen was started: the auth screen only finishes, which leaves the settings
        // underneath.
        assertEquals(null, shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun thePinSheetTurnedWithThePhoneStaysAndCloses() {
        signedIn("0912000074")
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept instead of the activity, because recreate replaces the activity.
        // run.get() then returns the current instance.
        val run = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup()
        AppRun.waitFor("the PIN state") { run.get().hasPin?.takeIf { it } }
        run.get().requireViewById<View>(R.id.ctrSettingPin).performClick()
        AppRun.waitFor("the PIN sheet") { run.get().supportFragmentManager.fragments.filterIsInstance<DlSettingPin>().firstOrNull { it.isResumed } }
        // Turning the phone re-creates the screen with its sheet; the sheet's rows then only close it.
        val turned = run.recreate().get()
        // The sheet draws in its own dialog window, so the row's text is looked up in that window
        // and not in the activity's view tree.
        val row = AppRun.waitFor("the PIN sheet again") { turned.supportFragmentManager.fragments.filterIsInstance<DlSettingPin>().firstOrNull { it.isResumed }?.dialog?.window?.decorView?.findText("Đổi mã PIN") }
        row.performClick()
        // The check is that no DlSettingPin fragment is left at all. A sheet that is only paused
        // would not pass.
        AppRun.waitFor("the sheet closed") { true.takeIf { turned.supportFragmentManager.fragments.none { it is DlSettingPin } } }
    }

    @Test
    fun theNoInternetNoticeTurnedWithThePhoneStaysAndCloses() {
        signedIn("0912000075")
        val app = RuntimeEnvironment.getApplication()
        val run = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup()
        AppRun.settle()
        // The phone loses its network: the notice shows; turned with the phone, it shows again and a tap closes it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The active network is cleared first, so anything that receives this connectivity
        // broadcast sees no network.
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        val notice = "Không có kết nối Internet. Vui lòng kiểm tra lại mạng."
        // The notice is found by its fragment tag. The safe cast gives null when the fragment is
        // missing or of another type, and that keeps the wait going.
        AppRun.waitFor("the notice") { (run.get().supportFragmentManager.findFragmentByTag("NO_INTERNET") as? DialogFragment)?.dialog?.window?.decorView?.findText(notice) }
        val turned = run.recreate().get()
        // After the recreate, the notice is looked up again under the same tag, in the new
        // activity's fragment manager.
        AppRun.waitFor("the notice again") { (turned.supportFragmentManager.findFragmentByTag("NO_INTERNET") as? DialogFragment)?.dialog?.window?.decorView?.findText(notice) }.tapped()
        AppRun.waitFor("the notice closed") { true.takeIf { turned.supportFragmentManager.findFragmentByTag("NO_INTERNET") == null } }
    }

    @Test
    fun turnsOnFingerprintSignInAfterThePassword() {
        signedIn("0912000073")
        val app = RuntimeEnvironment.getApplication()
        SecretEncryptor().encrypt(app, "KEY_USER_NAME", "0912000073") // as the sign-in keeps it
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // Together with the package feature set above, this makes the device report fingerprint
        // hardware and one enrolled fingerprint.
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        val settings = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        settings.requireViewById<View>(R.id.ctrTouchId).performClick()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val screen = AppRun.waitFor("the biometric settings") { auth.supportFragmentManager.fragments.filterIsInstance<SettingBiometricFragment>().firstOrNull { it.isResumed } }

        // Checking the switch opens the password dialog. If the latest dialog is of another type,
        // the cast throws and the test fails.
        screen.binding.secondaryView.isChecked = true
        val password = ShadowDialog.getLatestDialog() as PasswordInputDialog
        // This is the password that signedIn gives the account.
        password.binding.edtPassword.setText("Abc12345")
        password.binding.btnContinue.performClick()
        AppRun.waitFor("the fingerprint asked") { auth.biometricHelper }
        // The success goes to the fingerprint request that is pending once biometricHelper exists.
        sensor.authenticationSucceeds()
        AppRun.waitFor("fingerprint sign-in on") { true.takeIf { PreferenceStore(app).getBoolean("KEY_FINGER_PRINT") } }

        // Next start: the splash remembers the phone, the password screen asks for the finger.
        AppState.isLoggedIn = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The clock is moved on before the splash's next screen is expected.
        AppRun.idleFor(3_600)
        val signIn = Robolectric.buildActivity(AuthActivity::class.java, AppRun.waitFor("the sign-in") { shadowOf(splash).nextStartedActivity }).setup().get()
        val login = AppRun.waitFor("the password screen") { signIn.supportFragmentManager.fragments.filterIsInstance<InputLoginFragment>().firstOrNull { it.isResumed } }
        // This is the phone that was encrypted under KEY_USER_NAME before the settings were
        // opened.
        assertEquals("0912000073", login.phone)
        AppRun.waitFor("the finger asked") { signIn.biometricHelper }
        val prompt = ShadowDialog.getLatestDialog() as BiometricDialog
        // If the title is hidden, takeIf gives null and toString() on null gives "null", so the
        // equality fails.
        assertEquals(app.getString(R.string.title_authen_fingerprint), prompt.binding.titleView.takeIf { it.isShown }?.text.toString())
        sensor.authenticationSucceeds()
        // isLoggedIn was set to false before the splash started, so only the fingerprint sign-in
        // can set it back to true.
        AppRun.waitFor("signed in with the finger") { AppState.isLoggedIn.takeIf { it == true } }
    }

    @Test
    fun signingOutDropsThePushRegistrationAndGoesToSignIn() {
        // The push token is set on the server's account, so the test can check afterwards that
        // signing out clears it.
        val user = signedIn("0912000072").apply { pushToken = "device-72" }
        val app = RuntimeEnvironment.getApplication()
        // The token is read before signing out, so the test can later confirm that the server no
        // longer maps it to an account.
        val token = PreferenceStore(app).getAccessToken()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()

        // The wallet tab's menu: the server's groups, each with its entries.
        var row: View = AppRun.waitFor("the sign-out entry") { home.window.decorView.findText("Đăng xuất") }
        // The matched text view may have no click handler of its own, so the loop climbs the
        // parents until one has a handler.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        (ShadowDialog.getLatestDialog() as MessageDialog2).binding.requestCard.performClick()
        val signIn = shadowOf(home).nextStartedActivity
        // This extra is the mode the sign-in screen is opened in after signing out.
        assertEquals("TYPE_SCREEN_LOGOUT", signIn.getStringExtra("KEY_BUNDLE_SCREEN"))
        val auth = Robolectric.buildActivity(AuthActivity::class.java, signIn).setup().get()
        AppRun.waitFor("the phone screen") { auth.supportFragmentManager.fragments.filterIsInstance<InputPhoneFragment>().firstOrNull() }
        assertEquals(null, user.pushToken)
        assertEquals(null, AppRun.server.store.accountOfToken(token))
        assertFalse(AppState.isLoggedIn)
    }

    /**
     * Creates the account with the password and PIN the tests type, signs it in on the server,
     * saves the token and marks the app signed in. Inside apply, this is the account, and the
     * account is what the function returns.
     */
    private fun signedIn(phone: String) = AppRun.server.store.create(phone).apply {
        password = "Abc12345"; pin = "123456"
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(AppRun.server.store.signIn(this))
        AppState.isLoggedIn = true
    }
}
