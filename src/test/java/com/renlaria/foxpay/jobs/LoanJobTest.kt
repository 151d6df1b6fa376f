/*
 * Walks one verified user (kycStatus 2) through a consumer loan against AppRun's server store,
 * from choosing the lender to paying the loan back. LendingActivity is built from the intent the
 * lending link records. Each step finds its fragment with visible and waits on AppRun.waitFor. The
 * store's loan record for this account is read once and checked as the form, the applicant,
 * address and reference steps and the payout change it. The helpers layout, shown, click and
 * clickRow force a layout pass, find text in the view tree and click the nearest ancestor that has
 * a click listener. A second LendingActivity opens the lender's loan list, where the loan is paid
 * from its detail.
 */
package com.renlaria.foxpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import android.widget.EditText
import com.renlaria.foxpay.feature.lending.ui.LendingFragment
import com.renlaria.foxpay.feature.lending.ui.LendingStep1
import com.renlaria.foxpay.feature.lending.ui.LendingStep2
import com.renlaria.foxpay.feature.lending.ui.LendingStep3
import com.renlaria.foxpay.feature.lending.ui.ManageLendingDetail
import com.renlaria.foxpay.R
import org.robolectric.shadows.ShadowDialog
import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.LoanFragment
import com.renlaria.foxpay.feature.lending.ui.ManageLending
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
 * From the services menu's "Vay tiêu dùng", a verified user picks a lender, applies, is
 * quoted the instalments for a 6-month term, makes the loan for it and fills the applicant, address
 * and reference steps; the complete request is approved and paid out into the wallet, and the user
 * finds it among the lender's loans and pays it from its detail.
 */
@RunWith(RobolectricTestRunner::class)
class LoanJobTest {

    /**
     * Clears the global Koin context so it does not carry into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun verifiedUserAppliesIsQuotedAndManagesTheLoan() {
        val store = AppRun.server.store
        val user = store.create("0912000261").apply { password = "Abc12345"; pin = "123456"; kycStatus = 2; fullName = "TRAN VAN BINH"; birthday = "15/06/1990" }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        DeepLinkRouter.open(home, ActionLink("app://lending", "Vay tiêu dùng"), null)
        val lending = Robolectric.buildActivity(LendingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val providers = AppRun.waitFor("the lenders") { lending.visible<LoanFragment>()?.takeIf { it.providers.isNotEmpty() } }
        AppRun.idleFor(100)
        // clickRow lays the list out itself on each try, so rows exist to search.
        clickRow(providers.binding.rvLending, "Công ty Tài chính Hạt Giống")
        val lender = AppRun.waitFor("the lender") { lending.visible<LendingTPBankFragment>() }
        lender.binding.btnContinue.performClick()

        val apply = AppRun.waitFor("the loan form") { lending.visible<LendingFragment>()?.takeIf { it.interestRate != null } }
        // single requires exactly one loan for this account once the form has loaded; at that
        // point its approval_status is 1.
        val loan = store.loans.values.single { it.get("account_id").asString == user.id }
        assertEquals(1, loan.get("approval_status").asInt)
        // layout runs a measure and layout pass on each try, so newly bound views have been laid
        // out before the text is checked.
        AppRun.waitFor("the amount asked") { layout(lending); shown(apply.binding.tvTotalAmount as View, "30.000.000") }
        // Index 3 of imageView's choices; the quote asserted below is for 6 periods.
        apply.binding.imageView.setSelection(3)
        apply.binding.cbConfirm.performClick()
        apply.binding.btnContinue.performClick()
        val quote = AppRun.waitFor("the quote") { apply.loanInfo }
        assertEquals(6, quote.periodTerm)
        // 5,450,000 per period; six periods come to 32,700,000 against the 30,000,000 asked.
        assertEquals(5_450_000L, quote.periodicAmount?.toLong())

        apply.binding.btnContinue.performClick()
        // Waits until the work list has more than one entry and birthYear is set, so the
        // selections below land on loaded data.
        val step1 = AppRun.waitFor("the applicant step") { lending.visible<LendingStep1>()?.takeIf { it.workList.orEmpty().size > 1 && it.birthYear != null } }
        (step1.binding.imvIconSeven as EditText).setText("binh.tran@example.com")
        step1.binding.spMarriage.setSelection(1)
        step1.binding.spEducation.setSelection(3)
        step1.binding.spWork.setSelection(1)
        AppRun.idleFor(100)
        step1.binding.btnContinue.performClick()
        val step2 = AppRun.waitFor("the address step") { lending.visible<LendingStep2>() }
        assertEquals("binh.tran@example.com", step2.lendingData?.profile?.email)
        // After step 1 the store's loan holds the quoted term of 6.
        assertEquals(6, loan.get("period_term").asInt)

        // The address: the provinces by name, the first of each list, the work address the same.
        val address = step2.viewBinding
        address.edtSpecificAddress.setText("12 Hàng Bạc")
        address.cbWorkAddress.performClick()
        val provinces = AppRun.waitFor("the provinces") { address.spProvinceCity.adapter?.takeIf { it.count > 0 } }
        assertEquals("Hà Nội", provinces.getView(0, null, address.spProvinceCity).findViewById<TextView>(R.id.txtName)?.text.toString())
        AppRun.waitFor("the districts") { layout(lending); address.spDistrict.adapter?.takeIf { it.count > 0 } }
        // Both wardId and wardWorkId must be set before continue.
        AppRun.waitFor("the ward") { layout(lending); step2.takeIf { it.wardId != null && it.wardWorkId != null } }
        address.btnContinue.performClick()

        // The references, the purpose and the income; the request is sent.
        val step3 = AppRun.waitFor("the reference step") { lending.visible<LendingStep3>()?.takeIf { it.mAdapterPurpose.count > 1 && it.mAdapterRelationship.count > 1 } }
        listOf(step3.binding.edtRelationship, step3.binding.edtRelationship2, step3.binding.edtChannel, step3.binding.edtPurpose).forEach { it.setSelection(1) }
        step3.binding.edtName.setText("Tran Thi Mai")
        step3.binding.edtPhone.setText("0912345678")
        step3.binding.edtName2.setText("Le Van Hung")
        step3.binding.edtPhone2.setText("0987654321")
        step3.binding.edtIncome.setText("15000000")
        AppRun.waitFor("the choices") {
            layout(lending)
            // Every position must be set and other than -1; a null or -1 keeps the wait going.
            step3.takeIf { listOf(it.relationshipPosition, it.channelPosition, it.jobLevelPosition, it.purposePosition).all { p -> p != null && p != -1 } }
        }
        step3.binding.btnContinue.performClick()
        val sent = AppRun.waitFor("the request sent") {
            // The last showing dialog whose tree shows the success text.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && shown(it.window!!.decorView, lending.getString(R.string.msg_lending_success)) != null }
        }
        // click walks up from the "view detail" text to the first ancestor that has a click
        // listener.
        click(sent.window!!.decorView as ViewGroup, lending.getString(R.string.txt_view_detail))
        // The view-detail button opens the loan just sent.
        AppRun.waitFor("the sent loan's detail") { layout(lending); lending.visible<ManageLendingDetail>()?.view?.let { shown(it, loan.get("code_loan_request").asString) } }
        // The applicant's phone sent is the wallet owner's, not reference 1's.
        assertEquals(user.phone, loan.getAsJsonObject("profile").get("phone")?.asString)
        // The payout put the 30,000,000 asked into the wallet.
        assertEquals(30_000_000L, user.balance)

        // The lender approved it and paid it out: among my loans, paid by the detail's payment.
        DeepLinkRouter.open(home, ActionLink("app://lending", "Vay tiêu dùng"), null)
        val again = Robolectric.buildActivity(LendingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        clickRow(AppRun.waitFor("the lenders") { again.visible<LoanFragment>()?.takeIf { it.providers.isNotEmpty() } }.binding.rvLending, "Công ty Tài chính Hạt Giống")
        AppRun.waitFor("the lender again") { again.visible<LendingTPBankFragment>() }.binding.btnManageLending.performClick()
        val manage = AppRun.waitFor("my loans") { again.visible<ManageLending>()?.takeIf { it.lendings.isNotEmpty() } }
        AppRun.waitFor("the loan's row") {
            layout(again)
            // The row must show the amount, the amount label and the paid-out status together.
            manage.binding.rvLending.takeIf { shown(it, "30.000.000") != null && shown(it, "Số tiền vay") != null && shown(it, "Đã giải ngân") != null }
        }
        click(manage.binding.rvLending, lending.getString(R.string.txt_view_detail_lending))
        val detail = AppRun.waitFor("the loan's detail") { again.visible<ManageLendingDetail>() }
        detail.binding.btnContinue.performClick()
        // Paying from the detail takes the whole 30,000,000, leaving the wallet at 0.
        AppRun.waitFor("the loan paid") { user.balance.takeIf { it == 0L } }
        assertEquals(30_000_000L, loan.get("paid_amount").asLong)
    }

    /**
     * measure(0, 0) passes unspecified specs, then the tree is laid out in a 1080 by 1920 box.
     */
    private fun layout(activity: LendingActivity) = activity.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * Depth-first; returns the first shown TextView whose text contains the given text, so
     * "30.000.000" also matches a longer label that holds it.
     */
    private fun shown(v: View, text: String): View? = when {
        v is TextView && v.isShown && v.text.toString().contains(text) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * If no text is found, or no ancestor has a listener, the !! throws and the test fails.
     */
    private fun click(root: ViewGroup, text: String) {
        var view = shown(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun clickRow(list: ViewGroup, text: String) {
        fun find(v: View): View? = when {
            // Unlike shown, this needs an exact text match and does not check isShown.
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row: View? = AppRun.waitFor("the row $text") { list.measure(0, 0); list.layout(0, 0, 1080, 1920); find(list) }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
    }

    /**
     * lastOrNull picks the most recently added fragment of the type when several are resumed.
     */
    private inline fun <reified T : Fragment> LendingActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}
