package app.friend3

import androidx.lifecycle.MutableLiveData
import android.content.Context
import app.base.BaseViewModel
import app.upload.ImageUploader
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.friend.repository.GetFriendGroupCallback
import com.renlaria.foxpay.feature.friend.repository.SearchFriendFullTextCallback
import java.io.File
import androidx.recyclerview.widget.p2_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import model.request.FriendRequest
import model.request.CreateGroupRequest

/**
 * Friend and group calls; most write to a LiveData whose name does not match the call, so
 * observers must use the field given here.
 */
class FriendViewModel(
    private val repository: ImageUploader
) : BaseViewModel() {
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

    init {
        repository.subscribedEvents(disposables)
    }

    /**
     * The context parameter is unused; accept and idRequest from the request decide how the friend
     * request is answered.
     */
    fun checkStatus(context: BaseActivity, bodyRequest: FriendRequest) {
        repository.showLoading()
        repository.execute(repository.api.respondFriendRequest(bodyRequest.accept, bodyRequest.idRequest), statusResponse)
    }

    fun addFriends(lst: ArrayList<Any>) {
        repository.execute(repository.api.syncFriends(lst), friendsResponse)
    }

    fun acceptFriend(bodyRequest: FriendRequest) {
        repository.showLoading()
        // The accept action sends a new friend request through sendFriendRequest, and the result
        // goes to acceptResponse.
        repository.execute(repository.api.sendFriendRequest(bodyRequest), acceptResponse)
    }

    fun getFriendDetail(context: BaseActivity, bodyRequest: CreateGroupRequest) {
        repository.showLoading()
        // Group creation posts its result to deleteResponse.
        repository.execute(repository.api.createGroup(bodyRequest), deleteResponse)
    }

    fun getFriendGroup(mActivity: BaseActivity, data: Boolean) {
        // The callback variant takes the activity and a result handler in addition to the
        // LiveData.
        repository.executeWithCallback(repository.api.getGroups(data), mActivity, groupResponse, GetFriendGroupCallback())
    }

    fun getFriendStatus(context: BaseActivity, id:Int?, bFirstLoad:Boolean) {
        repository.showLoading()
        // Group member results go to lockResponse.
        repository.execute(repository.api.getGroupMembers(id, bFirstLoad), lockResponse)
    }

    fun getFriendsPage(showLoading: Boolean, bodyRequest: FriendRequest, orderbyCreated:Boolean, pageNumber:Int, pageSize:Int) {
        // Loading is optional so that loading further pages does not block the screen.
        if (showLoading) {
            repository.showLoading()
        }
        // Only bodyRequest.type is read; paging is given by pageNumber and pageSize.
        repository.execute(repository.api.getContactsGroupFirstName(bodyRequest.type,orderbyCreated,pageNumber,pageSize), pageResponse)
    }


    fun searchFriend(mActivity: BaseActivity, keyword: String?) {
        repository.executeWithCallback(repository.api.searchFriends(keyword), mActivity, searchFriendResponse, SearchFriendFullTextCallback())
    }

    fun updateFriendGroup(context: BaseActivity, id: CreateGroupRequest, data: Int?) {
        repository.showLoading()
        // The group id and the request body go to updateGroup in the reverse of their parameter
        // order.
        repository.execute(repository.api.updateGroup(data, id), updateResponse)
    }

    fun uploadImage(context: Context, imageFile: File, imageType: String, public:Boolean) {
        // The last argument is passed as null.
        repository.uploadImage(context, uploadImageResponse, imageFile, imageType, public, null)
    }

    fun uploadLivenessVideo(context:Context, url: File) {
        // The whole file is sent as a multipart body under the form field "video".
        val requestFile= url.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        val body = MultipartBody.Part.createFormData("video", url.name, requestFile)
        // The upload URL comes from a string resource rather than the API base, and the tag
        // "liveness_ekyc" is sent with it. The result reaches uploadResponse through p2_2 with
        // code 3.
        repository.api.uploadVideo(context.getString(R.string.BASE_URL_API_UPLOAD_VIDEO_PRODUCTION),body, "liveness_ekyc").l(
            p2_2(3, repository, uploadResponse))
    }
}
