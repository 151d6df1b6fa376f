/*
 * Reacts to the session result flag by choosing the first screen of the eKYC flow. On true, it
 * reads the session data held in EkycResult and the launching intent's extras. It then sets the
 * view model's config context and flow step, adjusts the step view, and navigates to NFC,
 * liveness, the back-side preview or document selection. A missing session, or one whose code is
 * not "200", is reset and the activity is closed.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.os.Handler
import android.os.Looper
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.gson.Gson
import preference.PreferenceHelper

/**
 * Implements a function type that takes a nullable Boolean, so an instance can be passed wherever
 * that callback shape is expected. It keeps the activity to reach its intent, navigation
 * controller and shared view model.
 */
class SessionResultObserver(private val activity: EkycActivityAll) : (Boolean?) -> Unit {
    private fun runStopProgressBar(activity: EkycActivityAll) {
        activity.stopProgressBar()
    }

    override fun invoke(value: Boolean?) {
        ImageUtils.logValue("result EkycSDK1 $value")
        // Only a true value starts any work; false returns without touching the session.
        if (value!!) {
            val sessionData = EkycResult.sessionData
            // "200" is the only accepted session code; any other code falls through to the reset
            // at the end.
            if (sessionData != null && sessionData.code == "200") {
                // FULL_FLOW defaults to true. The session is saved as JSON under "session_data"
                // only when the caller passes false explicitly.
                if (!activity.intent.getBooleanExtra("FULL_FLOW", true)){
                    val preferences = PreferenceHelper.getPreferences(activity)
                    val editor = preferences.edit()
                    PreferenceHelper.putValue(
                        editor,
                        "session_data" to Gson().toJson(sessionData),
                    )
                    editor.apply()
                }
                ImageUtils.logValue("result EkycSDK Result.getSessionData() $sessionData")
                val isNFCOnly = activity.intent.getBooleanExtra("NFC_ONLY", false)
                val isNFCWithLive = activity.intent.getBooleanExtra("NFC_WITH_LIVE", false)
                val isLivenessOnly = activity.intent.getBooleanExtra("LIVENESS_ONLY", false)
                val frontPath = activity.intent.getStringExtra("FRONT_PATH")
                // NFC_ONLY or NFC_WITH_LIVE takes priority over every other extra and over the
                // session's flow value.
                if (isNFCWithLive || isNFCOnly) {
                    activity.sharedViewModel.setConfigContext(
                        activity.getConfigContextFromIntent(
                            activity.intent
                        )
                    )
                    activity.showStepView(false)
                    activity.navigationTo(FlowStep.NFC, R.id.nfcFragment)
                    // The progress bar is stopped 100 ms later on the main looper, after
                    // navigation to the NFC screen has been issued.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { runStopProgressBar(activity) }, 100
                    )
                } else if ((sessionData.config?.flow ?: 0 == 6 && !isNFCOnly) || isLivenessOnly) {
                    activity.sharedViewModel.setConfigContext(
                        activity.getConfigContextFromIntent(
                            activity.intent
                        )
                    )
                    activity.showStepView(false)
                    val navController = activity.navController
                    val type = activity.sharedViewModel.flowState().requiredParam.livenessType
                    // PHOTO liveness sets the Selfie step and every other type sets
                    // VideoCheckLive. The navigation helper receives the same type.
                    if (type == BaseConfig.LivenessType.PHOTO) {
                        activity.sharedViewModel.setFlowStep(FlowStep.Selfie)
                    } else {
                        activity.sharedViewModel.setFlowStep(FlowStep.VideoCheckLive)
                    }
                    ImageUtils.navigateToLivenessScreen(activity, type, navController)
                } else {
                    // A non-blank FRONT_PATH resumes the flow at the Back step in the preview
                    // screen, titled by DOCUMENT_TYPE.
                    if (!frontPath.isNullOrBlank()) {
                        activity.sharedViewModel.setConfigContext(
                            activity.getConfigContextFromIntent(
                                activity.intent
                            )
                        )
                        activity.sharedViewModel.setFlowStep(FlowStep.Back)
                        val documentType = activity.intent.getIntExtra("DOCUMENT_TYPE", -1)
                        activity.title = activity.getDocumentTitle(documentType)
                        activity.navController.navigate(R.id.previewFragment)
                    } else {
                        val showActionStep = sessionData.config?.showActionStep
                        // A null showActionStep leaves the step view as it is, and false hides it.
                        if (showActionStep != null) {
                            if (showActionStep) {
                                var deps: Int = 0
                                // An explicit CASE picks the step labels: above 1 gives
                                // status_full, and any other value except -1 gives status. Without
                                // CASE, status_full needs a config flow above 1 and NFC support.
                                // For example, flow 3 on a device without NFC gets status.
                                val showIcon = activity.intent.getIntExtra("CASE", -1)
                                if (showIcon != -1) {
                                    deps = if (showIcon > 1) R.array.status_full else R.array.status
                                } else if (sessionData.config?.flow != null && sessionData.config?.flow!! > 1 && activity.isNFCSupported) {
                                    deps = R.array.status_full
                                } else {
                                    deps = R.array.status
                                }
                                activity.initStepView(deps)
                                activity.showStepView(true)
                            } else {
                                activity.showStepView(false)
                            }
                        }

                        activity.stopProgressBar()
                        val documentType: Int =
                            activity.intent.getIntExtra("DOCUMENT_TYPE", -1)
                        // A DOCUMENT_TYPE of -1, or none at all, opens the document type chooser.
                        // The KYB ordinal opens the KYB document screen with the step view hidden.
                        // Any other type only sets the config context, the kybSelected call and
                        // the title.
                        when (documentType) {
                            -1 -> activity.initChooseDocumentType()
                            BaseConfig.DocumentType.KYB.ordinal -> {
                                activity.sharedViewModel.setConfigContext(
                                    activity.getConfigContextFromIntent(activity.intent)
                                )
                                activity.showStepView(false)
                                activity.navController.navigate(R.id.documentFragmentKYB)
                            }

                            else -> {
                                activity.sharedViewModel.setConfigContext(
                                    activity.getConfigContextFromIntent(activity.intent)
                                )
                                activity.sharedViewModel.kybSelected.l(true)
                                activity.title = activity.getDocumentTitle(documentType)
                            }
                        }
                    }
                }
            } else {
                // A null session, or a code other than "200", clears the stored session and closes
                // the activity.
                EkycResult.resetSession()
                activity.finish()
            }
        }
    }
}
