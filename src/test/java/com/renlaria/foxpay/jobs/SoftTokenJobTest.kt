/*
 * Drives the soft token from activation to use in Robolectric, against the local test server whose
 * store holds the users and challenges. Robolectric only records the activities the app starts, so
 * each next screen is built by hand from the intent taken off the previous activity's shadow
 * queue. The steps run in order: activate with the code and PIN, capture the home intent, confirm
 * a scanned challenge, and only then build the home and open the personal code. Progress is
 * checked on both sides: on screen through the visible helper, and on the server through the
 * store's live objects and maps.
 */
package com.renlaria.foxpay.jobs

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment
import com.renlaria.foxpay.feature.lantetix.ui.DashboardLanteTixFragment
import com.renlaria.foxpay.feature.lantetix.ui.GuideLanteTixFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import com.renlaria.stubs.CameraFeed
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
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/**
 * A verified user signs in on a phone without the soft token and the sign-in opens its
 * guide; from it the user asks for the activation code, types it,
 * confirms with the wallet PIN and the token is registered and active; the home's soft token icon
 * then opens the personal token's code; a challenge made for the
 * user by a partner's page is then scanned from the home's scanner, and the advanced code the
 * soft token's dashboard shows for it is accepted by that page.
 */
@RunWith(RobolectricTestRunner::class)
class SoftTokenJobTest {

    /**
     * Koin's global context is stopped after each test, because the next test's app start would
     * fail if a context were already running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun softTokenIsActivatedWithThePinAndAcceptsAScannedChallenge() {
        val store = AppRun.server.store
        // The password and PIN set here must match what is typed later: "Abc12345" at sign-in and
        // "135790" on the PIN sheet.
        val user = store.create("0912000291").apply { password = "Abc12345"; pin = "135790"; kycStatus = 2 }
        val app = RuntimeEnvironment.getApplication()

        // A verified user signs in on a phone without the token: the sign-in opens its guide.
        val auth = AppRun.signIn(user.phone, "Abc12345")
        // generateSequence drains the started-activity queue until it returns null, and
        // firstOrNull keeps the first intent for the token's activity. Until that intent has been
        // started the block yields null, so waitFor keeps trying; any other intents drained on the
        // way are dropped.
        val guide = AppRun.waitFor("the soft token's guide") {
            generateSequence { shadowOf(auth).nextStartedActivity }.firstOrNull { it.component?.className == LanteTixActivity::class.java.name }
        }
        // The activity is built from the captured intent so that it gets the extras the sign-in
        // put there.
        val activity = Robolectric.buildActivity(LanteTixActivity::class.java, guide).setup().get()
        // takeIf on isShown gives null while the button exists but is hidden, so the click only
        // happens once it can be seen.
        AppRun.waitFor("the guide shown") { activity.visible<GuideLanteTixFragment>()?.view?.findViewById<View>(R.id.btnContinue)?.takeIf { it.isShown } }.performClick()
        val code = AppRun.waitFor("the activation code screen") { activity.visible<ActivationLanteTixPersonalFragment>() }

        // The code is read from the server under the key "smart-otp/" plus the screen's activeId,
        // and bundleData must already be set. No button is pressed after the code is typed, so
        // filling in the code is what leads to the PIN sheet awaited next.
        code.binding.pvEnterOtp.setText(AppRun.otp("smart-otp/" + code.bundleData!!.activeId, user.phone))
        val pin = AppRun.waitFor("the PIN sheet") { code.inputPinDialog?.takeIf { it.isResumed } }
        pin.binding.edtDialogInputPassword.textBox!!.setText("135790")
        // The server object's smartOtp field is what changes to "active"; the test reads the same
        // object it created.
        AppRun.waitFor("the soft token active") { user.smartOtp.takeIf { it == "active" } }
        // takeIf { it } turns a false preference into null, so the wait goes on until the app has
        // stored the flag.
        AppRun.waitFor("the token stored") { PreferenceStore(app).getBoolean("KEY_ACTIVE_OTP").takeIf { it } }
        AppRun.idleFor(1000) // the success message shows for a second, then the home opens
        // The home intent is captured now, while it sits on this activity's queue. The home itself
        // is only built at the end of the test.
        val homeIntent = AppRun.waitFor("the home") {
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name }
        }

        // A partner's page shows a challenge; the home's scanner reads it and the soft token's
        // dashboard shows its advanced code, which the page accepts.
        val challenge = post("smart-otp/challenge", """{"phone":"${user.phone}","amount":250000}""")
            .substringAfter("\"qr\":\"").substringBefore('"')
        // The camera permission is granted up front, so the scanner can read from the stubbed feed
        // without asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The stub camera is fed a single image: the challenge's text encoded as a QR code by
        // qrImage.
        CameraFeed.setImages(listOf(qrImage(challenge)))
        // KEY_BUNDLE_SCREEN "home" opens the scanner as if from the home screen, which is the
        // route under test.
        val scan = Robolectric.buildActivity(ScanQrActivity::class.java,
            Intent(app, ScanQrActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "home")).setup().get()
        // Reading the challenge makes the scanner start the token's activity; that intent is taken
        // from the scanner's queue.
        val opened = AppRun.waitFor("the soft token opened") {
            generateSequence { shadowOf(scan).nextStartedActivity }.firstOrNull { it.component?.className == LanteTixActivity::class.java.name }
        }
        // The feed is emptied as soon as the token opens, so no later frame can read the challenge
        // again.
        CameraFeed.setImages(emptyList())
        // "scanned" on the server's challenge record shows that the app reported the scan before
        // the code was shown.
        assertEquals("scanned", store.challenges[challenge]!!.get("status").asString)
        val token = Robolectric.buildActivity(LanteTixActivity::class.java, opened).setup().get()
        val dashboard = AppRun.waitFor("the dashboard") { token.visible<DashboardLanteTixFragment>() }
        // takeIf followed by !! fails at once if the code is not shown; there is no wait here.
        val shown = dashboard.binding.tvOtp.takeIf { it.isShown }!!.text.toString()
        // The advanced code must be exactly 8 digits. The shown text is passed as the assertion
        // message.
        assertTrue(shown, shown.matches(Regex("[0-9]{8}")))
        // The code is sent to the partner's verify endpoint as the page would send it; post
        // asserts a 200 status.
        post("smart-otp/challenge/verify", """{"challenge_id":"$challenge","otp":"$shown"}""")
        assertEquals("confirmed", store.challenges[challenge]!!.get("status").asString)

        // The home's soft token icon, its personal account: the token's code.
        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        // The soft token icon is waited on until it is shown, and then tapped.
        AppRun.waitFor("the soft token's icon") { home.findViewById<View>(R.id.ivLanteTix)?.takeIf { it.isShown } }.performClick()
        // The started intent is read at once, without waitFor, right after the click.
        val types = Robolectric.buildActivity(LanteTixActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // llPerson picks the personal account out of the token types.
        types.requireViewById<View>(R.id.llPerson).performClick()
        // The personal code is 6 digits, which tells it apart from the 8-digit advanced code shown
        // earlier.
        AppRun.waitFor("the token's code") { types.visible<DashboardLanteTixFragment>()?.binding?.tvOtp?.takeIf { it.isShown && it.text.matches(Regex("[0-9]{6}")) } }
    }

    /**
     * Encodes the text into a 400×400 QR matrix and writes it as a PNG temp file, which the camera
     * stub is given. The file is deleted when the JVM exits.
     */
    private fun qrImage(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        // Each set cell of the matrix becomes a black pixel (0) and every other cell becomes white
        // (0xFFFFFF), which gives a scanner dark modules on a light background.
        for (y in 0 until 400) for (x in 0 until 400) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        return File.createTempFile("challenge-qr", ".png").also { ImageIO.write(image, "png", it); it.deleteOnExit() }
    }

    private fun post(path: String, json: String): String {
        val c = URL("http://127.0.0.1:8787/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The body must be written, and its stream closed by use, before inputStream is read,
        // since reading the response sends the request.
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.bufferedReader().readText().also { assertTrue(it, c.responseCode == 200) }
    }

    /**
     * Returns the first resumed fragment of type T among the activity's top-level fragments, or
     * null if there is none, which fits waitFor. Child fragment managers are not searched.
     */
    private inline fun <reified T : Fragment> LanteTixActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
}
