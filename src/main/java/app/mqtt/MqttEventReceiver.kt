/*
 * Filters broadcasts from MQTTService and turns each one into a call on a subclass hook, chosen by
 * the broadcastType extra. The action it accepts is built from MQTTService.appPackageName, the
 * same static field that MqttConnector.connect assigns.
 */
package app.mqtt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlaria.foxpay.feature.mqttservice.MQTTService

/**
 * Subclasses supply the seven hooks; only onConnectionLost and onMessageArrived receive data taken
 * from the broadcast.
 */
abstract class MqttEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && intent.action != null) {
            // The action is rebuilt for every broadcast, so a later change to appPackageName takes
            // effect at once.
            val mqttAction = StringBuilder().append(MQTTService.appPackageName).append(".mqtt.broadcast").toString()
            if (mqttAction == intent.action) {
                val broadcastType = intent.getStringExtra("broadcastType")
                val reqId = intent.getStringExtra("reqId")

                // A broadcast that lacks either extra, or has either one empty, is dropped without
                // any callback; a broadcastType not listed below is dropped too.
                if (broadcastType != null && !broadcastType.isEmpty() && reqId != null && !reqId.isEmpty()) {
                    when (broadcastType) {
                        "exception" -> onConnectionLost(intent.getSerializableExtra("exception") as Exception)
                        "connectionSuccess" -> onConnected()
                        "messageArrived" -> {
                            val topic = intent.getStringExtra("topic")
                            // A missing topic reaches the hook as an empty string, while the
                            // payload stays nullable.
                            onMessageArrived(context, topic ?: "" , intent.getByteArrayExtra("payload"))
                        }
                        "subscriptionSuccess" -> {
                            val topic = intent.getStringExtra("topic")
                            onSubscribed()
                        }
                        "subscriptionError" -> {
                            val topic = intent.getStringExtra("topic")
                            val exception = intent.getSerializableExtra("exception") as Exception
                            onSubscriptionError()
                        }
                        "publishSuccess" -> {
                            val topic = intent.getStringExtra("topic")
                            onPublished()
                        }
                        "connectionStatus" -> {
                            val connected = intent.getBooleanExtra("connected", false)
                            onConnectionStatus()
                        }
                    }
                }
            }
        }
    }

    companion object { }

    abstract fun onConnectionStatus()

    abstract fun onConnected()

    abstract fun onConnectionLost(exception: Exception)

    abstract fun onSubscribed()

    abstract fun onSubscriptionError()

    abstract fun onPublished()

    abstract fun onMessageArrived(context: Context, topic: String, message: ByteArray?)
}
