/*
 * Opens the screen or dialog that a tapped push notification points to. The notification arrives
 * as JSON in an intent extra and is parsed with Gson, and its router string then picks the path. A
 * logout router shows a login-elsewhere dialog. A transaction result is shown as a fragment inside
 * this activity, and lucky money rain routers open a web page or a dialog. Any other router, or a
 * plain url, goes to DeepLinkRouter. The activity closes itself after most paths, but stays open
 * after the logout dialog and for lucky money rain detail and claim money detail routers.
 */
package com.renlaria.foxpay.feature.notification.ui

import android.os.Bundle
import android.view.View
import app.base.ActionLink
import app.base.DialogClickListener
import appaction.LuckyMoneyCancelListener
import app.base.LuckyMoneyDialogPresenter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.google.gson.Gson
import app.ui.binding.MainActivityBinding
import app.deeplink.DeepLinkRouter
import app.dialog.LuckyMoneyNotifyDialog
import app.dialog.OtherDeviceLoginDialog
import app.notification2.NotificationResponse
import app.transaction.TransResultResponse as TransactionResult

class HandleNotification : BaseActivity() {
    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Nothing happens, and the activity is not finished, when the extra is missing, empty or
        // not valid JSON for NotificationResponse.
        intent?.getStringExtra("KEY_BUNDLE_NOTIFICATION")?.let {
            if (it.isNotEmpty()) {
                var notification: NotificationResponse? = null
                try {
                    // A parse failure is swallowed and leaves notification null, so the whole
                    // block below is skipped.
                    notification = Gson().fromJson(it, NotificationResponse::class.java)
                } catch (e: Exception) {
                }
                notification?.also {
                    // Chooses the in-app result screen over the router-specific paths; it is false
                    // when the extra is absent.
                    val isShowScreen = intent?.getBooleanExtra("KEY_BUNDLE_SCREEN", false) == true
                    // Checked first, so a logout router never reaches the result screen or a deep
                    // link, even with KEY_BUNDLE_SCREEN true. The dialog shows only while the
                    // activity is alive, and this branch never calls finish.
                    if (it.router?.startsWith("app://logout") == true) {
                        val dialog = OtherDeviceLoginDialog(this, it.desc, DialogClickListener(this, 2))
                        if (isActivityAlive()) {
                            dialog.show()
                        }
                    } else if (!it.router.isNullOrEmpty()) {
                        // For any non-empty, non-logout router, the transaction result screen wins
                        // over every router-specific path below.
                        if (isShowScreen) {
                            val extras = Bundle()
                            // A non-empty error in the data marks a failed transaction with status
                            // -1 and the error description as its reason.
                            if (it.data?.error.isNullOrEmpty().not()) {
                                val result = TransactionResult().apply {
                                    status = -1
                                    type = it.data?.type
                                    reasonError = it.data?.errorDescription
                                    // The router's last segment overrides transId later.
                                    transId = it.data?.idTxn ?: it.data?.idTransaction
                                }
                                extras.putParcelable("KEY_BUNDLE_DATA", result)
                                // split always returns at least one element, so this check never
                                // fails.
                                val idTrans = it.router.split("/")
                                if (idTrans.isNotEmpty()) {
                                    result.transId = idTrans.last()
                                }
                            } else {
                                val idTrans = it.router.split("/")
                                if (idTrans.isNotEmpty()) {
                                    val result = TransactionResult().apply {
                                        status = 200
                                        type = it.data?.type
                                        transId = idTrans.last()
                                    }
                                    extras.putParcelable("KEY_BUNDLE_DATA", result)
                                    extras.putBoolean("KEY_BUNDLE_SCREEN", true)
                                }
                            }
                            // The fragment goes into this activity's own layout, built in
                            // inflateLayout.
                            replaceFragment(TransactionResultFragment.newInstance(extras), null)
                        } else if (it.router.startsWith("app://lucky_money_rain_detail")) {
                            // The title falls back from the receiver's name to the sender display
                            // name, then to an empty string.
                            var title = it.data?.nameCustomerReceive ?: it.data?.dspSender ?: ""
                            // A router that contains "http" is opened in WebViewActivity with the
                            // router as the address, using the default notification title when the
                            // data gave none.
                            if (it.router.contains("http")) {
                                if (title.isEmpty()) {
                                    title = getString(R.string.txt_notification)
                                }
                                val extras = Bundle()
                                extras.putString("KEY_BUNDLE_DATA", it.router)
                                extras.putString("KEY_BUNDLE_SCREEN", title)
                                openActivity(WebViewActivity::class.java, extras, false)
                            } else if (it.router.startsWith("app://lucky_money_rain_detail")) {
                                val urlLink = it.router.split("/")
                                if (urlLink.isNotEmpty()) {
                                    LuckyMoneyNotifyDialog(
                                        this,
                                        getString(R.string.msg_lucky_money_rain_event_open, title),
                                        getString(R.string.btn_open_lucky_money_rain),
                                        R.drawable.bg_lucky_money_rain,
                                        LuckyMoneyDialogPresenter(this, urlLink.last())
                                    ).apply {
                                        setOnCancelListener(LuckyMoneyCancelListener(this@HandleNotification))
                                        show()
                                    }
                                }
                            } else if (it.router.startsWith("app://lucky_money")) {
                                val extras = Bundle()
                                extras.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY")
                                navigateByCode(3, extras, false)
                            }
                        } else {
                            // Any other router goes to DeepLinkRouter with the notification title
                            // and the data type.
                            DeepLinkRouter.open(this, ActionLink(it.router, it.title, it.data?.type), null)
                        }
                        // Lucky money rain detail routers keep the activity open, so a dialog
                        // built on it stays visible, and claim money detail routers are kept open
                        // too. Every other router, the result screen path included, ends with
                        // finish().
                        if (!it.router.startsWith("app://wallet_transfer_claim_money_detail/") && !it.router.startsWith("app://lucky_money_rain_detail")) {
                            finish()
                        }
                    } else {
                        // With no router, the notification url is opened instead, without a data
                        // type, and the activity always finishes.
                        DeepLinkRouter.open(this, ActionLink(it.url, it.title), null)
                        finish()
                    }
                }
            }
        }
    }

    override fun initViews() {
    }
}
