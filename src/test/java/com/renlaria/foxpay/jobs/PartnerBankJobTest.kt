/*
 * Walks a verified user through opening an account at the partner bank in EllaZaActivity, against
 * the in-process test server. The user's eKYC portrait is written as a file under the server's
 * upload folder, and its URL is stored in the kyc record so the form can be filled from the
 * wallet. After register and confirm, the test waits for the store to hold an opened account and
 * an LVB bank link. It then opens the activity a second time and checks that the details show the
 * account number, the opening date and two success statuses.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.util2.AppState
import app.util2.PreferenceStore
import com.google.gson.JsonObject
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.ellaza.ui.DetailEllaZaFragment
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaActivity
import com.renlaria.foxpay.feature.ellaza.ui.InfoEllaZaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * A verified wallet user opens the partner bank's account opening, sees the form filled
 * from the wallet, registers, confirms the details, and the account is opened and linked; a second
 * visit shows it opened, with its number and opening date, and linked.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerBankJobTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun verifiedUserOpensAnAccountAtThePartnerBank() {
        val store = AppRun.server.store
        val user = store.create("0912000311").apply {
            password = "Abc12345"; pin = "135790"; fullName = "Nguyễn Văn An"; email = "an@example.vn"; nationalId = "001090000311"
            kycStatus = 2
        }
        // The portrait of the user's eKYC, uploaded to the server then.
        val portrait = run {
            // Writes a small file under the temp folder's foxpay-uploads, named by the user's id,
            // which the URL on the next line serves from the local server.
            File(System.getProperty("java.io.tmpdir"), "foxpay-uploads").apply { mkdirs() }.resolve(user.id + "-portrait.jpg").writeBytes(ByteArray(16))
            "http://127.0.0.1:8787/upload/files/${user.id}-portrait.jpg"
        }
        // The portrait URL goes into the user's kyc record under portrait_url.
        user.kyc = JsonObject().apply { addProperty("portrait_url", portrait) }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true

        val intent = Intent(app, EllaZaActivity::class.java).putExtras(Bundle())
        val activity = Robolectric.buildActivity(EllaZaActivity::class.java, intent).setup().get()
        // Waits for the phone field to show the user's phone, which means the wallet data has
        // loaded into the form.
        AppRun.waitFor("the form filled") {
            activity.findViewById<EditText>(R.id.edtPhone)?.text?.toString()?.takeIf { it == user.phone }
        }
        activity.requireViewById<View>(R.id.btnRegister).performClick()
        // Register must lead to the confirmation fragment, which is found only once it is resumed.
        val info = AppRun.waitFor("the details to confirm") { activity.visible<InfoEllaZaFragment>() }
        AppRun.waitFor("the details shown") { info.requireView().requireViewById<View>(R.id.ctData).takeIf { it.isShown } }  // hidden while they load
        info.requireView().requireViewById<View>(R.id.btnConfirm).performClick()

        // Waits until the store records an opened account and the user has a bank linked with code
        // LVB; the account value returned here is the number searched for later.
        val number = AppRun.waitFor("the account opened and linked") { user.openedAccounts.values.firstOrNull()?.takeIf { user.banks.any { it.bankCode == "LVB" } } }

        // A second visit shows the account's status: opened, with its number, and linked.
        val again = Robolectric.buildActivity(EllaZaActivity::class.java, intent).setup().get()
        // The second visit reuses the same intent and waits again for the form to fill before
        // pressing register.
        AppRun.waitFor("the form") { again.findViewById<EditText>(R.id.edtPhone)?.text?.toString()?.takeIf { it == user.phone } }
        again.requireViewById<View>(R.id.btnRegister).performClick()
        // The detail fragment counts as ready once one of its views shows the account number.
        val detail = AppRun.waitFor("the account number") { again.visible<DetailEllaZaFragment>()?.view?.takeIf { it.findText(number) != null } }
        // single() also checks that exactly one opening date was recorded.
        assertNotNull(detail.findText(user.openedDates.values.single()))
        // Exactly two shown text views read "Thành công", one for the opening and one for the
        // link.
        assertEquals(2, again.visible<DetailEllaZaFragment>()!!.requireView().findAllText("Thành công"))
    }

    /** How many shown text views under this view read the text. */
    private fun View.findAllText(text: String): Int = when {
        // The match is exact, not by containment, and isShown also requires every ancestor to be
        // visible.
        this is android.widget.TextView -> if (this.text.toString() == text && isShown) 1 else 0
        // A group sums its children's counts, so nested layouts are searched to any depth.
        this is android.view.ViewGroup -> (0 until childCount).sumOf { getChildAt(it).findAllText(text) }
        else -> 0
    }

    /**
     * Only resumed fragments in the activity's own manager are returned, so one left paused behind
     * another is skipped and child fragments are not searched.
     */
    private inline fun <reified T : Fragment> EllaZaActivity.visible(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
}
