package com.renlaria.foxpay.jobs

import android.content.Intent
import android.os.Bundle
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.luckybest.ui.LuckyBestActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * Job 32: the partner shop (178) opens its page in the app; the order the page hands to the
 * app's "FoxPay" bridge is confirmed, paid with the PIN, and the shop's order stands paid.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerShopJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun shopPageOrderIsPaidFromTheWalletWithThePin() {
        val store = AppRun.server.store
        val user = store.create("0912000321").apply { password = "Abc12345"; pin = "135790"; balance = 1_000_000 }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val intent = Intent(app, LuckyBestActivity::class.java).putExtras(Bundle())
        val activity = Robolectric.buildActivity(LuckyBestActivity::class.java, intent).setup().get()
        val shop = AppRun.waitFor("the shop's page") {
            activity.supportFragmentManager.fragments.filterIsInstance<WebInAppFragment>().firstOrNull()
                ?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl?.contains("partner/178/page") == true }
        }

        // What the page's script hands to the app when the user orders two boxes of tea.
        val page = URL("http://127.0.0.1:8787/partner/178/order?item=LP-TRA-01&quantity=2").readText()
        val order = Regex("var order=(\\{.*?\\});").find(page)!!.groupValues[1]
        val orderId = Regex("\"order_id\":\"([^\"]+)\"").find(order)!!.groupValues[1]
        shop.PageBridge().payment(order)

        val sheet = AppRun.waitFor("the confirmation") { shop.confirmDialog?.takeIf { it.isResumed } }
        AppRun.idleFor(500)
        sheet.binding.primaryInput.performClick()
        val pin = AppRun.waitFor("the PIN sheet") {
            activity.supportFragmentManager.fragments.filterIsInstance<DlInputPin>().firstOrNull { it.isResumed }
        }
        pin.binding.edtDialogInputPassword.textBox!!.setText("135790")

        AppRun.waitFor("the order paid") { store.partnerOrders[orderId]?.get("status")?.asString?.takeIf { it == "paid" } }
        assertTrue(user.balance <= 700_000L)
        val shown = AppRun.resultShown(activity)
        assertTrue("$shown", shown.containsAll(listOf("Thanh toán thành công", "%,d đ".format(1_000_000 - user.balance).replace(',', '.'))))
    }
}
