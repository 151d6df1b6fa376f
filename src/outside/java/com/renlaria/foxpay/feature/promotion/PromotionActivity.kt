package com.renlaria.foxpay.feature.promotion

import app.foxpay.core.ui.base.BaseActivity
import app.foxpay.core.ui.promotion.PromotionFragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.renlaria.foxpay.R

class PromotionActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.ui_main_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        var fragment: Fragment? = null

        val bundle = Bundle()
        // A detail request carries the promotion id as a string. Any other request forwards the
        // parcelable payload unchanged.
        if(intent?.getStringExtra("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_DETAIL"){
            var id = intent?.getStringExtra("KEY_BUNDLE_DATA")
            if(id.isNullOrEmpty()){
                id = "-1"
            }

            // A missing, empty or non-numeric id ends up as -1 in the bundle.
            var promotionId = -1
            try {
                promotionId = id.toInt()
            }catch (ex: Exception){

            }

            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
            bundle.putInt("KEY_BUNDLE_DATA", promotionId)
        }else{
            bundle.putParcelable("KEY_BUNDLE_DATA", intent?.getParcelableExtra("KEY_BUNDLE_DATA"))
        }

        fragment = PromotionFragment()
        addFragment(fragment, bundle)
    }

    override fun initListener() {
    }
}
