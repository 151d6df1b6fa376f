/*
 * Buys a mobile card code from the wallet and then finds it among the purchased codes, against the
 * shared WalletServer. The purchase keeps whatever network and card the screen picks first, so the
 * expected figures are read rather than fixed: the card's amount from the selection and the paid
 * total from the drop in balance. That same total must appear on the confirmation sheet before
 * paying and on the result after it. A second CardCodeActivity, opened on the purchased codes,
 * must show the purchase under today's date and, once opened, the card's expiry.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeActivity
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment
import com.renlaria.foxpay.feature.cardcode.ui.MobileCardCodeFragment
import com.renlaria.foxpay.feature.cardcode.ui.PurchasedCardCodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A signed-in user opens "Mua mã thẻ" (app://buy_mobile_card, screen 51), keeps the first
 * network and card the screen picks, confirms and types the PIN: the wallet pays and the card
 * code is the user's. "Mã thẻ đã mua" (app://purchased_card_code) opens on the bought cards,
 * under the day it was bought; the purchase opened shows the card with its expiry ("Hạn sử dụng:").
 */
@RunWith(RobolectricTestRunner::class)
class CardCodeJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userBuysACardCodeFromTheWallet() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000161").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val activity = Robolectric.buildActivity(CardCodeActivity::class.java, Intent(app, CardCodeActivity::class.java)).setup().get()
        val buy = AppRun.waitFor("the card picked") {
            activity.supportFragmentManager.all().filterIsInstance<CardCodeFragment>().firstOrNull()?.takeIf { it.selectedCard != null }
        }
        // The selected card's amount, which the card recorded by the store must carry.
        val value = buy.selectedCard!!.amount!!
        buy.binding.btConfirm.performClick()
        val sheet = AppRun.waitFor("the confirmation") {
            buy.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        // Advances the looper clock half a second so the sheet's delayed work runs before its
        // total is read.
        AppRun.idleFor(500)
        val total = AppRun.waitFor("the total on the confirmation") {  // shown before confirming, not 0 đ
            // Joins the amount and currency as the screen shows them, such as "20.000 đ".
            sheet.binding.closeView.takeIf { it.isShown }?.run { "${amountView!!.text} ${currencyView!!.text}" }?.takeIf { !it.startsWith("0 ") }
        }
        sheet.binding.primaryInput.performClick()
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        // The purchase is confirmed from the store: the first card recorded for this account, read
        // under the store's lock.
        val card = AppRun.waitFor("the card code") { synchronized(store) { store.cards.values.firstOrNull { it.accountId == user.id } } }
        assertEquals(value, card.value)
        assertEquals(true, user.balance < 500_000)
        // The expected total is the balance drop with its grouping separators turned into dots.
        // Where the default locale groups with commas, a drop of 20000 gives "20,000 đ" and then
        // "20.000 đ".
        assertEquals("%,d đ".format(500_000 - user.balance).replace(',', '.'), total)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Mua mã thẻ thành công", "%,d đ".format(500_000 - user.balance).replace(',', '.'))))

        val bought = Robolectric.buildActivity(CardCodeActivity::class.java,
            Intent(app, CardCodeActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "PURCHASED_CARD_CODE")).setup().get()
        // Today's date in the default time zone, in the same day format the purchased list uses.
        val today = SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().time)
        AppRun.waitFor("the bought cards' tab") {
            val tabs = bought.supportFragmentManager.all().filterIsInstance<MobileCardCodeFragment>().firstOrNull()?.binding
            // The tab at position 1 must be the selected one, and its pages must show today's
            // date.
            tabs?.takeIf { it.tabCardCode.selectedTabPosition == 1 }?.let { texts(it.vpCardCode) }?.takeIf { t -> t.any { today in it } }
        }
        val list = bought.supportFragmentManager.all().filterIsInstance<PurchasedCardCodeFragment>().first().binding.list
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()  // the purchase's header opens its cards
        // The expected expiry is the card's creation date plus two years, in the same day format.
        val expiry = SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().apply { time = card.createdAt; add(Calendar.YEAR, 2) }.time)
        // Each poll advances the clock 50 ms so the expanded rows lay out before their texts are
        // read.
        AppRun.waitFor("the card's expiry") { AppRun.idleFor(50); texts(list).takeIf { "Hạn sử dụng: $expiry" in it } }
    }

    /**
     * Returns the texts of shown TextViews under the view, depth first; hidden ones contribute
     * nothing.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
