/*
 * Walks one promotion from the home menu to a paid phone top-up in Robolectric, against the fake
 * server in AppRun.server, whose voucher records the test reads under the store's lock. Screens
 * nested in pagers are reached through FragmentManager.all. Lists are read through texts, which
 * keeps only shown TextViews, and through row, which waits until the RecyclerView has bound the
 * requested position. Each activity started by another is built from its recorded intent, so the
 * order of the steps follows the app's own navigation.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model4.MenuResponse
import app.util2.AppState
import app.util2.PreferenceStore
import app.dialog.PromotionDialog
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanActivity
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanPhoneRechargeFragment
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.promotion.ui.MyPromotionFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user taps the home's "Ưu đãi" tile (the promotions page shows) and the
 * "Viễn thông" category (only its promotions stay); opens a promotion from its link
 * (voucher/detail/102, as DeepLinkRouter builds it) and takes it ("Nhận ưu đãi"): the voucher is
 * the user's on the server, and its button reads "Dùng ngay". Opened again from "Ưu đãi của tôi",
 * its "Dùng ngay" opens the phone top-up with the voucher; chosen under "Chọn ưu đãi", it takes its
 * discount off the total paid, and is then used.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionJobTest {

    /**
     * Clears the global Koin context so each test starts without one.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userTakesAPromotionFromItsPage() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // The 500.000 balance is the base from which the last checks derive the amount paid.
        val user = store.create("0912000171").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        // Set along with the token so the home treats the user as signed in.
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val main = AppRun.waitFor("the home") { home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull() }
        val page = AppRun.waitFor("the home page") { main.childFragmentManager.fragments.filterIsInstance<HomeNew>().firstOrNull { it.isResumed } }
        // Waits until the menu holds more than one tile before looking a tile up by name.
        val tiles = AppRun.waitFor("the service menu") { page.serviceAdapter?.items?.takeIf { it.size > 1 } }
        // If no tile is named "Ưu đãi", indexOfFirst gives -1, no row ever binds at that position,
        // and the wait never succeeds.
        page.binding.rcvService.row(tiles.indexOfFirst { (it as MenuResponse).name == "Ưu đãi" }).findViewById<View>(R.id.layoutItem)!!.performClick()
        // The tile opens no activity; it turns the home's pager to the promotions page.
        AppRun.waitFor("the promotions page") { main.binding.viewPager.takeIf { it.currentItem == MainFragment.PAGE_PROMOTION } }
        // Seeing the utilities promotion shows that the full, unfiltered list has loaded, which
        // the category check below relies on.
        val offers = AppRun.waitFor("the promotions") {
            main.childFragmentManager.all().filterIsInstance<PromotionAllFragment>().firstOrNull()
                ?.takeIf { "Giảm 20.000đ hóa đơn điện nước" in texts(it.binding.rvPromotion) }
        }
        AppRun.waitFor("the Viễn thông category") { offers.binding.categoryList.let { list -> list.children().firstOrNull { "Viễn thông" in texts(it) } } }
            .performClick()
        // Both conditions must hold at once: the telecom promotion is present and the utilities
        // one is gone.
        AppRun.waitFor("the telecom promotions only") {
            texts(offers.binding.rvPromotion).takeIf { "Giảm 10% nạp tiền điện thoại" in it && "Giảm 20.000đ hóa đơn điện nước" !in it }
        }

        // The extras carry the promotion id "102" and the detail screen, so the activity opens
        // straight on that promotion.
        val intent = Intent(app, PromotionActivity::class.java)
            .putExtra("KEY_BUNDLE_DATA", "102").putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
        val activity = Robolectric.buildActivity(PromotionActivity::class.java, intent).setup().get()
        val detail = AppRun.waitFor("the promotion") {
            // voucherData is filled once the promotion has loaded; until then the fragment is not
            // taken.
            activity.supportFragmentManager.fragments.filterIsInstance<PromotionDetailFragment>().firstOrNull()?.takeIf { it.voucherData != null }
        }
        assertEquals("Giảm 10% nạp tiền điện thoại", detail.voucherData!!.voucherName)

        val take = detail.requireView().requireViewById<TextView>(R.id.btnPromotionDetail)
        assertEquals(true, take.isShown)
        assertEquals("Nhận ưu đãi", take.text.toString())
        take.performClick()
        // The store's voucher map is read under its lock, because the server side changes it while
        // the test polls.
        AppRun.waitFor("the voucher to be the user's") { synchronized(store) { store.vouchers[user.id]?.takeIf { "102" in it } } }
        // The message dialog must be closed with its first button before the screen's buttons are
        // checked.
        AppRun.waitFor("its message") { ShadowDialog.getLatestDialog() as? PromotionDialog }.binding.firstButton.performClick()
        val use = detail.requireView().requireViewById<TextView>(R.id.btnReceiverVoucher)
        // Taking the voucher swaps the buttons: "Nhận ưu đãi" hides and the use button shows.
        AppRun.waitFor("the use button") { use.takeIf { it.isShown && !take.isShown } }
        assertEquals("Dùng ngay", use.text.toString())

        // Opened again from the promotions page's "Ưu đãi của tôi", as its list sends it: "Dùng ngay" there.
        val tabs = main.childFragmentManager.all().filterIsInstance<PromotionFragment>().first().binding.tabPromotion
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view }.first { "Ưu đãi của tôi" in texts(it) }.performClick()
        AppRun.waitFor("my vouchers") {
            main.childFragmentManager.all().filterIsInstance<MyPromotionFragment>().firstOrNull()?.binding?.rvPromotion?.children()?.firstOrNull { "Giảm 10% nạp tiền điện thoại" in texts(it) }
        }.performClick()
        val opened = Robolectric.buildActivity(PromotionActivity::class.java, AppRun.waitFor("its page") {
            // generateSequence drains the home's started intents until one is a PromotionActivity;
            // the others are dropped.
            generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == PromotionActivity::class.java.name }
        }).setup().get()
        // findViewById can be null until the detail is laid out, so the lookup sits inside the
        // wait.
        val mine = AppRun.waitFor("its use button") { opened.findViewById<TextView>(R.id.btnReceiverVoucher)?.takeIf { it.isShown } }
        assertEquals("Dùng ngay", mine.text.toString())
        mine.performClick()
        (ShadowDialog.getLatestDialog() as PromotionDialog).binding.firstButton.performClick()

        // The top-up it leads to, with the voucher: chosen again under "Chọn ưu đãi", then paid.
        val pay = Robolectric.buildActivity(ZenvaVanActivity::class.java, AppRun.waitFor("the top-up") {
            // The use button's dialog confirmation is what starts the top-up from the reopened
            // promotion screen.
            generateSequence { shadowOf(opened).nextStartedActivity }.firstOrNull { it.component?.className == ZenvaVanActivity::class.java.name }
        }).setup().get()
        // The top-up tab is taken only once its contact is set.
        val topUp = AppRun.waitFor("the top-up tab") { pay.supportFragmentManager.all().filterIsInstance<ZenvaVanPhoneRechargeFragment>().firstOrNull()?.takeIf { it.contact != null } }
        topUp.viewBinding.primaryView.etPhone.setText("0901234567")
        AppRun.idleFor(400)
        AppRun.waitFor("the 50.000 amount") { topUp.viewBinding.pendingSettingsRef.children().firstOrNull { "50.000" in texts(it) } }.performClick()  // the voucher's smallest order is 20.000
        AppRun.waitFor("the pay button") { topUp.viewBinding.secondaryView.takeIf { it.isEnabled } }.performClick()
        val sheet = AppRun.waitFor("the confirmation") { topUp.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction }
        AppRun.waitFor("its voucher row") { sheet.binding.footerView.takeIf { it.isShown && it.text.toString() == "Giảm 10% nạp tiền điện thoại" } }.performClick()
        val picker = AppRun.waitFor("the vouchers for the top-up") {
            pay.supportFragmentManager.all().filterIsInstance<VoucherFragment>().firstOrNull()?.takeIf { it.binding.toolbar.txtTitle.text.toString() == "Chọn ưu đãi" && "Giảm 10% nạp tiền điện thoại" in texts(it.binding.primaryView) }
        }
        picker.binding.secondaryView.performClick()
        // Choosing a voucher replaces the confirmation sheet, so only a different instance whose
        // voucher row is shown counts.
        val again = AppRun.waitFor("the confirmation with the voucher") {
            (topUp.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction)?.takeIf { it !== sheet && it.binding.footerView.isShown }
        }
        val amount = topUp.cachedTopup!!.amount!!
        // The discount is a tenth of the amount, capped at 10.000. For 50.000 it is min(5.000,
        // 10.000) = 5.000, so paid is 45.000, and the grouping separator is turned into a dot,
        // giving "45.000 đ".
        val paid = "%,d đ".format(amount - minOf(amount / 10, 10_000)).replace(',', '.')
        // The sheet's total is the amount text and the currency text joined by a space, and it
        // must equal paid.
        AppRun.waitFor("the discounted total") { again.binding.closeView.takeIf { it.isShown }?.run { "${amountView!!.text} ${currencyView!!.text}" }?.takeIf { it == paid } }
        again.binding.primaryInput.performClick()
        AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        val shown = AppRun.resultShown(pay)
        // On failure, the message lists every text that was shown.
        assertEquals("$shown", true, shown.containsAll(listOf("Nạp tiền điện thoại thành công", paid)))
        // The drop from the 500.000 balance must equal the discounted price, so paying 45.000
        // leaves 455.000.
        assertEquals("%,d đ".format(500_000 - user.balance).replace(',', '.'), paid)
        // The store records a used voucher as the user id and the voucher id joined by a slash.
        assertEquals(true, synchronized(store) { "${user.id}/102" in store.usedVouchers })
    }

    /**
     * Only the rows the RecyclerView has laid out are its children, so rows off screen are not
     * included.
     */
    private fun RecyclerView.children(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * Each poll first idles 20 ms of looper time. A holder counts only when its
     * bindingAdapterPosition still equals index, so a holder being rebound to another row is not
     * taken.
     */
    private fun RecyclerView.row(index: Int): View =
        AppRun.waitFor("row $index") { AppRun.idleFor(20); findViewHolderForAdapterPosition(index)?.takeIf { it.bindingAdapterPosition == index }?.itemView }

    /**
     * Depth-first in child order; a TextView's text is kept only when the view is shown, so hidden
     * parts of a row never match.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Depth-first, each fragment before its own children, so fragments inside pagers and child
     * managers are found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
