/*
 * Sends friend, group, contact and upload requests through the injected ImageUploader and its api,
 * and each result goes to its own MutableLiveData. A request takes one of two paths. Either the
 * call and a LiveData go to repository.execute, or the call is enqueued with an ApiCallback that
 * also receives a type object and the activity. Many execute-based calls first call
 * AnalyticsTracker.onRequestStart(), while the ApiCallback-based ones never do. Which LiveData a
 * method fills is fixed in its body, and it can differ from the method's name: for example,
 * getGroupDetail fills exportResponse.
 */
package app.friend3

import androidx.lifecycle.MutableLiveData
import android.content.Context
import app.base.BaseViewModel
import app.upload.ImageUploader
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.base.AnalyticsTracker
import app.base.ApiCallback
import com.renlaria.foxpay.feature.friend.repository.DetailFriendTransactionType
import com.renlaria.foxpay.feature.friend.repository.FriendGroupType
import com.renlaria.foxpay.feature.friend.repository.GroupDetailFriendTransactionType
import com.renlaria.foxpay.feature.friend.repository.ListFriendRequestType
import com.renlaria.foxpay.feature.friend.repository.SearchFriendFullTextType
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import model.request.FriendRequest
import model.request.CreateGroupRequest
import app.model2.CodeUnlockResponse

class FriendViewModel(
    val repository: ImageUploader
) : BaseViewModel() {
    /**
     * Every field from here down to blockResponse is typed Any, so observers must cast each value
     * to the response type they expect.
     */
    val friendListResponse = MutableLiveData<Any>()
    val pageResponse = MutableLiveData<Any>()
    val friendDetailResponse = MutableLiveData<Any>()
    val removeFriendResponse = MutableLiveData<Any>()
    val groupResponse = MutableLiveData<Any>()
    val blockFriendResponse = MutableLiveData<Any>()
    val unblockFriendResponse = MutableLiveData<Any>()
    val friendsResponse = MutableLiveData<Any>()
    val acceptResponse = MutableLiveData<Any>()
    val rejectFriendResponse = MutableLiveData<Any>()
    val cancelRequestResponse = MutableLiveData<Any>()
    val statusResponse = MutableLiveData<Any>()
    val uploadImageResponse = MutableLiveData<Any>()
    val uploadResponse = MutableLiveData<Any>()
    val deleteResponse = MutableLiveData<Any>()
    val updateResponse = MutableLiveData<Any>()
    val groupDetailResponse = MutableLiveData<Any>()
    val deleteGroupResponse = MutableLiveData<Any>()
    val leaveGroupResponse = MutableLiveData<Any>()
    val lockResponse = MutableLiveData<Any>()
    val addMemberResponse = MutableLiveData<Any>()
    val removeMemberResponse = MutableLiveData<Any>()
    val contactsResponse = MutableLiveData<Any>()
    val suggestionResponse = MutableLiveData<Any>()
    val requestListResponse = MutableLiveData<Any>()
    val sentRequestResponse = MutableLiveData<Any>()
    val searchFriendResponse = MutableLiveData<Any>()
    val nicknameResponse = MutableLiveData<Any>()
    val avatarResponse = MutableLiveData<Any>()
    val recentFriendsResponse = MutableLiveData<Any>()
    val friendRequestsResponse = MutableLiveData<Any>()
    val historyResponse = MutableLiveData<Any>()
    val importResponse = MutableLiveData<Any>()
    val exportResponse = MutableLiveData<Any>()
    val rejectResponse = MutableLiveData<Any>()
    val blockResponse = MutableLiveData<Any>()
    /** The answer to an unlock request, read by the receiver picker (SelectReceiverFragment). */
    val unlockResponse = MutableLiveData<CodeUnlockResponse>()

    init {
        // Hands the view model's disposables to AnalyticsTracker before any request can start.
        AnalyticsTracker.attach(disposables)
    }

    /**
     * Answers a pending friend request: accept and idRequest from bodyRequest go to
     * respondFriendRequest, and the result goes to statusResponse.
     */
    fun checkStatus(context: BaseActivity, bodyRequest: FriendRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.respondFriendRequest(bodyRequest.accept, bodyRequest.idRequest), statusResponse)
    }

    /** Sends the phone's contacts to be matched with wallet users. */
    fun loadFriends(lst: ArrayList<FriendRequest>) {
        repository.execute(repository.api.syncFriends(lst), friendsResponse)
    }

    /** How many friend requests wait for an answer. */
    fun getFriendRequests() {
        repository.execute(repository.api.getFriendRequestCount(), friendRequestsResponse)
    }

    /** The friend requests that wait for an answer, as a list of users. */
    fun getFriendRequestList(mActivity: BaseActivity) {
        // Runs through enqueue with ListFriendRequestType instead of execute, and does not call
        // onRequestStart.
        repository.api.getFriendRequests()
            .enqueue(ApiCallback(0, repository, requestListResponse, ListFriendRequestType(), mActivity))
    }

    /** A friend's detail with the first page of the transactions with them (friendUserId). */
    fun getFriendRequest(request: FriendRequest) {
        AnalyticsTracker.onRequestStart()
        // Only friendUserId, page, pageSize and type are read from request; the result goes to
        // friendDetailResponse.
        repository.execute(
            repository.api.getFriendDetail(request.friendUserId, request.page, request.pageSize, request.type),
            friendDetailResponse
        )
    }

    /** A further page of the transactions with a friend. */
    fun getDetailFriendTransaction(mActivity: BaseActivity, request: FriendRequest) {
        // Reads the same fields as getFriendRequest but calls getFriendDetail1 through
        // ApiCallback, filling historyResponse without onRequestStart.
        repository.api.getFriendDetail1(request.friendUserId, request.page, request.pageSize, request.type)
            .enqueue(ApiCallback(0, repository, historyResponse, DetailFriendTransactionType(), mActivity))
    }

    /** A group's detail with the first page of its transactions (the group id in friendUserId). */
    fun getGroupDetail(request: FriendRequest) {
        AnalyticsTracker.onRequestStart()
        // The group detail result goes to exportResponse.
        repository.execute(
            repository.api.getGroupDetail(request.friendUserId, request.page, request.pageSize, request.type),
            exportResponse
        )
    }

    /** A further page of a group's transactions. */
    fun getGroupDetailFriendTransaction(mActivity: BaseActivity, request: FriendRequest) {
        // The result goes to importResponse through ApiCallback with
        // GroupDetailFriendTransactionType.
        repository.api.getGroupDetail1(request.friendUserId, request.page, request.pageSize, request.type)
            .enqueue(ApiCallback(0, repository, importResponse, GroupDetailFriendTransactionType(), mActivity))
    }

    /** Changes a friend's reminder name. */
    fun updateFriend(request: FriendRequest) {
        AnalyticsTracker.onRequestStart()
        // The whole request is sent as the body, and the result goes to rejectResponse.
        repository.execute(repository.api.updateFriend(request), rejectResponse)
    }

    /** Removes a friend. */
    fun deleteFriend(request: FriendRequest) {
        AnalyticsTracker.onRequestStart()
        // The result goes to blockResponse.
        repository.execute(repository.api.deleteFriend(request), blockResponse)
    }

    /** Adds the given users to a group. */
    fun updateFriends2(context: BaseActivity, groupId: Int, userIds: ArrayList<String>) {
        AnalyticsTracker.onRequestStart()
        // groupId and the user id list are passed unchanged, and the result goes to
        // addMemberResponse.
        repository.execute(repository.api.addGroupMembers(groupId, userIds), addMemberResponse)
    }

    /** All the user's friends, by section (read by the receiver picker). */
    fun getContacts() {
        // Always asks getContacts for "friend", and the results fill contactsResponse.
        repository.execute(repository.api.getContacts("friend"), contactsResponse)
    }

    /** The friends the user sent money to lately. */
    fun getRecentFriends() {
        repository.execute(repository.api.getRecentFriends(), recentFriendsResponse)
    }

    /**
     * Sends bodyRequest through sendFriendRequest and puts the result in acceptResponse.
     */
    fun acceptFriend(bodyRequest: FriendRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.sendFriendRequest(bodyRequest), acceptResponse)
    }

    /**
     * Calls createGroup with bodyRequest and fills deleteResponse.
     */
    fun getFriendDetail(context: BaseActivity, bodyRequest: CreateGroupRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createGroup(bodyRequest), deleteResponse)
    }

    /**
     * data is passed straight to getGroups, and the result goes to groupResponse through
     * ApiCallback with FriendGroupType.
     */
    fun getFriendGroup(mActivity: BaseActivity, data: Boolean) {
        repository.api.getGroups(data)
            .enqueue(ApiCallback(0, repository, groupResponse, FriendGroupType(), mActivity))
    }

    fun getFriendStatus(context: BaseActivity, id:Int?, bFirstLoad:Boolean) {
        AnalyticsTracker.onRequestStart()
        // id may be null and is passed as it is, together with bFirstLoad, to getGroupMemberCount;
        // the result goes to lockResponse.
        repository.execute(repository.api.getGroupMemberCount(id, bFirstLoad), lockResponse)
    }

    /**
     * Only bodyRequest.type is used from the request, and paging comes from pageNumber and
     * pageSize. onRequestStart runs only when showLoading is true. For example, showLoading false
     * with pageNumber 2 sends the request without calling onRequestStart.
     */
    fun getFriendsPage(showLoading: Boolean, bodyRequest: FriendRequest, orderbyCreated:Boolean, pageNumber:Int, pageSize:Int) {
        if (showLoading) {
            AnalyticsTracker.onRequestStart()
        }
        repository.execute(repository.api.getContactsGroupFirstName(bodyRequest.type,orderbyCreated,pageNumber,pageSize), pageResponse)
    }


    fun searchFriend(mActivity: BaseActivity, keyword: String?) {
        // keyword may be null and is passed unchanged; the results go to searchFriendResponse
        // through ApiCallback.
        repository.api.searchFriends(keyword)
            .enqueue(ApiCallback(0, repository, searchFriendResponse, SearchFriendFullTextType(), mActivity))
    }

    fun updateFriendGroup(context: BaseActivity, id: CreateGroupRequest, data: Int?) {
        AnalyticsTracker.onRequestStart()
        // The group id arrives as data and the request body as id, and updateGroup takes them in
        // that order. The result goes to updateResponse.
        repository.execute(repository.api.updateGroup(data, id), updateResponse)
    }

    fun uploadImage(context: Context, imageFile: File, imageType: String, public:Boolean) {
        // Delegates to repository.uploadImage, with uploadImageResponse as the target and null as
        // the last argument.
        repository.uploadImage(context, uploadImageResponse, imageFile, imageType, public, null)
    }

    fun uploadLivenessVideo(context:Context, url: File) {
        // The whole file becomes the request body, tagged with the multipart/form-data media type.
        val requestFile= url.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        // The part is sent under the form field "video" with the file's own name, so clip.mp4 is
        // sent as clip.mp4.
        val body = MultipartBody.Part.createFormData("video", url.name, requestFile)
        // The upload URL comes from a string resource rather than the API base, and the tag
        // "liveness_ekyc" is sent with it. The result reaches uploadResponse through ApiCallback.
        repository.api.uploadVideo(context.getString(R.string.BASE_URL_API_UPLOAD_VIDEO_PRODUCTION),body, "liveness_ekyc")
            .enqueue(ApiCallback(repository, null, null, uploadResponse, 0))
    }
}
