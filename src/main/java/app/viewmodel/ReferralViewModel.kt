/*
 * Each load method builds one call on repository.api and hands it, together with the LiveData a
 * screen observes, to repository.execute. Only the list of contacts without a wallet goes through
 * enqueue with an ApiCallback and a TypeToken, so its body is parsed as a list of UserInfo. The
 * methods return nothing, and screens get results only by observing the four fields.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.auth.request.UserRequest
import app.base.AnalyticsTracker
import app.base.ApiCallback
import app.base.BaseViewModel
import viewmodel.ApiRepository
import app.model4.UserInfo
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * The referral screens: the user's own referral QR, link and number (noticeResult), the code of
 * the user who referred them (cardLinkResult), entering that code (kycResult) and the contacts who
 * do not use the wallet yet, to invite (notUseFoxpayResult, pages of 20).
 */
class ReferralViewModel(val repository: ApiRepository) : BaseViewModel() {
    /**
     * These fields are typed Any?, so an observer casts each value to the response type of the
     * call that fills it.
     */
    val noticeResult = MutableLiveData<Any?>()
    val cardLinkResult = MutableLiveData<Any?>()
    val kycResult = MutableLiveData<Any?>()
    val notUseFoxpayResult = MutableLiveData<Any?>()

    /** Loads the user's own referral QR content, number, name and banner. */
    fun loadNotice() {
        repository.execute(repository.api.getReferenceQr(), noticeResult)
    }

    /** Loads the referral code the user entered before, if any. */
    fun getReferral() {
        repository.execute(repository.api.checkReference(), cardLinkResult)
    }

    /** Sends the referral code the user typed. */
    fun submitKyc(userRequest: UserRequest) {
        // This is called only before the update, not before the two loads, and it runs before the
        // update request is built.
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.updateReference(userRequest), kycResult)
    }

    /** Loads one page of the contacts who have no wallet yet. */
    fun loadNotUseFoxpay(mActivity: BaseActivity, page: Int) {
        // The list is parsed with its element type through the shared callback (option 0).
        repository.api.getFriendsNotUsingFoxpay(page, 20)
            .enqueue(ApiCallback(0, repository, notUseFoxpayResult, object : TypeToken<ArrayList<UserInfo>>() {}, mActivity))
    }
}
