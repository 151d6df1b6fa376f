/*
 * Signs a registered user in through the tutorial, the phone screen and the password screen of one
 * AuthActivity. The account exists in AppRun.server's store with only a password set. Each screen
 * is found as the resumed fragment of its type, and the refusal is found by its text anywhere in
 * the window. Being signed in is judged only by AppState.isLoggedIn, before and after the right
 * password.
 */
package com.renlaria.foxpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.TutorialViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A registered user skips the tutorial, types the phone, and on the password screen is
 * refused with a wrong password and signed in with the right one, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun registeredUserIsRefusedAWrongPasswordAndSignsInWithTheRightOne() {
        val phone = "0912000001"
        // The account exists beforehand, so the password screen is awaited after the phone is
        // entered.
        AppRun.server.store.create(phone).password = "Abc12345"

        val tutorial = Robolectric.buildActivity(TutorialViewActivity::class.java).setup().get()
        tutorial.requireViewById<View>(R.id.imvToolbarRight).performClick()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(tutorial).nextStartedActivity).setup().get()

        AppRun.waitFor("the phone field") { auth.findViewById<EditText>(R.id.edtPhone) }.setText(phone)
        auth.requireViewById<View>(R.id.btnContinue).performClick()
        // visible returns the first resumed fragment of the type, or null, which keeps the wait
        // going.
        val login = AppRun.waitFor("the password screen") { auth.visible<InputLoginFragment>() }

        login.requireView().requireViewById<EditText>(R.id.edtPasswordLogin).setText("wrong-one")
        login.requireView().requireViewById<View>(R.id.btnContinue).performClick()
        val refusal = auth.getString(R.string.msg_input_password_fail)
        // findText searches the whole window for the refusal text, whether shown or not.
        AppRun.waitFor("the refusal") { auth.findText(refusal) }
        // isLoggedIn may be null or false here; only true fails the check.
        assertNotEquals(true, AppState.isLoggedIn)

        login.requireView().requireViewById<EditText>(R.id.edtPasswordLogin).setText("Abc12345")
        login.requireView().requireViewById<View>(R.id.btnContinue).performClick()
        // takeIf keeps waiting until isLoggedIn is exactly true.
        AppRun.waitFor("the sign-in") { AppState.isLoggedIn.takeIf { it == true } }
        assertEquals(true, AppState.isLoggedIn)
    }

    private inline fun <reified T : Fragment> AuthActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    /**
     * Depth-first search of the window's views for a TextView with exactly the given text; it
     * returns null when none matches.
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
