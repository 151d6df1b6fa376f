/*
 * Typed keys, each tying a result kind to its data class.
 */
package com.fpt.fci.ekycfull.domain

class DataType<T> {

    /**
     * With no equals override, keys compare by identity.
     */
    companion object {
        val OCR: DataType<OcrDTO> = DataType();
        val QR: DataType<QRCode> = DataType()
        val LIVE: DataType<LiveDTO> = DataType()
        val INIT: DataType<SessionDTO> = DataType()
        val NFC: DataType<VerifyIdCardResponse> = DataType()
    }
}
