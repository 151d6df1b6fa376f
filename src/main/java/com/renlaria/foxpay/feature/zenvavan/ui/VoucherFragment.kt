/*
 * Voucher picker for a payment. initData observes paymentVoucherResponse and starts loadVouchers.
 * showResult fills the adapter and marks the earlier choice, and the apply button runs
 * applySelected. A voucher with applyLocations first needs the permission request and a location
 * lookup. Only then does deliver record the choice, tell the listener and close the screen. The
 * search box filters through the adapter's own Filter.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.payment.service.PromotionResponse
import app.recharge.adapter.VoucherAdapter
import app.ui.binding.VoucherListBinding
import app.util.ViewUtils
import app.voucher.viewmodel2.VoucherViewModel
import app.zenvavan.PromotionNavigator
import callback.LocationHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import android.content.pm.PackageManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The voucher picker of a payment: lists the vouchers usable for the product [productId] or the
 * terminal [agent], lets the user pick one (searching by name), and hands the picked voucher to
 * [listener] when it is applied. The voucher already chosen on the paying screen arrives under
 * "KEY_BUNDLE_DATA" and starts selected.
 */
class VoucherFragment(
    val productId: String?,
    val listener: VoucherSelectListener?,
    val agent: String? = null
) : BaseFragment() {

    /**
     * Re-creation path: with no productId, no listener and no agent, an applied voucher is
     * reported to no one.
     */
    constructor() : this(null, null, null)

    lateinit var binding: VoucherListBinding
    lateinit var mAdapter: VoucherAdapter
    private val viewModel: VoucherViewModel by viewModel()

    /** The voucher chosen before this picker opened, or the one last applied here. */
    var selectedVoucher: PromotionResponse? = null
    /**
     * updateVoucherList replaces this list rather than copying it, so it is the same object the
     * adapter holds.
     */
    var listVoucher: ArrayList<PromotionResponse> = ArrayList()
    lateinit var mFusedLocationClient: FusedLocationProviderClient

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = VoucherListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.txtTitle.text = getString(R.string.txt_choose_voucher)
        // Read in initView, before the first load, so showResult can mark it. A missing argument,
        // or one of another type, leaves it null.
        selectedVoucher = arguments?.getParcelable("KEY_BUNDLE_DATA") as? PromotionResponse
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        mAdapter = VoucherAdapter(requireBaseActivity(), ArrayList(), PromotionNavigator(this))
        binding.primaryView.layoutManager = LinearLayoutManager(requireContext())
        binding.primaryView.adapter = mAdapter
        // Pull-to-refresh runs the same request again, and showResult clears the spinner.
        binding.quaternaryView.setOnRefreshListener { loadVouchers() }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit filters the adapter's data again; a null Editable filters with the
                // empty string.
                mAdapter.filter.filter(s?.toString() ?: "")
            }
        })
    }

    override fun initData() {
        binding.toolbar.imvToolbarLeft.setOnClickListener { popBackOrFinish() }
        binding.secondaryView.setOnClickListener { applySelected() }
        viewModel.paymentVoucherResponse.observe(this) { showResult(it as ResponseCommon?) }
        loadVouchers()
    }

    /**
     * Applies the selected voucher. A voucher limited to some places is applied only after the
     * device's address is found among them, which needs the location permissions first.
     */
    fun applySelected() {
        val picked = mAdapter.findSelectedItem()
        // This is also true when nothing is selected. deliver then gets null, which tells the
        // listener the selection was cleared.
        if (picked?.applyLocations.isNullOrEmpty()) {
            deliver(picked)
            return
        }
        val permissions = LocationHelper.locationPermissions()
        // If the permissions are already held, the lookup starts at once. Otherwise the answer
        // comes back through onRequestPermissionsResult with REQUEST_LOCATION.
        if (LocationHelper.hasLocationPermissions(requireContext(), permissions)) {
            requestAddress()
        } else {
            requestPermissions(permissions.toTypedArray(), REQUEST_LOCATION)
        }
    }

    private fun requestAddress() {
        // Only the first address line of each returned address is matched against the voucher's
        // places.
        LocationHelper.requestLocation(requireContext(), mFusedLocationClient) { addresses ->
            handleAddressResult(addresses.map { it.getAddressLine(0) })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied or partly denied request does nothing, and so does an empty result from an
        // interrupted dialog. The voucher then stays unapplied and no message is shown.
        if (requestCode == REQUEST_LOCATION && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            requestAddress()
        }
    }

    /**
     * The device's addresses are known: the selected voucher is applied when one of its places
     * is part of an address, else the user is told it does not apply here.
     */
    fun handleAddressResult(addressList: List<String?>) {
        // The selection is read again here rather than passed in. If nothing is selected by now,
        // nothing happens.
        val picked = mAdapter.findSelectedItem() ?: return
        val places = picked.applyLocations.orEmpty()
        // Matching is by substring and ignores case. For example, the address "12 Main Street,
        // North District" matches the place "north district".
        val inPlace = addressList.any { address ->
            address != null && places.any { address.contains(it, ignoreCase = true) }
        }
        if (inPlace) {
            deliver(picked)
        } else {
            baseActivity?.showSnackBar(getString(R.string.txt_voucher_unsuitable), null)
        }
    }

    private fun deliver(picked: PromotionResponse?) {
        selectedVoucher = picked
        listener?.onVoucherSelected(picked)
        // The listener is told before the picker closes, so it runs while this fragment is still
        // added.
        popBackOrFinish()
    }

    fun loadVouchers() {
        // The spinner is set in code, so the first load shows it too, not only a pull.
        binding.quaternaryView.isRefreshing = true
        viewModel.getPaymentVouchers(requireBaseActivity(), productId, agent)
    }

    /**
     * Shows the loaded vouchers, with the one chosen before marked selected, or the empty text
     * when the request failed or there are none.
     */
    @Suppress("UNCHECKED_CAST")
    fun showResult(response: ResponseCommon?) {
        binding.quaternaryView.isRefreshing = false
        // Any code other than 200, or data that is not an ArrayList, is treated as an empty
        // result. The cast is unchecked, so the element types are not verified.
        val list = if (response?.code == 200) response.data as? ArrayList<PromotionResponse> else null
        if (list.isNullOrEmpty()) {
            ViewUtils.show(binding.pendingSettingsRef)
            ViewUtils.hide(binding.primaryView)
            // With no vouchers the apply button is disabled, so applySelected cannot be reached
            // from it.
            binding.secondaryView.isEnabled = false
            // A failed request that has a message shows it. A successful but empty list shows only
            // the empty view.
            if (response?.code != 200 && !response?.message.isNullOrEmpty()) {
                baseActivity?.showSnackBar(response?.message, null)
            }
            return
        }
        ViewUtils.hide(binding.pendingSettingsRef)
        ViewUtils.show(binding.primaryView)
        val chosen = selectedVoucher?.voucherId
        // Vouchers are matched by voucherId, so a fresh object from the server is marked even
        // though it is not the object passed in. Every other voucher is unmarked.
        list.forEach { it.isSelected = chosen != null && it.voucherId == chosen }
        updateVoucherList(list)
        // The button is set after the marking, so it follows whether findSelectedItem now finds a
        // voucher.
        binding.secondaryView.isEnabled = mAdapter.findSelectedItem() != null
    }

    fun updateVoucherList(list: ArrayList<PromotionResponse>) {
        listVoucher = list
        mAdapter.listData = list
        // The full data and the filtered data both point at the new list, so any earlier search
        // filter is dropped until the next text change.
        mAdapter.filteredData = list
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The request code checked in onRequestPermissionsResult.
         */
        const val REQUEST_LOCATION = 41
        /**
         * The bundle becomes the arguments before the fragment is attached, and initView later
         * reads KEY_BUNDLE_DATA from them.
         */
        @JvmStatic
        fun newInstance(productId: String?, listener: VoucherSelectListener?, agent: String?, bundle: Bundle?): VoucherFragment =
            VoucherFragment(productId, listener, agent).apply { arguments = bundle }
    }
}
