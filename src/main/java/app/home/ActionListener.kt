/*
 * A single listener object implements many dialog, list, search and biometric callbacks for
 * several screens, and holds one fragment together with the integer kind. Each callback dispatches
 * on kind, casts the fragment to the screen type that its branch expects, and then drives that
 * screen's views, view models or navigation. The same kind value names a different screen in each
 * callback, so the creator must pair kind and fragment to suit the callbacks it will receive. A
 * mismatched pair fails with ClassCastException at the cast. onDataReceived passes raw results to
 * onFriendsLoaded or onDownloadResult, and both of those dispatch on kind again.
 */
package app.home

import androidx.core.os.bundleOf

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView

import app.adapter.NotificationClickListener
import app.auth.callbacks.LoginRunnable
import app.base.AnalyticsTracker
import app.biometric.AuthCallback
import callback.DialogCallback
import app.common.DialogDismissListener
import app.dialog.EmailSubmitListener
import app.dialog.ItemClickListener
import app.dialog.LuckyMoneyCallback
import app.dialog.MoneyValueListener
import app.dialog.RemoveLinkedBankCallback
import app.friend.FriendActionCallback
import app.friend.FriendRequestCallback
import app.friend.FriendSelectionCallback
import app.friend.GroupClickCallback
import app.friend.IndexClickListener
import app.notification.NotificationCallback
import app.zenvavan.ZenvaVanCallback
import app.util.ViewUtils
import app.util2.AppState
import app.bank.UserDataKycRequest
import app.model4.UserInfo
import ekyc.model2.KycInfo
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import model.request.FriendRequest
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import com.renlaria.foxpay.feature.referralcode.ui.DownloadQRFragment
import com.renlaria.foxpay.feature.referralcode.ui.ListFriendNoWalletFragment
import com.renlaria.foxpay.feature.referralcode.ui.SendFriendFragment
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import com.renlaria.foxpay.feature.scanqr.ui.MyQRFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.renlaria.foxpay.feature.transfer.ui.SelectReceiverFragment

// Shared callback for several screens; kind selects which screen's handling applies.
class ActionListener(val fragment: BaseFragment, val kind: Int) :
    EmailSubmitListener,
    LuckyMoneyCallback,
    ItemClickListener,
    RemoveLinkedBankCallback,
    NotificationClickListener,
    NotificationCallback,
    FriendRequestCallback,
    AuthCallback,
    MoneyValueListener,
    DialogCallback,
    DialogDismissListener,
    FriendActionCallback,
    FriendSelectionCallback,
    GroupClickCallback,
    SearchView.OnQueryTextListener,
    IndexClickListener,
    ZenvaVanCallback {
    /**
     * The e-mail typed in the KYC invitation dialog opens the partner bank account: home (kind 1)
     * and the wallet screen (kind 2) send it through their partner bank view model.
     */
    override fun onEmailSubmit(email: String) {
        // setPartnerBankCode runs on the new KycInfo before either screen gets it, so both screens
        // submit a request that already carries the bank code.
        val request = KycInfo(email = email).apply { setPartnerBankCode() }
        // Only kind 1 goes to the home screen, and every other kind casts to the wallet screen,
        // whose view model is reached through tpBankViewModel.value.
        when (kind) {
            1 -> (fragment as HomeNew).bannerViewModel.submitRequest(request)
            else -> (fragment as MyWalletFragment).tpBankViewModel.value.submitRequest(request)
        }
    }

    /** "Try now" on the home lucky-money popup opens the lucky-money screen. */
    override fun onTryLuckyMoney() {
        val bundle = Bundle().apply { putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY") }
        // If the fragment has no base activity, getBaseActivity gives null and the tap does
        // nothing.
        fragment.getBaseActivity()?.navigateByCode(12, bundle, false)
    }

    /**
     * The item's index in the adapter's item list becomes the target position, and an offset of 0
     * puts that row at the top edge. An item that is not in the list gives index -1, which is
     * passed on unchanged. Kind 0 is the friend list, and every other kind is the select-friend
     * screen.
     */
    override fun scrollToItem(view: View, item: String) {
        when (kind) {
            0 -> (fragment as FriendListFragment).let {
                it.mLayoutManager.scrollToPositionWithOffset(
                    it.friendAdapter.items.indexOf(item), 0
                )
            }

            else -> (fragment as SelectFriendFragment).let {
                it.layoutManager.scrollToPositionWithOffset(
                    it.adapter.items.indexOf(item), 0
                )
            }
        }
    }

    /**
     * Kind 0 is the lucky-money scan screen, and every other kind is My QR. Zero and negative
     * amounts take the same branch. For example, 50000 shows the edit row, hides the card, sets
     * the button text to 50000 and selects OPTION_EDIT, while 0 or -5 clears the text and selects
     * OPTION_RANDOM.
     */
    override fun onAmountChanged(amount: Long) {
        when (kind) {
            0 -> (fragment as LixiScanFragment).let {
                when (amount > 0) {
                    true -> {
                        ViewUtils.show(it.binding.linearRow)
                        ViewUtils.hide(it.binding.cardView)
                        // toString writes plain digits with no grouping, so 50000 shows as 50000.
                        it.binding.button.setText(amount.toString())
                        it.updateOptionSelection(LixiScanFragment.OPTION_EDIT)
                    }

                    else -> {
                        it.binding.button.setText("")
                        ViewUtils.hide(it.binding.linearRow)
                        ViewUtils.show(it.binding.cardView)
                        it.updateOptionSelection(LixiScanFragment.OPTION_RANDOM)
                    }
                }
            }

            else -> (fragment as MyQRFragment).let {
                // A positive amount asks for a QR code with that amount before the edit row is
                // shown; zero or less asks for a QR code without an amount, clears the text and
                // shows the add-amount row.
                when (amount > 0) {
                    true -> {
                        it.viewModel.getMyQRCode(amount)
                        ViewUtils.show(it.binding.txtEditMoney)
                        ViewUtils.hide(it.binding.llAddMoney)
                        it.binding.edtMoney.setText(amount.toString())
                    }

                    else -> {
                        it.viewModel.getMyQRCode(0)
                        it.binding.edtMoney.setText("")
                        ViewUtils.hide(it.binding.txtEditMoney)
                        ViewUtils.show(it.binding.llAddMoney)
                    }
                }
            }
        }
    }

    override fun onActionTriggered() {
        when (kind) {
            0 -> (fragment as HomeNew).let {
                // Loads the KYC user data through the view model's repository into its live data.
                val viewModel = it.profileViewModel
                // The request is built with its default constructor, with no fields set here.
                val request = UserDataKycRequest()
                val response = viewModel.userDataKycResponse
                val repository = viewModel.repository
                // The request start is recorded before execute hands the API call and the response
                // holder to the repository.
                AnalyticsTracker.onRequestStart()
                repository.execute(repository.api.updateUserAgreementOnPersonalDataUsage(request), response)
            }

            1 -> (fragment as HomeNew).let {
                it.requireBaseActivity()
                // Two false flags, the article path and a policy type are passed to the dialog.
                // The dialog is then shown on the home screen's child fragment manager under the
                // tag POLICY.
                val policyDialog = DlShowPolicy(
                    false,
                    false,
                    "/article/detail/quy-dinhchinh-sach-xu-ly-du-lieu-ca-nhantrong-hoat-dong-cung-ung-dich-vu-trung-gian-thanh-toan",
                    "PERSONAL_POLICY"
                )
                policyDialog.show(it.childFragmentManager, "POLICY")
            }

            else -> {
                // The screen key travels in the bundle that showViewPagerFragment hands to the new
                // Step2AuthentFragment.
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "UPLOAD_IMAGE_IDENTITY_NEW")
                (fragment as Step1AuthentFragment).showViewPagerFragment(Step2AuthentFragment(), bundle)
            }
        }
    }

    /**
     * Kind 0 and any kind above 2 open the soft OTP guide activity. Kinds 1 and 2 show the policy
     * dialog and close the dialog that was clicked.
     */
    override fun onDialogClick(dialog: Dialog?) {
        when (kind) {
            0 -> {
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_GUIDE_SOFT_OTP")
                fragment.getBaseActivity()?.openActivity(LanteTixActivity::class.java, bundle, false)
            }

            1 -> {
                // The policy dialog is attached to the fragment's child fragment manager and not
                // to the clicked dialog, so it stays open after dismiss. A null dialog only skips
                // the dismiss.
                val policyDialog = DlShowPolicy(true)
                policyDialog.show(fragment.childFragmentManager, "POLICY")
                dialog?.dismiss()
            }

            2 -> {
                val policyDialog = DlShowPolicy(true)
                policyDialog.show(fragment.childFragmentManager, "POLICY")
                dialog?.dismiss()
            }

            else -> {
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_GUIDE_SOFT_OTP")
                fragment.getBaseActivity()?.openActivity(LanteTixActivity::class.java, bundle, false)
            }
        }
    }

    /**
     * The share text comes from the screen's own referralName, referralCode and referralLink,
     * formatted into txt_share_referral. Kind 0 is the no-wallet friend list, and every other kind
     * is the send-friend screen.
     */
    override fun shareReferral(referral: UserInfo) {
        when (kind) {
            0 -> (fragment as ListFriendNoWalletFragment).let {
                val shareText = it.getString(
                    R.string.txt_share_referral,
                    it.referralName, it.referralCode, it.referralLink
                )
                // This is a plain-text ACTION_SEND intent. createChooser wraps it so the system
                // asks which app to share with, and the same formatted text is used as the chooser
                // title.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                val chooser = Intent.createChooser(
                    sendIntent,
                    it.getString(
                        R.string.txt_share_referral,
                        it.referralName, it.referralCode, it.referralLink
                    )
                )
                // startActivity gets a null options bundle, so the chooser opens with default
                // options.
                it.requireBaseActivity().startActivity(chooser, null)
            }

            else -> (fragment as SendFriendFragment).let {
                val shareText = it.getString(
                    R.string.txt_share_referral,
                    it.referralName, it.referralCode, it.referralLink
                )
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                val chooser = Intent.createChooser(
                    sendIntent,
                    it.getString(
                        R.string.txt_share_referral,
                        it.referralName, it.referralCode, it.referralLink
                    )
                )
                it.requireBaseActivity().startActivity(chooser, null)
            }
        }

    }

    override fun onDataBound(referral: UserInfo) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onImageClick(image: AppCompatImageView, referral: UserInfo) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    /**
     * Kind 0 opens the friend's detail from the friend screen. Kind 1 is the only branch that
     * checks the type at run time, so it serves both the friend list and the select-friend screen.
     * Every other kind is the select-receiver screen.
     */
    fun onFriendSelected(friend: UserInfo) {
        when (kind) {
            0 -> (fragment as FriendFragment).let {
                // The friend goes into the bundle under KEY_BUNDLE_DATA through putParcelable,
                // which requires UserInfo to be Parcelable.
                val args = Bundle().apply { putParcelable("KEY_BUNDLE_DATA", friend) }
                it.addFragment(FriendDetailFragment(), args)
            }

            1 -> if (fragment is FriendListFragment) {
                // The friend rows of the friend list open the friend's detail.
                val args = Bundle().apply { putParcelable("KEY_BUNDLE_DATA", friend) }
                fragment.addFragment(FriendDetailFragment(), args)
            } else (fragment as SelectFriendFragment).let {
                // The remove icon of the selected strip: the friend leaves the strip and is
                // unticked in the full list, and Continue is enabled only while at least one
                // friend stays selected.
                it.selectedAdapter.removeItem(friend)
                it.adapter.deselectFriend(friend)
                // itemCount is read after removeItem, so removing the last selected friend
                // disables Continue at once.
                it.setContinueEnabled(it.selectedAdapter.itemCount > 0)
            }

            else -> (fragment as SelectReceiverFragment).let {
                // The friend leaves the selected strip and goes back to the top of the list.
                it.selectedAdapter.removeItem(friend)
                // insertAtTop puts the removed friend at position 0, which is the position the
                // next line scrolls to.
                it.mAdapter.insertAtTop(friend)
                // Scrolls the list back to position 0 so the returned friend shows.
                it.binding.rcvFriendList.layoutManager?.scrollToPosition(0)
                // The rain lucky-money transfer needs at least two receivers: one selected leaves
                // Continue disabled, and two enable it. Every other screen type needs only one.
                when (it.typeScreen) {
                    "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" -> it.setContinueEnabled(it.selectedAdapter.itemCount > 1)

                    else -> it.setContinueEnabled(it.selectedAdapter.itemCount > 0)
                }
            }
        }
    }

    /**
     * The more icon of a friend row shows only for a locked account; a tap tells that the account
     * can't receive money.
     */
    fun onMoreClicked(view: View, friend: UserInfo) {
        // When no base activity is attached, no snackbar shows.
        fragment.getBaseActivity()?.showSnackBar(fragment.getString(R.string.msg_account_locked_transfer), null)
    }

    /** The group search of the friend screen filters the groups as the text changes. */
    override fun onQueryTextChange(newText: String?): Boolean {
        (fragment as FriendFragment).filterGroups()
        // Returning true tells SearchView that the listener has handled the text change.
        return true
    }

    /** Submitting changes nothing more; the default action closes the keyboard. */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    /**
     * The cast to ArrayList<UserInfo> cannot check the element type at run time, which is why the
     * warning is suppressed. A list of other elements passes the cast and fails only when an
     * element is read. A null request on kinds 0 and 1 throws, because the target type is
     * non-null.
     */
    @Suppress("UNCHECKED_CAST")
    fun onDataReceived(request: Any?, mode: String?) {
        when (kind) {
            0 -> onFriendsLoaded(request as ArrayList<UserInfo>)
            1 -> onFriendsLoaded(request as ArrayList<UserInfo>)
            // The cast to String? lets null through, and onDownloadResult treats null as a failed
            // download.
            2 -> onDownloadResult(request as String?)
            else -> onDownloadResult(request as String?)
        }
    }

    /**
     * Each friend with a non-empty userName becomes a FriendRequest, with double quotes stripped
     * from the full name. For example, a full name "An" Le with userName an01 gives
     * FriendRequest(An Le, an01), and a friend with an empty userName is dropped. An empty input
     * list leaves every view as it was.
     */
    fun onFriendsLoaded(friends: ArrayList<UserInfo>) {
        when (kind) {
            0 -> {
                if (!friends.isNullOrEmpty()) {
                    val friendRequests = friends.mapNotNullTo(ArrayList<FriendRequest>()) {
                        if (!it.userName.isNullOrEmpty()) {
                            FriendRequest(it.userFullname?.replace("\"", ""), it.userName)
                        } else null
                    }
                    // Kind 0 is the friend screen, where the suggestion list is hidden before
                    // loadFriends runs.
                    val screen = fragment as FriendFragment
                    ViewUtils.hide(screen.binding.llTabFriend.rcvSuggestion)
                    if (friendRequests.isNotEmpty()) {
                        screen.getFriendViewModel().loadFriends(friendRequests)
                    } else {
                        ViewUtils.hide(screen.binding.llTabFriend.rcvSuggestion)
                    }
                }
            }

            else -> {
                if (!friends.isNullOrEmpty()) {
                    val friendRequests = friends.mapNotNullTo(ArrayList<FriendRequest>()) {
                        if (!it.userName.isNullOrEmpty()) {
                            FriendRequest(it.userFullname?.replace("\"", ""), it.userName)
                        } else null
                    }
                    // Every other kind is the friend list, whose footer is hidden before loading.
                    val screen = fragment as FriendListFragment
                    ViewUtils.hide(screen.binding.footerView)
                    if (friendRequests.isNotEmpty()) {
                        screen.getFriendViewModel().loadFriends(friendRequests)
                    } else {
                        // Here every friend was dropped, so no load call follows and the progress
                        // indicator is hidden.
                        screen.getBaseActivity()?.hideProgress()
                    }
                }
            }
        }
    }

    /**
     * A non-null path means success, and the path value itself is not read. Kind 2 is the
     * download-QR screen, and every other kind is My QR, which matches the routing in
     * onDataReceived.
     */
    fun onDownloadResult(path: String?) {
        when (kind) {
            2 -> if (path != null) {
                (fragment as DownloadQRFragment).let {
                    it.getBaseActivity()?.showSuccessSnackBar(it.getString(R.string.msg_download_qrcode_success))
                }
            } else {
                (fragment as DownloadQRFragment).let {
                    val activity = it.getBaseActivity()
                    activity?.showSnackBar(it.getString(R.string.msg_download_qrcode_fail), null)
                }
            }

            else -> if (path != null) {
                (fragment as MyQRFragment).let {
                    it.getBaseActivity()?.showSuccessSnackBar(it.getString(R.string.msg_download_qrcode_success))
                }
            } else {
                (fragment as MyQRFragment).let {
                    val activity = it.getBaseActivity()
                    activity?.showSnackBar(it.getString(R.string.msg_download_qrcode_fail), null)
                }
            }
        }
    }

    /**
     * Kind 0 turns on the payment switch in contentView and stores pinValue. Kind 1 turns on the
     * login switch in secondaryView and stores authValue. Every other kind finishes a login on the
     * input screen.
     */
    override fun onBiometricEnabled() {
        when (kind) {
            0 -> (fragment as SettingBiometricFragment).let {
                // The listener is detached before isChecked is set, so the code's own check does
                // not fire the switch listener. It is put back only if pinListener is non-null.
                it.binding.contentView.setOnCheckedChangeListener(null)
                it.binding.contentView.isChecked = true
                it.pinListener?.let { listener ->
                    it.binding.contentView.setOnCheckedChangeListener(listener)
                }
                // The encrypted PIN is written before the KEY_FINGER_PRINT_PAYMENT flag is saved.
                it.encryptorData.encrypt(it.requireBaseActivity(), "KEY_BIO_PIN", it.pinValue)
                it.sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", true)
                it.getBaseActivity()?.let { activity ->
                    activity.showSuccessSnackBar(it.getString(R.string.msg_enable_finger_print_success))
                }
            }

            1 -> (fragment as SettingBiometricFragment).let {
                // This is the same detach, set and reattach order as kind 0, applied to
                // secondaryView with authListener.
                it.binding.secondaryView.setOnCheckedChangeListener(null)
                it.binding.secondaryView.isChecked = true
                it.authListener?.let { listener ->
                    it.binding.secondaryView.setOnCheckedChangeListener(listener)
                }
                // The value is stored under KEY_BIO_AUTHEN, and KEY_FINGER_PRINT marks login by
                // fingerprint as on.
                it.encryptorData.encrypt(it.requireBaseActivity(), "KEY_BIO_AUTHEN", it.authValue)
                it.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", true)
                it.getBaseActivity()?.let { activity ->
                    activity.showSuccessSnackBar(it.getString(R.string.msg_enable_finger_print_success))
                }
            }

            else -> (fragment as InputLoginFragment).let {
                // Without an activity the encryption is skipped, but the KEY_FINGER_PRINT flag
                // below is still saved.
                it.getBaseActivity()?.let { activity ->
                    it.enCryptorData.encrypt(activity, "KEY_BIO_AUTHEN", it.pendingInput)
                }
                it.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", true)

                it.getBaseActivity()?.let { activity ->
                    activity.showSuccessSnackBar(it.getString(R.string.msg_enable_finger_print_success))
                }

                // The comparison with true treats a null pendingNavigation as false. When it is
                // true, LoginRunnable in mode 1 runs on the main thread 2000 ms later.
                if (AppState.pendingNavigation == true) {
                    Handler(Looper.getMainLooper()).postDelayed(LoginRunnable(it, 1), 2000L)
                } else {
                    // A direct login success is taken only when KEY_ACTIVE_OTP is true and no
                    // login is pending; otherwise the account status is loaded, and its result routes
                    // on to the soft OTP guide or the new-device check.
                    if (it.sharedPreferences.getBoolean("KEY_ACTIVE_OTP") && !it.loginPending) {
                        it.onLoginSuccess()
                    } else {
                        it.sessionViewModel.loadAccountStatus(null)
                    }
                }
            }
        }
    }

    /**
     * Only a non-empty message has any effect: a toast is shown and, for kinds 0 and 1, the
     * matching switch is unchecked. A null or empty message leaves every switch as it is.
     */
    override fun onError(errorCode: Int, msg: String?) {
        when (kind) {
            0 -> (fragment as SettingBiometricFragment).let {
                if (!msg.isNullOrEmpty()) {
                    it.getBaseActivity()?.let { activity ->
                        Toast.makeText(
                            activity,
                            msg.orEmpty(),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The uncheck sits outside the activity check, so kind 0 clears contentView
                    // even when no toast could be shown.
                    it.binding.contentView.isChecked = false
                }
            }

            1 -> (fragment as SettingBiometricFragment).let {
                if (!msg.isNullOrEmpty()) {
                    Toast.makeText(
                        it.requireBaseActivity(),
                        msg.orEmpty(),
                        Toast.LENGTH_LONG
                    ).show()
                    // Kind 1 builds the toast with requireBaseActivity instead of the null-checked
                    // activity used by kind 0.
                    it.binding.secondaryView.isChecked = false
                }
            }

            else -> {
                if (!msg.isNullOrEmpty()) {
                    // Every kind other than 0 and 1 is the input login screen, where the error
                    // shows a toast only.
                    Toast.makeText(
                        (fragment as InputLoginFragment).requireContext(),
                        msg.orEmpty(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
