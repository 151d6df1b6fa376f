/*
 * Shows a list of ItemAddInfo choices in a bottom sheet through AddInfoAdapter, which receives
 * this fragment. isPosition only replaces the title with the choose-position text. Otherwise the
 * layout's own title stays.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.AddInfoAdapter
import app.dialog.AddInfoListener
import app.item.ItemAddInfo
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogAddInfoBinding

class BsAddInfoFragment(
    mContext: Context,
    private val mData: List<ItemAddInfo>,
    val isPosition: Boolean = false,
    val listener: AddInfoListener? = null
) : BaseBottomSheetFragment() {
    private lateinit var binding: DialogAddInfoBinding
    private lateinit var mAdapter: AddInfoAdapter
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogAddInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        if (isPosition) {
            binding.tvTitle.text = getString(R.string.txt_choose_position)
        }
        // The adapter gets the fragment itself, so it can reach this sheet and its public
        // listener.
        mAdapter = AddInfoAdapter(this@BsAddInfoFragment, mData)
        binding.rvAddInfo.adapter = mAdapter
        // A tap outside the sheet closes it.
        dialog?.setCanceledOnTouchOutside(true)
    }

}
