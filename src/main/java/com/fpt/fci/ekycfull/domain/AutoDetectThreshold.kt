/*
 * Holds two float thresholds, one for the back and one for the front.
 */
package com.fpt.fci.ekycfull.domain

data class AutoDetectThreshold(
    val backThreshold: Float,
    val frontThreshold: Float
)
