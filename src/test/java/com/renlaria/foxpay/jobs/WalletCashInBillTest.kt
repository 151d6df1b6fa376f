/*
 * Each test seeds its own account in AppRun.server.store and saves the token that store issues
 * into PreferenceStore before taking ApiService from Koin. It then checks each step twice: the
 * errorKey in the answer, and the balance on the account object the test holds.
 */
package com.renlaria.foxpay.jobs

import app.api3.ApiService
import app.bank.AccountVerifyRequest
import app.model.request.CashInRequest
import app.model.request.CreateLinkStbRequest
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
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
 * Cash in and bill payment on the server stand-in, through the app's ApiService and its signed-in session: a
 * bank linked with the bank's OTP raises the wallet by a cash in, a bill is paid once, and both
 * stand in the history.
 */
@RunWith(RobolectricTestRunner::class)
class WalletCashInBillTest {

    /**
     * Stops the global Koin context that GlobalContext.get() reads, so it does not carry over into
     * the next test.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The PIN 123456 set here is the credential the confirm calls send later.
     */
    private fun signIn(phone: String, balance: Long): Pair<ApiService, stubs.server.Store.Account> {
        val account = AppRun.server.store.create(phone).apply { pin = "123456"; this.balance = balance }
        PreferenceStore(RuntimeEnvironment.getApplication()).saveAccessToken(AppRun.server.store.signIn(account))
        return GlobalContext.get().get<ApiService>() to account
    }

    /**
     * Asks for the first page of 20 with every filter null, and turns the body into text so that
     * an id can be found with contains.
     */
    private fun ApiService.history() = getTransactions(20, 1, null, null, null, null, null).execute().body().toString()

    @Test
    fun cashInFromALinkedBankRaisesTheBalanceAndStandsInHistory() {
        val (api, account) = signIn("0912000031", 0)
        val link = api.createBankLink(CreateLinkStbRequest(idPiType = 8, accountNumber = "0123456789", accountName = "NGUYEN VAN A"))
            .execute().body()!!
        val otp = AppRun.otp("link/${link.idTxn}", account.phone)
        val linked = api.confirmBankLink(AccountVerifyRequest(idTxn = link.idTxn, otp = otp)).execute().body()!!
        assertEquals(null, linked.errorKey)

        // The balance starts at 0, so exactly 300_000 afterwards shows that the whole amount
        // arrived with nothing taken off.
        val order = api.createCashinOrder(CashInRequest(bankLinkId = link.idPi, amount = 300_000)).execute().body()!!
        val done = api.confirmCashin(CashInRequest(bankLinkId = link.idPi, transactionId = order.transactionId, token = order.token, credential = "123456"))
            .execute().body()!!
        assertEquals(null, done.errorKey)
        assertEquals(300_000L, account.balance)
        // The id may come as idTransaction or as transactionId; the !! fails the test when both
        // are null.
        assertTrue(api.history().contains(done.idTransaction ?: done.transactionId!!))
    }

    @Test
    fun billIsPaidOnceAndStandsInHistory() {
        // 1_000_000 less the bill's 330_000 gives the 670_000 checked after paying, so no fee is
        // charged either.
        val (api, account) = signIn("0912000032", 1_000_000)
        val bill = PaymentRequest(serviceId = "NET_MAY", contract = "MT00067890")
        assertEquals(330_000L, api.getBillDetail(bill).execute().body()!!.amount)

        val order = api.createBillPayment(bill).execute().body()!!
        val paid = api.confirmBillPayment(InvoiceRequest(invoice_id = order.invoiceId!!, authenticationMethod = "PIN", credential = "123456"))
            .execute().body()!!
        assertEquals(null, paid.errorKey)
        assertEquals(670_000L, account.balance)
        assertTrue(api.history().contains(paid.idTransaction ?: paid.transactionId!!))

        // Asking to pay the same service and contract again is refused with bill_paid, and the
        // balance stays at 670_000.
        assertEquals("bill_paid", api.createBillPayment(bill).execute().body()!!.errorKey)
        assertEquals(670_000L, account.balance)
    }
}
