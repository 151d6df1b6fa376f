package com.renlaria.foxpay.jobs

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UnderlineNumberView
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankOTPVCBFragment
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.net.URL

/**
 * Job 10: from account management a verified user picks a bank (its link guide opens as a web
 * page), types the card number, holder name and date; a name other than the wallet's is refused, a
 * wrong OTP is refused, the bank's OTP (from the server's log) makes the link stand; then the user
 * opens the linked bank's details (with the holder's name) and unlinks it.
 */
@RunWith(RobolectricTestRunner::class)
class LinkBankJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun linkABankWithItsOtpThenUnlinkIt() {
        val store = AppRun.server.store
        val user = store.create("0912000083").apply { password = "Abc12345"; pin = "123456"; fullName = "LE VAN CUONG"; kycStatus = 2 }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val manage = Robolectric.buildActivity(ManageAccountActivity::class.java).setup().get()
        AppRun.waitFor("the money sources") { manage.fragments<BankLinkedFragment>()?.view?.findViewById<View>(R.id.btnChooseBank) }.performClick()
        val choose = AppRun.waitFor("the bank list") { manage.fragments<ChooseBankLinkFragment>()?.takeIf { it.bankList != null } }
        choose.requireView().requireViewById<View>(R.id.llBankSupportInOut).performClick()
        val grid = choose.requireView().requireViewById<RecyclerView>(R.id.rcvBankSupportInOut)
        AppRun.waitFor("the bank to link") { AppRun.idleFor(50); grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.imvBanks) }.performClick()

        val form = AppRun.waitFor("the card form") { manage.fragments<LinkedBankInfoFragment>()?.view }
        form.requireViewById<View>(R.id.btnTutorial).performClick()
        val guide = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        val guidePage = shadowOf(guide.requireViewById<WebView>(R.id.wvWebView)).lastLoadedUrl
        assertTrue(guidePage, URL(guidePage).readText().contains("Hướng dẫn liên kết Ngân hàng Biển Xanh"))
        form.requireViewById<EditText>(R.id.edtCardNumber).setText("9704123456789012")
        form.requireViewById<EditText>(R.id.edtFullName).setText("LE VAN CUONGG")
        form.requireViewById<EditText>(R.id.edtCardDate).setText("0125")
        form.requireViewById<View>(R.id.btnContinue).performClick()
        // A holder's name other than the wallet's is refused, and no OTP is asked.
        AppRun.waitFor("the name refused") { manage.window.decorView.findText("Tên chủ tài khoản không khớp với tên đăng ký ví") }
        assertNull(manage.fragments<LinkBankOTPVCBFragment>())
        form.requireViewById<EditText>(R.id.edtFullName).setText("LE VAN CUONG")
        AppRun.idleFor(1_000)
        form.requireViewById<View>(R.id.btnContinue).performClick()

        val otp = AppRun.waitFor("the OTP screen") { manage.fragments<LinkBankOTPVCBFragment>()?.view }
        val code = AppRun.otp("link/" + store.pendingLinks.entries.single { it.value in user.banks }.key, user.phone)
        val box = otp.requireViewById<UnderlineNumberView>(R.id.edtInputOTP).getTextBox()!!
        box.setText(if (code == "000000") "111111" else "000000")
        otp.requireViewById<View>(R.id.btConfirm).performClick()
        AppRun.waitFor("the refusal") {
            (manage.supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.dialog?.window?.decorView?.findText("Mã OTP không đúng")
        }
        assertTrue(user.banks.none { it.confirmed })
        box.setText(code)
        otp.requireViewById<View>(R.id.btConfirm).performClick()
        val link = AppRun.waitFor("the link") { user.banks.firstOrNull { it.confirmed } }
        assertEquals("BXB", link.bankCode)

        val again = Robolectric.buildActivity(ManageAccountActivity::class.java).setup().get()
        val list = AppRun.waitFor("the linked bank") {
            AppRun.idleFor(50)
            again.fragments<BankLinkedFragment>()?.view?.findViewById<RecyclerView>(R.id.rcvBankIn)?.findViewHolderForAdapterPosition(0)
        }
        list.itemView.performClick()
        val detail = AppRun.waitFor("the bank's details") { again.fragments<BankDetailFragment>()?.view }
        AppRun.waitFor("the holder's name") { detail.requireViewById<TextView>(R.id.vlCustomerName).takeIf { it.isShown && it.text.toString() == "LE VAN CUONG" } }
        detail.requireViewById<View>(R.id.imvToolbarRight).performClick()
        AppRun.waitFor("the remove choice") { again.fragments<Fragment>()?.view?.findViewById<View>(R.id.btnRemoveLinked) }.performClick()
        val remove = again.getString(R.string.btn_remove_linked)
        AppRun.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.findText(remove) }.performClick()
        AppRun.waitFor("the unlink") { user.banks.none { it.confirmed }.takeIf { it } }
        assertTrue(user.banks.isEmpty())
    }
}
