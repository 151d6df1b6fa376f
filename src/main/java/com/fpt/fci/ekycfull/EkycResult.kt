/*
 * Keeps the latest result of each eKYC step in one process-wide singleton whose mutable fields any
 * caller can read or overwrite.
 */
package com.fpt.fci.ekycfull

import com.fpt.fci.ekycfull.domain.LiveDTO
import com.fpt.fci.ekycfull.domain.OcrDTO
import com.fpt.fci.ekycfull.domain.QRCode
import com.fpt.fci.ekycfull.domain.SessionDTO
import com.fpt.fci.ekycfull.domain.VerifyIdCardResponse
import com.fpt.fci.ekycfull.domain.model.IdentifyCard

object EkycResult {
    var qrData: QRCode? = null
    var ocrData: OcrDTO? = null
    var nfcData: IdentifyCard? = null
    var liveData: LiveDTO? = null
    var sessionData: SessionDTO? = null
    var verifyData: VerifyIdCardResponse? = null

    /**
     * Clears the five step results but leaves sessionData, which only resetSession clears.
     */
    fun resetResult() {
        ocrData = null
        qrData = null
        nfcData = null
        liveData = null
        verifyData = null
    }

    fun resetSession() {
        sessionData = null
    }
}
