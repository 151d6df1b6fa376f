/*
 * refuseClaim first calls AnalyticsTracker.onRequestStart. It then passes the cancelClaim call
 * built from the request, together with infoResponse, to repository.execute.
 */
package userinfo

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import claim.FriendDetailRequest
import viewmodel.ApiRepository

/**
 * Shared by the screens of an activity that show a friend: answers a friend's request for money
 * with a refusal (the claim is cancelled); the result goes to infoResponse.
 */
class UserInfoViewModel(val repository: ApiRepository) : BaseViewModel() {
    val infoResponse = MutableLiveData<Any?>()

    fun refuseClaim(request: FriendDetailRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.cancelClaim(request), infoResponse)
    }
}
