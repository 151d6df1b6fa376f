package com.renlaria.foxpay.feature.lantetix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.SlotBinding as e4_2
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder as ViewBindings
import category.CategoryAdapter
import category.CategoryListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import ekyc.model.LanteTixLocalModel
import app.util.ViewUtils
import app.ui.binding.LuckyMoneyBinding

/**
 * Shows the locally stored soft OTP entry as a list of at most one item.
 */
class ListLanteTixFragment : BaseFragment(), View.OnClickListener, CategoryListener {

    private lateinit var binding: LuckyMoneyBinding

    /**
     * Holds zero or one item: nothing is added when no soft OTP is stored locally.
     */
    private val items = ArrayList<LanteTixLocalModel>()
    lateinit var mAdapter: CategoryAdapter
    private var advance = false

    override fun initView() {
        ((binding.second as e4_2).g as AppCompatTextView).text = getString(R.string.txt_soft_otp)
        // This may be null when nothing is stored; the list then stays empty and advance stays
        // false.
        val lanteTixLocal = sharedPreferences.getLanteTixLocal()
        lanteTixLocal?.let { items.add(it) }
        mAdapter = CategoryAdapter(items, this)
        (binding.first as RecyclerView).adapter = mAdapter
        // Treated as false when no local soft OTP exists.
        advance = lanteTixLocal?.isAdvance
            ?: false

    }

    // Binds the layout's views by hand and fails when a required view is missing
    override fun inflateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.fragment_list_soft_otp, container, false)
        // missingId follows each lookup, so the exception names the first view that was not found.
        var missingId = R.id.rvListLanteTix
        val rvListLanteTix = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvListLanteTix)
        if (rvListLanteTix != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            if (toolbar != null) {
                val toolbarBinding = e4_2.a(toolbar)
                val root = view as LinearLayoutCompat
                binding = LuckyMoneyBinding(root, rvListLanteTix, toolbarBinding, root, 9)
                return binding.rootView as LinearLayoutCompat
            }
        }
        // Only reached when a required view is missing from the inflated layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // Only the toolbar back icon is registered, so it is the only click onClick handles.
        ViewUtils.setup(this, arrayOf((binding.second as e4_2).d as AppCompatImageView))
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for a moment
        if (v?.isClickable != false) {
            v?.isClickable = false
            v?.postDelayed(1000) {
                v.isClickable = true
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
        }
    }

}
