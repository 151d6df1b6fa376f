/*
 * Pays shops by QR in Robolectric against the fake server in AppRun.server. scanned puts a
 * generated QR image into the CameraFeed stub, opens the scanner and returns the intent it starts,
 * and the test then builds that intent as the next activity. emv and tlv build EMV-style code
 * texts, and qrImage renders any text to a PNG file. Every payment ends with the PIN dialog, after
 * which the balance of the account from signedIn is checked against the amount paid. The camera
 * feed is emptied after each use so that later scanners see nothing.
 */
package com.renlaria.foxpay.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renlaria.foxpay.common.dialog.DlInputPin
import android.widget.EditText
import com.brarador.qr.AddressQRPayActivity
import com.brarador.qr.PaymentQRTerminalActivity
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.scanqr.ui.InputMoneyPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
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
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * A signed-in user opens the QR screen from home (screen 11) and the camera sees a shop's
 * QR code with an amount: the payment screen opens, and with the PIN the wallet pays the shop.
 * A shop's code without an amount takes the amount typed; a VNPay code goes through the VNPay
 * library's screens back to the app's VNPay payment; a Payoo code through the app's Payoo screens.
 * On the home, the scan tab's scanner reads nothing while another tab is shown, and a code picked
 * from the gallery on that tab opens its payment (the permissions granted, Dexter answers at once).
 */
@RunWith(RobolectricTestRunner::class)
class QrPayJobTest {

    /**
     * Clears the global Koin context so each test starts without one.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userScansAShopCodeAndPaysWithThePin() {
        val user = signedIn("0912000131", 200_000)
        // This code carries its amount, so the payment screen needs no typing.
        val payIntent = scanned("foxpay://pay?merchant=CAFE01&amount=45000", PaymentActivity::class.java)

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        // Besides the enabled button, the wait needs relatedTransactionData, which is set once the
        // order is ready.
        val screen = AppRun.waitFor("the order") {
            pay.supportFragmentManager.all().filterIsInstance<PaymentQrType1Fragment>().firstOrNull()
                ?.takeIf { it.binding.btnContinueQR.isEnabled && it.relatedTransactionData != null }  // enabled from the start
        }
        screen.binding.btnContinueQR.performClick()
        val pin = AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        // Filling the PIN field is all the dialog is given; no button is pressed after it.
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        // Waits for any drop in the balance before checking the exact value: 200.000 − 45.000 =
        // 155.000.
        AppRun.waitFor("the wallet to pay") { user.balance.takeIf { it < 200_000 } }
        assertEquals(155_000L, user.balance)
        val shown = AppRun.resultShown(pay)
        assertEquals("$shown", true, shown.containsAll(listOf("Thanh toán thành công", "45.000 đ")))
    }

    @Test
    fun userScansAShopCodeWithoutAmountTypesItAndPays() {
        val user = signedIn("0912000134", 200_000)
        // This code has no amount, so the app opens the screen where the amount is typed.
        val payIntent = scanned("foxpay://pay?merchant=CAFE01", PaymentActivity::class.java)

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        val screen = AppRun.waitFor("the amount") { pay.supportFragmentManager.all().filterIsInstance<PaymentViaQrFragment>().firstOrNull() }
        (screen.binding.inputMoney.d as EdittextMoneyView).setText("30000")
        // The button is taken only once the order data exists and the button is enabled; 200.000 −
        // 30.000 leaves 170.000.
        AppRun.waitFor("the order") { screen.binding.btnContinuePayment.takeIf { screen.relatedTransactionData != null && it.isEnabled } }.performClick()
        val pin = AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        AppRun.waitFor("the wallet to pay") { user.balance.takeIf { it < 200_000 } }
        assertEquals(170_000L, user.balance)
    }

    @Test
    fun userScansAVnpayCodeAndPaysWithThePin() {
        val user = signedIn("0912000132", 200_000)
        // Each field is a tag, a two-digit length and a value. The nested fields give tag 26 a
        // 28-character value (two fields of 14 characters each), and tag 62 the 8-character value
        // "0704PB01".
        val code = emv(tlv("00", "01") + tlv("01", "11") + tlv("26", tlv("00", "A000000775") + tlv("01", "0106000001")) +
            tlv("52", "5812") + tlv("53", "704") + tlv("58", "VN") + tlv("59", "PHO BIEN") + tlv("60", "HA NOI") + tlv("62", tlv("07", "PB01")))
        // Scanning this code opens the library's PaymentQRTerminalActivity, not the app's payment
        // screen.
        val sdkIntent = scanned(code, PaymentQRTerminalActivity::class.java)

        // The VNPay library's screens: the amount at the till, then paid at the shop's counter
        // (the address screen's choice, which its adapter selects once addresses are saved).
        val till = Robolectric.buildActivity(PaymentQRTerminalActivity::class.java, sdkIntent).setup().get()
        till.requireViewById<EditText>(R.id.amount).setText("50000")
        val note = till.requireViewById<EditText>(R.id.note)
        note.setText("Ca phe")
        // The assertion requires the field to keep "Ca phe" after the keyboard-style replacement
        // of characters 3 to 6, so the accented form never reaches the note.
        note.text.replace(3, 6, "phê")  // a Vietnamese keyboard turns the word into "phê" in place
        assertEquals("Ca phe", note.text.toString())
        till.requireViewById<android.view.View>(R.id.btn_submit).performClick()
        val address = Robolectric.buildActivity(AddressQRPayActivity::class.java, shadowOf(till).nextStartedActivity).setup().get()
        address.requireViewById<android.view.View>(R.id.at_tid).isSelected = true
        address.requireViewById<android.view.View>(R.id.btn_submit).performClick()
        // The address screen's submit leads back to the app's PaymentActivity; other started
        // intents are drained and dropped.
        val payIntent = AppRun.waitFor("the VNPay payment") {
            generateSequence { shadowOf(address).nextStartedActivity }
                .firstOrNull { it.component?.className == PaymentActivity::class.java.name }
        }

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        val screen = AppRun.waitFor("the checked payment") {
            // isVerified must be exactly true; null or false keeps the wait going.
            pay.supportFragmentManager.all().filterIsInstance<PaymentViaQrVnpayFragment>().firstOrNull()?.takeIf { it.isVerified == true }
        }
        screen.binding.btnConfirmTransaction.performClick()
        val sheet = AppRun.waitFor("the confirmation") {
            screen.childFragmentManager.findFragmentByTag("CONFIRM_TRANSACTION") as? BottomSheetConfirmTransaction
        }
        AppRun.idleFor(500)
        sheet.binding.primaryInput.performClick()
        val pin = AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        AppRun.waitFor("the wallet to pay") { user.balance.takeIf { it < 200_000 } }
        // 200.000 − 50.000 = 150.000.
        assertEquals(150_000L, user.balance)
    }

    @Test
    fun userScansAPayooCodeTypesTheAmountAndPays() {
        val user = signedIn("0912000133", 300_000)
        // Built the same way as the previous code, with a tag-38 block in place of tag 26 and no
        // tag 52.
        val code = emv(tlv("00", "01") + tlv("01", "11") + tlv("38", tlv("00", "PAYOO") + tlv("01", "PY7001")) +
            tlv("53", "704") + tlv("58", "VN") + tlv("59", "NHA SACH MINH KHAI") + tlv("60", "HO CHI MINH") + tlv("62", tlv("07", "MK01")))
        val payIntent = scanned(code, PaymentActivity::class.java)

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        val input = AppRun.waitFor("the amount screen") {
            pay.supportFragmentManager.all().filterIsInstance<InputMoneyPayooFragment>().firstOrNull()
        }
        input.binding.vInputMoney.edtMoney.setText("80000")
        // The continue button is pressed only once it has been enabled after the amount was typed.
        AppRun.waitFor("the continue button") { input.binding.btnContinueQR.takeIf { it.isEnabled } }.performClick()
        val screen = AppRun.waitFor("the Payoo bill") {
            // Only the resumed bill screen is taken.
            pay.supportFragmentManager.all().filterIsInstance<PaymentQRPayooFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        screen.binding.btnContinueQR.performClick()
        val pin = AppRun.waitFor("the PIN") { pay.supportFragmentManager.findFragmentByTag("TAG_PASS") as? DlInputPin }
        pin.binding.edtDialogInputPassword.edittextPass!!.setText("123456")

        val store = AppRun.server.store
        AppRun.waitFor("the Payoo order to be paid") {
            // Orders are read under the store's lock. The wait ends on the first order whose
            // account_id string is this user's id and whose status string is "paid".
            synchronized(store) { store.payooOrders.values.firstOrNull { it.get("account_id").asString == user.id && it.get("status").asString == "paid" } }
        }
        // 300.000 − 80.000 = 220.000, read under the same lock.
        assertEquals(220_000L, synchronized(store) { user.balance })
    }

    @Test
    fun theHomesScanTabWaitsUntilShownAndReadsAGalleryPicture() {
        signedIn("0912000135", 200_000)
        val app = RuntimeEnvironment.getApplication()
        // The notification and gallery permissions are granted up front, so the app's permission
        // requests are answered at once.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        val picture = qrImage("foxpay://pay?merchant=CAFE01&amount=45000")
        CameraFeed.setImages(listOf(picture))  // the camera sees a code while the home's first tab is shown
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // menuBuilder being set shows that the bottom menu is built, which the tab click below
        // needs.
        val main = AppRun.waitFor("the home") { home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull { it.menuBuilder != null } }
        // The scan tab's fragment is taken from the pager adapter even though it is not shown; it
        // counts only once codeScanner exists.
        val scan = AppRun.waitFor("the scan tab's scanner") { (main.pagerAdapter!!.getItem(MainFragment.PAGE_SCAN) as BaseScanQrFragment).takeIf { it.codeScanner != null } }
        AppRun.idleFor(1_000)
        // After a second with a code in view, the hidden tab's preview must still be off, and no
        // payment may have started.
        assertEquals(false, scan.codeScanner!!.isPreviewActive)
        // The sequence drains every started intent, and none of them may be a PaymentActivity.
        assertEquals(true, generateSequence { shadowOf(home).nextStartedActivity }.none { it.component?.className == PaymentActivity::class.java.name })
        // Emptied so the scanner sees no code once its tab is shown; the payment must come from
        // the gallery instead.
        CameraFeed.setImages(emptyList())

        // Tapping the scan tab's menu view shows the tab, and its preview must then start.
        main.menuBuilder!!.selectedViews!![MainFragment.PAGE_SCAN].performClick()
        AppRun.waitFor("the scanner on the shown tab") { scan.codeScanner!!.isPreviewActive.takeIf { it && scan.isResumed } }
        // The button starts the gallery for a result with ACTION_GET_CONTENT.
        scan.binding.llDownQr.performClick()
        val unreadable = AppRun.waitFor("the gallery") {
            generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_GET_CONTENT }
        }
        // A picture that can't be opened is read as one without a code: the server's answer shows.
        shadowOf(home).receiveResult(unreadable.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/9")))
        // The server's refusal shows in an alert dialog.
        val refusal = AppRun.waitFor("the picture read as no code") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        // The dialog's shown texts in view order: the title, the message, then the button.
        assertEquals(listOf("Thông báo", "Thiếu thông tin qr", "Đóng"), texts(refusal.window!!.decorView))
        refusal.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        scan.binding.llDownQr.performClick()
        val gallery = AppRun.waitFor("the gallery") {
            generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_GET_CONTENT }
        }
        val picked = Uri.parse("content://com.google.android.apps.photos.content/qr/1")
        // The content resolver serves the PNG bytes for this URI, so the app reads the generated
        // picture as if it had been picked.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { picture.inputStream() }
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        val payIntent = AppRun.waitFor("the payment screen") {
            generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == PaymentActivity::class.java.name }
        }
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        val screen = AppRun.waitFor("the order") {
            pay.supportFragmentManager.all().filterIsInstance<PaymentQrType1Fragment>().firstOrNull()?.takeIf { it.binding.btnContinueQR.isEnabled && it.relatedTransactionData != null }
        }
        val shown = texts(screen.requireView())
        // The screen must show the shop name for CAFE01 and the 45.000 đ amount read from the
        // picture.
        assertEquals("$shown", true, shown.containsAll(listOf("Quán cà phê Góc Phố", "45.000 đ")))
    }

    /**
     * Depth-first in child order, keeping the text of each shown TextView only.
     */
    private fun texts(v: android.view.View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Creates the account in the store, saves a token for it, marks the app signed in and grants
     * the camera, then returns the account, whose balance field the tests read.
     */
    private fun signedIn(phone: String, balance: Long) = AppRun.server.store.create(phone).apply {
        password = "Abc12345"; pin = "123456"; this.balance = balance
    }.also {
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(AppRun.server.store.signIn(it))
        AppState.isLoggedIn = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The QR screen opened from home (screen 11) sees the code: the screen it starts. */
    private fun scanned(code: String, screen: Class<*>): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The feed is filled before the activity is built, so the code is there when the scanner
        // starts.
        CameraFeed.setImages(listOf(qrImage(code)))
        val scan = Robolectric.buildActivity(ScanQrActivity::class.java,
            Intent(app, ScanQrActivity::class.java).putExtra("KEY_BUNDLE_SCREEN", "home")).setup().get()
        // Started intents of other classes are drained and dropped; once one matches, the feed is
        // emptied so no later scanner reads this code.
        return AppRun.waitFor("the ${screen.simpleName}") {
            generateSequence { shadowOf(scan).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
        }.also { CameraFeed.setImages(emptyList()) }
    }

    /**
     * tlv("00", "01") gives "000201": the tag, the length 2 written as "02", then the value.
     */
    private fun tlv(tag: String, value: String) = tag + "%02d".format(value.length) + value

    /** An EMV QR text with its CRC-16/CCITT (tag 63). */
    private fun emv(fields: String): String {
        // The CRC tag and its length, "6304", are appended before computing, so the checksum
        // covers them and only the four hex digits follow.
        val text = fields + "6304"
        // Bitwise CRC starting at 0xFFFF with polynomial 0x1021, most significant bit first; the
        // mask after each shift keeps crc within 16 bits.
        var crc = 0xFFFF
        // toByteArray encodes as UTF-8; these codes are ASCII, so each character is one byte.
        for (b in text.toByteArray()) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1; crc = crc and 0xFFFF }
        }
        // The checksum is written as four upper-case hex digits, zero-padded.
        return text + "%04X".format(crc)
    }

    private fun qrImage(text: String): File {
        // ZXing builds a 400 by 400 matrix, quiet zone included.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        // Set modules become black and all others white.
        for (y in 0 until 400) for (x in 0 until 400) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        // The PNG sits in a temporary file that is removed when the JVM exits; CameraFeed and the
        // content resolver read this file.
        return File.createTempFile("shop-qr", ".png").also { ImageIO.write(image, "png", it); it.deleteOnExit() }
    }

    /**
     * Depth-first, each fragment before its own children, so fragments nested in child managers
     * are found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
