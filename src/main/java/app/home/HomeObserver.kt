/*
 * Handles every result the HomeNew fragment observes, with the constructor's number choosing how
 * the untyped value is cast and what is done with it. Each branch casts the value to its expected
 * response type and skips null. An empty or null errorCode counts as success and updates the
 * fragment's fields, preferences, views, AppState or navigation; any other errorCode shows the
 * message or stops. Several branches start further loads through the fragment's view models, and
 * type 12 sets home.authState, which type 5 later reads. Branches use home.binding,
 * requireBaseActivity and requireContext, so they need the fragment's view and activity attached
 * when a value arrives.
 */
package app.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import callback.DialogCallback
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaWebview
import com.renlaria.foxpay.feature.payment.ui.BillResultFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import java.text.DecimalFormat
import java.util.Locale
import api.response.ConfigResponse
import api.response.PopupResponse
import app.qrscan.ScanQrResponse
import app.model2.TransactionInfo
import app.base.ResponseCommon
import app.model3.SuccessResponse
import app.model4.BalanceResponse
import app.model4.HomeResponse
import app.model4.HomeV2Response
import app.model4.LinkedResponse
import app.model4.MenuResponse
import app.model4.UserInfo
import app.model4.WrapBannerResponse
import app.bank.KycResponse
import app.transaction.BankListResponse
import app.transaction.BankResponse
import app.transaction.VerificationResponse
import ekyc.model2.RegistrationInfo
import app.billing.BillResultNotPaidFragmentFactory
import app.dialog.KycActionDialog
import app.dialog.OtherDeviceLoginDialog
import app.dialog.DataPolicyDialog
import app.dialog.PopupDialog
import app.dialog.WalletConsentDialog
import app.util2.AppState
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.mqtt.MqttConnector
import com.denzcoskun.imageslider.models.SlideModel
import app.image.ImageLoader
import app.util.hide
import app.util.show
import event.EventBus

// One observer class for the HomeNew screen; `type` selects which LiveData result is handled.
class HomeObserver(val home : HomeNew, val type:Int) : Observer<Any?> {

    /**
     * Every `response as X?` cast lets null through and then skips it, but a non-null value of
     * another type throws ClassCastException, so each instance must observe only the LiveData
     * whose type matches its number. After each cast, Kotlin smart-casts `response` for the rest
     * of that branch.
     */
    override fun onChanged(response: Any?) {

        // Branch order does not matter: 15 is checked before 1 only by position. Any number not
        // listed, including negatives and anything above 15, goes to handleBillResult.
        when (type) {
            0 -> {
                response as WrapBannerResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // A null home list does nothing. serviceList is replaced, but bannerUrls
                        // is only appended to, so each delivery adds one slide per service to what
                        // it already holds.
                        response.home?.let {servicess ->
                            home.serviceList = servicess
                            servicess.forEach {
                                home.bannerUrls.add(SlideModel(it.getBackgroundImage()))
                            }
                            // Called only after bannerUrls has been filled, so the slider is built
                            // from the full list for this response.
                            home.setupBannerSlider()
                        }
                    }else{
                        // The message is passed as it is, even when it is null.
                        home.showMessage(response.message)
                    }

                }
            }
            15 -> {
                response as ScanQrResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // Set on every successful scan before either navigation, including when
                        // baseActivity is null and nothing opens.
                        AppState.isScanLixi = response.walletSource
                        val bundle = Bundle()
                        // An exact, case-sensitive match. Every other action, including null,
                        // takes the QR payment path.
                        if(response.action == "activate_soft_otp"){
                            bundle.putString("KEY_BUNDLE_SCREEN","TYPE_SCREEN_ACTIVE_OTP")
                            bundle.putString("KEY_BUNDLE_DATA",response.activateId)
                            home.baseActivity?.openActivity(LanteTixActivity::class.java,bundle,false)
                        }else{
                            // The whole scan response is passed as a Parcelable under
                            // KEY_BUNDLE_DATA.
                            bundle.putParcelable("KEY_BUNDLE_DATA", response)
                            bundle.putString("KEY_BUNDLE_SCREEN","TYPE_SCREEN_PAYMENT_VIA_QR")
                            home.baseActivity?.navigateByCode(112, bundle,false)
                        }
                    }else if(response.errorCode == "not_match_qr_phone"){
                        home.requireBaseActivity.showSnackBar(response.message, null)
                    }else if(response.errorCode == "invalid_qr_code"){
                        home.requireBaseActivity.showSnackBar(home.getString(R.string.msg_scan_qrcode_invalid), null)
                    }
                }
            }
            1 -> {
                response as VerificationResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_DATA", response.url)
                        // A null url is stored as null in the bundle. The web view fragment is
                        // added whatever the url holds.
                        home.addFragment(EllaZaWebview(), bundle)
                    } else {
                        // Falls back to the generic request-failed text when the server sends no
                        // message.
                        home.requireBaseActivity.showSnackBar(response.message ?: home.getString(R.string.msg_request_failed), null)
                    }
                }
            }

            2 ->{
                response as BankListResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // The icons come from this list in a fixed order: banks, then cards, then
                        // accounts, then walletBanks. A null group is skipped.
                        val suggestList = ArrayList<BankResponse>()
                        response.banks?.let { if(it.isNotEmpty()) suggestList.addAll(it) }
                        response.cards?.let { if(it.isNotEmpty()) suggestList.addAll(it) }
                        response.accounts?.let { if(it.isNotEmpty()) suggestList.addAll(it) }
                        response.walletBanks?.let { if(it.isNotEmpty()) suggestList.addAll(it) }
                        val binding  = home.binding
                        // The size decides how many of the four bank icons show. Sizes 0 to 4 each
                        // have their own case, so the else branch covers 5 or more.
                        when(suggestList.size){
                            1 -> {
                                binding.imvBankFour.hide()
                                binding.imvBankThree.hide()
                                binding.imvBankTow.hide()
                                binding.imvBankOne.show()
                                binding.tvPoints.hide()
                                ImageLoader.load(suggestList[0].icon, binding.imvBankOne, false)
                            }
                            2 -> {
                                binding.imvBankFour.hide()
                                binding.imvBankThree.hide()
                                binding.imvBankOne.show()
                                binding.imvBankTow.show()
                                binding.tvPoints.hide()
                                ImageLoader.load(suggestList[0].icon, binding.imvBankOne, false)
                                ImageLoader.load(suggestList[1].icon, binding.imvBankTow, false)
                            }

                            3 -> {
                                binding.imvBankFour.hide()
                                binding.imvBankThree.show()
                                binding.imvBankOne.show()
                                binding.imvBankTow.show()
                                binding.tvPoints.hide()
                                ImageLoader.load(suggestList[0].icon, binding.imvBankOne, false)
                                ImageLoader.load(suggestList[1].icon, binding.imvBankTow, false)
                                ImageLoader.load(suggestList[2].icon, binding.imvBankThree, false)
                            }

                            4 -> {
                                binding.imvBankFour.show()
                                binding.imvBankThree.show()
                                binding.imvBankOne.show()
                                binding.imvBankTow.show()
                                binding.tvPoints.hide()
                                ImageLoader.load(suggestList[0].icon, binding.imvBankOne, false)
                                ImageLoader.load(suggestList[1].icon, binding.imvBankTow, false)
                                ImageLoader.load(suggestList[2].icon, binding.imvBankThree, false)
                                ImageLoader.load(suggestList[3].icon, binding.imvBankFour, false)
                            }

                            // With no banks, all four icons and the counter are hidden and no
                            // image is loaded.
                            0 -> {
                                binding.imvBankFour.hide()
                                binding.imvBankThree.hide()
                                binding.imvBankTow.hide()
                                binding.imvBankOne.hide()
                                binding.tvPoints.hide()
                            }

                            else ->{
                                binding.imvBankFour.hide()
                                binding.imvBankThree.show()
                                binding.imvBankOne.show()
                                binding.imvBankTow.show()
                                binding.tvPoints.show()
                                binding.tvPoints.text = (suggestList.size - 3).toString()
                                ImageLoader.load(suggestList[0].icon, binding.imvBankOne, false)
                                ImageLoader.load(suggestList[1].icon, binding.imvBankTow, false)
                                ImageLoader.load(suggestList[2].icon, binding.imvBankThree, false)
                            }


                        }
                    } else {
                        // Both the message and the fallback go through the nullable baseActivity,
                        // so a detached fragment shows no toast.
                        home.baseActivity?.showToast(response.message ?: home.baseActivity?.getString(R.string.msg_request_failed))
                    }
                }
            }

            3 -> {
                response as HomeV2Response?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        response.suggest?.let {
                            // saveHomeServices is called with the suggest list here and with the
                            // homeV2 list below, in that order, when both are present.
                            home.sharedPreferences.saveHomeServices(it)
                            if(home.suggestAdapter != null){
                                // The adapter's own list is cleared and refilled in place, then
                                // redrawn. When the adapter is null, preferences are still saved
                                // but nothing on screen changes.
                                val listSuggest = home.suggestAdapter?.items
                                listSuggest?.clear()
                                listSuggest?.addAll(it)
                                home.suggestAdapter?.notifyDataSetChanged()
                            }

                        }
                        response.homeV2?.let {
                            // The "all" entry with id -1 is appended to the response's own list
                            // before saving, so both the stored list and the adapter end with it.
                            it.add(MenuResponse(-1,home.getString(R.string.txt_all)))
                            home.sharedPreferences.saveHomeServices(it)
                            if(home.serviceAdapter != null){
                                val listService = home.serviceAdapter?.items
                                listService?.clear()
                                listService?.addAll(it)
                                home.serviceAdapter?.notifyDataSetChanged()
                            }

                        }
                        val binding  = home.binding
                        // The shimmer is stopped and set to -1 on both success and error, but the
                        // content group is set to 1 only on success.
                        binding.shimmerViewContainer.stopShimmer()
                        HomeNew.setConstraintVisibility(binding.shimmerViewContainer, -1)
                        HomeNew.setConstraintVisibility(binding.group, 1)
                    } else {
                        val binding  = home.binding
                        binding.shimmerViewContainer.stopShimmer()
                        HomeNew.setConstraintVisibility(binding.shimmerViewContainer, -1)
                        home.baseActivity?.showToast(response.message ?: home.baseActivity?.getString(R.string.msg_request_failed))
                    }
                }
            }

            4 -> {
                response as SuccessResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // A successful result reloads the home info. An error produces no message.
                        home.walletViewModel.loadHomeInfo()
                    }
                }
            }

            5 -> {
                response as KycResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // Loads KYC info only when the terms are not accepted (false or null) and
                        // authState, set by type 12, reports kyc == true. If type 12 has not run
                        // yet, authState?.kyc is not true and nothing loads.
                        if (response.is_wallet_tos_accepted != true && home.authState?.kyc == true) {
                            home.profileViewModel.loadKycInfo()
                        }
                    } else {
                        home.baseActivity?.showToast(response.message ?: home.baseActivity?.getString(R.string.msg_request_failed))
                    }
                }
            }
            6 -> {
                response as KycResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // Agreeing to the wallet terms sends the KYC info back with them accepted;
                        // the answer arrives as type 7.
                        WalletConsentDialog(home.requireContext()) {
                            // The lambda captures this response and submits it only if the user
                            // agrees in the dialog.
                            home.walletViewModel.submitKycInfo(response)
                        }.show()
                    } else {
                        home.baseActivity?.showSnackBar(response.message, null)
                    }
                }
            }

            7 -> {
                response as KycResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // Success clears the fragment's isVisibleToUser flag. Errors go through
                        // visibleBaseActivity.
                        home.isVisibleToUser = false
                    } else {
                        home.visibleBaseActivity?.showSnackBar(response.message, null)
                    }
                }
            }

            8 -> {

                response as HomeResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // The whole response is stored as the session before its parts are
                        // handled. Each part (notification, wallet, profile) is applied only when
                        // present.
                        home.session = response
                        response.notification?.let { notification ->
                            val binding  = home.binding
                            // A null unread count is treated as 0, which hides both icons.
                            if ((notification.unreadNotiTotal ?: 0) > 0) {
                                binding.imvIconOne.show()
                                binding.imvIconTwo.show()
                            } else {
                                binding.imvIconOne.hide()
                                binding.imvIconTwo.hide()
                            }
                        }
                        response.wallet?.let { walletInfo ->
                            val currentBalance = home.sharedPreferences.getBalance()
                            val binding  = home.binding
                            HomeNew.setConstraintVisibility(binding.vlBalanceHome, 1)
                            if (home.sharedPreferences.getBoolean("KEY_IS_SHOW_BALANCE")) {
                                HomeNew.setConstraintVisibility(binding.imvEyeBalance, 1)
                                // balanceVisible is set to true before toggleBalanceVisibility is
                                // called, so the toggle always starts from the visible state.
                                home.balanceVisible = true
                                home.toggleBalanceVisibility()
                                if (currentBalance == 0L) {
                                    binding.vlBalanceHome.setMoneyText(formatMoney(walletInfo.balance?.toString() ?: "0"))
                                } else if(walletInfo.balance == null || currentBalance != walletInfo.balance) {
                                    binding.vlBalanceHome.setMoneyText(formatMoney(currentBalance.toString()))
                                }
                            } else {
                                // When the preference is off, the amount is masked, but the new
                                // balance is still saved and posted below.
                                binding.vlBalanceHome.setMoneyTextUpdating("********")
                                HomeNew.setConstraintVisibility(binding.imvEyeBalance, 1)
                            }
                            // The server balance is saved even when it is null. The event then
                            // carries the value read back from preferences, not walletInfo.balance
                            // directly.
                            home.sharedPreferences.saveBalance(walletInfo.balance)
                            EventBus.post(BalanceResponse(home.sharedPreferences.getBalance()))
                            // A missing daily limit is stored as 0.
                            home.sharedPreferences.saveTransactionLimitDaily(walletInfo.amountLimitDay ?: 0L)
                            // The guide is scheduled once, 500 ms later on the main thread. The
                            // flag is saved even when baseActivity was null and nothing was
                            // posted, so a skipped guide is not retried.
                            if (!home.sharedPreferences.getBoolean("KEY_SHOW_GUIDE_HOME")) {
                                if (home.baseActivity != null) {
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        HomeNewTask(home, 6),
                                        500
                                    )
                                }
                                home.sharedPreferences.saveBoolean(
                                    "KEY_SHOW_GUIDE_HOME",
                                    true
                                )
                            }
                        }
                        response.profile?.let { profile ->
                            home.sharedPreferences.saveUserInfo(profile)
                            home.saveKycStatus(profile)
                            profile.customerIdCode?.let { idCode ->
                                home.sharedPreferences.saveString("KEY_IDENTITY_CODE",idCode)
                            }
                            profile.cusStaff?.let {
                                AppState.cusStaff = it
                            }
                        }
                    } else {
                        // Any type 8 error, whatever its code, opens the other-device-login dialog
                        // with the server message or the generic fallback.
                        val errorMessage = response.message ?: home.getString(R.string.msg_request_failed)
                        OtherDeviceLoginDialog(
                            home.requireBaseActivity,
                            errorMessage,
                            DialogCallback { dialog ->
                                // Back to the splash screen, reloading and going on to confirm
                                // this device by OTP; without a base activity only the dialog
                                // closes.
                                val bundle = Bundle().apply {
                                    putBoolean("KEY_BUNDLE_RELOAD_SCREEN", true)
                                    putString("KEY_BUNDLE_TYPE_ACTION", "KEY_SCREEN_CONFIRM_OTP")
                                }
                                // With the clear-top flags, the splash activity is opened with a
                                // bundle asking it to reload and go to OTP confirmation.
                                home.getBaseActivity()
                                    ?.openActivityClearTop(SplashActivity::class.java, bundle)
                                dialog?.dismiss()
                            },
                            home.getString(R.string.btn_close)
                        ).show()
                    }
                }
            }
            9 ->{
                response as UserInfo?
                response?.let {
                    if (response.errorCode.isNullOrEmpty()) {
                        // The user name is encrypted under KEY_USER_NAME, with an empty string
                        // when it is null, before the profile is saved.
                        home.enCryptorData.encrypt(
                            home.requireBaseActivity,
                            "KEY_USER_NAME",
                            response.userName.orEmpty()
                        )
                        home.sharedPreferences.saveUserInfo(response)
                        // The footer reads the profile back from preferences, not from the
                        // response. It shows the full name, or the user name when the full name is
                        // null or empty.
                        if(home.sharedPreferences.getUserInfo()?.userFullname.isNullOrEmpty()){
                            home.binding.tvFooter.text = home.sharedPreferences.getUserInfo()?.userName
                        }else{
                            home.binding.tvFooter.text = home.sharedPreferences.getUserInfo()?.userFullname
                        }

                        // Only an explicit true reloads home info. False or null opens the
                        // data-policy dialog with ActionListener codes 0 and 1 for its two
                        // actions.
                        if(it.isPersonalData == true) {
                            home.walletViewModel.loadHomeInfo()
                        }else{
                            DataPolicyDialog(home.requireContext(), ActionListener(home,0) , ActionListener(home,1)).show()
                        }
                    }
                }
            }
            10 ->{
                response as ResponseCommon?
                response?.let {
                    // Only code 200 is handled, and other codes are ignored silently. Because of
                    // type erasure, the as? check can only test for ArrayList; the elements are
                    // treated as PopupResponse when read.
                    if(response.code == 200){
                        (response.data as? ArrayList<PopupResponse>)?.let { listPopup ->
                            if(listPopup.isNotEmpty()){
                                // Each popup in the list gets its own dialog, and all are shown in
                                // list order, so several popups stack on screen.
                                listPopup.forEach { popup ->
                                    // A tap on the popup opens its route in the app.
                                    PopupDialog(home.requireBaseActivity, popup.image) { _, _ ->
                                        DeepLinkRouter.open(home.requireBaseActivity, ActionLink(popup.route, null), null)
                                    }.show()
                                }
                            }
                        }
                    }
                }
            }

            11 ->{
                response as BalanceResponse?
                response?.let {
                    // A null balance saves, redraws and posts nothing.
                    val currentBalance = response.getBalance()
                    if(currentBalance != null){
                        home.sharedPreferences.saveBalance(currentBalance)
                        val binding  = home.binding
                        // The raw value goes to setSimpleMoneyText, unlike type 8, which formats
                        // the amount through formatMoney first.
                        binding.vlBalanceHome.setSimpleMoneyText(currentBalance)
                        EventBus.post(response)
                    }
                }
            }
            12 ->{
                response as LinkedResponse?
                if(response != null){
                    if(response.errorCode.isNullOrEmpty()){
                        // The linking state is saved and assigned to home.authState before the
                        // views change, and type 5 depends on it.
                        home.sharedPreferences.saveAccountLinked(response)
                        home.authState = response
                        val binding  = home.binding
                        // kyc false prompts for account confirmation. kyc true with linked false
                        // prompts to link money. kyc true with linked true or null, or a null kyc,
                        // shows the manager row instead.
                        when (response.kyc) {
                            false -> {
                                HomeNew.setConstraintVisibility(binding.vlAction, 1)
                                HomeNew.setConstraintVisibility(binding.llManager, -1)
                                binding.vlAction.text = home.getString(R.string.txt_confirm_acc)
                            }
                            true -> {
                                if(response.linked == false){
                                    HomeNew.setConstraintVisibility(binding.vlAction, 1)
                                    HomeNew.setConstraintVisibility(binding.llManager, -1)
                                    binding.vlAction.text = home.getString(R.string.txt_money_link)
                                }else{
                                    HomeNew.setConstraintVisibility(binding.llManager, 1)
                                    HomeNew.setConstraintVisibility(binding.vlAction, -1)
                                }
                            }
                            else -> {
                                HomeNew.setConstraintVisibility(binding.llManager, 1)
                                HomeNew.setConstraintVisibility(binding.vlAction, -1)
                            }
                        }
                    }
                }
            }
            13 ->{
                response as RegistrationInfo?
                if(response != null){
                    if(response.errorCode.isNullOrEmpty()){
                        // Only an explicit true shows the invite dialog. False or null does
                        // nothing, and the request is not stored.
                        if(response.getShowInvitePopup() == true){
                            // The request is stored on the fragment first, and the dialog then
                            // reads it from home.pendingRequest.
                            home.pendingRequest = response
                            KycActionDialog(home.requireContext(), null, null, null, true, null, null, home.pendingRequest , true,ActionListener(home, 1)).show()
                        }
                    }else{
                        home.baseActivity?.showSnackBar(response.message, null)
                    }
                }
            }
            14 ->{
               registerPushToken(response)
            }
            else -> {
                // Every unlisted type is treated as a bill payment result.
                handleBillResult(response)
            }
        }
    }


    /**
     * Success shows the paid or unpaid result screen. providerId is taken from AppState.payment
     * and becomes null when no payment is held. AppState.payment is cleared on a paid result and
     * on every error, but kept for an unpaid result.
     */
    private fun handleBillResult(response: Any?) {
        (response as TransactionInfo?)?.let { transactionInfo ->
            if (transactionInfo.errorCode.isNullOrEmpty()) {
                val bundle = Bundle().apply {
                    transactionInfo.providerId = AppState.payment?.serviceId
                    putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                }
                // The keyboard is hidden only when the fragment still has a view.
                home.view?.let { BaseFragment.hideKeyboard(it) }

                if (transactionInfo.paid == true) {
                    home.addFragment(BillResultFragment().apply { arguments = bundle }, null)
                    AppState.payment = null
                } else {
                    home.addFragment(BillResultNotPaidFragmentFactory.newInstance(bundle), null)
                }
            } else {
                AppState.payment = null
                // Codes are lowercased and matched by substring, so any code containing either
                // limit marker, in any case, opens the limit dialog. Both markers lead to the same
                // call. Every other error, and a null code, falls to the snackbar.
                if (transactionInfo.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true) {
                    home.showLimitTransactionDialog(transactionInfo.message)
                } else if (transactionInfo.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true) {
                    home.showLimitTransactionDialog(transactionInfo.message)
                }else {
                    home.baseActivity?.showSnackBar(transactionInfo.message, null)
                }
            }
        }
    }



    /**
     * Success resets retryCount and connects MQTT. Each error adds 1 to retryCount and fetches the
     * config again only while the count is below 5. Counts 1 to 4 each refetch, and the fifth
     * consecutive error stops.
     */
    private fun registerPushToken(response: Any?) {
        (response as ConfigResponse?)?.let { configResponse ->
            if (configResponse.errorCode.isNullOrEmpty()) {
                home.retryCount = 0

                // Without a stored device token, nothing connects and no receiver is registered,
                // but retryCount is still reset.
                home.sharedPreferences.getTrimmedString("KEY_DEVICE_TOKEN")?.let {
                    // Both topics end with the device token, one for push notifications and one
                    // for business data.
                    val mqttConnector = MqttConnector(
                        home.requireBaseActivity,
                        "/push_notification/" + it,
                        "/business_data/" + it
                    )
                    // Null credentials are sent as empty strings.
                    mqttConnector.connect(configResponse.username.orEmpty(), configResponse.password.orEmpty())
                    home.baseActivity?.registerMqttReceiver()
                }
            } else {
                home.retryCount += 1
                if (home.retryCount < 5) {
                    home.homeViewModel.fetchConfig()
                }
            }
        }
    }

    // Strips dots, groups thousands with "#,###" and shows the grouping separator as a dot.
    private fun formatMoney(value: String): String {
        // DecimalFormat uses the default locale's symbols. With a comma as the grouping separator,
        // "1234567" becomes "1,234,567" and then "1.234.567".
        val moneyFormat = DecimalFormat("#,###")
        return if (value.isNotEmpty()) {
            // Every dot is removed before parsing, so "1.234" is read as 1234 and "12.5" as 125.
            // Text that is not a number throws NumberFormatException.
            moneyFormat.format(value.replace("\\.".toRegex(), "").toDouble()).replace(",", ".")
        } else {
            // An empty string is returned unchanged.
            value
        }
    }

}
