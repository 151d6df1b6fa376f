/*
 * Shows the home flow's fragments in R.id.container, chosen from an intent. initData makes the
 * choice only on a fresh start, because a recreated activity gets its fragments back from the
 * fragment manager. onNewIntent makes the choice again for each new intent.
 */
package com.renlaria.foxpay.feature.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.referralcode.ui.ReferralManagerFragment

/**
 * The signed-in user's home. KEY_BUNDLE_SCREEN picks the first screen: all services, the
 * service search or the referral code; without it the main screen (home page and tabs) opens.
 */
class HomeActivity : BaseActivity() {

    override fun inflateLayout(): View = MainActivityBinding.inflate(layoutInflater).root

    override fun initData(savedInstanceState: Bundle?) {
        AppState.isLogout = false
        if (savedInstanceState == null) {
            showScreen(intent)
        }
    }

    override fun initViews() {
    }

    // Opened again with CLEAR_TOP or SINGLE_TOP: the new extras choose the screen.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new extras.
        setIntent(intent)
        showScreen(intent)
    }

    private fun showScreen(intent: Intent?) {
        // A missing or unknown value gives null, which means the main screen alone.
        val fragment: BaseFragment? = when (intent?.getStringExtra("KEY_BUNDLE_SCREEN")) {
            TYPE_SCREEN_ALL_SERVICE -> AllServiceFragment()
            TYPE_SCREEN_SEARCH_SERVICE -> SearchServiceFragment()
            TYPE_SCREEN_REFERENCE_CODE -> ReferralManagerFragment()
            else -> null
        }
        // The main screen is the root; a chosen screen is added over it, so back returns to the
        // home page.
        if (supportFragmentManager.findFragmentById(R.id.container) == null || fragment == null) {
            // With nothing chosen, the container is always replaced by a fresh MainFragment, so a
            // plain new intent returns to the home page. With a screen chosen, MainFragment is put
            // in only when the container is empty.
            replaceFragment(MainFragment(), null)
        }
        if (fragment != null) {
            // The intent's extras go to addFragment with the chosen screen. For example, search
            // opened on an empty container puts MainFragment in first, then SearchServiceFragment
            // over it.
            addFragment(fragment, intent?.extras)
        }
    }

    companion object {
        const val TYPE_SCREEN_ALL_SERVICE = "TYPE_SCREEN_ALL_SERVICE"
        const val TYPE_SCREEN_SEARCH_SERVICE = "TYPE_SCREEN_SEARCH_SERVICE"
        const val TYPE_SCREEN_REFERENCE_CODE = "TYPE_SCREEN_REFERENCE_CODE"
    }
}
