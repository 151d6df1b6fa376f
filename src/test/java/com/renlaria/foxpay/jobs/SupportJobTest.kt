/*
 * Exercises customer support under Robolectric against AppRun's test server, in a single test that
 * follows one path. A signed-in user with a balance first checks that the FAQ list loads. Next it
 * makes a real transfer to a friend through the app's own ApiService, and that transaction becomes
 * the subject of a support request with a picture attached. The picture passes through the chooser
 * result and the crop screen, with each result fed back to the form. The ticket is then checked on
 * the server, changed there, and read back in the form's history. Last, a money claim to the
 * friend is confirmed and looked up in the server's claims.
 */
package com.renlaria.foxpay.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api3.ApiService
import app.dialog.MessageDialog2
import app.history.HistoryElement
import app.model4.UserInfo
import app.model2.TransferRequest
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.gson.JsonObject
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.CropImageActivity
import com.renlaria.foxpay.feature.claim.ui.ClaimActivity
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.support.ui.QuestionFrequentlyFragment
import com.renlaria.foxpay.feature.support.ui.SupportActivity
import com.renlaria.foxpay.feature.support.ui.SupportFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Customer support shows the FAQ, a support request about one of the user's transactions, with a
 * gallery picture attached, is sent from its form and kept by the server under the user (moved on
 * to a second step, the form's history then shows both steps), and a money claim to a friend
 * (the friend's "send request") is sent once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class SupportJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun faqIsShownARequestAboutATransactionAndAClaimAreSent() {
        val store = AppRun.server.store
        // The balance of 100_000 covers the 20_000 transfer, and the PIN "135790" is the
        // credential that confirms it.
        val user = store.create("0912000331").apply { password = "Abc12345"; pin = "135790"; balance = 100_000 }
        val friend = store.create("0912000332").apply { password = "Abc12345" }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val support = Robolectric.buildActivity(SupportActivity::class.java, Intent(app, SupportActivity::class.java)).setup().get()
        support.requireViewById<View>(R.id.ctQuestionsFrequently).performClick()
        // The FAQ only counts as shown once its list adapter holds at least one question.
        AppRun.waitFor("the FAQ") {
            support.visible<QuestionFrequentlyFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.rcvQuestion)
                ?.adapter?.itemCount?.takeIf { it > 0 }
        }

        // The ApiService comes from the global Koin context, so the transfer goes through the same
        // client the screens use.
        val api = GlobalContext.get().get<ApiService>()
        val order = api.createTransferOrder(TransferRequest(amount = 20_000, mobile = friend.phone)).execute().body()!!
        val done = api.confirmTransfer(TransferRequest(token = order.token, idTransaction = order.idTransaction, credential = "135790")).execute().body()!!
        // The id is taken from idTransaction, and from transactionId when the first is null.
        val txn = done.idTransaction ?: done.transactionId!!
        // The history entry carries the transaction id, and the form receives that entry as the
        // screen's data.
        val element = HistoryElement(id = txn, orderCode = txn, typeName = "Chuyển tiền", type = 3)
        val intent = Intent(app, SupportActivity::class.java).putExtra("KEY_BUNDLE_DATA", element)
        val form = Robolectric.buildActivity(SupportActivity::class.java, intent).setup().get()
        val request = AppRun.waitFor("the request form") { form.visible<SupportFragment>() }
        request.requireView().requireViewById<EditText>(R.id.edtDescribe).setText("Người nhận chưa nhận được tiền")
        // A picture from the gallery, cropped, is attached to the request.
        val picture = File(app.cacheDir, "receipt.png").apply { outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The CAMERA permission is granted so that the capture button goes on to start the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        request.requireView().requireViewById<View>(R.id.imvCaptureImage).performClick()
        // generateSequence reads started-for-result intents until the queue is empty and keeps the
        // chooser. Any other entry it reads is dropped.
        val chooser = AppRun.waitFor("the gallery") { generateSequence { shadowOf(form).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_CHOOSER } }
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropping = AppRun.waitFor("the crop screen") { generateSequence { shadowOf(form).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == CropImageActivity::class.java.name } }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropping.intent).setup().get()
        // The crop rectangle is null until the picture has loaded into the crop view.
        AppRun.waitFor("the picture shown") { crop.binding.cropImageView.actualCropRect }
        crop.binding.imvToolbarDone.performClick()
        AppRun.waitFor("the crop saved") { crop.isFinishing.takeIf { it } }
        // The crop screen's own result code and data are handed back to the form, as if the crop
        // screen had returned normally.
        shadowOf(form).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        AppRun.idleFor(500)  // the form takes the cropped picture half a second later
        AppRun.waitFor("the picture attached") { request.binding.rcvImageSupport.takeIf { it.isShown && it.adapter?.itemCount == 2 } }
        request.requireView().requireViewById<View>(R.id.btnSendRequest).performClick()

        // The server files tickets under the user's id.
        val ticket = AppRun.waitFor("the request kept") { store.tickets[user.id]?.firstOrNull() }
        assertEquals(txn, ticket.get("transaction_id").asString)
        assertEquals("Người nhận chưa nhận được tiền", ticket.get("content").asString)
        assertEquals(1, ticket.getAsJsonArray("list_attach").size())

        // The server moves the request on to a second step, not done yet; the form's history tab,
        // pulled to refresh, shows both steps in the request's status list, the second with no time.
        ticket.getAsJsonArray("processing_info").add(JsonObject().apply { addProperty("name", "Đang xử lý") })
        request.requireView().requireViewById<View>(R.id.btnTabHistory).performClick()
        // The refresh is called directly instead of being triggered by a swipe.
        request.onRefresh()
        val row = AppRun.waitFor("the request in the history") {
            // A short idle before each check lets the list bind and lay out its rows.
            AppRun.idleFor(20)
            request.binding.rcvHistorySupport.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.isShown }
        }
        row.requireViewById<View>(R.id.llStage).performClick()
        val steps = AppRun.waitFor("the request's steps") {
            AppRun.idleFor(20)
            row.requireViewById<RecyclerView>(R.id.rcvStatus).takeIf { it.isShown && it.childCount == 2 }
        }
        assertEquals(listOf("Đã tiếp nhận", "Đang xử lý"), (0..1).map { steps.getChildAt(it).requireViewById<TextView>(R.id.vlStepOne).text.toString() })
        // The added step has no time property, so its time text stays empty.
        assertEquals("", steps.getChildAt(1).requireViewById<TextView>(R.id.timeStepOne).text.toString())

        val claimIntent = Intent(app, ClaimActivity::class.java)
            .putParcelableArrayListExtra("KEY_BUNDLE_DATA", arrayListOf(UserInfo(userId = friend.id, userName = friend.phone)))
            .putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CLAIM_INPUT_FRIEND")
        val claimScreen = Robolectric.buildActivity(ClaimActivity::class.java, claimIntent).setup().get()
        val claim = AppRun.waitFor("the claim form") { claimScreen.visible<InputClaimFragment>() }
        // This amount is the 50_000 that the claim stored on the server must carry.
        claim.binding.edtMoney.value = 50_000
        claim.binding.edtContent.setText("Tiền ăn trưa")
        claim.binding.btnContinueTransfer.performClick()
        (ShadowDialog.getLatestDialog() as MessageDialog2).binding.confirmButton.performClick()
        val sent = AppRun.waitFor("the claim sent") { store.claims.values.firstOrNull { it.fromId == user.id } }
        assertEquals(friend.id, sent.toId)
        assertEquals(50_000L, sent.amount)
        val shown = AppRun.resultShown(claimScreen)
        assertEquals("$shown", true, shown.contains("Gửi yêu cầu thành công"))
    }

    /**
     * Gives the first resumed fragment of type T, or null, so that waitFor keeps polling until the
     * fragment is resumed.
     */
    private inline fun <reified T : Fragment> BaseActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
}
