/*
 * Runnable that carries one deferred step chosen by mode, with target and argument holding
 * captured objects that each mode casts to its own types. Modes 0 to 10 do fragment work: wallet
 * event handling, opening a payment redirect URL, dispatching scanned QR, lixi or challenge codes,
 * and opening a support file. Higher modes finish a scheduled job, hand over or queue values under
 * a lock, release a CountDownLatch, or pass on a computed result or its exception. Any mode
 * outside 0 to 16 runs the else branch.
 */
package app.fragment.viewmodel

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.util2.AppEvent
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.renlaria.foxpay.feature.lantetix.ui.ScanQrChallengeFragment
import com.renlaria.foxpay.feature.support.ui.SupportFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.r1_2
import com.brarador.qr.VNPayQR
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import media.FileViewModel
import payment.QrPaymentResponse
import zd.b0_2
import zd.z_2
import wd.d_2

/**
 * Runnable whose work is chosen by [mode]; [target] and [argument] carry the captured values.
 */
class UiTask(
    val mode: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Handles events the same way as WalletLambda's event branch, but without
                // runOnUiThread or the visible-activity check, so it runs on whatever thread runs
                // this task.
                val event = target as AppEvent?
                val fragment = argument as MyWalletFragment

                if (AppEvent.UPDATE_STATUS_KYC == event) {
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.userViewModel().loadUser(null)
                } else if (AppEvent.UPDATE_STATUS_LINKED == event) {
                    Handler(Looper.getMainLooper()).postDelayed(WalletRefreshTask(fragment, 1), 2000L)
                } else if (AppEvent.RELOAD_INFORMATION == event) {
                    Handler(Looper.getMainLooper()).postDelayed(WalletRefreshTask(fragment, 2), 2000L)
                } else if (AppEvent.SETTING_PIN == event) {
                    fragment.pinViewModel().checkPinStatus()
                }
            }
            1 -> {
                val fragment = target as PaymentViaQrFragment
                val response = argument as QrPaymentResponse

                // Work happens only while the fragment has a visible activity; otherwise the
                // response is ignored and progress stays shown.
                if (fragment.visibleBaseActivity != null) {
                    fragment.visibleBaseActivity?.hideProgress()
                    val context: Context? = fragment.visibleBaseActivity
                    val url = response.redirectUrl!!
                    // The prefix test accepts both http and https URLs. Other schemes are not
                    // launched, yet the opened callback still runs.
                    if (context != null && url.startsWith("http")) {
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    }
                    fragment.onPaymentUrlOpened()
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val decoded = target as Ref.ObjectRef<String?>
                val fragment = argument as BaseScanQrFragment

                // The element is read when the task runs, so it holds the last value written to
                // the shared reference before that point.
                val element = decoded.element
                if (element != null) {
                    if (VNPayQR.isVNPAYQR(element)) {
                        fragment.handleVnpayQrCode(decoded.element)
                    } else {
                        fragment.handleQrCode(decoded.element)
                    }
                } else {
                    // A null decode still reaches handleQrCode, passing null and skipping the
                    // VNPAY format check.
                    fragment.handleQrCode(element)
                }
            }
            3 -> {
                val fragment = target as BaseScanQrFragment
                val result = argument as jk.s_2

                val code = result.a
                // The code is stored on the fragment before dispatch, so scannedCode already holds
                // it when either handler runs.
                fragment.scannedCode = code
                if (VNPayQR.isVNPAYQR(code)) {
                    fragment.handleVnpayQrCode(code)
                } else {
                    fragment.handleQrCode(code)
                }
            }
            4 -> {
                // Modes 4 and 5 feed the same handler, one from the result's a field and the other
                // from a shared reference that may hold null.
                val fragment = target as LixiScanFragment
                val result = argument as jk.s_2

                fragment.handleLixiCode(result.a)
            }
            5 -> {
                val fragment = target as LixiScanFragment
                val decoded = argument as Ref.ObjectRef<*>

                fragment.handleLixiCode(decoded.element as String?)
            }
            6 -> {
                val fragment = target as PaymentQRPayooFragment
                val response = argument as QrPaymentResponse

                // Mirrors mode 1 for the Payoo fragment, ending with onPayooUrlOpened.
                if (fragment.visibleBaseActivity != null) {
                    fragment.visibleBaseActivity?.hideProgress()
                    val context: Context? = fragment.visibleBaseActivity
                    val url = response.redirectUrl!!
                    if (context != null && url.startsWith("http")) {
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    }
                    fragment.onPayooUrlOpened()
                }
            }
            7 -> {
                val fragment = target as PaymentQrType1Fragment
                val response = argument as QrPaymentResponse

                if (fragment.visibleBaseActivity != null) {
                    fragment.visibleBaseActivity?.hideProgress()
                    val context: Context? = fragment.visibleBaseActivity
                    val url = response.redirectUrl!!
                    if (context != null && url.startsWith("http")) {
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    }
                    fragment.onType1UrlOpened()
                }
            }
            8 -> {
                // Modes 8 and 9 pass a code, possibly null, to handleChallengeCode, either from a
                // scan result or from a shared reference.
                val fragment = target as ScanQrChallengeFragment
                val result = argument as jk.s_2

                fragment.handleChallengeCode(result.a)
            }
            9 -> {
                val fragment = target as ScanQrChallengeFragment
                val decoded = argument as Ref.ObjectRef<*>

                fragment.handleChallengeCode(decoded.element as String?)
            }
            10 -> {
                val data = target as Intent?
                val fragment = argument as SupportFragment

                // A missing intent or a missing KEY_BUNDLE_DATA extra both give an empty path,
                // which is still passed to openFile.
                val path = data?.getStringExtra("KEY_BUNDLE_DATA") ?: ""
                (fragment.fileViewModelLazy.value as FileViewModel).openFile(
                    fragment.requireBaseActivity(), File(path), "support_detail", true
                )
            }
            11 -> {
                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                val service: JobService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters?

                service.jobFinished(parameters, false)
            }
            12 -> {
                val completer = target as wh.u_2
                val event = argument as vi.c_2?

                if (completer.b !== wh.u_2.d) {
                    // Unless b still refers to wh.u_2.d, the call throws, so a value can be
                    // provided only once.
                    throw IllegalStateException("provide() can be called only once.")
                }

                // Reading and clearing a and storing the event in b happen together under the
                // lock. The previous a has f called on it only after the lock is released.
                val handler = synchronized(completer) {
                    val current = completer.a
                    completer.a = null
                    completer.b = event
                    current
                }
                handler.f(event)
            }
            13 -> {
                val event = target as wh.r_2
                val task = argument as vi.c_2

                // Under the lock, a null b means the task is queued in a; otherwise get() is
                // called on the task at once and its result is added to b.
                synchronized(event) {
                    if (event.b == null) {
                        event.a.add(task)
                    } else {
                        event.b.add(task.get())
                    }
                }
            }
            14 -> {
                val event = target as Map.Entry<*, *>
                val task = argument as si.a_2?

                (event.key as si.b_2).a(task)
            }
            15 -> {
                val event = target as hi.b_2
                val task = argument as CountDownLatch

                val priority = d_2.HIGHEST
                val g = event.g
                // Any other implementation of g fails here with IllegalArgumentException.
                if (g !is z_2) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }
                val context = g.a.e(priority)
                b0_2.a().d.a(context, 1)
                // countDown is reached only when every earlier step returns normally; it releases
                // one count for threads waiting on the latch.
                task.countDown()
            }
            16 -> {
                // The cast only checks the type of target, and the call itself goes through r1_2
                // with the intent.
                target as r1_2
                val task = argument as Intent?

                r1_2.a(task)
            }
            else -> {
                val task = target as bj.o_2
                val event = argument as eg.l_2

                // An Exception from a(), or from event.b itself, is routed to event.a instead of
                // escaping run.
                try {
                    event.b(task.a())
                } catch (e: Exception) {
                    event.a(e)
                }
            }
        }
    }
}
