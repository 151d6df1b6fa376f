/*
 * Reacts to results delivered through LiveData for the home screen and applies each one to the
 * screen and to local storage. One HomeObserver2 instance is built per result stream, and the
 * constant caseId it carries picks the branch of onChanged that runs. Each branch casts the value
 * to the type it expects. It then updates the fragment's binding views, its adapter and its
 * sharedPreferences, or opens dialogs, fragments and activities. Several branches share state
 * through the fragment (userData, bannerState, count, allServiceMenu), through AppState fields and
 * through EventBus posts of BalanceResponse.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.Observer
import api.response.ConfigResponse
import api.response.PopupResponse
import app.billing.BillResultNotPaidFragmentFactory
import app.dialog.KycActionDialog
import app.dialog.OtherDeviceLoginDialog
import app.dialog.PopupDialog
import app.model2.TransactionInfo
import app.model3.SuccessResponse
import app.model4.BalanceResponse
import app.model4.HomeResponse
import app.model4.LinkedResponse
import app.model4.MenuResponse
import app.model4.UserInfo
import app.model4.WrapBannerResponse
import app.mqtt.MqttConnector
import app.qrscan.ScanQrResponse
import app.transaction.VerificationResponse
import app.base.ResponseCommon
import app.util2.AppState
import com.facebook.shimmer.ShimmerFrameLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaWebview
import com.renlaria.foxpay.feature.payment.ui.BillResultFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import ekyc.model2.RegistrationInfo
import java.text.DecimalFormat
import java.util.Locale
import app.util.ViewUtils
import event.EventBus

/**
 * Dispatches on caseId, which stays fixed for the observer's lifetime, so each stream must be
 * observed with the id whose branch expects its value type. A null value makes a branch return
 * without doing anything. A non-null value of another type fails the cast with ClassCastException.
 */
class HomeObserver2(
    private val fragment: HomeFragment,
    private val caseId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (caseId) {
            0 -> {
                // Ids 0, 3 to 15 have their own branches. Every other id, including 1 and 2,
                // reaches the final else branch, which expects a TransactionInfo.
                val response: HomeResponse = value as HomeResponse? ?: return
                // An empty or null errorCode counts as success here and in the other branches that
                // check it. A non-empty one shows the OtherDeviceLoginDialog, whose action
                // callback does nothing.
                if (response.errorCode.isNullOrEmpty()) {
                    fragment.userData = response
                    // show/hide notification
                    response.notification?.let {
                        // A null unread count is treated as 0, so the indicator is hidden.
                        if ((it.unreadNotiTotal ?: 0) > 0) {
                            ViewUtils.show(fragment.binding.iconEight)
                        } else {
                            ViewUtils.hide(fragment.binding.iconEight)
                        }
                    }

                    // show/hide money
                    response.wallet?.let {
                        // This reads the balance stored before this response. It is only replaced
                        // when the visible branch assigns the wallet value.
                        var balance = fragment.sharedPreferences.getBalance()
                        val isShowBalance =
                            fragment.sharedPreferences.getBoolean("KEY_IS_SHOW_BALANCE")
                        // When the user has hidden the balance, the amount and its icon are
                        // swapped for the title label and the other icon. The stored balance is
                        // still updated below.
                        if (!isShowBalance) {
                            ViewUtils.hide(fragment.binding.amountView)
                            ViewUtils.hide(fragment.binding.iconTen)

                            ViewUtils.show(fragment.binding.titleLabel)
                            ViewUtils.show(fragment.binding.iconSeven)
                        } else {
                            balance = it.balance ?: 0L

                            // A stored balance of 0 means nothing has been shown yet, so the fresh
                            // wallet balance is formatted and displayed.
                            if (fragment.sharedPreferences.getBalance() == 0L) {
                                fragment.binding.amountView.setMoneyText(formatMoney(balance.toString()))
                            } else {
                                balance?.let { b ->
                                    if (fragment.sharedPreferences.getBalance() != b) {

                                        fragment.binding.amountView.setMoneyText(
                                            formatMoney(
                                                fragment.sharedPreferences.getBalance()
                                                    .toString()
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // The save runs after the display logic, so the comparisons above see the
                        // previous stored value. The EventBus post then carries the balance that
                        // was just saved.
                        fragment.sharedPreferences
                            .saveBalance(it.balance)
                        EventBus.post(
                            BalanceResponse(
                                fragment.sharedPreferences.getBalance()
                            )
                        )
                        fragment.sharedPreferences
                            .saveTransactionLimitPerDay(it.amountLimitDay)
                        if (!fragment.sharedPreferences
                                .getBoolean("KEY_SHOW_GUIDE_HOME")
                        ) {
                            // The home-guide flag is set to true once and never reset here, so
                            // later responses skip this write.
                            fragment.sharedPreferences.saveBoolean("KEY_SHOW_GUIDE_HOME", true)
                        }
                    }

                    // save profile
                    response.profile?.let {
                        // The profile is saved before saveKycStatus runs. The identity code is
                        // only written when present, so a null code keeps any earlier value.
                        fragment.sharedPreferences.saveUserInfo(it)
                        fragment.saveKycStatus(it)
                        it.customerIdCode?.let { code ->
                            fragment.sharedPreferences
                                .saveString("KEY_IDENTITY_CODE", code)
                        }

                        if (it.cusStaff != null) {
                            // AppState.isCusStaff is only overwritten when the profile carries a
                            // value, so a missing flag leaves the last known state.
                            AppState.isCusStaff = it.cusStaff!!
                        }
                    }

                } else {
                    OtherDeviceLoginDialog(fragment.requireBaseActivity(),
                        response.errorMessage ?: fragment.getString(R.string.msg_request_failed),
                        { pos, obj ->
                        },
                        fragment.getString(R.string.btn_close)
                    ).show()
                }
            }
            3 -> {
                val response: ResponseCommon =
                    value as ResponseCommon? ?: return
                if (response.code == 200) {
                    // A safe cast: data that is not an ArrayList gives null and no popup is shown.
                    val results: ArrayList<PopupResponse>? = response.data as? ArrayList<PopupResponse>
                    if (!results.isNullOrEmpty()) {
                        // One PopupDialog is created and shown per item, so several items give
                        // several stacked dialogs.
                        results.forEach { item ->
                            PopupDialog(fragment.requireBaseActivity(), item.image,
                                object : ActionTarget {
                                    override fun handleTarget(pos: Int, obj: Any?) {
                                        // Only the "buy_insurance" target navigates. Any other
                                        // target leaves the dialog's action without effect.
                                        if (item.target == "buy_insurance") {
                                            fragment.requireBaseActivity()
                                                .navigateByCode(EKYCCallback.screenHomeInsurance)
                                        }
                                    }
                                }
                            ).show()
                        }

                    }
                }
            }
            4 -> {
                val response: RegistrationInfo = value as RegistrationInfo? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    if (response.showInvitePopup == true) {
                        // bannerState is stored on the fragment first, so the dialog built next
                        // reads the same registration data.
                        fragment.bannerState = response
                        KycActionDialog(
                            fragment.requireContext(),
                            null,
                            null,
                            null,
                            true,
                            null,
                            null,
                            fragment.bannerState,
                            true,
                            object : ActionListener {
                                override fun onAction(pos: Int, obj: Any) {
                                }
                            }).show()
                    }
                } else {
                    // The error path uses the nullable baseActivity, so nothing is shown if the
                    // fragment has no activity.
                    fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                }
            }
            5 -> {
                val response: LinkedResponse = value as LinkedResponse? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // Only successful link results are saved. Errors are dropped without any
                    // message.
                    fragment.sharedPreferences
                        .saveAccountLinked(response)
                }
            }
            6 -> {
                val response: VerificationResponse = value as VerificationResponse? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    val bundle = Bundle()
                    // The verification url is passed under KEY_BUNDLE_DATA to the web view
                    // fragment that is added next.
                    bundle.putString("KEY_BUNDLE_DATA", response.url)
                    fragment.addFragment(EllaZaWebview(), bundle)
                } else {
                    fragment.requireBaseActivity().showSnackBar(
                        response.errorMessage
                            ?: fragment.getString(R.string.msg_request_failed), null
                    )
                }
            }
            7 -> {
                val response: UserInfo = value as UserInfo? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // The user name is encrypted under KEY_USER_NAME, with a null name stored as
                    // an empty string, before the full UserInfo is saved.
                    fragment.enCryptorData.encrypt(
                        fragment.requireBaseActivity(),
                        "KEY_USER_NAME",
                        response.userName ?: ""
                    )
                    fragment.sharedPreferences.saveUserInfo(response)
                }
            }
            8 -> {
                val response: BalanceResponse = value as BalanceResponse? ?: return
                // A null balance skips the whole update, including the EventBus post.
                response.balance?.let {
                    // The balance is converted to Long for storage and display, then the original
                    // response is reposted so other listeners see the same value.
                    fragment.sharedPreferences.saveBalance(it.toLong())
                    fragment.binding.amountView.setSimpleMoneyText(it.toLong())
                    EventBus.post(response)
                }
            }

            9 -> {
                val response: ConfigResponse = value as ConfigResponse? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // Success resets the retry counter, so a later failure starts counting from
                    // zero again.
                    fragment.count = 0
                    // MQTT is only set up when a device token is stored. The token becomes part of
                    // both topic paths, and null credentials are sent as empty strings.
                    fragment.sharedPreferences.getTrimmedString("KEY_DEVICE_TOKEN")?.let {
                        MqttConnector(
                            fragment.requireBaseActivity(),
                            "/push_notification/${it}",
                            "/business_data/${it}"
                        ).connect(
                            response.username ?: "",
                            response.password ?: ""
                        )
                        fragment.baseActivity?.registerMqttReceiver()
                    }
                } else {
                    // Pre-increment caps retries. Starting from count 0, the failures that raise
                    // it to 1, 2, 3 and 4 each request the configuration again, and the fifth
                    // failure (count 5) stops.
                    if (++fragment.count < 5) {
                        fragment.homeViewModel.getConfigure()
                    }
                }
            }
            10 -> {
                val response: ScanQrResponse = value as ScanQrResponse? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // The wallet source is saved globally before either navigation, so the next
                    // screen can read it.
                    AppState.walletSource = response.walletSource
                    val bundle = Bundle()
                    // An "activate_soft_otp" action opens the activity with the activation id.
                    // Every other action passes the whole response to screen code 112 for payment.
                    if (response.action == "activate_soft_otp") {
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ACTIVE_OTP")
                        bundle.putString("KEY_BUNDLE_DATA", response.activateId)
                        fragment.baseActivity?.openActivity(
                            LanteTixActivity::class.java,
                            bundle, false
                        )
                    } else {
                        bundle.putParcelable("KEY_BUNDLE_DATA", response)
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_VIA_QR")
                        fragment.baseActivity?.navigateByCode(
                            112,
                            bundle,
                            false
                        )
                    }
                } else {
                    // Only these two error codes show a message. Any other error code is ignored
                    // here.
                    if (response.errorCode == "not_match_qr_phone") {
                        fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                    } else if (response.errorCode == "invalid_qr_code") {
                        fragment.requireBaseActivity()
                            .showSnackBar(fragment.getString(R.string.msg_scan_qrcode_invalid), null)
                    }
                }
            }

            11 -> {
                val response: ResponseCommon =
                    value as ResponseCommon? ?: return
                // Results that arrive while the fragment is not visible are dropped without
                // touching the views.
                if (fragment.isVisible) {
                    if (response.code != 200) {
                        (fragment.binding.cityInput as ShimmerFrameLayout).d()
                        ViewUtils.hide(fragment.binding.cityInput)
                        fragment.showMessage(response.message)
                    } else {
                        (response.data as? ArrayList<MenuResponse>)?.let {
                            fragment.sharedPreferences.saveHomeServices(it)
                            // The adapter's items are replaced in place, cleared then refilled,
                            // and a full refresh follows.
                            fragment.serviceAdapter?.run {
                                items?.clear()
                                items?.addAll(it)
                                notifyDataSetChanged()
                            }
                        }
                        (fragment.binding.cityInput as ShimmerFrameLayout).d()
                        ViewUtils.hide(fragment.binding.cityInput)
                        ViewUtils.show(fragment.binding.iconTwo)
                    }
                }
            }
            12 -> {
                val response: SuccessResponse = value as SuccessResponse? ?: return
                if (response.success == true) {
                    // allServiceMenu is the service that was just removed. It is taken out of the
                    // stored list and out of the adapter.
                    fragment.allServiceMenu?.let {
                        val lo = fragment.sharedPreferences.getHomeServices()
                        lo?.remove(it)
                        fragment.sharedPreferences
                            .saveHomeServices(lo)
                        fragment.serviceAdapter?.run {
                            items?.let { list ->
                                val pos = list.indexOf(it)
                                list.remove(it)
                                // Below six entries a "view all" item is appended if missing,
                                // which needs a full refresh. For example, 6 items minus one
                                // leaves 5, "view all" is added, and there are 6 again.
                                if (list.size < 6
                                    && !list.contains(viewAllItem)
                                ) {
                                    list.add(viewAllItem)
                                    notifyDataSetChanged()
                                } else {
                                    notifyItemRemoved(pos)
                                }
                            }
                        }
                    }
                } else {
                    fragment.showMessage(response.errorMessage)
                }
            }
            13 -> {
                val response: SuccessResponse = value as SuccessResponse? ?: return
                if (response.success == true) {
                    fragment.allServiceMenu?.let { item ->
                        var lo: ArrayList<MenuResponse>? = fragment.sharedPreferences.getHomeServices()
                        if (lo == null) {
                            lo = arrayListOf()
                        }
                        lo.add(item)
                        fragment.sharedPreferences
                            .saveHomeServices(lo)
                        // The added item is flagged as editable before it goes into the adapter.
                        item.isEdit = true
                        item.isEditItem = true
                        fragment.serviceAdapter?.run {
                            items?.let {
                                // "view all" is removed before the new item is appended. When the
                                // list stays under six entries it is added back, so it stays last.
                                it.remove(viewAllItem)
                                it.add(item)
                                if (it.size >= 6) {
                                    it.remove(viewAllItem)
                                    notifyDataSetChanged()
                                } else {
                                    it.add(viewAllItem)
                                    notifyItemRangeChanged(it.size - 2, it.size - 1)
                                }
                            }
                        }
                    }
                } else {
                    fragment.showMessage(response.errorMessage)
                }
            }

            14 -> {
                val response: SuccessResponse = value as SuccessResponse? ?: return
                if (response.success == true) {
                    fragment.allServiceMenu?.let { item ->
                        var lo: ArrayList<MenuResponse>? = fragment.sharedPreferences.getHomeServices()
                        if (lo == null) {
                            lo = arrayListOf()
                        }
                    }
                } else {
                    fragment.showMessage(response.errorMessage)
                }
            }
            15 -> {
                val response: WrapBannerResponse = value as WrapBannerResponse? ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // Banners are shown only when the response has a home section. A missing
                    // section shows nothing and no error.
                    response.home?.let {
                       fragment.showBannerItems(it)
                    }
                } else {
                    fragment.showMessage(response.errorMessage)
                }
            }
            else -> {
                val transaction: TransactionInfo = value as TransactionInfo? ?: return
                if (transaction.errorCode.isNullOrEmpty()) {
                    val bundle = Bundle()
                    // The provider id comes from the pending request's serviceId, or null when no
                    // request is pending, and is set before the transaction is put in the bundle.
                    transaction.providerId = AppState.pendingCytaliaRequest?.serviceId
                    bundle.putParcelable("KEY_BUNDLE_DATA", transaction)
                    fragment.view?.let { BaseFragment.hideKeyboard(it) }
                    // A paid transaction clears the pending request. An unpaid one keeps it and
                    // opens the not-paid screen built by the factory.
                    if (transaction.paid == true) {
                        fragment.addFragment(BillResultFragment().apply {
                            arguments = bundle
                        })
                        AppState.pendingCytaliaRequest = null
                    } else {
                        fragment.addFragment(
                            BillResultNotPaidFragmentFactory.newInstance(
                                bundle
                            )
                        )
                    }
                } else {
                    // On error the pending request is cleared first. Limit errors are matched as
                    // lowercase substrings, so "LIMIT_PAYER_AMNT_DAY" also opens the limit dialog.
                    AppState.pendingCytaliaRequest = null
                    if (transaction.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true ||
                        transaction.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true
                    ) {
                        fragment.showLimitTransactionDialog(transaction.errorMessage)
                    } else {
                        fragment.baseActivity?.showSnackBar(transaction.errorMessage, null)
                    }
                }
            }
        }
    }

    // Formats an amount with grouped thousands, using "." as the group separator
    private fun formatMoney(value: String): String {
        // DecimalFormat(String) takes its symbols from the default locale, so the comma replaced
        // below is that locale's group separator when it is a comma.
        val moneyFormat = DecimalFormat("#,###")
        return if (value.isNotEmpty()) {
            // Existing dots are stripped first, then the digits are parsed and regrouped. For
            // example, "1.500" becomes "1500", formats to "1,500" and ends as "1.500". Text that
            // does not parse as a number throws NumberFormatException.
            moneyFormat.format(
                value.replace("\\.".toRegex(), "")
                    .toDouble()
            ).replace(",", ".")
        } else {
            // An empty string is returned unchanged instead of being parsed.
            value
        }
    }
}
