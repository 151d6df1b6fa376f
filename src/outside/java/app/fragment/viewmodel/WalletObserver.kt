package app.fragment.viewmodel

import androidx.core.os.bundleOf

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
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
import com.renlaria.foxpay.common.dialog.DlSettingPin
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaWebview
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import ekyc.model2.RegistrationInfo
import java.util.Locale

/**
 * One observer class serves ten LiveData streams; action picks the cast, so an observer registered
 * with the wrong action fails with ClassCastException on the first emission.
 */
class WalletObserver(private val fragment: MyWalletFragment, private val action: Int) : Observer<Any?> {
    // action selects which response type this observer handles
    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                val response = value as ContentMenuResponse?
                if (response != null) {
                    // An empty or null code means success; any other code is an error whose
                    // message is shown, with a generic fallback when message is null.
                    if (response.code.isNullOrEmpty()) {
                        val profileMenu = response.profileMenu
                        if (profileMenu != null) {
                            // A copy of the list is made so the same instance is both persisted
                            // and handed to the adapter.
                            val data = ArrayList(profileMenu)
                            // The menu is stored as JSON before the adapter is updated, so the
                            // cached copy matches what is shown.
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
                        fragment.showMessage(response.message ?: fragment.getString(R.string.msg_request_failed))
                    }
                }
            }
            1 -> {
                val response = value as UpdatePassResponse?
                if (response != null) {
                    if (response.code.isNullOrEmpty()) {
                        // Success without a token key is treated as a wrong password, and the
                        // dialog stays open to show the error.
                        if (!response.tokenKey.isNullOrEmpty()) {
                            fragment.dialog?.u()
                            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_CHANGE_PIN")
                            bundle.putString("KEY_BUNDLE_DATA_ID", response.tokenKey)
                            fragment.requireBaseActivity().openActivity(AuthActivity::class.java, bundle, false)
                        } else {
                            fragment.dialog?.showError(fragment.getString(R.string.msg_password_invalid))
                        }
                    } else {
                        // The code is lowercased before comparing, so "ACCOUNT_LOCKED" and
                        // "account_locked" take the same path.
                        if ("account_locked" == response.code?.lowercase(Locale.getDefault())) {
                            fragment.dialog?.u()
                            fragment.showTypedDialog(
                                response.lockTime,
                                fragment.dialogType,
                                "account_locked",
                                response.message
                            )
                        } else if ("account_locked_forever" == response.code?.lowercase(Locale.getDefault())) {
                            fragment.dialog?.u()
                            // A permanent lock has no lock time, so 0L is passed in place of
                            // response.lockTime.
                            fragment.showTypedDialog(
                                0L,
                                fragment.dialogType,
                                "account_locked_forever",
                                response.message
                            )
                        } else if ("device_locked" == response.code?.lowercase(Locale.getDefault())) {
                            // A device lock reuses the "account_locked" dialog type and passes
                            // lockTime, so it shows like a timed account lock.
                            fragment.dialog?.u()
                            fragment.showTypedDialog(
                                response.lockTime,
                                fragment.dialogType,
                                "account_locked",
                                response.message
                            )
                        } else {
                            fragment.dialog?.showError(response.message)
                        }
                    }
                }
            }
            2 -> {
                val response = value as ImageResponse?
                if (response != null) {
                    // An empty upload result is ignored; only a non-empty image reference updates
                    // the user's avatar.
                    if (!response.data.isNullOrEmpty()) {
                        fragment.kycViewModel.updateUser(
                            UserRequest(
                                imageAvatar = response.data
                            )
                        )
                    }
                }
            }
            3 -> {
                val response = value as UserInfo?
                if (response != null) {
                    if (response.code.isNullOrEmpty()) {
                        // Other listeners get the user info before the avatar and the cached
                        // userAvatar are updated here.
                        UserEventBus.post(response)
                        val parentActivity = fragment.requireBaseActivity()
                        val avatarUrl = response.userAvatar
                        val avatarView = fragment.binding.imvAvatar as RoundedImageView
                        // With no avatar URL the bundled default image is loaded instead of a
                        // network request.
                        if (avatarUrl.isNullOrEmpty()) {
                            com.bumptech.glide.c_2
                                .c(parentActivity)
                                .b(parentActivity)
                                .m(R.mipmap.ic_avt_default)
                                .z(avatarView)
                        } else {
                            val requestOptions = com.bumptech.glide.c_2
                                .c(parentActivity)
                                .b(parentActivity)
                                .n(avatarUrl)

                            // 60 s load timeout, no disk cache
                            requestOptions.o(i5.b_2.b, 60000)
                                .w(
                                    t5.h_2().f().e(R.mipmap.imv_friend_default)
                                        .d(d5.s_2.a)
                                )
                                .z(avatarView)
                        }
                        // The cached profile keeps the new avatar, even when it is null or empty.
                        fragment.preferenceStore.userInfo?.userAvatar = response.userAvatar
                    } else {
                        fragment.showMessage(response.message)
                    }
                }
            }
            4 -> {
                // A null response still reaches showProfile, which receives a null profile.
                val response = value as HomeResponse?
                fragment.showProfile(response?.profile)
            }
            5 -> {
                val response = value as BankListResponse?
                if (response != null) {
                    if (response.code.isNullOrEmpty()) {
                        // Only when all three lists are present and empty is the saved link
                        // cleared; a null list fails this check, and the lists below are shown
                        // instead.
                        if (response.banks?.isEmpty() == true && response.cards?.isEmpty() == true && response.accounts?.isEmpty() == true) {
                            fragment.preferenceStore.saveBankLinked(null)
                            fragment.menuAdapter?.notifyDataSetChanged()
                            // Returning here skips showBanks, so nothing is redrawn from this
                            // response beyond the menu refresh.
                            return
                        }

                        // Banks, cards and accounts each go through the same showBanks call, in
                        // this order, one call per non-null list.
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
                    if (response.code.isNullOrEmpty()) {
                        // Only kyc == true shows the badge; false or null hides it.
                        if (response.kyc == true)
                            (fragment.binding.thirdView as AppCompatImageView).show()
                        else (fragment.binding.thirdView as AppCompatImageView).hide()

                        fragment.preferenceStore.saveAccountLinked(response)
                    }
                }
            }
            7 -> {
                val response = value as RegistrationInfo?
                if (response != null) {
                    if (response.code.isNullOrEmpty()) {
                        // The info is kept on the fragment so the dialog and its listener read the
                        // same object.
                        if (response.showInvitePopup == true) {
                            fragment.registrationInfo = response
                            KycActionDialog(
                                fragment.requireContext(),
                                isCancelable = true,
                                registrationInfo = fragment.registrationInfo,
                                isInvite = true,
                                listener = ActionListener(fragment, 2)
                            ).show()
                        }
                    } else fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }
            8 -> {
                val response = value as VerificationResponse?
                if (response != null) {
                    if (response.code.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_DATA", response.url)
                        fragment.addFragment(EllaZaWebview(), bundle)
                    } else fragment.requireBaseActivity()
                        .showSnackBar(response.message ?: fragment.getString(R.string.btn_open_now), null)
                }
            }
            9 -> {
                // Unlike the other branches this cast is non-null, so a null emission on this
                // stream throws instead of being ignored.
                val response = value as UpdatePassResponse
                if (response.code.isNullOrEmpty()) {
                    // Only an explicit false opens PIN registration; true or null asks for the
                    // existing PIN.
                    if (response.hasPin == false) {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_REGISTER_PIN")
                        bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_CREATE_PIN")
                        fragment.requireBaseActivity()
                            .openActivity(AuthActivity::class.java, bundle, false)
                    } else
                        DlSettingPin {
                            // The balance is loaded only when the fragment is resumed, since the
                            // dialog callback may fire after it has left the screen.
                            if (fragment.isResumed)
                                fragment.requestViewModel.loadBalance(it)
                        }.show(fragment.childFragmentManager, "TAG_PIN")
                } else fragment.baseActivity?.showSnackBar(response.message, null)
            }
            else -> {
                val response = value as UpdatePassResponse?
                if (response != null) {
                    if (response.code.isNullOrEmpty()) {
                        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_FORGOT_PIN")
                        bundle.putString("KEY_BUNDLE_DATA_ID", response.id)
                        // lockTime is optional; when absent, KEY_BUNDLE_DATA is left out of the
                        // bundle.
                        response.lockTime?.let {
                            bundle.putLong("KEY_BUNDLE_DATA", it.toLong())
                        }
                        fragment.requireBaseActivity()
                            .openActivity(AuthActivity::class.java, bundle, false)
                    } else fragment.baseActivity?.showSnackBar(response.message, null)
                }


            }
        }
    }
}
