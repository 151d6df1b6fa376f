package com.renlaria.foxpay.jobs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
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

/**
 * Job 6: a signed-in user opens the transfer (home's "Chuyển tiền", screen 3), types a friend's
 * phone in the receiver search, picks them, types the amount, is refused a wrong PIN, confirms with
 * the right one and sees the result: the money is in the friend's wallet.
 */
@RunWith(RobolectricTestRunner::class)
class TransferJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userTransfersToAFriendFoundByPhoneWithThePinAfterAWrongOne() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        val sender = store.create("0912000061").apply { password = "Abc12345"; pin = "123456"; balance = 300_000; fullName = "Tran Van Gui" }
        val receiver = store.create("0912000062").apply { password = "Abc12345"; fullName = "Le Thi Nhan"; kycStatus = 2 }
        sender.friends[receiver.id] = null
        receiver.friends[sender.id] = null
        PreferenceStore(app).saveAccessToken(store.signIn(sender))
        AppState.isLoggedIn = true

        val activity = Robolectric.buildActivity(TransferActivity::class.java, Intent(app, TransferActivity::class.java)).setup().get()
        val transfer = AppRun.waitFor("the receiver screen") { activity.supportFragmentManager.all().filterIsInstance<TransferFragment>().firstOrNull() }
        val friends = AppRun.waitFor("the friend list") { transfer.childFragmentManager.all().filterIsInstance<SelectFriendFragment>().firstOrNull { it.isResumed } }
        transfer.requireView().requireViewById<android.view.View>(com.renlaria.foxpay.R.id.imvToolbarRight).performClick()
        transfer.requireView().requireViewById<android.widget.EditText>(com.renlaria.foxpay.R.id.edtSearch).setText(receiver.phone)
        AppRun.idleFor(1_100)
        AppRun.waitFor("the friend found by phone") { friends.adapter.items.indexOfFirst { it is UserInfo && it.userName == receiver.phone }.takeIf { it >= 0 } }
            .let { friends.binding.rcvSelectMember.row(it).performClick() }
        AppRun.waitFor("the receiver picked") { friends.binding.btnContinue.takeIf { it.isEnabled } }.performClick()

        val input = AppRun.waitFor("the amount screen") { activity.supportFragmentManager.all().filterIsInstance<InputTransferFragment>().firstOrNull { it.isResumed } }
        input.binding.inputMoneyBinding.edtMoney.setText("50000")
        AppRun.idleFor(1_200)
        AppRun.waitFor("the fee checked") { input.binding.btnContinueTransfer.takeIf { it.isEnabled && input.transferInfo != null } }.performClick()

        val pin = AppRun.waitFor("the PIN") { activity.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("000000")
        AppRun.waitFor("the wrong PIN refused") { pin.binding.vlDialogErrorMsg.text?.toString()?.takeIf { it == "Mã PIN không đúng" } }
        assertEquals(0L, receiver.balance)
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")
        AppRun.waitFor("the result screen") { activity.supportFragmentManager.all().filterIsInstance<TransactionResultFragment>().firstOrNull() }
        assertEquals(50_000L, receiver.balance)
        assertEquals(true, sender.balance <= 250_000L)
        val shown = AppRun.resultShown(activity)
        assertEquals("$shown", true, shown.containsAll(listOf("Chuyển tiền thành công", "50.000 đ", "Le Thi Nhan")))
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}

/** The row view at the adapter position, laid out as the screen would show it. */
internal fun RecyclerView.row(position: Int): android.view.View {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(20_000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20_000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
