/*
 * Hosts ChooseThemeFragment and builds its arguments from the screen type in the intent extras. A
 * notification opening fetches data with the id string from the extras, turns each non-null
 * response into a ThemeRequest through Gson and rebuilds the arguments as a receiver screen. The
 * receiver type and any other type pass the extras through unchanged.
 */
package com.renlaria.foxpay.feature.transfer.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import androidx.lifecycle.Observer
import app.model2.ThemeRequest
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding.MainActivityBinding
import viewmodel.ProductViewModel

class ChooseThemeActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(this.layoutInflater).root
    }

    override fun initViews() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing extras or a missing key give "", which falls to the else branch.
        val screenType = intent?.extras?.getString("KEY_BUNDLE_SCREEN") ?: ""
        when (screenType) {
            "TYPE_SCREEN_RECEIVER" -> {
                replaceFragment(ChooseThemeFragment(), intent?.extras)
            }

            "TYPE_SCREEN_FROM_NOTIFY" -> {
                // The Koin viewModel delegate scopes the ProductViewModel to this activity.
                val productViewModel: ProductViewModel by viewModel()
                // Without a KEY_BUNDLE_DATA string no fetch starts, but the observer below is
                // still registered.
                intent?.getStringExtra("KEY_BUNDLE_DATA")?.let { productViewModel.fetchProducts(it) }
                // The observer follows the activity lifecycle, so each new response replaces the
                // fragment again.
                productViewModel.productResponse.observe(this@ChooseThemeActivity, Observer { response ->
                    if (response == null) return@Observer
                    // The lucky money of the notification (the answer's "data", or the answer
                    // itself) opens the theme page as the receiver sees it, in its theme.
                    val gson = Gson()
                    val data = (response as? Map<*, *>)?.get("data") ?: response
                    // Serialising to a JSON tree and back maps an untyped map onto the
                    // ThemeRequest fields.
                    val luckyMoney = gson.fromJson(gson.toJsonTree(data), ThemeRequest::class.java)
                    // Copies the original extras so their other keys still reach the fragment.
                    val bundle = Bundle(intent?.extras ?: Bundle())
                    bundle.putParcelable("KEY_BUNDLE_DATA", luckyMoney)
                    // The theme the sender chose, which the theme page shows the lucky money in.
                    bundle.putString("KEY_BUNDLE_DATA_ID", (data as? Map<*, *>)?.get("theme") as? String)
                    // Overwrites the incoming screen type so the fragment builds its receive view.
                    bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_RECEIVER")
                    replaceFragment(ChooseThemeFragment(), bundle)
                })
            }

            else -> {
                replaceFragment(ChooseThemeFragment(), intent?.extras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
