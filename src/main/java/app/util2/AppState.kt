/*
 * Keeps cross-screen state as mutable fields of one singleton: a screen writes a value before it
 * navigates, and a later screen reads it. Each @JvmField property compiles to a plain static
 * field, so Java and Kotlin code share the same storage with no getters. The few properties
 * without @JvmField are either computed or forward to another field. Nothing here clears fields in
 * bulk: resetLinkingBank clears one field, and every other value stays until some screen assigns
 * it again.
 */
package app.util2

import android.os.Parcelable
import api.response.DataCytaliaResponse
import app.bank.AccountVerifyRequest
import app.bank.KycResponse
import app.loan.LoanApplication
import app.payment.model.CardSource
import app.payment.model.CytaliaRequest
import app.qrscan.ScanQrResponse
import app.transaction.BankResponse
import order.model.OrderResponse

/**
 * What the screens of one run of the app share: the session flags, the flow a user is in (a
 * payment from a partner app or a deep link, a bank being linked, a loan being applied for), and
 * the bank, wallet and QR data one screen leaves for the next. Everything lives for the process
 * only; screens clear what they have used.
 *
 * Values that screens only keep and hand on unchanged (pending results, callbacks) are held as
 * they come.
 */
object AppState {
    /** Step of the KYC update that asks the user to confirm the read identity data. */
    const val CONFIRM_INFO = 3

    // --- session and sign-in ---
    @JvmField var isLoggedIn = false
    /**
     * This is a separate field from isLoggedIn, and writing one leaves the other unchanged, so a
     * reader must check the same field its writer sets.
     */
    @JvmField var loggedIn = false
    @JvmField var isLoggingIn = false
    @JvmField var isLoggingOut = false
    @JvmField var isLogout = false
    @JvmField var isLoginRequested = false
    @JvmField var loginRequested = false
    @JvmField var loginRefreshed = false
    @JvmField var loginFlag = false
    @JvmField var isAutoLogin = false
    @JvmField var isAuthenticated = false
    @JvmField var authRetry = false
    /**
     * This Boolean is nullable, so null is a third state apart from false. A check such as
     * authToken == true treats null and false alike, while authToken == false does not match null.
     */
    @JvmField var authToken: Boolean? = null
    @JvmField var isTokenRequired = false
    @JvmField var isFetchingToken = false
    @JvmField var isClientToken = false
    @JvmField var clientTokenRequested = false
    @JvmField var sessionExpired = false
    @JvmField var deviceCheck = false
    @JvmField var needsDeviceCheck = false
    /**
     * It starts as null, like authToken. Java callers see a java.lang.Boolean and must handle null
     * before unboxing it.
     */
    @JvmField var enabled: Boolean? = null
    @JvmField var biometricStarted = false
    @JvmField var bioAuthPending = false
    @JvmField var pendingBiometric = false
    @JvmField var otpPending = false
    @JvmField var isNumericPassword: Boolean? = null
    @JvmField var requireNewPassword: Boolean? = null
    @JvmField var pendingNewPassword: Boolean? = null
    @JvmField var savedUsername: String? = null
    /**
     * It starts as an empty string, not null. tokenInfo passes it on without checking it, so a
     * TokenInfo may carry an empty phone number next to a real token.
     */
    @JvmField var phoneNumberLogin = ""
    @JvmField var phoneNumberPartner = ""
    @JvmField var walletId = ""
    @JvmField var walletPartner = ""
    /** The access token (or session id) the last OTP step returned. */
    @JvmField var resultValue = ""
    @JvmField var userStatus: Int? = null
    @JvmField var userPhone: String? = null
    @JvmField var isKycRejected = false
    @JvmField var isProfileLoaded = false
    @JvmField var cusStaff: Boolean? = null
    @JvmField var isCusStaff = false
    @JvmField var ipAddress: String? = null
    @JvmField var authState: DataCytaliaResponse? = null
    @JvmField var userProfile: KycResponse? = null
    @JvmField var deepLinkUser: ScanQrResponse? = null
    /**
     * Unlike the other nullable flags, this one starts at false rather than null, so a null check
     * is false until a screen assigns null.
     */
    @JvmField var skipScreenSetup: Boolean? = false
    @JvmField var isLinkingPartner = false
    @JvmField var isCountDownFinished = false
    @JvmField var countDown: Long? = null

    /** The partner sign-in the last OTP step made: its token and the phone number it is for. */
    class TokenInfo(val accessToken: String, private val phoneNumberLogin: String) {
        /**
         * This getter is written out for the private constructor value, so callers use
         * getPhoneNumberLogin() while accessToken stays a public property.
         */
        fun getPhoneNumberLogin(): String = phoneNumberLogin
    }

    /**
     * It is built anew on every read from the two current fields. For example, resultValue ""
     * gives null, and resultValue "abc" with phoneNumberLogin "0901" gives TokenInfo("abc",
     * "0901"). Two reads return distinct instances, so compare their fields, not the objects.
     */
    val tokenInfo: TokenInfo?
        get() = if (resultValue.isEmpty()) null else TokenInfo(resultValue, phoneNumberLogin)

    // --- start, home and navigation ---
    @JvmField var appReady = false
    @JvmField var action = false
    @JvmField var homeInitialized = false
    @JvmField var homeRefreshRequired = false
    @JvmField var backgroundFlag = false
    @JvmField var needRefresh = false
    @JvmField var needReload = false
    @JvmField var resetFlag = false
    @JvmField var singleService = false
    @JvmField var isFromHome = false
    @JvmField var returnToHome: Boolean? = null
    @JvmField var pendingNavigation: Boolean? = null
    @JvmField var keepBundleAction = false
    @JvmField var isLoading = false
    /**
     * This is stored apart from isLoading, and the two can hold different values.
     */
    @JvmField var loading = false
    @JvmField var currentScreen: String? = null
    @JvmField var pendingScreen: String? = null
    @JvmField var screen: String? = null
    @JvmField var errorTitle: String? = null
    @JvmField var pendingKey: String? = null
    @JvmField var pendingUrl: String? = null
    @JvmField var lastUrl: String? = null
    @JvmField var webViewOpened = false
    @JvmField var webViewPending = false
    /**
     * It is held as Any?, so a screen can store whatever object it needs. A reader must cast back
     * to the type its writer stored, and a wrong cast fails only when it runs.
     */
    @JvmField var pendingAction: Any? = null
    @JvmField var pendingCallback: Any? = null
    @JvmField var pendingError: Any? = null
    @JvmField var pendingResult: Any? = null
    @JvmField var returnAction: Any? = null
    @JvmField var openHomeOnClose: Any? = null
    @JvmField var current: Any? = null
    @JvmField var cachedData: Any? = null
    @JvmField var sessionData: Any? = null

    // --- deep links and partner apps ---
    @JvmField var deepLinkOpened = false
    @JvmField var openingDeepLink = false
    /**
     * cytaliaRequest, pendingCytaliaRequest, payment and currentUser share one type but are four
     * separate slots; filling one leaves the others as they were.
     */
    @JvmField var cytaliaRequest: CytaliaRequest? = null
    @JvmField var pendingCytaliaRequest: CytaliaRequest? = null
    @JvmField var payment: CytaliaRequest? = null
    @JvmField var currentUser: CytaliaRequest? = null
    @JvmField var cytaliaResponse: DataCytaliaResponse? = null
    @JvmField var linkedPaymentData: Any? = null
    @JvmField var partnerValue: String? = null
    @JvmField var sdkData: String? = null
    @JvmField var dataId: String? = null
    @JvmField var torvodorId: String? = null
    @JvmField var transactionId: String? = null
    @JvmField var externalCaller: Any? = null
    @JvmField var pendingPartnerData: Any? = null
    @JvmField var pendingCallbackData: Any? = null
    @JvmField var paymentContext: Any? = null

    // --- banks and wallets ---
    @JvmField var selectedBank: BankResponse? = null
    /**
     * selectedBank, bankResponse, bankLinked, data, mWalletType and paymentRequest are six
     * independent BankResponse slots. Only selectedBank is also reachable as lockedSelection.
     */
    @JvmField var bankResponse: BankResponse? = null
    @JvmField var bankLinked: BankResponse? = null
    @JvmField var data: BankResponse? = null
    @JvmField var mWalletType: BankResponse? = null
    @JvmField var paymentRequest: BankResponse? = null
    /** The bank the card flow stored (ChooseBankLinkFragment), read by the source list as it closes. */
    var lockedSelection: BankResponse?
        get() = selectedBank
        set(value) { selectedBank = value }
    @JvmField var bankType: String? = null
    @JvmField var bankQRCode: String? = null
    @JvmField var walletSource: Boolean? = null
    @JvmField var isScanLixi: Boolean? = null
    @JvmField var walletCurrency: Long? = null
    /**
     * cardSource is its own field. selectedCardSource, below, is the one shared with
     * pendingCardRequest and getBillData.
     */
    @JvmField var cardSource: CardSource? = null
    /**
     * This field is read and written under three names: the field itself, the pendingCardRequest
     * property and getBillData(). A card set through any one of them is what the other two return.
     */
    @JvmField var selectedCardSource: CardSource? = null
    /** The new card the server checked (bill-payment/validate-card-source): the card a payment then sends. */
    var pendingCardRequest: CardSource?
        get() = selectedCardSource
        set(value) { selectedCardSource = value }
    @JvmField var isCardLinking = false
    @JvmField var isLinkTPBank: Boolean? = null
    @JvmField var isLocked: Boolean? = null
    @JvmField var linkingBank: Boolean? = null
    @JvmField var selectedAccount: String? = null
    @JvmField var walletAccountRequest: AccountVerifyRequest? = null

    /**
     * It returns the data field only, not selectedBank or bankResponse, and gives the same value
     * as reading data directly.
     */
    fun getData(): BankResponse? = data

    /** The card source a bill payment was started with, if one was kept. */
    fun getBillData(): CardSource? = selectedCardSource

    /**
     * The nullable value passes through unchanged, so after resetLinkingBank callers get null,
     * which is distinct from an explicit false.
     */
    fun isLinkingBank(): Boolean? = linkingBank

    /**
     * It clears linkingBank only; isCardLinking, isLinkTPBank and isLocked keep their values.
     */
    fun resetLinkingBank() {
        linkingBank = null
    }

    // --- payments, bills and QR codes ---
    @JvmField var isPaymentMode = false
    @JvmField var isPaymentActive = false
    @JvmField var isPaymentInProgress = false
    @JvmField var isTransactionFlow = false
    @JvmField var isBillSearchFlow = false
    @JvmField var isBackFromResult = false
    @JvmField var isBackTwice = false
    @JvmField var backTwiceFlag = false
    @JvmField var billScreenFlag = false
    @JvmField var fromAutoPayment = false
    @JvmField var fromTransactionInfo = false
    @JvmField var exitPending = false
    @JvmField var useGateway = false
    @JvmField var requestType = false
    @JvmField var qrHandled = false
    /**
     * scanQrResponse, billViewModel, profile and qrData all hold a ScanQrResponse but are separate
     * fields, as is deepLinkUser in the session group.
     */
    @JvmField var scanQrResponse: ScanQrResponse? = null
    @JvmField var billViewModel: ScanQrResponse? = null
    @JvmField var profile: ScanQrResponse? = null
    @JvmField var qrData: ScanQrResponse? = null
    /**
     * This is typed only as Parcelable, so any parcelable object fits, and readers cast to the
     * concrete type the writer stored.
     */
    @JvmField var paymentData: Parcelable? = null
    @JvmField var orderResponse: OrderResponse? = null
    @JvmField var qrCodeFromWeb: String? = null
    @JvmField var qrContent: String? = null
    @JvmField var qrRouter: String? = null
    @JvmField var lastQrCode: String? = null
    @JvmField var pendingQrCode: String? = null
    @JvmField var pendingPaymentQr: Any? = null
    @JvmField var pendingPaymentRequest: Any? = null
    @JvmField var pendingTransaction: Any? = null
    @JvmField var currentTransaction: Any? = null
    @JvmField var currentTransactionExtra: Any? = null
    @JvmField var transactionReference: String? = null
    @JvmField var serviceCode: String? = null
    @JvmField var serviceType: String? = null
    @JvmField var paymentType: String? = null
    @JvmField var source: String? = null
    @JvmField var flowType: String? = null
    @JvmField var flag: Any? = null

    // --- lending and KYC ---
    @JvmField var loanApplication: LoanApplication? = null
    /**
     * This is independent of loanApplication and walletViewModel, even though all three hold a
     * LoanApplication.
     */
    @JvmField var currentLoanApplication: LoanApplication? = null
    @JvmField var walletViewModel: LoanApplication? = null
    @JvmField var pendingKycData: String? = null
}
