/*
 * Both tests build HomeActivity with Robolectric after a direct sign-in, then follow each hand-off
 * between screens by hand. The intent a screen starts is read from its shadow and used to build
 * the next activity, and results are handed back with receiveResult. The waits go through
 * AppRun.waitFor, with lambdas that give null until the state they look for is there.
 */
package com.renlaria.foxpay.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.CropImageActivity
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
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
import java.net.URL

/**
 * The home's banner for an offer opens its page in the app's web view under the banner's
 * name, as a tapped notification with a web link does under its title; the account page's avatar
 * takes a chosen picture, crops it and uploads it as the user's new avatar. (Native graphics for
 * the crop, for the whole class, so that its tests share one sandbox and one server.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebPageJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aBannerAndANotificationOpenTheirWebPageInTheApp() {
        val home = signedInHome("0912000241")
        val page = AppRun.waitFor("the home page") { home.pages().filterIsInstance<HomeNew>().firstOrNull { it.isResumed } }
        // Each try first idles 1000 ms, and gives the slider only when the banner at its current
        // position has an http URL, so the click lands while the offer is showing.
        val slider = AppRun.waitFor("the offer's banner") {
            AppRun.idleFor(1000)
            page.binding.imvSlide.takeIf { page.serviceList.getOrNull(it.currentPosition)?.getUrl()?.startsWith("http") == true }
        }
        slider.getChildAt(0).performClick()
        // The web screen is built from the exact intent that the banner click started.
        val offer = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Ưu đãi nạp tiền điện thoại", offer.requireViewById<TextView>(R.id.vlTitleToolbar).text.toString())
        val news = "http://127.0.0.1:8787/content/news/9003"
        assertEquals(news, shadowOf(offer.requireViewById<WebView>(R.id.wvWebView)).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the page is fetched from the local server
        // directly to check that it carries the offer's title.
        assertTrue(URL(news).readText().contains("Ưu đãi nạp tiền điện thoại"))

        val app = RuntimeEnvironment.getApplication()
        // The payload is a JSON string under KEY_BUNDLE_NOTIFICATION; its router is an http link,
        // and its title must become the toolbar title.
        val tapped = Intent(app, HandleNotification::class.java)
            .putExtra("KEY_BUNDLE_NOTIFICATION", """{"title":"Thanh toán hóa đơn điện nước","router":"http://127.0.0.1:8787/content/news/9002"}""")
        val handler = Robolectric.buildActivity(HandleNotification::class.java, tapped).setup().get()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(handler).nextStartedActivity).setup().get()
        assertEquals("Thanh toán hóa đơn điện nước", web.requireViewById<TextView>(R.id.vlTitleToolbar).text.toString())
        assertEquals("http://127.0.0.1:8787/content/news/9002", shadowOf(web.requireViewById<WebView>(R.id.wvWebView)).lastLoadedUrl)
    }

    @Test
    fun theAvatarIsChosenCroppedAndUploaded() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "chosen.png")
        // A 400 by 300 PNG in the cache is the picture to be chosen, and native graphics make
        // compress write real image bytes.
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        val home = signedInHome("0912000242")
        val user = AppRun.server.store.account("0912000242")
        val main = AppRun.waitFor("the home") { home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull { it.menuBuilder != null } }
        main.menuBuilder!!.selectedViews!![4].performClick()
        val wallet = AppRun.waitFor("the account page") { home.pages().filterIsInstance<MyWalletFragment>().firstOrNull { it.isResumed } }

        wallet.binding.imvAvatar.performClick()
        val choice = home.started { it.action == Intent.ACTION_CHOOSER }
        // The chooser's answer goes back to the home as if the user had picked the PNG file.
        shadowOf(home).receiveResult(choice.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropping = home.started { it.component?.className == CropImageActivity::class.java.name }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropping.intent).setup().get()
        // The crop rect is null until the picture is shown, so Done is pressed only once it
        // exists.
        AppRun.waitFor("the picture shown") { crop.binding.cropImageView.actualCropRect }
        crop.binding.imvToolbarDone.performClick()
        // takeIf turns false into null, so this waits until the crop screen is finishing.
        AppRun.waitFor("the crop saved") { crop.isFinishing.takeIf { it } }
        // The crop screen's result code and intent go back to the home as the answer to its crop
        // request.
        shadowOf(home).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        val avatar = AppRun.waitFor("the avatar uploaded") { user.avatar }
        // The chosen picture was a PNG but the uploaded file starts with 0xFF 0xD8, so what was
        // uploaded is the crop's output.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), URL(avatar).readBytes().take(2)) // the cropped JPEG
        // The user info kept in PreferenceStore must end up with the same avatar URL as the
        // server's account.
        AppRun.waitFor("the new avatar kept") { PreferenceStore(app).getUserInfo()?.userAvatar?.takeIf { it == avatar } }
    }

    /**
     * The token and AppState.isLoggedIn are both set before setup() creates and resumes
     * HomeActivity.
     */
    private fun signedInHome(phone: String): HomeActivity {
        val store = AppRun.server.store
        val user = store.create(phone).apply { password = "Abc12345"; pin = "123456" }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        return Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
    }

    /** The next screen the home started (with or without asking for its result) that fits. */
    private fun HomeActivity.started(fits: (Intent) -> Boolean) = AppRun.waitFor("the started screen") {
        // Started intents are taken off the shadow's queue one by one until one fits; those before
        // it are dropped, and null ends the sequence.
        generateSequence { shadowOf(this).nextStartedActivityForResult }.firstOrNull { fits(it.intent) }
    }

    /**
     * The home's pages are the child fragments of each MainFragment, not the activity's own
     * fragments.
     */
    private fun HomeActivity.pages() =
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().flatMap { it.childFragmentManager.fragments }
}
