package com.renlaria.foxpay.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.firebase.messaging.RemoteMessage
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.friend.ui.FriendRequestActivity
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.notification.ui.NotificationPersonal
import com.renlaria.foxpay.service.MyFireBaseMessagingService
import org.junit.After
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
 * Job 22: a signed-in user's notification list shows what the server holds for them (a friend's
 * request); opening it marks it read and opens its screen; a push message shows a notification that
 * opens the app on it. (The MQTT live events: app/mqtt/MqttLiveEventsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun listShowsTheUsersNotificationAndOpeningItMarksItRead() {
        val store = AppRun.server.store
        val user = store.create("0912000061").apply { password = "Abc12345"; pin = "123456" }
        val friend = store.create("0912000062").apply { password = "Abc12345"; fullName = "Trần Văn Bình" }
        store.requestFriend(friend, user)
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val screen = Robolectric.buildActivity(NotificationActivity::class.java, Intent(app, NotificationActivity::class.java)).setup().get()
        val tab = AppRun.waitFor("the personal tab") { screen.supportFragmentManager.fragments.filterIsInstance<NotificationPersonal>().firstOrNull() }
        val row = AppRun.waitFor("the friend's request") {
            tab.binding.rcvNotification.findViewHolderForAdapterPosition(0)?.takeIf { tab.adapter?.lstData?.firstOrNull()?.title == "Lời mời kết bạn" }
        }
        row.itemView.performClick()

        assertEquals(FriendRequestActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        AppRun.waitFor("the notification read") { user.notifications.first().read.takeIf { it } }
    }

    @Test
    fun pushMessageShowsANotificationThatOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val message = """{"title":"Nhận tiền","content":"Bạn đã nhận 20000 đ","router":"app://wallet_transaction_detail/15"}"""
        val push = Robolectric.buildService(MyFireBaseMessagingService::class.java).create().get()
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", message) }))

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Nhận tiền", shadowOf(shown).contentTitle)
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)
        assertEquals(message, open.getStringExtra("KEY_BUNDLE_NOTIFICATION"))
        assertTrue(PreferenceStore(app).getTrimmedString("KEY_NOTIFICATION").orEmpty().contains("wallet_transaction_detail"))
    }
}
