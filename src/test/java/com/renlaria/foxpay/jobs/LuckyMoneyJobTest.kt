/*
 * Drives one lucky-money journey under Robolectric against the in-process test server reached
 * through AppRun.server.store. It acts as two users by swapping the saved access token between
 * them. Each step finds the current screen by walking the fragment tree with the private all()
 * helper and polling with AppRun.waitFor. It then acts on views or calls fragment methods
 * directly, and checks the outcome in the server's store as well as on screen. Order matters: the
 * themed send must finish before the receiver's notification exists, and the scanner checks
 * compare against the balance that the earlier send left.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.model4.UserInfo
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import com.renlaria.foxpay.feature.scanqr.ui.ScanLixiActivity
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeActivity
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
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
 * A signed-in user opens lucky money (home's lucky-money button, screen 12), picks the
 * traditional kind and a friend, types the amount, chooses a theme on the theme page and sends it
 * with the PIN: the friend's wallet gets the lucky money, with the theme, and the friend opens it
 * from the notification on the theme page, in that theme; then the user scans the friend's wallet
 * QR for a random lucky money, which the friend receives, and is told it was sent.
 */
@RunWith(RobolectricTestRunner::class)
class LuckyMoneyJobTest {

    /**
     * Stops the global Koin context after each test, so the next test's application start does not
     * meet one still running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userSendsLuckyMoneyWithAThemeToAFriend() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // The PIN set here is the one typed into every PIN dialog below, for the themed send and
        // both scanner sends.
        val sender = store.create("0912000071").apply { password = "Abc12345"; pin = "123456"; balance = 300_000; fullName = "Tran Van Gui" }
        // No balance is given to the receiver here, and the first send is later checked as an
        // exact 66,666 on this balance.
        val receiver = store.create("0912000072").apply { password = "Abc12345"; fullName = "Le Thi Nhan"; kycStatus = 2 }
        // Records the friendship in both directions so the receiver can appear in the sender's
        // friend list, where they are picked below.
        sender.friends[receiver.id] = null
        receiver.friends[sender.id] = null
        // Signs the sender in on the server and saves the token where the app reads it; isLoggedIn
        // is set as well so the screens treat the session as active.
        PreferenceStore(app).saveAccessToken(store.signIn(sender))
        AppState.isLoggedIn = true

        // The screen-type extra makes TransferActivity open on the lucky-money screen rather than
        // a plain transfer.
        val intent = Intent(app, TransferActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY")
        val activity = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        // Searches nested fragments as well, because the lucky-money fragment may sit inside a
        // host fragment; tapping the traditional kind leads to the friend picker.
        val lucky = AppRun.waitFor("the lucky money screen") { activity.supportFragmentManager.all().filterIsInstance<LuckyMoneyFragment>().firstOrNull() }
        lucky.requireView().requireViewById<android.view.View>(R.id.imvLuckyMoneyTraditional).performClick()

        val friends = AppRun.waitFor("the friend list") {
            // Waits for a resumed picker whose adapter already holds at least one UserInfo row,
            // since the list fills after the fragment appears and can hold other row types.
            activity.supportFragmentManager.all().filterIsInstance<SelectFriendFragment>().firstOrNull { f -> f.isResumed && f.adapter.items.any { it is UserInfo } }
        }
        // Matches the receiver's row by userName, which holds the phone number.
        friends.binding.rcvSelectMember.row(friends.adapter.items.indexOfFirst { it is UserInfo && it.userName == receiver.phone }).performClick()
        // Waits until continue is enabled, which happens once the selection registers, and then
        // taps it.
        AppRun.waitFor("the friend picked") { friends.binding.btnContinue.takeIf { it.isEnabled } }.performClick()

        val input = AppRun.waitFor("the amount screen") { activity.supportFragmentManager.all().filterIsInstance<InputTransferFragment>().firstOrNull { it.isResumed } }
        // 66,666 is the amount checked later on the receiver's balance, on the result screen and
        // on the preset scanner send.
        input.binding.inputMoneyBinding.edtMoney.setText("66666")
        // Idles 1,200 ms so the typed amount is processed before the theme page opens.
        AppRun.idleFor(1_200)
        input.binding.imvChooseThemeTransfer.performClick()
        val theme = AppRun.waitFor("the theme page") { activity.supportFragmentManager.all().filterIsInstance<ChooseThemeFragment>().firstOrNull { it.isResumed } }
        val page = theme.binding.webView
        // The theme page as the web view loads it; the theme tapped there is the link it follows.
        val themes = URL(shadowOf(page).lastLoadedUrl).readText()
        // Takes the first anchor on the page whose link text is the wanted theme's name; first()
        // throws if none matches, failing the test.
        val tapped = Regex("<a href=\"([^\"]+)\">([^<]+)</a>").findAll(themes).first { it.groupValues[2] == "Tết sum vầy" }
        // Feeds the link to the client's onPageFinished as if the web view had navigated there;
        // escaped ampersands are restored so the query parameters parse as in a real navigation.
        page.webViewClient.onPageFinished(page, tapped.groupValues[1].replace("&amp;", "&"))
        // The theme id carried by that link lands in input.themeId; waiting for tet01 confirms the
        // link was read.
        AppRun.waitFor("the theme chosen") { input.themeId.takeIf { it == "tet01" } }

        // Waits until continue is enabled, the amount screen is resumed and transferInfo has been
        // filled by the fee check.
        AppRun.waitFor("the fee checked") { input.binding.btnContinueTransfer.takeIf { it.isEnabled && input.isResumed && input.transferInfo != null } }.performClick()  // the theme enables it too
        // The PIN dialog is found by its TAG_PASS tag in the activity's own fragment manager.
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        // No button is pressed after the PIN is set; setting the text alone leads on to the result
        // screen.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        AppRun.waitFor("the result screen") { activity.supportFragmentManager.all().filterIsInstance<TransactionResultFragment>().firstOrNull() }
        // The balance is checked on the server store, so the assertion holds whatever the screen
        // shows.
        assertEquals(66_666L, receiver.balance)
        val result = AppRun.resultShown(activity)
        // The failure message prints the texts found. The amount is expected with dot grouping and
        // the currency sign, so 66666 becomes 66.666 đ.
        assertEquals("$result", true, result.containsAll(listOf("Gửi lì xì thành công", "66.666 đ", "Le Thi Nhan")))
        // The history entry is picked by its counterpartId matching the receiver.
        val sent = store.history(receiver).first { it.counterpartId == receiver.id }
        assertEquals("luckymoney", sent.type)
        // The theme chosen on the page travels in the transaction's detail JSON as id_theme.
        assertEquals("tet01", sent.detail.get("id_theme").asString)

        // The friend opens the lucky money from its notification and sees it on the theme page.
        PreferenceStore(app).saveAccessToken(store.signIn(receiver))
        // Takes the newest notification that carries a lucky-money detail link; the link's last
        // path segment is passed to the theme activity as its data.
        val link = receiver.notifications.last { it.url.startsWith("app://lucky_money_detail/") }.url
        val opened = Intent(app, ChooseThemeActivity::class.java)
            .putExtra("KEY_BUNDLE_DATA", link.substringAfterLast('/')).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FROM_NOTIFY")
        val received = Robolectric.buildActivity(ChooseThemeActivity::class.java, opened).setup().get()
        // Waits for a ChooseThemeFragment whose bundleData has loaded, because the sender's name
        // comes with it.
        val shown = AppRun.waitFor("the lucky money shown") { received.supportFragmentManager.all().filterIsInstance<ChooseThemeFragment>().firstOrNull { it.bundleData != null } }
        assertEquals(sender.fullName, shown.bundleData!!.nameSender)
        val receivedPage = shadowOf(shown.binding.webView).lastLoadedUrl
        // The URL is also the assertion message; it must carry view=nhan and the chosen theme id.
        assertTrue(receivedPage, receivedPage.contains("view=nhan") && receivedPage.contains("theme=tet01"))
        // The page is fetched from the local server to check that it names the chosen theme.
        assertTrue(URL(receivedPage).readText().contains("Chủ đề: Tết sum vầy"))

        // The sender scans the friend's wallet QR (the menu's app://scan_lixi, screen 223) for a
        // random lucky money, confirmed with the PIN.
        PreferenceStore(app).saveAccessToken(store.signIn(sender))
        // The camera permission is granted up front so the scanner screen starts without a
        // permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val scanning = Robolectric.buildActivity(ScanLixiActivity::class.java, Intent(app, ScanLixiActivity::class.java).putExtra("KEY_BUNDLE_DATA_ID", "app://scan_lixi")).setup().get()
        val scan = AppRun.waitFor("the scanner") { scanning.supportFragmentManager.all().filterIsInstance<LixiScanFragment>().firstOrNull { it.isResumed } }
        // Feeds decoded QR text straight to the scan handler in place of a camera frame; the text
        // has the same form that MyQrJobTest reads from a wallet QR.
        scan.handleScanResult("foxpay://transfer?mobile=${receiver.phone}")
        // Here the PIN dialog lives in the scan fragment's child manager, not in the activity's.
        val scanPin = AppRun.waitFor("the PIN") { scan.childFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        scanPin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        // The receiver already holds 66,666 from the first send, so any rise above it shows that
        // the scanned send arrived; its amount is not fixed here.
        AppRun.waitFor("the scanned lucky money") { receiver.balance.takeIf { it > 66_666L } }
        // Finds the confirmation text anywhere in the window, which ends with the receiver's
        // phone.
        AppRun.waitFor("the sender told") { scanning.window.decorView.findText("Bạn đã gửi lì xì cho ${receiver.phone}") }
        // An amount typed once, then a preset picked: the preset is what is sent.
        val before = receiver.balance
        // Taps the card, types 20000 into the amount field and then taps the subtitle view before
        // scanning again.
        scan.binding.cardView.performClick()
        (scan.binding.button as EdittextMoneyView).setText("20000")
        scan.binding.subtitleView.performClick()
        scan.handleScanResult("foxpay://transfer?mobile=${receiver.phone}")
        // Requires a new PIN dialog instance, not the earlier one, so the first dialog is not
        // mistaken for the second.
        AppRun.waitFor("the PIN again") { (scan.childFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin)?.takeIf { it !== scanPin } }
            .binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        AppRun.waitFor("the preset sent") { receiver.balance.takeIf { it > before } }
        // Exactly 66,666 more than before: the preset amount was sent, not the 20,000 that was
        // typed.
        assertEquals(before + 66_666L, receiver.balance)
    }

    /**
     * Flattens the fragment tree depth-first, each fragment followed by everything under its own
     * child manager, so screens nested in host fragments are found as well.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
