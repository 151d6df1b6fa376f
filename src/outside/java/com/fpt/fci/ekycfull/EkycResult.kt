package com.fpt.fci.ekycfull

import com.fpt.fci.ekycfull.domain.LiveDTO
import com.fpt.fci.ekycfull.domain.OcrDTO
import com.fpt.fci.ekycfull.domain.QRCode
import com.fpt.fci.ekycfull.domain.SessionDTO
import com.fpt.fci.ekycfull.domain.VerifyIdCardResponse
import com.fpt.fci.ekycfull.domain.model.IdentifyCard

/**
 * Process-wide holder for the latest step results; values stay until reset, so a new flow should
 * reset first.
 */
object EkycResult {
    private var qrData: QRCode? = null
    private var ocrData: OcrDTO? = null
    private var nfcData: IdentifyCard? = null
    private var liveData: LiveDTO? = null
    private var sessionData: SessionDTO? = null
    private var verifyData: VerifyIdCardResponse? = null

    fun setQrData(qrData: QRCode?) {
        this.qrData = qrData
    }

    fun getQrData(): QRCode? {
        return qrData
    }

    fun setOcrData(ocrData: OcrDTO?) {
        this.ocrData = ocrData
    }

    fun getOcrData(): OcrDTO? {
        return ocrData
    }

    fun setNfcData(nfcData: IdentifyCard?) {
        this.nfcData = nfcData
    }

    fun getNfcData(): IdentifyCard? {
        return nfcData
    }

    fun setLiveData(liveData: LiveDTO?) {
        this.liveData = liveData
    }

    fun getLiveData(): LiveDTO? {
        return liveData
    }

    /**
     * Unlike the other setters this one takes a non-null value; resetSession is the way to clear
     * it.
     */
    fun setSessionData(data: SessionDTO) {
        this.sessionData = data
    }

    fun getSessionData(): SessionDTO? {
        return sessionData
    }

    fun setVerifyData(verifyData: VerifyIdCardResponse?) {
        this.verifyData = verifyData
    }

    fun getVerifyData(): VerifyIdCardResponse? {
        return verifyData
    }

    /**
     * The session is kept here on purpose; it is cleared only by resetSession.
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
