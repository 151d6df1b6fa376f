/*
 * Four partner journeys run against the in-process test server. The two web payments fetch from
 * the local server the order a partner page would produce, cut its JSON out of the page script
 * with a regex and hand it to the fragment's PageBridge.payment as the page would. The
 * confirmation sheet and the PIN follow, and the server's partnerOrders record must turn paid. The
 * two link journeys start from a VIEW intent to SplashActivity carrying a token_verify, sign in
 * through AppRun.signIn and link on the partner fragment. They then check the VIEW intent sent
 * back and the store's partnerLinks entry. The private views() and row() helpers walk view trees
 * and wait for a recycler row.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.TransactionHistoryAdapter
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayActivity
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.home.ui.AllServiceFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.luckybest.ui.LuckyBestActivity
import android.net.Uri
import android.widget.EditText
import com.google.gson.JsonObject
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.cytalia.ui.CytaLiaFragment
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The partner shop (178) opens its page in the app; the order the page hands to the
 * app's "FoxPay" bridge is confirmed, paid with the PIN, and the shop's order stands paid. The TV
 * package partner (13), from the all-services partner tab: its page's package is looked up,
 * confirmed with its total, paid from the wallet with the PIN, and stands in the history.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerShopJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun shopPageOrderIsPaidFromTheWalletWithThePin() {
        val store = AppRun.server.store
        // The starting balance of 1,000,000 is what the spent amount is measured against below.
        val user = store.create("0912000321").apply { password = "Abc12345"; pin = "135790"; balance = 1_000_000 }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val intent = Intent(app, LuckyBestActivity::class.java).putExtras(Bundle())
        val activity = Robolectric.buildActivity(LuckyBestActivity::class.java, intent).setup().get()
        // The shop page counts as open once the web view's last loaded URL contains
        // partner/178/page.
        val shop = AppRun.waitFor("the shop's page") {
            activity.supportFragmentManager.fragments.filterIsInstance<WebInAppFragment>().firstOrNull()
                ?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl?.contains("partner/178/page") == true }
        }

        // What the page's script hands to the app when the user orders two boxes of tea.
        val page = URL("http://127.0.0.1:8787/partner/178/order?item=LP-TRA-01&quantity=2").readText()
        // Takes the shortest text from the opening brace to the first "};" after "var order="; the
        // dot does not cross newlines, so the object must sit on one line.
        val order = Regex("var order=(\\{.*?\\});").find(page)!!.groupValues[1]
        // Reads order_id straight from the JSON text; it is the key into the server's
        // partnerOrders.
        val orderId = Regex("\"order_id\":\"([^\"]+)\"").find(order)!!.groupValues[1]
        // Calls the bridge method directly with the order text, as the page's script would.
        shop.PageBridge().payment(order)

        val sheet = AppRun.waitFor("the confirmation") { shop.confirmDialog?.takeIf { it.isResumed } }
        // Waits until the total differs from "0", because the sheet shows "0" before the fee check
        // answers.
        AppRun.waitFor("the total") { sheet.binding.closeView.amountView?.takeIf { it.isShown && it.text.toString() != "0" } }  // the fee check's total, not the layout's "0"
        // The primary button moves on from confirmation to the PIN sheet.
        sheet.binding.primaryInput.performClick()
        val pin = AppRun.waitFor("the PIN sheet") {
            activity.supportFragmentManager.fragments.filterIsInstance<DlInputPin>().firstOrNull { it.isResumed }
        }
        // This PIN dialog exposes its field as textBox; setting the six digits is all that is
        // needed.
        pin.binding.edtDialogInputPassword.textBox!!.setText("135790")

        AppRun.waitFor("the order paid") { store.partnerOrders[orderId]?.get("status")?.asString?.takeIf { it == "paid" } }
        // At least 300,000 must have left the wallet for two boxes; the exact price is not fixed
        // here.
        assertTrue(user.balance <= 700_000L)
        val shown = AppRun.resultShown(activity)
        // The spent amount is formatted with grouping and then commas are turned to dots, so
        // spending 300,000 expects "300.000 đ".
        assertTrue("$shown", shown.containsAll(listOf("Thanh toán thành công", "%,d đ".format(1_000_000 - user.balance).replace(',', '.'))))
    }

    /**
     * A partner's staff member opens the partner's link to the wallet: it reaches the app, which
     * after sign-in shows the staff member's details; "Liên kết" and the OTP link the account,
     * and the answer goes back to the partner's app.
     */
    @Test
    fun partnersLinkLinksItsStaffMemberAfterSignIn() {
        val store = AppRun.server.store
        val user = store.create("0912000322").apply { password = "Abc12345"; pin = "135790" }
        // The server looks the link token up here, so the staff member's details must be stored
        // before the link is opened.
        store.partnerLinkTokens["tk-0322"] = JsonObject().apply {
            addProperty("merchant_code", "LOCPHAT"); addProperty("id_staff", "NV-07"); addProperty("name", "Trần Thị Hoa")
            addProperty("phone", user.phone); addProperty("department", "Cửa hàng Hà Nội")
        }
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.wallet.example/?token_verify=tk-0322&foxpay_type=1&customer=locphat"))
        // Checks that the manifest routes this https link to SplashActivity before launching it.
        assertTrue(app.packageManager.queryIntentActivities(link, 0).any { it.activityInfo.name.endsWith(".SplashActivity") })
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // The token from the link's query is kept in AppState.cytaliaRequest, so it survives the
        // sign-in that follows.
        assertEquals("tk-0322", AppState.cytaliaRequest?.tokenVerify)

        val auth = AppRun.signIn(user.phone, "Abc12345")

        // Waits until the CytaLia fragment's view shows the staff member's name, then returns that
        // fragment's root view.
        val page = AppRun.waitFor("the staff member's details") { auth.fragments<CytaLiaFragment>()?.view?.findText("Trần Thị Hoa")?.let { auth.fragments<CytaLiaFragment>()!!.requireView() } }
        // The link button is tapped only once it is enabled.
        AppRun.waitFor("the link button") { page.requireViewById<View>(R.id.btnSubmit).takeIf { it.isEnabled } }.performClick()
        val otp = AppRun.waitFor("the OTP screen") { auth.supportFragmentManager.fragments.filterIsInstance<InputOTPFragment>().firstOrNull { it.isResumed } }
        // The OTP is fetched from AppRun by the partnerlink key for this token and the user's
        // phone.
        otp.requireView().requireViewById<EditText>(R.id.pvConfirmOtp).setText(AppRun.otp("partnerlink/tk-0322", user.phone))

        // The answer is the first VIEW intent started from the auth activity; its valueFoxpay
        // parameter must contain the user's phone.
        val back = AppRun.waitFor("the answer to the partner") { shadowOf(auth).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertTrue(back.data!!.getQueryParameter("valueFoxpay")!!.contains(user.phone))
        // partnerLinks is keyed by merchant code and staff id, and it now maps to the user.
        assertEquals(user.id, store.partnerLinks["LOCPHAT/NV-07"])
    }

    /**
     * A shop's customer opens the shop's link ("sendo"): after sign-in the link screen shows the
     * shop, the wallet's number and the customer's name; confirmed with the PIN, the wallet is
     * linked and the signed answer goes back to the shop's app.
     */
    @Test
    fun shopsLinkLinksItsCustomerWithThePin() {
        val store = AppRun.server.store
        val user = store.create("0912000324").apply { password = "Abc12345"; pin = "135790" }
        store.partnerLinkTokens["tk-0324"] = JsonObject().apply {
            addProperty("merchant_code", "SENDO"); addProperty("id_customer", "KH-1024")
            addProperty("name", "Lê Văn Nam"); addProperty("email", "nam.le@example.com")
        }
        // The return_url value chosendo becomes the scheme of the answer sent back to the shop.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.wallet.example/?token_verify=tk-0324&foxpay_type=1&customer=sendo&return_url=chosendo"))
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        val auth = AppRun.signIn(user.phone, "Abc12345")

        // Waits until the SenDo fragment's view shows the customer's name.
        val page = AppRun.waitFor("the customer's name") { auth.fragments<SenDoFragment>()?.takeIf { it.view?.findText("Lê Văn Nam") != null } }
        // The label joins a fixed text with the user's phone number.
        assertEquals("Liên kết tài khoản Chợ Sen Đỏ với ví FoxPay số ${user.phone}", page.binding.vlPhoneNumber.text.toString())
        assertEquals("nam.le@example.com", page.binding.vlNameContact.text.toString())
        assertTrue(page.binding.vlPhoneNumber.isShown && page.binding.vlNameContact.isShown && page.binding.btnConfirm.isEnabled)
        page.binding.btnConfirm.performClick()
        val pin = AppRun.waitFor("the PIN sheet") { (page.childFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin)?.takeIf { it.isResumed } }
        // 111111 differs from the user's 135790, so the dialog must show the error and stay open
        // for the right PIN in the same field.
        pin.binding.edtDialogInputPassword.textBox!!.setText("111111")
        AppRun.waitFor("the wrong PIN refused") { pin.binding.vlDialogErrorMsg.takeIf { it.isShown && it.text.toString() == "Mã PIN không đúng" } }
        pin.binding.edtDialogInputPassword.textBox!!.setText("135790")

        val back = AppRun.waitFor("the answer to the shop") { shadowOf(auth).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        // The answer goes to the return_url scheme with resultCode 200; the signature is checked
        // only for its 64-character length.
        assertEquals("chosendo", back.data!!.scheme)
        assertEquals("200", back.data!!.getQueryParameter("resultCode"))
        assertEquals(64, back.data!!.getQueryParameter("signature")!!.length)
        // partnerLinks is keyed by merchant code and customer id.
        assertEquals(user.id, store.partnerLinks["SENDO/KH-1024"])
    }

    @Test
    fun tvPackageIsBoughtFromAllServicesWithThePin() {
        val store = AppRun.server.store
        // A starting balance of 500,000 less the 80,000 package total is checked as exactly
        // 420,000 below.
        val user = store.create("0912000323").apply { password = "Abc12345"; pin = "135790"; balance = 500_000 }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        AppRun.waitFor("the home page") {
            home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<HomeNew>()?.firstOrNull { it.isResumed }
        }.binding.txtAllService.performClick()
        // The all-services screen is a second HomeActivity, built from the intent the tap started.
        val all = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val allPage = AppRun.waitFor("all services") { all.supportFragmentManager.fragments.filterIsInstance<AllServiceFragment>().firstOrNull() }
        // Waits until exactly four partners have loaded; the TV partner's index in this list picks
        // the row tapped below.
        val partners = AppRun.waitFor("the partners") { allPage.merchantAdapter?.filteredItems?.takeIf { it.size == 4 } }
        allPage.binding.btnAllMerchant.performClick()
        val tv = partners.indexOfFirst { it.name == "Truyền hình Sao Việt" }
        // The tap must land on layoutItem inside the row, not on the row itself.
        allPage.binding.rcvAllMerchant.row(tv).requireViewById<View>(R.id.layoutItem).performClick()
        // Builds the partner's activity from the intent the row tap started.
        val activity = Robolectric.buildActivity(FptPlayActivity::class.java, AppRun.waitFor("the partner opened") { shadowOf(all).nextStartedActivity }).setup().get()
        val shop = AppRun.waitFor("the TV page") {
            activity.supportFragmentManager.fragments.filterIsInstance<FptPlayPaymentFragment>().firstOrNull()
                ?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl?.contains("partner/13/page") == true }
        }
        assertTrue(shop.binding.toolbar.titleText.isShown)
        // The toolbar title must be shown and read the package page's name.
        assertEquals("Gói truyền hình", shop.binding.toolbar.titleText.text.toString())

        // What the page's script hands to the app when the user orders the basic package.
        val page = URL("http://127.0.0.1:8787/partner/13/order?item=TV-CB-1M&quantity=1").readText()
        // The same one-line regex as in the shop test cuts the order object out of the page
        // script.
        val order = Regex("var order=(\\{.*?\\});").find(page)!!.groupValues[1]
        val orderId = Regex("\"order_id\":\"([^\"]+)\"").find(order)!!.groupValues[1]
        shop.PageBridge().payment(order)

        val sheet = AppRun.waitFor("the confirmation") {
            // Here the confirmation sheet is found by its CONFIRM_TRANSACTION tag in the
            // fragment's child manager.
            shop.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        val total = AppRun.waitFor("the total") { sheet.binding.closeView.amountView?.takeIf { it.isShown && it.text.isNotEmpty() && it.text.toString() != "0" } }  // not the layout's "0"
        // The 80,000 total is shown with dot grouping.
        assertEquals("80.000", total.text.toString())
        sheet.binding.primaryInput.performClick()
        // This PIN dialog sits in the activity's manager and uses edittextPass, not textBox.
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("135790")

        AppRun.waitFor("the package paid") { store.partnerOrders[orderId]?.get("status")?.asString?.takeIf { it == "paid" } }
        // 500,000 minus 80,000 leaves exactly 420,000, so nothing was charged beyond the total.
        assertEquals(420_000L, user.balance)
        // The partner order's invoice_id is the wallet transaction id; that transaction's total
        // must be 80,000.
        val invoice = store.partnerOrders[orderId]!!.get("invoice_id").asString
        assertEquals(80_000L, store.transaction(invoice).total())

        // The purchase heads the history, and its details show its code.
        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        AppRun.waitFor("the purchase in the history") {
            // Waits for the history list to lay out a child and takes child 0, the top row on
            // screen.
            history.window.decorView.views().filterIsInstance<RecyclerView>().firstOrNull { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }?.getChildAt(0)
        }.performClick()
        // The details count as shown when a visible text view reads exactly the invoice id.
        AppRun.waitFor("its details") { history.window.decorView.views().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == invoice } }
    }

    /**
     * Lists a view and all its descendants in pre-order, each parent before its children.
     */
    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private fun RecyclerView.row(index: Int): View =
        AppRun.waitFor("row $index") { AppRun.idleFor(20); findViewHolderForAdapterPosition(index)?.takeIf { it.bindingAdapterPosition == index }?.itemView }
}
