package wallet

import androidx.lifecycle.MutableLiveData
import app.auth.request.TokenRequest
import app.bank.KycResponse
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.home.repository.HomeRepository

/**
 * The wallet side of the home screen: pending popups, the wallet terms (KYC) state, the device's
 * push token and the document status, each request answered into its own LiveData.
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

    fun loadPopup(activity: BaseActivity) {
        repository.execute(repository.api.getCheckPopUpPending(), walletLiveData)
    }

    fun loadHomeInfo() {
        repository.execute(repository.api.getKyc(), walletJson)
    }

    fun submitKycInfo(info: KycResponse) {
        repository.execute(repository.api.updateWalletRegistryTos(info), messagesLiveData)
    }

    fun checkStatus(request: TokenRequest) {
        repository.execute(repository.api.registerNotification(request), statusLiveData)
    }

    fun getKycStatus() {
        repository.execute(repository.api.getKycDocumentStatus(), kycStatusLiveData)
    }
}
