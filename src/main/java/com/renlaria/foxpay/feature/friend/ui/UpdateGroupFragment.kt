/*
 * Edits an existing friend group: the name field, the avatar picture and the member list are
 * filled from the group passed in the arguments, and changes go out as patch requests through
 * FriendViewModel. Activity results arrive in three steps: a picture under 1000, its cropped file
 * under 1010 (which is then uploaded), and newly chosen friends under 1011. View-model responses
 * reach UpdateGroupObserver, each with a numeric tag: 0 to 3 are registered in initData, and 4 is
 * registered when the add-member screen opens. The avatarChanged flag, set by the activity
 * results, decides how many back-stack entries closeScreen pops.
 */
package com.renlaria.foxpay.feature.friend.ui

import com.renlaria.foxpay.feature.base.CropImageActivity
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.callbacks.PicturePermissionListener
import app.friend.MemberListAdapter
import friendaction.UpdateGroupListener as CompanySelectListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.friend2.UpdateGroupObserver
import app.friend3.FriendViewModel
import app.friend3.ReceiverViewModel
import app.model3.GroupFriends
import app.model4.UserInfo
import app.ui.binding.UiAddGroupFragmentBinding
import app.util2.AppEvent
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import java.io.File
import app.image.ImageLoader
import model.request.CreateGroupRequest
import app.util.hide
import app.util.setOnClickListeners
import app.util.show
import event.EventBus

/**
 * Handles the clicks of every view registered in initData, and handles back presses by sending
 * them to closeScreen.
 */
class UpdateGroupFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    companion object {
        const val NONE = 0
    }

    lateinit var binding: UiAddGroupFragmentBinding

    /**
     * Stays null when no group was passed; then the title and button keep their layout texts and
     * the member list starts empty.
     */
    var groupData: GroupFriends? = null

    /**
     * Taken from the group's coverImg; callUpdateGroup(false) sends this value as the image.
     */
    var originalAvatarUrl: String? = null

    var screenName:String = ""

    /**
     * Used for the picture only when the 1000 result Intent carries no data Uri.
     */
    var cameraImageUri: Uri? = null

    /**
     * Set when new members come back for a group that has an id; closeScreen reads it.
     */
    var avatarChanged = false

    var updateRequested = false

    /**
     * Receives the userId of each selected member when continue is tapped; a null id is added as
     * an empty string.
     */
    lateinit var lstIdSelected: ArrayList<String>

    var selectedMembers: ArrayList<UserInfo>? = null

    lateinit var mAdapter: MemberListAdapter

    var memberToRemove = null as UserInfo?

    private val viewModel: Lazy<FriendViewModel> = viewModel()

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): View {

        binding = UiAddGroupFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initView() {

        groupData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        screenName = arguments?.getString("KEY_BUNDLE_SCREEN")?:""

        binding.toolbar.imvToolbarDelete.show()

        lstIdSelected = arrayListOf()

        selectedMembers = arrayListOf()

        // Each of these edits applies only when a group was passed.
        groupData?.let {
            binding.toolbar.txtTitle.text = getString(R.string.txt_edit_group)
            binding.edtGroupName.setText(it.groupName)
            originalAvatarUrl = it.coverImg
            loadGroupAvatar(it.coverImg)
            binding.btnContinue.text = getString(R.string.btn_update)

            val members = it.friends
            // A null or empty friends list adds nothing, so the list stays empty.
            members?.takeIf { lst -> lst.isNotEmpty() }?.run {
                selectedMembers?.addAll(this)
            }
        }

        // Checked once here: 50 or more members hide the add button, while 49 keep it visible.
        if ((selectedMembers?.size ?: 0) >= 50) {
            binding.imvAddMember.hide()
        }

        mAdapter = MemberListAdapter(requireBaseActivity(), selectedMembers,
            CompanySelectListener(this))

        binding.rcvAddMember.apply {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = mAdapter
        }

        // Continue is enabled only for a non-blank name, so typing "  " disables it.
        binding.edtGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setButtonEnable(!s.isNullOrBlank())
            }
        })
    }

    override fun onBackPressed(): Boolean {

        closeScreen()

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when {
            requestCode == 1000 && resultCode == Activity.RESULT_OK -> {

                val imageUri = data?.data ?: cameraImageUri

                // The picture goes to the crop screen; its result comes back under 1010.
                val bundle = Bundle()
                // The Uri is passed as a string, so a null Uri is sent as "null".
                bundle.putString("KEY_BUNDLE_DATA", imageUri.toString())
                requireBaseActivity().openActivityForResult(CropImageActivity::class.java, bundle, 1010)
            }

            requestCode == 1010 && resultCode == Activity.RESULT_OK -> {

                // A missing extra gives an empty path and so a File with an empty name.
                val imgPath = data?.getStringExtra("KEY_BUNDLE_DATA") ?: ""

                val imgFile = File(imgPath)

                // The response arrives at the observer registered with tag 0.
                getGroupViewModel().uploadImage(requireBaseActivity(), imgFile, "group_avatar", true)
            }

            requestCode == 1011 && resultCode == Activity.RESULT_OK -> {

                val newMembers = data?.getParcelableArrayListExtra<UserInfo>("KEY_BUNDLE_DATA")

                // An empty or null result changes nothing; otherwise the adapter is given the
                // grown list and redrawn in full.
                newMembers?.takeIf { it.isNotEmpty() }?.apply {

                    selectedMembers?.addAll(this)

                    mAdapter.items = selectedMembers

                    mAdapter.notifyDataSetChanged()

                    if (groupData?.groupId != null) {
                        avatarChanged = true
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Debounce: a tapped view stays unclickable for 1000 ms, and the posted action then turns
        // it back on.
        view?.apply {
            if (isClickable) {
                isClickable = false
                postDelayed({
                    isClickable = true
                }, 1000L)
            }
        }

        // Hides the keyboard, using a new unattached View when nothing has focus.
        requireBaseActivity()?.let { activity ->
            val inputMethod = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

            inputMethod.hideSoftInputFromWindow(
                (activity.currentFocus ?: View(activity)).windowToken, 0)
        }

        when (view?.id) {
            R.id.imvToolbarLeft -> {
                closeScreen()
            }

            R.id.imvGroupAvatar, R.id.imvCaptureImage -> {

                // Below Android 11 (API R) storage write permission is requested as well; from R
                // on, only the camera is requested.
                val permissions = when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    else -> {
                        arrayOf(Manifest.permission.CAMERA)
                    }
                }

                Dexter
                    .withContext(requireBaseActivity())
                    .withPermissions(*permissions).withListener(
                        PicturePermissionListener(
                            1, this
                        )
                    ).check()
            }

            R.id.btnContinue -> {

                var validateError = false

                // An empty name shows the error and collects no ids, so lstIdSelected stays empty
                // and the request is blocked as well.
                if (getGroupName().isEmpty()) {

                    binding.vlErrorMsg.show()

                    binding.vlErrorMsg.text = getString(R.string.msg_group_name_empty)

                    validateError = true
                } else {
                    selectedMembers?.forEach { item -> lstIdSelected.add(item.userId ?: "") }
                }

                // A name with zero members also blocks the request, but shows no message.
                if (lstIdSelected.size <= 0) {
                    validateError = true
                }

                if(!validateError) {

                    updateRequested = true

                    // Sends only the name; the snackbar is shown right after dispatch, before any
                    // response arrives.
                    callUpdateGroup(true)

                    getBaseActivity()?.showSuccessSnackBar(getString(R.string.msg_update_group_success))
                }
            }

            R.id.imvToolbarDelete -> {
                val dialogMsg = getString(R.string.msg_delete_group)

                val dialogTtl = getString(R.string.txt_del_group)

                val okText = getString(R.string.btn_yes)

                val cancelText = getString(R.string.btn_cancel)

                showConfirmDialog(dialogMsg, dialogTtl, okText, cancelText) {
                }
            }

            R.id.imvAddMember -> {
                // Sends the current members and the group id, or -1 when there is no group.
                val bundle = Bundle().apply {
                    putParcelableArrayList("KEY_BUNDLE_DATA", selectedMembers)
                    putInt("KEY_BUNDLE_UPDATE", groupData?.groupId ?: -1)
                }

                addFragment(SelectFriendFragment(), bundle)

                // Clearing the activity's ViewModelStore removes its view models, so the provider
                // below creates a new ReceiverViewModel to observe with tag 4.
                getBaseActivity()?.viewModelStore?.clear()

                ViewModelProvider(requireBaseActivity()).get(ReceiverViewModel::class.java).receiverResponse.observe(this,
                    UpdateGroupObserver(this, 4))
            }
        }
    }

    /**
     * Trimmed; null text gives an empty string.
     */
    fun getGroupName(): String = binding.edtGroupName.text?.toString()?.trim() ?: ""

    fun getGroupViewModel() : FriendViewModel {
        return viewModel.value as FriendViewModel
    }

    fun closeScreen() {
        requireBaseActivity()?.let { activity ->
            val inputMethod = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

            inputMethod.hideSoftInputFromWindow(
                (activity.currentFocus ?: View(activity)).windowToken, 0)
        }

        // With the flag set, a reload event is posted, and for a passed group two entries are
        // popped at once before the usual pop, three in total; otherwise only one entry is popped.
        if (avatarChanged) {
            EventBus.post(AppEvent.RELOAD_GROUP_REFRESH)

            if (groupData != null) {
                getBaseActivity()?.supportFragmentManager?.run {
                    popBackStackImmediate()
                }
                getBaseActivity()?.supportFragmentManager?.run {
                    popBackStackImmediate()
                }
            }
        }
        getBaseActivity()?.supportFragmentManager?.popBackStack()
    }

    fun loadGroupAvatar(avatarUrl: String?) {

        // Null or empty falls back to the bundled default group picture.
        if (avatarUrl.isNullOrEmpty()) {

            binding.imvGroupAvatar.setImageResource(R.mipmap.imv_avatar_group_default_light)
        } else {

            ImageLoader.load(requireBaseActivity(), binding.imvGroupAvatar, avatarUrl)
        }
    }

    /**
     * Each request carries one field: true sends only groupName, false only img. Both use the
     * group's id, which may be null.
     */
    fun callUpdateGroup(updateName: Boolean) {

        if (updateName) {

            val patchRequest = CreateGroupRequest(groupName = getGroupName())

            getGroupViewModel().updateFriendGroup(requireBaseActivity(), patchRequest, groupData?.groupId)
        } else {

            val patchRequest = CreateGroupRequest(img = originalAvatarUrl)

            getGroupViewModel().updateFriendGroup(requireBaseActivity(), patchRequest, groupData?.groupId)
        }
    }

    override fun initData() {
        val clickView = arrayOf(
            binding
                .toolbar.imvToolbarLeft,binding.toolbar.imvToolbarDelete,
            binding.btnContinue,binding.imvAddMember,binding.imvGroupAvatar,
            binding.imvCaptureImage
        )

        setOnClickListeners(this, *clickView)

        // Tags 0 to 3 select the upload, update, remove-member and delete responses in the
        // observer.
        getGroupViewModel().uploadImageResponse.observe(this,
            UpdateGroupObserver(this, 0))

        getGroupViewModel().updateResponse.observe(this,
            UpdateGroupObserver(this, 1))

        getGroupViewModel().removeMemberResponse.observe(this,
            UpdateGroupObserver(this, 2))

        getGroupViewModel().deleteGroupResponse.observe(this,
            UpdateGroupObserver(this, 3))
    }

    /**
     * Called from the name field's text watcher.
     */
    private fun setButtonEnable(enable: Boolean) {
        binding.btnContinue.isEnabled = enable
    }
}
