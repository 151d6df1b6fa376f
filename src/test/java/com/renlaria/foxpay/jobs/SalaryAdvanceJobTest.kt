package com.renlaria.foxpay.jobs

import android.widget.EditText
import androidx.fragment.app.Fragment
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.miroro.ui.ConfirmSalaryFragment
import com.renlaria.foxpay.feature.miroro.ui.InputSalaryFragment
import com.renlaria.foxpay.feature.miroro.ui.IntroductionSalaryFragment
import com.renlaria.foxpay.feature.miroro.ui.ManageSalaryFragment
import com.renlaria.foxpay.feature.miroro.ui.MiroRoActivity
import com.renlaria.foxpay.feature.miroro.ui.RegisterSalaryFragment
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
 * Job 27: from the services menu's "Ứng lương", a signed-in user registers as the employer's staff
 * with the staff code, then advances part of the salary; the net reaches the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class SalaryAdvanceJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun staffRegistersAndAdvancesSalaryIntoTheWallet() {
        val store = AppRun.server.store
        val user = store.create("0912000271").apply { password = "Abc12345"; pin = "123456" }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        DeepLinkRouter.open(home, ActionLink("app://salary_advance", "Ứng lương"), null)
        val salary = Robolectric.buildActivity(MiroRoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        AppRun.waitFor("the introduction") { salary.visible<IntroductionSalaryFragment>() }
            .binding.btnContinue.performClick()
        val register = AppRun.waitFor("the registration") { salary.visible<RegisterSalaryFragment>() }
        AppRun.waitFor("the employers") { register.binding.spCompany.adapter?.takeIf { it.count > 0 } }
        register.binding.spCompany.setSelection(1)
        register.binding.etStaffCode.setText("MX011")
        register.binding.cbPolicy.performClick()
        AppRun.waitFor("the continue button") { register.binding.btContinue.takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the staff record") { user.staffId }
        assertEquals("MAYXANH/MX011", user.staffId)

        // The home's pending pop-up may show too: the registered dialog is the one with its button.
        AppRun.waitFor("the registered dialog") {
            org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<android.view.View>(R.id.btDialog) != null }
        }.requireViewById<android.view.View>(R.id.btDialog).performClick()
        val manage = AppRun.waitFor("the salary management") { salary.visible<ManageSalaryFragment>() }
        AppRun.waitFor("the limit") { manage.binding.confirmButton.takeIf { it.isEnabled } }.performClick()

        val input = AppRun.waitFor("the amount") { salary.visible<InputSalaryFragment>() }
        (input.binding.inputMoney.editText as EditText).setText("500000")
        input.binding.cbAgree.performClick()
        AppRun.idleFor(600)
        AppRun.waitFor("the quote") { input.binding.btContinue.takeIf { it.isEnabled && input.isInitialized() } }.performClick()

        val confirm = AppRun.waitFor("the confirmation") { salary.visible<ConfirmSalaryFragment>() }
        confirm.binding.btnConfirm.performClick()
        AppRun.waitFor("the advance") { store.advances.values.firstOrNull { it.get("advance_user_name").asString == "PHAM THI DUNG" } }
        assertTrue(user.balance in 1..500_000)
    }

    private fun InputSalaryFragment.isInitialized() = runCatching { mValidateResponse }.isSuccess

    private inline fun <reified T : Fragment> MiroRoActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}
