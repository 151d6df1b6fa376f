package com.renlaria.foxpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UnderlineNumberPassword
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.AuthSuccessFragment
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import com.renlaria.foxpay.feature.auth.ui.InputReferenceCodeFragment
import com.renlaria.foxpay.feature.auth.ui.TutorialViewActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new phone skips the tutorial, is sent to registration, is refused a wrong OTP and passes
 * with the one the server sent, sets its password and its PIN (a mismatched confirmation is shown
 * as such), enters a friend's referral code from the success screen, and goes on to a signed-in
 * home with its balance and its name and its account on the wallet tab; the server holds all three.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun newPhoneRegistersWithOtpPasswordAndPin() {
        val phone = "0912000031"
        assertEquals(null, AppRun.server.store.account(phone))

        val tutorial = Robolectric.buildActivity(TutorialViewActivity::class.java).setup().get()
        tutorial.requireViewById<View>(R.id.imvToolbarRight).performClick()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(tutorial).nextStartedActivity).setup().get()

        AppRun.waitFor("the phone field") { auth.findViewById<EditText>(R.id.edtPhone) }.setText(phone)
        auth.requireViewById<View>(R.id.btnContinue).performClick()
        val otp = AppRun.waitFor("the OTP screen") { auth.visible<InputOTPFragment>() }
        // The wait before another code can be asked for counts down on the screen.
        val wait = AppRun.waitFor("the countdown") { otp.binding.tvTime.takeIf { it.text.matches(Regex("\\d+s")) } }
        assertTrue(wait.isShown)

        otp.requireView().requireViewById<EditText>(R.id.pvConfirmOtp).setText("000000".takeIf { it != AppRun.otp("register", phone) } ?: "111111")
        AppRun.waitFor("the refusal") { auth.findText(auth.getString(R.string.msg_input_otp_fail)) }
        otp.requireView().requireViewById<EditText>(R.id.pvConfirmOtp).setText(AppRun.otp("register", phone))
        val password = AppRun.waitFor("the password screen") { auth.visible<InputPassWordV2Fragment>() }.requireView()

        // An all-lowercase password meets the lowercase rule and not the uppercase one.
        password.requireViewById<EditText>(R.id.edtPassword).setText("abc@1234")
        val green = auth.getColor(R.color.bg_16B14B)
        assertEquals(green, password.requireViewById<TextView>(R.id.txtRequired3).currentTextColor)
        assertTrue(password.requireViewById<TextView>(R.id.txtRequired4).currentTextColor != green)
        password.requireViewById<EditText>(R.id.edtPassword).setText("Abc@1234")
        password.requireViewById<EditText>(R.id.edtPasswordRetype).setText("Abc@1234")
        password.requireViewById<View>(R.id.cbContinue).performClick()
        password.requireViewById<View>(R.id.btnContinue).performClick()
        val pin = AppRun.waitFor("the PIN screen") { auth.visible<InputPinRegisterFragment>() }.requireView()

        pin.requireViewById<UnderlineNumberPassword>(R.id.edtInputPassword).edittextPass!!.setText("246810")
        pin.requireViewById<UnderlineNumberPassword>(R.id.edtInputConfirmPassword).edittextPass!!.setText("246811")
        pin.requireViewById<View>(R.id.btnComplete).performClick()
        val mismatch = pin.requireViewById<TextView>(R.id.vlErrorMsg)
        assertEquals(auth.getString(R.string.msg_pin_confirm_not_match), mismatch.text.toString())
        assertTrue(mismatch.isShown)
        pin.requireViewById<UnderlineNumberPassword>(R.id.edtInputConfirmPassword).edittextPass!!.setText("246810")
        pin.requireViewById<View>(R.id.btnComplete).performClick()
        val account = AppRun.server.store.account(phone)!!
        AppRun.waitFor("the PIN on the server") { account.pin }
        assertEquals("Abc@1234", account.password)
        assertEquals("246810", account.pin)

        // Registration's success screen, then the referral code of a friend who uses the wallet.
        AppRun.idleFor(3_000)
        val done = AppRun.waitFor("the success screen") { auth.visible<AuthSuccessFragment>() }.requireView()
        done.requireViewById<View>(R.id.btnInputCode).performClick()
        val code = AppRun.waitFor("the referral code screen") { auth.visible<InputReferenceCodeFragment>() }
        val friend = AppRun.server.store.create("0912000032").also { it.password = "Abc12345" }
        AppRun.waitFor("the code field ready") { code.viewModel.referenceResult.value }
        code.binding.referenceCodeInput.setText(friend.phone)
        code.binding.btnContinue.performClick()
        AppRun.waitFor("the code on the server") { account.referredBy?.takeIf { it == friend.phone } }

        // The home opens signed in with the new account's balance; its wallet tab shows the account.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val main = AppRun.waitFor("the home") { home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull() }
        val page = AppRun.waitFor("the home page") { main.childFragmentManager.fragments.filterIsInstance<HomeNew>().firstOrNull { it.isResumed } }
        AppRun.waitFor("the balance") { page.binding.vlBalanceHome.amountView?.takeIf { page.session?.wallet != null && it.isShown && it.text.toString() == "0" } }  // the home's answer in: "0" is also the layout's
        // With no full name given, the home names the user by the user name (the phone).
        AppRun.waitFor("the name") { page.binding.tvFooter.takeIf { it.isShown && it.text.toString() == account.phone } }
        main.menuBuilder!!.selectedViews!![4].performClick()
        val wallet = main.childFragmentManager.fragments.filterIsInstance<MyWalletFragment>().first()
        AppRun.waitFor("the account's phone") { wallet.binding.txtPhone.takeIf { it.isShown && it.text.toString() == account.phone } }
    }

    private inline fun <reified T : Fragment> AuthActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    private fun AuthActivity.findText(text: String): TextView? {
        fun find(v: View): TextView? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }
}
