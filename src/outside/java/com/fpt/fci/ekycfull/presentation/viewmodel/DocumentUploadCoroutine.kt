/*
 * Uploads one or two document images for OCR. Each file is compressed and wrapped as a multipart
 * "files" part. Each part is paired with a "files_hash" part that the view model computes from
 * that file and the private key. The configured document type, and for driver licenses the
 * country, then choose between the two-sided and front-only endpoints. The chosen call is enqueued
 * with the OCR callback; any other document type sends nothing and the callback is never called.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import app.deeplink.createOcrService
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DataType
import com.fpt.fci.ekycfull.utils.ImageUtils
import java.io.File

class DocumentUploadCoroutine(
    private val config: ConfigurationContext,
    private val frontFile: File,
    private val viewModel: DocumentViewModel,
    private val backFile: File?
) {
    suspend operator fun invoke() {
        val retrofitService = createOcrService(config.optionalParam.dev)
        val apiKey = config.requiredParam.apiKey
        val privateKey = config.requiredParam.privateKey
        val isDocOnly = config.optionalParam.isDocOnly
        val country = config.optionalParam.country
        val lang = config.optionalParam.lang
        val sdkVersion = config.optionalParam.sdkVersion
        // Compression runs before the file part and the hash are built, so if it rewrites the file
        // in place, the uploaded bytes and the hashed bytes match.
        ImageUtils.compressImageFile(frontFile)
        val fileFront = viewModel.createFilePart("files", "image/jpeg", frontFile)
        // backFile is optional; when it is null, fileBack and hashBack stay null and are passed as
        // null to recognizeBothSides.
        val fileBack = backFile?.let {
            ImageUtils.compressImageFile(it)
            viewModel.createFilePart("files", "image/jpeg", it)
        }
        val callback = viewModel.createCallback(DataType.OCR)

        val hashFront = viewModel.createHashPart("files_hash", viewModel.computeHash(frontFile, privateKey))
        val hashBack = backFile?.let {
            viewModel.createHashPart("files_hash", viewModel.computeHash(it, privateKey))
        }
        // IDENTITY_CARD sends category "idr" with both sides. PASSPORT sends "passport" with the
        // front only. DRIVER_LICENSE sends "dlr", using both sides only when country is "vi" and
        // the front only otherwise. Any back image captured for a passport or a non-"vi" license
        // is compressed and hashed but not sent.
        when (config.requiredParam.documentType) {
            BaseConfig.DocumentType.IDENTITY_CARD -> {
                val category = "idr"
                // Every branch reads EkycResult.sessionData!!, so the session must be started
                // before invoke, or the call throws instead of enqueuing.
                val apiCall = retrofitService.recognizeBothSides(
                    hashFront,
                    hashBack,
                    fileFront,
                    fileBack,
                    apiKey,
                    "android",
                    category,
                    lang,
                    EkycResult.sessionData!!.sessionId,
                    sdkVersion,
                    isDocOnly,
                    country
                )
                apiCall.enqueue(callback)
            }

            BaseConfig.DocumentType.PASSPORT -> {
                val category = "passport"
                val apiCall = retrofitService.recognizeFront(
                    hashFront,
                    fileFront,
                    apiKey,
                    "android",
                    category,
                    lang,
                    EkycResult.sessionData!!.sessionId,
                    sdkVersion,
                    isDocOnly,
                    country
                )
                apiCall.enqueue(callback)
            }

            BaseConfig.DocumentType.DRIVER_LICENSE -> {
                val category = "dlr"
                // The comparison is exact and case-sensitive, so "VI" or "vn" takes the front-only
                // branch.
                if (country == "vi") {
                    val apiCall = retrofitService.recognizeBothSides(
                        hashFront,
                        hashBack,
                        fileFront,
                        fileBack,
                        apiKey,
                        "android",
                        category,
                        lang,
                        EkycResult.sessionData!!.sessionId,
                        sdkVersion,
                        isDocOnly,
                        country
                    )
                    apiCall.enqueue(callback)
                } else {
                    val apiCall = retrofitService.recognizeFront(
                        hashFront,
                        fileFront,
                        apiKey,
                        "android",
                        category,
                        lang,
                        EkycResult.sessionData!!.sessionId,
                        sdkVersion,
                        isDocOnly,
                        country
                    )
                    apiCall.enqueue(callback)
                }
            }

            else -> Unit
        }
    }
}
