/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method ties a verb and a
 * relative path to the pieces of its request (body, query keys, path segments, headers or
 * multipart parts) and returns a Call that has not started. Nothing goes out until a caller runs
 * execute() or enqueue() on that Call. The converter registered on the Retrofit builder turns
 * bodies and replies into the model types. Many endpoints come in families under one prefix, such
 * as order, validate and confirm, or create and confirm. Methods typed Call<Any> leave the reply's
 * shape to that converter and to the caller.
 */
package app.api3

import app.auth.request.ConfirmOtpRequest
import app.auth.request.LoginRequest
import app.auth.request.OtpRequest
import app.auth.request.RequestParams
import app.auth.request.SsoLoginRequest
import app.auth.request.TokenRequest
import app.auth.request.UserRequest
import app.bank.UserRequest as AccountRequest
import app.bank.AccountVerifyRequest
import app.bank.BankDetailResponse
import app.bank.CardDetails
import app.bank.CreateGatewayRequest
import app.bank.KycResponse
import app.bank.LinkedGuideResponse
import app.bank.OperationResult
import app.bank.PaymentUrlResponse
import app.bank.PiTypeRequest
import app.bank.QrResponse
import app.bank.RemoveLinkedGuideResponse
import app.bank.UpdateKycRequest
import app.bank.UserDataKycRequest
import app.bank.ValidateCardRequest
import app.bank.ValidityResponse
import app.card.PurchasedCardModel
import app.card.ValidateWebInAppRequest
import app.card.ValidateWebInAppResponse
import app.cashout.model.CashOutRequest
import app.zalrerel.ZalreRel
import app.history.HistoryFilter
import app.loan.CompanyResponse
import app.loan.CreateLendingRequest
import app.loan.LendingAddress
import app.loan.LendingConfigResponse
import app.loan.LoanApplication
import app.loan.LoanListing
import app.loan.LoanResponse
import app.loan.ProviderResponse
import app.model.FeeResponse
import app.model.OtoProductResponse
import app.model.VehiclePolicy
import app.model2.ClaimInfoResponse
import app.model2.TransactionInfo
import app.model2.TransferRequest
import app.model3.ContactsResponse
import app.model3.FriendDetailResponse
import app.model3.GroupDetailResponse
import app.model3.GroupFriends
import app.model3.ImageResponse
import app.model3.RecentResponse
import app.model3.RequestCountResponse
import app.model3.SuccessResponse
import app.model4.BalanceResponse
import app.model4.ContentMenuResponse
import app.model4.HomeResponse
import app.model4.HomeV2Response
import app.model4.LinkedResponse
import app.model4.MenuServiceRequest
import app.model4.SearchServiceResponse
import app.model4.UserInfo
import app.model4.WrapBannerResponse
import app.model.request.CashInRequest
import app.model.request.ConfirmCashInVpbRequest
import app.model.request.ConfirmLinkVpbRequest
import app.model.request.CreateLinkStbRequest
import app.model.request.PreConfirmLinkVpbRequest
import app.notification2.NotiRequest
import app.partner.CheckLinkResponse
import app.partner.PartnerLinkedResponse
import app.partner.PartnerRequest
import app.payment.model.AutoPaymentResponse
import app.payment.model.BillItemResponse
import app.payment.model.CreateAutoPaymentRequest
import app.payment.model.CreateInvoiceFptEduRequest
import app.payment.model.InvoiceRequest
import app.payment.model.LimitAutoPayResponse
import app.payment.model.PaymentRequest
import app.payment.model.ProviderEnvHueResponse
import app.payment.service.GiveVoucherResponse
import app.payment.service.PromotionRequest
import app.payment.service.PromotionResponse
import app.payment.service.ReceiveVoucherResponse
import app.payment.service.UseVoucherResponse
import app.qrscan.ScanQrResponse
import app.ticket.model.DataTorvoDor as DataEnvelope
import app.ticket.model.DetailCoachResponse
import app.ticket.model.TicketCancel
import app.topup.model.PaymentRequest as TopupPaymentRequest
import app.transaction.AuthVpbResponse
import model.TransactionResponse
import app.transaction.BankListResponse
import app.transaction.CheckInfoResponse
import app.transaction.CreateLinkStbResponse
import app.transaction.CreateLinkVPBResponse
import app.transaction.IdPiRequest
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.transaction.UrlAssetResponse
import app.transaction.VerificationResponse
import ekyc.model.ActiveVerifyRequest
import ekyc.model.AdvanceVerifyRequest
import ekyc.model.RegisterLanteTixRequest
import ekyc.model.RegisterLanteTixResponse
import ekyc.model2.KycInfo
import ekyc.model2.RegistrationInfo
import api.response.AppConfigResponse
import api.response.CheckUsernameResponse
import api.response.ConfigResponse
import api.response.ConfirmOtpResponse
import api.response.CreateSsoLinkResponse
import api.response.PopupResponse
import api.response.ReferenceResponse
import api.response.RegisterResponse
import api.response.TokenResponse
import api.response.UpdatePassResponse
import salary.CreateSalaryRequest
import salary.InitSalaryResponse
import salary.LimitSalaryResponse
import salary.SalaryDetailResponse
import salary.SalaryModel
import salary.SalaryRequest
import salary.StaffLookupRequest
import salary.StaffProfile
import salary.ValidateSalaryResponse
import order.model.GetProductRequest
import order.model.GetProductResponse
import model.request.CreateGroupRequest
import model.request.FriendRequest
import support.SupportRequest
import app.model2.ClaimInfoResponse as ClaimResponse
import claim.FriendDetailRequest
import app.payment.ScanQrRequest
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime from the annotations alone. Paths without a
 * leading slash resolve against the path of the base URL. A Call runs only once, so a retry needs
 * clone() or a new method call.
 */
interface ApiService {
    @POST("oauth/account/v2/login")
    fun loginV2(
        @Body request: LoginRequest,
        @Header("Authorization") authorization: String?
    ): Call<TokenResponse>

    /**
     * forgotPassword starts the reset with the account's UserRequest. The confirm call below sends
     * a ConfirmOtpRequest and gets back a ConfirmOtpResponse instead of a RegisterResponse.
     */
    @POST("oauth/account/forgot-password")
    fun forgotPassword(@Body request: UserRequest): Call<RegisterResponse>

    @POST("oauth/account/forgot-password/confirm")
    fun confirmForgotPassword(@Body request: ConfirmOtpRequest): Call<ConfirmOtpResponse>

    /**
     * The pin reset also has a request and confirm pair, but the confirm step takes a
     * LoginRequest. Both steps answer with UpdatePassResponse, like the other pin and password
     * calls.
     */
    @POST("oauth/account/v2/forgot-pin")
    fun forgotPin(@Body request: RequestParams): Call<UpdatePassResponse>

    @POST("oauth/account/v2/forgot-pin/confirm")
    fun confirmForgotPin(@Body request: LoginRequest): Call<UpdatePassResponse>

    @POST("oauth/account/v2/authen/verify-otp")
    fun verifyAuthenOtp(@Body request: ConfirmOtpRequest): Call<ConfirmOtpResponse>

    @POST("oauth/account/v2/change-password")
    fun changePassword(@Body request: RequestParams): Call<UpdatePassResponse>

    @POST("oauth/account/v2/change-pin")
    fun changePin(@Body request: RequestParams): Call<UpdatePassResponse>

    /**
     * Uses the same body and reply types as forgotPassword and register. Only the path tells the
     * server which step is meant.
     */
    @POST("oauth/account/forgot-password/verify-identity-card")
    fun verifyIdentityCardForgotPassword(@Body request: UserRequest): Call<RegisterResponse>

    @POST("oauth/account/register/confirm-otp")
    fun confirmRegisterOtp(@Body request: ConfirmOtpRequest): Call<ConfirmOtpResponse>

    @POST("oauth/account/register")
    fun register(@Body registerRequest: UserRequest): Call<RegisterResponse>

    /**
     * Takes the same ConfirmOtpRequest as the confirm calls but answers with the RegisterResponse
     * type used by register.
     */
    @POST("oauth/account/resend-otp")
    fun resendOtp(@Body request: ConfirmOtpRequest): Call<RegisterResponse>

    /**
     * This GET carries nothing but the header. With a null authorization the request goes out with
     * no credentials from this parameter.
     */
    @GET("oauth/sso/link/create")
    fun createSsoLink(@Header("Authorization") authorization: String?): Call<CreateSsoLinkResponse>

    @POST("oauth/sso/link/confirm")
    fun confirmSsoLink(@Body request: LoginRequest): Call<TokenResponse>

    /**
     * Same body and reply types as confirmSsoLink; only the v2 path differs.
     */
    @POST("oauth/sso/v2/link/confirm")
    fun confirmSsoLinkV2(@Body request: LoginRequest): Call<TokenResponse>

    /**
     * The order of the parameters does not change the request. Retrofit places the header and body
     * by their annotations.
     */
    @POST("oauth/sso/v2/token/convert")
    fun convertSsoToken(
        @Header("Authorization") authorization: String?,
        @Body request: SsoLoginRequest
    ): Call<ConfirmOtpResponse>

    @GET("oauth/account/v2/check-pin")
    fun checkPin(): Call<UpdatePassResponse>

    @POST("oauth/account/v2/check-username")
    fun checkUsername(@Body checkUsernameRequest: OtpRequest): Call<CheckUsernameResponse>

    @POST("oauth/account/v2/create-password")
    fun createPassword(@Body request: RequestParams): Call<UpdatePassResponse>

    @POST("oauth/account/v2/create-pin")
    fun createPin(@Body request: RequestParams): Call<UpdatePassResponse>

    @POST("oauth/account/v2/update-password")
    fun updatePassword(@Body request: RequestParams): Call<UpdatePassResponse>

    @POST("oauth/account/v2/verify-pin")
    fun verifyPin(@Body request: LoginRequest): Call<UpdatePassResponse>

    @POST("oauth/account/v2/verify-password")
    fun verifyPassword(@Body request: LoginRequest): Call<UpdatePassResponse>

    /**
     * The parameter named grantType is the whole TokenRequest, which the converter writes as the
     * request body. It is not a single form field.
     */
    @POST("oauth/token")
    fun getToken(
        @Body grantType: TokenRequest,
        @Header("Authorization") authorization: String?
    ): Call<TokenResponse>

    @POST("profile/kyc/cancel")
    fun cancelKyc(): Call<SuccessResponse>

    @GET("wallet/get-balance")
    fun getWalletBalance(): Call<BalanceResponse>

    /**
     * getBanks and getBankLinks take the same optional type and version keys and share
     * BankListResponse. A null key is left out of the query.
     */
    @GET("wallet/get-banks")
    fun getBanks(
        @Query("type") type: String?,
        @Query("version") version: String?
    ): Call<BankListResponse>

    @GET("wallet/bank-link")
    fun getBankLinks(
        @Query("type") type: String?,
        @Query("version") version: String?
    ): Call<BankListResponse>

    @GET("wallet/bank-link/{id_pi}")
    fun getBankLinkById(@Path("id_pi") bankLinkId: String?): Call<BankDetailResponse>

    @POST("wallet/bank-link/default")
    fun setDefaultBankLink(@Body body: IdPiRequest): Call<VerificationResponse>

    /**
     * type and status have encoded = true, so Retrofit sends them as given. A caller must escape
     * reserved characters itself; an unescaped "&" in status would start a new query key. Null
     * parameters are left out.
     */
    @GET("wallet/transactions")
    fun getTransactions(
        @Query("page_size") pageSize: Int?,
        @Query("page") page: Int?,
        @Query("type", encoded = true) type: String?,
        @Query("from_date") fromDate: Long?,
        @Query("to_date") toDate: Long?,
        @Query("status", encoded = true) status: String?,
        @Query("version") version: String?
    ): Call<Any>

    @GET("wallet/get-fee-detail")
    fun getFeeDetail(
        @Query("action") action: String?,
        @Query("id_pi_type") idPiType: Int?
    ): Call<ZalreRel>

    /**
     * getClaimDetail and getTransactionDetail both answer with TransactionResultResponse, so one
     * screen can show either.
     */
    @GET("wallet/claim/detail/{claim_id}")
    fun getClaimDetail(@Path("claim_id") claimId: String?): Call<TransactionResultResponse>

    /**
     * The invoice id fills the path. transaction_type is added only when it is non-null.
     */
    @GET("wallet/transactions/result/{invoice_id}")
    fun getTransactionDetail(
        @Path("invoice_id") invoiceId: String?,
        @Query("transaction_type") transactionType: String?
    ): Call<TransactionResultResponse>

    @POST("wallet/bank/confirmLink")
    fun confirmBankLink(@Body request: AccountVerifyRequest): Call<OperationResult>

    @GET("wallet/transactions/lucky-money-rain/{transaction_id}")
    fun getLuckyMoneyRain(@Path("transaction_id") transactionId: String?): Call<Any>

    /**
     * With a null amount the request has no amount key at all.
     */
    @GET("wallet/my-qr")
    fun getMyQr(@Query("amount") amount: Long?): Call<QrResponse>

    /**
     * Several lending calls share CreateLendingRequest as the body and differ in reply.
     * checkLoanAmount returns LoanResponse. preApproveLending, initiateLoanPayment and
     * updateLendingInfo return LoanListing. submitLendingKyc, initLending and createLending return
     * LoanApplication.
     */
    @POST("lending/check-amount")
    fun checkLoanAmount(@Body request: CreateLendingRequest): Call<LoanResponse>

    @POST("lending/update-profile")
    fun updateLendingProfile(@Body request: LoanApplication): Call<LoanApplication>

    /**
     * Answers with LendingConfigResponse, the same type as getLendingConfig, though the path
     * differs.
     */
    @GET("lending/api/static/company")
    fun getLendingCompanies(): Call<LendingConfigResponse>

    @GET("lending/config")
    fun getLendingConfig(): Call<LendingConfigResponse>

    /**
     * page and pageSize are non-null Ints and are always sent. The key here is pageSize, while
     * wallet calls use page_size and the company search uses size. idProvider is left out when
     * null.
     */
    @GET("lending/list-request")
    fun getLendingRequests(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("idProvider") idProvider: String?
    ): Call<Any>

    @GET("lending/provider/detail/{idProvider}")
    fun getLendingProviderDetail(
        @Path("idProvider") idProvider: String?,
        @Query("idLoanRequest") idLoanRequest: String?
    ): Call<ProviderResponse>

    @POST("lending/pre-approve")
    fun preApproveLending(@Body request: CreateLendingRequest): Call<LoanListing>

    @GET("lending/detail")
    fun getLendingDetail(@Query("idLoanRequest") idLoanRequest: String?): Call<LoanListing>

    @POST("lending/kyc")
    fun submitLendingKyc(@Body request: CreateLendingRequest): Call<LoanApplication>

    @POST("lending/loan-payment/initiate")
    fun initiateLoanPayment(@Body request: CreateLendingRequest): Call<LoanListing>

    @POST("lending/init")
    fun initLending(@Body request: CreateLendingRequest): Call<LoanApplication>

    @POST("lending/create")
    fun createLending(@Body request: CreateLendingRequest): Call<LoanApplication>

    @GET("profile/kyc")
    fun getKyc(): Call<KycResponse>

    @POST("lending/kyc/cancel")
    fun cancelLendingKyc(): Call<Any>

    /**
     * Each id is optional and is left out of the query when null. The caller decides how many
     * levels of the address to send.
     */
    @GET("lending/address")
    fun getLendingAddress(
        @Query("location_id") locationId: Int?,
        @Query("district_id") districtId: Int?,
        @Query("ward_id") wardId: Int?
    ): Call<LendingAddress>

    /**
     * The Kotlin parameter pageSize goes out under the query key size.
     */
    @GET("lending/api/static/company-search")
    fun searchLendingCompany(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("companyName") companyName: String?
    ): Call<CompanyResponse>

    @GET("lending/provider")
    fun getLendingProviders(): Call<Any>

    /**
     * PartnerRequest also serves verifyCustomerOtpLink and confirmPartnerLink. The
     * profile/customer and partner paths are separate endpoints.
     */
    @POST("profile/customer/confirm-link")
    fun confirmCustomerLink(@Body request: PartnerRequest): Call<VerificationResponse>

    @POST("lending/update-info")
    fun updateLendingInfo(@Body request: CreateLendingRequest): Call<LoanListing>

    /**
     * Create, update and delete all send CreateAutoPaymentRequest. createSubscription and
     * cancelSubscription further down hit the same create and delete paths with a TransactionInfo
     * body instead.
     */
    @POST("bill-payment/subscription/create")
    fun createSubscriptionRequest(@Body request: CreateAutoPaymentRequest): Call<BillItemResponse>

    @POST("bill-payment/subscription/update")
    fun updateSubscription(@Body request: CreateAutoPaymentRequest): Call<BillItemResponse>

    @POST("bill-payment/subscription/delete")
    fun deleteSubscription(@Body request: CreateAutoPaymentRequest): Call<BillItemResponse>

    /**
     * A Boolean query value goes out as the text "true" or "false". Any null parameter is left
     * out.
     */
    @GET("profile/contacts/group-first-name")
    fun getContactsGroupFirstName(
        @Query("type") type: String?,
        @Query("is_transferable") isTransferable: Boolean?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ContactsResponse>

    @GET("menu/home/v2")
    fun getHomeMenuV2(@Query("type") type: Int?): Call<HomeV2Response>

    @GET("wallet/transactions/use-case")
    fun getTransactionUseCase(): Call<HistoryFilter>

    @HTTP(method = "DELETE", path = "menu/customer", hasBody = true)
    fun deleteCustomerMenu(@Body request: MenuServiceRequest): Call<SuccessResponse>

    @GET("content/menu/v2")
    fun getContentMenu(@Query("data") data: String?): Call<ContentMenuResponse>

    @GET("api/search")
    fun searchService(@Query("keyword") keyword: String?): Call<SearchServiceResponse>

    @GET
    fun getIconServices(@Url url: String?): Call<UrlAssetResponse>

    @GET
    fun getTokenPayment(@Url url: String?): Call<TokenResponse>

    @GET("profile/kyc/check-document-status")
    fun getKycDocumentStatus(): Call<SuccessResponse>

    /**
     * The QR family under ecom-payment follows a pattern that recurs below. Create returns
     * TransactionRequest and validate returns CheckInfoResponse. Confirm sends an InvoiceRequest
     * and returns TransResultResponse.
     */
    @POST("ecom-payment/vnpay/qr/create")
    fun createVnpayQr(@Body request: PaymentRequest): Call<TransactionRequest>

    @POST("ecom-payment/vnpay/qr/validate")
    fun validateVnpayQr(@Body request: PaymentRequest): Call<CheckInfoResponse>

    @POST("ecom-payment/vnpay/qr/confirm")
    fun confirmVnpayQr(@Body request: InvoiceRequest): Call<TransResultResponse>

    /**
     * queryBillIntegration and queryBill have identical path, body and reply, so either one
     * produces the same request.
     */
    @POST("ecom-integration/query-bill")
    fun queryBillIntegration(@Body request: PaymentRequest): Call<TransactionInfo>

    @POST("ecom-integration/query-bill")
    fun queryBill(@Body request: PaymentRequest): Call<TransactionInfo>

    /**
     * The two create-invoice methods share a path but send different body types. What reaches the
     * server is whatever the converter makes of each type.
     */
    @POST("ecom-integration/create-invoice")
    fun createIntegrationInvoice(@Body request: CreateInvoiceFptEduRequest): Call<TransactionRequest>

    @POST("ecom-integration/create-invoice")
    fun createIntegrationInvoiceV2(@Body request: PaymentRequest): Call<TransactionRequest>

    @POST("ecom-integration/webinapp/validate-invoice")
    fun validateWebInAppInvoice(@Body request: ValidateWebInAppRequest): Call<ValidateWebInAppResponse>

    @POST("ecom-integration/webinapp/create-invoice")
    fun createWebInAppInvoice(@Body request: PaymentRequest): Call<TransactionRequest>

    /**
     * validateEcomPaymentV2 posts to this same path with a ScanQrRequest body.
     */
    @POST("ecom-payment/validate")
    fun validateEcomPayment(@Body request: PaymentRequest): Call<CheckInfoResponse>

    /**
     * checkBillPayment has the same path, body and reply. createBill duplicates createBillPayment
     * in the same way, and getConfirmBillPayment duplicates confirmBillPayment.
     */
    @POST("bill-payment/bill/validate")
    fun validateBillPayment(@Body request: PaymentRequest): Call<CheckInfoResponse>

    @POST("bill-payment/bill/create")
    fun createBillPayment(@Body request: PaymentRequest): Call<TransactionRequest>

    @POST("bill-payment/bill/create")
    fun createBill(@Body request: PaymentRequest): Call<TransactionRequest>

    @POST("bill-payment/bill/confirm")
    fun confirmBillPayment(@Body request: InvoiceRequest): Call<TransResultResponse>

    @POST("bill-payment/bill/confirm-gateway")
    fun confirmBillGateway(@Body request: InvoiceRequest): Call<TransResultResponse>

    /**
     * Unlike the bill create call, the gateway variant returns PaymentUrlResponse. The
     * confirm-gateway call above closes the flow with an InvoiceRequest.
     */
    @POST("bill-payment/bill/create-gateway")
    fun createBillGateway(@Body request: CreateGatewayRequest): Call<PaymentUrlResponse>

    @POST("bill-payment/bill/detail")
    fun getBillDetail(@Body request: PaymentRequest): Call<TransactionInfo>

    @POST("bill-payment/validate-card-source")
    fun validateCardSource(@Body request: ValidateCardRequest): Call<ValidityResponse>

    @POST("bill-payment/subscription/create")
    fun createSubscription(@Body request: TransactionInfo): Call<BillItemResponse>

    @POST("bill-payment/subscription/delete")
    fun cancelSubscription(@Body request: TransactionInfo): Call<BillItemResponse>

    @POST("bill-payment/bill/validate")
    fun checkBillPayment(@Body request: PaymentRequest): Call<CheckInfoResponse>

    @GET("api/all-service")
    fun getAllService(): Call<Any>

    @GET("api/all-new-service")
    fun getAllNewService(): Call<Any>

    /**
     * selectPaymentMethodV2 posts to this path too, with ScanQrRequest as the body and
     * ScanQrResponse as the reply.
     */
    @POST("ecom-payment/select-payment-method")
    fun selectPaymentMethod(@Body body: PaymentRequest): Call<TransactionRequest>

    @GET("payment/topup/list")
    fun getTopupList(@Query("providerId") providerId: Int?): Call<Any>

    /**
     * TopupPaymentRequest is an import alias for the topup PaymentRequest, a different class from
     * app.payment.model.PaymentRequest. In the ecommerce family, validate and select use the topup
     * one, while create-invoice uses the other.
     */
    @POST("ecommerce/validate")
    fun validateEcommerce(@Body request: TopupPaymentRequest): Call<CheckInfoResponse>

    @POST("ecommerce/create-invoice")
    fun createEcommerceInvoice(@Body request: PaymentRequest): Call<TransactionRequest>

    @POST("ecommerce/select-payment-method")
    fun selectEcommercePaymentMethod(@Body request: TopupPaymentRequest): Call<TransactionRequest>

    @POST("ecommerce/authenticate")
    fun authenticateEcommerce(@Body request: InvoiceRequest): Call<TransResultResponse>

    @POST("ecommerce/get-product-details")
    fun getProductDetails(@Body request: GetProductRequest): Call<GetProductResponse>

    @GET("payment/topup/provider")
    fun getTopupProviders(): Call<Any>

    /**
     * Order, validate and confirm for a transfer all send the same TransferRequest type.
     */
    @POST("wallet/transfer/order")
    fun createTransferOrder(@Body request: TransferRequest): Call<TransactionRequest>

    @POST("wallet/transfer/validate")
    fun validateTransfer(@Body request: TransferRequest): Call<CheckInfoResponse>

    @POST("wallet/transfer/confirm")
    fun confirmTransfer(@Body request: TransferRequest): Call<TransResultResponse>

    @POST("wallet/bank/cashin/order")
    fun createCashinOrder(@Body request: CashInRequest): Call<TransactionRequest>

    @POST("wallet/bank/cashin/validate")
    fun validateCashin(@Body request: CashInRequest): Call<CheckInfoResponse>

    @POST("wallet/bank/cashin/confirm")
    fun confirmCashin(@Body request: CashInRequest): Call<TransResultResponse>

    /**
     * The cash-out order and confirm calls take CashOutRequest, while validateCashout takes
     * CashInRequest.
     */
    @POST("wallet/bank/cashout/order")
    fun createCashoutOrder(@Body request: CashOutRequest): Call<TransactionRequest>

    @POST("wallet/bank/cashout/validate")
    fun validateCashout(@Body request: CashInRequest): Call<CheckInfoResponse>

    @POST("wallet/bank/cashout/confirm")
    fun confirmCashout(@Body request: CashOutRequest): Call<TransResultResponse>

    @POST("api/qr/scan")
    fun scanQr(@Body request: ScanQrRequest): Call<ScanQrResponse>

    @POST("wallet/transfer/lucky-money/qr")
    fun createLuckyMoneyQr(@Body request: ScanQrRequest): Call<ScanQrResponse>

    /**
     * The confirm step sends a CashInRequest but reads its answer as ScanQrResponse, like the
     * create step.
     */
    @POST("wallet/transfer/lucky-money/qr/confirm")
    fun confirmLuckyMoneyQr(@Body request: CashInRequest): Call<ScanQrResponse>

    @POST("ecom-payment/select-payment-method")
    fun selectPaymentMethodV2(@Body body: ScanQrRequest): Call<ScanQrResponse>

    @POST("ecom-payment/validate")
    fun validateEcomPaymentV2(@Body body: ScanQrRequest): Call<CheckInfoResponse>

    @POST("ecom-payment/authenticate")
    fun authenticateEcomPayment(@Body body: ScanQrRequest): Call<TransResultResponse>

    /**
     * parentId is a non-null Int and is always sent. auto_pay is added only when autoPay is
     * non-null.
     */
    @GET("payment/category/list")
    fun getPaymentCategories(@Query("parent_id") parentId: Int, @Query("auto_pay") autoPay: Boolean?): Call<Any>

    @GET("bill-payment/bill/recent")
    fun getRecentBills(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Any>

    @GET("bill-payment/bill/service-recent/{service_id}")
    fun getServiceRecentBills(@Path("service_id") serviceId: String?): Call<Any>

    @POST("bill-payment/bill/delete/{contract}")
    fun deleteBill(@Path("contract") invoiceId: String?): Call<BillItemResponse>

    @GET("bill-payment/bill/history/{invoice_id}")
    fun getBillHistory(@Path("invoice_id") invoiceId: String?): Call<Any>

    @GET("payment/torvodor/get-initial-data")
    fun getTorvodorInitialData(): Call<PurchasedCardModel>

    @GET("bill-payment/subscription/list")
    fun getSubscriptionList(): Call<Any>

    /**
     * Takes no parameters and answers with LimitAutoPayResponse.
     */
    @GET("bill-payment/subscription/getLimitAmountThreshold")
    fun getLimitAmountThreshold(): Call<LimitAutoPayResponse>

    @GET("bill-payment/subscription/detail/{id}")
    fun getSubscriptionDetail(@Path("id") subscriptionId: String?): Call<AutoPaymentResponse>

    @GET("payment/torvodor/invoice-detail/{invoice_id}")
    fun getTorvodorTicketDetail(@Path("invoice_id") invoiceId: String?): Call<DetailCoachResponse>

    @GET("payment/torvodor/refund-mechanism-detail/{booking_code}")
    fun getTorvodorRefundMechanism(@Path("booking_code") bookingCode: String?): Call<TicketCancel>

    @POST("payment/torvodor/receive-payment-event")
    fun torvodorReceivePaymentEvent(@Body request: DataEnvelope?): Call<TransactionInfo>

    @GET("payment/torvodor/get-bought-tickets")
    fun getTorvodorBoughtTickets(): Call<Any>

    @GET("payment/mobile-card/provider")
    fun getMobileCardProviders(): Call<Any>

    /**
     * Dates are Strings here, while the wallet and advance lists take Long values. Null values are
     * left out, but page and page_size are always sent.
     */
    @GET("payment/mobile-card/list")
    fun getMobileCardList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("is_used") isUsed: Boolean?
    ): Call<Any>

    /**
     * Delete and mark-as-used are GET requests that carry only the id query.
     */
    @GET("payment/mobile-card/delete")
    fun deleteMobileCard(@Query("id") id: Int): Call<VerificationResponse>

    @GET("payment/mobile-card/getCardInfo")
    fun getMobileCardInfo(@Query("id_invoice") invoiceId: String?): Call<PurchasedCardModel>

    @GET("payment/mobile-card/markAsUsed")
    fun markMobileCardUsed(@Query("id") id: Int): Call<VerificationResponse>

    @GET("payment/mobile-data/provider")
    fun getMobileDataProviders(): Call<Any>

    @GET("bill-payment/services/list/{category_id}")
    fun getServicesByCategory(@Path("category_id") categoryId: Int): Call<Any>

    @GET("wallet/bank/link/{bank_id}")
    fun getBankLink(@Path("bank_id") bankId: Int?): Call<LinkedGuideResponse>

    @GET("wallet/bank/unlink/{bank_id}")
    fun getBankUnlink(@Path("bank_id") bankId: Int?): Call<RemoveLinkedGuideResponse>

    /** Pays with card details through the payment gateway; the answer holds its page or code. */
    @POST("payment/gateway/card")
    fun loadBillService(@Body request: app.bank.PaymentRequest): Call<CreateLinkStbResponse>

    /** The outcome of a transfer, for the result screen. */
    @GET("wallet/transfer/result/{transaction_id}")
    fun getTransferResult(@Path("transaction_id") transactionId: String): Call<TransactionResponse>

    /** The outcome of a payment; reference is the one the payment was sent with. */
    @GET("payment/result/{transaction_id}")
    fun getPaymentResult(
        @Path("transaction_id") transactionId: String,
        @Query("reference") reference: String?
    ): Call<TransactionResponse>

    /** The outcome of any other transaction (cash in, cash out, ...), for the result screen. */
    @GET("wallet/transactions/{transaction_id}/outcome")
    fun getTransactionResult(@Path("transaction_id") transactionId: String): Call<TransactionResponse>

    /** Releases the Bizfone order of an invoice. */
    @POST("payment/bizfone/reset")
    fun resetBizfone(@Body request: InvoiceRequest): Call<SuccessResponse>

    /** Opens an authentication session with the partner bank (its code, e.g. "tpbank"). */
    @GET("wallet/bank/{bank_code}/authen")
    fun authVpb(@Path("bank_code") bankCode: String): Call<AuthVpbResponse>

    /**
     * AccountRequest is an import alias for app.bank.UserRequest. It is a different class from the
     * app.auth.request.UserRequest used by the auth and profile calls.
     */
    @POST("wallet/bank/unlink")
    fun unlinkBank(@Body request: AccountRequest): Call<SuccessResponse>

    /**
     * updateKycReference posts to this same path with an AccountRequest body. Only the body type
     * separates the two methods.
     */
    @POST("profile/update-reference")
    fun updateReference(@Body userRequest: UserRequest): Call<SuccessResponse>

    /**
     * Returns KycResponse, the same type as getKyc, from a different path.
     */
    @GET("profile/get-profile-status")
    fun getProfileStatus(): Call<KycResponse>

    @GET("profile/groups")
    fun getGroups(@Query("is_transferable") isTransferable: Boolean?): Call<Any>

    @GET("profile/contacts")
    fun getContacts(@Query("type") type: String?): Call<ContactsResponse>

    @GET("profile/friend/request")
    fun getFriendRequests(): Call<Any>

    @GET("profile/friend/recommend")
    fun getFriendRecommendations(): Call<Any>

    @GET("profile/friend/recent")
    fun getRecentFriends(): Call<RecentResponse>

    /**
     * text has encoded = true, so the caller must escape spaces, "&" and similar characters before
     * passing the search text.
     */
    @GET("profile/friend/full-search")
    fun searchFriends(@Query("text", encoded = true) text: String?): Call<Any>

    @GET("profile/friend/request/count")
    fun getFriendRequestCount(): Call<RequestCountResponse>

    @GET("profile/info")
    fun getProfileInfo(): Call<UserInfo>

    /**
     * groupId fills the path and must not be null. is_transferable is left out when null.
     */
    @GET("profile/group/members/{group_id}")
    fun getGroupMemberCount(
        @Path("group_id") groupId: Int?,
        @Query("is_transferable") isTransferable: Boolean?
    ): Call<GroupFriends>

    @POST("profile/groups")
    fun createGroup(@Body request: CreateGroupRequest): Call<GroupFriends>

    /**
     * getGroupDetail1 builds the identical request but leaves the reply untyped. getFriendDetail
     * and getFriendDetail1 differ the same way.
     */
    @GET("profile/groups/detail/{group_id}")
    fun getGroupDetail(
        @Path("group_id") groupId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("type") type: String?
    ): Call<GroupDetailResponse>

    /**
     * Paging here uses limit and offset, not page and page size. The news list below takes the
     * same keys.
     */
    @GET("profile/notifications/personal")
    fun getPersonalNotifications(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("search") search: String?
    ): Call<Any>

    @GET("profile/notifications/news")
    fun getNewsNotifications(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("search") search: String?
    ): Call<Any>

    /**
     * The whole list is the request body, so the converter writes all the friends in one request.
     */
    @POST("profile/friend/sync")
    fun syncFriends(@Body request: List<FriendRequest>): Call<SuccessResponse>

    @POST("profile/friend/request/send")
    fun sendFriendRequest(@Body request: FriendRequest): Call<SuccessResponse>

    @POST("profile/friend/request/response")
    fun respondFriendRequest(
        @Query("accept") accept: Boolean?,
        @Query("idRequest") idRequest: String?
    ): Call<SuccessResponse>

    @POST("profile/friend/update")
    fun updateFriend(@Body request: FriendRequest): Call<SuccessResponse>

    @POST("profile/friend/delete")
    fun deleteFriend(@Body request: FriendRequest): Call<SuccessResponse>

    @GET("profile/friend/not-use-foxpay")
    fun getFriendsNotUsingFoxpay(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Any>

    @POST("profile/update")
    fun updateProfile(@Body request: AccountRequest): Call<UserInfo>

    @POST("profile/search")
    fun searchProfile(@Body request: UserRequest): Call<UserInfo>

    @GET("profile/friend/search")
    fun searchFriendByPhone(@Query("phone") phone: String?): Call<UserInfo>

    @POST("profile/group/delete/{group_id}")
    fun deleteGroup(@Path("group_id") groupId: Int?): Call<SuccessResponse>

    /**
     * CreateGroupRequest also serves createGroup and updateGroup. Here it names the members to
     * remove from the group in the path.
     */
    @POST("profile/group/remove-member/{group_id}")
    fun removeGroupMember(
        @Path("group_id") groupId: Int?,
        @Body request: CreateGroupRequest
    ): Call<SuccessResponse>

    @POST("profile/update-group/{group_id}")
    fun updateGroup(
        @Path("group_id") groupId: Int?,
        @Body request: CreateGroupRequest
    ): Call<GroupFriends>

    /**
     * The body is a plain list of strings, not a request object.
     */
    @POST("profile/group/add-members/{group_id}")
    fun addGroupMembers(
        @Path("group_id") groupId: Int?,
        @Body request: List<String>
    ): Call<SuccessResponse>

    /**
     * getKycExtractedInfo below returns the same UpdateKycRequest type that submitKyc takes as its
     * body.
     */
    @POST("profile/kyc")
    fun submitKyc(@Body request: UpdateKycRequest): Call<SuccessResponse>

    /** The KYC record's extra details (email, current address, profession, position). */
    @POST("profile/update-reference")
    fun updateKycReference(@Body request: AccountRequest): Call<SuccessResponse>

    @POST("profile/customer/verify-otp-link")
    fun verifyCustomerOtpLink(@Body request: PartnerRequest): Call<PartnerLinkedResponse>

    @POST("profile/notifications/mark-as-read")
    fun sendNotiRequest(@Body request: NotiRequest): Call<SuccessResponse>

    /**
     * KycResponse is both the body sent and the type of the reply.
     */
    @POST("profile/update-wallet-registry-tos-agreement")
    fun updateWalletRegistryTos(@Body request: KycResponse): Call<KycResponse>

    @POST("profile/kyc/request-review")
    fun requestKycReview(): Call<SuccessResponse>

    /**
     * The three image URLs have encoded = true and go out as given. A "&" or "?" inside them must
     * already be escaped, or the query splits. qrCodeData has no such flag, so Retrofit escapes
     * it.
     */
    @GET("profile/kyc/get-extracted-info")
    fun getKycExtractedInfo(
        @Query("urlBack", encoded = true) urlBack: String?,
        @Query("urlFont", encoded = true) urlFont: String?,
        @Query("urlPassport", encoded = true) urlPassport: String?,
        @Query("docType", encoded = true) docType: Int?,
        @Query("qrCodeData") qrCodeData: String?,
        @Query("isUpdateKyc") isUpdateKyc: Boolean?
    ): Call<UpdateKycRequest>

    @POST("profile/update-user-agreement-on-personal-data-usage")
    fun updateUserAgreementOnPersonalDataUsage(@Body data: UserDataKycRequest): Call<SuccessResponse>

    /**
     * urlVideo has no encoded flag, so Retrofit escapes the URL inside the query value. The same
     * applies to both keys of verifyLivenessVideo.
     */
    @GET("profile/kyc/verify-liveness-video-on-new-device")
    fun verifyLivenessVideoOnNewDevice(@Query("urlVideo") urlVideo: String?): Call<SuccessResponse>

    @GET("profile/kyc/verify-liveness-video")
    fun verifyLivenessVideo(
        @Query("urlVideo") urlVideo: String?,
        @Query("urlImg") urlImg: String?
    ): Call<SuccessResponse>

    /**
     * Sends an empty POST body. registerNotification sends a TokenRequest, the same type getToken
     * posts.
     */
    @POST("profile/notifications/delete-token")
    fun deleteNotificationToken(): Call<SuccessResponse>

    /**
     * The query key contains a hyphen, use-case, unlike the underscore keys elsewhere.
     */
    @GET("profile/account-status")
    fun getAccountStatus(@Query("use-case") useCase: Int?): Call<LinkedResponse>

    @GET("profile/groups/detail/{group_id}")
    fun getGroupDetail1(
        @Path("group_id") groupId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("type") type: String?
    ): Call<Any>

    @GET("profile/friends/detail/{friend_id}")
    fun getFriendDetail(
        @Path("friend_id") friendId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("type") type: String?
    ): Call<FriendDetailResponse>

    @GET("profile/friends/detail/{friend_id}")
    fun getFriendDetail1(
        @Path("friend_id") friendId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("type") type: String?
    ): Call<Any>

    @POST("profile/notifications/register")
    fun registerNotification(@Body request: TokenRequest): Call<SuccessResponse>

    /**
     * checkReference and getReferenceQr both answer with ReferenceResponse.
     */
    @GET("profile/check-reference")
    fun checkReference(): Call<ReferenceResponse>

    /**
     * The create and confirm pair under this bank segment sends AccountVerifyRequest and returns
     * OperationResult. confirmBankLink uses the same body and reply on a path without the bank
     * segment.
     */
    @POST("wallet/bank/vcb/createLink")
    fun createVcbLink(@Body request: AccountVerifyRequest): Call<OperationResult>

    @POST("wallet/bank/vcb/confirmLink")
    fun confirmVcbLink(@Body request: AccountVerifyRequest): Call<OperationResult>

    @POST("wallet/bank/createLink")
    fun createBankLink(@Body request: CreateLinkStbRequest): Call<CreateLinkStbResponse>

    /**
     * Registration sends KycInfo. The account lookups that follow key on bank_code and answer with
     * RegistrationInfo.
     */
    @POST("wallet/bank/account/register")
    fun registerBankAccount(@Body request: KycInfo): Call<VerificationResponse>

    @GET("wallet/bank/account/info")
    fun getBankAccountInfo(
        @Query("bank_code") bankCode: String?,
        @Query("is_retry") isRetry: Boolean?
    ): Call<RegistrationInfo>

    @POST("wallet/bank/account/cancelKyc")
    fun cancelBankAccountKyc(@Body request: KycInfo): Call<RegistrationInfo>

    @GET("wallet/bank/account/checkKyc")
    fun checkBankAccountKyc(
        @Query("bank_code") bankCode: String?,
        @Query("url_portrait") urlPortrait: String?
    ): Call<RegistrationInfo>

    @GET("wallet/bank/account/inviteInfo")
    fun getBankInviteInfo(@Query("bank_code") bankCode: String?): Call<RegistrationInfo>

    @GET("wallet/bank/account/checkExist")
    fun checkBankAccountExists(@Query("bank_code") bankCode: String?): Call<RegistrationInfo>

    /**
     * The add step returns TransactionRequest. The confirm step sends a CashInRequest and gets a
     * PaymentUrlResponse.
     */
    @POST("wallet/bank/napas/add")
    fun addNapasBank(@Body body: PiTypeRequest): Call<TransactionRequest>

    @POST("wallet/bank/napas/confirm")
    fun confirmNapasBank(@Body body: CashInRequest): Call<PaymentUrlResponse>

    @POST("wallet/bank/tpb/add")
    fun addTpbBank(@Body body: CardDetails): Call<PaymentUrlResponse>

    /**
     * createVpbLink sends an empty POST body. Both it and preConfirmVpbLink return
     * CreateLinkVPBResponse, while confirmVpbLink returns VerificationResponse.
     */
    @POST("wallet/bank/vpb/preConfirmLink")
    fun preConfirmVpbLink(@Body request: PreConfirmLinkVpbRequest): Call<CreateLinkVPBResponse>

    @POST("wallet/bank/vpb/confirmLink")
    fun confirmVpbLink(@Body request: ConfirmLinkVpbRequest): Call<VerificationResponse>

    @POST("wallet/bank/vpb/createLink")
    fun createVpbLink(): Call<CreateLinkVPBResponse>

    /**
     * confirmCashinOtp and confirmCashinOtpV2 post to the same path. The older one sends
     * AccountVerifyRequest for OperationResult, the other ConfirmCashInVpbRequest for
     * TransResultResponse.
     */
    @POST("wallet/bank/cashin/confirm/otp")
    fun confirmCashinOtp(@Body request: AccountVerifyRequest): Call<OperationResult>

    @POST("wallet/bank/cashin/confirm/otp")
    fun confirmCashinOtpV2(@Body request: ConfirmCashInVpbRequest): Call<TransResultResponse>

    @POST("wallet/claim/confirm")
    fun confirmClaim(@Body request: TransferRequest): Call<TransResultResponse>

    /**
     * ClaimResponse is an import alias of ClaimInfoResponse. createClaim, cancelClaim and
     * requestClaim therefore share one reply class.
     */
    @POST("wallet/claim/create")
    fun createClaim(@Body request: FriendDetailRequest): Call<ClaimResponse>

    @POST("wallet/claim/cancel")
    fun cancelClaim(@Body request: FriendDetailRequest): Call<ClaimResponse>

    @POST("wallet/claim/request")
    fun requestClaim(@Body body: TransferRequest): Call<ClaimInfoResponse>

    @POST("wallet/transfer/multiple/validate")
    fun validateMultipleTransfer(@Body request: TransferRequest): Call<CheckInfoResponse>

    @POST("wallet/transfer/multiple/confirm")
    fun confirmMultipleTransfer(@Body request: TransferRequest): Call<TransResultResponse>

    @POST("wallet/transfer/multiple/order")
    fun createMultipleTransferOrder(@Body request: TransferRequest): Call<TransactionRequest>

    @POST("wallet/claim/preconfirm")
    fun preconfirmClaim(@Body request: TransferRequest): Call<TransactionRequest>

    /**
     * The path has the same shape as getTransactionDetail's, but sends no transaction_type key.
     */
    @GET("wallet/transactions/result/{transaction_id}")
    fun getTransactionResultV2(@Path("transaction_id") transactionId: String?): Call<TransactionResultResponse>

    /**
     * Only type is marked encoded here. status is escaped by Retrofit, unlike in getTransactions.
     */
    @GET("wallet/transactions/lucky-money")
    fun getLuckyMoneyTransactions(
        @Query("page_size") pageSize: Int?,
        @Query("page") page: Int?,
        @Query("type", encoded = true) type: String?,
        @Query("from_date") fromDate: Long?,
        @Query("to_date") toDate: Long?,
        @Query("status") status: String?
    ): Call<Any>

    @GET("support/status")
    fun getSupportStatus(): Call<Any>

    @GET("support/faq/question")
    fun getSupportFaqQuestion(@Query("theme") theme: String?): Call<Any>

    @POST("support/ticket/add")
    fun addSupportTicket(@Body body: SupportRequest): Call<SuccessResponse>

    /**
     * status is sent as given, so the caller escapes it. page and page_size are left out when
     * null.
     */
    @GET("support/ticket")
    fun getSupportTicket(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("status", encoded = true) status: String?
    ): Call<Any>

    /**
     * Same rule for status. The date bounds and service_code are left out when null.
     */
    @GET("ecom-integration/asset/list")
    fun getAssetList(
        @Query("from_date") fromDate: Long?,
        @Query("to_date") toDate: Long?,
        @Query("service_code") serviceCode: String?,
        @Query("status", encoded = true) status: String?
    ): Call<Any>

    @GET("wallet/ref-qr")
    fun getReferenceQr(): Call<ReferenceResponse>

    @Multipart
    @POST
    fun uploadImage(
        @Url url: String?,
        @Part file: MultipartBody.Part,
        @Query("img_type") imgType: String?
    ): Call<ImageResponse>

    /**
     * Same upload shape as uploadImage. The type is sent as the video_type query key.
     */
    @Multipart
    @POST
    fun uploadVideo(
        @Url url: String?,
        @Part file: MultipartBody.Part,
        @Query("video_type") videoType: String?
    ): Call<ImageResponse>

    /**
     * getAdvanceInitiate uses the same path without company_code. That method reads the reply as
     * LimitSalaryResponse, this one as InitSalaryResponse.
     */
    @GET("advance/initiate")
    fun initiateAdvance(@Query("company_code") companyCode: String?): Call<InitSalaryResponse>

    @GET("advance")
    fun getAdvanceList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("from_time") fromTime: Long?,
        @Query("to_time") toTime: Long?,
        @Query("status") status: String?
    ): Call<Any>

    @POST("advance/create")
    fun createAdvance(@Body request: CreateSalaryRequest): Call<SalaryModel>

    @GET("advance/detail")
    fun getAdvanceDetail(@Query("id") id: Int): Call<SalaryDetailResponse>

    @POST("advance/request")
    fun requestAdvance(@Body request: SalaryRequest?): Call<ValidateSalaryResponse>

    /**
     * POST and GET on the same advance/user path: the POST sends a StaffLookupRequest and the GET
     * returns StaffProfile.
     */
    @POST("advance/user")
    fun updateAdvanceUser(@Body request: StaffLookupRequest): Call<SuccessResponse>

    @GET("advance/user")
    fun getAdvanceUser(): Call<StaffProfile>

    @GET("advance/initiate")
    fun getAdvanceInitiate(): Call<LimitSalaryResponse>

    /**
     * Sends an empty POST body.
     */
    @POST("advance/validate")
    fun validateAdvance(): Call<SuccessResponse>

    @GET("advance/companies")
    fun getAdvanceCompanies(): Call<Any>

    @GET("api/homepage")
    fun getHomepage(@Query("data") data: String?): Call<HomeResponse>

    @GET("payment/topup/recent")
    fun getRecentServiceV2(): Call<Any>

    @GET("ecom-integration/webinapp/get-partner-infos")
    fun getPartnerInfoWebInApp(@Query("partner_type") partnerType: Int?): Call<PurchasedCardModel>

    @GET("api/movie/init")
    fun getMovieInit(@Query("service_code") serviceCode: String?): Call<PurchasedCardModel>

    @GET("static/mqtt")
    fun getConfigMqtt(): Call<ConfigResponse>

    /**
     * type is a non-null Int and is always sent as partner_type.
     */
    @GET("payment-public-service/get-partner-info")
    fun getPartnerInfo(@Query("partner_type") type: Int): Call<ProviderEnvHueResponse>

    @GET("insurance/pvi/car")
    fun getInsurancePackages(): Call<OtoProductResponse>

    /**
     * VehiclePolicy is posted as the body and the fee returns as FeeResponse. The package list
     * comes from getInsurancePackages.
     */
    @POST("insurance/pvi/car/calculate-fee")
    fun calculateCarInsuranceFee(@Body request: VehiclePolicy): Call<FeeResponse>

    @GET("insurance/pvi/motor/get-motor-products")
    fun getMotorProducts(): Call<Any>

    @GET("insurance/asset/{idTxnType}")
    fun getInsuranceAssets(@Path("idTxnType") idTxnType: Int): Call<Any>

    @GET("content/popup")
    fun getCheckPopUpPending(): Call<Any>

    /**
     * getAppConfig and getConfigWithLogin share AppConfigResponse and differ only in path.
     */
    @GET("api/app-config")
    fun getAppConfig(): Call<AppConfigResponse>

    @GET("api/config-with-login")
    fun getConfigWithLogin(): Call<AppConfigResponse>

    @GET("api/service-partners")
    fun getServicePartners(): Call<Any>

    /**
     * PopupResponse is both the body sent and the reply type.
     */
    @POST("content/popup/pending")
    fun getPendingPopupContent(@Body request: PopupResponse): Call<PopupResponse>

    @POST("bill-payment/bill/confirm")
    fun getConfirmBillPayment(@Body request: InvoiceRequest): Call<TransResultResponse>

    /**
     * page and size are always sent. sort is left out when null.
     */
    @GET("voucher")
    fun getVouchersList(
        @Query("category_id") categoryId: Int,
        @Query("sort") sort: String?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int
    ): Call<Any>

    @GET("voucher/my-voucher")
    fun getMyVoucherList(@Query("sort") sort: String?): Call<Any>

    @GET("voucher/search")
    fun searchVoucher(
        @Query("product_id") productId: String?,
        @Query("tid_code") tidCode: String?,
        @Query("search_code") searchCode: String?,
        @Query("search_at") searchAt: String?
    ): Call<Any>

    @POST("voucher/receive-voucher")
    fun receivePromotion(@Body body: PromotionRequest?): Call<ReceiveVoucherResponse>

    @GET("voucher/voucher-payment")
    fun getPromotionList(
        @Query("product_id") productId: String?,
        @Query("tid_code") tidCode: String?,
        @Query("sort") sort: String?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int
    ): Call<Any>

    @POST("voucher/give-voucher")
    fun giveVoucher(@Body body: GiveVoucherResponse?): Call<SuccessResponse>

    @GET("voucher/{voucher_id}/services")
    fun getVoucherDetailSearch(@Path("voucher_id") voucherId: Int?): Call<Any>

    /**
     * The nullable type argument only declares that the reply body may be absent. Call.body() is
     * nullable in any case.
     */
    @GET("voucher/voucher-normal/{voucherId}")
    fun getVoucherDetailNormal(@Path("voucherId") voucherId: Int?): Call<PromotionResponse?>

    /**
     * external is a non-null Boolean and is always sent. location_name is left out when null.
     */
    @GET("voucher/{voucherId}/token")
    fun getVoucherDetailToken(
        @Path("voucherId") voucherId: Int?,
        @Query("external") external: Boolean,
        @Query("location_name") locationName: String?
    ): Call<UseVoucherResponse?>

    @GET("menu/e-voucher/v2")
    fun getAllServiceList(): Call<Any>

    /**
     * The path keeps its trailing slash, menu/home/, so it differs from menu/home/v2.
     */
    @GET("menu/home/")
    fun getHomeList(@Query("type") type: Int?): Call<Any>

    @GET("banner/home")
    fun getBannerHome(): Call<WrapBannerResponse>

    /**
     * The token travels in the URL query. checkLinkPartner sends the same key to the
     * profile/customer path.
     */
    @GET("partner/check-link")
    fun checkPartnerLink(@Query("token_verify") token: String?): Call<CheckLinkResponse>

    @POST("partner/confirm-link")
    fun confirmPartnerLink(@Body request: PartnerRequest): Call<VerificationResponse>

    @GET("profile/customer/check-link")
    fun checkLinkPartner(@Query("token_verify") token: String?): Call<CheckLinkResponse>

    /**
     * Registration and activation each have a verify step. Register/verify sends
     * AdvanceVerifyRequest, while activate and activate/verify both send ActiveVerifyRequest.
     */
    @POST("smart-otp/register")
    fun registerSmartOtp(@Body request: RegisterLanteTixRequest): Call<RegisterLanteTixResponse>

    @POST("smart-otp/activate")
    fun activateSmartOtp(@Body request: ActiveVerifyRequest): Call<SuccessResponse>

    @POST("smart-otp/register/verify")
    fun verifySmartOtpRegister(@Body request: AdvanceVerifyRequest): Call<SuccessResponse>

    @POST("smart-otp/activate/verify")
    fun verifySmartOtpActivate(@Body request: ActiveVerifyRequest): Call<SuccessResponse>
}
