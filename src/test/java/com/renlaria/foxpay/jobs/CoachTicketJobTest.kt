/*
 * Covers a bought coach ticket and a payment that is short of money, both across several
 * activities under Robolectric. The first test pays a partner order straight through the app's
 * Koin-held ApiService. It then walks MyTicketActivity and HistoryActivity to the ticket's details
 * and cancel rules. The second test goes from home to the partner's web page and calls its
 * JavaScript bridge directly, as the page would. It cashes in when the wallet is short, returns to
 * the page and pays again. The helpers visible and all find the resumed fragment or every view in
 * a tree, because the screens nest fragments and lists.
 */
package com.renlaria.foxpay.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import app.dialog.MessageDialog2
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.cashIn.ui.CashInActivity
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.torvodor.ui.IntroCoachTicketFragment
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api3.ApiService
import app.history.ui.TransactionHistoryAdapter
import app.payment.ScanQrRequest
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.home.ui.AllServiceFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.torvodor.ui.CancelTicketFragment
import com.renlaria.foxpay.feature.torvodor.ui.DetailCoachFragment
import com.renlaria.foxpay.feature.torvodor.ui.MyCoachTicket
import com.renlaria.foxpay.feature.torvodor.ui.MyTicketActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

/**
 * A user who bought a coach ticket on the partner's page sees it in "my tickets", opens
 * it as upcoming, opens its details (the passenger, the ticket code) and from them its cancel
 * screen with the refund rules that apply. From the history, the payment's details offer the
 * ticket's details ("Chi tiết vé") and open them. A user short of money for a ticket (the partner
 * opened from all services, on its intro) cashes in from the payment and comes back to the
 * partner's page, where the payment goes on.
 */
@RunWith(RobolectricTestRunner::class)
class CoachTicketJobTest {

    /**
     * stopKoin clears the global Koin context so that the next test's application can start it
     * again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun boughtTicketIsListedWithItsRefundRulesAndDetails() {
        val store = AppRun.server.store
        val user = store.create("0912000301").apply { password = "Abc12345"; pin = "135790"; balance = 1_000_000 }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        // Bought on the partner's page: its order, paid through the app's shop payment.
        val page = URL("http://127.0.0.1:8787/partner/195/order?item=HN-LC-2130&quantity=1&name=Nguyen%20Van%20A").readText()
        // The regex captures the quoted value of "order_id" from the returned JSON text, and !!
        // fails the test if there is none.
        val orderId = Regex("\"order_id\":\"([^\"]+)\"").find(page)!!.groupValues[1]
        // The ApiService is the one the app registered in Koin, so these calls carry the access
        // token saved above.
        val api = GlobalContext.get().get<ApiService>()
        // Selecting the payment method turns the order into an invoice, and that invoice id is
        // then authenticated with the user's PIN, 135790.
        val invoice = api.selectPaymentMethodV2(ScanQrRequest(orderId = orderId)).execute().body()!!.invoiceId
        api.authenticateEcomPayment(ScanQrRequest(invoiceId = invoice, credential = "135790")).execute()
        // The store keys partner orders by order id, and after the PIN the booking's "status" must
        // read "paid".
        val booking = store.partnerOrders[orderId]!!
        assertEquals("paid", booking.get("status").asString)

        val intent = Intent(app, MyTicketActivity::class.java).putExtras(Bundle())
        val activity = Robolectric.buildActivity(MyTicketActivity::class.java, intent).setup().get()
        val list = AppRun.waitFor("the bought ticket") {
            // The wait requires exactly one item in the adapter and one laid-out row, so it fails
            // if the bought ticket is missing or listed twice.
            activity.visible<MyCoachTicket>()?.binding?.rvTicket?.takeIf { it.adapter?.itemCount == 1 && it.childCount == 1 }
        }
        // The row's status must be the "coming soon" string, which means the ticket is upcoming.
        assertEquals(app.getString(R.string.txt_coming_soon), list.getChildAt(0).requireViewById<TextView>(R.id.tvTicketStatus).text.toString())
        list.getChildAt(0).performClick()
        val detail = AppRun.waitFor("the ticket's details") { activity.visible<DetailCoachFragment>() }
        val passenger = AppRun.waitFor("the passenger shown") {
            detail.requireView().requireViewById<RecyclerView>(R.id.rvInfoPassenger).takeIf { it.isShown && it.childCount > 0 }
        }
        assertEquals("Nguyen Van A", passenger.getChildAt(0).requireViewById<TextView>(R.id.tvBillResultValue).text.toString())
        // The copy icon must put the booking's ticket_code on the system clipboard as the first
        // item of the primary clip.
        detail.requireView().requireViewById<View>(R.id.ivCopy).performClick()
        assertEquals(booking.get("ticket_code").asString,
            (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())

        detail.requireView().requireViewById<View>(R.id.btnContinue).performClick()
        val cancel = AppRun.waitFor("the refund rules") { activity.visible<CancelTicketFragment>() }
        AppRun.waitFor("the rules listed") {
            cancel.requireView().requireViewById<RecyclerView>(R.id.rvRefundPolicy).adapter?.itemCount?.takeIf { it > 0 }
        }

        // The history is built as its own activity over the same store, so the payment made above
        // is listed there.
        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        AppRun.waitFor("the payment in the history") {
            // The list is found by walking the whole view tree for a RecyclerView whose adapter is
            // TransactionHistoryAdapter and that has rows, and its first row is opened.
            all(history.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }
        }.getChildAt(0).performClick()
        val payment = AppRun.waitFor("the payment's details") { history.visible<HistoryDetailFragment>() }
        AppRun.waitFor("the ticket's details offered") {
            // The payment's details must offer the ticket's details, with the title showing the
            // detail_ticket string.
            payment.binding.tvBottomTitle.takeIf { it.isShown && it.text.toString() == app.getString(R.string.detail_ticket) }
        }
        AppRun.waitFor("the link to them") { payment.binding.tvLuckBestDetail.takeIf { it.isShown } }.performClick()
        val ticket = AppRun.waitFor("the ticket's details from the history") { history.visible<DetailCoachFragment>() }
        AppRun.waitFor("the passenger there") {
            // The chain ends in null unless the first passenger row reads "Nguyen Van A", so the
            // wait also checks the name.
            ticket.requireView().requireViewById<RecyclerView>(R.id.rvInfoPassenger).takeIf { it.isShown && it.childCount > 0 }
                ?.getChildAt(0)?.requireViewById<TextView>(R.id.tvBillResultValue)?.text?.toString()?.takeIf { it == "Nguyen Van A" }
        }
    }

    /**
     * Short of money on the partner's page: the payment offers the cash in, which after "Tiếp tục"
     * comes back to the partner's page with the payment handed back, and the payment goes on.
     */
    @Test
    fun shortOfMoneyTheCashInComesBackToThePartnersPage() {
        val store = AppRun.server.store
        // The wallet has 100,000, and the linked bank has 1,000,000 to cash in from.
        val user = store.create("0912000302").apply { password = "Abc12345"; pin = "135790"; fullName = "NGUYEN VAN B"; kycStatus = 2; balance = 100_000 }
        store.link(user, "LVB", "Ngân hàng Lúa Vàng", "**** 4321", 8).apply { bankBalance = 1_000_000; holderName = user.fullName }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        // The partner, from all services' partners, opens on its intro, with no ticket's details over it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // All services opens as a new HomeActivity, which is built from the intent the home
        // started.
        AppRun.waitFor("the home page") { home.visible<HomeNew>() }.binding.txtAllService.performClick()
        val all = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val allPage = AppRun.waitFor("all services") { all.visible<AllServiceFragment>() }
        // The wait requires exactly four partners before their index is taken, so the row number
        // below matches the list.
        val partners = AppRun.waitFor("the partners") { allPage.merchantAdapter?.filteredItems?.takeIf { it.size == 4 } }
        allPage.binding.btnAllMerchant.performClick()
        // The partner's row is found by its name in the filtered items, and that index is used in
        // the full list shown after btnAllMerchant.
        allPage.binding.rcvAllMerchant.row(partners.indexOfFirst { it.name == "Xe khách Tốc Hành" }).requireViewById<View>(R.id.layoutItem).performClick()
        val coach = Robolectric.buildActivity(TorvoDorActivity::class.java, AppRun.waitFor("the partner opened") { shadowOf(all).nextStartedActivity }).setup().get()
        // The intro counts only once its "Mua vé xe khách" text is in the window. The ticket
        // details must not be laid over it.
        val intro = AppRun.waitFor("the intro") { coach.visible<IntroCoachTicketFragment>()?.takeIf { coach.window.decorView.findText("Mua vé xe khách") != null } }
        assertNull(coach.window.decorView.findText("Chi tiết vé"))
        intro.binding.btnBuyTicket.performClick()
        // web is a var because the page is opened again after the cash in.
        var web = AppRun.waitFor("the partner's page") { coach.visible<WebInAppFragment>()?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl != null } }
        val page = shadowOf(web.binding.webView).lastLoadedUrl
        // The page URL's "/page" becomes the order URL. The order object is cut from the script
        // between "var order=" and ";function pay", which is what the page passes to pay.
        val order = URL(page.replace("/page", "/order?item=HN-LC-2130&quantity=1&name=Nguyen%20Van%20B")).readText()
            .substringAfter("var order=").substringBefore(";function pay")
        // Calling the bridge's payment stands in for the page's own JavaScript call.
        web.PageBridge().payment(order)
        // The latest dialog must be a showing MessageDialog2, with the not-enough-money message in
        // its footer.
        val short = AppRun.waitFor("the cash in offered") { (ShadowDialog.getLatestDialog() as? MessageDialog2)?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.msg_web_in_app_not_enough_money), (short.binding.footerView as TextView).text.toString())
        short.window!!.decorView.findText("Nạp tiền")!!.performClick()

        val cashIn = Robolectric.buildActivity(CashInActivity::class.java, AppRun.waitFor("the cash in") { shadowOf(coach).nextStartedActivity }).setup().get()
        AppRun.waitFor("the bank") { cashIn.window.decorView.findText("Ngân hàng Lúa Vàng") }
        // Cashing in 300,000 takes the wallet from 100,000 to 400,000, and the last assertion
        // relies on that sum.
        cashIn.requireViewById<EditText>(R.id.edtMoney).setText("300000")
        AppRun.waitFor("the fee") { cashIn.requireViewById<View>(R.id.btnCashInContinue).takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the PIN") { cashIn.pinBox() }.setText("135790")
        assertEquals(true, AppRun.resultShown(cashIn).contains("Nạp tiền thành công"))
        cashIn.fragments<TransactionResultFragment>()!!.binding.btnTransaction.findText("Tiếp tục")!!.performClick()

        // "Tiếp tục" on the cash-in result must start TorvoDorActivity again.
        val back = Robolectric.buildActivity(TorvoDorActivity::class.java, AppRun.waitFor("the way back") { shadowOf(cashIn).nextStartedActivity }).setup().get()
        // The page counts as the same only if it loads exactly the URL loaded before.
        web = AppRun.waitFor("the partner's page again") { back.visible<WebInAppFragment>()?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl == page } }
        assertEquals(app.getString(R.string.title_web_in_app_coach), web.binding.toolbar.titleText.text.toString())
        // onPageFinished is called by hand because Robolectric's WebView does not run the page or
        // call its client. That call is what makes the fragment hand the payment back.
        shadowOf(web.binding.webView).webViewClient.onPageFinished(web.binding.webView, page)
        // The page is called back through callbackToWeb with status -1 and an amount of 320000.
        assertEquals(true, shadowOf(web.binding.webView).lastLoadedUrl.startsWith("javascript:callbackToWeb('{\"status\":-1,\"data\":{\"amount\":320000"))
        web.PageBridge().payment(order)
        val sheet = AppRun.waitFor("the confirmation") { web.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction }
        AppRun.waitFor("the total") { sheet.binding.closeView.amountView?.takeIf { it.isShown && it.text.toString() != "0" } }  // the fee check's total, not the layout's "0"
        sheet.binding.primaryInput.performClick()
        AppRun.waitFor("the PIN") { back.pinBox() }.setText("135790")
        assertEquals(true, AppRun.resultShown(back).containsAll(listOf("Thanh toán thành công", "320.000 đ")))
        // The wallet is left with 400,000 − 320,000 = 80,000.
        assertEquals(400_000L - 320_000L, user.balance)
    }

    /**
     * It looks at the top-level fragments and one level of their children, and returns the first
     * resumed one of type T.
     */
    private inline fun <reified T : Fragment> BaseActivity.visible(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().firstOrNull { it.isResumed }

    /**
     * It lists the view and, depth first, every descendant, in pre-order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
