/*
 * Drives a cash-out from the home screen to its result through real activities under Robolectric,
 * against the shared store behind AppRun.server. The store's user and linked banks are set up and
 * signed in first. Each screen is then built from the intent the previous one started.
 * AppRun.waitFor polls each step until its view appears, and the test ends by checking the
 * balances the store holds.
 */
package com.renlaria.foxpay.jobs

import android.view.View
import android.widget.EditText
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A verified user with two linked bank accounts taps "cash out" on home, where the default
 * one shows; an amount past the balance is refused, a smaller one shows its fee and total and is
 * confirmed with the PIN and the result shows; the wallet
 * loses the amount and the fee, the bank account gains the amount.
 */
@RunWith(RobolectricTestRunner::class)
class CashOutJobTest {

    /**
     * stopKoin clears the global Koin context so that the next test's application can start it
     * again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun cashOutToALinkedBankLowersTheBalance() {
        val store = AppRun.server.store
        // A balance of 500,000 lets the 600,000 typed later be refused and the 100,000 be
        // accepted.
        val user = store.create("0912000082").apply { password = "Abc12345"; pin = "123456"; fullName = "TRAN THI BINH"; kycStatus = 2; balance = 500_000 }
        val bank = store.link(user, "LVB", "Ngân hàng Lúa Vàng", "**** 4321", 8).apply { holderName = user.fullName }
        store.link(user, "BXB", "Ngân hàng Biển Xanh", "**** 6789", 8).holderName = user.fullName
        // The token and the logged-in flag must be set before HomeActivity is built, or the home
        // opens signed out.
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppRun.waitFor("the cash-out item") { home.findViewById<View>(R.id.txtCashOut) }.performClick()
        val next = AppRun.waitFor("the cash-out screen") { shadowOf(home).nextStartedActivity }
        // The activity is built from the intent the home started, so any extras the home put on it
        // reach the cash-out screen.
        val cashOut = Robolectric.buildActivity(CashOutActivity::class.java, next).setup().get()

        // Of the two banks the default one shows, with the way to change it; nothing is refused yet.
        AppRun.waitFor("the default bank") { cashOut.window.decorView.findText("Ngân hàng Lúa Vàng") }
        AppRun.waitFor("the change of source") { cashOut.window.decorView.findText("Đổi nguồn tiền") }
        // The idle gives a late refusal time to appear, so the null check below does not pass only
        // because it runs too early.
        AppRun.idleFor(500)
        assertNull(cashOut.supportFragmentManager.findFragmentByTag("SNACK_BAR"))
        val money = cashOut.requireViewById<EditText>(R.id.edtMoney)
        money.setText("600000")
        AppRun.waitFor("the refusal") { cashOut.window.decorView.findText("Số dư ví không đủ để thực hiện giao dịch") }
        money.setText("100000")
        // The total is 100,000 plus the 3,300 fee, which shows as "103.300".
        AppRun.waitFor("the fee and total") { cashOut.fragments<UISelectBankLink>()?.view?.findText("103.300") }
        // If the fee view is hidden, takeIf gives null, the chain turns into the string "null",
        // and the assertion fails on that.
        assertEquals("3.300", cashOut.fragments<UISelectBankLink>()!!.requireView().requireViewById<TextViewShowMoney>(R.id.vlFeeMoney).takeIf { it.isShown }?.amountView?.text.toString())
        AppRun.waitFor("the fee") { cashOut.requireViewById<View>(R.id.btnCashInContinue).takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the PIN") { cashOut.pinBox() }.setText("123456")

        // Each poll first advances the app by 500 ms, which gives the PIN check time to reach the
        // result fragment.
        AppRun.waitFor("the result") { AppRun.idleFor(500); cashOut.fragments<TransactionResultFragment>() }
        // The wallet is expected to hold 500,000 − 100,000 − 3,300 = 396,700.
        assertEquals(500_000L - 100_000L - 3_300L, user.balance)
        assertEquals(100_000L, bank.bankBalance)
        val shown = AppRun.resultShown(cashOut)
        // The shown texts are the failure message, so a mismatch prints what the result screen
        // actually showed.
        assertEquals("$shown", true, shown.containsAll(listOf("Rút tiền thành công", "103.300 đ")))
    }
}
