package com.renlaria.foxpay.feature.auth.ui

import a0.LanteTixBinding
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import qq.ActivityUtils
import app.util.ViewUtils
import app.home.service.FragmentListPagerAdapter
import app.transition.PageChangeListener

/**
 * Four-page onboarding pager. Leaving it by either the last page's button or the top-right image
 * sets KEY_HIDE_TUTORIAL and opens AuthActivity.
 */
class TutorialViewActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: LanteTixBinding

    override fun initData(savedInstanceState: Bundle?) {
        ActivityUtils.setup(this@TutorialViewActivity)

        // Pages are added in order 1 to 4, so the pager index is always position minus one.
        // onClick's check for index 3 depends on exactly four pages being added here.
        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(TutorialViewFragment(1))
        pagerAdapter.addFragment(TutorialViewFragment(2))
        pagerAdapter.addFragment(TutorialViewFragment(3))
        pagerAdapter.addFragment(TutorialViewFragment(4))
        (binding.contentView as ViewPager).adapter = pagerAdapter
        (binding.indicatorView as TabLayout).setupWithViewPager(binding.contentView as ViewPager, false)
    }

    override fun initViews() {
        ViewUtils.setClickListeners(
            this,
            binding.button as AppCompatButton,
            binding.imageView as AppCompatImageView
        )

        (binding.contentView as ViewPager).addOnPageChangeListener(
            PageChangeListener(2, this)
        )
    }

    /**
     * Looks up each required child in turn, and the first one missing aborts inflation. id is
     * updated before each lookup so the exception names the view that was actually absent.
     */
    override fun inflateLayout(): View {
        val view: View = layoutInflater.inflate(R.layout.ui_tutorial_view, null, false)
        // id of the view currently being looked up, reported if it is missing
        var id = R.id.btnLetsStart
        // The order of these lookups only affects which id gets reported. The binding below still
        // needs all seven views.
        val btnLetsStart = ViewFinder.findChildViewById(view, R.id.btnLetsStart) as AppCompatButton?
        if (btnLetsStart != null) {
            id = R.id.guideline
            val guideline = ViewFinder.findChildViewById(view, R.id.guideline) as Guideline?
            if (guideline != null) {
                id = R.id.imvToolbarRight
                val imvToolbarRight = ViewFinder.findChildViewById(view, R.id.imvToolbarRight) as AppCompatImageView?
                if (imvToolbarRight != null) {
                    id = R.id.tabIndicator
                    val tabIndicator = ViewFinder.findChildViewById(view, R.id.tabIndicator) as TabLayout?
                    if (tabIndicator != null) {
                        id = R.id.viewPagerTutorial
                        val viewPagerTutorial = ViewFinder.findChildViewById(view, R.id.viewPagerTutorial) as ViewPager?
                        if (viewPagerTutorial != null) {
                            id = R.id.vlContentTutorial
                            val vlContentTutorial =
                                ViewFinder.findChildViewById(view, R.id.vlContentTutorial) as AppCompatTextView?
                            if (vlContentTutorial != null) {
                                id = R.id.vlContentTutorialEnd
                                val vlContentTutorialEnd =
                                    ViewFinder.findChildViewById(view, R.id.vlContentTutorialEnd) as AppCompatTextView?
                                if (vlContentTutorialEnd != null) {
                                    // The argument order matters because the binding's
                                    // contentView, indicatorView, button and imageView are cast
                                    // elsewhere to ViewPager, TabLayout, AppCompatButton and
                                    // AppCompatImageView. Reordering the arguments would make
                                    // those casts fail at runtime.
                                    binding = LanteTixBinding(
                                        view as ConstraintLayout, btnLetsStart, guideline, imvToolbarRight,
                                        tabIndicator, viewPagerTutorial, vlContentTutorial, vlContentTutorialEnd, 15
                                    )
                                    return binding.getRoot()
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLetsStart -> {
                // Index 3 is the fourth and last page. On that page the button finishes the
                // tutorial, and on any earlier page it advances by one with animation.
                if ((binding.contentView as ViewPager).currentItem == 3) {
                    getSharedPreferences().putBoolean("KEY_HIDE_TUTORIAL", true)

                    openActivity(AuthActivity::class.java, null, true)
                } else {
                    val nextElement = (binding.contentView as ViewPager).currentItem + 1
                    (binding.contentView as ViewPager).setCurrentItem(nextElement, true)
                }
            }

            // Skips the tutorial from any page and records the same flag as finishing it.
            R.id.imvToolbarRight -> {
                getSharedPreferences().putBoolean("KEY_HIDE_TUTORIAL", true)

                openActivity(AuthActivity::class.java, null, true)
            }
        }
    }
}
