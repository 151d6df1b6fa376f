/*
 * Hosts either the friend list or one user's detail in the main layout, chooses between them by
 * the screen extra, and passes all intent extras on.
 */
package com.renlaria.foxpay.feature.friend.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Hosts the friend screens. KEY_BUNDLE_SCREEN "TYPE_SCREEN_DETAIL" opens one user's detail (the
 * user in KEY_BUNDLE_DATA, or the wallet QR read by the scanner in KEY_BUNDLE_DATA_QR); any other
 * value opens the friend list. The intent extras become the fragment's arguments.
 */
class FriendsActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only the exact string TYPE_SCREEN_DETAIL opens the detail; a missing extra or missing
        // intent opens the list.
        when (intent?.getStringExtra("KEY_BUNDLE_SCREEN")) {
            "TYPE_SCREEN_DETAIL" -> replaceFragment(FriendDetailFragment(), intent?.extras)
            else -> replaceFragment(FriendFragment(), intent?.extras)
        }
    }
}
