package com.renlaria.foxpay.feature.scanqr.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.friend2.FriendPermissionListener
import app.home.ActionListener
import app.model2.TransactionInfo
import app.payment.ScanQrRequest
import app.scan.decode.CodeScannerController
import app.ticket.TicketViewModel
import app.ui.binding.InputPanelBinding
import app.util2.AppUtils
import app.util2.UriPathResolver
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputMoney
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import util.ActivityUtils
import app.util.ViewUtils
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class LixiScanFragment : BaseFragment(), View.OnClickListener {
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = layoutInflater.inflate(R.layout.ui_lixi_scan_qr, container, false)
        binding = InputPanelBinding.bind(rootView)
        return binding.root
    }

    companion object {
        const val OPTION_RANDOM = 1
        private const val OPTION_ONE = 2
        private const val OPTION_TWO = 3
        const val OPTION_EDIT = 4
    }

    val viewModel by lazy { TicketViewModel(repository) }
    var lastText: String? = null
    private var selectedAmount: Long? = null
    var scanner: CodeScannerController? = null
    lateinit var binding: InputPanelBinding

    override fun initData() {
        val views = arrayOf<View>(
            binding.toolbar.imvToolbarLeft,
            binding.llAddMoney,
            binding.txtEditMoney,
            binding.txtRandom,
            binding.txtMoneyOne,
            binding.txtMoneyTow,
            binding.llEditMoney,
        )
        ViewUtils.setOnClickListeners(this, *views)
        viewModel.qrResult.observe(this, Observer {
            // An error code of 0 is success: the detail screen gets the returned data and the
            // amount read from edtMoney at this moment, not selectedAmount. Any other code shows
            // the message and resumes the scanner so scanning can continue.
            val errorCode = it.errorCodeValue()
            val errorMsg = it.errorMessageValue()
            if (errorCode == 0) {
                val amount = binding.edtMoney.value
                val args = LixiDetailArgs(it.dataValue.toString(), amount)
                navigate(LixiScanFragmentDirections.actionLixiScanQrFragmentToDetailLixiFragment(args))
            } else {
                requireBaseActivity().showSnackBar(errorMsg, null)
                scanner?.resume()
            }
        })
        viewModel.qrError.observe(this, Observer {
            // The error wrapper is consumed once, so a redelivered observation after a
            // configuration change does not show the snackbar again.
            val msg = it.contentIfNotHandledOrReturnNull
            if (msg != null) {
                showErrorMessage(msg)
            }
        })
    }

    override fun initView() {
        binding.toolbar.vlTitleToolbar.text = getString(R.string.msg_lixi)
        AppUtils.applyTextColor(
            requireBaseActivity(),
            binding.toolbar.vlTitleToolbar,
            R.color.color_white
        )
        AppUtils.tintBackground(
            requireBaseActivity(),
            binding.toolbar.imvToolbarLeft,
            R.color.color_white
        )

        AppUtils.tintBackground(
            requireBaseActivity(),
            binding.toolbar.root,
            R.color.bg_DE0000
        )

        Dexter.withActivity(requireBaseActivity())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(FriendPermissionListener(this, 4))
            .check()

        // Caps the amount field at 13 characters.
        ViewUtils.setMaxLength(binding.edtMoney, 13)
        binding.tvLimitMoney.setMoneyText(AppUtils.formatMoneyString("${sharedPrefs.balance}"))

        ActivityUtils.transparentStatusBar(requireBaseActivity())
    }


    override fun onClick(view: View?) {
        // A click only goes through while the view is clickable; it is then disabled and handed to
        // CommonUtils.postDelayed with a 1000 ms delay, so rapid repeat taps are dropped. A null
        // view skips this and matches no branch below.
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) CommonUtils.postDelayed(28, view, 1000L)
        }
        when (view?.id) {

            binding.toolbar.imvToolbarLeft.id -> popBackOrFinish()
            binding.llAddMoney.id, binding.txtEditMoney.id -> {
                updateOptionSelection(OPTION_EDIT)
                showMoneyInput(getEditMoneyValue())
            }

            binding.txtRandom.id -> updateOptionSelection(OPTION_RANDOM)
            binding.txtMoneyOne.id -> updateOptionSelection(OPTION_ONE)
            binding.txtMoneyTow.id -> updateOptionSelection(OPTION_TWO)
            binding.llEditMoney.id -> {
                updateOptionSelection(OPTION_EDIT)
                showMoneyInput(getEditMoneyValue())
            }
        }

    }

    private fun getEditMoneyValue(): Long {
        val result = binding.edtMoney.value
        return result
    }

    fun handleScanResult(lastText: String?) {
        //check qrcodde has valid
        if (lastText != null) {
            val request = ScanQrRequest().apply {
                this.qrCode = lastText
                this.amount = selectedAmount
            }
            viewModel.scanQr(request)
        } else {
            scanner?.resume()
            val msg = getString(R.string.msg_scan_qrcode_invalid)
            requireBaseActivity().showSnackBar(msg, null)

        }
    }

    fun showNoticeDialog() {
        getBaseActivity()?.showBalanceNotEnough(TransactionInfo(isLixi = true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1000 is the image-picker result; other codes and non-OK results are
        // ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the url of the image from data
                var selectedImageUri: Uri? = null
                data?.data?.let { imageUri ->
                    selectedImageUri = imageUri
                }

                // The live scanner is stopped before decoding the picked image so camera frames do
                // not trigger a second scan.
                scanner?.stop()
                val pathUri = UriPathResolver(getContext()).resolve(selectedImageUri)
                // A new single-thread executor is created per picked image; decoding runs off the
                // main thread and the result is posted back through the main-looper handler
                // because handleScanResult touches views.
                val executor: Executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                executor.execute {
                    //Background work here
                    QRCodeReaderUtils.BitmapToString(
                        pathUri,
                        object : LOAD_QR_CALLBACK {
                            override fun callback(result: String?, error: Throwable?) {
                                handler.post {
                                    //UI Thread work here
                                    if (!result.isNullOrEmpty()) {
                                        handleScanResult(result)
                                    }

                                }
                            }
                        })
                }
            }
        }
    }

    override fun onPause() {
        // Pauses the camera before the fragment pauses; onResume resumes it after super so the
        // view is active again.
        scanner?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        scanner?.resume()
    }

    fun updateOptionSelection(option: Int) {
        if (option == OPTION_RANDOM) {
            binding.txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_active)
            binding.txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.llEditMoney.setBackgroundResource(R.drawable.bg_border_lixi_add_money)
            // Null amount means the random option; handleScanResult passes it through unchanged as
            // the request amount.
            selectedAmount = null
        } else if (option == OPTION_ONE) {
            binding.txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_active)
            binding.txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.llEditMoney.setBackgroundResource(R.drawable.bg_border_lixi_add_money)
            // Fixed preset amounts: OPTION_ONE sends 66666, OPTION_TWO sends 88888 with the scan
            // request.
            selectedAmount = 66666L
        } else if (option == OPTION_TWO) {
            binding.txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_active)
            binding.llEditMoney.setBackgroundResource(R.drawable.bg_border_lixi_add_money)
            selectedAmount = 88888L
        } else if (option == OPTION_EDIT) {
            binding.txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            binding.llEditMoney.setBackgroundResource(R.drawable.bg_border_money_edit)
            // The edit option copies the current field value once; later edits to edtMoney do not
            // update selectedAmount until this option is selected again.
            selectedAmount = getEditMoneyValue()
        }
    }

    var pinDialog: DlInputPin? = null

    fun showMoneyInput(value: Long) {
        // Opens the amount dialog prefilled with the current edit value; results come back through
        // ActionListener with id 0.
        DlInputMoney(requireBaseActivity(), null, ActionListener(this, 0), 223, value)
            .show(this@LixiScanFragment.childFragmentManager, "INPUT_AMOUNT")
    }


    fun showErrorMessage(msg: String?) {
        requireBaseActivity().showSnackBar(msg, null)

        scanner?.resume()
    }
}
