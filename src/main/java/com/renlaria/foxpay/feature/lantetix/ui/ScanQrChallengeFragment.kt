/*
 * Gets a challenge string from a QR code, either from the camera scanner or by decoding a picked
 * image, and sends it to the server through TicketViewModel with type "validate_soft_otp". Both
 * paths end in handleScanResult. It records the challenge before making the request so that the
 * ticketsResult observer can forward it to the dashboard once the server accepts it. Permission
 * checks go through ScanQrPermissionListener with tag 0 for the camera and 1 for storage.
 * codeScannerController is stopped on pause and started on resume, and it is restarted after any
 * failed scan or rejected challenge.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.postDelayed
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewFinder as ViewBindings
import com.budiyev.android.codescanner.CodeScannerView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import image.ImagePathResolver
import app.lantetix.callbacks.ScanQrPermissionListener
import app.payment.ScanQrRequest
import app.qrscan.ScanQrResponse
import app.scan.decode.CodeScannerController
import task.QrDecodeTask
import app.ticket.TicketViewModel
import app.util.ViewUtils
import app.ui.binding.ScanQrChallengeBinding
import java.util.concurrent.Executors

class ScanQrChallengeFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: ScanQrChallengeBinding

    var imageUri: Uri? = null

    var codeScannerController: CodeScannerController? = null

    private var dataInit = false

    override fun initView() {
        // A missing arguments bundle or missing key both give false.
        dataInit = arguments?.getBoolean("KEY_BUNDLE_DATA_INIT") ?: false

        binding.tvToolbarTitle.text = getString(R.string.txt_scan_qr)

        // Asks for camera permission; the listener is given this fragment and the tag 0.
        Dexter.withContext(requireBaseActivity())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(ScanQrPermissionListener(this, 0))
            .check()
    }

    /**
     * Obtained through Koin and scoped to this fragment, so it is kept across configuration
     * changes.
     */
    private val viewModel: TicketViewModel by viewModel()

    /** The challenge last sent for checking; its code is made from it once the server accepts it. */
    private var challenge: String? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = ScanQrChallengeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        ViewUtils.setup(
            this, arrayOf(
                binding.imvToolbarLeft,
                binding.llDownQr,
            )
        )
        // On success the accepted challenge goes to the code screen in its challenge mode; on
        // failure the scanner is restarted so the user can try again.
        viewModel.ticketsResult.observe(this) { value ->
            val response = value as? ScanQrResponse ?: return@observe
            // A null or empty errorCode counts as success.
            if (response.errorCode.isNullOrEmpty()) {
                replaceFragment(
                    DashboardLanteTixFragment(),
                    bundleOf("KEY_BUNDLE_DATA_INIT" to true, "KEY_BUNDLE_DATA" to challenge)
                )
            } else {
                codeScannerController?.start()
                // Falls back to the generic error text when the server sends no message.
                requireBaseActivity().showSnackBar(message =
                response.message ?: getString(R.string.txt_uncategory_error), errorCode = null)
            }
        }
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for a moment
        if (v?.isClickable != false) {
            v?.isClickable = false
            v?.postDelayed(1000) {
                v.isClickable = true
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.llDownQr -> {
                // Picking an image from storage first asks for read permission, using the listener
                // with tag 1.
                Dexter.withContext(requireBaseActivity())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(
                        ScanQrPermissionListener(
                            this,
                            1
                        )
                    ).check()
            }
        }
    }

    override fun onPause() {
        // A null controller makes this and the start call in onResume no-ops.
        codeScannerController?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        codeScannerController?.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1000 with RESULT_OK is handled, so a cancelled pick does nothing.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // The URI returned in the result is preferred, with imageUri as the fallback.
            val choosenFile: Uri? = data?.data ?: imageUri
            codeScannerController?.reset()
            val path = ImagePathResolver(context).getPath(choosenFile)
            // Decoding runs on a new single-thread executor rather than the main thread; a
            // main-looper Handler and this fragment are passed to the task with the value 22.
            val executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            executor.execute(QrDecodeTask(path, handler, this@ScanQrChallengeFragment, 22))
        }
    }

    /**
     * Receives a decoded QR string. A null result restarts the scanner and shows an invalid-code
     * message; any other string is sent for checking.
     */
    fun handleScanResult(result: String?) {
        if (result != null) {
            // Must be set before loadTickets, because the observer reads challenge when the
            // response arrives.
            challenge = result
            viewModel.loadTickets(ScanQrRequest(qrCode = result, type = "validate_soft_otp"))
        } else {
            codeScannerController?.start()
            requireBaseActivity().showSnackBar(message = getString(R.string.msg_scan_qrcode_invalid), errorCode = null)
        }
    }
}
