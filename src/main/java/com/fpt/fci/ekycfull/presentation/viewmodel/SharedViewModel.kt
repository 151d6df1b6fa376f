/*
 * Shared state for the capture flow across screens: configuration, captured images, files per
 * step, result LiveData and the current FlowStep. advanceFlowStep moves flowStep forward using the
 * document type, country and liveness type from configContext, so configContext must be set before
 * it is called. Companion helpers read the global EkycResult to fetch an OCR field or format
 * face-match similarity.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DisplayResult
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.domain.FrontDTO
import com.fpt.fci.ekycfull.presentation.view.NFCStatus
import java.io.File
import java.util.EnumMap

open class SharedViewModel : EkycViewModel() {
    lateinit var configContext: ConfigurationContext

    var selectedCountry: String? = null

    var capturedImagePath: String? = null

    var faceBitmap: Bitmap? = null

    val documentResult = MutableLiveData<Any?>()
    val faceResult = MutableLiveData<Any?>()
    val nfcStatus = MutableLiveData<NFCStatus>()

    val flowStatus = MutableLiveData<Any?>()

    /**
     * The factory runs only on first access, and later reads return the same LiveData.
     */
    val liveDataFactory: Lazy<MutableLiveData<Any?>> = lazy(LiveDataFactory)

    /**
     * An absent step and a step stored with null both read back as null from getFile.
     */
    private val fileMap = EnumMap<FlowStep, File?>(FlowStep::class.java)

    var flowStep = FlowStep.Front

    fun getFile(flowStep: FlowStep): File? = fileMap[flowStep]

    fun putFile(flowStep: FlowStep, file: File?) {
        fileMap[flowStep] = file
    }


    // Every branch looks at the step before this call; the result is stored at the end.
    fun advanceFlowStep() {
        // By default Init goes to Front, and any step not handled below, such as Selfie, goes back
        // to Init.
        var step = when (flowStep) {
            FlowStep.Init -> FlowStep.Front
            else -> FlowStep.Init
        }
        step = when (flowStep) {
            FlowStep.Front -> {
                // For example, a non-passport document with country "vi" goes from Front to Back,
                // while a passport or any other country skips to liveness.
                if (configContext.requiredParam.documentType != BaseConfig.DocumentType.PASSPORT && configContext.optionalParam.country == "vi") {
                    FlowStep.Back
                } else {
                    if (configContext.requiredParam.livenessType == BaseConfig.LivenessType.PHOTO) {
                        FlowStep.Selfie
                    } else {
                        FlowStep.VideoCheckLive
                    }
                }
            }

            else -> step
        }

        step = when (flowStep) {
            FlowStep.Back -> {
                // Driver licences skip NFC, while other documents go to NFC and reach liveness
                // after it.
                if (configContext.requiredParam.documentType == BaseConfig.DocumentType.DRIVER_LICENSE) {
                    if (configContext.requiredParam.livenessType == BaseConfig.LivenessType.PHOTO) {
                        FlowStep.Selfie
                    } else {
                        FlowStep.VideoCheckLive
                    }
                } else {
                    FlowStep.NFC
                }
            }

            else -> step
        }
        step = when (flowStep) {
            FlowStep.NFC -> {
                if (configContext.requiredParam.livenessType == BaseConfig.LivenessType.PHOTO) {
                    FlowStep.Selfie
                } else {
                    FlowStep.VideoCheckLive
                }
            }

            else -> step
        }
        flowStep = step
    }

    fun buildDisplayResults(field: Array<FrontDTO>): ArrayList<DisplayResult> {
        val list = ArrayList<DisplayResult>()
        // Entries with a null key, the "Type" key, or a null or empty value are dropped, and a
        // kept entry with a null name throws.
        field.filter {
            it.key != null && it.key !in arrayOf("Type")
        }.forEach {
            val value = it.value
            if (value != null && value.isNotEmpty()) {
                list += DisplayResult(it.name!!, it.value)
            }
        }
        return list
    }

    companion object {
        fun getOcrField(key: String): String {
            val ocrData = EkycResult.ocrData
            if (ocrData != null) {
                // Keys match ignoring case, so "id" finds "ID". The first match wins, and missing
                // data or no match gives an empty string.
                ocrData.data!!.firstOrNull {
                    key.equals(it.key, ignoreCase = true)
                }?.let { return it.value!! }
            }
            return ""
        }

        fun getSimilarityText(): String {
            // Gives "N/A" when live data, face match or similarity is missing. A value of "87"
            // becomes "87%", while "N/A" stays without a percent sign.
            return EkycResult.liveData?.faceMatch?.let {
                if (it.similarity != null) {
                    "${it.similarity}" + if (it.similarity == "N/A") "" else "%"
                } else null
            } ?: "N/A"
        }
    }
}
