/*
 * Runs identity verification end to end under Robolectric. It takes the card's sides from image
 * files and reads the chip through a shadowed IsoDep that forwards to ChipCardService. It then
 * uploads a portrait video and sends the details, and checks the store's user record. chipFiles
 * builds the chip's COM, DG1, DG15 and SOD with JMRTD, and the SOD always signs the hash of the
 * "THI HONG" DG1. Writing a different DG1 therefore produces a card the reader must refuse.
 * ChipOnReader.chip is shared state that layCard sets before the tag is dispatched. Every IsoDep
 * transceive the reader makes then goes to that chip.
 */
package com.renlaria.foxpay.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util2.AppState
import app.util2.PreferenceStore
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import com.google.gson.JsonParser
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import com.renlaria.foxpay.feature.kyc.fragment.ResultKycActivity
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step4AuthentFragment
import com.renlaria.stubs.ChipCardService
import net.sf.scuba.data.Gender
import net.sf.scuba.smartcards.CommandAPDU
import org.bouncycastle.x509.X509V3CertificateGenerator
import org.jmrtd.lds.LDSFile
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG15File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import java.awt.image.BufferedImage
import java.io.File
import java.math.BigInteger
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.util.Date
import javax.security.auth.x500.X500Principal
import javax.imageio.ImageIO

/**
 * From the home's "Xác thực tài khoản", a signed-in user starts the verification, gives the card's
 * two sides (pictures from files, handed on as the camera screen does, the front with the card's
 * QR code), the portrait video (a file, uploaded as the recorder's stop does), checks the details
 * read from the card and sends them: the account is verified on the server. The phone has NFC, so
 * after the card's sides the card step opens the SDK's chip reader (EkycActivity): the card laid on
 * the phone is the chip stand-in (ChipCardService, behind the reader's IsoDep) with the files of a
 * card made here, and the eKYC service's check_chip passes them before the portrait step. Back on
 * the home, the verified account is offered to link a bank instead of the verification.
 */
@RunWith(RobolectricTestRunner::class)
class EkycJobTest {

    /**
     * stopKoin clears the global Koin context so that the next test's application can start it
     * again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    @Config(shadows = [ChipOnReader::class])
    fun userReadsTheCardChipAndIsVerified() {
        val store = AppRun.server.store
        val user = store.create("0912000251").apply { password = "Abc12345"; pin = "123456" }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        // The camera permission is granted ahead of the camera step.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With the NFC feature declared, the card step goes to the chip reader before the
        // portrait.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The errors every open screen shows (BaseActivity shows each Throwable posted).
        val shown = mutableListOf<String?>()
        // The subscription collects the message of every Throwable posted on the bus, and a later
        // assertion checks these messages.
        event.EventBus.bus.subscribe { if (it is Throwable) shown += it.message }

        // The controller is kept so that the home can be paused and resumed at the end.
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeScreen.get()
        // The home offers the verification to an account not yet verified.
        AppRun.waitFor("the home's verify action") {
            home.homePage()?.binding?.vlAction?.takeIf { it.isShown && it.text == home.getString(R.string.txt_confirm_acc) }
        }.performClick()
        // The controller is kept so that it can be paused while the chip reader runs and resumed
        // afterwards.
        val screen = Robolectric.buildActivity(AuthentAccountActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val kyc = screen.get()

        val record = AppRun.waitFor("the empty record") { kyc.visible<Step1AuthentFragment>()?.takeIf { it.binding.llKycEmpty.btStart.isShown && it.viewModel.kycInfoResult.value.let { r -> r != null && r !is com.renlaria.foxpay.feature.kyc.fragment.ResultWrapper.Loading } } }  // the empty record shows from the start
        record.binding.llKycEmpty.btStart.performClick()
        val cards = AppRun.waitFor("the card step") { kyc.visible<Step2AuthentFragment>() }
        // The card number here matches the chip's MRZ and the nationalId asserted at the end.
        val qr = "079190001234|123456789|Nguyễn Thị Hồng|15061990|Nữ|12 Hàng Bạc, Hoàn Kiếm, Hà Nội|01032021"
        cards.onCardScanned("national_front", picture("front"), qr)
        val camera = AppRun.waitFor("the camera for the back") { kyc.visible<CameraCardFragment>() }
        camera.onImageCaptured(picture("back"))
        // Each poll idles 100 ms. Continue counts only once it is enabled and both the front and
        // back images are set.
        AppRun.waitFor("both sides read") { AppRun.idleFor(100); cards.binding.btnContinue.takeIf { it.isEnabled && cards.frontImageSet && cards.backImageSet } }
        cards.binding.btnContinue.performClick()

        // The phone has NFC: the card step opens the chip reader, and the card is laid on the phone.
        val launch = AppRun.waitFor("the chip reader") { shadowOf(kyc).nextStartedActivityForResult }
        assertEquals(EkycActivity::class.java.name, launch.intent.component?.className)
        // The screen is paused while the reader is on top, as it would be with a real activity
        // above it.
        screen.pause()
        val reader = Robolectric.buildActivity(EkycActivity::class.java, launch.intent).setup().get()
        layCard(reader, chipFiles("THI HONG"))
        // The reader finishing means the chip was read and checked.
        AppRun.waitFor("the chip read and checked") { reader.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(reader).resultCode)
        // The reader's result is delivered through the activity result registry under the launch's
        // request code. That reaches the launcher that started it, as a real return would.
        kyc.activityResultRegistry.dispatchResult(launch.requestCode, shadowOf(reader).resultCode, shadowOf(reader).resultIntent)
        screen.resume()

        val portrait = AppRun.waitFor("the portrait step") { kyc.visible<Step3AuthentPortraitFragment>() }
        // The video is 2,048 bytes, filled with the values 0 to 255 repeated, because toByte
        // wraps.
        val video = File.createTempFile("portrait", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        portrait.viewModel.uploadLivenessVideo(kyc, video)
        AppRun.waitFor("the portrait checked") { AppRun.idleFor(100); portrait.binding.firstView.takeIf { it.isEnabled && it.isShown } }
        portrait.binding.firstView.performClick()

        val details = AppRun.waitFor("the details") { kyc.visible<Step4AuthentFragment>() }
        details.binding.edtPlaceReleased.setText("Cục Cảnh sát QLHC về TTXH")
        // Domicile and residence are filled only when the card reading left them empty.
        if (details.getDomicile().isEmpty()) details.binding.edtDomicile.setText("Hà Nội")
        if (details.getPlaceResidence().isEmpty()) details.binding.edtPlaceResidence.setText("12 Hàng Bạc, Hoàn Kiếm, Hà Nội")
        details.binding.btnSendAuthent.performClick()

        AppRun.waitFor("the result screen") { shadowOf(kyc).nextStartedActivity?.takeIf { it.component?.className == ResultKycActivity::class.java.name } }
        assertEquals(2, user.kycStatus)
        assertEquals("079190001234", user.nationalId)
        // The store keeps the chip check as a JSON string under "nfc_chip_data", and it must
        // report valid as true.
        val chipCheck = JsonParser.parseString(user.kyc.get("nfc_chip_data").asString).asJsonObject
        assertEquals(true, chipCheck.get("valid").asBoolean)
        // If this fails, the message lists every error message collected from the bus.
        assertTrue(shown.toString(), shown.none { it.orEmpty().contains("cannot be cast") })
        // Back on the home, the verified account is offered to link a bank instead.
        homeScreen.pause().resume()
        AppRun.waitFor("the home's link action") {
            home.homePage()?.binding?.vlAction?.takeIf { it.isShown && it.text == home.getString(R.string.txt_money_link) }
        }
    }

    /**
     * The resumed HomeNew is a child of MainFragment, not a top-level fragment.
     */
    private fun HomeActivity.homePage(): HomeNew? =
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<HomeNew>()?.firstOrNull { it.isResumed }

    /** A card whose chip data differs from what its security object signed is refused as it is read. */
    @Test
    @Config(shadows = [ChipOnReader::class])
    fun chipWithChangedDataIsRefused() {
        // The value is not used; the line only evaluates AppRun.server and its store.
        AppRun.server.store
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The chip reader as the card step opens it, with what the card's photos gave.
        val intent = Intent(app, EkycActivity::class.java)
            .putExtra(BaseConfig.ParamType.API_KEY.name, "YOUR_EKYC_API_KEY")
            .putExtra(BaseConfig.ParamType.NFC_ONLY.name, true)
            .putExtra("extra_card_number", "079190001234")
            .putExtra("extra_card_dob", "15/06/1990")
            .putExtra("expiryDate", "15/06/2030")
        val reader = Robolectric.buildActivity(EkycActivity::class.java, intent).setup().get()
        // "THI HANG" differs from the signed "THI HONG", so DG1's hash no longer matches the one
        // in the SOD.
        layCard(reader, chipFiles("THI HANG"))
        AppRun.waitFor("the refusal") {
            reader.displayingBottomSheet?.view?.findViewById<TextView>(R.id.tv_message)
                ?.takeIf { it.text == reader.getString(R.string.error_hash_verify) }
        }
        // After the refusal the reader stays open, showing the error_hash_verify sheet.
        assertFalse(reader.isFinishing)
    }

    /** Lays the card with the chip files on the phone once the reader's sheet has turned it on. */
    private fun layCard(reader: EkycActivity, files: File) {
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(reader))
        // The tag is dispatched only after reader mode is on, since before that nothing would
        // receive it.
        AppRun.waitFor("the reader on") { nfc.takeIf { it.isInReaderMode } }
        // The chip must be set before the tag is dispatched, because ChipOnReader reads it with !!
        // on the reader's first transceive.
        ChipOnReader.chip = ChipCardService(files).apply { open() }
        nfc.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(4, 1, 2, 3), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
    }

    /**
     * The card's chip files, as a card issued on 01/03/2021 to the holder born 15/06/1990 holds
     * them (valid to 15/06/2030): COM, DG1 with the machine-readable zone, DG15 with the chip's
     * public key, and EF.SOD signed by a document signer over the groups' hashes; DG1 holds the
     * given names (others than the signed ones make a changed card).
     */
    private fun chipFiles(givenNames: String): File {
        // The MRZ dates are YYMMDD: birth 900615 and expiry 300615.
        fun dg1(names: String) =
            DG1File(MRZInfo("ID", "VNM", "190001234", "079190001234", "900615", Gender.FEMALE, "300615", "VNM", "", "NGUYEN", names)).encoded
        // This DG1 is the one hashed into the SOD, whatever givenNames is.
        val dg1 = dg1("THI HONG")
        // One 2048-bit RSA generator makes two key pairs: the chip's public key in DG15 and the
        // document signer's pair.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
        val dg15 = DG15File(keys.generateKeyPair().public).encoded
        val signer = keys.generateKeyPair()
        val name = X500Principal("CN=Document Signer, O=Bo Cong an, C=VN")
        // The certificate is self-signed, with the same name as issuer and subject. It is valid
        // from one day (86,400,000 ms) before now to 3,650 days after; the Int times Long product
        // is a Long.
        val certificate = X509V3CertificateGenerator().run {
            setSerialNumber(BigInteger.ONE)
            setIssuerDN(name)
            setSubjectDN(name)
            setNotBefore(Date(System.currentTimeMillis() - 86_400_000L))
            setNotAfter(Date(System.currentTimeMillis() + 3_650 * 86_400_000L))
            setPublicKey(signer.public)
            setSignatureAlgorithm("SHA256withRSA")
            generate(signer.private)
        }
        val sha = MessageDigest.getInstance("SHA-256")
        // The SOD maps data groups 1 and 15 to their SHA-256 hashes and signs them with the
        // signer's private key.
        val sod = SODFile("SHA-256", "SHA256withRSA", mapOf(1 to sha.digest(dg1), 15 to sha.digest(dg15)), signer.private, certificate)
        return Files.createTempDirectory("chip").toFile().apply {
            // COM lists DG1 and DG15, the two groups written next to it.
            File(this, "COM").writeBytes(COMFile("1.7", "4.0.0", intArrayOf(LDSFile.EF_DG1_TAG, LDSFile.EF_DG15_TAG)).encoded)
            // DG1 is written with the given names passed in, so any names but "THI HONG" make a
            // changed card.
            File(this, "DG1").writeBytes(dg1(givenNames))
            File(this, "DG15").writeBytes(dg15)
            File(this, "SOD").writeBytes(sod.encoded)
        }
    }

    /**
     * It writes a blank 640×400 PNG to a temp file and returns its absolute path, which is how the
     * card steps take pictures.
     */
    private fun picture(name: String): String {
        val file = File.createTempFile(name, ".png")
        ImageIO.write(BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.absolutePath
    }

    /**
     * It checks only top-level fragments and returns the last resumed one of type T in the
     * manager's list.
     */
    private inline fun <reified T : Fragment> AuthentAccountActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
}

/** The card laid on the phone: what the reader's IsoDep sends goes to the chip stand-in. */
@Implements(IsoDep::class)
class ChipOnReader : ShadowIsoDep() {
    /**
     * Each command the reader sends is parsed as an APDU, passed to the chip, and the chip's
     * response bytes are returned.
     */
    @Implementation
    override fun transceive(data: ByteArray): ByteArray = chip!!.transmit(CommandAPDU(data)).bytes

    companion object {
        /**
         * The chip is held in the companion so that shadow instances created by Robolectric find
         * it. layCard replaces it on each card laid.
         */
        var chip: ChipCardService? = null
    }
}
