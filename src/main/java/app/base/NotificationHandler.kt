/*
 * Reacts to MQTT messages that the MQTT service relays as local broadcasts, for as long as a
 * screen keeps this receiver registered. Each payload is decoded as UTF-8 JSON into a
 * NotificationResponse. Some kinds first post a balance refresh. The message then goes to at most
 * one outcome: a bank link or unlink result broadcast to the screen, a logout dialog, an
 * information reload, the notification screen for the running transaction, or a system push
 * notification. Routing reads and clears request ids and the current transaction type from
 * PreferenceStore, and checks AppState.pendingKey.
 */
package app.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renlaria.foxpay.feature.mqttservice.MQTTService
import android.os.Handler
import android.os.Looper
import app.dialog.OtherDeviceLoginDialog
import app.dispatch2.CallbackRunnable
import event.EventBus
import app.mqtt.MqttEventReceiver
import app.notification2.NotificationResponse
import app.util2.AppEvent
import app.util2.AppState
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.notification.ui.HandleNotification
import com.google.gson.Gson
import java.util.Locale

/**
 * The constructor's activity is the one used to track events, send broadcasts, show dialogs and
 * start screens; register and unregister use their own activity argument for the broadcast
 * manager.
 */
class NotificationHandler(private val activity: BaseActivity) : MqttEventReceiver() {

    /** Starts receiving the MQTT service's broadcasts for this screen. */
    fun register(activity: BaseActivity) {
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(this, IntentFilter(MQTTService.appPackageName + ".mqtt.broadcast"))
    }

    /**
     * Pairs with register on the same receiver instance, otherwise LocalBroadcastManager keeps
     * delivering to this handler.
     */
    fun unregister(activity: BaseActivity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
    }

    override fun onConnectionStatus() {
    }

    override fun onConnected() {
    }

    override fun onConnectionLost(exception: Exception) {
        val error = exception.cause.toString()
    }

    override fun onMessageArrived(context: Context, topic: String, payload: ByteArray?) {
        val store = PreferenceStore(context)
        // The message is ignored unless a payload exists and the stored KEY_APP_RUNNING flag is
        // true.
        if (payload != null && store.getBoolean("KEY_APP_RUNNING")) {
            val data = String(payload, Charsets.UTF_8)
            // Read once here; it decides whether a matching transaction result opens the
            // notification screen and which push-notification rule applies further down.
            val enableShowPopup = store.getBoolean("KEY_SERVICE_SHOW_NOTIFY")

            // Malformed JSON yields null instead of throwing, and a null result skips all further
            // handling.
            val jsonNotify = payload.let {
                try {
                    Gson().fromJson(data, NotificationResponse::class.java)
                } catch (ex: Exception) {
                    null
                }
            }

            if (jsonNotify != null) {
                val notificationData = jsonNotify.data
                // Notifications that change the wallet balance trigger a balance refresh
                when {
                    // Only the first matching branch runs, so at most one refresh is posted; none
                    // of the branches return, so the routing below still happens.
                    notificationData?.type == 7 -> {
                        EventBus.post(AppEvent.UPDATE_BALANCE)
                    }

                    jsonNotify.router?.contains("app://cashback") == true -> {
                        EventBus.post(AppEvent.UPDATE_BALANCE)
                    }

                    notificationData?.type == 10 -> {
                        EventBus.post(AppEvent.UPDATE_BALANCE)
                    }
                    notificationData?.type == 71 -> {
                        EventBus.post(AppEvent.UPDATE_BALANCE)
                    }
                }

                // Stored id of a pending bank-unlink request; the branch below runs when it equals
                // requestId or when the action is "unlink".
                val linkRequestId = store.getTrimmedString("KEY_REQUEST_ID_NAPAS")
                if (linkRequestId == notificationData?.requestId || notificationData?.action == "unlink") {
                    EventBus.post(AppEvent.UPDATE_STATUS_LINKED)
                    // Only a matching id counts as the awaited result; an "unlink" message for
                    // some other request is shown as a push notification instead.
                    val isUnLinked = (notificationData?.requestId == linkRequestId)
                    if (isUnLinked) {
                        // Clearing the stored id means the awaited result is handled once.
                        store.saveString("KEY_REQUEST_ID_NAPAS", "")
                        var message = notificationData?.errorDescription
                        // Example: a null errorDescription gives the success text and status true;
                        // errorDescription "Timeout" gives "Timeout" as the message and status
                        // false.
                        if (message.isNullOrEmpty()) {
                            message = context.getString(R.string.msg_remove_link_success)
                        }
                        val bundle = Intent("INTENT_FILTER_ACTIVITY_NOTIFY")
                        if (notificationData?.errorDescription.isNullOrEmpty()) {
                            activity.trackEvent("unlinkbank_successful")
                            bundle.putExtra("KEY_BUNDLE_STATUS", true)
                        } else {
                            activity.trackEvent("unlinkbank_fail")
                            bundle.putExtra("KEY_BUNDLE_STATUS", false)
                        }
                        bundle.putExtra("KEY_BUNDLE_DATA", message)
                        activity.sendBroadcast(bundle)
                    } else {
                        AppUtils.showPushNotification(activity, data)
                    }
                    return
                } else if (notificationData?.action == "link" || notificationData?.idPi == store.getTrimmedString("KEY_REQUEST_ID_PI")) {
                    EventBus.post(AppEvent.UPDATE_STATUS_LINKED)
                    val isLinked = (notificationData?.idPi == store.getTrimmedString("KEY_REQUEST_ID_PI"))
                    if (isLinked) {
                        store.saveString("KEY_REQUEST_ID_PI", "")
                        // On failure the message is errorDescription as received, which may be
                        // null.
                        val message: String? =
                            if (notificationData?.success == true) context.getString(R.string.msg_linked_bank_success)
                            else notificationData?.errorDescription

                        val intent = Intent("INTENT_FILTER_ACTIVITY_NOTIFY")
                        if (notificationData?.success == true) {
                            activity.trackEvent("linkbank_successful")
                            intent.putExtra("KEY_BUNDLE_STATUS", true)
                        } else {
                            activity.trackEvent("linkbank_fail")
                            intent.putExtra("KEY_BUNDLE_STATUS", false)
                        }
                        intent.putExtra("KEY_BUNDLE_DATA", message)
                        activity.sendBroadcast(intent)
                    } else {
                        AppUtils.showPushNotification(activity, data)
                    }
                    return
                } else if (jsonNotify.router?.contains("app://logout") == true) {
                    val content = jsonNotify.desc

                    val popLoginRequest: Dialog = OtherDeviceLoginDialog(activity, content, DialogClickListener(activity, 2))
                    // The dialog is always built but shown only when isActivityAlive returns true.
                    if (activity.isActivityAlive()) {
                        popLoginRequest.show()
                    }
                    return
                } else if (jsonNotify.router?.contains("app://wallet_banks") == true || jsonNotify.router?.contains("app://kyc") == true) {
                    EventBus.post(AppEvent.RELOAD_INFORMATION)
                    return
                } else {
                    // Falls back to -1 when no transaction type is stored.
                    val currentTransactionType = store.getInt("KEY_TYPE_CURRENT_TRANSACTION") ?: -1
                    if (enableShowPopup) {
                        val notifyType = notificationData?.type

                        // When popups are enabled and the type equals the current transaction
                        // type, handling ends here. The screen opens only when the error equals a
                        // non-empty AppState.pendingKey; otherwise the message is dropped.
                        if (notifyType == currentTransactionType) {
                            // The awaited result of the running transaction opens the notification screen
                            if (!AppState.pendingKey.isNullOrEmpty() && AppState.pendingKey == notificationData?.error) {
                                // Clearing pendingKey first means a repeated message with the same
                                // error is dropped instead of opening the screen again.
                                AppState.pendingKey = null
                                activity.sendBroadcast(Intent("INTENT_FILTER_FINISH_ACTIVITY"))
                                // CallbackRunnable 13 runs on the main thread 1000 ms later, after
                                // the finish broadcast has been sent.
                                Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(13, activity, store), 1000L)
                                val intent = Intent(context, HandleNotification::class.java)
                                intent.putExtra("KEY_BUNDLE_NOTIFICATION", data)
                                intent.putExtra("KEY_BUNDLE_SCREEN", true)
                                // The raw JSON text is handed over rather than the parsed object;
                                // CLEAR_TOP removes activities above an existing
                                // HandleNotification in its task.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                activity.startActivity(intent)
                                return
                            } else {
                                return
                            }
                        }
                    }
                    when {
                        // A current transaction type of 111 suppresses every remaining
                        // notification.
                        111 != currentTransactionType -> {
                            // With popups disabled, messages on a push_notification topic
                            // (compared in lower case) are shown when title or desc is non-empty,
                            // whatever their type; for example, a null title with desc "Paid" is
                            // shown.
                            if (!enableShowPopup && topic.lowercase(Locale.getDefault()).contains("/push_notification/")) {
                                if (!(jsonNotify.title.isNullOrEmpty() && jsonNotify.desc.isNullOrEmpty())) {
                                    AppUtils.showPushNotification(activity, data)
                                }
                            } else {
                                // Otherwise a message is shown only if its type differs from the
                                // current transaction type, so a result for the running
                                // transaction stays silent here.
                                if (notificationData?.type != currentTransactionType) {
                                    if (!(jsonNotify.title.isNullOrEmpty() && jsonNotify.desc.isNullOrEmpty())) {
                                        AppUtils.showPushNotification(activity, data)
                                        return
                                    }
                                }
                            }
                        }
                        else -> {

                            return
                        }
                    }
                }
            }
        }
    }

    override fun onSubscriptionError() {
    }

    override fun onSubscribed() {
    }

    override fun onPublished() {
    }
}
