/*
 * Wraps one small UI or camera callback in a Runnable: whoever creates it passes an integer kind
 * and two untyped values, and run() casts those values to the types that kind expects and then
 * acts on them. The cases open the notification screen, clear a stored transaction state, push a
 * result or lending screen, open a callback URL, apply a list diff, update the identity-upload
 * screen, run face detection on a camera frame, return a verification result to the caller, or
 * upload an avatar. Nothing is kept beyond the three constructor fields, so an instance's job is
 * fixed when it is built.
 */
package app.dispatch2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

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


import databinding.UiProfileAuthentStep2Binding

import java.io.File
import java.nio.ByteBuffer


import app.dialog.CompanySearchDialog
import app.dialog.MessageDialog2

import app.util.ViewUtils

import app.model4.ServiceItem


import app.transaction.BankResponse
import app.transaction.TransResultResponse
import app.transaction.VerificationResponse
import app.image.ImageLoader
import app.util2.AppState
import app.util2.PreferenceStore
import app.base.DialogClickListener
import app.notification2.NotificationResponse
import app.friend.FriendAdapter
import app.bank.UpdateKycRequest
import app.camera.face.CameraFaceDetector
import app.camera.face.Frame
import android.graphics.RectF
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import wallet.WalletViewModel
import app.partner.CheckLinkResponse
import app.model2.TransactionInfo

/**
 * Runnable that runs one of several small callbacks, chosen by [kind],
 * on the two values captured at construction.
 */
class CallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    /**
     * Dispatches on kind; the casts of first and second must match the case, or a
     * ClassCastException is thrown here. Kinds 2 and 5 have no case of their own and fall through
     * to else, which casts first to Intent? and second to MyWalletFragment. The kinds that no code
     * creates (0, 1, 3, 4, 6, 7, 8, 10, 11, 12, 14, 17, 19, 20, 21, 24) stand apart, outside the
     * build.
     */
    override fun run() {
        when (kind) {
            // Notification payload → HandleNotification activity
            9 -> {
                // The context may be a non-activity context, which is why the intent below is
                // started as a new task; starting an activity from such a context without that
                // flag throws.
                val context = first as Context
                val payload = second as String
                val intent = Intent(context, HandleNotification::class.java)
                intent.putExtra("KEY_BUNDLE_NOTIFICATION", payload)
                // Plain assignment replaces any flags the intent already had, leaving only
                // FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            13 -> {
                val activity = first as BaseActivity
                val preferenceStore = second as PreferenceStore
                if (activity.isActivityAlive()) {
                    // Once the awaited transaction result is handled, the popup mode is switched
                    // off and the running transaction cleared (-1 marks none); only while the
                    // activity is alive.
                    preferenceStore.saveServiceShowNotify(false)
                    preferenceStore.saveCurrentTransactionType(-1)
                }
            }

            15 -> {
                val fragment = first as InputOtpBankFragment
                val response = second as TransResultResponse
                // The visibility check keeps a response that arrives after the fragment is hidden
                // or detached from touching its views or pushing a screen onto a gone fragment.
                if (fragment.isVisible) {
                    ViewUtils.hide(fragment.binding.progressBar as ProgressBar)
                    val bundle = Bundle()
                    // The whole response travels to the result screen under KEY_BUNDLE_DATA, so
                    // TransResultResponse must be Parcelable for this call to compile.
                    bundle.putParcelable("KEY_BUNDLE_DATA", response)
                    fragment.addFragment(TransactionResultFragment.newInstance(bundle), null)
                }
            }

            // Opens the returned URL in the browser and closes the activity
            16 -> {
                val fragment = first as TransactionResultFragment
                // The activity is looked up before the URL is opened, and a null result means
                // nothing is opened or finished.
                val activity = fragment.getVisibleBaseActivity()
                // Both data and callbackUrl must be non-null; otherwise the !! throws
                // NullPointerException, and that happens even when the activity is null.
                val url = (second as NotificationResponse).data?.callbackUrl!!
                if (activity != null) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    activity.finish()
                }
            }

            18 -> {
                val diffResult = first as DiffUtil.DiffResult
                val adapter = second as FriendAdapter
                // Applies the insert, remove, move and change notifications already computed in
                // the diff result to the adapter, so no diff work happens here.
                diffResult.dispatchUpdatesTo(adapter)
            }

            // Image upload finished: hide the loading views, enable continue when ready
            22 -> {
                val fragment = first as Step2AuthentFragment
                val request = second as UpdateKycRequest
                if (fragment.isVisible) {
                    val binding: UiProfileAuthentStep2Binding = fragment.binding
                    // The id of the image last picked for capture decides which upload finished; a
                    // passport on its own is enough to enable continue.
                    if (fragment.pendingCaptureId == R.id.imvCapturePassport) {
                        ViewUtils.hide(binding.prbLoadingPassport)
                        BaseFragment.setButtonEnabled(true, binding.btnContinue)
                    } else if (request.isExtraUrlBack == true) {
                        ViewUtils.hide(binding.prbLoadingBack)
                        ViewUtils.show(binding.imvCaptureIdentityBack)
                        // The back side alone is not enough; continue is enabled only once the
                        // front URL is stored and the back image is set. If the front finishes
                        // first, the front branch below enables the button later.
                        if (!fragment.updateKYCRequest.nationalFrontUrl.isNullOrEmpty() && fragment.backImageSet) {
                            BaseFragment.setButtonEnabled(true, binding.btnContinue)
                        }
                    } else {
                        ViewUtils.hide(binding.prbLoadingFront)
                        ViewUtils.show(binding.imvCaptureIdentityFront)
                        // The same rule mirrored: if the back upload landed earlier and the front
                        // image is set, this front completion enables continue.
                        if (!fragment.updateKYCRequest.nationalBackUrl.isNullOrEmpty() && fragment.frontImageSet) {
                            BaseFragment.setButtonEnabled(true, binding.btnContinue)
                        }
                    }
                }
            }

            // Runs detection on a camera frame
            23 -> {
                val analyzer = first as CameraFaceDetector
                val frame = second as Frame
                val data = frame.data
                // Frames without data are dropped, and no detection runs; the detector is freed
                // for the next frame.
                if (data == null) {
                    // Clearing busy under the analyzer's lock frees the detector for the next
                    // frame.
                    synchronized(analyzer.lock) { analyzer.busy = false }
                } else {
                    val size = frame.size
                    // The raw bytes are wrapped without copying, and the frame's width, height,
                    // rotation and format are passed through so the detector reads the buffer
                    // correctly.
                    val image = InputImage.fromByteBuffer(
                        ByteBuffer.wrap(data), size.width, size.height, frame.rotation, frame.format
                    )
                    val pending = analyzer.detector.process(image)
                    // The faces and their bounds are delivered on the main thread; whatever the
                    // outcome, the detector is freed for the next frame.
                    pending.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { faces ->
                        val bounds = ArrayList<RectF>()
                        // Each face's integer bounding box is copied into a float RectF, so the
                        // bounds list lines up index for index with the faces list.
                        faces.forEach { bounds.add(RectF(it.boundingBox)) }
                        // With no listener set, the detected faces are dropped.
                        analyzer.listener?.onFacesDetected(faces, bounds)
                    }
                    // The complete listener runs on success and on failure alike, so a failed
                    // detection still clears busy and the next frame can run.
                    pending.addOnCompleteListener { synchronized(analyzer.lock) { analyzer.busy = false } }
                }
            }

            25 -> {
                val fragment = first as LendingTPBankFragment
                val args = second as Bundle
                // The bundle handed in is passed unchanged as the new screen's arguments.
                fragment.addFragment(KycLending(), args)
            }

            26 -> {
                val fragment = first as SenDoFragment
                val response = second as VerificationResponse
                // Null phone, url, signature or token become empty strings and a null createdAt
                // becomes 0, so the caller always gets non-null values.
                fragment.returnToPartner(
                    Activity.RESULT_OK,
                    response.phone.orEmpty(),
                    response.url.orEmpty(),
                    response.signature.orEmpty(),
                    response.token.orEmpty(),
                    response.createdAt ?: 0L,
                )
            }

            27 -> {
                val fragment = first as SenDoFragment
                val response = second as CheckLinkResponse
                // This path has no signature, token or timestamp, so empty strings and 0 are sent
                // in their place, and the rule URL goes in the url slot.
                fragment.returnToPartner(
                    Activity.RESULT_OK,
                    response.phone.orEmpty(),
                    response.urlRule.orEmpty(),
                    "",
                    "",
                    0L,
                )
            }

            // Uploads the picked avatar file
            28 -> {
                val fragment = first as MyWalletFragment
                // The view model is reached through the fragment's lazy holder and cast to
                // WalletViewModel; any other type there throws ClassCastException.
                val file = second as File
                (fragment.viewModelLazy.value as WalletViewModel).uploadImage(
                    fragment.requireBaseActivity(),
                    file,
                    "avatar",
                    true,
                )
            }

            // Uploads the avatar whose path came back in the result intent
            else -> {
                // A null intent is allowed here, unlike the other kinds, whose first value must be
                // non-null for its cast.
                val data = first as Intent?
                val fragment = second as MyWalletFragment
                // A null intent or a missing extra gives an empty path, and that File is still
                // passed to the same avatar upload used for kind 28.
                val path = data?.getStringExtra("KEY_BUNDLE_DATA") ?: ""
                (fragment.viewModelLazy.value as WalletViewModel).uploadImage(
                    fragment.requireBaseActivity(),
                    File(path),
                    "avatar",
                    true,
                )
            }
        }
    }
}
