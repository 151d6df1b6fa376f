/*
 * Drives the transaction history screens end to end under Robolectric against a local test server
 * whose store creates users and issues their sign-in tokens. Each test seeds a user, saves its
 * access token and sets AppState.isLoggedIn before any activity is built. Money moves through
 * ApiService calls or the partner's HTTP endpoints. The test then clicks through the real views
 * and polls with AppRun.waitFor, whose blocks give null until the expected view or state appears.
 * The private helpers at the end walk the view tree and fire the calendar's date listener by
 * reflection.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api3.ApiService
import app.history.ui.TransactionHistoryAdapter
import app.model2.TransferRequest
import app.payment.ScanQrRequest
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.common.dialog.BottomSheetCalenderView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/**
 * After a transfer, a signed-in user's home "Lịch sử" tab lists it, and nothing when
 * filtered up to yesterday; they open "Lịch sử giao dịch" (app://wallet_transaction_lists), find the
 * transfer in the list and open it: its details show the transaction's code. A coach ticket paid from the wallet and cancelled on the partner's page
 * comes back as a refund: opened from the history, its details name the original payment.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryJobTest {

    /**
     * Koin is stopped after every test because starting it while it is still running fails, and
     * each test's application start needs a fresh container for GlobalContext.get() to read.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userFindsATransferInTheHistoryAndOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // The sender's balance of 100,000 covers the 30,000 transfer below; the friend only has to
        // exist as the receiving number.
        val user = store.create("0912000191").apply { password = "Abc12345"; pin = "123456"; balance = 100_000 }
        val friend = store.create("0912000192").apply { password = "Abc12345" }
        // The token is saved and the login flag is set before HomeActivity is built, so the home
        // screen starts as signed in.
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val api = GlobalContext.get().get<ApiService>()
        // A transfer takes two calls: the order returns a token and a transaction id, and the
        // confirm call sends both back with the user's PIN as the credential.
        val order = api.createTransferOrder(TransferRequest(amount = 30_000, mobile = friend.phone)).execute().body()!!
        val done = api.confirmTransfer(TransferRequest(token = order.token, idTransaction = order.idTransaction, credential = "123456")).execute().body()!!
        // The confirm response may carry the id in either field; idTransaction wins, and otherwise
        // transactionId must be non-null or the test fails here.
        val id = done.idTransaction ?: done.transactionId!!

        // The home's "Lịch sử" tab, opened after the transfer, lists it; filtered up to
        // yesterday, it lists nothing.
        val main = AppRun.waitFor("the home") { home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull() }
        // The fourth menu view is the history tab that the comment above refers to.
        main.menuBuilder!!.selectedViews!![3].performClick()
        val tab = main.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().first()
        // The tab counts as loaded only once chairText is shown and holds at least one row.
        AppRun.waitFor("the transfer in the tab") { tab.binding.chairText.takeIf { it.isShown && it.childCount > 0 } }
        // The filter dialog is awaited before the icon is tapped, so this same instance can then
        // be polled for isResumed.
        val filter = AppRun.waitFor("the filter's options") { tab.filterDialog }
        tab.binding.titleText.rightIcon.performClick()
        AppRun.waitFor("the filter shown") { filter.takeIf { it.isResumed } }.binding.btnEndTime.performClick()
        val calendar = AppRun.waitFor("the calendar") { filter.childFragmentManager.findFragmentByTag("SELECT_TIME") as? BottomSheetCalenderView }
        // Passes yesterday as a tap would; the month goes in zero-based, as Calendar gives it and
        // as the listener expects.
        calendar.binding.calendarView.dayChosen(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        calendar.binding.btnCalenderConfirm.performClick()
        filter.binding.btnDialogConfirm.performClick()
        // The empty result is detected by nameText being shown in place of the rows.
        AppRun.waitFor("nothing up to yesterday") { tab.binding.nameText.takeIf { it.isShown } }

        // A separate HistoryActivity is built for the full list, and its first row in the
        // TransactionHistoryAdapter list is taken as the transfer.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        val row = AppRun.waitFor("the transfer in the list") {
            activity.window.decorView.find<RecyclerView> { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }?.getChildAt(0)
        }
        row.performClick()

        AppRun.waitFor("the details") { activity.supportFragmentManager.fragments.filterIsInstance<HistoryDetailFragment>().firstOrNull() }
        // texts is a lambda, so each poll re-reads the TextViews shown at that moment rather than
        // a snapshot taken before the details loaded.
        val texts = { all(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        AppRun.waitFor("the transaction's code") { texts().firstOrNull { it == id } }
    }

    @Test
    fun userOpensARefundFromTheHistoryAndSeesTheOriginalPayment() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000193").apply { password = "Abc12345"; pin = "123456"; balance = 1_000_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        // A ticket bought on the partner's page and paid from the wallet, then cancelled there.
        val page = URL("http://127.0.0.1:8787/partner/195/order?item=HN-LC-2130&quantity=1&name=Nguyen%20Van%20A").readText()
        // The partner page's reply embeds the order as JSON; the regex takes the value of the
        // first "order_id" string.
        val orderId = Regex("\"order_id\":\"([^\"]+)\"").find(page)!!.groupValues[1]
        val api = GlobalContext.get().get<ApiService>()
        // The payment selects the wallet for the order to get an invoice, then authenticates that
        // invoice with the PIN.
        val invoice = api.selectPaymentMethodV2(ScanQrRequest(orderId = orderId)).execute().body()!!.invoiceId
        api.authenticateEcomPayment(ScanQrRequest(invoiceId = invoice, credential = "123456")).execute()
        // The store keeps the partner's booking under the order id; its booking_code drives the
        // cancel and its invoice_id is the payment the refund must name.
        val booking = store.partnerOrders[orderId]!!
        val cancel = URL("http://127.0.0.1:8787/partner/195/cancel").openConnection() as HttpURLConnection
        cancel.requestMethod = "POST"
        cancel.doOutput = true
        cancel.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // The cancel is a form POST carrying the booking code; reading the input stream sends the
        // request and waits for the server's reply.
        cancel.outputStream.use { it.write("code=${booking.get("booking_code").asString}".toByteArray()) }
        cancel.inputStream.use { it.readBytes() }

        // The history is opened only after the cancel has returned, so the first row is expected
        // to be the refund.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        val row = AppRun.waitFor("the refund in the list") {
            activity.window.decorView.find<RecyclerView> { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }?.getChildAt(0)
        }
        row.performClick()

        AppRun.waitFor("the details") { activity.supportFragmentManager.fragments.filterIsInstance<HistoryDetailFragment>().firstOrNull() }
        val texts = { all(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        // The original-code label and the original invoice id must both be shown in the same poll.
        AppRun.waitFor("the original payment's code") { texts().takeIf { "Mã giao dịch gốc" in it && booking.get("invoice_id").asString in it } }
        // The refund's content shows among its details.
        val details = activity.supportFragmentManager.fragments.filterIsInstance<HistoryDetailFragment>().first().requireView()
        // Only the detail fragment's own view is searched, matching the fixed refund phrase
        // followed by the booking code.
        AppRun.waitFor("the refund's content") { all(details).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "Hoàn tiền hủy vé ${booking.get("booking_code").asString}" } }
    }

    @Test
    fun theFilterAndItsCalendarTurnedWithThePhoneComeBack() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // No balance is set, because this test moves no money.
        val user = store.create("0912000194").apply { password = "Abc12345"; pin = "123456" }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        // The controller is kept rather than only the activity, so recreate can be called on it
        // later.
        val run = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup()
        val tab = AppRun.waitFor("the history") { run.get().supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull() }
        val filter = AppRun.waitFor("the filter's options") { tab.filterDialog }
        tab.binding.titleText.rightIcon.performClick()
        AppRun.waitFor("the filter shown") { filter.takeIf { it.isResumed } }.binding.btnEndTime.performClick()
        AppRun.waitFor("the calendar") { filter.childFragmentManager.findFragmentByTag("SELECT_TIME")?.takeIf { it.isResumed } }
        // Turning the phone re-creates the history with the filter and, on it, the calendar of
        // the same end; the calendar's listener is gone, so its confirm only closes it.
        val turned = run.recreate().get()
        // The restored calendar is reached through the new tab, the fragment tagged
        // "FILTER_HISTORY" and then "SELECT_TIME", each in the previous one's child fragment
        // manager.
        val calendar = AppRun.waitFor("the calendar again") {
            turned.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.childFragmentManager?.findFragmentByTag("FILTER_HISTORY")
                ?.childFragmentManager?.findFragmentByTag("SELECT_TIME")?.takeIf { it.isResumed } as? BottomSheetCalenderView
        }
        // The title proves the restored calendar is still the one for the end bound.
        AppRun.waitFor("the end's title") { calendar.dialog?.window?.decorView?.findText("Đến ngày") }
        calendar.binding.btnCalenderConfirm.performClick()
        // The block gives true only once the calendar is no longer added, and null until then.
        AppRun.waitFor("the calendar closed") { true.takeIf { !calendar.isAdded } }
    }

    /** A day tapped in the calendar: what the calendar tells its listener. */
    private fun CalendarView.dayChosen(day: Calendar) {
        // CalendarView keeps its date listener on a private delegate, so both fields are read by
        // reflection; the listener field is searched up the delegate's class chain because it may
        // be declared on a superclass.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(this)
        val field = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { it.name == "mOnDateChangeListener" }.apply { isAccessible = true }
        (field.get(delegate) as CalendarView.OnDateChangeListener)
            .onSelectedDayChange(this, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Returns the first view of type T, in the pre-order of all, for which ok holds, or null if
     * none does.
     */
    private inline fun <reified T : View> View.find(crossinline ok: (T) -> Boolean): T? =
        all(this).filterIsInstance<T>().firstOrNull { ok(it) }

    /**
     * Lists the view itself and then each child's subtree in child order; a view that is not a
     * ViewGroup gives a one-element list.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
