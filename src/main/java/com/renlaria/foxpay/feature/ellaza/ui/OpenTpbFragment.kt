/*
 * Starts account opening with "tpbank". initView asks TpBankViewModel for the bank data along with
 * the KYC flag from the arguments, and the register button calls fetchTpBank. initData wires the
 * clicks and hands each of four response LiveData streams to an OpenTpbObserver. Each observer
 * gets a distinct index from 0 to 3, so one observer class can tell the streams apart. initData
 * also subscribes to the ID field's text changes. onDestroy disposes that subscription, so
 * initData must have run first, or the lateinit field throws.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.OpenTpbBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.util.textChanges
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ellaza.debounce
import ellaza.OpenTpbObserver
import app.viewmodel.tpbank.TpBankViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils

class OpenTpbFragment : BaseFragment(), View.OnClickListener {
    val viewModel: TpBankViewModel by viewModel()
    private lateinit var mTextViewDisposable: Disposable
    lateinit var binding: OpenTpbBinding
    /**
     * This is null when the fragment has no arguments bundle. It is false when the bundle lacks
     * the key, because Bundle.getBoolean defaults to false.
     */
    private var kycFlag: Boolean? = false

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding= OpenTpbBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {

        // Only text that stays unchanged for 300 ms passes on. Typing "0123" quickly therefore
        // gives a single emission.
        mTextViewDisposable = binding.edtCmndCccd.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map {
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }

        binding.apply {
            ViewUtils.setOnClickListeners(
                this@OpenTpbFragment,
                imvToolbarLeft,
                btnRegister,
                cbContinue,
                txtContinue,
            )
        }
        // The fragment itself is the lifecycle owner, so these observers stay attached until the
        // fragment is destroyed, not just its view.
        viewModel.createResponse.observe(this, OpenTpbObserver(this, 0))
        viewModel.tpBankResponse.observe(this, OpenTpbObserver(this, 1))
        viewModel.tpBankDetailResponse.observe(this, OpenTpbObserver(this, 2))
        viewModel.authVpbResponse.observe(this, OpenTpbObserver(this, 3))
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_open_tpb)

        kycFlag = arguments?.getBoolean("KEY_BUNDLE_DATA_KYC")

        viewModel.run {
            // A null kycFlag is passed through as it is.
            getTpBank("tpbank", kycFlag)
        }
        isFlagEnabled

        binding.txtContinue.apply {
            val html = getString(R.string.msg_accept_register_kyc_tpb_light)
            // The two-argument fromHtml exists only from API 24 (N). Older devices use the
            // single-argument form.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    html,
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                Html.fromHtml(html)
            }
        }

    }


    override fun onClick(v: View?) {
        // cbContinue is registered as a click target but has no branch here, so this method
        // ignores its clicks.
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                v debounce 1000
                popBackOrFinish()
            }
            R.id.btnRegister -> {
                v debounce 1000
                viewModel.fetchTpBank()
            }
            R.id.txtContinue -> {
                // The dialog goes on childFragmentManager under the tag "POLICY", so it is tied to
                // this fragment.
                DlShowPolicy(false).show(childFragmentManager, "POLICY")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the text-change subscription so it does not outlive the fragment.
        mTextViewDisposable.dispose()
    }

    companion object {
    }
}
