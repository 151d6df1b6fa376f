/*
 * Cashes in from the second of two linked banks, starting from the home screen, against the shared
 * WalletServer whose store holds a verified account and both links. A wrong PIN must be refused
 * with no money moved. The right PIN must lead to the bank's own OTP, read from the server's
 * printed log through AppRun.otp. Finally the wallet and bank balances must move by the amount.
 * The file also defines package-level helpers for the PIN sheet, nested fragments and text search,
 * and findText is used by other job tests too.
 */
package com.renlaria.foxpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.common.view.UIListBankLinked
import com.renlaria.foxpay.feature.cashIn.ui.CashInActivity
import com.renlaria.foxpay.feature.cashIn.ui.InputOtpBankFragment
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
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
 * A verified user with two linked banks taps "cash in" on home (the wallet's balance and the
 * default bank show), types an amount and picks the other bank from the list; a wrong PIN
 * is refused in the PIN sheet and moves nothing; after the right one the bank asks its own OTP
 * (from the server's log), and the result shows: the wallet gains the amount and the bank account
 * loses it.
 */
@RunWith(RobolectricTestRunner::class)
class CashInJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cashInFromALinkedBankRaisesTheBalance() {
        val store = AppRun.server.store
        val user = store.create("0912000081").apply { password = "Abc12345"; pin = "123456"; fullName = "NGUYEN VAN AN"; kycStatus = 2; balance = 50_000 }
        // The first bank linked is the one the cash-in form is expected to show by default.
        store.link(user, "LVB", "Ngân hàng Lúa Vàng", "**** 4321", 8).holderName = user.fullName
        // Only the second bank gets a bank balance, 1,000,000, and the cash in draws from it.
        val bank = store.link(user, "BXB", "Ngân hàng Biển Xanh", "**** 6789", 8).apply { bankBalance = 1_000_000; holderName = user.fullName }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppRun.waitFor("the cash-in item") { home.findViewById<View>(R.id.txtCashIn)?.takeIf { home.findViewById<TextViewShowMoney>(R.id.vlBalanceHome)?.amountView?.text.toString() == "50.000" } }.performClick()  // the balance the cash in shows is the home's
        // Home only records the started intent, and CashInActivity is built from that intent.
        val next = AppRun.waitFor("the cash-in screen") { shadowOf(home).nextStartedActivity }
        val cashIn = Robolectric.buildActivity(CashInActivity::class.java, next).setup().get()

        // The default bank is chosen; the other one, which asks its own OTP, is picked from the list.
        AppRun.waitFor("the default bank") { cashIn.window.decorView.findText("Ngân hàng Lúa Vàng") }
        assertEquals("50.000", cashIn.requireViewById<TextViewShowMoney>(R.id.tvLimitMoney).takeIf { it.isShown }?.amountView?.text.toString())
        cashIn.requireViewById<EditText>(R.id.edtMoney).setText("200000")
        cashIn.requireViewById<View>(R.id.layoutBankInfo).performClick()
        // The bank list is a UIListBankLinked fragment found through fragments(), and its
        // RecyclerView is read from that fragment's view.
        val banks = AppRun.waitFor("the bank list") { cashIn.fragments<UIListBankLinked>()?.view?.findViewById<RecyclerView>(R.id.rcvBankLinked) }
        // Position 1 is the second linked bank; each poll idles 50 ms so the list binds it.
        AppRun.waitFor("the other bank") { AppRun.idleFor(50); banks.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
        AppRun.waitFor("the form with it") { cashIn.window.decorView.findText("Ngân hàng Biển Xanh") }
        // Continue is awaited until enabled, after the fee, and only then clicked.
        AppRun.waitFor("the fee") { cashIn.requireViewById<View>(R.id.btnCashInContinue).takeIf { it.isEnabled } }.performClick()
        val pin = AppRun.waitFor("the PIN") { cashIn.pinBox() }
        // A wrong PIN goes first, and typing it is all the test does before looking for the
        // refusal.
        pin.setText("654321")
        assertEquals("Mã PIN không đúng", AppRun.waitFor("the refusal") { cashIn.pinError() })
        // No money moved after the refusal.
        assertEquals(50_000L, user.balance)
        // The same box, still open, takes the right PIN.
        pin.setText("123456")
        val bankOtp = AppRun.waitFor("the bank's OTP screen") { cashIn.fragments<InputOtpBankFragment>()?.takeIf { it.isResumed } }
        bankOtp.requireView().requireViewById<EditText>(R.id.edtInputOTP)
            .setText(AppRun.otp("cashin/" + bankOtp.transResult!!.transactionId, user.phone))
        bankOtp.requireView().requireViewById<View>(R.id.btnConfirm).performClick()

        AppRun.waitFor("the result") { cashIn.fragments<TransactionResultFragment>() }
        // The wallet ends at 50,000 + 200,000 = 250,000, and the bank keeps 1,000,000 − 200,000 =
        // 800,000.
        assertEquals(250_000L, user.balance)
        assertEquals(800_000L, bank.bankBalance)
        val shown = AppRun.resultShown(cashIn)
        assertEquals("$shown", true, shown.containsAll(listOf("Nạp tiền thành công", "200.000 đ")))
    }
}

/**
 * Looks only one level into child managers and returns the last fragment of type T, or null.
 */
inline fun <reified T> FragmentActivity.fragments(): T? =
    supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .filterIsInstance<T>().lastOrNull()

/** The PIN sheet's error line, once it shows one. */
fun FragmentActivity.pinError(): String? =
    (supportFragmentManager.findFragmentByTag("TAG_PASS") as? DialogFragment)?.dialog?.findViewById<TextView>(R.id.vlDialogErrorMsg)
        ?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()?.takeIf { it.isNotEmpty() }

/** The PIN box of the app's PIN sheet, once it shows. */
fun FragmentActivity.pinBox(): EditText? =
    (supportFragmentManager.findFragmentByTag("TAG_PASS") as? DialogFragment)?.dialog?.findViewById(R.id.edtPassWord)

/** The shown text view under this view that reads the text. */
fun View.findText(text: String): TextView? = when {
    // Only a shown view whose text matches exactly counts.
    this is TextView && this.text.toString() == text && isShown -> this
    // The search is depth first and returns the first match among the children in order.
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}
