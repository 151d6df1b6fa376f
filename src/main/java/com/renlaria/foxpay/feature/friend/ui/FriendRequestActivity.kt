/*
 * Hosts FriendRequestFragment in a plain activity: its view is inflated from MainActivityBinding,
 * and the fragment is placed with replaceFragment using the launching intent's extras as its
 * arguments.
 */
package com.renlaria.foxpay.feature.friend.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.MainActivityBinding

class FriendRequestActivity : BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(FriendRequestFragment(), intent?.extras)
    }

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

}
