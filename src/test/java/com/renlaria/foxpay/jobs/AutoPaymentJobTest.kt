/*
 * Drives the automatic-payment screens against the shared WalletServer, with each test's setup
 * written straight into its store. Each test creates its own account with a phone number of its
 * own and seeds a saved bill; the second test also seeds an active subscription. Sign-in is
 * skipped by saving a token from store.signIn and setting AppState.isLoggedIn. Screens are reached
 * by building activities with a screen extra or from the intent the previous screen started. Every
 * step waits through AppRun.waitFor on fragments found across nested fragment managers.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.MessageDialog2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.model.AutoPaymentResponse
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.dialog.DlRemoveLinkedBank
import com.renlaria.foxpay.feature.payment.ui.AutopaymentFragment
import com.renlaria.foxpay.feature.payment.ui.BillInfoFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentResultFragment
import com.renlaria.foxpay.feature.payment.ui.MyBillActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.payment.ui.ServiceMyBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user opens a saved, unpaid bill in "my bills" (screen 92), registers its
 * automatic payment with a threshold and the PIN ("Đăng ký thành công"); the bill is then paid by
 * itself, and the payment stands in the automatic payments list (screen 91), where it opens
 * registered and offers its cancellation ("Hủy thanh toán tự động"): confirmed with the PIN ("Hủy
 * thành công"), the list then shows none. A saved bill's switch turns its automatic payment off.
 */
@RunWith(RobolectricTestRunner::class)
class AutoPaymentJobTest {

    /**
     * Stops the Koin context the application started, so that the next test's application can
     * start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userRegistersAutomaticPaymentOfASavedBill() {
        val app = RuntimeEnvironment.getApplication()
        // The store lives in the server that all tests share, so each account here uses a phone
        // number of its own.
        val store = AppRun.server.store
        val user = store.create("0912000121").apply { password = "Abc12345"; pin = "123456"; balance = 1_000_000 }
        // Server threads read the store, so writes from the test hold its lock. The key pairs a
        // service code with the contract "PB0200000001", which the automatic payments list later
        // shows.
        synchronized(store) { store.savedBills[user.id] = linkedMapOf("DIEN_NAM/PB0200000001" to "Nhà riêng") }
        // A token issued by the store and the logged-in flag let the activities open already
        // signed in, without the sign-in screens.
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val mine = Robolectric.buildActivity(MyBillActivity::class.java,
            Intent(app, MyBillActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_MY_BILL")).setup().get()
        val bills = AppRun.waitFor("my bills") {
            mine.supportFragmentManager.all().filterIsInstance<ServiceMyBill>().firstOrNull()?.takeIf { it.listBillService.isNotEmpty() }
        }
        // The only saved bill opens its details.
        bills.binding.rvMyBill.row(0).performClick()
        val info = AppRun.waitFor("the bill") { mine.supportFragmentManager.all().filterIsInstance<BillInfoFragment>().firstOrNull() }
        info.binding.tvActionAutoPay.performClick()

        val setUp = AppRun.waitFor("the set-up") { mine.supportFragmentManager.all().filterIsInstance<CreateAutoPaymentFragment>().firstOrNull() }
        // Advances the looper clock half a second so that work the set-up posts with a delay runs
        // before the switch is clicked.
        AppRun.idleFor(500)
        setUp.binding.swBudgetPayment.performClick()
        setUp.binding.vInputMoney.d.value = 1_000_000L
        // The register button is awaited until enabled and only then clicked.
        AppRun.waitFor("the register button on, with the threshold typed") { setUp.binding.btRegister.takeIf { it.isEnabled } }
        setUp.binding.btRegister.performClick()
        val pin = AppRun.waitFor("the PIN") { mine.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        // Only the six digits are typed; no confirm button is clicked before waiting for the
        // result.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        AppRun.waitFor("the registration") { mine.supportFragmentManager.all().filterIsInstance<CreateAutoPaymentResultFragment>().firstOrNull() }
        // The result fragment exists before its texts are bound, so the status is awaited
        // separately among the activity's shown texts.
        AppRun.waitFor("its status") { shown(mine).takeIf { "Đăng ký thành công" in it } }

        val list = Robolectric.buildActivity(PaymentActivity::class.java,
            Intent(app, PaymentActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_AUTO_PAYMENT")).setup().get()
        val payments = AppRun.waitFor("the automatic payments") {
            list.supportFragmentManager.all().filterIsInstance<AutopaymentFragment>().firstOrNull()?.takeIf { it.mAdapter.items.isNotEmpty() }
        }
        // The registered subscription is listed by its contract.
        assertEquals(listOf("PB0200000001"), payments.mAdapter.items.map { (it as AutoPaymentResponse).getContract() })
        // By the time the list loads, the automatic payment has already taken 736,000 from the
        // 1,000,000 balance, leaving 264,000.
        assertEquals(1_000_000L - 736_000L, user.balance)

        payments.binding.rvAutoPayment.row(0).performClick()
        // The registered payment opens in the same set-up fragment. Its toolbar's right icon
        // showing marks the registered state that offers cancellation.
        val edit = AppRun.waitFor("the registered payment") {
            list.supportFragmentManager.all().filterIsInstance<CreateAutoPaymentFragment>().firstOrNull()?.takeIf { it.binding.toolbar.rightIcon.isShown }
        }
        edit.binding.toolbar.rightIcon.performClick()
        // The cancel sheet sits in the edit fragment's own child manager under the tag
        // "REMOVE_KYC", not in the activity's manager.
        val sheet = AppRun.waitFor("the cancel sheet") { edit.childFragmentManager.findFragmentByTag("REMOVE_KYC") as? DlRemoveLinkedBank }
        AppRun.waitFor("its cancel row") { all(sheet.requireView()).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "Hủy thanh toán tự động" } }
            .performClick()
        val cancelPin = AppRun.waitFor("the PIN to cancel") { list.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        cancelPin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        val done = AppRun.waitFor("the cancellation") { list.supportFragmentManager.all().filterIsInstance<CreateAutoPaymentResultFragment>().firstOrNull() }
        // Both the status and the contract must show, which ties the result to this payment's
        // cancellation.
        AppRun.waitFor("its status") { shown(list).takeIf { "Hủy thành công" in it && "PB0200000001" in it } }
        done.binding.btCreateNew.performClick()
        // The result's button starts a new list activity, and the test builds it from the recorded
        // intent.
        val again = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val empty = AppRun.waitFor("the list without it") {
            again.supportFragmentManager.all().filterIsInstance<AutopaymentFragment>().firstOrNull()?.takeIf { it.binding.listLayout.isShown }
        }
        // The list layout shows while its RecyclerView is hidden, which is how the empty list
        // appears.
        assertEquals(false, empty.binding.rvAutoPayment.isShown)
        // The server side is checked too: no active subscription remains for the user.
        assertEquals(false, synchronized(store) { store.subscriptions.values.any { it.accountId == user.id && it.active } })
    }

    @Test
    fun savedBillsSwitchTurnsItsAutomaticPaymentOff() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000122").apply { password = "Abc12345"; pin = "123456"; balance = 0 }
        synchronized(store) { store.savedBills[user.id] = linkedMapOf("DIEN_NAM/PB0200000001" to "Nhà riêng") }
        // The subscription is made directly in the store, which is why the bill is expected to
        // open with its switch already on.
        val subscription = store.subscribe(user, "DIEN_NAM", "PB0200000001").apply { limit = 10_000_000L }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val mine = Robolectric.buildActivity(MyBillActivity::class.java,
            Intent(app, MyBillActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_MY_BILL")).setup().get()
        val bills = AppRun.waitFor("my bills") {
            mine.supportFragmentManager.all().filterIsInstance<ServiceMyBill>().firstOrNull()?.takeIf { it.listBillService.isNotEmpty() }
        }
        bills.binding.rvMyBill.row(0).performClick()
        val info = AppRun.waitFor("the bill with its automatic payment") {
            // A checked switch means the bill's subscription has been loaded.
            mine.supportFragmentManager.all().filterIsInstance<BillInfoFragment>().firstOrNull()?.takeIf { it.binding.swAutoPay.isChecked }
        }
        // Turning the switch off asks for confirmation in a MessageDialog2, the latest dialog
        // shown, whose confirm button is clicked next.
        info.binding.swAutoPay.performClick()
        (ShadowDialog.getLatestDialog() as MessageDialog2).binding.confirmButton.performClick()
        // This is the store's own subscription object, so its active flag is read under the
        // store's lock while server threads change it.
        AppRun.waitFor("the automatic payment ended") { synchronized(store) { subscription.takeIf { !it.active } } }
        AppRun.waitFor("the answer shown") { (mine.supportFragmentManager.findFragmentByTag("SNACK_BAR") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.findText("Đã hủy thanh toán tự động") }  // the switch turns off before the answer
        assertEquals(false, info.binding.swAutoPay.isChecked)
    }

    /**
     * Returns the texts of every shown TextView in the activity's window, in depth-first order.
     */
    private fun shown(activity: android.app.Activity): List<String> =
        all(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Each poll idles the looper clock 20 ms so the RecyclerView lays out. It accepts the holder
     * only when it is bound to that same position.
     */
    private fun RecyclerView.row(index: Int): View =
        AppRun.waitFor("row $index") { AppRun.idleFor(20); findViewHolderForAdapterPosition(index)?.takeIf { it.bindingAdapterPosition == index }?.itemView }

    /**
     * Returns the fragments of this manager and of all nested child managers, each parent before
     * its children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
