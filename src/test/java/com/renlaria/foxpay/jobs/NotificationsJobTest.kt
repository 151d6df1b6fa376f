/*
 * Three tests cover how notifications reach the user. The first starts a real MQTT broker and
 * registers a push token through the Firebase service's new-token intent. It starts the MQTT
 * service by hand from the intent the home queued and collects subscription confirmations from
 * local broadcasts, then settles a transfer on the server and follows the home's bell to the list
 * and the transaction details. The other two call onMessageReceived directly, one with a data-only
 * message and one with a notification block, and read the result from Robolectric's shadow
 * NotificationManager. The broker is stopped once, after all the tests.
 */
package com.renlaria.foxpay.jobs

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.mqtt.MqttLiveEventsTest
import app.model4.UserInfo
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.history.ui.HistoryActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.mqttservice.MQTTService
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.notification.ui.NotificationPersonal
import com.renlaria.foxpay.service.MyFireBaseMessagingService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home registers the device's push token; a transfer to the user then arrives live on
 * the user's MQTT topic (mosquitto), refreshing the home's balance and showing a push; the home's
 * bell opens the list, which shows it, and opening it marks it read and opens its details; a push
 * message shows a notification that opens the app on it; a push's notification block shows its title
 * as the title and its body as the text.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aTransferArrivesLiveAndTheHomesBellListsAndOpensIt() {
        // Only this test needs the broker; it is stopped once for the whole class in the
        // companion.
        MqttLiveEventsTest.startBroker()
        val store = AppRun.server.store
        val user = store.create("0912000061").apply { password = "Abc12345"; pin = "123456"; balance = 100_000 }
        val friend = store.create("0912000062").apply { password = "Abc12345"; fullName = "Trần Văn Bình"; balance = 500_000 }
        val app = RuntimeEnvironment.getApplication()
        // Signed in as the sign-in screen leaves it, with the push token Firebase gave the device.
        PreferenceStore(app).apply { saveAccessToken(store.signIn(user)); saveUserInfo(UserInfo(userId = user.id, userName = user.phone)) }
        AppState.isLoggedIn = true
        // An ACTION_NEW_TOKEN intent with a token extra is how Firebase hands over a new token, so
        // the service's own token handling runs as it would on a device.
        Robolectric.buildService(MyFireBaseMessagingService::class.java).create().get()
            .handleIntent(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "device-61"))
        // Collects the topics the MQTT service reports as subscribed; the push-registration wait
        // below reads this list.
        val subscribed = mutableListOf<String>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only subscriptionSuccess broadcasts are kept, and the broadcast's topic extra
                // must be present.
                if (intent.getStringExtra("broadcastType") == "subscriptionSuccess") subscribed += intent.getStringExtra("topic")!!
            }
        }, IntentFilter(app.packageName + ".mqtt.broadcast"))

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val page = AppRun.waitFor("the home page") {
            home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<HomeNew>()?.firstOrNull { it.isResumed }
        }
        // The amount is shown with dot grouping, so 100,000 reads 100.000.
        AppRun.waitFor("the balance") { page.binding.vlBalanceHome.amountView?.text?.toString()?.takeIf { it == "100.000" } }
        // Robolectric records started services without running them, so the MQTT service intent
        // the app queued is taken from the shadow application.
        val live = AppRun.waitFor("the live events' service") { shadowOf(app).nextStartedService?.takeIf { it.component?.className == MQTTService::class.java.name } }
        // Creates the service and delivers its start command by hand, with start id 1.
        Robolectric.buildService(MQTTService::class.java, live).create().startCommand(0, 1)
        // Idles between polls until the server has stored a push token and the service has
        // confirmed subscribing to that token's /push_notification topic; a transfer published
        // earlier could be missed.
        AppRun.waitFor("the push registration") { AppRun.idleFor(500); user.pushToken?.takeIf { "/push_notification/$it" in subscribed } }

        // Orders and settles a 20,000 transfer from the friend to the user; the settled
        // transaction is kept so its id can be compared with the one the notification opens.
        val sent = store.settle(store.order("transfer", friend, 20_000, 0, user.phone, "Chuyển tiền"), friend, user, null)
        // 100,000 plus 20,000 reads 120.000 once the live event has refreshed the balance.
        AppRun.waitFor("the balance refreshed") { page.binding.vlBalanceHome.amountView?.text?.toString()?.takeIf { it == "120.000" } }
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // singleOrNull keeps waiting until exactly one notification is shown; the text joins the
        // friend's name, the amount and the currency.
        assertEquals("Trần Văn Bình đã chuyển cho bạn 20000 đ", shadowOf(AppRun.waitFor("the push") { manager.allNotifications.singleOrNull() }).contentText)

        page.binding.imvNotify.performClick()
        // The bell tap only queues an intent, so NotificationActivity is built from the intent the
        // home started.
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val tab = AppRun.waitFor("the personal tab") { screen.supportFragmentManager.fragments.filterIsInstance<NotificationPersonal>().firstOrNull() }
        val row = AppRun.waitFor("the transfer's notification") {
            // Requires row 0 to be laid out and the adapter's first item to be the received-money
            // notification before it is tapped.
            tab.binding.rcvNotification.findViewHolderForAdapterPosition(0)?.takeIf { tab.adapter?.lstData?.firstOrNull()?.title == "Nhận tiền" }
        }
        assertTrue(row.itemView.isShown)
        // Checks first that the row is on screen, so the click goes to a visible item.
        row.itemView.performClick()

        // The row tap starts HistoryActivity with the settled transaction's id as KEY_BUNDLE_DATA.
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, detail.component?.className)
        assertEquals(sent.id, detail.getStringExtra("KEY_BUNDLE_DATA"))
        // The read flag is checked on the server, which shows that opening the row was reported
        // back.
        AppRun.waitFor("the notification read") { user.notifications.first().read.takeIf { it } }
    }

    @Test
    fun pushMessageShowsANotificationThatOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // A data-only message: title, content and router travel as JSON under the data key.
        val message = """{"title":"Nhận tiền","content":"Bạn đã nhận 20000 đ","router":"app://wallet_transaction_detail/15"}"""
        val push = Robolectric.buildService(MyFireBaseMessagingService::class.java).create().get()
        // Calls the handler directly, so no Firebase delivery is involved.
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", message) }))

        // single() fails unless exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Nhận tiền", shadowOf(shown).contentTitle)
        // The notification's content intent opens SplashActivity and carries the raw JSON
        // unchanged.
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)
        assertEquals(message, open.getStringExtra("KEY_BUNDLE_NOTIFICATION"))
        // The router is also saved to preferences under KEY_NOTIFICATION, so the app can route
        // after it starts.
        assertTrue(PreferenceStore(app).getTrimmedString("KEY_NOTIFICATION").orEmpty().contains("wallet_transaction_detail"))
    }

    @Test
    fun pushNotificationShowsItsTitleAsTheTitleAndItsBodyAsTheText() {
        val app = RuntimeEnvironment.getApplication()
        val push = Robolectric.buildService(MyFireBaseMessagingService::class.java).create().get()
        // The title and body travel under Firebase's gcm.n.title and gcm.n.body keys, with gcm.n.e
        // set, alongside a data router.
        push.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Nhận tiền")
            putString("gcm.n.body", "Bạn đã nhận 20000 đ")
            putString("data", """{"router":"app://wallet_transaction_detail/15"}""")
        }))

        val shown = shadowOf(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single())
        assertEquals("Nhận tiền", shown.contentTitle)
        // The body is expected as the expanded text of a big-text style.
        assertEquals("Bạn đã nhận 20000 đ", shown.bigText.toString())
    }

    /**
     * The broker is shared by the class and stopped after all its tests, not after each one.
     */
    companion object {
        @AfterClass
        @JvmStatic
        fun stopBroker() = MqttLiveEventsTest.stopBroker()
    }
}
