/*
 * Shows a full-screen dialog that pages through four lucky-money tutorial pages with a tab
 * indicator. The continue button moves one page forward each time. It dismisses the dialog once
 * finished is true. The pager, its pages and the listeners are all built in onStart, after the
 * view exists.
 */
package com.renlaria.foxpay.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.home.service.FragmentListPagerAdapter
import app.transition.PageChangeListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.OnBoardingLuckyMoneyBinding
import app.util.ViewUtils

/**
 * Unlike the home dialog, the context is kept because each tutorial page is built with it.
 * Re-created on restore without it; the pages then keep their numbers in their arguments.
 */
class DlOnBoardingLuckyMoney(
    val mContext: BaseActivity? = null,
) : DialogFragment(), View.OnClickListener {
    /**
     * When true, the continue button closes the dialog instead of paging; this class only reads
     * it.
     */
    var finished = false
    lateinit var binding: OnBoardingLuckyMoneyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // full-screen transparent dialog style
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTransparency)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OnBoardingLuckyMoneyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The child fragment manager makes the pages belong to this dialog rather than to the
        // activity.
        val adapter = FragmentListPagerAdapter(childFragmentManager)
        adapter.addFragment(OnBoardingLuckyMoneyFragment(mContext,1))
        adapter.addFragment(OnBoardingLuckyMoneyFragment(mContext,2))
        adapter.addFragment(OnBoardingLuckyMoneyFragment(mContext,3))
        adapter.addFragment(OnBoardingLuckyMoneyFragment(mContext,4))
        val pager = binding.viewPagerTutorial
        pager.adapter = adapter
        // A limit of 4 keeps all four pages alive, since at most three others exist besides the
        // current one.
        pager.offscreenPageLimit = 4
        // The second argument turns off automatic refresh of the tabs when the adapter changes.
        binding.tabIndicator.setupWithViewPager(pager, false)
        ViewUtils.setOnClickListeners(this, binding.btnTutorialContinue)
        binding.viewPagerTutorial.addOnPageChangeListener(PageChangeListener(3, this))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnTutorialContinue -> {
                if (finished) {
                    // close the dialog
                    dismiss()
                    return
                }
                val pager = binding.viewPagerTutorial
                // From the second page (index 1) this targets index 2; on the last page (index 3)
                // it targets 4, which ViewPager clamps to the last page.
                val index = binding.viewPagerTutorial.currentItem + 1
                // move on to the next tutorial page
                pager.setCurrentItem(index, true)
            }
        }
    }
}
