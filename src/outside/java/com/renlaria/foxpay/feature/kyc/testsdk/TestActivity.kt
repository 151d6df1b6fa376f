/*
 * Runs an eKYC flow from a button and logs whether data came back. inflateLayout fills the
 * lateinit binding that initViews reads, so it must run first. The button builds a configured SDK
 * intent for resultLauncher, whose callback inspects the returned extras, while onResume reads the
 * SDK's static EkycResult fields.
 */
package com.renlaria.foxpay.feature.kyc.testsdk

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.FciEkycSdk
import com.renlaria.foxpay.feature.base.BaseActivity
import com.google.gson.Gson
import contract.ResultContract
import databinding.AccountInfoBinding

class TestActivity : BaseActivity() {
    private lateinit var binding: AccountInfoBinding
    /**
     * Registered while the activity is constructed, since registerForActivityResult must be called
     * before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ResultContract()
    ) {
        println("Result Lauch OK")
        // A null result or null extras skips the log entirely.
        it?.let { result ->
            val data = result.extras
            if (data != null) {
                //Get data from sdk
                println("RESULt read user data ${data.getString(FciEkycSdk.BUNDLE_EKYC_RESULT_INFO) != null}")
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initViews() {
        binding.button.setOnClickListener {
            // When init returns null, the safe calls skip configuration and build, leaving intent
            // null.
            val intent: Intent? = FciEkycSdk.init(this)?.apply {
                //Set display style of Ekyc flow
                setStyle(
                    FciEkycSdk.Companion.SDK_STYLE.STYLE_1
                )
                setLanguage(
                    FciEkycSdk.Companion.APP_LANGUAGE.VI
                )
                //eKYC Token
                setToken(
                    "<EKYC_TOKEN>"
                )
            }?.build()

            when {
                // A null intent launches nothing, so the tap does nothing.
                intent != null -> {
                    resultLauncher.launch(
                        intent
                    )
                }
            }
        }
    }

    override fun inflateLayout(): View =
        AccountInfoBinding.inflate(layoutInflater, null, false).also {
            binding = it
        }.root

    override fun onResume() {
        println("liveData live ${EkycResult.liveData?.message != null}")
        println("ocrData ocr ${EkycResult.ocrData?.data?.get(1)?.value != null}")
        println("nfcData ocr ${EkycResult.nfcData?.name != null}")
        println("nfcData ocr ${EkycResult.nfcData != null}")
        println("verify Data ${EkycResult.verifyData != null}")
        println("OCR DATA ${EkycResult.ocrData != null}")
        // Gson serializes a null nfcData as "null", so this logs 4 instead of failing.
        println("nfcData ocr ${Gson().toJson(EkycResult.nfcData).length}")
        super.onResume()
    }
}
