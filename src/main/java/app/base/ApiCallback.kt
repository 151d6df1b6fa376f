/*
 * Routes the result of a Retrofit call by an integer option. Option 0 parses a body checked by an
 * AnalyticsTracker into LiveData, 1 tags an uploaded-image response, 2 sets the back-URL flag on a
 * KYC update response, and any other value drives a QR payment flow on an Activity. The untyped
 * owner, target, argument and extra fields are cast per option, so callers must pass the types
 * that option expects. Options 0 to 2 call finishRequest on both response and failure; the QR path
 * posts a progress runnable and reports errors through the router instead.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.renlaria.foxpay.feature.base.BaseActivity
import com.google.gson.reflect.TypeToken
import com.brarador.qr.VnpayQRReturnEntity
import ekyc.model2.ImageType
import app.model2.TransactionInfo
import app.qrscan.ProgressRunnable
import app.qrscan.QrPaymentRouter
import app.qrscan.ScanQrResponse
import app.model3.ImageResponse
import app.upload.ImageUploader
import app.deeplink.ResponseParser
import app.bank.UpdateKycRequest as UpdateKYCRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import event.EventBus

// Shared Retrofit callback; option selects how the response is handled
class ApiCallback<T> : Callback<T> {
    /**
     * 0, 1 and 2 have their own branches in onResponse and onFailure; every other value takes the
     * QR payment branch.
     */
    private var option = 0
    /**
     * owner is cast to AnalyticsTracker for options 0 and 2, ImageUploader for 1 and
     * QrPaymentRouter otherwise; target is the MutableLiveData that receives the result, or the
     * Activity in the QR branch.
     */
    private var owner: Any?=null
    private var target: Any?=null
    /**
     * argument and extra carry per-option data: TypeToken and BaseActivity for 0, upload type and
     * ImageType for 1, two strings for 2, ScanQrResponse and VnpayQRReturnEntity for the QR
     * branch.
     */
    private var argument: Any?=null
    private var extra: Any?=null

    constructor(option: Int, owner: Any?, target: Any?, argument: Any?, extra: Any?){
        this.option = option
        this.owner = owner
        this.target = target
        this.argument = argument
        this.extra = extra
    }

    /**
     * Maps tracker to owner and result to target; with option 0 the String argument must be null,
     * since a non-null argument is cast to TypeToken.
     */
    constructor(tracker: AnalyticsTracker, argument: String?, extra: Any?, result: MutableLiveData<*>, option: Int){
        this.option = option
        this.owner = tracker
        this.argument = argument
        this.extra = extra
        this.target = result
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when(option){
            0->{
                if(response.isSuccessful){
                    try {
                        val body = response.body() as Any
                        if((owner as AnalyticsTracker).isValid(body)) {
                            // A list read as the caller's type comes as a ResponseCommon (code 200 and the list), as the list screens read it.
                            (target as MutableLiveData<Any?>).value = if (argument == null) ResponseParser.parse(body, null, extra as BaseActivity?)
                                else ResponseParser.parse(ResponseParser.parseResponseData(extra as BaseActivity?, body), argument as TypeToken<Any?>, extra as BaseActivity?).let { ResponseCommon(code = it.code, message = it.message, data = it.data) }
                        }
                    } catch (e: Exception) {
                        e.message
                        // Parse or cast failures go to EventBus, so observers get no new value.
                        EventBus.post(e)
                    }
                }
                (owner as AnalyticsTracker).finishRequest()
            }
            1->{
                (owner as ImageUploader).finishRequest()
                if(response.isSuccessful){
                    try {
                        val imageResponse = response.body() as ImageResponse?
                        if((owner as ImageUploader).isValid(imageResponse)) {
                            imageResponse as ImageResponse
                            // Tags the response with the caller's upload type and step, so the
                            // observer can tell which image it answers.
                            imageResponse.setTypeUploadImage(argument as String?)
                            imageResponse.setStepKyc(extra as ImageType?)
                            (target as MutableLiveData<Any?>).value = imageResponse
                        }
                    } catch (e: Exception) {
                        EventBus.post(e)
                    }
                }
            }
            2 ->{
                (owner as AnalyticsTracker).finishRequest()
                if(response.isSuccessful){
                    try {
                        val kycRequest = response.body() as UpdateKYCRequest?
                        if((owner as AnalyticsTracker).isValid(kycRequest)) {
                            // A non-empty extra overrides a non-empty argument: with both set the
                            // flag ends false, and with neither it keeps the body's value.
                            if(!(argument as String?).isNullOrEmpty()) (kycRequest as UpdateKYCRequest).isExtraUrlBack = true
                            if(!(extra as String?).isNullOrEmpty()) (kycRequest as UpdateKYCRequest).isExtraUrlBack = false
                            (target as MutableLiveData<Any?>).value = kycRequest
                        }
                    } catch (e: Exception) {
                        EventBus.post(e)
                    }
                }
            }else->{
                val router = owner as QrPaymentRouter
                val activity = target as Activity?
                if(activity != null){
                    // The progress runnable is posted before the response is read; with no
                    // activity nothing is posted, opened or shown.
                    activity.runOnUiThread(ProgressRunnable(activity, router, 2))
                }
                val successful = response.isSuccessful
                val body = response.body()
                if(successful) {
                    try {
                        val transactionInfo = body as TransactionInfo?
                        val message = transactionInfo?.message
                        // An empty or missing message takes the payment path; a null body lands
                        // here too and passes a null transactionInfo on.
                        if(message.isNullOrEmpty()){
                            // The bill found for the scanned code opens the Payoo payment screen.
                            if (activity != null) {
                                QrPaymentRouter.openPayooScreen(activity, extra as VnpayQRReturnEntity?, argument as ScanQrResponse, transactionInfo, null)
                            }
                        }else{
                            // A message with a non-empty redirectUrl opens that URL through an
                            // ACTION_VIEW intent; without one nothing happens.
                            val redirectUrl = transactionInfo?.redirectUrl
                            if (activity != null && !redirectUrl.isNullOrEmpty()) {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)))
                            }
                        }
                    } catch (e: Exception) {
                        e.message
                        if (activity != null) router.showRequestError(activity, e)
                    }
                }
            }
        }
    }

    /**
     * Mirrors the response branches: the request is finished and the error posted, or for the QR
     * branch the progress runnable runs and the router shows the error.
     */
    override fun onFailure(call: Call<T>, e: Throwable) {
        when(option){
            0->{
                EventBus.post(e)
                e.message
                call.request().url
                (owner as AnalyticsTracker).finishRequest()
            }

            1->{
                (owner as ImageUploader).finishRequest()
                EventBus.post(e)
            }
            2 ->{
                (owner as AnalyticsTracker).finishRequest()
                EventBus.post(e)
            }else -> {
                val router = owner as QrPaymentRouter
                val activity = target as Activity?
                if(activity != null){
                    activity.runOnUiThread(ProgressRunnable(activity, router, 2))
                }
                if (activity != null) router.showRequestError(activity, e)
            }
        }
    }

}
