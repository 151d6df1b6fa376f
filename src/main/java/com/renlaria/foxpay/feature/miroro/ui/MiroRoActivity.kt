/*
 * Chooses the first salary advance screen from the launch status and passes both screens the same
 * extras unchanged.
 */
package com.renlaria.foxpay.feature.miroro.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Hosts the salary advance. A link to an advance ("KEY_BUNDLE_STATUS" is
 * "TYPE_SALARY_ADVANCE_DETAIL", its id under "KEY_BUNDLE_DATA") opens the user's advances; any
 * other start opens the introduction, from which the user registers.
 */
class MiroRoActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only this exact string opens the advances; a missing intent, a missing status or any
        // other value opens the introduction.
        if (intent?.getStringExtra("KEY_BUNDLE_STATUS") == "TYPE_SALARY_ADVANCE_DETAIL") {
            replaceFragment(ManageSalaryFragment(), intent?.extras)
        } else {
            replaceFragment(IntroductionSalaryFragment(), intent?.extras)
        }
    }
}
