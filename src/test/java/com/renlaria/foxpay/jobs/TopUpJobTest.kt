/*
 * Tops up a phone from the wallet. The test types a number, takes whatever network and amount the
 * screen picks, confirms on the sheet and types the PIN. The sheet's shown total is recorded
 * before confirming. It is later compared with the amount actually taken, and with the amount in
 * the result. The expected sums come from the fragment's cachedTopup and the balance, not from
 * fixed numbers.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanActivity
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanPhoneRechargeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A signed-in user opens the phone top-up (screen 5), types a number of the network it picks first, keeps the first
 * network and amount the screen picks, confirms and types the PIN: the wallet pays the top-up.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userTopsUpAPhoneFromTheWallet() {
        val app = RuntimeEnvironment.getApplication()
        val user = AppRun.server.store.create("0912000151").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(AppRun.server.store.signIn(user))
        AppState.isLoggedIn = true

        val activity = Robolectric.buildActivity(ZenvaVanActivity::class.java, Intent(app, ZenvaVanActivity::class.java)).setup().get()
        // The wait ends once the fragment exists and its contact is set. The fragment may sit in a
        // child manager, hence all().
        val topUp = AppRun.waitFor("the top-up tab with an amount") {
            activity.supportFragmentManager.all().filterIsInstance<ZenvaVanPhoneRechargeFragment>().firstOrNull()?.takeIf { it.contact != null }
        }
        topUp.viewBinding.primaryView.etPhone.setText("0901234567")
        // The clock is advanced 400 ms after typing, so the screen can react to the number before
        // the button is checked.
        AppRun.idleFor(400)
        // secondaryView is the pay button. It is tapped only once it is enabled.
        AppRun.waitFor("the pay button") { topUp.viewBinding.secondaryView.takeIf { it.isEnabled } }.performClick()

        val sheet = AppRun.waitFor("the confirmation") {
            topUp.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        // The clock is advanced 500 ms so the sheet can settle before its total is read.
        AppRun.idleFor(500)
        val total = AppRun.waitFor("the total on the confirmation") {  // shown before confirming, not 0 đ
            // Joins the amount and currency, for example "50.000 đ". Text starting "0 " gives null
            // and keeps the wait going.
            sheet.binding.closeView.takeIf { it.isShown }?.run { "${amountView!!.text} ${currencyView!!.text}" }?.takeIf { !it.startsWith("0 ") }
        }
        sheet.binding.primaryInput.performClick()
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        AppRun.waitFor("the wallet to pay") { user.balance.takeIf { it < 500_000 } }
        // The amount taken must equal the amount the screen chose, read from cachedTopup.
        assertEquals(500_000 - topUp.cachedTopup!!.amount!!, user.balance)
        // "%,d" groups digits with commas in a comma locale, and the replace turns them into dots:
        // 50000 → "50,000 đ" → "50.000 đ". This must match the total recorded earlier.
        assertEquals("%,d đ".format(500_000 - user.balance).replace(',', '.'), total)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Nạp tiền điện thoại thành công", "%,d đ".format(500_000 - user.balance).replace(',', '.'))))
    }

    /**
     * Lists every fragment, depth first, each one before its own children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
