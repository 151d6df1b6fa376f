/*
 * Lists the friend requests the user has received and answers them. The list and every answer go
 * through FriendViewModel, and both results are observed here. A successful answer shows a message
 * chosen by isAccept, posts a reload event for other screens and loads the list again. Pull to
 * refresh repeats the same load.
 */
package com.renlaria.foxpay.feature.friend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ResponseCommon
import app.friend.FriendListAdapter
import app.friend.FriendRequestCallback
import app.friend3.FriendViewModel
import app.model3.SuccessResponse
import app.model4.UserInfo
import app.ui.binding.FriendRequestBinding
import app.util.ViewUtils
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import event.EventBus
import model.request.FriendRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The friend requests the user received. The accept icon of a row answers the request; a tap on a
 * row opens the sender's detail, where the request can also be answered. KEY_BUNDLE_DATA holds the
 * number of waiting requests the friend screen showed.
 */
class FriendRequestFragment : BaseFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, FriendRequestCallback {

    lateinit var binding: FriendRequestBinding
    lateinit var adapter: FriendListAdapter
    val viewModel: FriendViewModel by viewModel()

    /** The request being answered, and whether it is being accepted. */
    var model: UserInfo? = null
    var isAccept = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FriendRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.txtTitle.text = getString(R.string.txt_friend_request)
        // The adapter starts empty and calls back into this fragment.
        adapter = FriendListAdapter(requireBaseActivity(), arrayListOf(), true, this)
        binding.rcvFriendRequest.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvFriendRequest.adapter = adapter
        // The first load starts as soon as the list is in place.
        loadRequests()
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        viewModel.requestListResponse.observe(this, Observer { value ->
            binding.swipeRefreshLayout.isRefreshing = false
            val response = value as ResponseCommon? ?: return@Observer
            // Only code 200 counts as success, and data that is not a list shows as an empty one.
            if (response.code == 200) {
                @Suppress("UNCHECKED_CAST")
                val requests = response.data as? ArrayList<UserInfo> ?: arrayListOf()
                adapter.updateData(requests)
                // The empty text shows exactly when the list has no requests.
                if (requests.isEmpty()) ViewUtils.show(binding.tvEmpty) else ViewUtils.hide(binding.tvEmpty)
            } else {
                showMessage(response.message ?: getString(R.string.msg_request_failed))
            }
        })
        viewModel.statusResponse.observe(this, Observer { value ->
            val response = value as SuccessResponse? ?: return@Observer
            // A null success counts as a failure.
            if (response.success == true) {
                // isAccept was set in answer before the request went out, so it names the answer
                // this result belongs to.
                val message = if (isAccept) R.string.msg_accept_friend_success else R.string.msg_refuse_friend_success
                baseActivity?.showSuccessSnackBar(getString(message))
                // The friend list and the request count are reloaded by the screens that show them.
                EventBus.post(AppEvent.RELOAD_DATA)
                loadRequests()
            } else {
                showMessage(response.message ?: getString(R.string.msg_accpet_friend_fail))
            }
        })
    }

    fun loadRequests() {
        // Without an attached activity the load is skipped.
        baseActivity?.let { viewModel.getFriendRequestList(it) }
    }

    override fun onRefresh() {
        // Keeps the spinner on until the list observer stops it.
        binding.swipeRefreshLayout.isRefreshing = true
        loadRequests()
    }

    override fun onClick(v: View?) {
        // Only the toolbar back icon is given this listener.
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
        }
    }

    /** The row's main button answers the request with yes. */
    override fun shareReferral(referral: UserInfo) {
        answer(referral, true)
    }

    /** The row's action icon answers the request with yes as well. */
    override fun onDataBound(referral: UserInfo) {
        answer(referral, true)
    }

    /** A tap on the row opens the sender's detail. */
    override fun onImageClick(image: AppCompatImageView, referral: UserInfo) {
        addFragment(FriendDetailFragment(), Bundle().apply { putParcelable("KEY_BUNDLE_DATA", referral) })
    }

    private fun answer(request: UserInfo, accept: Boolean) {
        // The choice and the request are stored before the call so the result observer can use
        // them; the server finds the request by idRequest.
        isAccept = accept
        model = request
        viewModel.checkStatus(requireBaseActivity(), FriendRequest(accept = accept, idRequest = request.idRequest))
    }
}
