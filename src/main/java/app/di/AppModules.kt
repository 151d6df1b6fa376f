/*
 * Declares the app's Koin definitions in two modules. repositoryModule makes each repository and
 * API holder a single instance, created on first request and shared by every user, and
 * viewModelModule says how to build each screen's view model. Every get() is resolved by the type
 * of the constructor parameter, so Koin must be started with the ApiService module and these
 * repositories before any view model is requested.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The repositories and view models that the screens get through `by viewModel()`. Every
 * repository holds the one ApiService of FoxpayApplication's module (its base request and
 * loading helpers come from AnalyticsTracker); each view model takes the repository its
 * constructor names.
 */
val repositoryModule = module {
    // Several classes here share a simple name (ApiRepository, ApiHolder, ApiWrapper,
    // ApiViewModel) but sit in different packages. Koin keys each by its full type, so they do not
    // clash, and a view model gets whichever one its constructor declares.
    single { app.repository.ApiRepository(get()) }
    single { app.network.ApiRepository(get()) }
    single { app.apiclient.ApiRepository(get()) }
    // androidContext() needs the Android context to have been given to Koin at startup, or it
    // throws.
    single { app.service.ApiRepository(androidContext(), get()) }
    single { app.remote.ApiRepository(get()) }
    single { viewmodel.ApiRepository(get()) }
    single { app.api2.ApiHolder(get()) }
    single { app.api.holder.ApiHolder(get()) }
    single { app.kyc.api.ApiHolder(get()) }
    single { app.api5.ApiHolder(get()) }
    single { api.ApiWrapper(get()) }
    single { app.api4.ApiWrapper(get()) }
    // Both ApiViewModel types are registered as singles, so one instance of each is shared
    // app-wide rather than tied to a screen's store.
    single { app.api.ApiViewModel(get()) }
    single { app.api.viewmodel.ApiViewModel(get()) }
    single { app.api6.ApiAnalyticsTracker(get()) }
    single { app.network2.NetworkAnalyticsTracker(get()) }
    single { app.upload.ImageUploader(get()) }
    single { app.repository2.ApiDataSource(get()) }
    single { banklink.BankLinkRepository(get()) }
    single { vpb.VpbRepository(get()) }
    single { resultdata.ResultRepository(get()) }
    single { com.renlaria.foxpay.feature.home.repository.HomeRepository(get()) }
    single { com.renlaria.foxpay.feature.notification.repository.NotificationRepository(get()) }
    single { com.renlaria.foxpay.feature.miroro.repository.SalaryRepository(get()) }
    single { com.renlaria.foxpay.feature.transfer.repository.TransferRepository(get()) }
    single { com.renlaria.foxpay.feature.support.repository.SupportRepository(get()) }
}

/**
 * viewModel definitions build a new instance for each ViewModelStore that asks, and that store
 * keeps it across configuration changes. A constructor type with no matching definition fails with
 * Koin's NoBeanDefFoundException when a screen first requests that view model.
 */
val viewModelModule = module {
    viewModel { app.auth.viewmodel.AuthViewModel(get()) }
    viewModel { app.bankauth.BankAuthViewModel(get()) }
    viewModel { app.friend3.FriendViewModel(get()) }
    viewModel { app.network.RequestViewModel(get()) }
    viewModel { app.viewmodel.request.RequestViewModel(get()) }
    viewModel { app.ticket.TicketViewModel(get()) }
    viewModel { app.viewmodel.ServiceViewModel(get()) }
    viewModel { app.viewmodel2.RepositoryViewModel(get()) }
    viewModel { app.repository3.ViewModelRepository(get()) }
    viewModel { app.viewmodel.tpbank.TpBankViewModel(get()) }
    viewModel { app.viewmodel.vpb.VpbViewModel(get()) }
    viewModel { app.voucher.viewmodel.VoucherViewModel(get()) }
    viewModel { app.voucher.viewmodel2.VoucherViewModel(get()) }
    viewModel { app.account.viewmodel.ServicePartnerViewModel(get()) }
    viewModel { feature.pvi.viewmodel.PviViewModel(get()) }
    viewModel { viewmodel.BankLinkViewModel(get()) }
    viewModel { payment.viewmodel.PaymentViewModel(get()) }
    viewModel { miroro.viewmodel.SalaryViewModel(get()) }
    viewModel { homedata.HomeViewModel(get()) }
    viewModel { app.home.ProfileViewModel(get()) }
    viewModel { wallet.WalletViewModel(get()) }
    viewModel { app.notification.NotificationListViewModel(get()) }
    // The only view model here that is built without arguments.
    viewModel { app.friend3.ReceiverViewModel() }
    viewModel { app.history.HistoryViewModel(get()) }
    viewModel { app.lantetix.viewmodel.ActivationLanteTixViewModel(get()) }
    viewModel { app.lending2.LendingViewModel(get()) }
    viewModel { app.viewmodel.ReferralViewModel(get()) }
    viewModel { com.renlaria.foxpay.feature.torvodor.viewmodel.MyTicketViewModel(get()) }
    viewModel { ocr.OcrViewModel(get()) }
    viewModel { payment.viewmodel.BillPaymentViewModel(get()) }
    viewModel { payment.viewmodel.EduPaymentViewModel(get()) }
    viewModel { userinfo.UserInfoViewModel(get()) }
    viewModel { viewmodel.TransferViewModel(get()) }
    viewModel { viewmodel.SupportViewModel(get()) }
    viewModel { app.transactionresult.TransactionResultViewModel(get()) }
    viewModel { app.cardcode.PurchasedCardViewModel(get()) }
    viewModel { app.history.HistoryDetailViewModel(get()) }
    viewModel { app.qrscan.MyQrViewModel(get()) }
    viewModel { viewmodel.ProductViewModel(get()) }
    viewModel { ekyc.KycViewModel(get()) }
}

/** Started by FoxpayApplication after its module with the ApiService. */
val appModules = listOf(repositoryModule, viewModelModule)
