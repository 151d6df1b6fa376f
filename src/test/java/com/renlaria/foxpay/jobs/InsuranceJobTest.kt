/*
 * Runs the car and motorbike insurance purchases end to end against AppRun's server store. Each
 * test creates a funded user with a full name and national ID, signs in, opens the insurance link
 * from HomeActivity through DeepLinkRouter and builds PviActivity from the recorded intent.
 * Screens are found with visible, which takes the last resumed fragment of a type, and each step
 * waits through AppRun.waitFor before clicking. Both purchases pay by calling sheetTotal, which
 * reads the confirm sheet's total, then confirmWithPin, which confirms the sheet and types the
 * PIN. The store's policy and the user's balance are then checked against the fee.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.TransactionHistoryAdapter
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.pvi.ui.BillPviFragment
import com.renlaria.foxpay.feature.pvi.ui.MyMotoFragment
import com.renlaria.foxpay.feature.pvi.ui.MyPviActivity
import com.renlaria.foxpay.feature.pvi.ui.PviActivity
import com.renlaria.foxpay.feature.pvi.ui.PviFragment
import com.renlaria.foxpay.feature.pvi.ui.PviMoToFragment
import com.renlaria.foxpay.feature.pvi.ui.PviOtoFragment
import com.renlaria.foxpay.feature.pvi.ui.Step1PviOtoFragment
import com.renlaria.foxpay.feature.pvi.ui.Step2PviOtoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the services menu's "Bảo hiểm xe", a signed-in user buys the car insurance: the
 * car's use, type and seats give the fee, the owner and car are filled in, and the policy (its
 * total on the confirmation sheet) is paid from the wallet with the PIN; opened from the history,
 * its details show the insured car. The motorbike insurance: a product, the owner and bike, its
 * total on the sheet, paid with the PIN, listed in "my insurance".
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceJobTest {

    /**
     * Clears the global Koin context so it does not carry into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userBuysCarInsuranceFromTheWallet() {
        val store = AppRun.server.store
        val user = store.create("0912000281").apply { password = "Abc12345"; pin = "123456"; balance = 2_000_000; fullName = "LE THI HOA"; nationalId = "001090000281" }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until the saved profile has its national ID, because the owner forms below are
        // expected to be prefilled from the profile.
        AppRun.waitFor("the profile kept") { PreferenceStore(home).getUserInfo()?.nationalId }
        // Opening the link only records an intent for PviActivity; the next line builds it.
        DeepLinkRouter.open(home, ActionLink("app://pvi_insurance", "Bảo hiểm xe"), null)
        val pvi = Robolectric.buildActivity(PviActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        AppRun.waitFor("the insurance home") { pvi.visible<PviFragment>() }.binding.btnCarInsurance.performClick()
        val car = AppRun.waitFor("the car form") { pvi.visible<PviOtoFragment>() }
        // Continue is clicked only when it is enabled and selectedDateMillis is above 0; null
        // counts as 0, so the wait holds until that value has arrived.
        AppRun.waitFor("the fee") { car.binding.btnContinue.takeIf { it.isEnabled && (car.selectedDateMillis ?: 0) > 0 } }.performClick()
        // This value is the fee for every amount check below: the sheet's total, the balance and
        // the result screen.
        val fee = car.selectedDateMillis!!

        val owner = AppRun.waitFor("the owner form") { pvi.visible<Step1PviOtoFragment>() }
        // The profile fills the owner's name, not the licence plate with the national ID.
        assertEquals(listOf("LE THI HOA", ""), listOf(owner.binding.edtName.text.toString(), owner.binding.edtLicensePlate.text.toString()))
        owner.binding.edtName.setText("Le Thi Hoa")
        owner.binding.edtLicensePlate.setText("30A-123.45")
        owner.binding.edtEngine.setText("ENG12345")
        owner.binding.edtChassis.setText("CHS67890")
        owner.binding.edtAccommodation.setText("5")
        owner.binding.edtEmailCertificate.setText("hoa.le@example.com")
        owner.binding.btnContinue.performClick()

        val confirm = AppRun.waitFor("the confirmation") { pvi.visible<Step2PviOtoFragment>() }
        AppRun.waitFor("the owner on the confirmation") {
            // Both the form's name label and the typed name must be among the visible texts, so
            // the confirmation shows the owner as typed.
            all(confirm.requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.takeIf { confirm.getString(com.renlaria.foxpay.R.string.edt_name_moto) in it && "Le Thi Hoa" in it }
        }
        confirm.binding.cbConfirmInfoPvi.performClick()
        // Continue opens the confirm sheet as a child of this fragment, which is where sheetTotal
        // and confirmWithPin look for it.
        confirm.binding.btnContinue.performClick()
        // The expected total formats the fee with grouping commas in the default locale, then
        // swaps them for dots: 480000 gives "480,000 đ", then "480.000 đ".
        assertEquals("%,d đ".format(fee).replace(',', '.'), sheetTotal(confirm))
        confirmWithPin(pvi, confirm)

        // The policy is the first one in the store whose account_id matches this user's id; the
        // wait ends when the payment has created it.
        val policy = AppRun.waitFor("the policy") { store.policies.values.firstOrNull { it.get("account_id")?.asString == user.id } }
        assertEquals("30A-123.45", policy.get("license_number").asString)
        // The wallet drops by exactly the fee: 2,000,000 minus fee.
        assertEquals(2_000_000L - fee, user.balance)
        val shown = AppRun.resultShown(pvi)
        // The shown texts are the failure message, so a failing run prints what the result screen
        // held.
        assertEquals("$shown", true, shown.containsAll(listOf("Thanh toán thành công", "%,d đ".format(fee).replace(',', '.'))))

        // HistoryActivity is built straight from an intent, with no navigation from the result
        // screen.
        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(pvi, HistoryActivity::class.java)).setup().get()
        AppRun.waitFor("the insurance in the history") {
            // Takes the first list backed by a TransactionHistoryAdapter that has at least one
            // row, and clicks its first row.
            all(history.window.decorView).filterIsInstance<RecyclerView>()
                .firstOrNull { it.adapter is TransactionHistoryAdapter && it.childCount > 0 }?.getChildAt(0)
        }.performClick()
        AppRun.waitFor("the details") { history.supportFragmentManager.fragments.filterIsInstance<HistoryDetailFragment>().firstOrNull() }
        AppRun.waitFor("the car's licence plate") {
            all(history.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
                .takeIf { "Biển số xe" in it && "30A-123.45" in it }
        }
        // The car's owner is the one typed on the form, not the account's name.
        assertEquals(true, all(history.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == "Le Thi Hoa" })
    }

    @Test
    fun userBuysMotorbikeInsuranceAndSeesItInMyInsurance() {
        val store = AppRun.server.store
        val user = store.create("0912000282").apply { password = "Abc12345"; pin = "123456"; balance = 500_000; fullName = "TRAN VAN NAM"; nationalId = "001090000282" }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppRun.waitFor("the profile kept") { PreferenceStore(home).getUserInfo()?.nationalId }
        DeepLinkRouter.open(home, ActionLink("app://pvi_insurance", "Bảo hiểm xe"), null)
        val pvi = Robolectric.buildActivity(PviActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        AppRun.waitFor("the insurance home") { pvi.visible<PviFragment>() }.binding.btnMotoInsurance.performClick()
        // Waits until vehicleInfo is set, since the fee is read from its grossAmount.
        val moto = AppRun.waitFor("the motorbike products") { pvi.visible<PviMoToFragment>()?.takeIf { it.vehicleInfo != null } }
        val fee = moto.vehicleInfo!!.grossAmount!!
        // The profile fills the owner's name, not the engine number with the national ID.
        assertEquals(listOf("TRAN VAN NAM", ""), listOf(moto.binding.zipInput.text.toString(), moto.binding.nameInput.text.toString()))
        // The owner's name goes into zipInput and the engine number into nameInput; the policy's
        // engine_number is checked against the latter.
        moto.binding.zipInput.setText("Tran Van Nam")
        moto.binding.nameInput.setText("ENG54321")
        moto.binding.cityInput.setText("12 Hàng Bạc, Hà Nội")
        moto.binding.emailInput.setText("nam.tran@example.com")
        moto.binding.submitButton.performClick()

        val bill = AppRun.waitFor("the confirmation") { pvi.visible<BillPviFragment>() }
        bill.binding.cbConfirmInfoPvi.performClick()
        // On this screen btnSend opens the confirm sheet.
        bill.binding.btnSend.performClick()
        assertEquals("%,d đ".format(fee).replace(',', '.'), sheetTotal(bill))
        confirmWithPin(pvi, bill)

        val policy = AppRun.waitFor("the policy") { store.policies.values.firstOrNull { it.get("account_id")?.asString == user.id } }
        assertEquals("ENG54321", policy.get("engine_number").asString)
        // The wallet drops by exactly the fee: 500,000 minus fee.
        assertEquals(500_000L - fee, user.balance)

        val mine = Robolectric.buildActivity(MyPviActivity::class.java, Intent(pvi, MyPviActivity::class.java)).setup().get()
        AppRun.waitFor("the motorbike in my insurance") {
            // Needs exactly one row, and the first item's owner name must contain the typed name;
            // a missing detail counts as empty text and keeps the wait going.
            mine.supportFragmentManager.fragments.filterIsInstance<MyMotoFragment>().firstOrNull()
                ?.takeIf { it.binding.rvInsurance.childCount == 1 && "Tran Van Nam" in it.items[0].ecomDetail?.vehicle?.ownerName.orEmpty() }
        }
    }

    /**
     * Every view in the tree, the root first and then each child's subtree in order, so texts and
     * lists can be searched anywhere under a decor view.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The total the screen's confirm sheet shows before it is confirmed (not 0 đ). */
    private fun sheetTotal(screen: Fragment) = AppRun.waitFor("the total on the confirmation") {
        // Only a resumed sheet whose closeView is shown counts. The text is the amount and the
        // currency joined by a space, and a value starting "0 " is passed over because the total
        // may not be filled in yet.
        screen.childFragmentManager.fragments.filterIsInstance<BottomSheetConfirmTransaction>().firstOrNull { it.isResumed }
            ?.binding?.closeView?.takeIf { it.isShown }?.run { "${amountView!!.text} ${currencyView!!.text}" }?.takeIf { !it.startsWith("0 ") }
    }

    /** The screen's confirm sheet is confirmed and the wallet PIN typed. */
    private fun confirmWithPin(pvi: PviActivity, screen: Fragment) {
        val sheet = AppRun.waitFor("the confirm sheet") {
            screen.childFragmentManager.fragments.filterIsInstance<BottomSheetConfirmTransaction>().firstOrNull { it.isResumed }
        }
        AppRun.idleFor(1_100)
        sheet.binding.primaryInput.performClick()
        // The PIN dialog is looked up by its "TAG_PASS" tag on the activity's fragment manager,
        // not the screen's.
        val pin = AppRun.waitFor("the PIN") { pvi.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        // No submit click follows; each test then waits for the policy to appear in the store.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
    }

    /**
     * lastOrNull picks the most recently added fragment of the type when several are resumed.
     */
    private inline fun <reified T : Fragment> PviActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}
