/*
 * Picks the first screen from the intent extras. If either friend key is present, all extras go
 * unchanged to InputClaimFragment. Otherwise SelectFriendFragment gets a new Bundle naming the
 * claim screen and the receiver tab.
 */
package com.renlaria.foxpay.feature.claim.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment

/**
 * Hosts a money request. Friends ("KEY_BUNDLE_DATA") or a group ("KEY_BUNDLE_DATA_GROUP") given
 * by the caller go straight to the amount (InputClaimFragment); with neither the user first picks
 * whom to ask (SelectFriendFragment, which then opens InputClaimFragment).
 */
class ClaimActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        val extras = intent?.extras
        // Only the presence of a key counts, so a key holding null still takes the direct path.
        if (extras != null && (extras.containsKey("KEY_BUNDLE_DATA") || extras.containsKey("KEY_BUNDLE_DATA_GROUP"))) {
            replaceFragment(InputClaimFragment(), extras)
        } else {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CLAIM")
            bundle.putString("KEY_BUNDLE_SCREEN_TAB", "TYPE_SCREEN_TAB_RECEIVER")
            replaceFragment(SelectFriendFragment(), bundle)
        }
    }
}
