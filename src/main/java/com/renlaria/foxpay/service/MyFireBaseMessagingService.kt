/*
 * Receives push messages and device tokens from Firebase Cloud Messaging. It normalises each
 * message's data and notification parts, then parses the "data" entry from JSON into a
 * NotificationResponse. Depending on the router and data fields, it posts the response or an app
 * event to the event bus, updates the KYC rejection flag and shows a notification that opens
 * SplashActivity. When that entry is missing or does not parse, nothing after the parse runs. The
 * newest message JSON and the device token are kept in preferences.
 */
package com.renlaria.foxpay.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.app.NotificationChannel
import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import app.notification2.NotificationResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import kotlin.random.Random
import app.util2.AppEvent
import app.util2.AppState
import app.util2.PreferenceStore
import event.EventBus

class MyFireBaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val context: Context = applicationContext
        val preferenceStore = PreferenceStore(context)
        preferenceStore.getBoolean("KEY_APP_RUNNING")
        val bundle = remoteMessage.bundle
        // Runs only when the message has no data map yet, so an existing map is kept as it is.
        if (remoteMessage.dataMap == null) {
            // Collect the plain string extras, skipping the transport's own keys
            val newDataMap = ArrayMap<String, String>()
            val keys = bundle.keySet()
            for (key in keys) {
                val value = bundle[key]
                if (value is String) {
                    if (!(key.startsWith("google.") || key.startsWith("gcm.") || key == "from" || key == "message_type" || key == "collapse_key")) {
                        newDataMap.put(key, value)
                    }
                }
            }
            remoteMessage.dataMap = newDataMap
        }
        var title: String = ""
        // Holds the raw JSON payload. A missing entry gives an empty string, which Gson turns into
        // null, so handling ends there.
        var message: String = remoteMessage.dataMap?.get("data") ?: ""
        // When no notification part is attached but the bundle carries valid notification
        // parameters, one is built from them so its title and body can be used below.
        if (remoteMessage.notification == null) {
            if (NotificationParams.isValid(bundle)) {
                remoteMessage.notification = RemoteMessage.Notification(
                    NotificationParams(
                        bundle
                    )
                )
            }
        }
        var bigMessage: String? = null
        val notificationContent: RemoteMessage.Notification? = remoteMessage.notification
        var response: NotificationResponse? = null
        // A malformed payload throws and leaves response null, so no event and no notification
        // follow.
        try {
            response = Gson().fromJson(message, NotificationResponse::class.java)
        } catch (ignored: Exception) {
        }
        // Both texts fall back to the payload title, and the title then to the body. An empty
        // title suppresses the notification further down.
        title = notificationContent?.title ?: response?.title ?: notificationContent?.body ?: ""
        // Holds the text for the expanded view. If it is null here, the expanded text falls back
        // to the title when the notification is built.
        bigMessage = notificationContent?.body ?: response?.title
        if (response != null) {
            val callbackUrl = response.data?.callbackUrl
            if (!callbackUrl.isNullOrBlank()) {
                // The runnable runs on the main thread 1.5 s later, and only when the payload has
                // a non-blank callback URL.
                // The notification goes to the app's event bus as it came.
                Handler(Looper.getMainLooper()).postDelayed({ EventBus.post(response) }, 1500L)
            }
            if (response.router != null && response.router!!
                    .contains("app://lixi_kyc")
            ) {
                if (response.data?.showPopupLixiError ?: false) {
                    EventBus.post(response)
                }
            }
            if (response.router != null && response.router!!
                    .contains("app://kyc")
            ) {
                // Only a kycStatus of -1 sets the flag; any other value, or a missing data part,
                // clears it.
                AppState.isKycRejected = response.data?.kycStatus == -1
                EventBus.post(AppEvent.RELOAD_INFORMATION)
            }
            // Elvis binds tighter than &&, so a missing showPopup counts as false. The same
            // response can be posted up to three times: by the delayed callback post, the lixi
            // branch and this one.
            if (response.data
                    ?.showPopup ?: false && response.data?.type == 71
            ) {
                EventBus.post(response)
            }
            if (title.trim().isNotEmpty()) {
                // Seconds since the epoch serve as the notification id, so two notifications shown
                // within the same second share an id and the later one replaces the earlier.
                val requestCode = (System.currentTimeMillis() / 1000).toInt()
                val intentMain = Intent(this, SplashActivity::class.java)
                intentMain.putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FROM_NOTIFY")
                intentMain.putExtra("KEY_BUNDLE_NOTIFICATION", message)
                // A logout router marks the launch for OTP confirmation and posts LOGOUT at once,
                // before the user taps the notification.
                if (response.router != null
                    && response.router?.contains("app://logout") == true
                ) {
                    intentMain.putExtra(
                        "KEY_BUNDLE_TYPE_ACTION",
                        "KEY_SCREEN_CONFIRM_OTP"
                    )
                    EventBus.post(AppEvent.LOGOUT)
                }
                // Keeps only the newest payload; each shown notification overwrites the previous
                // one.
                preferenceStore.saveString(
                    "KEY_NOTIFICATION",
                    message
                )
                intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                var pendingIntent: PendingIntent? = null
                // A random request code keeps each notification's PendingIntent distinct, so one
                // tap does not receive another's extras. API 31 and up requires a mutability flag,
                // and FLAG_IMMUTABLE exists only from API 23, hence the three branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(
                        this, Random.nextInt(), intentMain,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(
                        this, Random.nextInt(), intentMain,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    pendingIntent = PendingIntent.getActivity(
                        this, Random.nextInt(), intentMain,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                // The app name string is both the channel id and its visible name.
                val channel_id = getString(R.string.app_name)
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val textTitle =
                    NotificationCompat.Builder(this, channel_id)
                textTitle.setSmallIcon(R.mipmap.ic_launcher_notify)
                textTitle.setContentTitle(title)
                val bigTextStyle: NotificationCompat.BigTextStyle =
                    NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(
                    bigMessage
                        ?: title
                )
                textTitle.setStyle(bigTextStyle)
                textTitle.setAutoCancel(true)
                textTitle.setSound(soundUri)
                textTitle.setContentIntent(pendingIntent)
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Channels are required from API 26; creating one that already exists keeps the
                // user's settings for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Register the app-named notification channel
                    notificationManager.createNotificationChannel(
                        NotificationChannel(channel_id, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
                    )
                }
                notificationManager.notify(requestCode, textTitle.build())
            }
        }
    }

    /**
     * Each refreshed token replaces the stored one; this method only saves it.
     */
    override fun onNewToken(deviceToken: String) {
        val context: Context = applicationContext
        val preferenceStore = PreferenceStore(context)
        preferenceStore.saveString("KEY_DEVICE_TOKEN", deviceToken)
    }

    companion object {
        @JvmField
        val NO_FLAGS: Int = 0
    }
}
