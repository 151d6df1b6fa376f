package com.renlaria.foxpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import com.renlaria.foxpay.feature.miroro.ui.TransactionSalaryDetailFragment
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
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * From the services menu's "Ứng lương", a signed-in user registers as the employer's staff
 * with the staff code (a wrong one refused), then advances part of the salary (an amount past the
 * month's limit refused; the pay period shown); the net reaches the wallet, and the salary screen
 * lists the advance (its row under "Ứng lương gần đây") with the limit lowered.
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
        // A staff code the employer doesn't have is refused.
        register.binding.etStaffCode.setText("BM099")
        register.binding.cbPolicy.performClick()
        AppRun.waitFor("the continue button") { register.binding.btContinue.takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the refusal") { salary.shown("Thông tin nhân viên không khớp với dữ liệu của công ty") }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.btDialog) != null })
        register.binding.etStaffCode.setText("MX011")
        AppRun.idleFor(1_100)
        AppRun.waitFor("the continue button") { register.binding.btContinue.takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the staff record") { user.staffId }
        assertEquals("MAYXANH/MX011", user.staffId)

        // The home's pending pop-up may show too: the registered dialog is the one with its button.
        AppRun.waitFor("the registered dialog") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btDialog) != null }
        }.requireViewById<View>(R.id.btDialog).performClick()
        val manage = AppRun.waitFor("the salary management") { salary.visible<ManageSalaryFragment>() }
        AppRun.waitFor("the limit") { manage.binding.confirmButton.takeIf { it.isEnabled } }.performClick()
        val limit = manage.binding.avatarImage.value

        // An amount past the month's limit is refused, and continue waits for one accepted.
        val input = AppRun.waitFor("the amount") { salary.visible<InputSalaryFragment>() }
        (input.binding.inputMoney.editText as EditText).setText((limit + 100_000).toString())
        input.binding.cbAgree.performClick()
        AppRun.idleFor(600)
        AppRun.waitFor("the amount refused") {
            (salary.shown("Số tiền ứng vượt hạn mức còn lại tháng này") ?: salary.shown("Số tiền ứng ngoài hạn mức cho phép"))
                ?.takeIf { !input.binding.btContinue.isEnabled }
        }
        (input.binding.inputMoney.editText as EditText).setText("500000")
        AppRun.idleFor(600)
        AppRun.waitFor("the quote") { input.binding.btContinue.takeIf { it.isEnabled } }.performClick()

        val confirm = AppRun.waitFor("the confirmation") { salary.visible<ConfirmSalaryFragment>() }
        val day = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val period = day.format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.time) + " - " + day.format(Date())
        AppRun.waitFor("the pay period") { salary.shown(period) }
        confirm.binding.btnConfirm.performClick()
        val advance = AppRun.waitFor("the advance") { store.advances.values.firstOrNull { it.get("advance_user_name").asString == "PHAM THI DUNG" } }
        assertTrue(user.balance in 1..500_000)

        // Back on the salary screen: the advance a row under "Ứng lương gần đây", the limit lowered by it.
        AppRun.waitFor("the amount again") { salary.visible<InputSalaryFragment>()?.takeIf { salary.visible<ConfirmSalaryFragment>() == null } }.binding.imvToolbarLeft.performClick()  // resumed under the confirmation too
        AppRun.waitFor("the advance listed and the limit lowered") {
            salary.visible<ManageSalaryFragment>()?.takeIf { it.binding.avatarImage.value == limit - 500_000 }
                ?.binding?.listLayout?.findText("Yêu cầu ứng lương ${advance.get("advance_code").asString}")
        }

        // Opened from the advance's link and turned with the phone on the confirmation, then on the
        // advance's details, the salary screen comes back on its management page.
        DeepLinkRouter.open(home, ActionLink("app://wallet_salary_advance_detail/${advance.get("id").asString}", "Ứng lương"), null)
        val turning = Robolectric.buildActivity(MiroRoActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        AppRun.waitFor("the limit again") { turning.get().visible<ManageSalaryFragment>()?.binding?.confirmButton?.takeIf { it.isEnabled } }.performClick()
        val more = AppRun.waitFor("the amount again") { turning.get().visible<InputSalaryFragment>() }
        (more.binding.inputMoney.editText as EditText).setText("500000")
        more.binding.cbAgree.performClick()
        AppRun.idleFor(600)
        AppRun.waitFor("the quote again") { more.binding.btContinue.takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the confirmation again") { turning.get().visible<ConfirmSalaryFragment>() }
        val listed = "Yêu cầu ứng lương ${advance.get("advance_code").asString}"
        turning.recreate()
        AppRun.waitFor("back on the management") { turning.get().visible<ManageSalaryFragment>()?.binding?.listLayout?.findText(listed) }.tapped()
        AppRun.waitFor("the advance's details") { turning.get().visible<TransactionSalaryDetailFragment>()?.binding?.root?.findText(advance.get("advance_code").asString) }
        turning.recreate()
        AppRun.waitFor("back on the management again") { turning.get().visible<ManageSalaryFragment>()?.binding?.listLayout?.findText(listed) }
    }

    /** A text shown on the screen (the snack bar's too). */
    private fun MiroRoActivity.shown(text: String): TextView? {
        fun find(v: View): TextView? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }

    private inline fun <reified T : Fragment> MiroRoActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}
