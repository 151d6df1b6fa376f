package com.renlaria.foxpay.jobs

import android.content.Intent
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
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
 * Job 17: a signed-in user opens a promotion from its link (voucher/detail/102, as DeepLinkRouter
 * builds it), sees it and takes it: the voucher is the user's on the server.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userTakesAPromotionFromItsPage() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000171").apply { password = "Abc12345"; pin = "123456" }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val intent = Intent(app, PromotionActivity::class.java)
            .putExtra("KEY_BUNDLE_DATA", "102").putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
        val activity = Robolectric.buildActivity(PromotionActivity::class.java, intent).setup().get()
        val detail = AppRun.waitFor("the promotion") {
            activity.supportFragmentManager.fragments.filterIsInstance<PromotionDetailFragment>().firstOrNull()?.takeIf { it.voucherData != null }
        }
        assertEquals("Giảm 10% nạp tiền điện thoại", detail.voucherData!!.voucherName)

        detail.requireView().requireViewById<android.view.View>(R.id.btnPromotionDetail).performClick()
        AppRun.waitFor("the voucher to be the user's") { synchronized(store) { store.vouchers[user.id]?.takeIf { "102" in it } } }
    }
}
