/*
 * Provides a screen for adding a friend by phone number, or for editing and deleting an existing
 * one, prefilled from a UserInfo or a scanned QR result passed in the fragment arguments. initView
 * picks add or edit mode from the bundle and fills the fields. initData wires click handling, the
 * text watchers and observers on the view model's accept, reject and block responses. The confirm
 * button validates the form, then sends a FriendRequest through FriendViewModel as acceptFriend or
 * updateFriend, depending on isEditMode. Back and the toolbar's left icon both leave through
 * closeScreen.
 */
package com.renlaria.foxpay.feature.friend.ui

import android.os.Handler
import android.os.Looper
import callback.DialogCallback
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import app.cardform.DebouncedTextWatcher
import app.dialog.FragmentTouchListener
import event.EventBus
import app.friend2.AddFriendObserver
import app.friend2.AddFriendTask
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.friend3.FriendViewModel
import app.model4.UserInfo
import app.qrscan.ScanQrResponse
import app.ui.binding.AddFriendBinding
import app.util2.AppEvent
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.util2.PreferenceStore
import app.util.hide
import app.util.hideKeyboard
import app.util.setClickListeners
import app.util.show
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import model.request.FriendRequest

class AddFriendFragment : BaseFragment()  , BackPressHandler , View.OnClickListener {

    /**
     * Assigned in createContentView; since it is lateinit, any access before that throws.
     */
    lateinit var binding: AddFriendBinding

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    val viewModel: FriendViewModel by viewModel()
    /**
     * Friend passed in the arguments; null means a plain add with nothing prefilled. Its userId is
     * sent as userId in add requests and as friendUserId in update and delete requests.
     */
    var data: UserInfo? = null

    //QR
    var qrData: ScanQrResponse? = null
    /**
     * True only when a UserInfo arrived with a missing or empty btnAction; it makes confirm call
     * updateFriend instead of acceptFriend.
     */
    var isEditMode = false
    /**
     * When true, a QR-launched screen posts RELOAD_DATA before finishing; closeScreen is the only
     * reader here.
     */
    var needsReload = false
    val debounceMs = 2000L
    var buttonEnable: Boolean? = true
    var buttonDisable: Boolean? = false

    override fun initView() {
        PreferenceStore(requireBaseActivity())

        // A non-null bundle entry switches the screen to edit mode unless btnAction is non-empty,
        // which keeps add mode and the add title and skips filling name, avatar and friend badge.
        data = arguments?.getParcelable("KEY_BUNDLE_DATA")
        if (data == null) {
            isEditMode = false
            binding.toolbar.txtTitle.text = getString(R.string.txt_add_friend)
            // With no friend data, an AddFriendTask with code 0 runs on the main thread half a
            // second later.
            Handler(Looper.getMainLooper()).postDelayed(AddFriendTask(this, 0), 500L)
        } else {
            // Example: a btnAction of null or "" gives edit mode. Any non-empty value keeps add
            // mode, but the code below still fills the reminder name and phone and locks the
            // fields.
            isEditMode = data!!.btnAction.isNullOrEmpty()
            if (!data!!.btnAction.isNullOrEmpty()) {
                binding.toolbar.txtTitle.text = getString(R.string.txt_add_friend)
            } else {
                binding.toolbar.txtTitle.text = getString(R.string.txt_edit_friend)
                binding.btnConfirm.text = getString(R.string.btn_update)
                binding.edtAddFullName.setText(data?.userFullname)
                if (data?.userAvatar.isNullOrEmpty()) {
                    isFlagEnabled
                    binding.imvAvatarFriend.setImageResource(R.mipmap.ic_avatar_add_friend_light)
                } else
                    AppUtils.loadAvatar(requireBaseActivity(), binding.imvAvatarFriend, data?.userAvatar)
                if (data?.isFriend == true) {
                    binding.imvFoxpay.setImageResource(R.mipmap.ic_is_friend_light)
                } else binding.imvFoxpay.hide()
                binding.toolbar.imvToolbarDelete.show()
            }
            // A missing reminder name becomes a single space, which getReminiscentText trims to
            // empty.
            binding.edtNameReminiscent.setText(data?.remindName ?: " ")

            binding.toolbar.imvToolbarDelete.show()
            binding.edtSearchPhone.setText(data?.userName)
            setupReadOnlyFields()
        }
        // The QR result is read after the friend data, so its name, phone and avatar override
        // anything set above.
        qrData = arguments?.getParcelable("KEY_BUNDLE_DATA_QR")
        if (qrData != null) {
            binding.edtAddFullName.setText(qrData?.name)
            binding.edtSearchPhone.setText(qrData?.phone)
            setupReadOnlyFields()
            AppUtils.loadAvatar(requireBaseActivity(), binding.imvAvatarFriend, qrData?.img)
            // Enables confirm directly, without waiting for the reminder-name watcher.
            setButtonEnabled(true)
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        binding = AddFriendBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onBackPressed(): Boolean {
        closeScreen(false)
        return true
    }

    override fun onClick(v: View?) {
        requireBaseActivity().hideKeyboard()
        binding.vlErrorMessage.hide()
        // Click throttle: the tapped view stops accepting clicks for one second, so a quick double
        // tap cannot fire the same action twice.
        if (v == null || v.isClickable) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000L)
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                closeScreen(false)
            }

            R.id.btnConfirm -> {
                // validateContent shows its own error message, so a failure only needs to return.
                if (!validateContent()) return
                // Add mode sends the id as userId, while edit mode sends it as friendUserId. Both
                // requests carry the trimmed phone and reminder name.
                if (!isEditMode) {
                    requireBaseActivity().hideKeyboard()
                    val request: FriendRequest = FriendRequest(
                        remindName = getReminiscentText(),
                        userId = data?.userId,
                        phone = getPhoneText()
                    )
                    viewModel.acceptFriend(request)
                } else {
                    val request: FriendRequest = FriendRequest(
                        friendUserId = data?.userId,
                        phone = getPhoneText(),
                        remindName = getReminiscentText()
                    )
                    viewModel.updateFriend(request)
                }
            }

            R.id.imvToolbarDelete -> {
                // The delete request is sent only from inside the dialog callback, after the
                // dialog is dismissed.
                showConfirmDialog(
                    getString(R.string.msg_delete_friend),
                    getString(R.string.txt_delete_friend),
                    getString(R.string.btn_yes),
                    getString(R.string.btn_cancel),
                    DialogCallback { dialog ->
                        // Confirmed: the friend is deleted; blockResponse brings the answer.
                        dialog?.dismiss()
                        viewModel.deleteFriend(FriendRequest(friendUserId = data?.userId))
                    }
                )
            }
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        binding.btnConfirm.isEnabled = enabled
    }

    /**
     * The text is trimmed, so a field holding only spaces reads as empty.
     */
    fun getReminiscentText(): String {
        return binding.edtNameReminiscent.text?.toString()?.trim() ?: ""
    }

    fun getPhoneText(): String {
        return binding.edtSearchPhone.text?.toString()?.trim() ?: ""
    }

    /**
     * Checks the full name first, then the phone, and shows only the first failure. vlErrorMessage
     * stays visible until the next click hides it.
     */
    private fun validateContent(): Boolean {
        var isValid = true
        if (binding.edtAddFullName.text?.trim().isNullOrEmpty()) {
            binding.vlErrorMessage.show()
            binding.vlErrorMessage.text = getString(R.string.msg_contact_name_empty)
            isValid = false
        } else if (getPhoneText().isEmpty()) {
            isValid = false
            binding.vlErrorMessage.show()
            binding.vlErrorMessage.text = getString(R.string.msg_name_reminiscent_empty)
        }
        return isValid
    }

    override fun initData() {
        // Each response gets its own AddFriendObserver, and the three are told apart by the
        // integers 0, 1 and 2.
        viewModel.acceptResponse.observe(this, AddFriendObserver(this, 0))
        viewModel.rejectResponse.observe(this, AddFriendObserver(this, 1))
        viewModel.blockResponse.observe(this, AddFriendObserver(this, 2))

        setClickListeners(
            this,
            binding.toolbar.imvToolbarLeft,
            binding.btnConfirm,
            binding.toolbar.imvToolbarDelete
        )
        // Touches on the root layout go to FragmentTouchListener with code 3.
        binding.rootLayout.setOnTouchListener(FragmentTouchListener(this, 3))
        // Confirm is possible once the phone and the reminder name are both filled.
        binding.edtNameReminiscent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setButtonEnabled(getReminiscentText().isNotEmpty() && getPhoneText().isNotEmpty())
            }
        })

        // Phone edits go through DebouncedTextWatcher instead of a plain watcher like the one used
        // for the reminder name.
        binding.edtSearchPhone.addTextChangedListener(DebouncedTextWatcher(this))
    }

    /**
     * Back and the toolbar's left icon call this with no delay; passing true waits 1500 ms before
     * the task runs.
     */
    fun closeScreen(shouldDelay: Boolean = false) {
        if (qrData != null) {
            if (needsReload) {
                EventBus.post(AppEvent.RELOAD_DATA)
            }
            // If getVisibleBaseActivity returns null, nothing is finished.
            getVisibleBaseActivity()?.finish()
        } else {
            val delay = if (shouldDelay) 1500L else 0L
            Handler(Looper.getMainLooper()).postDelayed(
                AddFriendTask(this@AddFriendFragment, 1),
                delay
            )
        }
    }

    /**
     * Resets the form after a phone problem: the name and reminder fields are cleared and confirm
     * is disabled. A null or empty message only hides the phone error text.
     */
    fun showPhoneError(message: String?) {
        setButtonEnabled(false)
        binding.vlErrorMessage.hide()
        binding.edtAddFullName.setText("")
        binding.edtNameReminiscent.setText("")
        setButtonEnabled(false)

        if (message.isNullOrEmpty()) {
            binding.txtPhoneError.hide()
        } else {
            binding.txtPhoneError.show()
            binding.txtPhoneError.text = message
        }
    }

    fun setupReadOnlyFields() {
        // The phone field cannot be focused, typed into or clicked, and shows a lock icon at its
        // end.
        binding.edtSearchPhone.apply {
            setFadingEdgeLength(10)
            inputType = InputType.TYPE_NULL // Vô hiệu hóa hoàn toàn bàn phím
            isEnabled = false
            isFocusable = false
            isClickable = false
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_lock_light, 0)
        }

        // The full name field is only disabled, and gets the same lock icon.
        binding.edtAddFullName.apply {
            isEnabled = false
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_lock_light, 0)
        }
    }

}
