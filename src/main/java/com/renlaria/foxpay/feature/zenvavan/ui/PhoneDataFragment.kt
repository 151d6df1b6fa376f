/*
 * One product grid for each pack tab. initView builds a three-column grid over a copy of products
 * and shows the empty text when there are none. initData then marks the preselected product both
 * in the adapter and in selectedProduct, so the two agree.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.FragmentActionListener
import app.cardform.Activatable
import app.model2.TransactionInfo
import app.payment.service.PromotionResponse
import app.recharge.adapter.PhoneDataAdapter
import app.topup.model.Product
import app.ui.binding.PhoneDataListBinding
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * One tab of the data packages screen: the products of one pack. The product of a repeated
 * purchase ([dataBundle]) or else the first product of the voucher ([actionInfo]) starts chosen;
 * a tap chooses another (FragmentActionListener, action 5).
 */
class PhoneDataFragment(
    private val products: List<Product>?,
    private val dataBundle: TransactionInfo?,
    private val actionInfo: PromotionResponse?
) : BaseFragment() {

    /**
     * Re-creation path: with all three values null, the grid is empty and nothing is preselected.
     */
    constructor() : this(null, null, null)

    lateinit var binding: PhoneDataListBinding
    lateinit var mProductAdapter: PhoneDataAdapter

    /** The package chosen in this tab; DataRechargeFragment reads it on purchase. */
    var selectedProduct: Product? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PhoneDataListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The products are copied into a new list typed as Activatable, so the adapter never holds
        // the list passed in.
        mProductAdapter = PhoneDataAdapter(ArrayList<Activatable>(products.orEmpty()))
        mProductAdapter.listener = FragmentActionListener(this, 5)
        binding.rvPhoneData.layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        binding.rvPhoneData.adapter = mProductAdapter
        binding.tvEmpty.visibility = if (products.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        // The repeated purchase wins. Only when it has no productId is the voucher's first product
        // tried, and with neither the method returns with nothing chosen.
        val wantedId = dataBundle?.productId
            ?: actionInfo?.productIdList?.firstOrNull()?.productId
            ?: return
        // An id that is not among the products gives -1 and changes nothing. For example, wanted
        // id 7 among products with ids 3, 7 and 9 gives index 1.
        val index = products?.indexOfFirst { it.id == wantedId } ?: -1
        if (index >= 0) {
            mProductAdapter.clearSelection()
            mProductAdapter.select(index)
            // products is non-null here, because a non-negative index could only come from it.
            selectedProduct = products!![index]
        }
    }

    companion object {
        private const val COLUMNS = 3
    }
}
