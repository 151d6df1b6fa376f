/*
 * Builds a Bundle from the launching intent's extras and hands it to a new PromotionDetailFragment
 * through the base class's addFragment; initViews does nothing, and the layout comes from
 * MainActivityBinding.
 */
package com.renlaria.foxpay.feature.promotion.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * Shows one promotion (PromotionDetailFragment), given whole or by its id; the promotions list
 * itself is a tab of the home screen.
 */
class PromotionActivity : BaseActivity(){
    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        var fragment: BaseFragment? = null

        val bundle = Bundle()
        if(intent?.getStringExtra("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_DETAIL"){
            var id = intent?.getStringExtra("KEY_BUNDLE_DATA")
            if(id.isNullOrEmpty()){
                id = "-1"
            }

            // Stays -1 when the extra is missing or empty, and also when it is not an integer:
            // "abc" throws in toInt, the exception is swallowed, and -1 is kept.
            var promotionId = -1
            try {
                promotionId = id.toInt()
            }catch (ex: Exception){

            }

            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
            bundle.putInt("KEY_BUNDLE_DATA", promotionId)
        }else{
            // Any other screen type forwards the extra as a Parcelable, which may be null, without
            // setting KEY_BUNDLE_SCREEN.
            bundle.putParcelable("KEY_BUNDLE_DATA", intent?.getParcelableExtra("KEY_BUNDLE_DATA"))
        }

        fragment = PromotionDetailFragment()
        addFragment(fragment, bundle)
    }
}
