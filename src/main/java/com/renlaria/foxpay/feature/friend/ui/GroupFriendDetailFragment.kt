/*
 * Shows one friend group's details: it reads a group parcel and a screen-type tag from the
 * fragment arguments, fills the header, and asks FriendViewModel for the first page of group
 * detail. Export, import and member-selection results reach the screen through
 * GroupFriendDetailObserver instances, each created with its own index (0, 1, 2). Button taps lead
 * to editing, transfer, payment request and member selection, and each forwards the group parcel
 * in a Bundle. The click handlers and back navigation rely on the groupData and screenType values
 * that initView sets.
 */
package com.renlaria.foxpay.feature.friend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.friend.FriendDetailAdapter
import app.friend.LinkClickListener
import app.util2.AppState
import app.util2.BackPressHandler
import app.util2.AppUtils
import app.ui.binding.GroupDetailBinding
import app.util.setOnClickListener
import app.model3.GroupFriends
import app.friend2.GroupFriendDetailObserver
import model.request.FriendRequest
import app.friend3.ReceiverViewModel
import app.friend3.FriendViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.claim.ui.ClaimActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupFriendDetailFragment : BaseFragment(), View.OnClickListener, BackPressHandler, LinkClickListener {
    /**
     * Koin-supplied view model that loads the group detail and exposes the export and import
     * responses observed in initData.
     */
    val viewModel: FriendViewModel by viewModel()
    lateinit var binding: GroupDetailBinding
    var transAdapter: FriendDetailAdapter? = null
    /**
     * Group parcel taken from the arguments. When it is null, the header stays unfilled, no detail
     * request is sent, and the action buttons forward null.
     */
    var groupData: GroupFriends? = null
    var isLoading = false
    var page = 1
    val filterType = "all"
    val transactionType = "transactions"
    /**
     * Caller-supplied tag from KEY_BUNDLE_SCREEN, empty when absent; it selects the create-group
     * header text and how navigateBack unwinds the stack.
     */
    var screenType = ""

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = GroupDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        groupData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        // Everything in this block runs only when a group parcel was passed.
        groupData?.apply {
            //set avatar
            AppUtils.loadAvatar(
                requireBaseActivity(),
                binding.imvMyAvatar,
                coverImg
            )
            showLoading()

            binding.imvMyAvatar.setImageResource(R.mipmap.ic_avatr_group_light)
            //set group name
            binding.vlGroupName.text =
                if (groupName.isNullOrEmpty()) {
                    getString(R.string.txt_friend_group)
                } else {
                    groupName
                }

            //load friend detail data
            viewModel.getGroupDetail(
                FriendRequest(
                    page = page,
                    pageSize = 20,
                    type = filterType,
                    friendUserId = groupId.toString()
                )
            )

            // Only a freshly created group shows its creation time and member names here; on other
            // screens these views keep their layout values.
            if (screenType == "TYPE_SCREEN_CREATE_GROUP") {
                binding.vlTime.text = createdAt
                binding.vlGroupMember.text = getString(R.string.msg_content_create_group, "")
                binding.vlContent.text = listFriendName

            }
        }
    }

    override fun initData() {
        setOnClickListener(
            this,
            binding.imvBack, binding.imvEditGroup,
            binding.btnDetailTransfer, binding.btnDetailSendRequest,
            binding.btnDetailGift, binding.btnDetailAddMember
        )

        // Both observers are bound to this fragment's lifecycle and get distinct indexes: 0 for
        // the export response and 1 for the import response.
        viewModel.exportResponse.observe(this, GroupFriendDetailObserver(this, 0))
        viewModel.importResponse.observe(this, GroupFriendDetailObserver(this, 1))
    }

    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    override fun onClick(v: View?) {
        // Turning clickable off for 1000 ms stops the view from delivering repeat taps during that
        // window; the tap already received still falls through to the when below.
        if (v?.isClickable == true || v?.isClickable == null) {
            v?.isClickable = false
            v?.postDelayed(
                {
                    v.isClickable = true
                },
                1000L
            )
        }

        when (v?.id) {
            R.id.imvBack -> {
                navigateBack()
            }
            R.id.imvEditGroup -> {
                addFragment(
                    UpdateGroupFragment(),
                    Bundle().apply {
                        // Passes on the same parcel and screen tag this screen received, so the
                        // update screen works on the same group.
                        putParcelable("KEY_BUNDLE_DATA", groupData)
                        putString("KEY_BUNDLE_SCREEN", screenType)
                    }
                )
            }
            R.id.btnDetailTransfer -> {
                sharedPreferences.saveBankLinked(null)
                val bundle = Bundle().apply {
                    putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_TRANSFER_INPUT"
                    )
                    putParcelable("KEY_BUNDLE_DATA_GROUP", groupData)
                }
                // Transfer and request share the same screen tag and group parcel; transfer goes
                // through navigateByCode, while request opens ClaimActivity.
                getBaseActivity()?.navigateByCode(3, bundle, false)
            }
            R.id.btnDetailSendRequest -> {
                val bundle = Bundle().apply {
                    putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_TRANSFER_INPUT"
                    )
                    putParcelable("KEY_BUNDLE_DATA_GROUP", groupData)
                }
                getBaseActivity()?.openActivity(ClaimActivity::class.java, bundle, false)
            }
            R.id.btnDetailGift -> {

            }
            R.id.btnDetailAddMember -> {
                val bundle = Bundle().apply {
                    putParcelableArrayList("KEY_BUNDLE_DATA", groupData?.friends)
                    // Falls back to -1 when groupData is null.
                    putInt("KEY_BUNDLE_UPDATE", groupData?.groupId ?: -1)
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CREATE_GROUP")
                }

                addFragment(SelectFriendFragment(), bundle)
                // The result is observed on the activity-scoped ReceiverViewModel, so
                // SelectFriendFragment can post to the same instance; each tap replaces the
                // previous observer and skips a result already held from an earlier selection.
                ViewModelProvider(requireBaseActivity())[ReceiverViewModel::class.java].run {
                    receiverResponse.removeObservers(this@GroupFriendDetailFragment)
                    val groupObserver = GroupFriendDetailObserver(this@GroupFriendDetailFragment, 2)
                    // LiveData replays its current value to a new observer, so a held result would
                    // fire at once. For example, after an earlier selection the first delivery is
                    // swallowed and the next posted result reaches groupObserver.
                    var skipHeld = receiverResponse.value != null
                    receiverResponse.observe(
                        this@GroupFriendDetailFragment,
                        Observer {
                            if (skipHeld) skipHeld = false else groupObserver.onChanged(it)
                        }
                    )
                }
            }
        }
    }

    /** A button under a group transaction opens its router link. */
    override fun onLinkClick(link1: String?) {
        // A null link does nothing; the opened flag is set before routing starts.
        link1?.let {
            AppState.deepLinkOpened = true
            DeepLinkRouter.open(requireBaseActivity(), ActionLink(it, ""), null)
        }
    }

    /** Shows the newest transaction once the list has its first layout. */
    fun setRecyclerViewEvents() {
        binding.rcvTransHistory.scrollToPosition(0)
    }

    fun navigateBack() {
        //handle for notification
        if (screenType == "TYPE_SCREEN_FROM_NOTIFY") {
            getBaseActivity()?.finish()
        } else {
            // After group creation, one extra back-stack entry is popped first, so two entries are
            // removed in total.
            if (screenType == "TYPE_SCREEN_CREATE_GROUP") {
                getBaseActivity()?.supportFragmentManager?.popBackStack()
            }

            getBaseActivity()?.supportFragmentManager?.popBackStack()
        }

    }
}
