/*
 * Holds the home screen's LiveData and turns each screen call into one repository request whose
 * answer lands in the matching LiveData. Every field is typed Any?, so an observer casts to the
 * response class named in that field's comment. Several methods repeat others: searchByData and
 * refreshData send the same homepage request, refreshBalance calls loadDetail, and getConfigure
 * calls fetchConfig.
 */
package homedata

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.model4.MenuServiceRequest
import com.renlaria.foxpay.feature.home.repository.HomeRepository

/**
 * The home screen's data: every request goes through repository.execute into its own LiveData,
 * so an observer sees only its own call's answer.
 */
class HomeViewModel(val repository: HomeRepository) : BaseViewModel() {
    /** WrapBannerResponse of the home banners. */
    val searchLiveData = MutableLiveData<Any?>()
    /** HomeResponse of the homepage blocks (profile, wallet, notify, setting). */
    val homeLiveData = MutableLiveData<Any?>()
    /** BalanceResponse of the wallet balance. */
    val detailLiveData = MutableLiveData<Any?>()
    /** LinkedResponse of the account status (KYC and linked sources). */
    val openCode = MutableLiveData<Any?>()
    /** RegistrationInfo of the partner bank's invitation. */
    val checkLiveData = MutableLiveData<Any?>()
    /** ConfigResponse with the MQTT credentials. */
    val services = MutableLiveData<Any?>()
    /** HomeV2Response of the service menu. */
    val announceLiveData = MutableLiveData<Any?>()
    /** ArrayList<MenuResponse> of the user's own home menu. */
    val tokenLiveData = MutableLiveData<Any?>()
    /** SearchServiceResponse of the service search. */
    val searchResult = MutableLiveData<Any?>()
    /** SuccessResponse of removing a menu entry. */
    val removeMenuLiveData = MutableLiveData<Any?>()

    /**
     * Sends the same request to the same target as refreshData. data goes to getHomepage as it
     * stands, null included.
     */
    fun searchByData(data: String?) {
        repository.execute(repository.api.getHomepage(data), homeLiveData)
    }

    fun refreshData(data: String?) {
        repository.execute(repository.api.getHomepage(data), homeLiveData)
    }

    /**
     * type is passed to getHomeMenuV2 unchanged, and the answer lands in announceLiveData.
     */
    fun loadHome(type: Int?) {
        repository.execute(repository.api.getHomeMenuV2(type), announceLiveData)
    }

    /**
     * Fetches the home banners into searchLiveData.
     */
    fun loadSettings() {
        repository.execute(repository.api.getBannerHome(), searchLiveData)
    }

    fun loadDetail() {
        repository.execute(repository.api.getWalletBalance(), detailLiveData)
    }

    fun refreshBalance() {
        loadDetail()
    }

    /**
     * useCase goes straight to the account-status call, and the KYC and linked-source answer
     * arrives in openCode.
     */
    fun loadAccountStatus(useCase: Int?) {
        repository.execute(repository.api.getAccountStatus(useCase), openCode)
    }

    fun loadBankInvite(bankCode: String?) {
        repository.execute(repository.api.getBankInviteInfo(bankCode), checkLiveData)
    }

    fun fetchConfig() {
        repository.execute(repository.api.getConfigMqtt(), services)
    }

    fun getConfigure() {
        fetchConfig()
    }

    /**
     * This is the only call that goes through getMenuHomeService instead of execute, with null as
     * its first argument. The menu list lands in tokenLiveData.
     */
    fun getMenuFromApi() {
        repository.getMenuHomeService(null, tokenLiveData)
    }

    /**
     * The SuccessResponse lands in removeMenuLiveData. The menu list is not reloaded here, so a
     * screen showing it would call getMenuFromApi again.
     */
    fun removeMenu(request: MenuServiceRequest) {
        repository.execute(repository.api.deleteCustomerMenu(request), removeMenuLiveData)
    }
}
