/*
 * Uploads a front document image, and optionally a back image, to the OCR service, picking the
 * service call from the configured document type and country. All request fields come from
 * configContext, and the session id comes from EkycResult.sessionData, which must be set before
 * run is called. For each image the job builds a hash text part and a JPEG file part, then
 * enqueues one upload whose response goes to the view model's OCR callback. Document types other
 * than identity card and driver licence send nothing.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DataType
import java.io.File
import app.deeplink.createOcrService

/**
 * Holds the configuration, the view model that receives the result, the required front image and
 * the optional back image; each run call builds and enqueues one upload.
 */
internal class UploadDocumentsJob(
    private val configContext: ConfigurationContext,
    private val viewModel: EkycViewModel,
    private val frontFile: File,
    private val backFile: File?
) {


    /**
     * Returns nothing itself: the server's answer reaches viewModel only through the callback
     * passed to enqueue.
     */
    suspend fun run(){
        // This is the OCR service, not a URL; every call below goes through it.
        val baseUrl = createOcrService(
            configContext.optionalParam.dev
        )

        val apiKey = configContext.requiredParam.apiKey
        val docOnly = configContext.optionalParam.isDocOnly
        val privateKey = configContext.requiredParam.privateKey
        val country = configContext.optionalParam.country

        val lang = configContext.optionalParam.lang
        val sdkVersion = configContext.optionalParam.sdkVersion


        // Hashes are keyed with the private key, while the API key travels as a plain field.
        val hashPartFront = EkycViewModel.createTextPart(
            "files_hash",
            EkycViewModel.computeFileHash(frontFile, privateKey)
        )
        // Front and back share the part names "files_hash" and "files"; the back parts are null
        // when there is no back file.
        val hashPartBack = backFile?.let {
            EkycViewModel.createTextPart(
                "files_hash",
                EkycViewModel.computeFileHash(it, privateKey)
            )
        }
        // Both file parts are labelled image/jpeg whatever format the files actually hold.
        val filePartFront = EkycViewModel.createFilePart(
            "files",
            "image/jpeg",
            frontFile
        )
        val filePartBack =
            backFile?.let { EkycViewModel.createFilePart("files", "image/jpeg", it) }
        // The callback is created before the branch, so in the empty else case it is made but
        // never used.
        val callback = viewModel.createCallback(DataType.OCR)
        // Each branch reads sessionData with !!, so the INIT response must already be stored or
        // this throws.
        when (configContext.requiredParam.documentType) {
            // Identity cards always use the two-sided call, tagged source "idr"; with no back file
            // the back parts are passed as null.
            BaseConfig.DocumentType.IDENTITY_CARD -> {
                baseUrl.uploadDocuments(
                    documentHash = hashPartFront,
                    documentBackHash = hashPartBack,
                    document = filePartFront,
                    documentBack = filePartBack,
                    apikey = apiKey,
                    platform = "android",
                    source = "idr",
                    lang = lang,
                    sessionId = EkycResult.sessionData!!.sessionId,
                    sdkVersion = sdkVersion,
                    docOnly = docOnly,
                    country = country
                ).enqueue(callback)
            }
            // Driver licences are tagged source "dlr" on both paths; any other document type hits
            // the empty else branch and no request is made.
            BaseConfig.DocumentType.DRIVER_LICENSE -> {
                // Vietnamese licences send both sides; other countries send only the front.
                if (country == "vi") {
                    baseUrl.uploadDocuments(
                        documentHash = hashPartFront,
                        documentBackHash = hashPartBack,
                        document = filePartFront,
                        documentBack = filePartBack,
                        apikey = apiKey,
                        platform = "android",
                        source = "dlr",
                        lang = lang,
                        sessionId = EkycResult.sessionData!!.sessionId,
                        sdkVersion = sdkVersion,
                        docOnly = docOnly,
                        country = country
                    ).enqueue(callback)
                } else {
                    // This single-side call takes no back parameters, so a back file passed to the
                    // job is hashed and wrapped but not sent.
                    baseUrl.uploadDocument(
                        documentHash = hashPartFront,
                        document = filePartFront,
                        apikey = apiKey,
                        platform = "android",
                        source = "dlr",
                        lang = lang,
                        sessionId = EkycResult.sessionData!!.sessionId,
                        sdkVersion = sdkVersion,
                        docOnly = docOnly,
                        country = country
                    ).enqueue(callback)
                }
            }
            else -> {
            }
        }
    }
}
