/*
 * Shows two promotion lists in a swipeable, tabbed pager under a toolbar that switches between a
 * title mode and a search mode, and opens a sort sheet. createContentView must run first because
 * it sets binding, which initView and every click handler read. initView builds the pager's two
 * child pages, links the tabs and gives each tab a custom view and a right margin. onClick routes
 * the toolbar icons to the mode switches, to clearing the query, or to the sort sheet, whose
 * lambda posts refresh events for both voucher lists.
 */
package com.renlaria.foxpay.feature.promotion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cardcode.ZoomPageTransformer
import app.promotion.SearchTextWatcher
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import app.util2.AppEvent
import event.EventBus
import com.renlaria.foxpay.common.dialog.BottomSheetSortPromotion
import com.renlaria.foxpay.common.view.CustomViewPager
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.friend.TabFragmentAdapter
import app.ui.binding.PromotionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.voucher.viewmodel2.VoucherViewModel as PromotionViewModel
import app.util.ViewUtils

class PromotionFragment : BaseFragment(), View.OnClickListener {
    val viewModel: PromotionViewModel by viewModel()
    var promotionPagerAdapter: TabFragmentAdapter? = null

    /**
     * Gives the current query and falls back to "" when the field's text is null, so a reader
     * never gets null.
     */
    val searchText: String
        get() {
            return binding.toolbar.edtSearchAll.text?.toString() ?: ""
        }

    var promotionAllFragment: PromotionAllFragment? = null
    var myPromotionFragment: MyPromotionFragment? = null
    /**
     * Set in createContentView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PromotionBinding

    override fun initView() {
        val viewPagerPromotion = binding.viewPagerPromotion
        promotionAllFragment = PromotionAllFragment()
        myPromotionFragment = MyPromotionFragment()
        promotionPagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)
        // Page order matters: index 0 is all promotions and index 1 is my promotions, and the tab
        // loop below builds its custom views by these indexes.
        promotionPagerAdapter?.addFragment(promotionAllFragment!!, getString(R.string.title_promotion))
        promotionPagerAdapter?.addFragment(
            myPromotionFragment!!,
            getString(R.string.txt_my_promotion)
        )
        viewPagerPromotion.adapter = promotionPagerAdapter
        // With only two pages, this limit keeps both pages created while the user switches tabs.
        viewPagerPromotion.offscreenPageLimit = 2
        // Passing true draws the pages in reverse order, so later pages are drawn beneath earlier
        // ones while the transformer runs.
        viewPagerPromotion.setPageTransformer(true, ZoomPageTransformer(2))
        // The screen starts in title mode, so the back icon stays hidden until the search icon is
        // tapped.
        ViewUtils.invisible(binding.toolbar.imvToolbarBack)
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.imvToolbarBack,
            binding.toolbar.imvToolbarRight,
            binding.toolbar.imvClearText,
            binding.toolbar.imvSort
        )
        binding.toolbar.edtSearchAll.addTextChangedListener(SearchTextWatcher(this))
        binding.toolbar.nameText.setText(getString(R.string.title_promotion))

        // Builds the tabs from the adapter's page titles, so tabCount here equals the two pages
        // added above.
        binding.tabPromotion.setupWithViewPager(binding.viewPagerPromotion)
        for (i in 0 until binding.tabPromotion.tabCount) {
            val tab = binding.tabPromotion.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(promotionPagerAdapter?.createTabView(i, binding.tabPromotion))

                val margin = 25 // Increase this value for more space between tabs
                // TabLayout's first child is the strip that holds one view per tab, so child i is
                // tab i's view.
                val tabParent = binding.tabPromotion.getChildAt(0) as ViewGroup
                val tabView = tabParent.getChildAt(i)
                val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams

                // The margin is in pixels and goes on the right side only, so with two tabs each
                // tab, the last one included, gets 25 px after it.
                layoutParams.setMargins(0, 0, margin, 0)
                tabView.requestLayout()
            }
        }
        binding.tabPromotion.setTabRippleColor(null)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PromotionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Preventing multiple clicks, using threshold of 1 second
        if (v?.isClickable != false) {
            v?.isClickable = false
            v?.let { CommonUtils.postDelayed(28, it, 1000L) }
        }

        when (v?.id) {
            // Leaves search mode by restoring the title and the search icon; clearing the field
            // also fires the text watcher.
            R.id.imvToolbarBack -> {
                getBaseActivity()?.let { ViewUtils.hideKeyboard(it) }
                ViewUtils.visible(binding.toolbar.imvToolbarRight)
                ViewUtils.visible(binding.toolbar.nameText)
                ViewUtils.invisible(binding.toolbar.imvToolbarBack)
                ViewUtils.invisible(binding.toolbar.timeText)

                binding.toolbar.edtSearchAll.setText("")
                ViewUtils.gone(binding.toolbar.titleText)

            }

            // Enters search mode; the field takes focus before the keyboard is shown so that typed
            // input lands in it.
            R.id.imvToolbarRight -> {
                ViewUtils.gone(binding.toolbar.timeText)
                ViewUtils.visible(binding.toolbar.titleText)
                binding.toolbar.edtSearchAll.setText("")
                ViewUtils.gone(binding.toolbar.imvToolbarRight)
                ViewUtils.gone(binding.toolbar.nameText)
                ViewUtils.visible(binding.toolbar.imvToolbarBack)
                binding.toolbar.edtSearchAll.requestFocus()
                getBaseActivity()?.let { ViewUtils.showKeyboard(it) }
            }

            // Clears only the query; the toolbar stays in search mode.
            R.id.imvClearText -> {
                binding.toolbar.edtSearchAll.setText("")
            }

            R.id.imvSort -> {
                openSortDialog()
            }
        }
    }

    private fun openSortDialog() {
        val bottomSheetSortPromotionDialog =
            BottomSheetSortPromotion(requireBaseActivity()) {
                // The chosen order is saved by the sheet; both voucher lists load again in it.
                EventBus.post(AppEvent.REFRESH_ALL_VOUCHER)
                EventBus.post(AppEvent.REFRESH_MY_VOUCHER)
            }
        bottomSheetSortPromotionDialog.show(
            childFragmentManager, "PROMOTION_SORT"
        )
    }
}
