/*
 * Lists the locally stored account, of which there is at most one, and opens the dashboard
 * fragment when it is tapped. initView reads the model from sharedPreferences, fills items and
 * gives that list to the adapter. The only click handled is the back icon, which is guarded
 * against repeated taps.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder as ViewBindings
import category.CategoryAdapter
import category.CategoryListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import ekyc.model.LanteTixLocalModel
import app.util.ViewUtils
import app.ui.binding.ListLanteTixBinding

class ListLanteTixFragment : BaseFragment(), View.OnClickListener, CategoryListener {

    private lateinit var binding: ListLanteTixBinding

    /**
     * Holds zero or one entry, because initView adds only the single stored model.
     */
    private val items = ArrayList<LanteTixLocalModel>()
    lateinit var mAdapter: CategoryAdapter
    private var advance = false

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_soft_otp)
        val lanteTixLocal = sharedPreferences.getLanteTix()
        // When nothing is stored, the list stays empty and the adapter shows no rows.
        lanteTixLocal?.let { items.add(it) }
        mAdapter = CategoryAdapter(items, this)
        binding.rvListLanteTix.adapter = mAdapter
        // Falls back to false when no model is stored.
        advance = lanteTixLocal?.isAdvance
            ?: false

    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = ListLanteTixBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        ViewUtils.setup(this, arrayOf(binding.imvToolbarLeft))
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for a moment
        if (v?.isClickable != false) {
            v?.isClickable = false
            // Re-enables the view after one second, so a burst of taps triggers only one back
            // navigation.
            v?.postDelayed(1000) {
                v.isClickable = true
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
        }
    }

    /** A tapped account opens its one-time code. */
    override fun onCategorySelected(item: LanteTixLocalModel) {
        // Opens the dashboard with no arguments, and the tapped item is not passed on.
        replaceFragment(DashboardLanteTixFragment(), null)
    }

}
