/*
 * Runs the signed-in home screen end to end under Robolectric against AppRun's server store. A
 * user is created, signed in by saving the access token and setting AppState.isLoggedIn, and
 * HomeActivity is built; every check is an AppRun.waitFor block that waits for a non-null value
 * and returns it. Taps on the home page only record intents, so the test builds each next
 * HomeActivity (all services, search) from the shadow's nextStartedActivity. The helpers kycAsks,
 * texts and homePage turn dialogs and view trees into values those waits can test.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import app.dialog.RequireKycDialog
import app.model4.MenuResponse
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.feature.home.ui.AllServiceFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.home.ui.SearchServiceFragment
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
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user's home (the activity sign-in opens) shows the wallet's balance, the
 * service menu and the banners; "all services" lists every service, and the search finds one.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    /**
     * Clears the global Koin context so it does not carry into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun homeShowsBalanceMenuBannersAndFindsAService() {
        val store = AppRun.server.store
        // The balance of 1,250,000 is expected back below as "1.250.000", grouped with dots.
        val user = store.create("0912000051").apply { password = "Abc12345"; pin = "123456"; balance = 1_250_000 }
        val app = RuntimeEnvironment.getApplication()
        // The token and the logged-in flag are both set before HomeActivity is built, so the
        // activity starts as this signed-in user.
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // homePage gives null until a resumed HomeNew exists, so this wait also covers the
        // fragment transactions finishing.
        val page = AppRun.waitFor("the home page") { home.homePage() }
        // Passes only when the text is exactly "1.250.000"; any other text, such as an earlier
        // one, keeps the wait going.
        AppRun.waitFor("the balance") { page.binding.vlBalanceHome.amountView?.text?.toString()?.takeIf { it == "1.250.000" } }
        // More than one item is required so a partly filled list does not pass.
        val menu = AppRun.waitFor("the service menu") { page.serviceAdapter?.items?.takeIf { it.size > 1 } }
        assertEquals("Chuyển tiền", (menu.first() as MenuResponse).name)
        AppRun.waitFor("the banners") { page.bannerUrls.takeIf { it.isNotEmpty() } }

        page.binding.txtAllService.performClick()
        // The click only records an intent; building a new HomeActivity from it is what brings up
        // the all-services page.
        val all = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val allPage = AppRun.waitFor("all services") { all.supportFragmentManager.fragments.filterIsInstance<AllServiceFragment>().firstOrNull() }
        AppRun.waitFor("the partners' services") { allPage.merchantAdapter?.itemCount?.takeIf { it == 4 } }
        AppRun.waitFor("the services tab's services") {
            // The grid counts only once it is shown and the empty text is hidden; texts then
            // collects its visible labels to find the bill-payment entry by name.
            allPage.binding.rcvAllService.takeIf { it.isShown && !allPage.binding.txtEmpty.isShown }
                ?.let { grid -> texts(grid) }
                ?.takeIf { "Thanh toán hóa đơn" in it }
        }
        allPage.binding.btnAllMerchant.performClick()
        assertEquals(View.VISIBLE, allPage.binding.rcvAllMerchant.visibility)

        page.binding.imvSearch.performClick()
        val search = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val searchPage = AppRun.waitFor("the search") { search.supportFragmentManager.fragments.filterIsInstance<SearchServiceFragment>().firstOrNull() }
        searchPage.binding.firstView.setText("tiền điện")
        // Runs the clock 600 ms after typing, so any delayed search the field sets off gets to run
        // before the results are awaited.
        AppRun.idleFor(600)
        val found = AppRun.waitFor("the search results") { searchPage.resultAdapter.data.takeIf { it.isNotEmpty() } }
        // The message is the result list, so a failing run shows what the search returned.
        assertTrue(found.toString(), found.any { it is MenuResponse && it.name == "Tiền điện" })

        // Not yet verified, the user taps cash-in, closes the steps asked, then taps transfer: one ask.
        page.binding.txtCashIn.performClick()
        // singleOrNull needs exactly one open KYC dialog; with two the wait keeps going.
        AppRun.waitFor("the steps asked") { kycAsks().singleOrNull() }.binding.btnDialogIgnore.performClick()
        page.binding.txtTransfer.performClick()
        AppRun.settle()
        // With the first dialog closed, the transfer tap must leave exactly one open.
        assertEquals(1, kycAsks().size)
    }

    /**
     * ShadowDialog lists every dialog shown in the run, closed ones too, so the isShowing filter
     * keeps only those still open.
     */
    private fun kycAsks() = ShadowDialog.getShownDialogs().filterIsInstance<RequireKycDialog>().filter { it.isShowing }

    /**
     * Depth-first over the tree; a leaf counts only if it is a shown TextView. A grid with two
     * visible labels and one hidden gives the two.
     */
    private fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Goes from the MainFragment into its child manager to a resumed HomeNew; null at any step
     * means the page is not ready yet.
     */
    private fun HomeActivity.homePage(): HomeNew? =
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<HomeNew>()?.firstOrNull { it.isResumed }
}
