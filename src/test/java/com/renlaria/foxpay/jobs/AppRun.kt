/*
 * Gives the job tests one shared WalletServer on port 8787, plus helpers that drive Robolectric's
 * paused main looper while answers come back on other threads. The first use of server copies
 * System.out into an in-memory log, and otp later searches that log for the codes the server
 * prints. waitFor is the core loop. settle, resultShown and signIn all poll through it, idling the
 * looper between checks until a condition yields a value or fifteen seconds pass.
 */
package com.renlaria.foxpay.jobs

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.server.WalletServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** The wallet server stand-in on the app's port for the JVM's tests, and waiting on the main looper. */
object AppRun {
    /**
     * Holds every byte printed to System.out after the server starts. It is guarded by its own
     * monitor because server threads print while the test thread reads it in otp.
     */
    private val log = ByteArrayOutputStream()

    /**
     * Lazy, so the copying and the server start only on first access, and the copy is in place
     * before the server prints anything. Each byte goes to the previous stdout first, so output
     * still appears, and then into log. The PrintStream flushes on println.
     */
    val server: WalletServer by lazy {
        val out = System.out
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { out.write(b); synchronized(log) { log.write(b) } }
        }, true))
        WalletServer.start(8787)
    }

    /** The last one-time password the server sent to the phone for the purpose (its log line). */
    fun otp(purpose: String, phone: String): String {
        val lines = synchronized(log) { log.toString() }.lines()
        // Takes the newest matching line, so a resent code wins, and returns the text after its
        // last space: for "OTP cashin/T7 0912000081: 482913" that is "482913". It throws
        // NoSuchElementException when no such line has been printed yet.
        return lines.last { it.startsWith("OTP $purpose $phone: ") }.substringAfterLast(' ')
    }

    /**
     * Advances the looper's clock by the given time and runs posted tasks that fall due, for work
     * the app delays rather than posts at once.
     */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun <T : Any> waitFor(what: String, condition: () -> T?): T {
        // The deadline is wall-clock time, not looper time, because the awaited answers come from
        // OkHttp threads.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()?.let { return it }
            // The sleep gives those threads time to post their results before the next idle.
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Runs the main looper until the app has no request in flight and nothing left to handle now. */
    fun settle() {
        // ApiService is a Retrofit proxy. Its handler is an inner class of Retrofit whose
        // synthetic this$0 field holds the Retrofit instance, and from that comes the
        // OkHttpClient's dispatcher that counts the app's calls.
        val api = java.lang.reflect.Proxy.getInvocationHandler(org.koin.core.context.GlobalContext.get().get<app.api3.ApiService>())
        val retrofit = api.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(api) as retrofit2.Retrofit
        val calls = (retrofit.callFactory() as okhttp3.OkHttpClient).dispatcher
        // Settled means no call is running or queued and no task is due on the looper. The lambda
        // yields Unit then and null otherwise, because waitFor needs a non-null value.
        waitFor("the answers handled") { shadowOf(Looper.getMainLooper()).idle(); Unit.takeIf { calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle } }
    }

    /**
     * The texts a person sees on the activity's result screen once its outcome is bound (the
     * placeholder gone, the status shown): status, amount with its currency, receiver, buttons.
     */
    fun resultShown(activity: androidx.fragment.app.FragmentActivity): List<String> = waitFor("the result shown") {
        // Walks child fragment managers too, and takes the last TransactionResultFragment in that
        // order.
        fun all(m: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val result = all(activity.supportFragmentManager).filterIsInstance<com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment>().lastOrNull()
        fun texts(v: android.view.View): List<String> = when {
            // A hidden view drops its whole subtree.
            !v.isShown -> emptyList()
            // Checked before the TextView and ViewGroup cases so that the amount and currency form
            // one entry, such as "154.000 đ", instead of two.
            v is com.renlaria.foxpay.common.view.TextViewShowMoney -> listOf(texts(v.amountView!!) + texts(v.currencyView!!)).map { it.joinToString(" ") }
            v is android.widget.TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The screen counts as bound once it is resumed, its shimmer placeholder is hidden, and
        // its status line shows with text. Until then the lambda yields null and waitFor keeps
        // idling.
        result?.takeIf { it.isResumed && !it.binding.shimmerViewContainerAll.isShown && it.binding.vlTransStatus.isShown && it.binding.vlTransStatus.text.isNotEmpty() }
            ?.let { texts(it.binding.root) }
    }

    /** From the tutorial's sign-in, the phone and its password typed and sent: the sign-in screen's activity. */
    fun signIn(phone: String, password: String): com.renlaria.foxpay.feature.auth.ui.AuthActivity {
        val tutorial = org.robolectric.Robolectric.buildActivity(com.renlaria.foxpay.feature.auth.ui.TutorialViewActivity::class.java).setup().get()
        tutorial.requireViewById<android.view.View>(com.renlaria.foxpay.R.id.imvToolbarRight).performClick()
        // The tutorial's click only records the started intent, so the auth activity is built from
        // that intent by hand.
        val auth = org.robolectric.Robolectric.buildActivity(com.renlaria.foxpay.feature.auth.ui.AuthActivity::class.java, shadowOf(tutorial).nextStartedActivity).setup().get()
        waitFor("the phone field") { auth.findViewById<android.widget.EditText>(com.renlaria.foxpay.R.id.edtPhone) }.setText(phone)
        auth.requireViewById<android.view.View>(com.renlaria.foxpay.R.id.btnContinue).performClick()
        val login = waitFor("the password screen") {
            auth.supportFragmentManager.fragments.filterIsInstance<com.renlaria.foxpay.feature.auth.ui.InputLoginFragment>().firstOrNull { it.isResumed }
        }
        login.requireView().requireViewById<android.widget.EditText>(com.renlaria.foxpay.R.id.edtPasswordLogin).setText(password)
        login.requireView().requireViewById<android.view.View>(com.renlaria.foxpay.R.id.btnContinue).performClick()
        // Returns once the second continue is clicked, without waiting for the sign-in answer; the
        // caller waits for what follows.
        return auth
    }
}
