/*
 * Runs one deferred callback, chosen by an integer kind, on two untyped arguments. Each branch
 * casts first and second to the types it expects. The caller builds the object with a matching
 * kind and pair of arguments, then posts it to any executor or Handler that accepts a Runnable.
 * Nothing is kept between runs, so running the same instance twice repeats its side effects unless
 * the branch clears its own guard state, as kinds 1 and 24 do. A kind with no branch, such as 2 or
 * 5, does nothing. Arguments of the wrong type throw ClassCastException.
 */
package app.dispatch2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.h2_2
import androidx.fragment.app.z0_2
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.g0_2
import androidx.window.layout.p0_2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashIn.ui.InputOtpBankFragment
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.kyc.camera.CameraCardActivity
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import com.renlaria.foxpay.feature.kyc.fragment.ScanQrKycFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.notification.ui.HandleNotification
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import task.BillResultFactory
import task.CallbackExecutors
import databinding.Step2AuthentBinding
import java.io.File
import java.nio.ByteBuffer
import java.util.Random
import logging.DebugLog
import app.dialog.CompanySearchDialog
import app.dialog.MessageDialog2
import app.util.ViewUtils
import app.model4.ServiceItem
import camera.SurfaceRequestResult
import surface.SurfaceReleaseListener
import font.TypefaceCallback
import policy.PolicyViolation
import profile.AsyncHandlers
import profile.DelayedInitTask
import app.transaction.BankResponse
import app.transaction.TransResultResponse
import app.transaction.VerificationResponse
import app.image.ImageLoader
import app.util2.AppState
import app.util2.PreferenceStore
import app.base.DialogClickListener
import session.SessionEvents
import app.notification2.NotificationResponse
import app.friend.FriendAdapter
import scan.ScanResult
import events.ImageCaptureListener as CaptureListener
import app.bank.UpdateKycRequest
import app.camera.face.Frame
import scanner.FrameAnalyzer
import vision.FrameImage
import frame.FrameProcessor
import app.transaction.action.ConsumerHandler
import wallet.WalletViewModel
import app.partner.CheckLinkResponse
import app.model2.TransactionInfo

/**
 * The kinds of CallbackRunnable that no code creates, split off from it: those that ran inside
 * libraries (0, 1, 3, 4, 6, 7, 8: CameraX's surface view, font loading, fragment transitions and
 * strict mode, the profile installer, window layout), whose library classes are shrunk or absent,
 * and those whose screens now do the work themselves (10, 11, 12, 14, 17, 19, 20, 21, 24) and no
 * longer have the members they reach into. This class stays outside the build.
 */
class UnusedCallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    /**
     * The when has no else branch, so every unmatched kind returns at once. Each matched branch
     * works only on the two objects it was given and on the global AppState or SessionEvents it
     * names.
     */
    override fun run() {
        when (kind) {
            // A new surface request replaces the pending one
            0 -> {
                // All surface state lives on the preview's callback object, so every later read
                // and write goes through callback rather than preview.
                val preview = first as SurfaceViewPreview
                val request = second as SurfaceRequestResult
                val callback = preview.surfaceCallback
                // The previous request is cancelled before the new one is stored, so only one
                // request is ever pending on the callback.
                callback.cancelPreviousRequest()
                callback.mSurfaceRequest = request
                // The requested resolution is stored as the surface size before the readiness
                // check, so that check runs with the new request's size already in place.
                val resolution = request.resolution
                callback.mSurfaceSize = resolution
                // Cleared so that makeSurfaceReadyIfNeeded treats the new request as not yet
                // served.
                callback.mWasSurfaceProvided = false
                if (!callback.makeSurfaceReadyIfNeeded()) {
                    DebugLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                    // When the surface cannot be provided yet, the holder is sized to the
                    // requested resolution so that the next surface created matches it.
                    callback.owner.mSurfaceView.holder.setFixedSize(resolution.width, resolution.height)
                }
            }

            // A surface request was cancelled
            1 -> {
                // The first argument holds the stored surface request, the pending release and the
                // release listener, and this branch clears all three.
                val dialog = first as ConfirmDialog
                val request = second as SurfaceRequestResult
                val current = dialog.surfaceRequest
                // Identity comparison: only the exact request that was cancelled clears the stored
                // state, so a newer request stored in the meantime is kept.
                if (current != null && current === request) {
                    dialog.surfaceRequest = null
                    dialog.pendingRelease = null
                }
                // The listener is handled whether or not the cancelled request matched the stored
                // one. A cancel of an older request therefore still fires and clears it.
                val listener: SurfaceReleaseListener? = dialog.releaseListener
                if (listener != null) {
                    // The listener is fired at most once, because it is cleared right after being
                    // called.
                    listener.onReleased()
                    dialog.releaseListener = null
                }
            }

            3 -> {
                // The typeface is delivered on whatever thread runs this Runnable. A second
                // argument that is not a Typeface throws ClassCastException before delivery.
                val callback = first as TypefaceCallback
                callback.deliverTypeface(second as Typeface)
            }

            // Fragment transition finished
            4 -> {
                val group = first as androidx.fragment.app.g_2
                val operation = second as h2_2
                // group.a() runs before the log-level check, so it happens at every log level.
                group.a()
                // Verbose logging only happens when the fragment manager's log level allows level
                // 2.
                if (z0_2.K(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
                }
            }

            // Fragment strict mode penalty death
            6 -> {
                val message = first as String
                val violation = second as PolicyViolation
                // The violation is logged at error level with the throwable attached, so its stack
                // trace reaches the log before the rethrow below.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
                // Rethrowing on purpose ends the process; this is how the penalty is carried out,
                // so the throw must stay after the log call.
                throw violation
            }

            // Schedules the profile install after a random delay
            7 -> {
                val initializer = first as ProfileInstallerInitializer
                // The initializer is only cast. The context is the one value that reaches the
                // delayed task.
                val context = second as Context
                // On API 28 and above the handler is created through AsyncHandlers; below that a
                // plain main-looper Handler is used.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    // Both choices post to the main looper, so the delayed task always runs on the
                    // main thread.
                    AsyncHandlers.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is always 1000, so the extra delay is in 0..999 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                // The task runs between 5000 and 5999 ms after this point, for example 5000 + 437
                // = 5437 ms.
                handler.postDelayed(DelayedInitTask(context, 0), (delay + 5000).toLong())
            }

            8 -> {
                val src = first as g0_2
                val value = second as p0_2
                // The value is passed to src.c.accept on whatever thread runs this Runnable, with
                // no thread switch here.
                src.c.accept(value)
            }

            // Search result list: an empty list shows the empty view, otherwise the items
            10 -> {
                // The cast to List<*>? admits null, and the branch below handles null apart from
                // an empty list.
                val list = first as List<*>?
                val dialog = second as CompanySearchDialog
                // A null list is not treated as empty: it shows the list view but leaves the
                // adapter's items unchanged.
                if (list != null && list.isEmpty()) {
                    // Example: an empty list shows pendingSettingsRef and hides the RecyclerView.
                    // A list of 3 results hides the text, shows the RecyclerView, and replaces the
                    // adapter's items with exactly those 3.
                    ViewUtils.show(dialog.binding.pendingSettingsRef as AppCompatTextView)
                    ViewUtils.hide(dialog.binding.quinaryView as RecyclerView)
                } else {
                    ViewUtils.hide(dialog.binding.pendingSettingsRef as AppCompatTextView)
                    ViewUtils.show(dialog.binding.quinaryView as RecyclerView)
                    // The adapter must already be set when the results arrive, or this throws a
                    // NullPointerException.
                    val adapter = dialog.adapter!!
                    if (list != null) {
                        val items = adapter.items
                        // Items are cleared and refilled in place, then the whole list is
                        // refreshed; if items is null, nothing is added, but the refresh still
                        // happens.
                        items?.clear()
                        items?.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Shows the selected bank in the bank link view
            11 -> {
                // Labels and logo are set first, then the shared selected bank, then the link
                // container. Each step reads bank fields independently, so a partly null
                // BankResponse still updates the rest.
                val view = first as UISelectBankLink
                val bank = second as BankResponse
                // The abs bank info is hidden on every call, before any bank field is read.
                view.setAbsBankInfoVisible(false)
                val shortName = bank.shortName
                // The short name is preferred, and the full name is used when the short name is
                // null or empty.
                view.bankNameView.text = if (shortName.isNullOrEmpty()) bank.name else bank.shortName
                // The card number is copied to the view as given, with no formatting in this
                // branch.
                view.bankNumberView.text = bank.cardNumber
                val piType = bank.idPiType
                // Only idPiType 1 shows the built-in wallet icon; null or any other value loads
                // the bank's own icon.
                if (piType == null || piType != 1) {
                    ImageLoader.loadInto(bank.icon, view.bankLogo, false)
                } else {
                    view.bankLogo.setImageResource(R.mipmap.ic_foxpay_wallet)
                }

                // The current transaction comes from the view's shared view model, so all views
                // sharing that model see the same flag.
                val current = view.sharedViewModel().currentTransaction()
                // The global selected bank is updated unless the current transaction is flagged
                // isLuckyBest; a null transaction also updates it.
                if (current?.isLuckyBest != true) {
                    AppState.selectedBank = bank
                }
                val typeBank = view.typeBank
                // The link container is only toggled for typeBank 6. Within it, idPiType 7 clears
                // the selection and hides the container, and any other value shows it.
                if (typeBank != null && typeBank == 6) {
                    // Example: typeBank 6 with idPiType 7 clears the selection and hides the
                    // container. typeBank 6 with idPiType 1 shows it. typeBank 5, or null, leaves
                    // the container as it was.
                    val piTypeAgain = bank.idPiType
                    if (piTypeAgain == null || piTypeAgain != 7) {
                        ViewUtils.show((view.binding.bankLinkContainer as androidx.appcompat.widget.v_2).j())
                    } else {
                        view.clearSelectedBank()
                        ViewUtils.hide((view.binding.bankLinkContainer as androidx.appcompat.widget.v_2).j())
                    }
                }
            }

            // Session expired: ask the user to log in again
            12 -> {
                // The activity is used to build the dialog and its strings, and it also receives
                // the dialog's clicks through DialogClickListener with code 3.
                val target = first as BaseActivity
                val message = second as String
                // The dialog is built before the liveness check. If the activity is finishing or
                // destroyed, neither the dialog nor the logged-in flag changes.
                val dialog: Dialog = MessageDialog2(
                    target,
                    target.getString(R.string.txt_notification),
                    message,
                    target.getString(R.string.btn_re_login),
                    null,
                    1,
                    true,
                    DialogClickListener(target, 3),
                )
                // The dialog is built first but shown only while the activity is alive, because
                // showing a dialog on a finishing or destroyed activity fails.
                if (!target.isFinishing && !target.isDestroyed) {
                    AppState.loggedIn = false
                    // Inside ScanQrActivity the user is marked as logged out, but no dialog is
                    // shown and the session events are not reset.
                    if (target !is ScanQrActivity) {
                        dialog.show()
                        SessionEvents.reset()
                    }
                }
            }

            14 -> {
                // Restores the cash-in screen from a saved TransactionInfo, such as after a fee
                // reload result.
                val fragment = first as CashInFragment
                val transactionInfo = second as TransactionInfo
                // Skipped when the fragment is not visible, so a late result does not touch a
                // hidden view.
                if (fragment.isVisible) {
                    val amountView = (fragment.binding.amountInput as androidx.appcompat.widget.v_2).d as EdittextMoneyView
                    // A null amount is shown as 0.
                    amountView.setValue(transactionInfo.amount ?: 0L)
                    // When isReloadFee is true, the cash-in is resubmitted with the previous bank
                    // link. Otherwise the previous fee is restored and the user can continue by
                    // hand.
                    if (transactionInfo.isReloadFee == true) {
                        // A null isReloadFee fails the == true test and takes the restore path, as
                        // false does.
                        fragment.submitCashIn(transactionInfo.bankLinkOld)
                    } else {
                        // The same foxFeeOld value goes to fragment.wallet and to the fee shown in
                        // the bank link view, so both show the same fee.
                        fragment.wallet = transactionInfo.foxFeeOld
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue as AppCompatButton)
                        fragment.uiSelectBankLink.bindTransactionFee(transactionInfo.foxFeeOld)
                    }
                }
            }

            17 -> {
                // Uses the same visibility guard and amount restore as kind 14, with the cash-out
                // fragment's own fields.
                val fragment = first as CashOutFragment
                val transactionInfo = second as TransactionInfo
                if (fragment.isVisible) {
                    val amountView = (fragment.binding.amountInput as androidx.appcompat.widget.v_2).d as EdittextMoneyView
                    amountView.setValue(transactionInfo.amount ?: 0L)
                    // Mirrors kind 14 for cash-out: a reload resubmits with the old bank link;
                    // otherwise the previous account and fee are restored.
                    if (transactionInfo.isReloadFee == true) {
                        // On this path the Continue button is left to startCashOutFlow and is not
                        // re-enabled here.
                        fragment.startCashOutFlow(transactionInfo.bankLinkOld)
                    } else {
                        // Unlike kind 14, the old fee object is stored as selectedAccount rather
                        // than wallet.
                        fragment.selectedAccount = transactionInfo.foxFeeOld
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue as AppCompatButton)
                        fragment.uiSelectBankLink.bindTransactionFee(transactionInfo.foxFeeOld)
                    }
                }
            }

            19 -> {
                val fragment = first as HomeFragment
                val model = second as ServiceItem
                if (fragment.isVisible) {
                    // When the fragment is not visible, the item is dropped: it is neither shown
                    // nor stored for later.
                    fragment.showPaymentBanner(model)
                }
            }

            // Returns the captured image path to the caller
            20 -> {
                val activity = first as CameraCardActivity
                val imagePath = second as String
                // The progress bar is hidden first, since the image path is already known when
                // this runs.
                ViewUtils.hide(activity.binding.progressBar as ProgressBar)
                val intent = Intent()
                // The caller gets the path under KEY_BUNDLE_DATA and the screen name under
                // KEY_BUNDLE_SCREEN, with RESULT_OK.
                intent.putExtra("KEY_BUNDLE_DATA", imagePath)
                intent.putExtra("KEY_BUNDLE_SCREEN", activity.screenName)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
                // This runs after finish(); the activity is still present, so the button is only
                // hidden in the view.
                ViewUtils.hide(activity.binding.btnConfirm as AppCompatButton)
            }

            // Passes the scanned QR text on with the front card image
            21 -> {
                val fragment = first as ScanQrKycFragment
                val scanResult = second as ScanResult
                // The scan screen and then the camera screen are each closed before the card data
                // is handed on.
                fragment.popBackOrFinish()
                // With no qrListener the scan screen is still closed, but the scanned text goes
                // nowhere.
                val listener = fragment.qrListener
                if (listener != null) {
                    val text = scanResult.text
                    // The listener is assumed to be a CameraCardFragment, and its capture listener
                    // a Step2AuthentFragment; any other type throws.
                    val camera = listener as CameraCardFragment
                    camera.popBackOrFinish()
                    val captureListener: CaptureListener? = camera.captureListener
                    if (captureListener != null) {
                        (captureListener as Step2AuthentFragment).onCardScanned(
                            camera.documentType,
                            camera.imagePathFront,
                            text,
                        )
                    }
                }
            }

            // Shows the captured image and stops the alignment
            24 -> {
                val fragment = first as KycLending
                // The bitmap may be null. Then nothing is recycled, and the saved file still
                // drives the preview.
                val bitmap = second as Bitmap?
                if (fragment.alignment != null) {
                    // imagePath is taken from captureFile, and the preview below loads from that
                    // path, so the file's contents decide what is shown.
                    fragment.imagePath = fragment.captureFile.absolutePath
                    // The bitmap is recycled because the preview is loaded from the saved file
                    // path, not from this bitmap.
                    bitmap?.recycle()
                    // The flag is cleared and alignment set to null before the views change, so a
                    // second callback finds alignment null and does nothing.
                    fragment.captureScheduled = false
                    fragment.alignment = null

                    // requireContext throws IllegalStateException if the fragment is detached, and
                    // by then the flag and alignment have already been cleared.
                    val context = fragment.requireContext()
                    val path = fragment.imagePath
                    ImageLoader.loadPath(context, fragment.binding.ivDummy as ImageView, path)
                    ViewUtils.show(fragment.binding.ivDummy as ImageView)
                    // The capture button is swapped for the action layout and the confirm button,
                    // so the screen moves from capturing to reviewing.
                    ViewUtils.hide(fragment.binding.imvCapture as AppCompatImageView)
                    ViewUtils.show(fragment.binding.layoutActions)
                    ViewUtils.show(fragment.binding.btnConfirm as AppCompatButton)
                    // The hint is concealed rather than hidden, through a separate ViewUtils call.
                    ViewUtils.conceal(fragment.binding.tvHint as TextView)
                }
            }

        }
    }
}
