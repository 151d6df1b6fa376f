/*
 * Bundles a run's optional settings into one immutable value: result display and limit, scan and
 * NFC or liveness mode flags, locale, environment, session, fonts, bank info and image paths.
 */
package com.fpt.fci.ekycfull.domain

/**
 * No field has a default, so each call must pass them all; only sessionId, both font paths,
 * bankInfo, frontPath and backPath accept null.
 */
data class OptionalParam(
    val isShowResult: Boolean,
    val limit: Int,
    val isSubmitResultToServer: Boolean,
    val isScanMRZ: Boolean,
    val isScanQRCODE: Int,

    //Type NFC
    val isNFCOnly: Boolean,
    val isNFCWithLiveNess: Boolean,
    val isNFCSkip: Boolean,
    val isLiveOnly: Boolean,
    val isLiveWithoutBE: Boolean,
    val isDocOnly: Boolean,

    // Break Flow
    val isBreakFlow: Boolean,

    val lang: String,
    val country: String,
    val dev: BaseConfig.EnvironmentType,
    val sdkVersion: String,
    val sessionId: String?,

    // start full Flow
    val isFullFlow: Boolean,
    val animationSwitch: Int,
    val showLoadingLogo: Int,
    val showSwitchButton: Int,
    //FontStyle
    val fontPath: String?,
    val fontRegularPath: String?,
    val isUpdateInfo: Boolean,
    val bankInfo: BankDTO?,
    val frontPath: String?,
    val backPath: String?,
)
