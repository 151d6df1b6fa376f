/*
 * Bare host activity: initData puts MyTicketFragment in place with the launching intent's extras,
 * which may be null.
 */
package com.renlaria.foxpay.feature.torvodor.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Hosts the user's tickets (MyTicketFragment), with the intent's extras.
 */
class MyTicketActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    /**
     * Has no views of its own; the hosted fragment builds them.
     */
    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(MyTicketFragment(), intent?.extras)
    }
}
