/*
 * Hosts ServiceMyBill in the shared main-activity layout, adding it in initData, while initViews
 * does nothing.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.MainActivityBinding

class MyBillActivity : BaseActivity() {
    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(ServiceMyBill(), null)
    }

}
