package com.renlaria.foxpay.jobs

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.payment.ScanQrRequest
import app.qrscan.ScanQrResponse
import app.ticket.TicketViewModel
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 29: from the soft token guide a signed-in user asks for the activation code, types it,
 * confirms with the wallet PIN and the token is registered and active; a challenge made for the
 * user by a partner's page is then accepted when scanned.
 */
@RunWith(RobolectricTestRunner::class)
class SoftTokenJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun softTokenIsActivatedWithThePinAndAcceptsAScannedChallenge() {
        val store = AppRun.server.store
        val user = store.create("0912000291").apply { password = "Abc12345"; pin = "135790" }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val intent = Intent(app, LanteTixActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_GUIDE_SOFT_OTP")
        val activity = Robolectric.buildActivity(LanteTixActivity::class.java, intent).setup().get()
        activity.requireViewById<View>(R.id.btnContinue).performClick()
        val code = AppRun.waitFor("the activation code screen") { activity.visible<ActivationLanteTixPersonalFragment>() }

        code.binding.pvEnterOtp.setText(AppRun.otp("smart-otp/" + code.bundleData!!.activeId, user.phone))
        val pin = AppRun.waitFor("the PIN sheet") { code.inputPinDialog?.takeIf { it.isResumed } }
        pin.binding.edtDialogInputPassword.textBox!!.setText("135790")
        AppRun.waitFor("the soft token active") { user.smartOtp.takeIf { it == "active" } }
        AppRun.waitFor("the token stored") { PreferenceStore(app).getBoolean("KEY_ACTIVE_OTP").takeIf { it } }

        val challenge = post("smart-otp/challenge", """{"phone":"${user.phone}","amount":250000}""")
            .substringAfter("\"qr\":\"").substringBefore('"')
        val scan = GlobalContext.get().get<TicketViewModel>()
        scan.loadTickets(ScanQrRequest(qrCode = challenge, type = "validate_soft_otp"))
        val answer = AppRun.waitFor("the challenge checked") { scan.ticketsResult.value as ScanQrResponse? }
        assertEquals(null, answer.errorCode)
        assertEquals("scanned", store.challenges[challenge]!!.get("status").asString)
    }

    private fun post(path: String, json: String): String {
        val c = URL("http://127.0.0.1:8787/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.bufferedReader().readText().also { assertTrue(it, c.responseCode == 200) }
    }

    private inline fun <reified T : Fragment> LanteTixActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
}
