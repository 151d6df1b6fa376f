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
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.friend2.FriendPermissionListener
import app.model.request.CashInRequest
import app.model2.TransactionInfo
import app.payment.ScanQrRequest
import app.payment2.LixiResultObserver
import app.scan.decode.CodeScannerController
import app.ticket.TicketViewModel
import app.ui.binding.InputPanelBinding
import app.util2.AppUtils
import com.brarador.qr.QrImageDecoder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.ActivityUtils
import app.util.ViewUtils
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Lucky money by QR: the user picks an amount (random, 66.666, 88.888 or one typed in) and scans
 * the friend's QR; the server may ask for the PIN before the money goes (LixiResultObserver
 * handles both answers). A QR can also be read from a picked image.
 */
class LixiScanFragment : BaseFragment(), View.OnClickListener {
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = layoutInflater.inflate(R.layout.ui_lixi_scan_qr, container, false)
        binding = InputPanelBinding.bindLixiScan(rootView)
        return binding.container
    }

    companion object {
        const val OPTION_RANDOM = 1
        const val OPTION_ONE = 2
        const val OPTION_TWO = 3
        const val OPTION_EDIT = 4
        const val REQUEST_PICK_IMAGE = 1000
    }

    val viewModel: TicketViewModel by viewModel()
    var lastText: String? = null
    private var selectedAmount: Long? = null
    private var selectedOption: Int = OPTION_RANDOM
    var scanner: CodeScannerController? = null
    lateinit var binding: InputPanelBinding

    /** The request of the QR last scanned, kept for the PIN step. */
    var resultLixi: ScanQrRequest? = null

    // The lucky-money layout's views in the shared binding (variant 3).
    private val toolbarLeft get() = binding.toolbarBinding.d as AppCompatImageView
    private val toolbarTitle get() = binding.toolbarBinding.g as AppCompatTextView
    private val llAddMoney get() = binding.cardView as LinearLayoutCompat
    private val llEditMoney get() = binding.linearRow as LinearLayoutCompat
    private val edtMoney get() = binding.button as EdittextMoneyView
    private val txtEditMoney get() = binding.iconView as AppCompatTextView
    private val txtRandom get() = binding.titleView
    private val txtMoneyOne get() = binding.subtitleView
    private val txtMoneyTow get() = binding.footerView as AppCompatTextView
    private val imvGallery get() = binding.imageView as AppCompatImageView
    private val tvLimitMoney get() = binding.moneyView as TextViewShowMoney

    override fun initData() {
        val views = arrayOf<View>(
            toolbarLeft,
            llAddMoney,
            txtEditMoney,
            txtRandom,
            txtMoneyOne,
            txtMoneyTow,
            llEditMoney,
            imvGallery,
        )
        ViewUtils.setOnClickListeners(this, *views)
        viewModel.lixiResult.observe(this, LixiResultObserver(this, 0))
        viewModel.lixiConfirmResult.observe(this, LixiResultObserver(this, 1))
    }

    override fun initView() {
        toolbarTitle.text = getString(R.string.msg_lixi)
        AppUtils.applyTextColor(
            requireBaseActivity(),
            toolbarTitle,
            R.color.color_white
        )
        AppUtils.tintBackground(
            requireBaseActivity(),
            toolbarLeft,
            R.color.color_white
        )

        AppUtils.tintBackground(
            requireBaseActivity(),
            binding.toolbarBinding.c(),
            R.color.bg_DE0000
        )

        // Once the camera is allowed, the scanner starts; each decoded code goes to
        // handleScanResult.
        Dexter.withActivity(requireBaseActivity())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(FriendPermissionListener(this, 4))
            .check()

        // Caps the amount field at 13 characters.
        ViewUtils.setMaxLength(edtMoney, 13)
        tvLimitMoney.setMoneyText(AppUtils.formatMoneyString("${sharedPreferences.getBalance()}"))

        ActivityUtils.transparentStatusBar(requireBaseActivity())
    }

    override fun onClick(view: View?) {
        // A click only goes through while the view is clickable; it is then disabled for 1000 ms,
        // so rapid repeat taps are dropped.
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed({ view.isClickable = true }, 1000L)
        }
        when (view?.id) {
            toolbarLeft.id -> popBackOrFinish()
            llAddMoney.id, txtEditMoney.id, llEditMoney.id -> {
                updateOptionSelection(OPTION_EDIT)
                showMoneyInput(getEditMoneyValue())
            }

            txtRandom.id -> updateOptionSelection(OPTION_RANDOM)
            txtMoneyOne.id -> updateOptionSelection(OPTION_ONE)
            txtMoneyTow.id -> updateOptionSelection(OPTION_TWO)
            imvGallery.id -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                startActivityForResult(intent, REQUEST_PICK_IMAGE)
            }
        }
    }

    private fun getEditMoneyValue(): Long {
        return edtMoney.value
    }

    /** A code was read: it is sent with the chosen amount (null for a random one). */
    fun handleScanResult(lastText: String?) {
        if (lastText != null) {
            // The typed amount is read again here, so edits after choosing the option count.
            if (selectedOption == OPTION_EDIT) selectedAmount = getEditMoneyValue()
            val request = ScanQrRequest().apply {
                this.qrCode = lastText
                this.amount = selectedAmount
            }
            resultLixi = request
            viewModel.sendLixi(request)
        } else {
            scanner?.resume()
            val msg = getString(R.string.msg_scan_qrcode_invalid)
            requireBaseActivity().showSnackBar(msg, null)
        }
    }

    /** Confirms the pending lucky money with the PIN (or OTP) typed in the dialog. */
    fun confirmLixi(pin: String?, authenticationMethod: String?) {
        viewModel.confirmLixi(
            CashInRequest(
                idTransaction = lastText,
                credential = pin,
                authenticationMethod = authenticationMethod
            )
        )
    }

    fun showNoticeDialog() {
        getBaseActivity()?.showBalanceNotEnough(TransactionInfo(isScanLixi = true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the image-picker result is handled; other codes and non-OK results are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            val selectedImageUri: Uri = data?.data ?: return
            // The live scanner is stopped before decoding the picked image so camera frames do
            // not trigger a second scan.
            scanner?.stop()
            val context = requireContext().applicationContext
            // Decoding runs off the main thread and the result is posted back through the
            // main-looper handler because handleScanResult touches views.
            val executor: Executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            executor.execute {
                val result = QrImageDecoder.getInstance().decodeQrFromUri(context, selectedImageUri)
                handler.post {
                    if (!result.isNullOrEmpty()) {
                        handleScanResult(result)
                    } else {
                        handleScanResult(null)
                    }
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
        selectedOption = option
        if (option == OPTION_RANDOM) {
            txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_active)
            txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            llEditMoney.setBackgroundResource(R.drawable.bg_border_lixi_add_money)
            // Null amount means the random option; handleScanResult passes it through unchanged as
            // the request amount.
            selectedAmount = null
        } else if (option == OPTION_ONE) {
            txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_active)
            txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            llEditMoney.setBackgroundResource(R.drawable.bg_border_lixi_add_money)
            // Fixed preset amounts: OPTION_ONE sends 66666, OPTION_TWO sends 88888 with the scan
            // request.
            selectedAmount = 66666L
        } else if (option == OPTION_TWO) {
            txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_active)
            llEditMoney.setBackgroundResource(R.drawable.bg_border_lixi_add_money)
            selectedAmount = 88888L
        } else if (option == OPTION_EDIT) {
            txtRandom.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            txtMoneyOne.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            txtMoneyTow.setBackgroundResource(R.drawable.bg_border_lixi_qr)
            llEditMoney.setBackgroundResource(R.drawable.bg_border_money_edit)
            // The edit option copies the current field value; the field is read again when a
            // code is scanned.
            selectedAmount = getEditMoneyValue()
        }
    }

    var pinDialog: DlInputPin? = null

    /**
     * Opens the typed amount: the amount row replaces the "other amount" button, holding
     * [value] when there is one, with the keyboard up.
     */
    fun showMoneyInput(value: Long) {
        ViewUtils.hide(llAddMoney)
        ViewUtils.show(llEditMoney)
        if (value > 0) edtMoney.value = value
        edtMoney.requestFocus()
        ViewUtils.showSoftKeyboard(edtMoney)
    }

    fun showErrorMessage(msg: String?) {
        requireBaseActivity().showSnackBar(msg, null)

        scanner?.resume()
    }
}
