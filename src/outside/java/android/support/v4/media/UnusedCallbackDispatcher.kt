/*
 * Turns callbacks from PIN dialogs, date pickers, confirm dialogs, a media parcel and a start hook
 * into actions on one screen, chosen by the kind fixed at construction. Every callback switches on
 * kind and casts target to the screen that kind expects, so kind and target must be created as a
 * matching pair. The request branches share one order: build the request, take the live data and
 * repository from the screen's view model, notify RequestMonitor, then hand the call and that live
 * data to execute. The outcome therefore arrives through the live data, not as a return value. The
 * dispatcher holds no state of its own beyond kind and target.
 */
package android.support.v4.media

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.widget.Toast

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetCalenderView
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.cashIn.ui.InputOtpBankFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.renlaria.foxpay.feature.friend.ui.UpdateGroupFragment
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.profile.ui.MoneySourceLinkFragment
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixFragment
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment
import com.renlaria.foxpay.feature.lantetix.ui.ListLanteTixFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
import com.karumi.dexter.Dexter

import viewmodel.BankLinkViewModel
import app.base.LiveDataObserver
import base.RequestMonitor
import base.UserViewModelInitializer
import claim.ClaimViewModel
import claimrequest.ClaimRequest
import app.util2.AppState
import core.BundleFactory
import datepicker.DispatchCallback
import datepicker.DispatchHolder
import datepicker.DispatchRunnable
import dialogs.ConfirmDialogListener
import app.dialog.ConfirmListener
import dialogs.InputPasswordDialogListener
import dialogs.PinDialogListener
import app.friend2.FriendPermissionListener
import model.request.FriendRequest
import passwordinput.DlInputPasswordListener
import listener.ResultListener
import location.Watchers
import app.auth.request.LoginRequest
import app.partner.PartnerRequest
import app.model.request.CashInRequest
import app.ticket.TicketViewModel
import app.model2.TransactionInfo
import utils.DateUtils
import utils.ToastUtils
import app.zenvavan.VoucherAddressCallback

import java.util.Calendar
import java.util.HashMap

/**
 * The parts of CallbackDispatcher that no code reaches, split off from it: the PIN kinds other
 * than 0, the date-picker and media-session callbacks, the dialog confirms of kinds that no screen
 * creates, and start(). Their screens no longer have the members they use, and several of their
 * interfaces are in no file, so this class stays outside the build.
 */
open class UnusedCallbackDispatcher(
    val kind: Int,
    val target: Any
) : DateItem, ConfirmDialog, MediaSessionCallback,
    ResultListener, PinDialogListener,
    DlInputPasswordListener, ConfirmDialogListener,
    ConfirmListener, DispatchCallback, InputPasswordDialogListener {

    /**
     * Each branch casts target to the type its kind expects, so a mismatched kind and target
     * throws ClassCastException on the first callback. The else branch takes every kind other than
     * 0 to 5.
     */
    override fun onPinEntered(pin: String?) {
        // Kind 0 has no branch here, so it lands in the else branch with every kind above 5 and
        // must be paired with an ActivationLanteTixPersonalFragment.
        when (kind) {
            1 -> {
                val frag = target as InputOtpBankFragment
                // The pin, possibly null, goes unchanged to the fragment's static confirmPin
                // together with the fragment instance.
                InputOtpBankFragment.confirmPin(frag, pin)
            }
            2 -> {
                val frag = target as SenDoFragment
                // A null pin is stored as an empty string, and the request below reads this stored
                // value, so the request carries an empty password rather than null.
                frag.pin = pin.orEmpty()
                // The link request pairs the entered pin with the current user's verify token. The
                // token becomes an empty string when there is no current user or no token.
                val req = PartnerRequest().apply {
                    password = frag.pin
                    tokenVerify = AppState.currentUser
                        ?.tokenVerify.orEmpty()
                }
                // The view model is read through value and cast, so this fragment's view model
                // must be a BankLinkViewModel or the cast throws.
                val vm = frag.viewModel.value as BankLinkViewModel
                val response = vm.linkResult
                val repository = vm.repository
                // The request monitor is told about the call before execute runs, so it sees the
                // request before any response can land in the live data.
                RequestMonitor.onRequestStart()
                // Nothing comes back from execute here; the outcome of linkSenDo reaches the
                // screen through linkResult, which execute is given.
                repository.execute(repository.api.linkSenDo(req), response)
            }
            3 -> {
                val frag = target as MyWalletFragment
                // Kinds 3, 5 and the else branch send the same password check tagged change_pin,
                // and the raw pin, null included, goes into the LoginRequest.
                frag.getAuthViewModel().checkPassword(LoginRequest(password = pin, action = "change_pin"))
            }
            4 -> {
                val frag = target as LixiScanFragment
                // The ticket view model supplies both the scan result live data and the repository
                // used for the receiveLixi call.
                val vm = frag.viewModel.value as TicketViewModel
                // The lixi code comes from the fragment, so it must be set before the pin dialog
                // is confirmed.
                val request = CashInRequest(password = pin, lixiCode = frag.lixiCode)
                val response = vm.scanResult
                val repository = vm.repository
                RequestMonitor.onRequestStart()
                repository.execute(repository.api.receiveLixi(request), response)
            }
            5 -> {
                val activity = target as SettingActivity
                activity.getAuthViewModel().checkPassword(LoginRequest(password = pin, action = "change_pin"))
            }
            else -> {
                val frag = target as ActivationLanteTixPersonalFragment
                frag.pin = pin.orEmpty()
                // The stored pin is the empty-string form, but the request still carries the raw
                // pin, so for a null pin the two differ: pin stays empty while password is null.
                frag.getAuthViewModel().checkPassword(LoginRequest(password = pin, action = "change_pin"))
            }
        }
    }

    /**
     * Kind 0 drives the calendar sheet directly. Any other kind forwards the event through a
     * DispatchHolder.
     */
    override fun onDateRangeSelected(startCalendar: Calendar, endCalendar: Calendar) {
        // Kind 0 needs a BottomSheetCalenderView as target, and every other kind needs a
        // DispatchHolder.
        when (kind) {
            0 -> {
                val sheet = target as BottomSheetCalenderView
                // A range longer than three months leaves the stored dates unchanged and disables
                // confirm. The user must pick again before confirming.
                if (BottomSheetCalenderView.isOverThreeMonths(
                        sheet, startCalendar.timeInMillis, endCalendar.timeInMillis
                    )
                ) {
                    // If getString returns null, the toast is still shown, with an empty text
                    // instead of failing.
                    Toast.makeText(
                        sheet.appContext, sheet.getString(R.string.msg_max_3_month) ?: "", Toast.LENGTH_LONG
                    ).show()
                    sheet.setConfirmEnabled(false)
                } else {
                    // Both ends are kept as epoch milliseconds taken straight from the calendars,
                    // time of day included.
                    sheet.startDate = startCalendar.timeInMillis
                    sheet.endDate = endCalendar.timeInMillis
                    sheet.setConfirmEnabled(true)
                }
            }
            else -> {
                val holder = target as DispatchHolder
                // This posts a follow-up 50 ms after the event, with code 1 for a range and 0 for
                // a single date. The listener is then called right away, so it runs before that
                // follow-up. A null listener only skips the forwarding; the post still happens.
                holder.handler.postDelayed(DispatchRunnable(this, 1), 50L)
                holder.listener?.onDateRangeSelected(startCalendar, endCalendar)
            }
        }
    }

    /**
     * Handles one tapped day. Kind 0 checks it against the sheet's mode and limits and then stores
     * it, while other kinds forward it like the range callback but tag the follow-up with code 0.
     */
    override fun onDateSelected(calendar: Calendar) {
        when (kind) {
            0 -> {
                val current = calendar.timeInMillis
                val sheet = target as BottomSheetCalenderView
                // isSelectingStart decides whether the tapped day becomes the start or the end of
                // the range.
                val isForward = sheet.isSelectingStart
                // Single-date mode only checks the lower bound minDate; there is no upper limit
                // and no three-month rule here.
                if (sheet.isSingleDate) {
                    // Dates are compared as formatted strings, not as millis, so a day equal to
                    // minDate is accepted whatever its time of day. This ordering only holds if
                    // formatDate sorts lexically in date order.
                    if (DateUtils.formatDate(sheet.minDate)
                            .compareTo(DateUtils.formatDate(calendar.timeInMillis)) > 0
                    ) {
                        sheet.setConfirmEnabled(false)
                    } else {
                        sheet.startDate = calendar.timeInMillis
                        // In single-date mode the end is reset to 0, which marks it as unset.
                        sheet.endDate = 0L
                        sheet.setConfirmEnabled(true)
                    }
                } else {
                    val ctx = sheet.appContext
                    // Example on the start side with limitEndDate 1000: a tap at 1200 is past the
                    // limit and is rejected. A tap at 800 passes that check and is then accepted
                    // unless 800 to 1000 spans more than three months. With limitEndDate 0 neither
                    // check runs and any tap is accepted.
                    if (isForward) {
                        // A limit of 0 or less means no bound, so each check runs only when a
                        // limit is set. Past the end limit is rejected first, then a span over
                        // three months.
                        if (sheet.limitEndDate > 0L && calendar.timeInMillis > sheet.limitEndDate) {
                            ToastUtils.show(ctx, sheet.getString(R.string.msg_start_date_must_small_end_date))
                            sheet.setConfirmEnabled(false)
                        } else if (sheet.limitEndDate > 0L
                            && BottomSheetCalenderView.isOverThreeMonths(sheet, calendar.timeInMillis, sheet.limitEndDate)
                        ) {
                            ToastUtils.show(ctx, sheet.getString(R.string.msg_max_3_month))
                            sheet.setConfirmEnabled(false)
                        } else {
                            sheet.startDate = calendar.timeInMillis
                            // Picking a new start clears the end, and picking a new end clears the
                            // start. Only one side is held at a time, with the other taken from
                            // the limit fields.
                            sheet.endDate = 0L
                            sheet.setConfirmEnabled(true)
                        }
                    } else if (sheet.limitStartDate > 0L && sheet.limitStartDate > calendar.timeInMillis) {
                        ToastUtils.show(ctx, sheet.getString(R.string.msg_end_date_must_large_start_date))
                        sheet.setConfirmEnabled(false)
                    } else if (sheet.limitStartDate > 0L
                        && BottomSheetCalenderView.isOverThreeMonths(sheet, sheet.limitStartDate, calendar.timeInMillis)
                    ) {
                        ToastUtils.show(ctx, sheet.getString(R.string.msg_max_3_month))
                        sheet.setConfirmEnabled(false)
                    } else {
                        // Only an accepted tap writes startDate or endDate. A rejected one leaves
                        // them as they were but disables confirm, so the confirm state follows the
                        // most recent tap alone.
                        sheet.endDate = calendar.timeInMillis
                        sheet.startDate = 0L
                        sheet.setConfirmEnabled(true)
                    }
                }
            }
            else -> {
                val holder = target as DispatchHolder
                // Same forwarding as the range callback: the follow-up is posted first with code
                // 0, then the listener, if any, runs at once.
                holder.handler.postDelayed(DispatchRunnable(this, 0), 50L)
                holder.listener?.onDateSelected(calendar)
            }
        }
    }

    /**
     * Most branches dismiss the dialog after acting. Branches 3, 4 and 11 start a permission
     * check, and 13 and 14 navigate or finish, without dismissing it here.
     */
    override fun onDialogConfirmed(dialog: Dialog?) {
        // Kind 12 has no branch, so it, kind 0 and any kind above 14 all land in the else branch
        // and need a LuckyMoneyFragment target.
        when (kind) {
            1 -> {
                val body = ClaimRequest()
                val hashMap = HashMap<String, String>()
                val frag = target as InputClaimFragment
                // selectedFriends must be non-null here, or the !! throws. Friends sharing an
                // accountId collapse to the last amount seen.
                for (item in frag.selectedFriends!!) {
                    hashMap[item.accountId] = item.amount
                }
                body.receivers = hashMap
                body.amount = frag.getAmount()
                // Any screen type other than the lucky-money claim is sent as a demanding-money
                // request.
                body.type =
                    if (frag.screenType != "TYPE_SCREEN_LUCKY_MONEY_CLAIM") "demanding_money" else "lucky_money"
                body.message = frag.getMessage()
                // With no group selected the request carries a null groupId, and the saved
                // TransactionInfo gets the same null.
                body.groupId = frag.group?.id
                val vm = frag.viewModel.value as ClaimViewModel
                val response = vm.claimResult
                val repository = vm.repository
                RequestMonitor.onRequestStart()
                repository.execute(repository.api.requestMoney(body), response)
                // The transaction info is saved right after the request is queued, not after it
                // succeeds. It is stored even if the request later fails.
                frag.sharedPreferences.saveTransactionInfo(
                    TransactionInfo(frag.getAmount(), frag.getMessage(), frag.selectedFriends, null, frag.group?.id)
                )
                // The tracking event is logged on confirm, whatever the request's eventual result.
                frag.trackEvent("moneyrequest_add_info")
                dialog?.dismiss()
            }
            2 -> {
                val frag = target as AddFriendFragment
                val vm = frag.getFriendViewModel()
                val act = frag.requireBaseActivity()
                // A null friend gives a request with a null userName, which is still sent.
                val req = FriendRequest(userName = frag.friend?.userName)
                val response = vm.addFriendResult
                val repository = vm.repository
                RequestMonitor.onRequestStart()
                // Adding a friend sends only the userName, and the outcome comes back through
                // addFriendResult.
                repository.execute(repository.api.addFriend(req), response)
                dialog?.dismiss()
            }
            3 -> {
                val frag = target as FriendFragment
                // The contacts permission result goes to FriendPermissionListener. Index 0 serves
                // FriendFragment and 1 serves FriendListFragment.
                Dexter.withContext(frag.requireBaseActivity())
                    .withPermission("android.permission.READ_CONTACTS")
                    .withListener(FriendPermissionListener(frag, 0))
                    .check()
            }
            4 -> {
                val frag = target as FriendListFragment
                Dexter.withContext(frag.requireBaseActivity())
                    .withPermission("android.permission.READ_CONTACTS")
                    .withListener(FriendPermissionListener(frag, 1))
                    .check()
            }
            5 -> {
                val frag = target as UpdateGroupFragment
                val vm = frag.getFriendViewModel()
                // A null group id is passed through unchanged to deleteGroup.
                val id = frag.group?.id
                val response = vm.deleteGroupResult
                val repository = vm.repository
                RequestMonitor.onRequestStart()
                repository.execute(repository.api.deleteGroup(id), response)
                dialog?.dismiss()
            }
            6 -> {
                // Branches 6 and 7 restart at the splash screen with clear-top, asking it to
                // reload and open the OTP confirmation step. If no base activity is attached,
                // nothing opens but the dialog still closes.
                val bundle = Bundle().apply {
                    putBoolean("KEY_BUNDLE_RELOAD_SCREEN", true)
                    putString("KEY_BUNDLE_TYPE_ACTION", "KEY_SCREEN_CONFIRM_OTP")
                }
                (target as HomeFragment).getBaseActivity()
                    ?.openActivityClearTop(SplashActivity::class.java, bundle)
                dialog?.dismiss()
            }
            7 -> {
                val bundle = Bundle().apply {
                    putBoolean("KEY_BUNDLE_RELOAD_SCREEN", true)
                    putString("KEY_BUNDLE_TYPE_ACTION", "KEY_SCREEN_CONFIRM_OTP")
                }
                (target as HomeNew).getBaseActivity()
                    ?.openActivityClearTop(SplashActivity::class.java, bundle)
                dialog?.dismiss()
            }
            8 -> {
                val frag = target as Step1AuthentFragment
                // Restarting goes through the KYC view model rather than a request built here, so
                // this branch makes no RequestMonitor call.
                frag.getKycViewModel().restartAuthentication()
                dialog?.dismiss()
            }
            9 -> {
                (target as NotificationActivity)
                    .showFragment(InputPhoneFragment(), null)
                dialog?.dismiss()
            }
            10 -> {
                val frag = target as BillServiceFragment
                val newFrag = CreateAutoPaymentFragment()
                // bill must be set before this dialog is confirmed, or the !! throws.
                val key = BundleFactory.createAutoPaymentBundle(frag.bill!!, frag.serviceCode)
                frag.addFragment(newFrag, key)
                dialog?.dismiss()
            }
            11 -> {
                val frag = target as VoucherFragment
                val ctx = frag.requireContext()
                val client = frag.mFusedLocationClient
                // Both location permissions are requested together. Watchers gets the fused
                // location client and reports through VoucherAddressCallback with index 1.
                val callback = VoucherAddressCallback(1, frag)
                // The watcher, not the fragment, is the Dexter listener, so it receives the
                // combined result for both permissions.
                val watcher = Watchers(ctx, client, callback)
                Dexter.withContext(ctx)
                    .withPermissions(
                        listOf(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
                    .withListener(watcher)
                    .check()
            }
            13 -> {
                (target as ActivationLanteTixFragment).replaceFragment(ListLanteTixFragment(), null)
            }
            14 -> {
                (target as InputTransferFragment).getVisibleBaseActivity()?.finish()
            }
            else -> {
                val frag = target as LuckyMoneyFragment
                val pref = frag.sharedPreferences
                // The lucky-money guide flag is written before navigating, so the guide is marked
                // as handled even if the next screen is left early.
                pref.putBoolean("KEY_SHOW_GUIDE_LUCKY_MONEY", true)
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN")
                }
                // The transfer screen opens in lucky-money rain mode, which the KEY_BUNDLE_SCREEN
                // value selects.
                frag.addFragment(TransferFragment(), bundle)
                dialog?.dismiss()
            }
        }
    }

    override fun onMediaItemReceived(item: Parcel?) {
        // Both paths cast target the same way, so a target of another type throws
        // ClassCastException even when the parcel is null.
        if (item == null) {
            target as DispatchHolderCallback
        } else {
            // The parcel is rewound to its start before the item is read, because a parcel that
            // was just written sits at its end. It is recycled once read and must not be used
            // afterwards.
            item.setDataPosition(0)
            val created: MediaBrowserCompat.MediaItem =
                MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(item)
            item.recycle()
            target as DispatchHolderCallback
        }
    }

    /**
     * Kind 0 loads the user info and starts observing it on a BaseActivity. Kind 1 and every other
     * kind refresh the home data of HomeFragment or HomeNew.
     */
    override fun start() {
        when (kind) {
            0 -> {
                val act = target as BaseActivity
                // The view model is created through a non-synchronized lazy. That is enough here
                // because it is only touched on this call path. Calling value triggers creation
                // before loading starts.
                val vm = lazy(LazyThreadSafetyMode.NONE, UserViewModelInitializer(act, null, null, null))
                // loadUserInfo runs before the observer is attached. A value already posted to
                // userInfo is still delivered, because LiveData hands its latest value to a newly
                // active observer.
                vm.value.loadUserInfo()
                // The observer is bound to the activity's lifecycle, so updates stop when the
                // activity is destroyed.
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
