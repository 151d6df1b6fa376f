/*
 * Each method passes one call from the repository's api to repository.execute, together with the
 * LiveData its answer belongs to, so no method here depends on another's result. uploadImage is
 * the only method that may call AnalyticsTracker.onRequestStart. loadPopup is the only one that
 * goes through executeWithActivity, with the activity and a PopupTypeToken.
 */
package wallet

import androidx.lifecycle.MutableLiveData
import android.content.Context
import app.auth.request.TokenRequest
import app.bank.KycResponse
import app.bank.UserRequest
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.auth.repository.PopupTypeToken
import com.renlaria.foxpay.feature.home.repository.HomeRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The wallet side of the home screen and the my-wallet tab: pending popups, the wallet terms
 * (KYC) state, the device's push token, the document status, the balance, the profile and its
 * menu, the PIN state and the avatar, each request answered into its own LiveData.
 */
class WalletViewModel(val repository: HomeRepository) : BaseViewModel() {
    /** Pending popups of the content service. */
    val walletLiveData = MutableLiveData<Any?>()
    /** KycResponse with the wallet terms state. */
    val walletJson = MutableLiveData<Any?>()
    /** KycResponse of accepting the wallet terms. */
    val messagesLiveData = MutableLiveData<Any?>()
    /** SuccessResponse of registering the device's push token. */
    val statusLiveData = MutableLiveData<Any?>()
    /** SuccessResponse of the identity document status check. */
    val kycStatusLiveData = MutableLiveData<Any?>()

    /** BalanceResponse of the wallet balance. */
    val balanceLiveData = MutableLiveData<Any?>()
    /** UserInfo of the signed-in user. */
    val profileLiveData = MutableLiveData<Any?>()
    /** HomeResponse with the profile block. */
    val contentLiveData = MutableLiveData<Any?>()
    /** ContentMenuResponse with the profile menu. */
    val contentMenuLiveData = MutableLiveData<Any?>()
    /** BankListResponse of the linked banks, cards and accounts. */
    val bankLinksLiveData = MutableLiveData<Any?>()
    /** LinkedResponse of the account status. */
    val accountStatusLiveData = MutableLiveData<Any?>()
    /** UpdatePassResponse saying whether a payment PIN is set. */
    val pinStatusLiveData = MutableLiveData<Any?>()
    /** ImageResponse of an uploaded avatar. */
    val uploadLiveData = MutableLiveData<Any?>()
    /** UserInfo after a profile update. */
    val updateUserLiveData = MutableLiveData<Any?>()

    /** Reloads the balance (after the PIN dialog, pin is the entered PIN). */
    fun loadBalance(pin: String?) {
        repository.execute(repository.api.getWalletBalance(), balanceLiveData)
    }

    /**
     * loadUser also comes here.
     */
    fun loadProfile() {
        repository.execute(repository.api.getProfileInfo(), profileLiveData)
    }

    /**
     * Loads the signed-in user's profile into profileLiveData through loadProfile, exactly as
     * calling loadProfile directly does.
     */
    fun loadUser(userId: String?) {
        loadProfile()
    }

    fun loadContent(data: String?) {
        // data is passed to getHomepage as given, null included; contentMenuRequest does the same
        // with getContentMenu.
        repository.execute(repository.api.getHomepage(data), contentLiveData)
    }

    fun contentMenuRequest(data: String?) {
        repository.execute(repository.api.getContentMenu(data), contentMenuLiveData)
    }

    fun loadBankLinks() {
        // Both arguments of getBankLinks are always null from here.
        repository.execute(repository.api.getBankLinks(null, null), bankLinksLiveData)
    }

    fun loadAccountStatus() {
        // getAccountStatus always gets null from here.
        repository.execute(repository.api.getAccountStatus(null), accountStatusLiveData)
    }

    fun checkPinStatus() {
        repository.execute(repository.api.checkPin(), pinStatusLiveData)
    }

    fun updateUser(request: UserRequest) {
        repository.execute(repository.api.updateProfile(request), updateUserLiveData)
    }

    /** Sends the image as the multipart "img" field to the upload service. */
    fun uploadImage(context: Context, file: File, imageType: String, isShowLoading: Boolean) {
        // When isShowLoading is false, the upload goes ahead without the onRequestStart call.
        if (isShowLoading) AnalyticsTracker.onRequestStart()
        // The part is named "img" and keeps the file's own name; the file body is typed
        // multipart/form-data, not an image type.
        val body = MultipartBody.Part.createFormData(
            "img", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        // The upload address is read from a string resource and handed to the call, which is why a
        // Context is needed.
        val url = context.getString(R.string.BASE_URL_API_UPLOAD_IMAGE_PRODUCTION)
        repository.execute(repository.api.uploadImage(url, body, imageType), uploadLiveData)
    }

    fun loadPopup(activity: BaseActivity) {
        repository.executeWithActivity(repository.api.getCheckPopUpPending(), activity, walletLiveData, PopupTypeToken())
    }

    fun loadHomeInfo() {
        // Loads the wallet terms state from getKyc into walletJson.
        repository.execute(repository.api.getKyc(), walletJson)
    }

    fun submitKycInfo(info: KycResponse) {
        // The KycResponse type that loadHomeInfo reads is sent back here as the request body.
        repository.execute(repository.api.updateWalletRegistryTos(info), messagesLiveData)
    }

    fun checkStatus(request: TokenRequest) {
        // Sends the push token held in the TokenRequest.
        repository.execute(repository.api.registerNotification(request), statusLiveData)
    }

    fun getKycStatus() {
        repository.execute(repository.api.getKycDocumentStatus(), kycStatusLiveData)
    }
}
