/*
 * Sends the verification screen's actions to analytics; the constants are the action names.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.app.Activity
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Analytics of the account verification screen: each action is an event named
 * "authent_account_<action>" with the document type as its item.
 */
object KycTracking {
    const val InfomationAuth = "InfomationAuth"
    const val Continue = "Continue"
    const val Again = "Again"
    const val Save = "Save"

    /**
     * A null or non-BaseActivity activity sends nothing. Save with type 2 gives
     * "authent_account_Save" and "2".
     */
    fun trackAuthentAccount(activity: Activity?, action: String, type: Int) {
        (activity as? BaseActivity)?.trackEvent("authent_account_$action", type.toString())
    }
}
