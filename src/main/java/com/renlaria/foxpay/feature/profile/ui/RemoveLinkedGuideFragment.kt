/*
 * Shows the logo and name of the money source to unlink and loads its unlink guide from
 * BankAuthViewModel, whose answer goes to RemoveLinkedObserver kind 0. The remove button sends an
 * unlink request through ServiceViewModel, whose answer goes to kind 1. Requests are sent in
 * initView and onClick, and the observers are attached in initData.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiRemoveLinkedGuideBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import app.bank.UserRequest
import app.bankauth.BankAuthViewModel
import app.fragment.util.RemoveLinkedObserver
import app.transaction.BankResponse
import app.viewmodel.ServiceViewModel
import app.image.ImageLoader
import linkadapter.RemoveLinkedGuideAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils

/**
 * Unlinks a money source (KEY_BUNDLE_DATA) after showing the server's steps for unlinking it.
 * The unlink result is handled by RemoveLinkedObserver, which closes the screen on success.
 */
class RemoveLinkedGuideFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: UiRemoveLinkedGuideBinding

    val viewModel: ServiceViewModel by viewModel()

    val bankAuthViewModel: BankAuthViewModel by viewModel()

    var bankInfo: BankResponse? = null

    var adapter: RemoveLinkedGuideAdapter? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiRemoveLinkedGuideBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // A missing argument leaves bankInfo null; the guide is then requested with a null pi
        // type, and the unlink request carries a null link id.
        bankInfo = arguments?.getParcelable("KEY_BUNDLE_DATA")
        binding.tvTitle.text = getString(R.string.btn_remove_linked)
        bankInfo?.let {
            ImageLoader.load(it.logo, binding.imvLogoBank, false)
            binding.vlBankName.text = it.name
        }
        adapter = RemoveLinkedGuideAdapter(ArrayList(), 0)
        binding.rcvGuide.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvGuide.adapter = adapter
        // This is requested before initData adds the observer; LiveData gives the late observer
        // its current value, so an early answer is not lost.
        bankAuthViewModel.loadUnlinkGuide(bankInfo?.idPiType)
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.btnRemoveLinked)
        bankAuthViewModel.unlinkGuideLiveData.observe(this, RemoveLinkedObserver(this, 0))
        viewModel.userRequestResponse.observe(this, RemoveLinkedObserver(this, 1))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnRemoveLinked -> {
                // The event is tracked on every press, before the request goes out.
                trackEvent("unlinkbank_confirm")
                // A source with a token is unlinked by its token, the others by their link id.
                val token = bankInfo?.token
                // An empty token is treated like a missing one, and the request falls back to
                // bankLinkId.
                if (token.isNullOrEmpty()) {
                    viewModel.submitUserRequest(UserRequest(idPi = bankInfo?.bankLinkId))
                } else {
                    viewModel.submitUserRequest(UserRequest(token = token))
                }
            }
        }
    }
}
