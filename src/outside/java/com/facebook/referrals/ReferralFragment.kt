/*
 * Opens a custom-tab activity for the share_referral action when resumed, then hands its outcome
 * back to the host activity and finishes it. The AddInfoBinding held in session carries the
 * fragment, the cached chromePackage and a random challenge that onResume sends as state.
 * onActivityResult accepts a returned URL only if it starts with the same redirect URI; it then
 * merges the URL's query into the result and compares state with the challenge. With no activity,
 * no INTERNET permission or no package, the host finishes with RESULT_CANCELED and an
 * error_message extra.
 */
package com.facebook.referrals

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.CustomTabMainActivity
import com.facebook.l0_2
import java.math.BigInteger
import java.security.SecureRandom
import app.receivers.AddInfoBinding
import result.CardType
import app.task.CrashReportingConfig
import task.InputLoginBinding
import task.ParamsBuilder

/**
 * This Fragment will show the referral dialog
 */
open class ReferralFragment : Fragment() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var session: AddInfoBinding

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = AddInfoBinding(this)
    }

    final override fun onResume() {
        super.onResume()
        var didStartCustomTab = false

        // A missing activity or a denied INTERNET permission skips the tab and leads to the
        // failure branch below.
        if ((session.fragment as Fragment).activity != null
            && (session.fragment as Fragment).activity!!.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // The looked-up package is cached in session, so later resumes reuse it.
            if (session.chromePackage == null) {
                session.chromePackage = InputLoginBinding.getChromePackage()
            }
            if (session.chromePackage == null) {
                didStartCustomTab = false
            } else {
                val params = Bundle()
                val random = SecureRandom()
                // A random value below 2^100 is written in base 32, so it has at most 20
                // characters, since each digit holds 5 bits.
                session.challenge = BigInteger(100, random).toString(32)
                params.putString(
                    "redirect_uri",
                    InputLoginBinding.withScheme(
                        "fb" + l0_2.c() + "://authorize"
                    )
                )
                params.putString("app_id", l0_2.c())
                params.putString("state", session.challenge as String?)

                if (l0_2.l) {
                    CardType.process(ParamsBuilder.build("share_referral", params))
                }
                val intent = Intent((session.fragment as Fragment).activity!!, CustomTabMainActivity::class.java)
                intent.putExtra(
                    "CustomTabMainActivity.extra_action",
                    "share_referral"
                )
                intent.putExtra("CustomTabMainActivity.extra_params", params)
                if (session.chromePackage == null) {
                    session.chromePackage = InputLoginBinding.getChromePackage()
                }
                intent.putExtra(
                    "CustomTabMainActivity.extra_chromePackage",
                    session.chromePackage as String?
                )
                (session.fragment as Fragment).startActivityForResult(intent, 1 /* requestCode */)
                // Request code 1 is the only code onActivityResult handles.
                didStartCustomTab = true
            }
        }
        if (!didStartCustomTab) {
            val intent = Intent()
            intent.putExtra(
                "error_message",
                "Failed to open Referral dialog: Chrome custom tab could not be " +
                        "started. Please make sure internet permission is granted " +
                        "and Chrome is installed"
            )
            // The result is set and the activity finished only while the fragment is added and has
            // an activity; otherwise nothing is reported.
            if ((session.fragment as Fragment).isAdded) {
                val activity = (session.fragment as Fragment).activity
                if (activity != null) {
                    activity.setResult(Activity.RESULT_CANCELED, intent)
                    activity.finish()
                }
            }
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val session = session
        if (requestCode == 1) {
            var resultCode = resultCode
            if (data != null) {
                // A URL without the redirect prefix, or no data at all, is passed on unchanged
                // with the original result code.
                if (data.getStringExtra("CustomTabMainActivity.extra_url") != null
                    && data.getStringExtra("CustomTabMainActivity.extra_url")!!
                        .startsWith(InputLoginBinding.withScheme("fb" + l0_2.c() + "://authorize"))
                ) {
                    val dialogResults = CrashReportingConfig.parseQuery(
                        Uri.parse(data.getStringExtra("CustomTabMainActivity.extra_url")).query)
                    var success = true
                    if (session.challenge != null) {
                        success = session.challenge == dialogResults.getString("state")
                        // The challenge is single-use: it is cleared after one comparison whether
                        // or not it matched.
                        session.challenge = null
                    }
                    if (success) {
                        // The parsed query keys are merged into data as extras.
                        data.putExtras(dialogResults)
                    } else {
                        data.putExtra("error_message",
                            "The referral response was missing a valid challenge string.")
                        // A mismatch overrides whatever code the tab returned.
                        resultCode = Activity.RESULT_CANCELED
                    }
                }
            }
            if ((session.fragment as Fragment).isAdded) {
                val activity = (session.fragment as Fragment).activity
                if (activity != null) {
                    activity.setResult(resultCode, data)
                    activity.finish()
                }
            }
        }
    }
}
