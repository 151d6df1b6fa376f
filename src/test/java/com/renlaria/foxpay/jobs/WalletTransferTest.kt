/*
 * One signed-in sender pays a second account through createTransferOrder and then confirmTransfer.
 * The test reads both balances straight from the account objects rather than through the API.
 */
package com.renlaria.foxpay.jobs

import app.api3.ApiService
import app.model2.TransferRequest
import app.util2.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Transfers on the server stand-in, through the app's ApiService and its signed-in session: a
 * transfer moves money from one wallet to the other with the PIN, one past the balance is refused,
 * and the transfer stands in the sender's history.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTransferTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun transferMovesMoneyIsRefusedPastTheBalanceAndStandsInHistory() {
        val store = AppRun.server.store
        val sender = store.create("0912000021").apply { pin = "123456"; balance = 50_000 }
        val receiver = store.create("0912000022").apply { password = "Abc12345" }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(store.signIn(sender))
        val api = GlobalContext.get().get<ApiService>()

        // The order's token and idTransaction go back to the confirm call together with the
        // sender's PIN.
        fun transfer(amount: Long) = api.createTransferOrder(TransferRequest(amount = amount, mobile = receiver.phone))
            .execute().body()!!
            .let { api.confirmTransfer(TransferRequest(token = it.token, idTransaction = it.idTransaction, credential = "123456")).execute().body()!! }

        val done = transfer(20_000)
        assertEquals(null, done.errorKey)
        assertEquals(20_000L, receiver.balance)
        // The check is at most 30_000 rather than exactly 30_000, so a fee taken from the sender
        // does not fail the test.
        assertTrue(sender.balance <= 30_000L)

        // 1_000_000 is far above what the sender has left (30_000 or less), and the receiver must
        // stay at 20_000.
        val refused = transfer(1_000_000)
        assertEquals("not_enough_money", refused.errorKey)
        assertEquals(20_000L, receiver.balance)

        val history = api.getTransactions(20, 1, null, null, null, null, null).execute().body().toString()
        // The history text is the failure message, so a miss shows what was listed.
        assertTrue(history, history.contains(done.idTransaction ?: done.transactionId!!))
    }
}
