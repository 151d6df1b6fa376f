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
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 17: a signed-in user taps the home's "Ưu đãi" tile (the promotions page shows) and the
 * "Viễn thông" category (only its promotions stay); opens a promotion from its link
 * (voucher/detail/102, as DeepLinkRouter builds it) and takes it ("Nhận ưu đãi"): the voucher is
 * the user's on the server.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userTakesAPromotionFromItsPage() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000171").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val main = AppRun.waitFor("the home") { home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull() }
        val page = AppRun.waitFor("the home page") { main.childFragmentManager.fragments.filterIsInstance<HomeNew>().firstOrNull { it.isResumed } }
        val tiles = AppRun.waitFor("the service menu") { page.serviceAdapter?.items?.takeIf { it.size > 1 } }
        page.binding.rcvService.row(tiles.indexOfFirst { (it as MenuResponse).name == "Ưu đãi" }).findViewById<View>(R.id.layoutItem)!!.performClick()
        AppRun.waitFor("the promotions page") { main.binding.viewPager.takeIf { it.currentItem == MainFragment.PAGE_PROMOTION } }
        val offers = AppRun.waitFor("the promotions") {
            main.childFragmentManager.all().filterIsInstance<PromotionAllFragment>().firstOrNull()
                ?.takeIf { "Giảm 20.000đ hóa đơn điện nước" in texts(it.binding.rvPromotion) }
        }
        AppRun.waitFor("the Viễn thông category") { offers.binding.categoryList.let { list -> list.children().firstOrNull { "Viễn thông" in texts(it) } } }
            .performClick()
        AppRun.waitFor("the telecom promotions only") {
            texts(offers.binding.rvPromotion).takeIf { "Giảm 10% nạp tiền điện thoại" in it && "Giảm 20.000đ hóa đơn điện nước" !in it }
        }

        val intent = Intent(app, PromotionActivity::class.java)
            .putExtra("KEY_BUNDLE_DATA", "102").putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
        val activity = Robolectric.buildActivity(PromotionActivity::class.java, intent).setup().get()
        val detail = AppRun.waitFor("the promotion") {
            activity.supportFragmentManager.fragments.filterIsInstance<PromotionDetailFragment>().firstOrNull()?.takeIf { it.voucherData != null }
        }
        assertEquals("Giảm 10% nạp tiền điện thoại", detail.voucherData!!.voucherName)

        val take = detail.requireView().requireViewById<TextView>(R.id.btnPromotionDetail)
        assertEquals(true, take.isShown)
        assertEquals("Nhận ưu đãi", take.text.toString())
        take.performClick()
        AppRun.waitFor("the voucher to be the user's") { synchronized(store) { store.vouchers[user.id]?.takeIf { "102" in it } } }
    }

    private fun RecyclerView.children(): List<View> = (0 until childCount).map { getChildAt(it) }

    private fun RecyclerView.row(index: Int): View =
        AppRun.waitFor("row $index") { AppRun.idleFor(20); findViewHolderForAdapterPosition(index)?.takeIf { it.bindingAdapterPosition == index }?.itemView }

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
