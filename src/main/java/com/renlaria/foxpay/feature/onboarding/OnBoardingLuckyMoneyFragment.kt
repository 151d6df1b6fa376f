package com.renlaria.foxpay.feature.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.image.ImageLoader
import app.ui.binding.TutorialPageBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * One page of the lucky-money guide; page is 1-based, in the order DlOnBoardingLuckyMoney adds
 * the pages. A value outside 1 to 4 leaves the image unset.
 */
class OnBoardingLuckyMoneyFragment(val mContext: BaseActivity? = null, page: Int = 0) : BaseFragment() {

    init { arguments = bundleOf("page" to page) }

    /** Kept in the arguments, so a page the framework re-creates on restore shows its image again. */
    val page get() = requireArguments().getInt("page")

    lateinit var binding: TutorialPageBinding

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = TutorialPageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        when (page) {
            1 -> ImageLoader.load(R.drawable.onboarding_lucky_money_1, binding.imageView)
            2 -> ImageLoader.load(R.drawable.onboarding_lucky_money_2, binding.imageView)
            3 -> ImageLoader.load(R.drawable.onboarding_lucky_money_3, binding.imageView)
            4 -> ImageLoader.load(R.drawable.onboarding_lucky_money_4, binding.imageView)
        }
    }

    override fun initView() {
    }
}
