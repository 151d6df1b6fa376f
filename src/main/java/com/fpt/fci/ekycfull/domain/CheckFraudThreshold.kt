/*
 * Holds four float thresholds named recaptured, corner-cut, edited and photocopied.
 */
package com.fpt.fci.ekycfull.domain

data class CheckFraudThreshold(
    val recapturedThreshold: Float,
    val cornerCutThreshold: Float,
    val editedThreshold: Float,
    val photocopiedThreshold: Float
)
