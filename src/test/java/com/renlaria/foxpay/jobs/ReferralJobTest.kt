/*
 * Tests the referral page of HomeActivity, opened directly with the KEY_BUNDLE_SCREEN extra,
 * against AppRun's server store. Two users are created. The signed-in one first enters their own
 * phone as the code and is refused through the view model's kycResult, then enters the friend's,
 * which sets referredBy in the store. Fresh activities from the same intent check the reopened
 * page's locked field and the paging of the invite tab's contact list. The all extension flattens
 * nested child fragment managers, so fragments inside tabs are found.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.model3.SuccessResponse
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.referralcode.ui.ListFriendNoWalletFragment
import com.renlaria.foxpay.feature.referralcode.ui.ReferralCodeFragment
import com.renlaria.foxpay.feature.referralcode.ui.SendFriendFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A signed-in user opens the referral code (the menu's "Nhập mã giới thiệu" link), sees
 * their own code, is refused it as the code that invited them, and enters their friend's; opened
 * again, the page shows their own code and the friend's, which can't be entered again.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralJobTest {

    /**
     * Clears the global Koin context so it does not carry into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userSeesTheirCodeAndEntersAFriendsCode() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000211").apply { password = "Abc12345"; fullName = "Tran Van Moi" }
        val friend = store.create("0912000212").apply { password = "Abc12345"; fullName = "Le Van Gioi" }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        // The extra opens the referral page without menu navigation; each activity below reuses
        // this intent.
        val intent = Intent(app, HomeActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", HomeActivity.TYPE_SCREEN_REFERENCE_CODE)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val page = AppRun.waitFor("the referral page") { activity.supportFragmentManager.all().filterIsInstance<ReferralCodeFragment>().firstOrNull() }
        // The user's own code is their phone number.
        AppRun.waitFor("my code") { page.binding.btReferral.text?.toString()?.takeIf { it == user.phone } }

        page.binding.edtInputReference.setText(user.phone)
        page.binding.btnInputAccept.performClick()
        // The refusal arrives as a SuccessResponse on kycResult carrying the message, and
        // referredBy stays null.
        val refused = AppRun.waitFor("one's own code refused") { page.viewModel.kycResult.value as? SuccessResponse }
        assertEquals("Không thể nhập mã giới thiệu của chính bạn", refused.message)
        assertEquals(null, user.referredBy)

        page.binding.edtInputReference.setText(friend.phone)
        page.binding.btnInputAccept.performClick()
        AppRun.waitFor("the code taken") { user.referredBy }
        assertEquals(friend.phone, user.referredBy)
        // Locked means the field is disabled.
        AppRun.waitFor("the field locked") { page.binding.edtInputReference.takeIf { !it.isEnabled } }

        // Opened again, the page shows the user's own code and, locked, the code they entered.
        val again = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val reopened = AppRun.waitFor("the referral page again") { again.supportFragmentManager.all().filterIsInstance<ReferralCodeFragment>().firstOrNull() }
        AppRun.waitFor("the code entered") { reopened.binding.edtInputReference.takeIf { it.text.toString() == friend.phone && !it.isEnabled } }
        assertEquals(user.phone, reopened.binding.btReferral.text.toString())
        // true.takeIf turns the condition into a non-null value that waitFor can wait on.
        AppRun.waitFor("one's own code shown, no accept button") { true.takeIf { reopened.binding.btReferral.isShown && !reopened.binding.btnInputAccept.isShown } }

        // The invite tab's full list of 20 contacts with no wallet, scrolled to its end: the empty
        // next page keeps the 20 shown, with no "nobody to invite" text.
        (1..20).forEach { user.contacts["09870002%02d".format(it)] = "Ban Moi $it" }
        val invite = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        AppRun.waitFor("the invite tab") { invite.findViewById<com.google.android.material.tabs.TabLayout>(com.renlaria.foxpay.R.id.tabPhoneService)?.getTabAt(1) }.view.performClick()
        AppRun.waitFor("view all") { invite.supportFragmentManager.all().filterIsInstance<SendFriendFragment>().firstOrNull()?.binding?.tvViewAll?.takeIf { it.isShown } }.performClick()
        // Only a resumed list fragment holding exactly 20 items passes.
        val all = AppRun.waitFor("the full list") { invite.supportFragmentManager.all().filterIsInstance<ListFriendNoWalletFragment>().firstOrNull { it.isResumed && it.mAdapter.itemCount == 20 } }
        // The first page's value is kept so the next page can be told apart by identity.
        val firstPage = all.viewModel.notUseFoxpayResult.value
        all.binding.rcvFriends.row(19)
        // The next page counts as arrived once the value is a different object (!==), even if it
        // holds no contacts.
        AppRun.waitFor("the next page") { all.viewModel.notUseFoxpayResult.value.takeIf { it !== firstPage } }
        all.binding.rcvFriends.row(19)
        assertEquals(true, all.binding.cardFriends.isShown && !all.binding.tvEmpty.isShown)
        // The last contact is still listed and the count is still 20 after the empty page.
        assertEquals(true, all.requireView().findText("Ban Moi 20") != null && all.mAdapter.itemCount == 20)
    }

    /**
     * Each fragment followed by all fragments under its child manager, depth-first.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
