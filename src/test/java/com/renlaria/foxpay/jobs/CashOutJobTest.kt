package com.renlaria.foxpay.jobs

import android.view.View
import android.widget.EditText
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 9: a verified user with a linked bank account taps "cash out" on home; an amount past the
 * balance is refused, a smaller one is confirmed with the PIN and the result shows; the wallet
 * loses the amount and the fee, the bank account gains the amount.
 */
@RunWith(RobolectricTestRunner::class)
class CashOutJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cashOutToALinkedBankLowersTheBalance() {
        val store = AppRun.server.store
        val user = store.create("0912000082").apply { password = "Abc12345"; pin = "123456"; fullName = "TRAN THI BINH"; kycStatus = 2; balance = 500_000 }
        val bank = store.link(user, "LVB", "Ngân hàng Lúa Vàng", "**** 4321", 8).apply { holderName = user.fullName }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppRun.waitFor("the cash-out item") { home.findViewById<View>(R.id.txtCashOut) }.performClick()
        val next = AppRun.waitFor("the cash-out screen") { shadowOf(home).nextStartedActivity }
        val cashOut = Robolectric.buildActivity(CashOutActivity::class.java, next).setup().get()

        AppRun.waitFor("the linked bank") { cashOut.fragments<UISelectBankLink>()?.currentBankLink }
        val money = cashOut.requireViewById<EditText>(R.id.edtMoney)
        money.setText("600000")
        AppRun.waitFor("the refusal") { cashOut.window.decorView.findText("Số dư ví không đủ để thực hiện giao dịch") }
        money.setText("100000")
        AppRun.waitFor("the fee") { cashOut.requireViewById<View>(R.id.btnCashInContinue).takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the PIN") { cashOut.pinBox() }.setText("123456")

        AppRun.waitFor("the result") { AppRun.idleFor(500); cashOut.fragments<TransactionResultFragment>() }
        assertEquals(500_000L - 100_000L - 3_300L, user.balance)
        assertEquals(100_000L, bank.bankBalance)
        val shown = AppRun.resultShown(cashOut)
        assertEquals("$shown", true, shown.containsAll(listOf("Rút tiền thành công", "103.300 đ")))
    }
}
