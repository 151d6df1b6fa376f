/*
 * Menu screen of the insurance feature. initView titles the toolbar and routes the back button,
 * both product buttons and the my-insurance button to onClick. The motorbike and car forms are
 * added with this fragment's own arguments, while past purchases open MyPviActivity with no
 * extras. initData has nothing to load.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PviHomeBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * The insurance home: motorbike insurance (PviMoToFragment), car insurance (PviOtoFragment), or
 * the insurance bought before (MyPviActivity). Its arguments (a transaction to buy again, from
 * history) go on to the chosen form.
 */
class PviFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: PviHomeBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PviHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_pvi)
        ViewUtils.setOnClickListeners(
            this, binding.imvToolbarLeft, binding.btnMotoInsurance, binding.btnCarInsurance, binding.btnMyInsurance
        )
    }

    override fun initData() {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnMotoInsurance -> addFragment(PviMoToFragment.newInstance(TYPE_MOTO), arguments)
            R.id.btnCarInsurance -> addFragment(PviOtoFragment(), arguments)
            R.id.btnMyInsurance -> baseActivity?.openActivity(MyPviActivity::class.java, null, false)
        }
    }

    companion object {
        /**
         * A string handed to PviMoToFragment.newInstance, unrelated to the numeric TYPE_MOTO of
         * MyMotoFragment.
         */
        const val TYPE_MOTO = "moto"
    }
}
