package com.renlaria.foxpay.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.renlaria.foxpay.feature.torvodor.ui.CancelTicketFragment
import com.renlaria.foxpay.feature.torvodor.ui.DetailCoachFragment
import com.renlaria.foxpay.feature.torvodor.ui.MyCoachTicket
import com.renlaria.foxpay.feature.torvodor.ui.MyTicketActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

/**
 * Job 30: a user who bought a coach ticket on the partner's page sees it in "my tickets", opens
 * it as upcoming, opens its details (the passenger, the ticket code) and from them its cancel
 * screen with the refund rules that apply. From the history, the payment's details offer the
 * ticket's details ("Chi tiết vé") and open them.
 */
@RunWith(RobolectricTestRunner::class)
class CoachTicketJobTest {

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
        val orderId = Regex("\"order_id\":\"([^\"]+)\"").find(page)!!.groupValues[1]
        val api = GlobalContext.get().get<ApiService>()
        val invoice = api.selectPaymentMethodV2(ScanQrRequest(orderId = orderId)).execute().body()!!.invoiceId
        api.authenticateEcomPayment(ScanQrRequest(invoiceId = invoice, credential = "135790")).execute()
        val booking = store.partnerOrders[orderId]!!
        assertEquals("paid", booking.get("status").asString)

        val intent = Intent(app, MyTicketActivity::class.java).putExtras(Bundle())
        val activity = Robolectric.buildActivity(MyTicketActivity::class.java, intent).setup().get()
        val list = AppRun.waitFor("the bought ticket") {
            activity.visible<MyCoachTicket>()?.binding?.rvTicket?.takeIf { it.adapter?.itemCount == 1 && it.childCount == 1 }
        }
        assertEquals(app.getString(R.string.txt_coming_soon), list.getChildAt(0).requireViewById<TextView>(R.id.tvTicketStatus).text.toString())
        list.getChildAt(0).performClick()
        val detail = AppRun.waitFor("the ticket's details") { activity.visible<DetailCoachFragment>() }
        val passenger = AppRun.waitFor("the passenger shown") {
            detail.requireView().requireViewById<RecyclerView>(R.id.rvInfoPassenger).takeIf { it.isShown && it.childCount > 0 }
        }
        assertEquals("Nguyen Van A", passenger.getChildAt(0).requireViewById<TextView>(R.id.tvBillResultValue).text.toString())
        detail.requireView().requireViewById<View>(R.id.ivCopy).performClick()
        assertEquals(booking.get("ticket_code").asString,
            (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())

        detail.requireView().requireViewById<View>(R.id.btnContinue).performClick()
        val cancel = AppRun.waitFor("the refund rules") { activity.visible<CancelTicketFragment>() }
        AppRun.waitFor("the rules listed") {
            cancel.requireView().requireViewById<RecyclerView>(R.id.rvRefundPolicy).adapter?.itemCount?.takeIf { it > 0 }
        }

        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        AppRun.waitFor("the payment in the history") {
            all(history.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }
        }.getChildAt(0).performClick()
        val payment = AppRun.waitFor("the payment's details") { history.visible<HistoryDetailFragment>() }
        AppRun.waitFor("the ticket's details offered") {
            payment.binding.tvBottomTitle.takeIf { it.isShown && it.text.toString() == app.getString(R.string.detail_ticket) }
        }
        AppRun.waitFor("the link to them") { payment.binding.tvLuckBestDetail.takeIf { it.isShown } }.performClick()
        val ticket = AppRun.waitFor("the ticket's details from the history") { history.visible<DetailCoachFragment>() }
        AppRun.waitFor("the passenger there") {
            ticket.requireView().requireViewById<RecyclerView>(R.id.rvInfoPassenger).takeIf { it.isShown && it.childCount > 0 }
                ?.getChildAt(0)?.requireViewById<TextView>(R.id.tvBillResultValue)?.text?.toString()?.takeIf { it == "Nguyen Van A" }
        }
    }

    private inline fun <reified T : Fragment> BaseActivity.visible(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().firstOrNull { it.isResumed }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
