/*
 * Starts a local broker if none is listening, then drives the app's connector and MQTT service
 * under Robolectric and publishes one message from a separate client. Events records the callbacks
 * it gets through a local broadcast receiver registered for the package's mqtt.broadcast action.
 * The test waits on those flags while polling the main looper, then checks the topic and payload.
 * The broker is started once per class and destroyed after all tests, but only if this class
 * started it.
 */
package app.mqtt

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.renlaria.foxpay.feature.mqttservice.MQTTService
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.Socket

/**
 * Live events: MqttConnector starts the MQTT service for the user's topic, the service
 * connects to the broker (Debian's mosquitto on 127.0.0.1:1883, the app's MQTT_URL) and a message
 * published there reaches the app's MqttEventReceiver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MqttLiveEventsTest {

    private class Events : MqttEventReceiver() {
        /**
         * These fields are written by broadcast callbacks that run while waitFor idles the main
         * looper, and they are read on the test thread.
         */
        var connected = false
        var topic: String? = null
        var payload: String? = null
        override fun onConnectionStatus() {}
        override fun onConnected() { connected = true }
        override fun onConnectionLost(exception: Exception) {}
        override fun onSubscribed() {}
        override fun onSubscriptionError() {}
        override fun onPublished() {}
        override fun onMessageArrived(context: Context, topic: String, message: ByteArray?) {
            this.topic = topic
            // A null message leaves payload null, so a wait on payload keeps polling until it
            // times out.
            this.payload = message?.let { String(it) }
        }
    }

    @Test
    fun messageOnTheUserTopicReachesTheReceiver() {
        val context = RuntimeEnvironment.getApplication()
        val events = Events()
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(events, IntentFilter(context.packageName + ".mqtt.broadcast"))

        MqttConnector(context, "device/test", "user/0901234567").connect("0901234567", "secret")
        // connect only asks for the service to start. Robolectric records the Intent instead of
        // running it, so the test builds the service from that Intent and calls onStartCommand
        // itself.
        val started: Intent = shadowOf(context).nextStartedService
        Robolectric.buildService(MQTTService::class.java, started).create().startCommand(0, 1)

        waitFor { events.connected }
        Thread.sleep(300) // the subscription follows the connection
        // The publisher connects, publishes to the user topic and closes before the wait, so the
        // message can reach the app only through the broker.
        MqttClient("tcp://127.0.0.1:1883", "test-publisher", MemoryPersistence()).apply {
            connect()
            publish("user/0901234567", MqttMessage("{\"type\":7}".toByteArray()))
            disconnect()
            close()
        }
        waitFor { events.payload != null }
        assertEquals("user/0901234567", events.topic)
        assertEquals("{\"type\":7}", events.payload)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 50 ms for up to 10 seconds, idling the main looper each time so that posted
        // callbacks run. After the loop it idles once more, and it fails through assertNotNull if
        // the condition is still false.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(if (condition()) true else null)
    }

    companion object {
        private var broker: Process? = null

        /** Starts Debian's mosquitto on 1883 unless a broker already listens there. */
        @BeforeClass
        @JvmStatic
        fun startBroker() {
            if (listening()) return
            // The full path is used when it exists, and otherwise the binary is looked up on the
            // PATH. Output is discarded so the process never blocks on a full pipe.
            broker = ProcessBuilder(if (java.io.File("/usr/sbin/mosquitto").exists()) "/usr/sbin/mosquitto" else "mosquitto", "-p", "1883").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            // Waits up to 5 seconds, checking every 100 ms, for the port to accept connections. If
            // it never does, startBroker still returns without error.
            val end = System.currentTimeMillis() + 5_000
            while (!listening() && System.currentTimeMillis() < end) Thread.sleep(100)
        }

        @AfterClass
        @JvmStatic
        fun stopBroker() {
            broker?.destroy()
        }

        private fun listening(): Boolean = try {
            // A TCP connect that succeeds, closed at once by use, counts as listening. Any
            // IOException means nothing accepts connections on the port.
            Socket("127.0.0.1", 1883).use { true }
        } catch (e: java.io.IOException) {
            false
        }
    }
}
