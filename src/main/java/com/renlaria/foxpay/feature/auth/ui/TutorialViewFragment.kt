/*
 * Displays one tutorial page image chosen by the number passed to the constructor.
 * createContentView assigns the binding, which initData then uses to load the matching image.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.TutorialPageBinding
import app.image.ImageLoader

class TutorialViewFragment(val position: Int) : BaseFragment() {

    lateinit var binding: TutorialPageBinding

    override fun createContentView(
        layoutInflater: LayoutInflater, container: ViewGroup?
    ): View {
        binding = TutorialPageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        // Only 1 to 4 load an image, so any other number loads nothing. Page 2 comes from mipmap
        // resources and the others from drawables.
        when (position) {
            1 -> ImageLoader.load(R.drawable.welcome_screen_1, binding.imageView)
            2 -> ImageLoader.load(R.mipmap.welcome_screen_2, binding.imageView)
            3 -> ImageLoader.load(R.drawable.welcome_screen_3, binding.imageView)
            4 -> ImageLoader.load(R.drawable.welcome_screen_4, binding.imageView)
        }
    }

    override fun initView() {

    }
}
