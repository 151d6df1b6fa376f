/*
 * Buys a data package from the phone top-up screen under Robolectric and checks the store's
 * history and the wallet. The flow goes down nested fragments: the service tabs, the data tab,
 * then the package pager's current page. The recursive FragmentManager.all finds fragments at any
 * depth. The total on the confirmation sheet is read before the PIN and later compared with the
 * fee the store recorded. The phone-sized screen qualifier is needed for the package list to get
 * any height.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.friend.TabFragmentAdapter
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
 * Data packages: a signed-in user opens the phone top-up (screen 52), turns to its data
 * tab, picks the second network, types a number of it, taps that network's first package (the
 * list shows its packages, not the first network's),
 * confirms and types the PIN: the wallet buys the package, and the history shows it. On a
 * phone-sized screen: on the host's default 470dp the number and network rows leave the packages
 * no height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class DataPackageJobTest {

    /**
     * stopKoin clears the global Koin context so that the next test's application can start it
     * again.
     */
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
        // Tab 1 is the data tab. Selecting it adds DataRechargeFragment, and the wait below needs
        // that fragment's PhoneDataFragment to have a view.
        tabs.view!!.findViewById<TabLayout>(R.id.tabPhoneService)!!.getTabAt(1)!!.select()
        val data = AppRun.waitFor("the data tab with its packages") {
            tabs.childFragmentManager.all().filterIsInstance<DataRechargeFragment>().firstOrNull()
                ?.takeIf { f -> f.childFragmentManager.all().any { it is PhoneDataFragment && it.view != null } }
        }
        AppRun.waitFor("the second network") {
            // Position 1 in rvRecent is the second network, and the wait lasts until that row is
            // bound.
            data.view!!.findViewById<RecyclerView>(R.id.rvRecent)!!.findViewHolderForAdapterPosition(1)?.itemView
        }.performClick()
        data.view!!.findViewById<EditText>(R.id.etPhone)!!.setText("0981234567")
        // The idle lets the screen react to the number before the packages are read.
        AppRun.idleFor(400)
        val pack = AppRun.waitFor("a package of the second network to tap") {  // in the first pack's tab, which the screen selects
            val pager = data.view!!.findViewById<ViewPager>(R.id.vpPhoneCard)!!
            ((pager.adapter as TabFragmentAdapter).getItem(pager.currentItem) as PhoneDataFragment)
                .takeIf { it.view?.isShown == true }?.binding?.rvPhoneData?.findViewHolderForAdapterPosition(0)?.itemView
        }
        // texts gathers the shown text of the row's leaves, so this checks the tapped package's
        // label.
        assertEquals(true, "7GB/7 ngày" in texts(pack))
        pack.performClick()
        AppRun.waitFor("the continue button") {
            data.view!!.findViewById<View>(R.id.btContinue)?.takeIf { it.isEnabled }
        }.performClick()

        val sheet = AppRun.waitFor("the confirmation") {
            data.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        // After the idle, the sheet has time to replace its layout amount with the fee check's
        // total.
        AppRun.idleFor(500)
        val total = AppRun.waitFor("the total on the confirmation") {  // shown before confirming, not 0 đ
            // The amount and the currency are joined. A text starting with "0 " is the
            // placeholder, so the wait keeps polling until a real total appears.
            sheet.binding.closeView.takeIf { it.isShown }?.run { "${amountView!!.text} ${currencyView!!.text}" }?.takeIf { !it.startsWith("0 ") }
        }
        sheet.binding.primaryInput.performClick()
        // The PIN dialog is added to the activity's fragment manager, not to the data fragment's.
        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        val bought = AppRun.waitFor("the package in the history") {
            // The history is read while holding the store's monitor, and the wait polls until a
            // "Mua gói data" entry exists.
            synchronized(store) { store.history(user).firstOrNull { it.description.startsWith("Mua gói data") } }
        }
        assertEquals("Mua gói data AD30 cho 0981234567", bought.description)
        // The package costs 30,000, so the wallet must lose 30,000 plus the fee the store
        // recorded.
        assertEquals(500_000 - 30_000 - bought.fee, user.balance)
        // The expected total is formatted with grouping, and commas become dots. With a fee of 0,
        // for example, it would be "30.000 đ".
        assertEquals("%,d đ".format(30_000 + bought.fee).replace(',', '.'), total)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Mua gói data thành công", "%,d đ".format(30_000 + bought.fee).replace(',', '.'))))
    }

    /**
     * Only leaf views are read, and only TextViews that are shown give text, in tree order.
     */
    private fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * It recurses through every child fragment manager, so fragments at any depth are listed,
     * parents before their children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
