/*
 * Lists FAQ categories with their questions and filters them from a search box. initView sends the
 * category request, whose result lands in the view model's faqCategoryResponse, and attaches an
 * empty TreeAdapter to the RecyclerView. initData then wires the toolbar clicks, both search
 * fields, and the observer that fills the adapter once a code 200 response arrives. onClick
 * switches the toolbar between a title mode and a search mode by showing and hiding views. Every
 * text change in either field goes to the adapter's filter.
 */
package com.renlaria.foxpay.feature.support.ui

import feature.history.adapter.TreeAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import app.base.ResponseCommon
import support.FaqCategory
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuestionFrequentlyBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.support.repository.FaqCategoryListType
import app.util.ViewUtils
import app.base.AnalyticsTracker
import supportui.CategoryClickListener
import app.support.DetailFragmentGetter
import app.support.SupportViewModelLazyAlt
import views.ViewFinder as ViewLookup
import viewmodel.SupportViewModel
import kotlin.LazyThreadSafetyMode

class QuestionFrequentlyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in initView, then used by the search listeners and the observer set up in initData,
     * so initView must run first.
     */
    lateinit var mAdapterCategory: TreeAdapter
    lateinit var binding: QuestionFrequentlyBinding

    private val viewModel: SupportViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SupportViewModelLazyAlt(this, null, DetailFragmentGetter(this), null, null)
    )

    override fun initView() {
        binding.tvTitle.text = getString(R.string.txt_questions)

        showSearchView()
        val activity = requireBaseActivity()
        val response = viewModel.faqCategoryResponse
        val repository = viewModel.repository
        // The request is sent before initData registers the observer. An early result is still
        // delivered, because LiveData hands its latest value to a newly active observer.
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(repository.apiService.getSupportFaqQuestion("light"), activity, response, FaqCategoryListType())
        // The adapter starts with an empty list and receives the categories only when the observer
        // gets a successful response.
        mAdapterCategory = TreeAdapter(
            requireBaseActivity(),
            arrayListOf(),
            CategoryClickListener(this)
        )
        binding.rcvQuestion.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvQuestion.adapter = mAdapterCategory
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        binding = QuestionFrequentlyBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    /**
     * The question search field starts open with its hint, and the toolbar in its title mode (the
     * search box and its left icon hidden until the search icon is tapped).
     */
    fun showSearchView() {
        // Passing false keeps the SearchView expanded instead of collapsing it to an icon.
        binding.edtSearchQuestions.setIconifiedByDefault(false)
        binding.edtSearchQuestions.queryHint = getString(R.string.txt_search_question)
        // llSearch and imvLeft stay hidden until the imvToolbarRight tap switches to search mode.
        ViewUtils.hideView(binding.llSearch)
        ViewUtils.hideView(binding.imvLeft)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            R.id.imvToolbarBack, R.id.imvLeft -> {
                getBaseActivity()?.let { ViewUtils.hideKeyboard(it) }
                popBackOrFinish()
            }
            R.id.imvToolbarRight -> {
                ViewUtils.showView(binding.llSearch)
                // Clearing the text fires doAfterTextChanged, which resets the filter. For
                // example, a leftover query "card" becomes filter("") and every category shows
                // again.
                binding.edtSearch.setText("")
                ViewUtils.hideView(binding.imvToolbarRight)
                ViewUtils.hideView(binding.tvTitle)
                ViewUtils.showView(binding.imvLeft)
                ViewUtils.hideView(binding.imvToolbarBack)
                binding.edtSearch.requestFocus()
                getBaseActivity()?.let { ViewUtils.showKeyboard(it) }
            }
            R.id.imvClearText -> {
                // This also goes through doAfterTextChanged, so the list is refiltered with an
                // empty query.
                binding.edtSearch.setText("")
            }
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListener(this,
            binding.imvToolbarRight,
            binding.imvToolbarBack,
            binding.imvClearText,
            binding.imvLeft)

        // Both search fields filter the categories and their questions as the text changes.
        binding.edtSearchQuestions.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                mAdapterCategory.filter.filter(query)
                // Returning false leaves the SearchView's default handling of the event in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                mAdapterCategory.filter.filter(newText)
                return false
            }
        })

        // it?.toString() is null when the Editable is null, and filter then receives null.
        binding.edtSearch.doAfterTextChanged { mAdapterCategory.filter.filter(it?.toString()) }

        viewModel.faqCategoryResponse.observe(this, Observer { value ->
            val response = value as ResponseCommon? ?: return@Observer
            if (response.code == 200) {
                @Suppress("UNCHECKED_CAST")
                val categories = response.data as? ArrayList<FaqCategory> ?: arrayListOf()
                mAdapterCategory.items = categories
                // Both fields get the same list instance, so the full and filtered lists match
                // until the next filter call.
                mAdapterCategory.filteredItems = categories
                mAdapterCategory.notifyDataSetChanged()
            } else {
                // Any non-200 code shows the server message, or the generic failure text when the
                // message is null.
                showMessage(response.message ?: getString(R.string.msg_request_failed))
            }
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
