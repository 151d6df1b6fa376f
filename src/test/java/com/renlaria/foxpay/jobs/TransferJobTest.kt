/*
 * Transfers to a friend found by phone, run twice from the home through the local amountScreen
 * helper. The store gives the sender a wallet balance and a linked bank holding too little for
 * 50,000. The first run tries the bank and is refused, switches to the wallet, and is refused a
 * wrong PIN before the right one. The second run picks the bank for 5,000. Fragments may sit in
 * nested managers, so they are found with all(). List rows are laid out with row() before they are
 * tapped.
 */
package com.renlaria.foxpay.jobs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import com.renlaria.foxpay.common.view.UIListBankLinked
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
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
 * A signed-in user opens the transfer (home's "Chuyển tiền", screen 3), types a friend's
 * phone in the receiver search, picks them, types the amount; from their linked bank, too short, it
 * is refused; with the wallet chosen as the source, a wrong PIN is refused, the right one confirms,
 * and the result shows: the money is in the friend's wallet. The next transfer from the home
 * opens its amount screen (the wallet picked before is not shown again) and is paid from the bank.
 */
@RunWith(RobolectricTestRunner::class)
class TransferJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userTransfersToAFriendFoundByPhoneWithThePinAfterAWrongOne() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // The 300,000 balance covers the 50,000 transfer. The PIN "123456" is the one typed for
        // each confirmation.
        val sender = store.create("0912000061").apply { password = "Abc12345"; pin = "123456"; balance = 300_000; fullName = "Tran Van Gui"; kycStatus = 2 }
        val receiver = store.create("0912000062").apply { password = "Abc12345"; fullName = "Le Thi Nhan"; kycStatus = 2 }
        // Each user is put in the other's friend map with a null value, so the friend list has
        // something to show.
        sender.friends[receiver.id] = null
        receiver.friends[sender.id] = null
        // A bank balance of 10,000 is below 50,000 but above 5,000. That makes the first bank
        // attempt fail and the second succeed, leaving exactly 5,000.
        val bank = store.link(sender, "LVB", "Ngân hàng Lúa Vàng", "**** 1234", 8).apply { bankBalance = 10_000 }
        PreferenceStore(app).saveAccessToken(store.signIn(sender))
        AppState.isLoggedIn = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        /** From the home's "Chuyển tiền": the receiver found by phone and picked, the amount typed. */
        fun amountScreen(amount: String): Pair<TransferActivity, InputTransferFragment> {
            // The transfer item is tapped, and the resulting intent, once started, builds the
            // transfer activity.
            AppRun.waitFor("the transfer item") { home.findViewById<android.view.View>(com.renlaria.foxpay.R.id.txtTransfer) }.performClick()
            val activity = Robolectric.buildActivity(TransferActivity::class.java, AppRun.waitFor("the transfer") { shadowOf(home).nextStartedActivity }).setup().get()
            val transfer = AppRun.waitFor("the receiver screen") { activity.supportFragmentManager.all().filterIsInstance<TransferFragment>().firstOrNull() }
            val friends = AppRun.waitFor("the friend list") { transfer.childFragmentManager.all().filterIsInstance<SelectFriendFragment>().firstOrNull { it.isResumed } }
            // The right toolbar button is tapped before the phone is typed into the search field.
            transfer.requireView().requireViewById<android.view.View>(com.renlaria.foxpay.R.id.imvToolbarRight).performClick()
            transfer.requireView().requireViewById<android.widget.EditText>(com.renlaria.foxpay.R.id.edtSearch).setText(receiver.phone)
            // The clock is advanced 1.1 s after typing, before the search's answer is looked for.
            AppRun.idleFor(1_100)
            // The list counts as a search answer only when its first item is the result header
            // string; then the receiver's index is found. An index of -1 gives null and keeps
            // waiting. row lays out the list so that row can be tapped.
            AppRun.waitFor("the friend found by phone") { friends.adapter.items.takeIf { it.firstOrNull() == app.getString(com.renlaria.foxpay.R.string.vl_result_search) }?.indexOfFirst { it is UserInfo && it.userName == receiver.phone }?.takeIf { it >= 0 } }  // the search's answer, not the friend list
                .let { friends.binding.rcvSelectMember.row(it).performClick() }
            // Continue is enabled only once a receiver is picked.
            AppRun.waitFor("the receiver picked") { friends.binding.btnContinue.takeIf { it.isEnabled } }.performClick()

            val input = AppRun.waitFor("the amount screen") { activity.supportFragmentManager.all().filterIsInstance<InputTransferFragment>().firstOrNull { it.isResumed } }
            input.binding.inputMoneyBinding.edtMoney.setText(amount)
            // The clock is advanced 1.2 s after the amount is typed. The fee check then counts as
            // done when continue is enabled and transferInfo is set.
            AppRun.idleFor(1_200)
            AppRun.waitFor("the fee checked") { input.binding.btnContinueTransfer.takeIf { it.isEnabled && input.transferInfo != null } }
            return activity to input
        }
        val (activity, input) = amountScreen("50000")

        // The linked bank as the source: too short for the amount, it is refused with its own
        // message; the wallet ("Ví FoxPay") is then chosen in the transfer's source picker.
        val source = input.uiSelectBankLink
        // If no source is preselected, the linked list is opened and its first row, the bank, is
        // taken. The name check below covers either case.
        if (source.currentBankLink == null) {
            source.absBankInfo.performClick()
            AppRun.waitFor("the linked sources") { activity.supportFragmentManager.all().filterIsInstance<UIListBankLinked>().firstOrNull { it.isResumed }
                ?.binding?.rcvBankLinked?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }.row(0).performClick()
        }
        AppRun.waitFor("the bank chosen") { source.bankNameView.takeIf { it.isShown && it.text.toString() == "Ngân hàng Lúa Vàng" } }
        input.binding.btnContinueTransfer.performClick()
        val bankPin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        bankPin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        AppRun.waitFor("the bank's refusal") { activity.window.decorView.findText("Số dư tài khoản ngân hàng không đủ") }
        // The refused attempt must leave the bank's balance untouched.
        assertEquals(10_000L, bank.bankBalance)
        source.absBankInfo.performClick()
        AppRun.waitFor("the source picker") { activity.supportFragmentManager.all().filterIsInstance<BankLinkedFragment>().firstOrNull { it.isResumed } }
        // tapped climbs from the label to the nearest view with a click listener.
        AppRun.waitFor("the wallet") { activity.window.decorView.findText("Ví FoxPay") }.tapped()
        // The wait also requires isResumed, so the amount screen must be back in front before
        // continuing.
        AppRun.waitFor("the wallet chosen") { source.bankNameView.takeIf { it.isShown && it.text.toString() == "Ví FoxPay" && input.isResumed } }
        AppRun.waitFor("continue") { input.binding.btnContinueTransfer.takeIf { it.isEnabled } }.performClick()

        // The identity check skips the dialog used for the bank attempt, so only the new PIN
        // dialog is used.
        val pin = AppRun.waitFor("the PIN") { (activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin)?.takeIf { it !== bankPin && it.isResumed } }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("000000")
        AppRun.waitFor("the wrong PIN refused") { pin.binding.vlDialogErrorMsg.text?.toString()?.takeIf { it == "Mã PIN không đúng" } }
        // After the wrong PIN, the receiver must still have nothing.
        assertEquals(0L, receiver.balance)
        // The right PIN is typed into the same dialog that refused the wrong one.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        AppRun.waitFor("the result screen") { activity.supportFragmentManager.all().filterIsInstance<TransactionResultFragment>().firstOrNull() }
        assertEquals(50_000L, receiver.balance)
        // The sender's check is an upper bound, so a fee on top of the 50,000 still passes.
        assertEquals(true, sender.balance <= 250_000L)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Chuyển tiền thành công", "50.000 đ", "Le Thi Nhan")))

        // The next transfer from the home, paid from the bank picked in the source list.
        val (again, next) = amountScreen("5000")
        // This run opens the source list directly, with no check on which source is preselected.
        next.uiSelectBankLink.absBankInfo.performClick()
        AppRun.waitFor("the linked sources") { again.supportFragmentManager.all().filterIsInstance<UIListBankLinked>().firstOrNull { it.isResumed }
            ?.binding?.rcvBankLinked?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }.row(0).performClick()
        AppRun.waitFor("the bank chosen") { next.uiSelectBankLink.bankNameView.takeIf { it.isShown && it.text.toString() == "Ngân hàng Lúa Vàng" } }
        next.binding.btnContinueTransfer.performClick()
        AppRun.waitFor("the PIN") { again.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        val shownAgain = AppRun.resultShown(again)
        assertEquals("$shownAgain", true, shownAgain.containsAll(listOf("Chuyển tiền thành công", "5.000 đ")))
        // 10,000 − 5,000 leaves 5,000, so nothing beyond the amount was taken from the bank.
        assertEquals(5_000L, bank.bankBalance)
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}

/** The row view at the adapter position, laid out as the screen would show it. */
internal fun RecyclerView.row(position: Int): android.view.View {
    // Measures the list exactly 1080 wide and 20,000 tall and lays it out at that size, so holders
    // get bound even for rows far down. A position with no bound holder makes the !! throw.
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(20_000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20_000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the view as a finger would: the nearest of it and its parents that takes taps. */
internal fun android.view.View.tapped() = generateSequence(this) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
