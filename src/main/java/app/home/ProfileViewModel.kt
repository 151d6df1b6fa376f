/*
 * Each load method sends one call from repository.api through repository.execute into its matching
 * LiveData, so the screen observes each answer separately.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.home.repository.HomeRepository

/**
 * The member's profile and identity verification as the home screen reads them. Each request
 * hands its answer to its own LiveData through the repository.
 */
class ProfileViewModel(val repository: HomeRepository) : BaseViewModel() {
    /** The member's profile (UserInfo). */
    val profileLiveData = MutableLiveData<Any?>()

    /** The status of the identity documents (SuccessResponse). */
    val accountLiveData = MutableLiveData<Any?>()

    /** The answer to cancelling the identity verification (SuccessResponse). */
    val cancelKycLiveData = MutableLiveData<Any?>()

    /** The answer to agreeing to the use of personal data (SuccessResponse). */
    val userDataKycResponse = MutableLiveData<Any?>()

    /** The wallet registration (KycResponse), read to ask for the wallet terms. */
    val kycInfoLiveData = MutableLiveData<Any?>()

    init {
        // The view model's disposables are handed to AnalyticsTracker when it is built.
        AnalyticsTracker.attach(disposables)
    }

    fun loadProfile() {
        repository.execute(repository.api.getProfileInfo(), profileLiveData)
    }

    /**
     * The document status lands in accountLiveData, not in a LiveData named after the call.
     */
    fun getKycStatus() {
        repository.execute(repository.api.getKycDocumentStatus(), accountLiveData)
    }

    /**
     * Of the loaders here, only this one reports its start to AnalyticsTracker.
     */
    fun cancelKyc() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.cancelKyc(), cancelKycLiveData)
    }

    fun loadKycInfo() {
        repository.execute(repository.api.getKyc(), kycInfoLiveData)
    }
}
