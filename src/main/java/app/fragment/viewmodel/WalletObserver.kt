/*
 * Routes each LiveData update for the wallet screen to one branch, chosen by the action number
 * fixed when the observer is built; that branch casts the value to its response type and acts on
 * it. Most branches first check errorKey, where an empty or null key means success. On success a
 * branch updates the fragment's views, adapter or preference store, or opens a dialog, a fragment
 * or AuthActivity with a bundle. On failure several branches show the server message as a message,
 * snackbar or dialog error. All state lives on the MyWalletFragment passed in, so the branches
 * depend on its fields, such as dialog, menuAdapter, binding and inputPinDialog.
 */
package app.fragment.viewmodel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import androidx.core.os.bundleOf

import android.os.Bundle
import androidx.lifecycle.Observer
import api.response.UpdatePassResponse
import app.bank.UserRequest
import app.dialog.KycActionDialog
import app.event.UserEventBus
import app.util.hide
import app.util.show
import app.home.ActionListener
import app.model3.ImageResponse
import app.model4.ContentMenuResponse
import app.model4.HomeResponse
import app.model4.LinkedResponse
import app.model4.UserInfo
import app.transaction.BankListResponse
import app.transaction.VerificationResponse
import com.renlaria.foxpay.R
import app.auth.request.LoginRequest
import app.auth.request.RequestParams
import app.dialog.ActionHolder
import app.dialog.SettingPinCallback
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.dialog.DlSettingPin
import passwordinput.DlInputPasswordListener
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaWebview
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import ekyc.model2.RegistrationInfo
import java.util.Locale

/**
 * Each branch casts value with as to its own type, so an observer built with one action number
 * must only be attached to a stream of that branch's type.
 */
class WalletObserver(private val fragment: MyWalletFragment, private val action: Int) : Observer<Any?> {
    // action selects which response type this observer handles
    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                val response = value as ContentMenuResponse?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // A success with no profile menu changes nothing and shows no message.
                        val profileMenu = response.getProfileMenu()
                        if (profileMenu != null) {
                            val data = ArrayList(profileMenu)
                            // The copied list is stored as JSON under KEY_CONTENT_MENU before the
                            // adapter is touched, so it is kept even when menuAdapter is null; the
                            // same copy becomes the adapter's items.
                            fragment.preferenceStore.saveString(
                                "KEY_CONTENT_MENU",
                                Gson().toJson(data)
                            )
                            fragment.menuAdapter?.run {
                                items = data
                                notifyDataSetChanged()
                            }
                        }
                    } else {
                        // Falls back to the generic request-failed string when the server sends no
                        // message.
                        fragment.showMessage(response.message ?: fragment.getString(R.string.msg_request_failed))
                    }
                }
            }
            1 -> {
                val response = value as UpdatePassResponse?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // A success carrying a token opens the change-PIN screen; a success
                        // without a token is treated as a wrong password and shown as an error on
                        // the dialog, which stays open.
                        if (!response.tokenKey.isNullOrEmpty()) {
                            fragment.dialog?.dismissAllowingStateLoss()
                            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_CHANGE_PIN")
                            bundle.putString("KEY_BUNDLE_DATA_ID", response.tokenKey)
                            // The token reaches AuthActivity as KEY_BUNDLE_DATA_ID alongside
                            // screen TYPE_SCREEN_CHANGE_PIN; the dialog is dismissed first with
                            // dismissAllowingStateLoss, which does not fail after state is saved.
                            fragment.requireBaseActivity().openActivity(AuthActivity::class.java, bundle, false)
                        } else {
                            fragment.dialog?.showError(fragment.getString(R.string.msg_password_invalid))
                        }
                    } else {
                        // errorKey is lowercased with the default locale before comparison, so for
                        // example ACCOUNT_LOCKED also matches; each lock case closes the dialog
                        // and passes the auth view model and server message to showTypedDialog.
                        if ("account_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.dialog?.dismissAllowingStateLoss()
                            fragment.showTypedDialog(
                                response.lockDuration,
                                fragment.getAuthViewModel(),
                                "account_locked",
                                response.message
                            )
                        } else if ("account_locked_forever" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.dialog?.dismissAllowingStateLoss()
                            // A permanent lock has no lock time, so 0L is passed in place of
                            // response.lockDuration.
                            fragment.showTypedDialog(
                                0L,
                                fragment.getAuthViewModel(),
                                "account_locked_forever",
                                response.message
                            )
                        } else if ("device_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                            // A device lock reuses the "account_locked" dialog type and passes
                            // lockDuration, so it shows like a timed account lock.
                            fragment.dialog?.dismissAllowingStateLoss()
                            fragment.showTypedDialog(
                                response.lockDuration,
                                fragment.getAuthViewModel(),
                                "account_locked",
                                response.message
                            )
                        } else {
                            // Any other error keeps the dialog open and shows the server message
                            // on it.
                            fragment.dialog?.showError(response.message)
                        }
                    }
                }
            }
            2 -> {
                val response = value as ImageResponse?
                if (response != null) {
                    // Only non-empty data is sent on, as imageAvatar of a UserRequest to
                    // kycViewModel.updateUser; that is the only argument the request is given
                    // here.
                    if (!response.getData().isNullOrEmpty()) {
                        fragment.kycViewModel.updateUser(
                            UserRequest(
                                imageAvatar = response.getData()
                            )
                        )
                    }
                }
            }
            3 -> {
                val response = value as UserInfo?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // The fresh user info goes out on UserEventBus first, then the avatar view
                        // is refreshed and the cached copy updated.
                        UserEventBus.post(response)
                        val parentActivity = fragment.requireBaseActivity()
                        val avatarUrl = response.userAvatar
                        val avatarView = fragment.binding.imvAvatar as RoundedImageView
                        // An empty or null avatar URL shows the bundled default image instead of
                        // loading from the network.
                        if (avatarUrl.isNullOrEmpty()) {
                            Glide.with(parentActivity)
                                .load(R.mipmap.imv_friend_default)
                                .into(avatarView)
                        } else {
                            val requestOptions = Glide.with(parentActivity)
                                .load(avatarUrl)

                            // 60 s load timeout, no disk cache
                            requestOptions.timeout(60000)
                                .apply(
                                    RequestOptions().centerCrop().placeholder(R.mipmap.imv_friend_default)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                )
                                .into(avatarView)
                        }
                        // Only the avatar field of the stored user info is replaced and saved
                        // back; if no user info is stored, nothing is written.
                        fragment.preferenceStore.getUserInfo()?.let { cached ->
                            cached.userAvatar = response.userAvatar
                            fragment.preferenceStore.saveUserInfo(cached)
                        }
                    } else {
                        fragment.showMessage(response.message)
                    }
                }
            }
            4 -> {
                // A null response still reaches showProfile, which is then given a null profile.
                val response = value as HomeResponse?
                fragment.showProfile(response?.profile)
            }
            5 -> {
                val response = value as BankListResponse?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // The early return needs all three lists present and empty: banks=[],
                        // cards=null, accounts=[] does not return and instead passes both empty
                        // lists to showBanks. On return the saved linked bank is cleared and the
                        // menu is redrawn.
                        if (response.banks?.isEmpty() == true && response.cards?.isEmpty() == true && response.accounts?.isEmpty() == true) {
                            fragment.preferenceStore.saveBankLinked(null)
                            fragment.menuAdapter?.notifyDataSetChanged()
                            return
                        }

                        // Banks, cards and accounts each go through the same showBanks call, in
                        // that order; a null list is skipped.
                        response.banks?.let {
                            fragment.showBanks(
                                it
                            )
                        }
                        response.cards?.let {
                            fragment.showBanks(
                                it
                            )
                        }
                        response.accounts?.let {
                            fragment.showBanks(
                                it
                            )
                        }
                    }
                }
            }
            6 -> {
                val response = value as LinkedResponse?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // A null kyc counts as false and hides thirdView.
                        if (response.kyc == true)
                            fragment.binding.thirdView.show()
                        else fragment.binding.thirdView.hide()

                        // The whole response is saved whatever the kyc value.
                        fragment.preferenceStore.saveAccountLinked(response)
                    }
                }
            }
            7 -> {
                val response = value as RegistrationInfo?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // Only showInvitePopup == true opens the dialog; false or null does
                        // nothing.
                        if (response.getShowInvitePopup() == true) {
                            // This is stored on the fragment before the dialog is built, and the
                            // dialog takes its userInfo from that field; button clicks go to
                            // ActionListener with action 2.
                            fragment.registrationInfo = response
                            KycActionDialog(
                                fragment.requireContext(),
                                useCardImage = true,
                                userInfo = fragment.registrationInfo,
                                showExtraInfo = true,
                                onClickListener = ActionListener(fragment, 2)
                            ).show()
                        }
                    } else fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }
            8 -> {
                val response = value as VerificationResponse?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        // The verification URL goes to EllaZaWebview as KEY_BUNDLE_DATA; on error
                        // the snackbar falls back to the btn_open_now string when there is no
                        // message.
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_DATA", response.url)
                        fragment.addFragment(EllaZaWebview(), bundle)
                    } else fragment.requireBaseActivity()
                        .showSnackBar(response.message ?: fragment.getString(R.string.btn_open_now), null)
                }
            }
            9 -> {
                val response = value as UpdatePassResponse
                if (response.errorKey.isNullOrEmpty()) {
                    // Only hasPin == false leads to PIN registration in AuthActivity; true or null
                    // opens the PIN settings dialog instead.
                    if (response.hasPin == false) {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_REGISTER_PIN")
                        bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_CREATE_PIN")
                        fragment.requireBaseActivity()
                            .openActivity(AuthActivity::class.java, bundle, false)
                    } else
                        DlSettingPin(object : SettingPinCallback {
                            // Changing the PIN starts by checking the current one.
                            override fun onChangePin() {
                                // The dialog is kept in fragment.inputPinDialog; the entered PIN
                                // goes to checkPassword with action change_pin, and its forgot
                                // action calls forgotPin with empty RequestParams, just as
                                // onForgotPin does.
                                fragment.inputPinDialog = DlInputPin(fragment.requireBaseActivity(), false,
                                    DlInputPasswordListener { pin ->
                                        fragment.getAuthViewModel().checkPassword(
                                            LoginRequest(password = pin, action = "change_pin")
                                        )
                                    },
                                    ActionHolder { fragment.getAuthViewModel().forgotPin(RequestParams()) })
                                // It is shown on childFragmentManager under tag TAG_PASS, while
                                // the settings dialog uses TAG_PIN.
                                fragment.inputPinDialog?.show(fragment.childFragmentManager, "TAG_PASS")
                            }

                            override fun onForgotPin() {
                                fragment.getAuthViewModel().forgotPin(RequestParams())
                            }
                        }).show(fragment.childFragmentManager, "TAG_PIN")
                } else fragment.baseActivity?.showSnackBar(response.message, null)
            }
            else -> {
                // Every action number outside 0 to 9 lands here.
                val response = value as UpdatePassResponse?
                if (response != null) {
                    if (response.errorKey.isNullOrEmpty()) {
                        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_FORGOT_PIN")
                        // objectId goes to AuthActivity as KEY_BUNDLE_DATA_ID with screen
                        // TYPE_SCREEN_FORGOT_PIN.
                        bundle.putString("KEY_BUNDLE_DATA_ID", response.objectId)
                        // lockDuration is optional; when absent, KEY_BUNDLE_DATA is left out of the
                        // bundle.
                        response.lockDuration?.let {
                            bundle.putLong("KEY_BUNDLE_DATA", it)
                        }
                        fragment.requireBaseActivity()
                            .openActivity(AuthActivity::class.java, bundle, false)
                    } else fragment.baseActivity?.showSnackBar(response.message, null)
                }


            }
        }
    }
}
