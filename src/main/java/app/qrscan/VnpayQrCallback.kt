/*
 * Handles the server's reply to a scanned QR code and sends the user to the matching screen. Both
 * callbacks first post a ProgressRunnable in hide mode to the UI thread. A failed request, or an
 * exception that processBody returns, is shown through the router's showRequestError. processBody
 * checks the session with handleApiError, and then processBodyResponse splits on whether a parsed
 * VNPAY-QR entity was given. Without one, the response's action picks the screen; with one, the
 * provider identifier and the action choose between direct payment, a Payoo bill query and the
 * VNPAY-QR screen.
 */
package app.qrscan

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import com.brarador.qr.VnpayQRReturnEntity

import app.api3.ApiService
import app.base.ApiCallback
import app.payment.model.PaymentRequest
import app.payment.model.QrInfo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale

/**
 * A new instance is built for each scan, holding the parsed VNPAY entity (which may be null) and
 * the raw scanned text for processBodyResponse.
 */
class VnpayQrCallback internal constructor(
    router: QrPaymentRouter?,
    private val activity: Activity?, vnpayQrReturnEntity: VnpayQRReturnEntity?, qr: String?,
    api: ApiService?
) : Callback<ScanQrResponse> {
    private val owner = router
    private val entity = vnpayQrReturnEntity
    private val source = qr
    private val apiService = api


    override fun onResponse(call: Call<ScanQrResponse>, response: Response<ScanQrResponse>) {
        activity?.runOnUiThread(ProgressRunnable(activity, owner, 2))
        // Only a 2xx reply is processed; any other status does nothing beyond hiding the overlay.
        if (response.isSuccessful) {
            val throwable = processBody(owner, activity, response.body())
            if (throwable != null) {
                if (activity != null) owner?.showRequestError(activity, throwable)
            }
        }
    }

    override fun onFailure(call: Call<ScanQrResponse>, t: Throwable) {
        activity?.runOnUiThread(ProgressRunnable(activity, owner, 2))
        if (activity != null) owner?.showRequestError(activity, t)
    }

    /**
     * Errors are returned, not thrown. Any exception raised while casting or routing comes back to
     * onResponse to be shown, for example an empty item list or a bad Payoo amount.
     */
    private fun processBody(owner: QrPaymentRouter?, activity: Activity?, body: Any?): Throwable? {
        try {
            // A body of another type throws ClassCastException here, and the catch turns it into
            // the returned error.
            val response = body as ScanQrResponse?
            if (owner == null || activity == null || !owner.handleApiError(activity, response)) {
                // A false validation (a signed-out token or a sign-in on another device) ends
                // handling without an error.
                return null
            }

            if (response != null) {
                return processBodyResponse(
                    response, entity, owner,
                    activity, source, apiService
                )
            }
        } catch (ex: Exception) {
            return ex
        }
        return null
    }

    private fun processBodyResponse(
        response: ScanQrResponse,
        entity: VnpayQRReturnEntity?,
        owner: QrPaymentRouter?,
        activity: Activity?,
        source: String?,
        apiService: ApiService?
    ): Throwable? {
        // A non-empty errorCode stops all routing, and the server's message is shown as it is.
        if (response.errorCode != null && response.errorCode?.isNotEmpty() == true) {
            // show error
            val message = response.message
            QrPaymentRouter.showDialog(activity!!, message)
            return null
        }
        // With no VNPAY-QR entity, the code is checked by checksum and routed by the action the
        // server returns.
        if (entity == null) {
            // A null checkSum counts as failure, the same as false.
            if (!(response.checkSum == true)) {
                val message = activity!!.getString(R.string.msg_scan_qrcode_invalid)
                QrPaymentRouter.showDialog(activity, message)
                return null
            }
            val qrResult = response.action
            // Only these eight actions are routed; an empty, null or unknown action gets the
            // invalid-code dialog.
            if (qrResult.isNullOrEmpty()
                || qrResult != "transfer"
                && qrResult != "friend"
                && qrResult != "payment"
                && qrResult != "query_billing"
                && qrResult != "lending"
                && qrResult != "activate_soft_otp"
                && qrResult != "validate_soft_otp"
                && qrResult != "payment_payoo"
            ) {
                val message = activity!!.getString(R.string.msg_scan_qrcode_invalid)
                QrPaymentRouter.showDialog(activity, message)
                return null
            }

            when (qrResult) {
                "transfer" -> {
                    val bundle = Bundle()
                    // The whole response is passed as the parcel, under the QR key, with the input
                    // screen selected.
                    bundle.putParcelable(
                        "KEY_BUNDLE_DATA_QR", response
                    )
                    bundle.putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_QR_CODE_INPUT"
                    )
                    val intent = Intent(activity, TransferActivity::class.java)
                    intent.putExtras(bundle)
                    activity?.startActivity(intent)
                }
                "friend" -> {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "KEY_BUNDLE_DATA_QR", response
                    )
                    bundle.putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_DETAIL"
                    )
                    val intent = Intent(activity, FriendsActivity::class.java)
                    intent.putExtras(bundle)
                    activity?.startActivity(intent)
                }
                "payment" -> {
                    owner?.openPaymentScreen(
                        activity!!,
                        response,
                        source
                    )
                }
                "query_billing" -> {
                    // Billing stores the response under KEY_BUNDLE_DATA, not under the QR key that
                    // the transfer and friend branches use.
                    val bundleP = Bundle()
                    bundleP.putParcelable(
                        "KEY_BUNDLE_DATA", response
                    )
                    bundleP.putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_BILL"
                    )
                    val intentP = Intent(activity, PaymentActivity::class.java)
                    intentP.putExtras(bundleP)
                    activity?.startActivity(intentP)
                }
                "lending" -> {
                    val bundle = Bundle()
                    // Lending gets the response only, with no screen key.
                    bundle.putParcelable("KEY_BUNDLE_DATA", response)
                    val intent = Intent(activity, LendingActivity::class.java)
                    intent.putExtras(bundle)
                    activity?.startActivity(intent)
                }
                "validate_soft_otp" -> {
                    val bundleV = Bundle()
                    bundleV.putBoolean(
                        "KEY_BUNDLE_DATA_INIT", true
                    )
                    // Only the challengeId string is passed, together with the init flag.
                    bundleV.putString(
                        "KEY_BUNDLE_DATA",
                        response.challengeId
                    )
                    val intentV = Intent(activity, LanteTixActivity::class.java)
                    intentV.putExtras(bundleV)
                    activity?.startActivity(intentV)
                    // The scanning activity finishes once the OTP screen has started, so Back does
                    // not return to it.
                    activity?.finish()
                }
                "activate_soft_otp" -> {
                    owner?.openLanteTixScreen(activity!!, response)
                }
                "payment_payoo" -> {
                    var pref = response.qrcodeType
                    // A "static" code type becomes "qr_static"; any other type, null included, is
                    // passed on unchanged.
                    if (response.qrcodeType == "static") {
                        pref = "qr_static"
                    }
                    // Before the Payoo screen opens, the response's qr is overwritten with the
                    // router's qrValue.
                    response.qr = owner!!.qrValue
                    QrPaymentRouter.openPayooScreen(activity!!, null, response, null, pref)
                }
            }
        } else {
            // codes whose provider is this wallet are paid directly with the scanned amount
            if (!response.providerIdentifier.isNullOrEmpty() && response.providerIdentifier?.lowercase(Locale.getDefault())
                    ?.contains("foxpay") == true
            ) {
                // The amount defaults to 0. A null amount keeps 0, and text that toLong rejects,
                // such as "12.5", is logged and also keeps 0, while "50000" gives 50000.
                var amount: Long = 0
                entity.let {
                    val amountStr = entity.amount
                    try {
                        if (amountStr != null) {
                            amount = amountStr.toLong()
                        }
                    } catch (ex: java.lang.Exception) {
                        try {
                            ex.printStackTrace()
                        } catch (ex: java.lang.Exception) {
                            return ex
                        }
                    }
                    response.amount = amount
                    // The description comes from the first item's note. Null items give a null
                    // description, but an empty list throws, and processBody returns that
                    // exception.
                    response.description = entity.items?.get(0)?.note
                    owner?.openPaymentScreen(activity!!, response, source)
                }
            } else if (response.action == "payment_payoo") {
                // For a static Payoo code, the bill is queried first with the first item's QR info
                // and the entity amount, and ApiCallback receives the reply; no screen is opened
                // here.
                if (response.qrcodeType == "static") {
                    val request = PaymentRequest()
                    val items = entity.items
                        ?.get(0)
                        ?.qrInfor

                    // This amount is converted without the fallback used above, so a conversion
                    // failure reaches processBody's catch and is shown as a request error.
                    request.qrInfo = QrInfo(qr = items, amount = entity.amount.toLong())
                    request.serviceCode = "payment_payoo"
                    apiService!!.queryBill(request).enqueue(
                        ApiCallback(
                            3,
                            owner, activity, response, entity
                        )
                    )
                } else {
                    // A non-static Payoo code opens the Payoo screen at once, with the entity and
                    // no type preference.
                    QrPaymentRouter.openPayooScreen(activity!!, entity, response, null, null)
                }
            } else {
                // Any other provider opens the VNPAY-QR payment screen, with the terminal id from
                // the response.
                owner?.openVnpayQrScreen(
                    activity!!,
                    entity,
                    response.vnpayTid,
                    response
                )
            }
        }
        // Every routed case, like every dialog case above, reports no error.
        return null
    }


}
