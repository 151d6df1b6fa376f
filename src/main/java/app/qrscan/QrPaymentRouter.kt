/*
 * Turns a scan result from the QR SDK's AppCallBack into a scanQr request and provides the screens
 * and error handling that can follow. isShowDetailSDKQR normalizes non-VNPAY codes, and
 * qrCallPayment takes the QR text from a VNPAY entity. Both end in requestQrPayment, which shows
 * progress, builds an ApiService and enqueues the call. The call goes out with a VnpayQrCallback
 * that holds this router, the activity, the entity, the QR text and the service. Each open* helper
 * packs a Bundle whose KEY_BUNDLE_SCREEN names the screen to show.
 */
package app.qrscan

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import api.response.TokenResponse
import app.api3.ApiService
import event.EventBus
import app.model2.TransactionInfo
import app.network2.ApiClientFactory
import app.payment.ScanQrRequest
import app.util2.AppEvent
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.brarador.qr.AppCallBack
import com.brarador.qr.VnpayQRReturnEntity
import java.util.Locale

/**
 * Orchestrates the QR payment flow: scanning result handling, API request,
 * and navigation to the appropriate payment screens.
 */
class QrPaymentRouter : AppCallBack {
    /**
     * Last value isShowDetailSDKQR normalized, possibly null; qrCallPayment does not update it.
     */
    var qrValue: String? = null
    var progressBar: ProgressBar? = null

    override fun isShowDetailSDKQR(
        activity: Activity?,
        vnpayQr: Boolean,
        qrCode: String?
    ): Boolean {
        if (!vnpayQr && activity != null) {
            qrValue = if (qrCode != null && qrCode.startsWith("{")) {
                // If parsing gives null, qrValue is null and that null is still sent to the API.
                // Text that does not parse as JSON is used as scanned.
                try {
                    Gson().fromJson(qrCode, QrResponse::class.java)?.qr
                } catch (e: JsonParseException) {
                    qrCode
                }
            } else if (qrCode != null && qrCode.startsWith("http") && qrCode.contains("qr=")) {
                Uri.parse(qrCode).getQueryParameter("qr")
            } else {
                qrCode
            }
            requestQrPayment(activity, qrValue, null)
        }
        return false
    }

    /**
     * Sends the first item's qrInfor and passes the whole entity on to the callback; nothing
     * happens unless both the entity and the activity are non-null.
     */
    override fun qrCallPayment(activity: Activity?, entity: VnpayQRReturnEntity?) {
        if (entity != null) {
            Gson().toJson(entity)
            if (activity != null) {
                requestQrPayment(
                    activity = activity,
                    qr = entity.items?.get(0)?.qrInfor,
                    vnpayQRReturnEntity = entity
                )
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════
    //  HELPER METHODS
    // ════════════════════════════════════════════════════════════════════

    fun requestQrPayment(
        activity: Activity,
        qr: String?,
        vnpayQRReturnEntity: VnpayQRReturnEntity?
    ) {
        // Both progress tasks run on the UI thread in this order before the request starts;
        // runOnUiThread runs them at once when already on that thread.
        activity.runOnUiThread(ProgressRunnable(activity, this, 0))
        activity.runOnUiThread(ProgressRunnable(activity, this, 1))

        // A new client is built for every request against the production base URL; the !! throws
        // NullPointerException if the factory returns null.
        val baseUrl = activity.getString(R.string.BASE_URL_API_PRODUCTION)
        val api = ApiClientFactory.createClient(activity, baseUrl)!!
            .create(ApiService::class.java)

        // The QR text may be null here, the payment type comes from global AppState, and the
        // answer arrives asynchronously in the callback.
        api.scanQr(ScanQrRequest(qr, AppState.paymentType))
            .enqueue(
                VnpayQrCallback(
                    router = this,
                    activity = activity,
                    vnpayQrReturnEntity = vnpayQRReturnEntity,
                    qr = qr,
                    api = api
                )
            )
    }

    /**
     * Finishes the calling activity after starting the OTP activation screen, so Back does not
     * return to it; only activateId is passed on.
     */
    fun openLanteTixScreen(activity: Activity, response: ScanQrResponse) {
        val bundle = Bundle().apply {
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ACTIVE_OTP")
            putString("KEY_BUNDLE_DATA", response.activateId)
        }
        val intent = Intent(activity, LanteTixActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Unlike openLanteTixScreen, this leaves the calling activity open underneath.
     */
    fun openPaymentScreen(
        activity: Activity,
        response: ScanQrResponse,
        qr: String?
    ) {
        val bundle = Bundle().apply {
            putParcelable("KEY_BUNDLE_DATA", response)
            putString("KEY_BUNDLE_DATA_QR", qr)
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_VIA_QR")
        }
        val intent = Intent(activity, PaymentActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivity(intent)
    }

    /**
     * The entity travels as JSON text and the raw QR under KEY_BUNDLE_STATUS, so KEY_BUNDLE_DATA
     * and KEY_BUNDLE_DATA_QR hold other types than in openPaymentScreen. Request code 258 returns
     * to the caller's onActivityResult, as it does for openPayooScreen.
     */
    fun openVnpayQrScreen(
        activity: Activity,
        vnpayQRReturnEntity: VnpayQRReturnEntity,
        qr: String?,
        response: ScanQrResponse
    ) {
        val bundle = Bundle().apply {
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_QR_VNPAY")
            putString("KEY_BUNDLE_DATA", Gson().toJson(vnpayQRReturnEntity))
            putParcelable("KEY_BUNDLE_DATA_QR", response)
            putString("KEY_BUNDLE_STATUS", qr)
        }
        val intent = Intent(activity, PaymentActivity::class.java).apply {
            putExtras(bundle)
        }
        activity.startActivityForResult(intent, 258)
    }

    /**
     * Falls back to the localized request-failed text when the throwable has no message.
     */
    fun showRequestError(activity: Activity, e: Throwable) {
        val message = e.message ?: activity.getString(R.string.msg_request_failed)
        showDialog(activity, message)
    }

    /**
     * Handles API error responses. Returns `true` if processing should continue,
     * `false` if the flow should stop.
     */
    fun handleApiError(activity: Activity, response: ScanQrResponse?): Boolean {
        // A null response, or a tree that is not a JSON object, counts as no error, and processing
        // continues.
        if (response == null) return true

        // Round-trips the response through a JSON tree so its fields can be read in the
        // TokenResponse shape.
        val gson = Gson()
        val tree = gson.toJsonTree(response)
        if (tree !is JsonObject) return true
        // Read as a TokenResponse, which also takes the answer's error_number.
        val errorResponse = gson.fromJson(tree, TokenResponse::class.java) ?: return true
        val errorNumber = errorResponse.errorNumber

        // The error text is compared after lowercasing, so INVALID_TOKEN matches. Code 1002 counts
        // only while AppState.loginFlag is true; for example, 1002 with loginFlag false falls
        // through to return true.
        if ("invalid_token" == errorResponse.error?.lowercase(Locale.getDefault()) ||
            (errorNumber == 1002L && AppState.loginFlag)
        ) {
            activity.finish()
            EventBus.post(AppEvent.INVALID_TOKEN)
            return false
        }

        // This case posts its event but leaves the activity open.
        if ("login_other_device" == errorResponse.error?.lowercase(Locale.getDefault())) {
            EventBus.post(AppEvent.ERROR_LOGIN_OTHER_DEVICE)
            return false
        }

        // Any other error text or number lets processing continue.
        return true
    }

    // ════════════════════════════════════════════════════════════════════
    //  COMPANION
    // ════════════════════════════════════════════════════════════════════

    companion object {
        /**
         * Static, so it can be called without a router. A null vnpaySuccess is written by Gson as
         * the text null, and a null paymentInfo is stored as a null parcelable.
         */
        fun openPayooScreen(
            activity: Activity,
            vnpaySuccess: VnpayQRReturnEntity? = null,
            vnpayQrInfo: ScanQrResponse,
            paymentInfo: TransactionInfo? = null,
            tab: String?
        ) {
            val bundle = Bundle().apply {
                putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYOO")
                putString("KEY_BUNDLE_SCREEN_TAB", tab)
                putString("KEY_BUNDLE_DATA", Gson().toJson(vnpaySuccess))
                putParcelable("KEY_BUNDLE_DATA_QR", vnpayQrInfo)
                putParcelable("KEY_BUNDLE_DATA_PAYMENT", paymentInfo)
            }
            val intent = Intent(activity, PaymentActivity::class.java).apply {
                putExtras(bundle)
            }
            activity.startActivityForResult(intent, 258)
        }

        fun showDialog(mActivity: Activity, message: String?) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setTitle(mActivity.getString(R.string.txt_notification))
            builder.setMessage(message)
            builder.setPositiveButton(mActivity.getString(R.string.btn_close)) { dialog, _ -> dialog.dismiss() }
            // Skips showing while the activity is finishing, for example after handleApiError has
            // finished it.
            if (!mActivity.isFinishing) {
                builder.show()
            }
        }
    }
}
