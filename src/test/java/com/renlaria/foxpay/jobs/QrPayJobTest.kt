package com.renlaria.foxpay.jobs

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import com.renlaria.stubs.CameraFeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Job 13: a signed-in user opens the QR screen from home (screen 11) and the camera sees a shop's
 * QR code with an amount: the payment screen opens, and with the PIN the wallet pays the shop.
 */
@RunWith(RobolectricTestRunner::class)
class QrPayJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userScansAShopCodeAndPaysWithThePin() {
        val app = RuntimeEnvironment.getApplication()
        val user = AppRun.server.store.create("0912000131").apply { password = "Abc12345"; pin = "123456"; balance = 200_000 }
        PreferenceStore(app).saveAccessToken(AppRun.server.store.signIn(user))
        AppState.isLoggedIn = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFeed.setImages(listOf(qrImage("foxpay://pay?merchant=CAFE01&amount=45000")))

        val scan = Robolectric.buildActivity(ScanQrActivity::class.java,
            Intent(app, ScanQrActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "home")).setup().get()
        val payIntent = AppRun.waitFor("the payment screen") {
            generateSequence { shadowOf(scan).nextStartedActivity }
                .firstOrNull { it.component?.className == PaymentActivity::class.java.name }
        }
        CameraFeed.setImages(emptyList())

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        val screen = AppRun.waitFor("the order") {
            pay.supportFragmentManager.all().filterIsInstance<PaymentQrType1Fragment>().firstOrNull()
                ?.takeIf { it.binding.btnContinueQR.isEnabled }
        }
        screen.binding.btnContinueQR.performClick()
        val pin = AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        AppRun.waitFor("the wallet to pay") { user.balance.takeIf { it < 200_000 } }
        assertEquals(155_000L, user.balance)
    }

    private fun qrImage(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 400) for (x in 0 until 400) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        return File.createTempFile("shop-qr", ".png").also { ImageIO.write(image, "png", it); it.deleteOnExit() }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
