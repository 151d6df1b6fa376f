/*
 * Shows the salary-advance registration as label and value rows. initView asks SalaryViewModel for
 * the staff profile, and the observer set in initData rebuilds the rows from each successful
 * answer. A failed answer only raises a snackbar with its message, and the rows keep what they
 * already show.
 */
package com.renlaria.foxpay.feature.miroro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.ContentItem
import app.history.ui.SimpleItemDetailAdapter
import app.ui.binding.LendingListBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import miroro.viewmodel.SalaryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import salary.StaffProfile

/**
 * The user's registration for the salary advance: the company, the staff code, the name, phone and
 * email the company knows, and whether the company has confirmed it.
 */
class SalaryAccountFragment : BaseFragment() {
    lateinit var binding: LendingListBinding
    val viewModel: SalaryViewModel by viewModel()
    /**
     * Rebuilt in place on each answer and handed to the adapter once in initView, so every rebuild
     * is followed by notifyDataSetChanged.
     */
    val rows = ArrayList<ContentItem>()
    lateinit var adapter: SimpleItemDetailAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_salary_account)
        binding.imvToolbarLeft.setOnClickListener { popBackOrFinish() }
        adapter = SimpleItemDetailAdapter(rows)
        binding.rvLending.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLending.adapter = adapter
        viewModel.getStaffProfile()
    }

    override fun initData() {
        viewModel.profileResponse.observe(this, Observer<Any?> { value ->
            val profile = value as StaffProfile? ?: return@Observer
            if (!profile.isSuccessful()) {
                baseActivity?.showSnackBar(profile.message, null)
                return@Observer
            }
            // Cleared first so that a second answer replaces the six rows instead of appending six
            // more.
            rows.clear()
            rows.add(ContentItem(getString(R.string.txt_company), profile.company?.companyFullName))
            rows.add(ContentItem(getString(R.string.txt_staff_code), profile.idStaff))
            rows.add(ContentItem(getString(R.string.txt_full_name), profile.name))
            rows.add(ContentItem(getString(R.string.txt_phone_reference), profile.phone))
            rows.add(ContentItem(getString(R.string.txt_email), profile.email))
            // Only status 1 reads as waiting; any other value, such as 0 or 2, shows as confirmed.
            val status = if (profile.status == STATUS_WAITING) R.string.txt_wait_confirm else R.string.txt_confirmed
            rows.add(ContentItem(getString(R.string.txt_stage), getString(status)))
            adapter.notifyDataSetChanged()
            // The empty text is hidden only after a successful profile has filled the rows.
            ViewUtils.hide(binding.tvEmpty)
        })
    }

    companion object {
        /** Registered, waiting for the company to confirm. */
        const val STATUS_WAITING = 1
    }
}
