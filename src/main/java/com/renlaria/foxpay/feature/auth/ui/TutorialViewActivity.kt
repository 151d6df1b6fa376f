/*
 * Shows a four-page onboarding pager and sends the user to AuthActivity once they finish or skip
 * it. inflateLayout creates the binding that initData and initViews then read. initData fills the
 * pager with TutorialViewFragment pages numbered 1 to 4 and links the indicator, and initViews
 * wires the two click targets. Both exit paths store KEY_HIDE_TUTORIAL as true before opening
 * AuthActivity.
 */
package com.renlaria.foxpay.feature.auth.ui

import app.ui.binding.TutorialBinding
import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import util.ActivityUtils
import app.util.ViewUtils
import app.home.service.FragmentListPagerAdapter
import app.transition.PageChangeListener

class TutorialViewActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: TutorialBinding

    override fun initData(savedInstanceState: Bundle?) {
        ActivityUtils.transparentStatusBar(this@TutorialViewActivity)

        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(TutorialViewFragment(1))
        pagerAdapter.addFragment(TutorialViewFragment(2))
        pagerAdapter.addFragment(TutorialViewFragment(3))
        pagerAdapter.addFragment(TutorialViewFragment(4))
        binding.viewPager.adapter = pagerAdapter
        binding.indicator.setupWithViewPager(binding.viewPager, false)
    }

    override fun initViews() {
        ViewUtils.setClickListeners(
            this,
            binding.startButton,
            binding.skipView
        )

        binding.viewPager.addOnPageChangeListener(
            PageChangeListener(2, this)
        )
    }

    override fun inflateLayout(): View {
        // The binding is lateinit, so reading it in initData or initViews before this assignment
        // throws.
        binding = TutorialBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLetsStart -> {
                // currentItem is zero-based, so 3 is the fourth and last page added in initData;
                // change it if the page count changes.
                if (binding.viewPager.currentItem == 3) {
                    sharedPreferences.saveBoolean("KEY_HIDE_TUTORIAL", true)

                    openActivity(AuthActivity::class.java, null, true)
                } else {
                    // On an earlier page this only advances, e.g. from 1 to 2, with smooth
                    // scrolling.
                    val nextElement = binding.viewPager.currentItem + 1
                    binding.viewPager.setCurrentItem(nextElement, true)
                }
            }

            R.id.imvToolbarRight -> {
                sharedPreferences.saveBoolean("KEY_HIDE_TUTORIAL", true)

                openActivity(AuthActivity::class.java, null, true)
            }
        }
    }
}
