package com.renlaria.foxpay.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.CropImageActivity
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.notification.ui.HandleNotification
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 24: a tapped notification with a web link opens the page in the app's web view under its
 * title; a picture chosen for a group's avatar is cropped and handed back as a saved file.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun notificationWithAWebLinkOpensThePageInTheApp() {
        AppRun.server
        val app = RuntimeEnvironment.getApplication()
        val page = "http://127.0.0.1:8787/content/news/9003"
        val tapped = Intent(app, HandleNotification::class.java)
            .putExtra("KEY_BUNDLE_NOTIFICATION", """{"title":"Ưu đãi nạp tiền điện thoại","router":"$page"}""")
        val handler = Robolectric.buildActivity(HandleNotification::class.java, tapped).setup().get()

        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(handler).nextStartedActivity).setup().get()
        assertEquals("Ưu đãi nạp tiền điện thoại", web.requireViewById<TextView>(R.id.vlTitleToolbar).text.toString())
        assertEquals(page, shadowOf(web.requireViewById<WebView>(R.id.wvWebView)).lastLoadedUrl)
        assertTrue(java.net.URL(page).readText().contains("Ưu đãi nạp tiền điện thoại"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cropsAPictureAndHandsBackTheSavedFile() {
        // (Native graphics run in a sandbox of their own, so no second server is started here.)
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "chosen.png")
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java,
            Intent(app, CropImageActivity::class.java).putExtra("KEY_BUNDLE_DATA", Uri.fromFile(picture).toString())).setup().get()
        AppRun.waitFor("the picture shown") { crop.binding.cropImageView.actualCropRect }

        crop.binding.imvToolbarDone.performClick()
        AppRun.waitFor("the crop saved") { crop.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val saved = File(shadowOf(crop).resultIntent.getStringExtra("KEY_BUNDLE_DATA")!!)
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), saved.readBytes().take(2)) // a JPEG
    }
}
