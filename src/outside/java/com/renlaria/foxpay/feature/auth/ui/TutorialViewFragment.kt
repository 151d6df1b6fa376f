package com.renlaria.foxpay.feature.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import d5.AccountInfoBinding
import app.image.ImageLoader

/**
 * position is 1-based and matches the order the pages are added in TutorialViewActivity. A value
 * outside 1 to 4 leaves the image unset.
 */
class TutorialViewFragment(val position: Int) : BaseFragment() {

    lateinit var binding: AccountInfoBinding

    override fun createContentView(
        layoutInflater: LayoutInflater, container: ViewGroup?
    ): View {
        val v =
            layoutInflater.inflate(R.layout.ui_tutorial_view_fragment, null, false)
        val imvTutorial = ViewFinder.findChildViewById(v, R.id.imvTutorial) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.imvTutorial)
            )
        binding = AccountInfoBinding(v as LinearLayout, imvTutorial, 20)
        // Both branches return the same root, so the constant has no effect on the result.
        return when (20) {
            13 -> binding.rootView as LinearLayout
            else -> binding.rootView as LinearLayout
        }
    }

    override fun initData() {
        when (position) {
            1 -> ImageLoader.load(R.drawable.welcome_screen_1, binding.imageView as AppCompatImageView)
            // This one image comes from mipmap, while the others come from drawable. Keep the
            // resource type when replacing it.
            2 -> ImageLoader.load(R.mipmap.welcome_screen_2, binding.imageView as AppCompatImageView)
            3 -> ImageLoader.load(R.drawable.welcome_screen_3, binding.imageView as AppCompatImageView)
            4 -> ImageLoader.load(R.drawable.welcome_screen_4, binding.imageView as AppCompatImageView)
        }
    }

    override fun initView() {

    }
}
