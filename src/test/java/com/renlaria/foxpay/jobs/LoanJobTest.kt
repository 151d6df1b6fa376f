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
 * Job 26: from the services menu's "Vay tiêu dùng", a verified user picks a lender, applies, is
 * quoted the instalments for a 6-month term, makes the loan for it and fills the applicant step,
 * and finds the request among the lender's loans.
 */
@RunWith(RobolectricTestRunner::class)
class LoanJobTest {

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
        clickRow(providers.binding.rvLending, "Công ty Tài chính Hạt Giống")
        val lender = AppRun.waitFor("the lender") { lending.visible<LendingTPBankFragment>() }
        lender.binding.btnContinue.performClick()

        val apply = AppRun.waitFor("the loan form") { lending.visible<LendingFragment>()?.takeIf { it.interestRate != null } }
        val loan = store.loans.values.single { it.get("account_id").asString == user.id }
        assertEquals(1, loan.get("approval_status").asInt)
        apply.binding.imageView.setSelection(3)
        apply.binding.cbConfirm.performClick()
        apply.binding.btnContinue.performClick()
        val quote = AppRun.waitFor("the quote") { apply.loanInfo }
        assertEquals(6, quote.periodTerm)
        assertEquals(5_450_000L, quote.periodicAmount?.toLong())

        apply.binding.btnContinue.performClick()
        val step1 = AppRun.waitFor("the applicant step") { lending.visible<LendingStep1>()?.takeIf { it.workList.orEmpty().size > 1 && it.birthYear != null } }
        (step1.binding.imvIconSeven as EditText).setText("binh.tran@example.com")
        step1.binding.spMarriage.setSelection(1)
        step1.binding.spEducation.setSelection(3)
        step1.binding.spWork.setSelection(1)
        AppRun.idleFor(100)
        step1.binding.btnContinue.performClick()
        val step2 = AppRun.waitFor("the address step") { lending.visible<LendingStep2>() }
        assertEquals("binh.tran@example.com", step2.lendingData?.profile?.email)
        assertEquals(6, loan.get("period_term").asInt)

        repeat(3) { lending.supportFragmentManager.popBackStackImmediate() }
        AppRun.waitFor("the lender again") { lending.visible<LendingTPBankFragment>() }.binding.btnManageLending.performClick()
        val manage = AppRun.waitFor("my loans") { lending.visible<ManageLending>()?.takeIf { it.lendings.isNotEmpty() } }
        assertEquals(loan.get("id_loan_request").asString, manage.lendings.single().idLoanRequest)
    }

    private fun clickRow(list: ViewGroup, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row: View? = AppRun.waitFor("the row $text") { list.measure(0, 0); list.layout(0, 0, 1080, 1920); find(list) }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
    }

    private inline fun <reified T : Fragment> LendingActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}
