/*
 * Routes in-app action links to screens: handleDeepLink tests the link against a fixed chain of
 * substring checks, and the first match decides which activity, dialog, event or navigateByCode
 * target opens. Identifiers cut from the link's last path segments travel as intent extras or
 * bundle values. open calls it with both flags off, and handlePaymentSearch handles two
 * bill-payment links itself before handing the menu entry's url and name to handleDeepLink.
 * Because matching uses contains, a longer key must be tested before any shorter key it contains,
 * and every link starting with http other than a voucher-detail link ends in a web view.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.base.ActionLink
import app.base.DialogClickListener
import app.base.LuckyMoneyDialogPresenter
import app.dialog.LuckyMoneyNotifyDialog
import app.dialog.MessageDialog2
import event.EventBus as AppEventBus
import app.model2.TransactionInfo
import app.model4.MenuResponse
import app.payment.model.BillService
import app.payment.model.CustomerInfo
import app.payment.service.PromotionResponse
import app.util2.AppEvent
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.cashIn.ui.InputInforBankActivity
import com.renlaria.foxpay.feature.claim.ui.ClaimActivity
import com.renlaria.foxpay.feature.friend.ui.FriendRequestActivity
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import com.renlaria.foxpay.feature.miroro.ui.MiroRoActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import com.renlaria.foxpay.feature.support.ui.SupportActivity
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeActivity
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity

/**
 * Holds no fields, so calls share no state and need no setup order.
 */
object DeepLinkRouter {

    /**
     * Calls handleDeepLink with isCloseActivity and isShowErrorMessage both false, so an unmatched
     * link shows the not-available snackbar and the voucher-menu branch leaves the activity open.
     */
    fun open(activity: BaseActivity?, routeUtilsModel: ActionLink, bundle: Bundle?) {
        handleDeepLink(activity, routeUtilsModel, bundle, false, false)
    }

    /**
     * Opens the screen matching the link of [routeUtilsModel]. The numbers passed to
     * navigateByCode select the target feature screen. Unknown links show a message
     * unless [isShowErrorMessage] is set.
     */
    fun handleDeepLink(
        activity: BaseActivity?,
        routeUtilsModel: ActionLink,
        bundle: Bundle?,
        isCloseActivity: Boolean,
        isShowErrorMessage: Boolean
    ) {
        // A null activity ends the call silently; the branches below use it as the context for
        // intents, strings and dialogs.
        activity ?: return

        // A link without a url does nothing, whatever isShowErrorMessage is, so no snackbar
        // appears for it.
        val url = routeUtilsModel.url ?: return
        val title = routeUtilsModel.title

        // Tested first, so a voucher-detail link opens the promotion detail even when it starts
        // with http. The id is the text after the last slash: a link ending in voucher/detail/42
        // gives 42.
        if (url.contains("voucher/detail")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]
                val intent = Intent(activity, PromotionActivity::class.java)
                intent.putExtra("KEY_BUNDLE_DATA", id)
                intent.putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
                activity.startActivity(intent)
            }
        } else if (url.startsWith("http")) {
            val preferenceStore = PreferenceStore(activity)
            // For this one web page the stored UUID is appended to the link, e.g. a stored value
            // abc makes the link end in uuid=abc, and the result opens outside the app through
            // ACTION_VIEW. The return skips the in-app web view; with no stored UUID the link
            // falls through to the web view unchanged.
            if (url.contains("wallet.example/cd/did/uuid.html?uuid=")) {
                val uuid = preferenceStore.getTrimmedString("KEY_UUID_FROM_WEB")
                if (!uuid.isNullOrEmpty()) {
                    val uri = "$url${preferenceStore.getTrimmedString("KEY_UUID_FROM_WEB")}"
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    activity.startActivity(browserIntent)
                    return
                }
            }

            var titleWeb = title
            // A null or empty title is replaced with the notification string, so the web view
            // always receives a screen title.
            if (titleWeb.isNullOrEmpty()) {
                titleWeb = activity.getString(R.string.txt_notification)
            }

            val bundleWeb = Bundle().apply {
                putString("KEY_BUNDLE_DATA", url)
                putString("KEY_BUNDLE_SCREEN", titleWeb)
            }
            activity.openActivity(WebViewActivity::class.java, bundleWeb, false)
        } else if (url.contains("app://payment_merchant")) {
            // nothing is opened for this link
        } else if (url.contains("app://kyc_additional_info")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_ACTION", "TYPE_ACTION_SHOW_ADDITIONAL")
            activity.openActivity(AuthentAccountActivity::class.java, bundle, false)
        } else if (url.contains("app://kyc")) {
            activity.openActivity(AuthentAccountActivity::class.java, null, false)
        } else if (url.contains("com.renlaria.foxpay.app://scan_qr")) {
            activity.navigateByCode(11, null, false)
        } else if (url.contains("app://menu_voucher")) {
            // The only branch that reads isCloseActivity: the voucher menu is reached through the
            // posted event, and the current activity is finished when the caller asks.
            AppEventBus.post(AppEvent.MENU_VOUCHER)
            if (isCloseActivity) activity.finish()
        } else if (url.contains("app://request/add/friend")) {
            activity.openActivity(FriendRequestActivity::class.java, null, false)
        } else if (url.contains("app://contact")) {
            // The friend list (the home's suggested "Bạn bè").
            activity.openActivity(FriendsActivity::class.java, null, false)
        } else if (url.contains("app://wallet_transaction_detail/") || url.contains("app://wallet_transaction_result/")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]
                val intent = Intent(activity, HistoryActivity::class.java)
                intent.putExtra("KEY_BUNDLE_DATA", id)

                // the title carries the detail type when it is a number
                val typeDetail = routeUtilsModel.title?.toIntOrNull() ?: routeUtilsModel.type

                // typeDetail is the title parsed as an Int, so a title of 2 sends 2, while a null
                // or non-numeric title falls back to the link's type field.
                intent.putExtra("KEY_BUNDLE_TYPE_DETAIL", typeDetail)
                activity.startActivity(intent)
            }
        } else if (url.contains("app://payment_transaction_detail/")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]
                val intent = Intent(activity, HistoryActivity::class.java)
                intent.putExtra("KEY_BUNDLE_DATA", id)
                // Payment transaction details always send detail type 1, whatever the title holds.
                intent.putExtra("KEY_BUNDLE_TYPE_DETAIL", 1)
                activity.startActivity(intent)
            }
        } else if (url.contains("app://wallet_bank_account/tpbank")) {
            val intent = Intent(activity, EllaZaActivity::class.java)
            // No id is read from this link; the fixed value unlink is the only data sent.
            intent.putExtra("KEY_BUNDLE_DATA", "unlink")
            activity.startActivity(intent)
        } else if (url.contains("app://add_source_card/")) {
            val id = url.substring(22, url.length)
            val intent = Intent(activity, InputInforBankActivity::class.java)
            intent.putExtra("KEY_BUNDLE_DATA", id)
            // Request code 1012 lets the calling activity recognise this result when the bank
            // input screen returns.
            activity.startActivityForResult(intent, 1012)
        } else if (url.contains("app://wallet_transaction_remind")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty() && splitLink.size > 3) {
                val id = splitLink[splitLink.size - 1]
                val customerCode = splitLink[splitLink.size - 2]
                val customerName = splitLink[splitLink.size - 3]
                val serviceId = splitLink[splitLink.size - 4]
                val actionBundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_SEARCH_BILL")
                actionBundle.putParcelable(
                    "KEY_BUNDLE_REMIND_DATA",
                    CustomerInfo(customerCode, serviceId, customerName, id)
                )
                activity.navigateByCode(6, actionBundle, false)
            }
        } else if (url.contains("app://payment_billing")) {
            activity.navigateByCode(6, null, false)
        } else if (url.contains("app://wallet_transfer_claim_money_detail/")) {
            // Tested before the bare claim-money key, which this one contains; the last segment
            // becomes the claim id for the transfer claim screen.
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]
                val actionBundle = Bundle()
                actionBundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CLAIM_TRANSFER")
                actionBundle.putString("KEY_BUNDLE_CLAIM_ID", id)
                activity.navigateByCode(3, actionBundle, false)
            }
        } else if (url.contains("app://wallet_cash_in_create")) {
            activity.navigateByCode(1, null, false)
        } else if (url.contains("app://wallet_transfer_claim_money")) {
            val splitLink = url.split("/")
            if (splitLink.size > 3) {
                val userId = splitLink[splitLink.size - 2]
                val claimId = splitLink[splitLink.size - 1]
                val actionBundle = Bundle()
                actionBundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CLAIM_TRANSFER")
                actionBundle.putString("KEY_BUNDLE_CLAIM_ID", claimId)
                actionBundle.putString("KEY_BUNDLE_USER_ID", userId)
                activity.openActivity(TransferActivity::class.java, actionBundle, false)
            } else {
                activity.openActivity(ClaimActivity::class.java, null, false)
            }
        } else if (url.contains("app://wallet_transfer_money_create")) {
            activity.navigateByCode(3, null, false)
        } else if (url.contains("app://profile_update")) {
            val intent = Intent(activity, AuthentAccountActivity::class.java)
            // Request code 1014 lets the caller tell this result apart when the account screen
            // returns.
            activity.startActivityForResult(intent, 1014)
        } else if (url.contains("app://wallet_account_info") || url.contains("app://wallet_banks")) {
            activity.navigateByCode(90, null, false)
        } else if (url.contains("app://wallet_support_history")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SUPPORT_HISTORY")
            activity.openActivity(SupportActivity::class.java, bundle, false)
        } else if (url.contains("app://payment_autopay_lists")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_AUTO_PAYMENT")
            activity.navigateByCode(91, bundleSubscription, false)
        } else if (url.contains("app://payment_my_bill")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_MY_BILL")
            activity.navigateByCode(92, bundleSubscription, false)
        } else if (url.contains("my_insurance") ) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_MY_INSURANCE")
            activity.navigateByCode(126, bundleSubscription, false)
        } else if (url.contains("app://lending_detail") ||
            url.contains("app://lending_preapprove") ||
            url.contains("app://lending_vpb_required_vkyc")
        ) {
            // The three lending keys are tested before the bare lending check below, which would
            // also match them. The last path segment is sent as data; the local url shadows the
            // link variable only inside this block.
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val url = splitLink[splitLink.size - 1]
                val intent = Intent(activity, LendingActivity::class.java)
                intent.putExtra("KEY_BUNDLE_DATA", url)
                activity.startActivity(intent)
            }
        } else if (url.contains("lending")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_LENDING")
            activity.navigateByCode(161, bundleSubscription, false)
        } else if (url.contains("app://wallet_salary_advance_detail")) {
            // Checked before the generic salary_advance key that this link also contains; the last
            // segment is the advance id.
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]
                val intent = Intent(activity, MiroRoActivity::class.java)
                intent.putExtra("KEY_BUNDLE_DATA", id)
                intent.putExtra("KEY_BUNDLE_STATUS", "TYPE_SALARY_ADVANCE_DETAIL")
                activity.startActivity(intent)
            }
        } else if (url.contains("app://salary_advance/create")) {
            // The create key is tested ahead of the generic salary_advance check; both go to the
            // same target with different screen keys.
            val bundleSalary = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SALARY_ADVANCE_CREATE")
            activity.navigateByCode(175, bundleSalary, false)
        } else if (url.contains("salary_advance")) {
            val bundleSalary = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SALARY_ADVANCE")
            activity.navigateByCode(175, bundleSalary, false)
        } else if (url.contains("app://subscription_detail/")) {
            val bundle = Bundle()
            val splitLink = url.split("/")
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_AUTO_PAYMENT")
            bundle.putString("KEY_BUNDLE_DATA_SECONDARY", splitLink.last())
            activity.openActivity(PaymentActivity::class.java, bundle, false)
        } else if (url.contains("app://payment_ecomerce")) {
            // The caller's bundle is forwarded as is, and the third argument is true only when
            // such a bundle was given.
            activity.navigateByCode(5, bundle, bundle != null)
        } else if (url.contains("com.renlaria.foxpay.app://scan_qr")) {
            PreferenceStore(activity)
            activity.navigateByCode(11, null, false)
        } else if (url.contains("app://buy_mobile_data")) {
            // With no caller bundle a new one carries the TransactionInfo marked as a data
            // recharge; otherwise the marker is written into the caller's bundle, replacing any
            // KEY_BUNDLE_DATA value it held, and that same bundle object is sent.
            if (bundle == null) {
                val billBundle = Bundle()
                val transactionInfo = TransactionInfo(
                    isDataRecharge = true
                )
                billBundle.putParcelable(
                    "KEY_BUNDLE_DATA",
                    transactionInfo
                )
                activity.navigateByCode(5, billBundle, false)
            } else {
                val transactionInfo = TransactionInfo(
                    isDataRecharge = true
                )
                bundle.putParcelable(
                    "KEY_BUNDLE_DATA",
                    transactionInfo
                )
                activity.navigateByCode(5, bundle, true)
            }
        } else if (url.contains("app://buy_mobile_card")) {
            activity.navigateByCode(51, bundle, bundle != null)
        } else if (url.contains("app://purchased_card_code")) {
            val bundleData = Bundle()
            bundleData.putString("KEY_BUNDLE_SCREEN", "PURCHASED_CARD_CODE")
            // Same target as the mobile-card branch above, but with a fresh bundle carrying the
            // purchased-code screen key instead of the caller's bundle.
            activity.navigateByCode(51, bundleData, false)
        } else if (url.contains("partner_fpt_play")) {
            activity.navigateByCode(13, bundle, bundle != null)
        } else if (url.contains("app://wallet_cash_out_create")) {
            activity.navigateByCode(2, null, false)
        } else if (url.contains("app://wallet_transaction_lists")) {
            // Opens history with no bundle, so no id or detail type is set, unlike the
            // transaction-detail branches above.
            activity.openActivity(HistoryActivity::class.java, null, false)
        } else if (url.contains("app://profile_setting")) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        } else if (url.contains("app://change_password")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CHANGE_PASS")
            activity.openActivity(AuthActivity::class.java, bundle, false)
        } else if (url.contains("app://all_service")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ALL_SERVICE")
            activity.openActivity(HomeActivity::class.java, bundle, false)
        } else if (url.contains("app://qr_code")) {
            // An empty Bundle rather than null is passed to the scan screen.
            activity.openActivity(ScanQrActivity::class.java, Bundle(), false)
        } else if (url.contains("app://wallet_support")) {
            activity.openActivity(SupportActivity::class.java, null, false)
        } else if (url.contains("app://input_reference_code")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_REFERENCE_CODE")
            activity.openActivity(HomeActivity::class.java, bundle, false)
        } else if (url.contains("app://profile_logout")) {
            // Nothing is logged out in this method; it only shows the confirmation dialog, and
            // what its buttons do is up to the DialogClickListener built with the activity and 5.
            val dialog = MessageDialog2(
                activity,
                activity.getString(R.string.txt_logout),
                activity.getString(R.string.txt_logout_question),
                activity.getString(R.string.btn_agree),
                activity.getString(R.string.btn_ignore),
                2,
                true,
                DialogClickListener(activity, 5)
            )
            dialog.show()
        } else if (url.contains("app://lucky_money_detail")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]
                val intent = Intent(activity, ChooseThemeActivity::class.java)
                intent.putExtra("KEY_BUNDLE_DATA", id)
                intent.putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FROM_NOTIFY")
                activity.startActivity(intent)
            }
        } else if (url.contains("app://wallet_transfer_lucky_money_claim_money_detail")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                // The last segment is the claim id, sent to the same target as the claim-money
                // detail but with the lucky-money claim screen key.
                val id = splitLink[splitLink.size - 1]
                val actionBundle = Bundle()
                actionBundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY_CLAIM")
                actionBundle.putString("KEY_BUNDLE_CLAIM_ID", id)
                activity.navigateByCode(3, actionBundle, false)
            }
        } else if (url.contains("app://lucky_money_rain_detail")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                // The last segment goes to the presenter that handles the dialog, and the link's
                // title fills the placeholder in the event message.
                val dialog = LuckyMoneyNotifyDialog(
                    activity,
                    activity.getString(R.string.msg_lucky_money_rain_event_open, title),
                    activity.getString(R.string.btn_open_lucky_money_rain),
                    R.drawable.bg_lucky_money_rain,
                    LuckyMoneyDialogPresenter(activity, splitLink[splitLink.size - 1])
                )
                dialog.show()
            }
        } else if (url.contains("app://lucky_money")) {
            // Must stay after the lucky-money detail and rain-detail checks, whose keys contain
            // this one.
            val bundleSalary = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_LUCKY_MONEY")
            activity.navigateByCode(3, bundleSalary, false)
        } else if (url.contains("open_tpbank_account")) {
            // The caller bundle goes straight to the static openEllaZa helper, without any screen
            // key added here.
            BaseActivity.openEllaZa(activity, bundle)
        } else if (url.contains("app://pvi_insurance")) {
            // The caller bundle is forwarded but the third argument is false, unlike the
            // e-commerce branch.
            activity.navigateByCode(153, bundle, false)
        } else if (url.contains("payment_fpt_edu")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_FPT_EDU")
            // The whole link, not one segment, is handed over as the data id, so the target
            // receives any path or query it carries.
            bundleSubscription.putString("KEY_BUNDLE_DATA_ID", url)
            activity.navigateByCode(159, bundleSubscription, false)
        } else if (url.contains("payment_env_hue")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_ENV_HUE")
            activity.navigateByCode(180, bundleSubscription, false)
        } else if (url.contains("vnu_education")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_VNU_EDUCATION")
            bundleSubscription.putString("KEY_BUNDLE_DATA_ID", url)
            activity.navigateByCode(179, bundleSubscription, false)
        } else if (url.contains("payment_env_hue")) {
            val bundleSubscription = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_ENV_HUE")
            activity.navigateByCode(180, bundleSubscription, false)
        } else if (url.contains("app://torvodor")) {
            // Like the next branch and the scan_lixi branch, this sends the full link under
            // KEY_BUNDLE_DATA_ID.
            val bundleTorvodor = bundleOf("KEY_BUNDLE_DATA_ID" to url)
            activity.navigateByCode(195, bundleTorvodor, false)
        } else if (url.contains("app://moveek")) {
            val bundleMoveek = bundleOf("KEY_BUNDLE_DATA_ID" to url)
            activity.navigateByCode(211, bundleMoveek, false)
        } else if (url.contains("my_ticket")) {
            val bundleMyTicket = Bundle()
            // An empty bundle is sent, so no screen key or id reaches this target.
            activity.navigateByCode(6914, bundleMyTicket, false)
        } else if (url.contains("app://scan_lixi")) {
            val bundle = bundleOf("KEY_BUNDLE_DATA_ID" to url)
            activity.navigateByCode(223, bundle, false)
        } else if (url.contains("web_in_app/luckybest.vn")) {
            // This web_in_app link forwards the caller bundle, with the third argument true only
            // when a bundle was given.
            activity.navigateByCode(178, bundle, bundle != null)
        } else if (url.contains("app://change_pass_login")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CHANGE_PASS")
            // Builds the same change-password bundle for AuthActivity as the change_password
            // branch above.
            activity.openActivity(AuthActivity::class.java, bundle, false)
        } else if (url.contains("app://setting_pin")) {
            val bundle = Bundle()
            // The screen key and the back value are two different strings, both passed exactly as
            // written.
            bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_REGISTER_PIN")
            bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_CREATE_PIN")
            activity.openActivity(AuthActivity::class.java, bundle, false)
        } else if (url.contains("app://setting_biometric")) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_BIOMETRIC")
            activity.openActivity(AuthActivity::class.java, bundle, false)
        } else if (isShowErrorMessage) {

        } else {
            // Reached only when no key matched and isShowErrorMessage is false; the
            // payment_merchant branch above ends the chain without any message.
            activity.showSnackBar(activity.getString(R.string.msg_service_not_available), null)
        }
    }

    fun handlePaymentSearch(
        activity: BaseActivity?,
        menuResponse: MenuResponse?,
        bundle: Bundle?,
        isShowErrorMessage: Boolean
    ) {
        // A null menu entry or url becomes an empty string, which matches neither key below and
        // reaches handleDeepLink with a null url, where it stops.
        val url = menuResponse?.url ?: ""
        if (url.contains("app://payment_search_billing")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]

                val billService = BillService()
                billService.id = id.toIntOrNull()
                billService.iconDark = menuResponse?.iconDark
                billService.iconLight = menuResponse?.iconLight
                billService.name = menuResponse?.name
                billService.contract = menuResponse?.contract

                if (bundle == null) {
                    // Without a caller bundle a fresh one carries the bill service and search
                    // screen key, and the third argument is false.
                    val actionBundle = Bundle()
                    actionBundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SEARCH_BILL")
                    actionBundle.putParcelable("KEY_BUNDLE_DATA", billService)
                    if (activity != null)
                        activity.navigateByCode(6, actionBundle, false)
                } else {
                    // The caller bundle may carry a PromotionResponse under KEY_BUNDLE_ACTION; its
                    // product list and voucher fields are copied into the bill service, which is
                    // put into the bundle only when that promotion exists.
                    val data = bundle?.getParcelable<PromotionResponse>("KEY_BUNDLE_ACTION")

                    data?.let {
                        billService.productIdList = it.productIdList
                        billService.voucherId = it.voucherId
                        billService.voucherName = it.voucherName
                        bundle.putParcelable("KEY_BUNDLE_DATA", billService)
                    }
                    // The caller's bundle is changed in place and sent with the third argument
                    // true.
                    bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SEARCH_BILL")
                    if (activity != null)
                        activity.navigateByCode(6, bundle, true)
                }
            }
            // Keeps a search-billing link from also passing through handleDeepLink below, even
            // when the activity is null and nothing was opened.
            return
        } else if (url.contains("app://payment_internet_fpt")) {
            val splitLink = url.split("/")
            if (splitLink.isNotEmpty()) {
                val id = splitLink[splitLink.size - 1]

                val billService = BillService()
                billService.id = id.toIntOrNull()
                billService.iconDark = menuResponse?.iconDark
                billService.iconLight = menuResponse?.iconLight
                billService.name = menuResponse?.name

                val actionBundle = Bundle()
                actionBundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SEARCH_BILL")
                // Same bill service as the search-billing branch but without the contract, with an
                // extra action type marking the internet payment.
                actionBundle.putString("KEY_BUNDLE_TYPE_ACTION", "TYPE_INTERNET_FPT")
                actionBundle.putParcelable("KEY_BUNDLE_DATA", billService)
                // This branch has no return, so after navigating, control reaches the
                // handleDeepLink call below with the same link.
                if (activity != null)
                    activity.navigateByCode(6, actionBundle, false)
            }
        }
        val title = menuResponse?.name
        val actionLink = menuResponse?.url
        // Every other link is routed with the menu name as title and the caller's
        // isShowErrorMessage, with isCloseActivity fixed to false.
        DeepLinkRouter.handleDeepLink(
            activity,
            ActionLink(actionLink, title),
            bundle,
            false,
            isShowErrorMessage
        )
    }
}
