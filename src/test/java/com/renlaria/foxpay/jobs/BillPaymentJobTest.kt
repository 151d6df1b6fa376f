/*
 * Walks one bill payment from the service list to the history, against the shared WalletServer,
 * with the account created and signed in through its store. The first customer code is one the
 * server refuses, which is checked by its message and by no bill fragment appearing. The second
 * code yields a bill that the PIN pays, and the balance is checked against the amount the result
 * shows. Two new activities then confirm the effects: the paid bill listed in "my bills" and the
 * payment's customer code in the history details.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.TransactionHistoryAdapter
import app.payment.model.BillService
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.MyBillActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.payment.ui.ServiceCategoryFragment
import com.renlaria.foxpay.feature.payment.ui.ServiceMyBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A signed-in user opens bill payment from home (screen 6), picks the water service,
 * types an unknown customer code (the server's message shows, no bill), then the right one,
 * sees the bill and pays it with the PIN (the result screen shows); the bill then stands in "my bills" (screen 92), and opened from the history its details show the
 * bill's customer code.
 */
@RunWith(RobolectricTestRunner::class)
class BillPaymentJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userPaysAWaterBillAndFindsItInMyBills() {
        val app = RuntimeEnvironment.getApplication()
        // The starting balance is 500,000; the payment below takes 154,000 of it.
        val user = AppRun.server.store.create("0912000111").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(AppRun.server.store.signIn(user))
        AppState.isLoggedIn = true

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()
        val services = AppRun.waitFor("the bill services") {
            pay.supportFragmentManager.all().filterIsInstance<ServiceCategoryFragment>().firstOrNull()
                ?.takeIf { it.listBillServiceResponse.isNotEmpty() }
        }
        // The water service is the one with id 2 in the loaded list. If none had that id,
        // indexOfFirst would give -1 and row would wait until it timed out.
        val water = services.listBillServiceResponse.indexOfFirst { (it as BillService).id == 2 }
        services.binding.rvService.row(water).performClick()

        val service = AppRun.waitFor("the water provider") {
            // Waits until the fragment holds a provider id before the code is typed.
            pay.supportFragmentManager.all().filterIsInstance<BillServiceFragment>().firstOrNull()?.takeIf { it.providerId != null }
        }
        service.binding.amountText.setText("SX9999999")
        service.binding.primaryButton.performClick()
        AppRun.waitFor("the unknown code refused") {
            all(pay.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
                .takeIf { "Mã khách hàng không tồn tại hoặc không có hóa đơn" in it }
        }
        // The refusal must not open a bill screen.
        assertEquals(null, pay.supportFragmentManager.all().firstOrNull { it is BillResultNotPaidFragment })
        service.binding.amountText.setText("SX1000002")
        service.binding.primaryButton.performClick()

        // The bill counts as ready once its check info has arrived and its pay button is enabled.
        val bill = AppRun.waitFor("the bill") {
            pay.supportFragmentManager.all().filterIsInstance<BillResultNotPaidFragment>().firstOrNull()
                ?.takeIf { it.checkInfo != null && it.binding.btnOK.isEnabled }
        }
        bill.binding.btnOK.performClick()
        val pin = AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        // Typing the six digits is the last step before the result; no button is clicked.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        AppRun.waitFor("the result") { pay.supportFragmentManager.all().filterIsInstance<TransactionResultFragment>().firstOrNull() }
        // 500,000 − 154,000 = 346,000, and the result then shows the amount taken as "154.000 đ".
        assertEquals(346_000L, user.balance)
        val shown = AppRun.resultShown(pay)
        assertEquals("$shown", true, shown.containsAll(listOf("Thanh toán thành công", "154.000 đ")))

        val mine = Robolectric.buildActivity(MyBillActivity::class.java,
            Intent(app, MyBillActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_MY_BILL")).setup().get()
        val bills = AppRun.waitFor("my bills") {
            mine.supportFragmentManager.all().filterIsInstance<ServiceMyBill>().firstOrNull()?.takeIf { it.listBillService.isNotEmpty() }
        }
        // The user saved no bill, yet after paying, its customer code stands in the list.
        assertEquals(listOf("SX1000002"), bills.listBillService.map { it.getContract() })

        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        AppRun.waitFor("the bill in the history") {
            // The new user's only transaction is this payment, so the first laid-out row of the
            // history list is that payment.
            all(history.window.decorView).filterIsInstance<RecyclerView>()
                .firstOrNull { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }?.getChildAt(0)
        }.performClick()
        AppRun.waitFor("the details") { history.supportFragmentManager.fragments.filterIsInstance<HistoryDetailFragment>().firstOrNull() }
        AppRun.waitFor("the bill's customer code") {
            all(history.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
                .takeIf { "Mã khách hàng" in it && "SX1000002" in it }
        }
    }

    /**
     * Returns the view and all its descendants, depth first.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Each poll idles the looper clock 20 ms so the RecyclerView lays out, and accepts only a
     * holder bound to that same position.
     */
    private fun RecyclerView.row(index: Int): View =
        AppRun.waitFor("row $index") { AppRun.idleFor(20); findViewHolderForAdapterPosition(index)?.takeIf { it.bindingAdapterPosition == index }?.itemView }

    /**
     * Returns the fragments of this manager and of every nested child manager.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
