/*
 * Sets the toolbar title in initView and registers itself in initData as the click handler for the
 * toolbar's left icon and the confirm button. onClick sends either matching id to
 * baseActivity.openHomeClearTop with null and false.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import ellaza.debounce
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RecordKycTpbBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils

/** The partner bank's "request received" screen; both its buttons lead home. */
class RecordTpbFragment : BaseFragment(), View.OnClickListener  {
    private lateinit var binding: RecordKycTpbBinding

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View? {
        binding = RecordKycTpbBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this@RecordTpbFragment, binding.toolbar.leftIcon, binding.btnConfirm)
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_open_tpb)
    }

    override fun onClick(v: View?) {
        // This runs on every click, before the id is checked.
        v debounce 1000
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // If baseActivity is null, the ?. call skips navigation.
                baseActivity?.openHomeClearTop(null, false)
            }
            R.id.btnConfirm -> {
                baseActivity?.openHomeClearTop(null, false)
            }
        }
    }
}
