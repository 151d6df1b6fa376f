/*
 * Routes a password-entry callback, dialog confirmations and start calls to one of several
 * screens, chosen by the integer kind fixed at construction. Each branch casts target to the
 * screen type that its kind expects, so a kind paired with a different target throws
 * ClassCastException. Password entry and media items ignore kind and assume a single target type.
 */
package android.support.v4.media

import android.app.Dialog
import app.auth.request.LoginRequest
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.profile.ui.MoneySourceLinkFragment
import passwordinput.DlInputPasswordListener

/**
 * kind selects which screen's callback this instance serves; target is that screen. The kinds and
 * callbacks that no code reaches stand in UnusedCallbackDispatcher.
 */
open class CallbackDispatcher(
    val kind: Int,
    val target: Any
) : DlInputPasswordListener {

    /**
     * Kind 0: the PIN typed in the settings screen's PIN dialog is checked before biometrics are
     * changed.
     */
    override fun onPasswordEntered(password: String?) {
        // No kind check guards this cast, so any instance receiving this callback must hold a
        // SettingBiometricFragment.
        val frag = target as SettingBiometricFragment
        // pin receives a non-null copy, while LoginRequest below carries the raw, possibly null,
        // password.
        frag.pin = password.orEmpty()
        frag.getAuthViewModel().checkPassword(LoginRequest(password = password, action = "change_pin"))
    }

    /**
     * Kind 0 goes from sign-in to the phone step; kind 12 opens identity verification from the
     * money-source screen. Both dismiss the dialog after acting.
     */
    fun onDialogConfirmed(dialog: Dialog?) {
        // Any kind other than 0, 12, 13 or 14 falls to else; kind 5, for example, casts target to
        // LuckyMoneyFragment.
        when (kind) {
            0 -> {
                (target as InputLoginFragment).replaceFragment(InputPhoneFragment(), null)
                dialog?.dismiss()
            }
            12 -> {
                (target as MoneySourceLinkFragment).getBaseActivity()
                    ?.openActivity(AuthentAccountActivity::class.java, null, false)
                dialog?.dismiss()
            }
            // Kinds 13 and 14 act without dismissing the dialog.
            13 -> {
                (target as ActivationLanteTixFragment).replaceFragment(ListLanteTixFragment(), null)
            }
            14 -> {
                (target as InputTransferFragment).getVisibleBaseActivity()?.finish()
            }
            else -> {
                val frag = target as LuckyMoneyFragment
                val pref = frag.sharedPreferences
                // The guide flag is saved before the transfer screen is added.
                pref.saveBoolean("KEY_SHOW_GUIDE_LUCKY_MONEY", true)
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN")
                }
                frag.addFragment(TransferFragment(), bundle)
                dialog?.dismiss()
            }
        }
    }

    override fun onMediaItemReceived(item: Parcel?) {
        if (item == null) {
            target as DispatchHolderCallback
        } else {
            // Rewinds to the start so createFromParcel reads from the first byte rather than the
            // current position.
            item.setDataPosition(0)
            val created: MediaBrowserCompat.MediaItem =
                MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(item)
            // After recycle the parcel must not be read again.
            item.recycle()
            target as DispatchHolderCallback
        }
    }

    override fun start() {
        when (kind) {
            0 -> {
                val act = target as BaseActivity
                // NONE mode does no locking, so this lazy must be read from one thread; the first
                // vm.value builds the view model.
                val vm = lazy(LazyThreadSafetyMode.NONE, UserViewModelInitializer(act, null, null, null))
                vm.value.loadUserInfo()
                val observer = LiveDataObserver(act, vm, 0)
                vm.value.userInfo.observe(act, observer)
            }
            1 -> {
                val frag = target as HomeFragment
                frag.getHomeViewModel().refreshData()
            }
            else -> {
                val frag = target as HomeNew
                frag.getHomeViewModel().refreshData()
            }
        }
    }
}
