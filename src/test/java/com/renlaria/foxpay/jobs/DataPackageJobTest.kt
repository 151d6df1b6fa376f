package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.android.material.tabs.TabLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.zenvavan.ui.DataRechargeFragment
import com.renlaria.foxpay.feature.zenvavan.ui.PhoneDataFragment
import com.renlaria.foxpay.feature.zenvavan.ui.PhoneServiceFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 15, data packages: a signed-in user opens the phone top-up (screen 52), turns to its data
 * tab, types a number of the network it picks first, taps that network's first package,
 * confirms and types the PIN: the wallet buys the package, and the history shows it. On a
 * phone-sized screen: on the host's default 470dp the number and network rows leave the packages
 * no height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class DataPackageJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userBuysADataPackageFromTheWallet() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val user = store.create("0912000152").apply { password = "Abc12345"; pin = "123456"; balance = 500_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val activity = Robolectric.buildActivity(ZenvaVanActivity::class.java, Intent(app, ZenvaVanActivity::class.java)).setup().get()
        val tabs = AppRun.waitFor("the phone service tabs") {
            activity.supportFragmentManager.all().filterIsInstance<PhoneServiceFragment>().firstOrNull()
        }
        tabs.view!!.findViewById<TabLayout>(R.id.tabPhoneService)!!.getTabAt(1)!!.select()
        val data = AppRun.waitFor("the data tab with its packages") {
            tabs.childFragmentManager.all().filterIsInstance<DataRechargeFragment>().firstOrNull()
                ?.takeIf { f -> f.childFragmentManager.all().any { it is PhoneDataFragment && it.view != null } }
        }
        data.view!!.findViewById<EditText>(R.id.etPhone)!!.setText("0901234567")
        AppRun.idleFor(400)
        val pack = AppRun.waitFor("a package to tap") {  // in the first pack's tab, which the screen selects
            data.childFragmentManager.all().filterIsInstance<PhoneDataFragment>().firstOrNull()
                ?.binding?.rvPhoneData?.findViewHolderForAdapterPosition(0)?.itemView
        }
        pack.performClick()
        AppRun.waitFor("the continue button") {
            data.view!!.findViewById<View>(R.id.btContinue)?.takeIf { it.isEnabled }
        }.performClick()

        val sheet = AppRun.waitFor("the confirmation") {
            data.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        AppRun.idleFor(500)
        val total = AppRun.waitFor("the total on the confirmation") {  // shown before confirming, not 0 đ
            sheet.binding.closeView.takeIf { it.isShown }?.run { "${amountView!!.text} ${currencyView!!.text}" }?.takeIf { !it.startsWith("0 ") }
        }
        sheet.binding.primaryInput.performClick()
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        val bought = AppRun.waitFor("the package in the history") {
            synchronized(store) { store.history(user).firstOrNull { it.description.startsWith("Mua gói data") } }
        }
        assertEquals("Mua gói data SB1 cho 0901234567", bought.description)
        assertEquals(500_000 - 10_000 - bought.fee, user.balance)
        assertEquals("%,d đ".format(10_000 + bought.fee).replace(',', '.'), total)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Mua gói data thành công", "%,d đ".format(10_000 + bought.fee).replace(',', '.'))))
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
