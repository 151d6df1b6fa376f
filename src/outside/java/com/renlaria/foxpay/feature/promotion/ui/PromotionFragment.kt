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
import cardform.SearchTextWatcher
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetSortPromotion
import com.renlaria.foxpay.common.view.CustomViewPager
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.friend.TabFragmentAdapter
import merchants.MerchantItemBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding.TicketItemBinding
import app.util.ViewUtils
import views.ViewFinder

class PromotionFragment : BaseFragment(), View.OnClickListener {
    val viewModel: PromotionViewModel by viewModel()
    var promotionPagerAdapter: TabFragmentAdapter? = null

    /**
     * Gives an empty string, not null, when the search field holds no text.
     */
    val searchText: String
        get() {
            return ((binding.toolbar as TicketItemBinding).edtSearchAll as EditText).text?.toString() ?: ""
        }

    var promotionAllFragment: PromotionAllFragment? = null
    var myPromotionFragment: MyPromotionFragment? = null
    lateinit var binding: MerchantItemBinding

    override fun initView() {
        val viewPagerPromotion = binding.viewPagerPromotion as CustomViewPager
        promotionAllFragment = PromotionAllFragment()
        myPromotionFragment = MyPromotionFragment()
        promotionPagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)
        // Order of addFragment sets tab order: the promotion list is tab 0 and the user's own
        // promotions are tab 1.
        promotionPagerAdapter?.addFragment(promotionAllFragment!!, getString(R.string.title_promotion))
        promotionPagerAdapter?.addFragment(
            myPromotionFragment!!,
            getString(R.string.txt_my_promotion)
        )
        viewPagerPromotion.adapter = promotionPagerAdapter
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs, so neither
        // is rebuilt on swipe.
        viewPagerPromotion.offscreenPageLimit = 2
        viewPagerPromotion.b(ZoomPageTransformer(2))
        // The back arrow starts hidden; it is shown only while the search field is open via
        // imvToolbarRight.
        ViewUtils.invisible((binding.toolbar as TicketItemBinding).imvToolbarBack as AppCompatImageView)
        ViewUtils.setOnClickListeners(
            this,
            (binding.toolbar as TicketItemBinding).imvToolbarBack as AppCompatImageView,
            (binding.toolbar as TicketItemBinding).imvToolbarRight as AppCompatImageView,
            (binding.toolbar as TicketItemBinding).imvClearText as AppCompatImageView,
            (binding.toolbar as TicketItemBinding).imvSort as AppCompatImageView
        )
        ((binding.toolbar as TicketItemBinding).edtSearchAll as EditText).addTextChangedListener(SearchTextWatcher(this))
        ((binding.toolbar as TicketItemBinding).nameText as AppCompatTextView).setText(getString(R.string.title_promotion))

        (binding.tabPromotion as TabLayout).setupWithViewPager(binding.viewPagerPromotion as CustomViewPager)
        // Tabs only exist after setupWithViewPager, so this loop must come after it; with the two
        // fragments added above it runs for indices 0 and 1.
        for (i in 0 until (binding.tabPromotion as TabLayout).tabCount) {
            val tab = (binding.tabPromotion as TabLayout).getTabAt(i)
            if (tab != null) {
                tab.setCustomView(promotionPagerAdapter?.getTabView(i, binding.tabPromotion as TabLayout))

                val margin = 25 // Increase this value for more space between tabs
                // The tab views sit inside the TabLayout's first child, so index i there matches
                // tab i.
                val tabParent = (binding.tabPromotion as TabLayout).getChildAt(0) as ViewGroup
                val tabView = tabParent.getChildAt(i)
                val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams

                // setMargins takes pixels, so 25 is raw pixels and the visible gap varies with
                // screen density. Every tab gets the end margin, including the last one.
                layoutParams.setMargins(0, 0, margin, 0)
                // Without a new layout pass the changed margin is not applied to a tab that is
                // already laid out.
                tabView.requestLayout()
            }
        }
        (binding.tabPromotion as TabLayout).setTabRippleColor(null)
    }

    override fun inflateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // Binds the layout's views by id and reports the first one that is missing
        val view = layoutInflater.inflate(R.layout.ui_promotion_fragment, container, false)
        // missingId is moved forward just before each lookup, so when a lookup returns null it
        // already names that view and the throw reports the first view absent, checking in layout
        // order.
        var missingId = R.id.tabPromotion
        val tabPromotion: TabLayout? = ViewFinder.findChildViewById(view, R.id.tabPromotion)
        if (tabPromotion != null) {
            missingId = R.id.toolbar
            val toolbarView: View? = ViewFinder.findChildViewById(view, R.id.toolbar)
            if (toolbarView != null) {
                // Toolbar children are looked up inside toolbarView, not the root, and are tracked
                // separately so the error names the toolbar child that is absent.
                var missingToolbarId = R.id.edtSearchAll
                val edtSearchAll: EditText? = ViewFinder.findChildViewById(toolbarView, R.id.edtSearchAll)
                if (edtSearchAll != null) {
                    missingToolbarId = R.id.imvClearText
                    val imvClearText: AppCompatImageView? = ViewFinder.findChildViewById(toolbarView, R.id.imvClearText)
                    if (imvClearText != null) {
                        missingToolbarId = R.id.imvSearch
                        val imvSearch: AppCompatImageView? = ViewFinder.findChildViewById(toolbarView, R.id.imvSearch)
                        if (imvSearch != null) {
                            missingToolbarId = R.id.imvSort
                            val imvSort: AppCompatImageView? = ViewFinder.findChildViewById(toolbarView, R.id.imvSort)
                            if (imvSort != null) {
                                missingToolbarId = R.id.imvToolbarBack
                                val imvToolbarBack: AppCompatImageView? =
                                    ViewFinder.findChildViewById(toolbarView, R.id.imvToolbarBack)
                                if (imvToolbarBack != null) {
                                    missingToolbarId = R.id.imvToolbarRight
                                    val imvToolbarRight: AppCompatImageView? =
                                        ViewFinder.findChildViewById(toolbarView, R.id.imvToolbarRight)
                                    if (imvToolbarRight != null) {
                                        missingToolbarId = R.id.ivToolbar
                                        val ivToolbar: AppCompatImageView? =
                                            ViewFinder.findChildViewById(toolbarView, R.id.ivToolbar)
                                        if (ivToolbar != null) {
                                            missingToolbarId = R.id.llSearchView
                                            val llSearchView: ConstraintLayout? =
                                                ViewFinder.findChildViewById(toolbarView, R.id.llSearchView)
                                            if (llSearchView != null) {
                                                missingToolbarId = R.id.vlTitleToolbar
                                                val vlTitleToolbar: AppCompatTextView? =
                                                    ViewFinder.findChildViewById(toolbarView, R.id.vlTitleToolbar)
                                                if (vlTitleToolbar != null) {
                                                    // Casting toolbarView to LinearLayout throws if the
                                                    // toolbar's root is another view type.
                                                    val toolbar = TicketItemBinding(
                                                        toolbarView as LinearLayout, edtSearchAll, imvClearText,
                                                        imvSearch, imvSort, imvToolbarBack, imvToolbarRight,
                                                        ivToolbar, llSearchView, vlTitleToolbar
                                                    )
                                                    val view1: View? = ViewFinder.findChildViewById(view, R.id.view1)
                                                    if (view1 != null) {
                                                        val viewPagerPromotion: CustomViewPager? =
                                                            ViewFinder.findChildViewById(view, R.id.viewPagerPromotion)
                                                        if (viewPagerPromotion != null) {
                                                            // Only reached when every lookup succeeded, so
                                                            // binding is assigned exactly once here and any
                                                            // missing view ends in one of the throws below.
                                                            val newBinding = MerchantItemBinding(
                                                                view as ConstraintLayout, tabPromotion, toolbar,
                                                                view1, viewPagerPromotion, 19
                                                            )
                                                            binding = newBinding
                                                            return newBinding.root
                                                        }
                                                        missingId = R.id.viewPagerPromotion
                                                    } else {
                                                        missingId = R.id.view1
                                                    }
                                                    // Only view1 or viewPagerPromotion can be missing at
                                                    // this point, and missingId was set to that one in
                                                    // the branches above.
                                                    throw NullPointerException(
                                                        "Missing required view with ID: " +
                                                            view.resources.getResourceName(missingId)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when toolbarView exists but one of its children is absent;
                // missingToolbarId names the first one not found.
                throw NullPointerException(
                    "Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId)
                )
            }
        }
        // Reached when tabPromotion or toolbar is absent; missingId names whichever came first.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * No data is loaded here; each tab fragment loads its own.
     */
    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Preventing multiple clicks, using threshold of 1 second
        if (v?.isClickable != false) {
            v?.isClickable = false
            // The view is disabled at once and handed to postDelayed with the delay, so a second
            // tap inside that window finds it unclickable.
            v?.let { CommonUtils.postDelayed(28, it, 1000L) }
        }

        // Clicks are still dispatched below even when the view was already unclickable; only the
        // re-enable scheduling is skipped.
        when (v?.id) {
            // Leaving search mode: the keyboard is hidden, the title and right icon return, and
            // the query is cleared so the lists are no longer filtered.
            R.id.imvToolbarBack -> {
                getBaseActivity()?.let { ViewUtils.hideKeyboard(it) }
                ViewUtils.visible((binding.toolbar as TicketItemBinding).imvToolbarRight as AppCompatImageView)
                ViewUtils.visible((binding.toolbar as TicketItemBinding).nameText as AppCompatTextView)
                ViewUtils.invisible((binding.toolbar as TicketItemBinding).imvToolbarBack as AppCompatImageView)
                ViewUtils.invisible((binding.toolbar as TicketItemBinding).timeText as AppCompatImageView)

                ((binding.toolbar as TicketItemBinding).edtSearchAll as EditText).setText("")
                ViewUtils.gone((binding.toolbar as TicketItemBinding).titleText as ConstraintLayout)

            }

            // Entering search mode mirrors the back branch: the title and right icon go away, the
            // back arrow shows, and focus moves to the field before the keyboard opens.
            R.id.imvToolbarRight -> {
                ViewUtils.gone((binding.toolbar as TicketItemBinding).timeText as AppCompatImageView)
                ViewUtils.visible((binding.toolbar as TicketItemBinding).titleText as ConstraintLayout)
                ((binding.toolbar as TicketItemBinding).edtSearchAll as EditText).setText("")
                ViewUtils.gone((binding.toolbar as TicketItemBinding).imvToolbarRight as AppCompatImageView)
                ViewUtils.gone((binding.toolbar as TicketItemBinding).nameText as AppCompatTextView)
                ViewUtils.visible((binding.toolbar as TicketItemBinding).imvToolbarBack as AppCompatImageView)
                ((binding.toolbar as TicketItemBinding).edtSearchAll as EditText).requestFocus()
                getBaseActivity()?.let { ViewUtils.showKeyboard(it) }
            }

            // Clearing the field also notifies SearchTextWatcher.
            R.id.imvClearText -> {
                ((binding.toolbar as TicketItemBinding).edtSearchAll as EditText).setText("")
            }

            R.id.imvSort -> {
                openSortDialog()
            }
        }
    }

    /**
     * Shown through childFragmentManager so the sheet is tied to this fragment's lifecycle. The
     * tag "PROMOTION_SORT" lets the fragment manager find it later.
     */
    private fun openSortDialog() {
        val bottomSheetSortPromotionDialog =
            BottomSheetSortPromotion(requireBaseActivity(), actionCallback = { })
        bottomSheetSortPromotionDialog.show(
            childFragmentManager, "PROMOTION_SORT"
        )
    }
}
