/*
 * Signs a fresh user in, opens the QR activity with the home screen extra, taps the my-QR tab and
 * waits until the fragment's image view holds a bitmap. The bitmap is decoded with ZXing, and it
 * must read the transfer link built from the user's phone. This is the same link form that the
 * lucky-money test feeds its scanner.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.scanqr.ui.MyQRFragment
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A signed-in user opens the QR screen from home (screen 11) and taps "my QR": the screen
 * shows the code the server gives for receiving money into the user's wallet.
 */
@RunWith(RobolectricTestRunner::class)
class MyQrJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userShowsTheQrCodeOfTheirWallet() {
        val app = RuntimeEnvironment.getApplication()
        val user = AppRun.server.store.create("0912000141").apply { password = "Abc12345"; pin = "123456" }
        PreferenceStore(app).saveAccessToken(AppRun.server.store.signIn(user))
        AppState.isLoggedIn = true

        val qr = Robolectric.buildActivity(ScanQrActivity::class.java,
            Intent(app, ScanQrActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "home")).setup().get()
        AppRun.waitFor("the my-QR tab") { qr.findViewById<android.view.View>(R.id.llMyQr) }.performClick()

        // Waits on the bitmap rather than the fragment alone, because the image arrives after the
        // fragment is shown.
        val myQr = AppRun.waitFor("the QR image") {
            qr.supportFragmentManager.all().filterIsInstance<MyQRFragment>().firstOrNull()
                ?.takeIf { (it.binding.imvQrCode.drawable as? BitmapDrawable)?.bitmap != null }
        }
        val image = (myQr.binding.imvQrCode.drawable as BitmapDrawable).bitmap
        // Comparing the decoded text checks the code's content, not just that an image was shown.
        assertEquals("foxpay://transfer?mobile=${user.phone}", decode(image))
    }

    private fun decode(image: Bitmap): String {
        // Holds one ARGB int per pixel, width times height in all.
        val pixels = IntArray(image.width * image.height)
        // Copies row by row with the stride equal to the width, so the array is packed with no
        // padding.
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        val source = RGBLuminanceSource(image.width, image.height, pixels)
        // Binarizes the luminance and reads a QR code; decode throws when no code is found, which
        // fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /**
     * Walks the fragment tree depth-first, including child managers, so a fragment nested in a
     * host fragment is found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
