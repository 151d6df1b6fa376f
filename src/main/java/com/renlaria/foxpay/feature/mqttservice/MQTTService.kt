/*
 * Runs one MQTT connection at a time in an unbound service. onStartCommand only reads the request
 * from the intent and posts it to a private worker thread. There, connectAndSubscribe closes any
 * earlier client and connects a new one, and the client's callbacks then report each outcome
 * through broadcast. The client field is changed only on that thread, and onDestroy queues the
 * last close there.
 */
package com.renlaria.foxpay.feature.mqttservice

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Keeps the connection to the MQTT broker for the live events (push messages and business data).
 * MqttConnector starts it with ACTION_CONNECT_AND_SUBSCRIBE; every outcome goes out as a local
 * broadcast "<package>.mqtt.broadcast" with a broadcastType extra (connectionSuccess,
 * subscriptionSuccess, subscriptionError, messageArrived, exception, connectionStatus) and the
 * request's reqId, which MqttEventReceiver turns into callbacks.
 */
class MQTTService : Service() {
    private var client: MqttAsyncClient? = null
    private lateinit var workerThread: HandlerThread
    private lateinit var worker: Handler

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        // One thread runs connects and closes in order, so a new request never overlaps the
        // teardown of the previous one.
        workerThread = HandlerThread("mqtt-service").apply { start() }
        worker = Handler(workerThread.looper)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Other actions, and the null intent that a sticky restart delivers, do nothing.
        if (intent?.action == ACTION_CONNECT_AND_SUBSCRIBE) {
            // Missing brokerUrl or clientId become empty strings. A qos of "1" gives 1, while an
            // absent or non-numeric one gives 0. Empty topic names are dropped, and without reqId
            // the action constant serves as the id.
            val request = ConnectRequest(
                brokerUrl = intent.getStringExtra("brokerUrl").orEmpty(),
                clientId = intent.getStringExtra("clientId").orEmpty(),
                username = intent.getStringExtra("username"),
                password = intent.getStringExtra("password"),
                qos = intent.getStringExtra("qos")?.toIntOrNull() ?: 0,
                autoResubscribe = intent.getBooleanExtra("autoResubscribeOnReconnect", false),
                topics = intent.getStringArrayExtra("topics")?.filter { it.isNotEmpty() }.orEmpty(),
                reqId = intent.getStringExtra("reqId") ?: ACTION_CONNECT_AND_SUBSCRIBE
            )
            worker.post { connectAndSubscribe(request) }
        }
        return START_STICKY
    }

    private fun connectAndSubscribe(request: ConnectRequest) {
        try {
            // A new connect replaces the connection of an earlier one.
            closeClient()
            val mqttClient = MqttAsyncClient(request.brokerUrl, request.clientId, MemoryPersistence())
            client = mqttClient
            mqttClient.setCallback(object : MqttCallbackExtended {
                // Called on the first connect and on every automatic reconnect. The first
                // subscribe comes from connect's onSuccess, so here only a reconnect subscribes
                // again, and only with autoResubscribe, because a clean session keeps no
                // subscriptions across connections.
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    broadcast("connectionStatus", request.reqId) { putExtra("connected", true) }
                    if (reconnect && request.autoResubscribe) subscribe(mqttClient, request)
                }

                // Reports the drop first as a connected=false status and then as an exception
                // broadcast.
                override fun connectionLost(cause: Throwable?) {
                    broadcast("connectionStatus", request.reqId) { putExtra("connected", false) }
                    broadcast("exception", request.reqId) { putExtra("exception", asException(cause)) }
                }

                override fun messageArrived(topic: String, message: MqttMessage) {
                    broadcast("messageArrived", request.reqId) {
                        putExtra("topic", topic)
                        putExtra("payload", message.payload)
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    broadcast("publishSuccess", request.reqId) {}
                }
            })
            val options = MqttConnectOptions().apply {
                isCleanSession = true
                // The client reconnects by itself after connectionLost. Keep-alive and timeout are
                // in seconds and are read from the companion at each connect.
                isAutomaticReconnect = true
                keepAliveInterval = Companion.keepAliveInterval
                connectionTimeout = Companion.connectionTimeout
                // Credentials are set only when they are non-empty.
                if (!request.username.isNullOrEmpty()) userName = request.username
                if (!request.password.isNullOrEmpty()) password = request.password.toCharArray()
            }
            // connect returns at once; the outcome arrives at this listener, and success
            // subscribes every topic.
            mqttClient.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    broadcast("connectionSuccess", request.reqId) {}
                    subscribe(mqttClient, request)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    broadcast("exception", request.reqId) { putExtra("exception", asException(exception)) }
                }
            })
        } catch (e: MqttException) {
            broadcast("exception", request.reqId) { putExtra("exception", e) }
        } catch (e: IllegalArgumentException) {
            // A malformed broker address.
            broadcast("exception", request.reqId) { putExtra("exception", e) }
        }
    }

    private fun subscribe(mqttClient: MqttAsyncClient, request: ConnectRequest) {
        // Each topic is subscribed on its own with the same qos, so a failure is reported for that
        // topic and the rest still go ahead.
        for (topic in request.topics) {
            try {
                mqttClient.subscribe(topic, request.qos, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        broadcast("subscriptionSuccess", request.reqId) { putExtra("topic", topic) }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        broadcast("subscriptionError", request.reqId) {
                            putExtra("topic", topic)
                            putExtra("exception", asException(exception))
                        }
                    }
                })
            } catch (e: MqttException) {
                broadcast("subscriptionError", request.reqId) {
                    putExtra("topic", topic)
                    putExtra("exception", e)
                }
            }
        }
    }

    /**
     * Every broadcast carries broadcastType and reqId, and extras then adds the type's own fields.
     * LocalBroadcastManager delivers only within this app's process.
     */
    private fun broadcast(type: String, reqId: String, extras: Intent.() -> Unit) {
        val intent = Intent("$appPackageName.mqtt.broadcast")
        intent.putExtra("broadcastType", type)
        intent.putExtra("reqId", reqId)
        intent.extras()
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * An Exception passes through as is. Any other Throwable is wrapped with its message, and a
     * null cause gives the built-in text with no cause.
     */
    private fun asException(cause: Throwable?): Exception =
        cause as? Exception ?: Exception(cause?.message ?: "MQTT connection lost", cause)

    private fun closeClient() {
        // The field is cleared before disconnecting, so even a failing disconnect leaves no old
        // client behind.
        val current = client ?: return
        client = null
        try {
            // A live connection is disconnected normally, waiting up to 2000 ms. Otherwise
            // disconnectForcibly allows no quiesce time and waits up to 2000 ms. close then frees
            // the client.
            if (current.isConnected) current.disconnect().waitForCompletion(DISCONNECT_WAIT_MS)
            else current.disconnectForcibly(0L, DISCONNECT_WAIT_MS)
            current.close()
        } catch (e: MqttException) {
            // The old connection is gone either way.
        }
    }

    override fun onDestroy() {
        // quitSafely still runs messages that are already queued, so this close happens before the
        // thread stops.
        worker.post { closeClient() }
        workerThread.quitSafely()
        // isRunning follows the service's life from onCreate to here; it does not show whether a
        // broker connection is up.
        isRunning = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private class ConnectRequest(
        val brokerUrl: String,
        val clientId: String,
        val username: String?,
        val password: String?,
        val qos: Int,
        val autoResubscribe: Boolean,
        val topics: List<String>,
        val reqId: String
    )

    companion object {
        const val ACTION_CONNECT_AND_SUBSCRIBE = ".mqtt.connect-and-subscribe"
        private const val DISCONNECT_WAIT_MS = 2000L

        /** Prefix of the broadcast action; MqttConnector sets it before starting the service. */
        @JvmStatic
        var appPackageName: String = ""

        /**
         * Read when a connect builds its options, so a change applies from the next connect on.
         */
        @JvmStatic
        var keepAliveInterval: Int = 60

        @JvmStatic
        var connectionTimeout: Int = 30

        @JvmStatic
        var isRunning: Boolean = false
    }
}
