package com.renlaria.foxpay.jobs

import android.Manifest
import androidx.fragment.app.Fragment
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import com.renlaria.foxpay.feature.kyc.fragment.ResultKycActivity
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step4AuthentFragment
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
import javax.imageio.ImageIO

/**
 * Job 25: from the "app://kyc" link, a signed-in user starts the verification, gives the card's
 * two sides (pictures from files, handed on as the camera screen does, the front with the card's
 * QR code), the portrait video (a file, uploaded as the recorder's stop does), checks the details
 * read from the card and sends them: the account is verified on the server. The phone has no NFC,
 * so the chip reading (EkycActivity) is skipped as the card step does on such phones.
 */
@RunWith(RobolectricTestRunner::class)
class EkycJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userSendsCardPhotosAndPortraitAndIsVerified() {
        val store = AppRun.server.store
        val user = store.create("0912000251").apply { password = "Abc12345"; pin = "123456" }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A phone without NFC: the card step goes on to the portrait without reading the chip.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(false)
        // The errors every open screen shows (BaseActivity shows each Throwable posted).
        val shown = mutableListOf<String?>()
        event.EventBus.bus.subscribe { if (it is Throwable) shown += it.message }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        DeepLinkRouter.open(home, ActionLink("app://kyc", null), null)
        val kyc = Robolectric.buildActivity(AuthentAccountActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val record = AppRun.waitFor("the empty record") { kyc.visible<Step1AuthentFragment>()?.takeIf { it.binding.llKycEmpty.btStart.isShown } }
        record.binding.llKycEmpty.btStart.performClick()
        val cards = AppRun.waitFor("the card step") { kyc.visible<Step2AuthentFragment>() }

        val qr = "079190001234|123456789|Nguyễn Thị Hồng|15061990|Nữ|12 Hàng Bạc, Hoàn Kiếm, Hà Nội|01032021"
        cards.onCardScanned("national_front", picture("front"), qr)
        val camera = AppRun.waitFor("the camera for the back") { kyc.visible<CameraCardFragment>() }
        camera.onImageCaptured(picture("back"))
        AppRun.waitFor("both sides read") { AppRun.idleFor(100); cards.binding.btnContinue.takeIf { it.isEnabled && cards.frontImageSet && cards.backImageSet } }
        cards.binding.btnContinue.performClick()

        val portrait = AppRun.waitFor("the portrait step") { kyc.visible<Step3AuthentPortraitFragment>() }
        val video = File.createTempFile("portrait", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        portrait.viewModel.uploadLivenessVideo(kyc, video)
        AppRun.waitFor("the portrait checked") { AppRun.idleFor(100); portrait.binding.firstView.takeIf { it.isEnabled && it.isShown } }
        portrait.binding.firstView.performClick()

        val details = AppRun.waitFor("the details") { kyc.visible<Step4AuthentFragment>() }
        assertEquals("079190001234", details.getIdentityNumber())
        details.binding.edtPlaceReleased.setText("Cục Cảnh sát QLHC về TTXH")
        if (details.getDomicile().isEmpty()) details.binding.edtDomicile.setText("Hà Nội")
        if (details.getPlaceResidence().isEmpty()) details.binding.edtPlaceResidence.setText("12 Hàng Bạc, Hoàn Kiếm, Hà Nội")
        details.binding.btnSendAuthent.performClick()

        AppRun.waitFor("the result screen") { shadowOf(kyc).nextStartedActivity?.takeIf { it.component?.className == ResultKycActivity::class.java.name } }
        assertEquals(2, user.kycStatus)
        assertEquals("079190001234", user.nationalId)
        assertTrue(shown.toString(), shown.none { it.orEmpty().contains("cannot be cast") })
    }

    private fun picture(name: String): String {
        val file = File.createTempFile(name, ".png")
        ImageIO.write(BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.absolutePath
    }

    private inline fun <reified T : Fragment> AuthentAccountActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}
