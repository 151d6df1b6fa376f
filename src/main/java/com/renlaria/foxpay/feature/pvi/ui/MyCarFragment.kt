/*
 * Lists the user's car insurance purchases: initView asks PviViewModel for transactions of type
 * 15, and the pviResponse observer refills the items list that NotificationAdapter shows and
 * toggles the empty text. The toolbar back button pops the screen, and the motorbike tab replaces
 * it with MyMotoFragment.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NotificationAdapter
import app.base.ResponseCommon
import app.home.ActionListener
import app.transaction.TransactionResultResponse
import app.ui.binding.MyPviBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import feature.pvi.viewmodel.PviViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The car insurance bought before (transaction type 15); a row opens its transaction
 * (through ActionListener kind 0). The motorbike tab switches to MyMotoFragment.
 */
class MyCarFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: MyPviBinding
    val viewModel: PviViewModel by viewModel()
    val items = ArrayList<TransactionResultResponse>()
    lateinit var adapter: NotificationAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MyPviBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_my_insurance)
        binding.tvTabMoto.isSelected = false
        // Only the car tab is marked selected, since this is the car list.
        binding.tvTabCar.isSelected = true
        binding.tvEmpty.text = getString(R.string.msg_no_insurance)
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.tvTabMoto)
        adapter = NotificationAdapter(requireBaseActivity(), items, ActionListener(this, 0))
        binding.rvInsurance.layoutManager = LinearLayoutManager(requireContext())
        binding.rvInsurance.adapter = adapter
        // Sent before initData observes; LiveData gives the new observer its current value, so the
        // answer is not lost.
        viewModel.getMyPvi(requireBaseActivity(), TYPE_CAR)
    }

    override fun initData() {
        viewModel.pviResponse.observe(this, Observer { value ->
            val response = value as ResponseCommon? ?: return@Observer
            // On success the list is rebuilt from scratch, keeping only TransactionResultResponse
            // entries, so data that is not a list leaves it empty and shows the empty text.
            if (response.code == CODE_SUCCESS) {
                items.clear()
                (response.data as? List<*>)?.filterIsInstance<TransactionResultResponse>()?.let { items.addAll(it) }
                adapter.notifyDataSetChanged()
                if (items.isEmpty()) ViewUtils.show(binding.tvEmpty) else ViewUtils.hide(binding.tvEmpty)
            } else {
                // On failure the previous rows stay and the server message is shown.
                baseActivity?.showSnackBar(response.message, null)
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            // The same arguments are passed on, so the motorbike tab opens with what this screen
            // was given.
            R.id.tvTabMoto -> replaceFragment(MyMotoFragment(), arguments)
        }
    }

    companion object {
        const val TYPE_CAR = 15
        const val CODE_SUCCESS = 200
    }
}
