/*
 * Bundles client identity, keys, liveness and document types, and a case number.
 */
package com.fpt.fci.ekycfull.domain

/**
 * No field is nullable or has a default.
 */
data class RequiredParam(
    val clientUUID: String,
    val apiKey: String,
    val privateKey: String,
    val livenessType: BaseConfig.LivenessType,
    val documentType: BaseConfig.DocumentType,
    val case: Int
)
