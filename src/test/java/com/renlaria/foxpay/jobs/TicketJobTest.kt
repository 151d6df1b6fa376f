/*
 * Pays a partner's movie ticket order from the in-app web page. The web fragment is found nested
 * under the activity, and the partner's order page is fetched from the address the web view
 * loaded. The order object its script holds is cut out and handed to the page bridge, as the page
 * would do. The confirmation sheet in the web fragment's child manager and the PIN dialog in the
 * activity's manager follow in that order. The wallet's balance, the shown result and the partner
 * order's status are then checked in the store.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * A signed-in user opens the movie tickets (app://moveek, screen 211): the partner's page
 * opens in the web view; the order its form makes is handed to the app as its script does
 * (FoxPay.payment), confirmed and paid with the PIN: the wallet pays and the partner's order is paid.
 */
@RunWith(RobolectricTestRunner::class)
class TicketJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userPaysAMovieTicketOrderFromThePartnersPage() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // The 500,000 starting balance is what the payment is measured against: exactly 190,000
        // must leave it.
        val user = store.create("0912000181").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val intent = Intent(app, MoVeekActivity::class.java).putExtra("KEY_BUNDLE_DATA_ID", "app://moveek")
        val activity = Robolectric.buildActivity(MoVeekActivity::class.java, intent).setup().get()
        // all() walks nested child managers, since the web fragment need not be top level. first()
        // throws if it is missing right after setup.
        val web = activity.supportFragmentManager.all().filterIsInstance<WebInAppFragment>().first()
        // The shadow web view's last loaded URL is null until the page has been loaded. That URL's
        // "/page" part is swapped for the order path.
        val page = AppRun.waitFor("the partner's page") { shadowOf(web.binding.webView).lastLoadedUrl }

        // The page's form for the 19:30 showing, and the order its script hands to the app.
        val orderPage = URL(page.replace("/page", "/order?item=SM-P1-1930&quantity=2")).readText()
        // Keeps the text between "var order=" and ";function pay", the object the page's script
        // would pass on. If a marker is missing, substringAfter or substringBefore keeps the whole
        // string.
        val order = orderPage.substringAfter("var order=").substringBefore(";function pay")
        // The bridge's payment method is called directly with that text, standing in for the call
        // from the page's JavaScript.
        web.PageBridge().payment(order)

        val sheet = AppRun.waitFor("the confirmation") {
            web.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        AppRun.waitFor("the total") { sheet.binding.closeView.amountView?.takeIf { it.isShown && it.text.toString() != "0" } }  // the fee check's total, not the layout's "0"
        sheet.binding.primaryInput.performClick()
        // The PIN dialog is looked up in the activity's manager, not in the web fragment's child
        // manager where the sheet lives.
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        // The wait ends at the first drop in balance. The exact amount is asserted next.
        AppRun.waitFor("the wallet to pay") { user.balance.takeIf { it < 500_000 } }
        assertEquals(500_000L - 190_000L, user.balance)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Thanh toán thành công", "190.000 đ")))
        // The partner's order id is read from the same order text that was handed to the bridge.
        val orderId = order.substringAfter("\"partner_order_id\":\"").substringBefore('"')
        // The store's partner order map is read while holding the store's monitor.
        assertEquals("paid", synchronized(store) { store.partnerOrders[orderId]!!.get("status").asString })
    }

    /**
     * Lists every fragment, depth first, each one before its own children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
