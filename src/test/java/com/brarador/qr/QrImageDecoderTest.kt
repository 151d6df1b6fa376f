/*
 * Encodes a known text as a QR image and serves its PNG bytes through a content URI registered on
 * the shadow content resolver. The test then checks that QrImageDecoder.scanQr returns the same
 * text. Native graphics mode lets the Android bitmap code decode real PNG data.
 */
package com.brarador.qr

import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * A QR code picked from the gallery (a photos-app content URI): the app's QrImageDecoder
 * reads the image and decodes it through the barcode detector (the stand-in hands on to ZXing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrImageDecoderTest {

    @Test
    fun qrImageFromTheGalleryIsDecoded() {
        val text = "foxpay://transfer?mobile=0901234567&amount=50000"
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        // Dark modules become black pixels and all others white, so each of the 400 by 400 pixels
        // maps to one matrix cell.
        for (x in 0 until 400) for (y in 0 until 400) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://com.google.android.apps.photos.content/qr/1")
        // The supplier builds a new stream on every call, so the image can be opened more than
        // once.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }

        val decoded = QrImageDecoder.getInstance().scanQr(context, uri)

        assertEquals(text, decoded)
    }
}
