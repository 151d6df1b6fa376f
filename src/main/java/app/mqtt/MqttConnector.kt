/*
 * Starts MQTTService with a connect-and-subscribe intent that carries the broker URL, credentials
 * and two topics. Before the start it sets static fields on MQTTService, among them
 * appPackageName, which MqttEventReceiver uses to build the broadcast action it accepts.
 */
package app.mqtt

import android.content.Context
import android.content.Intent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.mqttservice.MQTTService
import java.util.UUID

class MqttConnector(
    val context: Context,
    val deviceTopic: String?,
    val userTopic: String?
) {
    fun connect(userName: String, password: String) {
        val timeStamp: Long = System.currentTimeMillis()
        // The time in milliseconds plus a random UUID makes each call's client id distinct.
        val clientId = "Android_" + timeStamp + UUID.randomUUID()

        MQTTService.appPackageName = context.packageName
        MQTTService.keepAliveInterval = 60
        MQTTService.connectionTimeout = 30

        val broker_url = context.getString(R.string.MQTT_URL_SERVER_PRODUCTION)
        // The user topic comes first, then the device topic; a null topic still fills its slot as
        // an empty string.
        val topics = arrayOf(userTopic ?: "", deviceTopic ?: "")
        val qos = 0f.toInt().toString() // Quality of Service 0

        val intent = Intent(context, MQTTService::class.java)
        intent.action = ".mqtt.connect-and-subscribe"
        intent.putExtra("brokerUrl", broker_url)
        intent.putExtra("clientId", clientId)
        intent.putExtra("username", userName)
        intent.putExtra("password", password)
        intent.putExtra("qos", qos)
        intent.putExtra("autoResubscribeOnReconnect", true)
        intent.putExtra("topics", topics)
        intent.putExtra("PARAM_IS_SSL", true)

        val requestId: String = UUID.randomUUID().toString()
        // The request id is the action followed by a fresh UUID, so each request differs.
        intent.putExtra("reqId", ".mqtt.connect-and-subscribe/$requestId")

        context.startService(intent)
    }
}
