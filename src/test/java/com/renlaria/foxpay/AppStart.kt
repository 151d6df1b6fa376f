/*
 * Walks the app's screens one after another. After touching the server and starting the broker, it
 * sets up the first activity and idles until that activity starts another. It prints the visible
 * texts of the screen and its showing dialogs to standard error, then sets up the next activity
 * from the started Intent. The loop ends when a screen starts nothing, and the broker is stopped
 * afterward.
 */
package com.renlaria.foxpay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mqtt.MqttLiveEventsTest
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.jobs.AppRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start under Robolectric, its host here (the README's start command), not a test:
 * the test run leaves it out. It starts the wallet server stand-in and mosquitto, lets Robolectric
 * create FoxpayApplication, launches SplashActivity and follows each screen that the app starts
 * next, printing the texts each one shows (and those of its dialogs), until a screen starts no other.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    /** The console itself, in UTF-8 (the test runner's own capture of System.out mangles the texts). */
    private val out = java.io.PrintStream(java.io.FileOutputStream(java.io.FileDescriptor.err), true, "UTF-8")

    @Test
    fun start() {
        // The property is read and discarded, so it is evaluated before the first activity is set
        // up.
        AppRun.server
        MqttLiveEventsTest.startBroker()
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            val end = System.currentTimeMillis() + 6_000
            // One second of idling always runs first, then shorter steps until a started activity
            // appears or six seconds pass. A screen that starts nothing still waits the full six
            // seconds.
            AppRun.idleFor(1_000)
            while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                AppRun.idleFor(100)
                Thread.sleep(20)
            }
            out.println("== ${screen.javaClass.simpleName}")
            shown(screen.window.decorView).forEach { out.println("   $it") }
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
                out.println("   -- ${dialog.javaClass.simpleName}")
                dialog.window?.decorView?.let { view -> shown(view).forEach { out.println("      $it") } }
            }
            // The peek above leaves the Intent in place, while nextStartedActivity here removes
            // it. Its component class is then loaded by name and set up with that Intent.
            val next = shadowOf(screen).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        MqttLiveEventsTest.stopBroker()
    }

    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Only shown views count. Blank texts are dropped, views that are neither text nor groups
        // yield nothing, and groups are walked child by child in order.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
