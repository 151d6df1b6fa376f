/*
 * Drives the wallet's bank-linking screens end to end under Robolectric against AppRun.server, and
 * checks results in its store. Each test signs a fresh phone number in through signedIn, which
 * saves the server's token before any activity is built. It then opens the bank chooser from
 * HomeActivity via chooserOpened and bankTapped, fills the form the chosen bank leads to, and
 * gives the OTP that AppRun.otp returns for the user's single pending link. Bank pages shown in
 * web views are answered by submit, which sends the page's form itself and hands the redirect to
 * the page's web client. Success is checked in the store (user.banks, checkedCards, balance) and
 * by listed, which opens a new ManageAccountActivity and finds the linked bank under its heading.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.view.UnderlineNumberView
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeActivity
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.profile.ui.BankGuideFragment
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankAccountBIDVFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankOTPVCBFragment
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * From account management a verified user picks a bank (its link guide opens as a web
 * page), types the card number, holder name and date; a name other than the wallet's is refused, a
 * wrong OTP is refused, the bank's OTP (from the server's log) makes the link stand; then the user
 * opens the linked bank's details (with the holder's name) and unlinks it. An account at a bank
 * that links on its own page (Lúa Vàng), an ATM and an international card (through the gateway's
 * page) and a bank of type 11 (its link page opened in the app's web screen) are linked with the
 * bank's OTP on the bank's page; a Núi Đá card through its guide, card form and the app's OTP
 * screen. Each starts at the account page's "Tài khoản/Thẻ liên kết", and each link then shows
 * there under its heading. A new card chosen as a payment's source is checked by the server, then
 * pays the card code unlinked.
 */
@RunWith(RobolectricTestRunner::class)
class LinkBankJobTest {

    /**
     * Koin is stopped after every test so the next test's application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun linkABankWithItsOtpThenUnlinkIt() {
        val store = AppRun.server.store
        // Each test uses its own phone number, so users and their pending links never mix across
        // tests.
        val user = signedIn("0912000083")
        // Row 1 of the deposit-and-withdraw grid; no section is opened first because this grid is
        // reachable directly.
        val manage = bankTapped(R.id.llBankSupportInOut, R.id.rcvBankSupportInOut, 1)

        val form = AppRun.waitFor("the card form") { manage.fragments<LinkedBankInfoFragment>()?.view }
        form.requireViewById<View>(R.id.btnTutorial).performClick()
        // The tutorial button only starts an intent, so the WebViewActivity is built from the
        // intent the manage activity started.
        val guide = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        val guidePage = shadowOf(guide.requireViewById<WebView>(R.id.wvWebView)).lastLoadedUrl
        // The guide's URL is fetched over HTTP and its text checked; the URL doubles as the
        // failure message.
        assertTrue(guidePage, URL(guidePage).readText().contains("Hướng dẫn liên kết Ngân hàng Biển Xanh"))
        form.requireViewById<EditText>(R.id.edtCardNumber).setText("9704123456789012")
        // Differs from signedIn's fullName "LE VAN CUONG" by one extra letter, so the server's
        // name check refuses it.
        form.requireViewById<EditText>(R.id.edtFullName).setText("LE VAN CUONGG")
        form.requireViewById<EditText>(R.id.edtCardDate).setText("0125")
        form.requireViewById<View>(R.id.btnContinue).performClick()
        // A holder's name other than the wallet's is refused, and no OTP is asked.
        AppRun.waitFor("the name refused") { manage.window.decorView.findText("Tên chủ tài khoản không khớp với tên đăng ký ví") }
        // Null means no OTP fragment was ever added after the refused name.
        assertNull(manage.fragments<LinkBankOTPVCBFragment>())
        form.requireViewById<EditText>(R.id.edtFullName).setText("LE VAN CUONG")
        AppRun.idleFor(1_000)
        form.requireViewById<View>(R.id.btnContinue).performClick()

        val otp = AppRun.waitFor("the OTP screen") { manage.fragments<LinkBankOTPVCBFragment>()?.view }
        // The pending link whose value is one of this user's banks; single throws if there are
        // none or several. Its key forms the "link/<key>" name that AppRun.otp looks up with the
        // phone.
        val code = AppRun.otp("link/" + store.pendingLinks.entries.single { it.value in user.banks }.key, user.phone)
        val box = otp.requireViewById<UnderlineNumberView>(R.id.edtInputOTP).getTextBox()!!
        // Always types a code different from the real one: a real "000000" gets "111111", anything
        // else gets "000000".
        box.setText(if (code == "000000") "111111" else "000000")
        otp.requireViewById<View>(R.id.btConfirm).performClick()
        AppRun.waitFor("the refusal") {
            (manage.supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.dialog?.window?.decorView?.findText("Mã OTP không đúng")
        }
        // The wrong OTP must leave every bank of the user unconfirmed.
        assertTrue(user.banks.none { it.confirmed })
        box.setText(code)
        otp.requireViewById<View>(R.id.btConfirm).performClick()
        val link = AppRun.waitFor("the link") { user.banks.firstOrNull { it.confirmed } }
        // The card number 9704123456789012 at row 1 links as bank code "BXB".
        assertEquals("BXB", link.bankCode)

        // Reopening account management shows the new link under the deposit-and-withdraw heading;
        // the returned activity is used for the unlink.
        val again = listed("Ngân hàng nạp và rút tiền", R.id.rcvBankInOut, "BXB")
        again.fragments<BankLinkedFragment>()!!.requireView().requireViewById<RecyclerView>(R.id.rcvBankInOut).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = AppRun.waitFor("the bank's details") { again.fragments<BankDetailFragment>()?.view }
        // Waits until the holder's name is both visible and exactly the wallet's name.
        AppRun.waitFor("the holder's name") { detail.requireViewById<TextView>(R.id.vlCustomerName).takeIf { it.isShown && it.text.toString() == "LE VAN CUONG" } }
        detail.requireViewById<View>(R.id.imvToolbarRight).performClick()
        // The remove button is looked for in whatever fragment fragments<Fragment>() returns,
        // since the toolbar button's sheet is a separate fragment.
        AppRun.waitFor("the remove choice") { again.fragments<Fragment>()?.view?.findViewById<View>(R.id.btnRemoveLinked) }.performClick()
        val remove = again.getString(R.string.btn_remove_linked)
        // The dialog button labelled with the btn_remove_linked string confirms the removal.
        AppRun.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.findText(remove) }.performClick()
        // takeIf turns false into null, the value the wait lambdas give while a condition is not
        // yet met.
        AppRun.waitFor("the unlink") { user.banks.none { it.confirmed }.takeIf { it } }
        // Unlinking removes the bank from user.banks entirely, not just its confirmation.
        assertTrue(user.banks.isEmpty())
    }

    @Test
    fun anAccountLinksOnItsBanksPage() {
        val user = signedIn("0912000084")
        // Row 0 of the deposit-and-withdraw grid leads to the account form instead of the card
        // form.
        val manage = bankTapped(R.id.llBankSupportInOut, R.id.rcvBankSupportInOut, 0)
        val form = AppRun.waitFor("the account form") { manage.fragments<LinkBankAccountBIDVFragment>()?.view }
        form.requireViewById<EditText>(R.id.edtCardNumber).setText("0123456789")
        form.requireViewById<EditText>(R.id.edtFullName).setText("LE VAN CUONG")
        form.requireViewById<View>(R.id.btnContinue).performClick()
        // This bank's page arrives as HTML through loadDataWithBaseURL, not as a URL, so the wait
        // is on that shadow field.
        val web = AppRun.waitFor("the bank's page") { manage.fragments<LinkBankWebviewFragment>()?.binding?.webview?.takeIf { shadowOf(it).lastLoadDataWithBaseURL != null } }
        val page = shadowOf(web).lastLoadDataWithBaseURL.data
        // Only the last four digits appear: account 0123456789 is shown as "Tài khoản **** 6789".
        assertTrue(page, page.contains("Ngân hàng Lúa Vàng") && page.contains("Tài khoản **** 6789") && page.contains("Nhập mã OTP ngân hàng đã gửi"))
        submit(web, page, "otp" to AppRun.otp("link/" + AppRun.server.store.pendingLinks.entries.single { it.value in user.banks }.key, user.phone))
        // The success message is read from the "SNACK_BAR" dialog through snack.
        AppRun.waitFor("the link shown done") { manage.snack("Liên kết ngân hàng thành công") }
        assertEquals("LVB", user.banks.single { it.confirmed }.bankCode)
        listed("Ngân hàng nạp và rút tiền", R.id.rcvBankInOut, "LVB")
    }

    @Test
    fun anAtmAndAnInternationalCardLinkOnTheGatewaysPage() {
        // The ATM card among the banks (a section to open), the international card in its own (shown).
        for ((phone, atm) in listOf("0912000085" to true, "0912000086" to false)) {
            val user = signedIn(phone)
            val manage = if (atm) bankTapped(R.id.llBankSupportOnlyIn, R.id.rcvBankSupportIn, 1) else bankTapped(null, R.id.rcvInternationalCard, 0)
            // Waits for the guide to be resumed, not just added, so its confirm button acts on the
            // shown screen.
            val guide = AppRun.waitFor("the card's guide") { manage.fragments<BankGuideFragment>()?.takeIf { it.isResumed } }
            assertNotNull(guide.requireView().findText(manage.getString(if (atm) R.string.msg_atm_card_step_1 else R.string.msg_international_card_step_1)))
            guide.binding.confirmButton.performClick()
            val card = AppRun.waitFor("the card form") { manage.fragments<LinkInternationalCardFragment>()?.takeIf { it.isResumed } }.binding
            card.edtCard.setText(if (atm) "9704361234567895" else "4111111111111111")
            card.edtName.setText("LE VAN CUONG")
            // A domestic ATM card takes a card date, while an international card takes an expiry
            // ("1228") and a CVV instead.
            if (atm) card.edtDate.setText("0125") else { card.edtEffect.setText("1228"); card.edtCVV.setText("123") }
            card.btnContinue.performClick()
            // The gateway's page is loaded by URL, so its HTML is fetched from lastLoadedUrl
            // rather than read from loaded data.
            val web = AppRun.waitFor("the gateway's page") { manage.fragments<WebViewGatewayFragment>()?.binding?.webview?.takeIf { shadowOf(it).lastLoadedUrl != null } }
            val page = URL(shadowOf(web).lastLoadedUrl).readText()
            // Masks come from each card number's last four digits: 9704361234567895 gives "****
            // 7895" and 4111111111111111 gives "**** 1111".
            assertTrue(page, page.contains(if (atm) "Thẻ nội địa Sao Mai" else "Thẻ quốc tế Cầu Vồng") && page.contains(if (atm) "Tài khoản **** 7895" else "Tài khoản **** 1111"))
            submit(web, page, "otp" to AppRun.otp("link/" + AppRun.server.store.pendingLinks.entries.single { it.value in user.banks }.key, user.phone))
            AppRun.waitFor("the link shown done") { manage.snack("Liên kết ngân hàng thành công") }
            assertEquals(if (atm) "SMC" else "CVI", user.banks.single { it.confirmed }.bankCode)
            // Both kinds of card are listed under "Thẻ quốc tế", though the ATM card came from the
            // deposit-only section.
            listed("Thẻ quốc tế", R.id.rcvInternationalCardLinked, if (atm) "SMC" else "CVI")
        }
    }

    @Test
    fun aType11BankLinksOnItsPageInTheWebScreen() {
        val user = signedIn("0912000087")
        val manage = bankTapped(R.id.llBankSupportInOut, R.id.rcvBankSupportInOut, 2)
        val opened = AppRun.waitFor("the bank's page opened") {
            // Drains the started-for-result intents until the one for WebViewActivity; intents
            // before it are consumed and dropped.
            generateSequence { shadowOf(manage).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == WebViewActivity::class.java.name }
        }
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, opened.intent).setup().get()
        val web = screen.requireViewById<WebView>(R.id.wvWebView)
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(page, page.contains("Ngân hàng Hoa Sen") && page.contains("Số tài khoản:"))
        // This page asks for the account number as well as the OTP, so both go in the form.
        submit(web, page, "number" to "1029384756", "otp" to AppRun.otp("link/" + AppRun.server.store.pendingLinks.entries.single { it.value in user.banks }.key, user.phone))
        // After submit, the web view's latest URL must be the bank's success page.
        assertTrue(URL(shadowOf(web).lastLoadedUrl).readText().contains("Liên kết thành công"))
        val link = user.banks.single { it.confirmed }
        // The typed number 1029384756 is stored masked as "**** 4756".
        assertEquals("HSB" to "**** 4756", link.bankCode to link.accountNumber)
        listed("Ngân hàng nạp và rút tiền", R.id.rcvBankInOut, "HSB")
    }

    @Test
    fun aNuiDaCardLinksWithItsOtpOnTheAppsScreen() {
        val user = signedIn("0912000089")
        // Row 0 of the deposit-only grid is the Núi Đá bank, which goes through a guide before the
        // card form.
        val manage = bankTapped(R.id.llBankSupportOnlyIn, R.id.rcvBankSupportIn, 0)
        AppRun.waitFor("the bank's guide") { manage.fragments<BankGuideFragment>()?.takeIf { it.isResumed } }.binding.confirmButton.performClick()
        val form = AppRun.waitFor("the card form") { manage.fragments<LinkedBankInfoFragment>()?.view }
        form.requireViewById<EditText>(R.id.edtCardNumber).setText("9704123456789012")
        form.requireViewById<EditText>(R.id.edtFullName).setText("LE VAN CUONG")
        form.requireViewById<EditText>(R.id.edtCardDate).setText("0125")
        form.requireViewById<View>(R.id.btnContinue).performClick()
        val otp = AppRun.waitFor("the OTP screen") { manage.fragments<LinkBankOTPVCBFragment>()?.view }
        val code = AppRun.otp("link/" + AppRun.server.store.pendingLinks.entries.single { it.value in user.banks }.key, user.phone)
        otp.requireViewById<UnderlineNumberView>(R.id.edtInputOTP).getTextBox()!!.setText(code)
        otp.requireViewById<View>(R.id.btConfirm).performClick()
        AppRun.waitFor("the link") { user.banks.firstOrNull { it.confirmed } }
        // This bank is listed under the deposit-only heading, in rcvBankIn.
        listed("Ngân hàng chỉ nạp tiền", R.id.rcvBankIn, "NDB")
    }

    @Test
    fun theChoosersWalletRowChoosesTheWallet() {
        signedIn("0912000090")
        val (manage, choose) = chooserOpened()
        // The row answers the money sources with the wallet, and the chooser closes.
        AppRun.waitFor("the wallet's row") { choose.binding.llMyWalletInfo.root.takeIf { it.isShown } }.performClick()
        // Either the whole activity finishes or the chooser fragment is removed; takeIf keeps the
        // wait going until one holds.
        AppRun.waitFor("the chooser closed") { (manage.isFinishing || manage.fragments<ChooseBankLinkFragment>() == null).takeIf { it } }
    }

    @Test
    fun aNewCardChosenToPayIsCheckedByTheServer() {
        val user = signedIn("0912000088")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CardCodeActivity::class.java, Intent(app, CardCodeActivity::class.java)).setup().get()
        // Collects fragments depth-first, each before its children, so a CardCodeFragment nested
        // in a child manager is found too.
        fun all(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // The payment can go on only once a card to buy is selected.
        val buy = AppRun.waitFor("the card picked") { all(activity.supportFragmentManager).filterIsInstance<CardCodeFragment>().firstOrNull { it.selectedCard != null } }
        buy.binding.btConfirm.performClick()
        // The confirmation sheet is a child of the buying fragment, tagged "CONFIRM_TRANSACTION".
        val sheet = AppRun.waitFor("the confirmation") { buy.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction }
        AppRun.idleFor(500)
        sheet.binding.bankLinked.performClick()
        AppRun.waitFor("the money sources") { activity.fragments<BankLinkedFragment>()?.view?.findViewById<View>(R.id.btnChooseBank) }.performClick()
        val choose = AppRun.waitFor("the bank list") { activity.fragments<ChooseBankLinkFragment>()?.takeIf { it.bankList != null } }
        val cards = choose.requireView().requireViewById<RecyclerView>(R.id.rcvInternationalCard)
        // idleFor(50) runs on each try before the first row's holder is looked for, so the list
        // can bind its rows between tries.
        AppRun.waitFor("the card") { AppRun.idleFor(50); cards.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.imvBanks) }.performClick()
        val card = AppRun.waitFor("the card form") { activity.fragments<LinkInternationalCardFragment>()?.takeIf { it.isResumed } }.binding
        card.edtCard.setText("4111111111111111")
        card.edtName.setText("LE VAN CUONG")
        card.edtEffect.setText("1228")
        card.edtCVV.setText("123")
        // Waits for the button to be enabled, which happens only after all four fields are filled.
        AppRun.waitFor("the form filled") { card.btnContinue.takeIf { it.isEnabled } }.performClick()
        // The server checks the card (bill-payment/validate-card-source); the checked card goes back to the
        // payment (the sources, the list and the form close), and nothing is linked.
        AppRun.waitFor("back to the payment") { buy.takeIf { it.isResumed && activity.fragments<BankLinkedFragment>() == null && activity.fragments<LinkInternationalCardFragment>() == null } }
        // Validating the card as a payment source links nothing.
        assertTrue(user.banks.isEmpty())
        // The payment goes on with that card: the card pays, the wallet (empty) stays as it was.
        val again = AppRun.waitFor("the confirmation with the card") { (buy.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction)?.takeIf { it !== sheet && it.isResumed && it.binding.dialogView.run { isShown && text.toString() == "CauVong" } } }
        AppRun.waitFor("the total") { again.binding.closeView.amountView?.takeIf { it.isShown && it.text.toString() != "0" } }  // the fee check's total, not the layout's "0"
        again.binding.primaryInput.performClick()
        AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        val shown = AppRun.resultShown(activity)
        // What the card paid is taken as 8,000,000 minus its balance now; a balance of 7,950,000
        // gives 50,000, printed below as "50.000 đ".
        val paid = 8_000_000 - user.checkedCards.values.single().bankBalance
        // The amount is formatted with grouping commas that become dots, for example 50000 →
        // "50,000 đ" → "50.000 đ"; the shown texts are the failure message.
        assertEquals("$shown", true, shown.containsAll(listOf("Mua mã thẻ thành công", "%,d đ".format(paid).replace(',', '.'))))
        // The wallet stays at 0 and no bank is linked after paying with the card.
        assertEquals(0L to true, user.balance to user.banks.isEmpty())
    }

    /**
     * Creates the user in the server's store and puts the token from store.signIn into
     * PreferenceStore with AppState.isLoggedIn set, so activities built afterwards start signed
     * in. fullName here is the name the bank forms must match.
     */
    private fun signedIn(phone: String) = AppRun.server.store.create(phone).apply {
        password = "Abc12345"; pin = "123456"; fullName = "LE VAN CUONG"; kycStatus = 2
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(AppRun.server.store.signIn(this))
        AppState.isLoggedIn = true
    }

    /** From the home's account page, "Tài khoản/Thẻ liên kết", "Chọn ngân hàng", then a bank of a section of the chooser. */
    private fun bankTapped(section: Int?, grid: Int, row: Int): ManageAccountActivity {
        // section is null for a list shown without opening a section first; row is the adapter
        // position in grid.
        val (manage, choose) = chooserOpened()
        section?.let { choose.requireView().requireViewById<View>(it).performClick() }
        val banks = choose.requireView().requireViewById<RecyclerView>(grid)
        // The click goes to the row's imvBanks view; rows are found by adapter position, so the
        // order of the server's bank list decides which bank is tapped.
        AppRun.waitFor("the bank to link") { AppRun.idleFor(50); banks.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<View>(R.id.imvBanks) }.performClick()
        return manage
    }

    /** From the home's account page, "Tài khoản/Thẻ liên kết", "Chọn ngân hàng": the chooser with its list. */
    private fun chooserOpened(): Pair<ManageAccountActivity, ChooseBankLinkFragment> {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // The entry is found by its visible text on the home's account page.
        var entry: View = AppRun.waitFor("the linked banks entry") { home.window.decorView.findText("Tài khoản/Thẻ liên kết") }
        // Climbs from the text view to the nearest ancestor with a click listener, since the label
        // itself is not what handles the tap.
        while (!entry.hasOnClickListeners()) entry = entry.parent as View
        entry.performClick()
        // Clicking only starts an intent, so ManageAccountActivity is built from the intent home
        // started.
        val manage = Robolectric.buildActivity(ManageAccountActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppRun.waitFor("the money sources") { manage.fragments<BankLinkedFragment>()?.view?.findViewById<View>(R.id.btnChooseBank) }.performClick()
        // The chooser is returned only once its bankList is loaded, so callers can look up rows
        // straight away.
        return manage to AppRun.waitFor("the bank list") { manage.fragments<ChooseBankLinkFragment>()?.takeIf { it.bankList != null } }
    }

    /** A new visit to "Tài khoản/Thẻ liên kết": the linked source's row shows in the list under the heading. */
    private fun listed(heading: String, list: Int, name: String): ManageAccountActivity {
        // Built with no intent, so it opens on the linked-sources page.
        val again = Robolectric.buildActivity(ManageAccountActivity::class.java).setup().get()
        AppRun.waitFor("$name under $heading") {
            AppRun.idleFor(50)
            // The heading must be present before name is searched for, and only inside the given
            // list, so a name elsewhere on the page does not count.
            again.fragments<BankLinkedFragment>()?.view?.takeIf { it.findText(heading) != null }?.findViewById<RecyclerView>(list)?.findText(name)
        }
        return again
    }

    /** The bank page's form sent as the web view sends it; where the bank then leads goes to the page's web client. */
    private fun submit(web: WebView, page: String, vararg fields: Pair<String, String>) {
        // Takes the first action attribute in the page; !! throws if the page has no form.
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Sends the fields as a GET query with URL-encoded values; for example "otp" to "123456"
        // becomes action?otp=123456.
        val sent = URL(action + "?" + fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the bank's answer can be read.
        sent.instanceFollowRedirects = false
        // A relative Location is resolved against the form's action URL.
        val next = URL(URL(action), sent.getHeaderField("Location")).toString()
        // Describes the redirect as a main-frame GET redirect, the way a web view reports one to
        // its client.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(next)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // If the client does not take over the URL, the web view loads it itself, as it would on
        // its own.
        if (!web.webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(next)
    }

    /**
     * Null until the "SNACK_BAR" dialog fragment shows a window containing text.
     */
    private fun FragmentActivity.snack(text: String) =
        (supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.dialog?.window?.decorView?.findText(text)
}
