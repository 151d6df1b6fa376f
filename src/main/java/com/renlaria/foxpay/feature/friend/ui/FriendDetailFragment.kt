/*
 * Shows one friend's detail screen and reacts to its buttons. initView reads the friend, or a
 * scanned QR result, from the arguments and asks the view model for that user's requests. Taps go
 * to onClick, which either calls the view model to accept or answer a friend request, or opens the
 * transfer, claim, group or edit screens with the friend in the bundle. initData sends five
 * LiveData streams to FriendDetailObserver, each tagged with its own index. Two event bus
 * subscriptions are opened in initView and disposed in onDestroyView.
 */
package com.renlaria.foxpay.feature.friend.ui

import app.friend.FriendDetailAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import event.EventBus as RxBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.claim.ui.ClaimActivity
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import app.ui.binding.FriendDetailBinding
import app.util2.AppEvent
import io.reactivex.disposables.Disposable
import app.friend2.FriendDetailObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qrscan.ScanQrResponse
import model.request.FriendRequest
import app.model4.UserInfo
import userinfo.UserInfoViewModel
import app.util.setClickListeners
import app.friend3.FriendViewModel

class FriendDetailFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * Null when no friend was passed in, so every use below goes through safe calls.
     */
    var friend: UserInfo? = null
    private var qrData: ScanQrResponse? = null
    /**
     * Set only when an AppEvent arrives while this fragment is visible; nothing in this file
     * clears it.
     */
    var hasPendingAction = false
    var historyAdapter: FriendDetailAdapter? = null
    private val statusFilter = "all"
    val transactionType = "transactions"
    private val viewModel: FriendViewModel by viewModel()
    val sharedViewModel: UserInfoViewModel by sharedViewModel()
    /**
     * Sent as the accept flag when answering a request; once vlRefuse sets it to false, later
     * btnSendInvite taps in this instance also send false.
     */
    var isRefusable: Boolean = true
    /**
     * One-based page number for fetchFriendRequest; nothing in this file changes it.
     */
    var pageIndex = 1
    /**
     * Assigned in initView and read in onDestroyView, which would throw if initView had not run
     * first.
     */
    private lateinit var eventsBusDisposable: Disposable
    private lateinit var eventsBusDisposableEvent: Disposable
    lateinit var binding: FriendDetailBinding

    override fun initView() {
        friend = arguments?.getParcelable("KEY_BUNDLE_DATA")
        qrData = arguments?.getParcelable("KEY_BUNDLE_DATA_QR")
        // Must come after both arguments are read, since the request falls back to the QR user id.
        fetchFriendRequest()

        eventsBusDisposable = RxBus.listen(Any::class.java).subscribe { event ->
            // A new nickname given to this friend elsewhere replaces the one shown here.
            if (event is UserInfo && event.userId != null && event.userId == friend?.userId) {
                friend?.remindName = event.remindName
            }
        }
        // Events that arrive while the fragment is hidden are dropped rather than flagged.
        eventsBusDisposableEvent =
            RxBus.listen(AppEvent::class.java).subscribe {
                if (isVisible) {
                    hasPendingAction = true
                }
            }
    }


    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = FriendDetailBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for a second
        v?.run {
            if (isClickable) {
                v.isClickable = false
                postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }
        // A null view gives a null id, so no branch runs.
        when (v?.id) {

            R.id.btnSendInvite -> {
                // Only an explicit false blocks the action; a null friend or a null isActive goes
                // ahead.
                if (friend?.isActive == false) {
                    getBaseActivity()?.showSnackBar(getString(R.string.msg_account_locked_transfer), null)
                } else {
                    // With no request id there is nothing to answer, so acceptFriend gets the user
                    // id and nickname; otherwise the existing request is answered by its id.
                    if (friend?.friendRequestId.isNullOrEmpty()) {
                        getViewModel().acceptFriend(
                            FriendRequest(
                                userId = friend?.userId,
                                remindName = friend?.remindName
                            )
                        )
                    } else {
                        requireBaseActivity().let {
                            getViewModel().checkStatus(
                                it, FriendRequest(
                                    accept = isRefusable,
                                    idRequest = friend?.friendRequestId
                                )
                            )
                        }
                    }
                }
            }

            R.id.btnDetailTransfer -> {
                if (friend?.isActive == false) {
                    getBaseActivity()?.showSnackBar(getString(R.string.msg_account_locked_transfer), null)
                } else {
                    val bundle = Bundle()
                    // If friend is null the bundle stays empty, but TransferActivity still opens.
                    friend?.let {
                        bundle.putParcelableArrayList(
                            "KEY_BUNDLE_DATA", arrayListOf(it)
                        )
                        bundle.putString(
                            "KEY_BUNDLE_SCREEN",
                            "TYPE_SCREEN_TRANSFER_INPUT_FRIEND"
                        )
                    }

                    getBaseActivity()?.openActivity(TransferActivity::class.java, bundle, false)
                }
            }
            R.id.vlRefuse -> {
                isRefusable = false
                requireBaseActivity().let {
                    getViewModel().checkStatus(
                        it, FriendRequest(
                            accept = isRefusable,
                            idRequest = friend?.friendRequestId
                        )
                    )
                }
            }

            R.id.btnDetailSendRequest -> {
                if (friend?.isActive == false) {
                    getBaseActivity()?.showSnackBar(getString(R.string.msg_account_locked_transfer), null)
                } else {
                    val bundle = Bundle()
                    // As with transfer, a null friend leaves the bundle empty before ClaimActivity
                    // opens.
                    friend?.let {
                        bundle.putParcelableArrayList(
                            "KEY_BUNDLE_DATA", arrayListOf(it)
                        )

                        bundle.putString(
                            "KEY_BUNDLE_SCREEN",
                            "TYPE_SCREEN_CLAIM_INPUT_FRIEND"
                        )
                    }
                    getBaseActivity()?.openActivity(ClaimActivity::class.java, bundle, false)
                }

            }

            R.id.btnDetailCreateGroup -> {
                // A null friend yields a null userId, so this check also skips the case with no
                // friend.
                if (!friend?.userId.isNullOrEmpty()) {
                    val bundle = bundleOf(
                        "KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_CREATE_GROUP"
                    )
                    bundle.putParcelable("KEY_BUNDLE_DATA_FRIEND", friend)
                    addFragment(SelectFriendFragment(), bundle)
                }
            }

            R.id.imvBack -> popBackOrFinish()
            R.id.imvEditFriend -> {
                var bundle = Bundle()
                // friend may be null here; putParcelable stores the null.
                bundle.putParcelable("KEY_BUNDLE_DATA", friend)
                addFragment(AddFriendFragment(), bundle)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The disposed check keeps each subscription from being disposed twice.
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
        if (!eventsBusDisposableEvent.isDisposed) {
            eventsBusDisposableEvent.dispose()
        }
    }


    fun fetchFriendRequest() {

        // The friend's id wins; for example, with friend null and a QR userId of "u1", page 1 of
        // 20 items of type "all" is requested for "u1".
        val userId = friend?.userId ?: qrData?.userId
        // With no id from either source, no request is made.
        if (!userId.isNullOrEmpty()) {
            getViewModel().getFriendRequest(
                FriendRequest(
                    page = pageIndex,
                    pageSize = 20,
                    type = statusFilter,
                    friendUserId = userId,
                )
            )
        }
    }

    @JvmName("getViewModelValue")
    fun getViewModel() = viewModel

    /** Shows the newest transaction once the list has its first layout. */
    fun loadNeedUs() {
        binding.detailItemsList.scrollToPosition(0)
    }

    override fun initData() {
        // Every listed view sends its taps to this fragment's onClick.
        setClickListeners(this, binding.imvBack, binding.imvEditFriend, binding.btnDetailTransfer, binding.btnDetailSendRequest, binding.btnDetailGift, binding.btnDetailCreateGroup, binding.btnSendInvite, binding.vlRefuse)

        // observer
        getViewModel().friendDetailResponse.observe(this, FriendDetailObserver(this, 0))
        // Each stream gets its own FriendDetailObserver, built with this fragment and an index
        // from 0 to 4, and observed with the fragment as lifecycle owner.
        getViewModel().historyResponse.observe(this, FriendDetailObserver(this, 1))
        sharedViewModel.infoResponse.observe(this, FriendDetailObserver(this, 2))
        getViewModel().acceptResponse.observe(this, FriendDetailObserver(this, 3))
        getViewModel().statusResponse.observe(this, FriendDetailObserver(this, 4))

    }
}
