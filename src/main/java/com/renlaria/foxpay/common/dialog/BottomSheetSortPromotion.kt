/*
 * Lets the user choose whether vouchers are sorted latest first or oldest first. When the sheet
 * opens, the stored boolean "KEY_SORT_VOUCHER" decides which of the two checkboxes is ticked. Each
 * tap is then passed to a SortPromotionClickListener that carries this fragment and an action
 * code. onCreateView must run first, because onActivityCreated uses the binding it sets.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.SortPromotionClickListener
import app.util2.PreferenceStore
import callback.DialogCallback
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogSortPromotionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetSortPromotion(
    private val mContext: Context,
    val mOnclickDialogListener: DialogCallback
) : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: DialogSortPromotionBinding
    /**
     * This is assigned only in onActivityCreated, so it cannot be read before then.
     */
    lateinit var preferences: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogSortPromotionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.preferences = PreferenceStore(mContext)
        // True means oldest first. Exactly one of the two checkboxes ends up ticked.
        val sortOldest = preferences.getBoolean("KEY_SORT_VOUCHER")
        if (sortOldest) {
            binding.cbLatest.isChecked = false
            binding.cbOldest.isChecked = true
        } else {
            binding.cbLatest.isChecked = true
            binding.cbOldest.isChecked = false
        }
        // The action codes are 0 for latest, 1 for oldest and 2 for confirm.
        binding.cbLatest.setOnClickListener(SortPromotionClickListener(this, 0))
        binding.cbOldest.setOnClickListener(SortPromotionClickListener(this, 1))

        binding.btConfirm.setOnClickListener(SortPromotionClickListener(this, 2))

    }
}
